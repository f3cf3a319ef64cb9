/*
 * Shows batch export progress as a label row with a processed / total counter, with a thin rounded
 * bar below it. Both read the same two mutable states, so any change to either count updates the
 * text and the bar together.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.dividerWarm
import com.zenvenor.fieldcam.ui.theme.inkPrimary

internal class ProcessingProgressContent(
    private val processedCount: MutableState<Int>,
    private val totalCount: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "正在留痕导出...", color = inkPrimary, fontSize = 13.sp)
            // Counts are shown as stored, so 3 of 10 reads "3 / 10". Nothing here clamps processed
            // to total.
            Text(
                text = "${processedCount.value} / ${totalCount.value}",
                color = accentGold,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        LinearProgressIndicator(
            progress = {
                val total = totalCount.value
                if (total > 0) processedCount.value.toFloat() / total else 0f
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = accentGold,
            trackColor = dividerWarm
        )
    }
}
