/*
 * Draws a tappable column: a rounded 44dp blue tile with a white icon or spinner, and a small
 * label below it. The button is dimmed when disabled. invoke opens a restart group and merges the
 * caller's and the composer's change info into one 3-bit slot per parameter. It then either emits
 * the content or skips it. Last, it closes the group and registers a fresh instance so the same
 * call can be replayed.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvenor.fieldcam.ui.theme.blueModule
import com.zenvenor.fieldcam.ui.theme.textPrimary
import com.zenvenor.fieldcam.ui.theme.textTertiary

/**
 * changedFlags0 carries the caller's per-parameter change slots; changedFlags1 has one bit per
 * parameter, in declaration order, marking that parameter as defaulted.
 */
private class BatchBottomActionButtonContent(
    private val icon: androidx.compose.ui.graphics.vector.ImageVector,
    private val label: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val isLoading: Boolean,
    private val changedFlags0: Int,
    private val changedFlags1: Int,
) : (androidx.compose.runtime.Composer?, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer?, changedArg: Int) {
        var enabled = enabled
        var isLoading = isLoading
        // With bit 0 forced on, the masked skip test can never match, so the body is emitted on
        // every call.
        val changedFlags = changedFlags0 or 1
        val defaultFlags = changedFlags1
        // Every path must reach the matching endRestartGroup below.
        val composer = composer!!.startRestartGroup(1534265568)
        var localChanged = changedFlags
        // Slots are icon bits 1-3, label 4-6, onClick 7-9, enabled 10-12 and isLoading 13-15. A
        // defaulted parameter is marked 0b110. An all-zero slot is filled by asking the composer
        // (0b100 changed, 0b010 unchanged). A slot the caller already set is kept.
        if ((defaultFlags and 0b000001) != 0) {
            localChanged = localChanged or 0b110
        } else if ((changedFlags and 0b1110) == 0) {
            localChanged = localChanged or (if (composer.changed(icon)) 0b0100 else 0b0010)
        }
        if ((defaultFlags and 0b000010) != 0) {
            localChanged = localChanged or 0b110000
        } else if ((changedFlags and 0b01110000) == 0) {
            localChanged = localChanged or (if (composer.changed(label)) 0b0100000 else 0b0010000)
        }
        if ((defaultFlags and 0b000100) != 0) {
            localChanged = localChanged or 0b110000000
        } else if ((changedFlags and 0b1110000000) == 0) {
            localChanged = localChanged or (if (composer.changedInstance(onClick)) 0b0100000000 else 0b0010000000)
        }
        if ((defaultFlags and 0b001000) != 0) {
            localChanged = localChanged or 0b110000000000
        } else if ((changedFlags and 0b1110000000000) == 0) {
            localChanged = localChanged or (if (composer.changed(enabled)) 0b100000000000 else 0b010000000000)
        }
        if ((defaultFlags and 0b010000) != 0) {
            localChanged = localChanged or 0b110000000000000
        } else if ((changedFlags and 0b1110000000000000) == 0) {
            localChanged = localChanged or (if (composer.changed(isLoading)) 0b100000000000000 else 0b010000000000000)
        }
        // A match needs every slot to read 0b010 (unchanged) and bit 0 to be clear, plus the
        // composer allowing a skip.
        if ((localChanged and 0b1011011011011011) != 0b10010010010010 || !composer.skipping) {
            // Only enabled (true) and isLoading (false) receive default values; the other default
            // bits only affect slot marking.
            if ((defaultFlags and 0b001000) != 0) enabled = true
            if ((defaultFlags and 0b010000) != 0) isLoading = false
            if (isTraceInProgress()) traceEventStart(1534265568, localChanged, -1, "com.zenvenor.fieldcam.ui.screens.BatchBottomActionButton (BatchWatermarkScreen.kt:498)")
            // The click wrapper is remembered on enabled and onClick, so it is rebuilt only when
            // either changes. indication null removes the press ripple.
            val content: @Composable () -> Unit = {
                Column(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(enabled, onClick) { BatchBottomActionButtonClick(enabled, onClick) },
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                if (enabled) blueModule else blueModule.copy(alpha = 0.4f),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // isLoading only swaps the icon for a spinner; taps still reach onClick
                        // whenever enabled is true.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(22.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Icon(icon, label, tint = Color.White, modifier = Modifier.size(22.dp))
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = label,
                        color = if (enabled) textPrimary else textTertiary,
                        fontSize = 12.sp,
                    )
                }
            }
            // A composable lambda compiles to (Composer, Int) -> Unit; run it with this restart group's composer.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 1)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
        // The returned scope is null when the group has nothing to recompose on its own.
        val scope = composer.endRestartGroup()
        // The replay gets the resolved enabled and isLoading, but defaultFlags still marks them
        // defaulted, so they are reset to true and false again.
        scope?.updateScope(BatchBottomActionButtonContent(icon, label, onClick, enabled, isLoading, changedFlags, defaultFlags))
    }
}
