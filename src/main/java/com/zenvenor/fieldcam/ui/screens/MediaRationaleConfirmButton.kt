/*
 * Confirm button for the media rationale that hides it by setting showMediaRationale to false.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun MediaRationaleConfirmButton(showMediaRationale: MutableState<Boolean>) {
  // The lambda is remembered without keys, so it stays bound to the first state object passed in.
  val onClick: () -> Unit = remember { { showMediaRationale.value = false } }
  TextButton(onClick = onClick) { Text("知道了") }
}
