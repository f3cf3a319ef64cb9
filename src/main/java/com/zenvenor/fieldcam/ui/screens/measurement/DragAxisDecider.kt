/*
 * Picks which crosshair axis a new drag will move, writing 0 (move X) or 1 (move Y) into the first
 * cell of the lock array that the drag updater reads on every move.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

internal class DragAxisDecider(
    private val crossXLatest: State<Float>,
    private val crossYLatest: State<Float>,
    private val dragAxisLock: IntArray,
    private val slop: Float,
) : (Offset) -> Unit {
    override fun invoke(startPosition: Offset) {
        // 用按下点与当前十字的距离锁定轴向：距离小的轴认定为本次拖动方向（0 为 X，1 为 Y）。
        val x = crossXLatest.value
        val y = crossYLatest.value
        val ddx = abs(startPosition.x - x)
        val ddy = abs(startPosition.y - y)
        // Ties go to 0 inside the slop but to 1 outside it; with slop 48, offsets 10 and 30 both
        // fall inside and pick 0.
        dragAxisLock[0] = when {
            ddx <= slop && ddy > slop -> 0
            ddy <= slop && ddx > slop -> 1
            ddx <= slop && ddy <= slop -> if (ddx <= ddy) 0 else 1
            else -> if (ddx < ddy) 0 else 1
        }
    }
}
