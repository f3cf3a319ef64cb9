/*
 * Keeps single shared instances of empty slot lambdas for row-scoped actions and a box-scoped
 * overlay, plus a back-arrow icon, so each use can pass the same object rather than allocating a
 * new lambda.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.ui.theme.InkPrimary

internal object SecondaryScreenLayoutSingletons {
    val emptyScaffoldActions: @Composable (RowScope.() -> Unit) = @Composable {}

    val emptyScaffoldOverlay: @Composable (BoxScope.() -> Unit) = @Composable {}

    val emptyHeaderActions: @Composable (RowScope.() -> Unit) = @Composable {}

    /**
     * The AutoMirrored arrow flips automatically in right-to-left layouts, unlike the
     * Filled.ArrowBack icon in FieldCamComponentsSingletons.
     */
    val backIconLambda: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = InkPrimary,
        )
    }
}
