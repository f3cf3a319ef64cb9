/*
 * Holds the sizes of the floating bottom bar and a composition local for its bottom inset, which
 * scroll content reads as a Dp or applies as bottom padding, with 0.dp when no value is provided.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val floatingBottomBarContentHeight: Dp = 72.dp

val floatingBottomBarMargin: Dp = 16.dp

/** Bottom inset reserved for the floating nav so scroll content can clear it. */
val LocalFloatingNavBottomInset: ProvidableCompositionLocal<Dp> = staticCompositionLocalOf { 0.dp }

@Composable
fun floatingNavScrollPadding(): Dp = LocalFloatingNavBottomInset.current

/**
 * Adds the inset below the content, so the last item can scroll clear of the floating bar.
 */
@Composable
fun Modifier.floatingNavScrollPadding(): Modifier =
    this.padding(bottom = LocalFloatingNavBottomInset.current)
