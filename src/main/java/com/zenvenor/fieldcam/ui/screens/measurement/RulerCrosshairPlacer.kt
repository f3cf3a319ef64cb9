/*
 * Places the crosshair once the view size is known and keeps it inside the view on later size
 * changes; the ready flag records that the first placement happened.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

/** 在视口内按比例放置十字，避免与顶栏/底栏状态字重叠。 */
internal class RulerCrosshairPlacer(
    private val rulerThickness: Float,
    private val crosshairReady: MutableState<Boolean>,
    private val crossX: MutableState<Float>,
    private val crossY: MutableState<Float>,
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        // A zero width or height is ignored, leaving the coordinates unchanged.
        if (size.width > 0 && size.height > 0) {
            val w = size.width.toFloat()
            val h = size.height.toFloat()
            val t = rulerThickness
            val maxX = w - 1f
            if (!crosshairReady.value) {
                // 横向略靠中心偏左，纵向落在刻度条上缘之下
                crossX.value = (0.45f * maxX).coerceIn(24f, maxX - 8f)
                // With height 1000 and thickness 100, Y becomes 900*0.42+100 = 478.
                crossY.value = ((h - t) * 0.42f + t).coerceIn(t + 12f, h - 12f)
                crosshairReady.value = true
            } else {
                crossX.value = crossX.value.coerceIn(8f, maxX - 4f)
                crossY.value = crossY.value.coerceIn(t + 8f, h - 8f)
            }
        }
    }
}
