/*
 * Shows the device heading as a number, a direction label, a turning dial and a sensor accuracy
 * readout. A sensor effect built once on entry writes into the hasSensor, azimuthDeg and accuracy
 * states and into the smoothing array, and it is disposed when the screen leaves composition. Each
 * new azimuth relaunches an effect that updates dialRotation, and the dial is drawn with that
 * value. Everything below the header reads those states, so a sensor update recomposes the
 * readout.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.hardware.SensorManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryHeader
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.paperCream
import kotlin.math.roundToInt

/**
 * Listed clockwise from north, one per 45° sector. compassDirection wraps the heading into 0..360,
 * adds half a sector and divides by 45, so 350 gives 372.5 / 45 = 8, and 8 % 8 picks 北 again.
 */
private val compassDirections = listOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")

/** The nearest of the eight directions for a heading in degrees, e.g. 90 -> 东, 350 -> 北. */
internal fun compassDirection(azimuthDeg: Float): String =
    compassDirections[(((azimuthDeg % 360f + 360f) % 360f + 22.5f) / 45f).toInt() % 8]

/**
 * 指南针：表盘随设备转动，上方指标固定，显示方位角、方向与传感器精度。
 */
@Composable
fun compassScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val hasSensor = remember { mutableStateOf(true) }
    val azimuthDeg = remember { mutableStateOf(0f) }
    val hasAccel = remember { mutableStateOf(false) }
    val hasMag = remember { mutableStateOf(false) }
    val accuracy = remember { mutableStateOf(-1) }
    // A one-slot array rather than state, so updating it causes no recomposition. NaN marks that
    // no heading has been smoothed yet, which is the start value publishAzimuth treats as "take
    // the next reading as is".
    val smoothedAzimuth = remember { floatArrayOf(Float.NaN) }
    val dialRotation = remember { mutableStateOf(0f) }
    DisposableEffect(
        Unit,
        effect = remember {
            // Built inside remember, so the same effect object, with its scratch arrays, lives
            // across recompositions.
            CompassSensorEffect(
                context, hasSensor, FloatArray(9), FloatArray(9), FloatArray(3), FloatArray(3), FloatArray(3),
                smoothedAzimuth, azimuthDeg, hasAccel, hasMag, FloatArray(9), accuracy,
            )
        },
    )
    LaunchedEffect(azimuthDeg.value) { MeasurementCompassAlignEffect(dialRotation, azimuthDeg) }

    Column(Modifier.fillMaxSize().background(paperCream)) {
        FieldCamSecondaryHeader(title = "指南针", onBack = onBack, subtitle = "随设备转动", accent = accentGold)
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (!hasSensor.value) {
                Text("设备缺少方向传感器，无法使用指南针", color = inkSecondary, fontSize = 15.sp)
            } else {
                // The remainder keeps a heading that rounds to 360, such as 359.6, from showing as
                // 360: it shows as 0.
                val heading = azimuthDeg.value.roundToInt() % 360
                Text("$heading° ${compassDirection(azimuthDeg.value)}", color = inkPrimary, fontSize = 36.sp)
                CompassNorthMarker(Modifier.size(18.dp))
                CompassDial(dialRotation.value, Modifier.fillMaxWidth().aspectRatio(1f))
                // accuracy starts at -1, which matches none of these constants, so 未知 shows until
                // a status arrives.
                val accuracyText = when (accuracy.value) {
                    SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> "高"
                    SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> "中"
                    SensorManager.SENSOR_STATUS_ACCURACY_LOW -> "低"
                    SensorManager.SENSOR_STATUS_UNRELIABLE -> "不可靠"
                    else -> "未知"
                }
                Text("精度：$accuracyText", color = inkSecondary, fontSize = 14.sp)
            }
        }
    }
}
