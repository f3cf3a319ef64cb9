/*
 * Overlays an angle scale on the rear camera preview and lets a drag set the reading held in
 * angleDeg. The composable only owns state. The orientation, permission and camera-binding
 * effects, the drag gesture, the draw function and the freeze toggle are separate objects handed
 * the same state holders. The AndroidView reports its PreviewView into boundPreviewView. That
 * change, like a new permission status or a freeze, re-keys the binding effect. While isFrozen is
 * set and frozenBitmap holds an image, that picture is drawn over the live preview.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.Manifest
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryHeader
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.paperCream

/**
 * 量角器：竖屏，后置摄像头预览上叠 0–180° 刻度，拖动指针读角度，可冻结画面。
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun protractorScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA)
    val angleDeg = remember { mutableStateOf(90f) }
    val isFrozen = remember { mutableStateOf(false) }
    val frozenBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val capturing = remember { mutableStateOf(false) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    val boundPreviewView = remember { mutableStateOf<PreviewView?>(null) }
    // Created once and bound to the main looper; it is handed only to FreezeToggle.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    // The effect object is rebuilt on each recomposition, but with a Unit key only the one from
    // the first composition runs, and it is disposed when the screen leaves.
    DisposableEffect(Unit, effect = MeasurementProtractorOrientationEffect(context))
    LaunchedEffect(Unit) { MeasurementProtractorCameraPermission(cameraPermission) }
    // Any change to these keys disposes the current binding and runs a new one. Granting
    // permission, freezing or unfreezing, and the preview view appearing therefore all rebind with
    // the current values.
    DisposableEffect(
        cameraPermission.status,
        isFrozen.value,
        boundPreviewView.value,
        effect = MeasurementProtractorCameraBinding(
            cameraPermission, context, isFrozen, boundPreviewView, lifecycleOwner, imageCapture,
        ),
    )

    Column(Modifier.fillMaxSize().background(paperCream)) {
        FieldCamSecondaryHeader(title = "量角器", onBack = onBack, subtitle = "摄像头量角", accent = accentSage)
        // weight(1f) gives the camera area all the height left between the header and the readout
        // column.
        Box(Modifier.weight(1f).fillMaxWidth().background(inkPrimary)) {
            if (cameraPermission.status.isGranted) {
                AndroidView(
                    factory = PreviewViewFactory,
                    modifier = Modifier.fillMaxSize(),
                    update = BoundPreviewViewUpdater(boundPreviewView),
                )
            } else {
                Button(
                    onClick = CameraPermissionRequestAction(cameraPermission),
                    modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = accentSage),
                ) { Text("授予相机权限") }
            }
            // A stored bitmap is drawn only while frozen, so a bitmap left over after unfreezing
            // stays hidden.
            frozenBitmap.value?.takeIf { isFrozen.value }?.let {
                Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            val gesture = remember { ProtractorDragGesture(angleDeg) }
            // As the last child of the Box, the scale draws above the preview and the frozen image
            // and receives the touches. pointerInput(Unit) keeps one gesture coroutine for the
            // screen's life.
            Canvas(
                modifier = Modifier.fillMaxSize().pointerInput(Unit) { gesture.invoke(this) },
                onDraw = remember { ProtractorDrawFunction(angleDeg) },
            )
        }
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("%.1f°".format(angleDeg.value), color = inkPrimary, fontSize = 28.sp)
            Button(
                onClick = remember {
                    // Remembered once. It holds the state objects rather than their values, so
                    // each click sees the current freeze flag and capture use case.
                    FreezeToggle(isFrozen, frozenBitmap, context, imageCapture, capturing, boundPreviewView, mainHandler)
                },
                colors = ButtonDefaults.buttonColors(containerColor = accentRust),
            ) { Text(if (isFrozen.value) "解除冻结" else "冻结画面") }
        }
    }
}
