/*
 * Shows a full-screen landscape ruler with a draggable crosshair. RulerDrawer paints both rulers
 * and the crosshair from the shared crosshairReady, crossX and crossY states. RulerCrosshairPlacer
 * receives each new canvas size, and detectRulerDrags moves the crosshair using dragAxisLock. Once
 * the crosshair is ready, the bottom row repeats the two distances shown in the badges.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.paperCream

/**
 * 测量尺：横屏沉浸，顶部与右侧毫米刻度，拖动十字线读取到两把尺零点的距离。
 */
@Composable
fun rulerScreen(onBack: () -> Unit) {
    MeasurementLandscapeOrientationLock(immersive = true)
    val density = LocalDensity.current
    val metrics = LocalContext.current.resources.displayMetrics
    // The band of the top ruler: its ticks and labels grow upward from this line.
    val rulerThickness = with(density) { 52.dp.toPx() }
    val crosshairReady = remember { mutableStateOf(false) }
    val crossX = remember { mutableStateOf(0f) }
    val crossY = remember { mutableStateOf(0f) }
    // Single slot for the axis a drag is locked to. -1 means none, which is the value the drag end
    // and cancel handlers restore.
    val dragAxisLock = remember { intArrayOf(-1) }
    val canvasWidth = remember { mutableStateOf(0f) }
    // Rebuilt only when the panel density changes. Pixels per millimetre are dpi / 25.4: for
    // example, 420 dpi gives about 16.5 px per mm, so a centimetre tick falls about every 165 px.
    val draw = remember(metrics.xdpi, metrics.ydpi) {
        RulerDrawer(
            rulerThickness, metrics.xdpi, metrics.ydpi, metrics.xdpi / 25.4f, metrics.ydpi / 25.4f,
            crosshairReady, crossX, crossY,
        )
    }
    val placer = remember { RulerCrosshairPlacer(rulerThickness, crosshairReady, crossX, crossY) }
    Box(Modifier.fillMaxSize().background(paperCream)) {
        // The width is stored before the placer runs, and both happen on every size change,
        // including the first layout.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { canvasWidth.value = it.width.toFloat(); placer(it) }
                .pointerInput(Unit) { detectRulerDrags(density, crossX, crossY, dragAxisLock, crossX, crossY) },
            onDraw = draw,
        )
        Row(
            Modifier.align(Alignment.BottomStart).padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = inkPrimary)
            }
            Text("测量尺", color = inkPrimary, fontSize = 16.sp)
            if (crosshairReady.value) {
                // The same readings as the badges: distance from each ruler's zero line.
                val cmX = ((canvasWidth.value - 1f - crossX.value) / metrics.xdpi * 2.54f).coerceAtLeast(0f)
                val cmY = ((crossY.value - rulerThickness) / metrics.ydpi * 2.54f).coerceAtLeast(0f)
                Text(
                    "横 %.2fcm · 竖 %.2fcm".format(cmX, cmY),
                    color = inkSecondary,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
