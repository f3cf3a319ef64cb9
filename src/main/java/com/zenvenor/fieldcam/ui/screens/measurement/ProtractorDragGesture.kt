/*
 * Turns drags on the protractor into a reading from 0 to 180 degrees and stores it in angleDeg. It
 * uses protractorGeometry with the same 6 dp inset as the drawing, so the needle follows the
 * finger.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.atan2

internal class ProtractorDragGesture(
    private val angleDeg: MutableState<Float>,
) {
    suspend fun invoke(scope: PointerInputScope) {
        fun updateAngleFrom(position: Offset) {
            val inset = with(scope) { 6.dp.toPx() }
            val g = protractorGeometry(scope.size.width.toFloat(), scope.size.height.toFloat(), inset)
            val dx = position.x - g.pivot.x
            val dy = position.y - g.pivot.y
            // 贴近支点的输入不改变角度
            if (abs(dx) < 0.5f && abs(dy) < 0.5f) return
            // Negating dy makes up positive, and the reading is 180 minus the screen angle. A
            // touch right of the pivot gives 180, straight up gives 90 and left gives 0. A touch
            // just below the baseline on the right, at −10°, gives 190, which is clamped to 180.
            val screenAngle = atan2(-dy.toDouble(), dx.toDouble())
            angleDeg.value = (180.0 - Math.toDegrees(screenAngle))
                .toFloat()
                .coerceIn(0f, 180f)
        }

        scope.detectDragGestures(
            onDragStart = { updateAngleFrom(it) },
            onDrag = { change, _ ->
                val p = change.position
                change.consume()
                updateAngleFrom(p)
            },
        )
    }
}
