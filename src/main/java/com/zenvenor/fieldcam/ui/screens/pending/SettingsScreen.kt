package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

// Placeholder with the real signature, so that the shell's router compiles until the screen's own
// issue brings the real one in (that issue deletes this file).
@Composable
fun SettingsScreen(onOpenPrivacyPolicy: () -> Unit, onOpenUserAgreement: () -> Unit) {}
