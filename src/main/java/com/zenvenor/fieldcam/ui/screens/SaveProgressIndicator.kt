/*
 * Shows save progress as a full-width bar with a whole-number percent label under it. Both read
 * the same shared fraction, so they update together.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.textSecondary

@Composable
internal fun SaveProgressIndicator(saveProgress: MutableState<Float>) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The bar takes a fraction from 0 to 1, the same value the label multiplies by 100.
        LinearProgressIndicator(
            progress = saveProgress.value,
            modifier = Modifier.fillMaxWidth(),
            color = accentRust,
        )
        Spacer(Modifier.height(8.dp))
        // toInt truncates, so 0.999 shows as 99%, not 100%.
        Text("${(saveProgress.value * 100).toInt()}%", color = textSecondary, fontSize = 13.sp)
    }
}
