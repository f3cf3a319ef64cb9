/*
 * Builds the camera screen in Compose and the live watermark drawn over its preview. CameraScreen
 * collects the view model's flows into State, keeps local UI flags (panels, dialogs, line edit
 * sessions, the bound PreviewView) and runs effects for the permission request, mode changes, the
 * save toast and camera binding. It then lays out a top bar, a weighted camera box and the bottom
 * bar, with dialogs composed after them. Each watermark style turns a WmOverlayUi plus the current
 * texts into a block from its layout builder and draws the lines with WmText, which scales every
 * size by the clamped font scale. The time-based styles re-read a Date state that a ticking
 * coroutine rewrites, so the clock text recomposes as time passes.
 */
package com.zenvenor.fieldcam.ui.screens

import android.Manifest
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.CollageLayout
import com.zenvenor.fieldcam.camera.DiagonalWatermarkLayout
import com.zenvenor.fieldcam.camera.FestivalWatermarkLayout
import com.zenvenor.fieldcam.camera.HeaderCardLineKind
import com.zenvenor.fieldcam.camera.HeaderCardWatermarkLayout
import com.zenvenor.fieldcam.camera.MediaPermissions
import com.zenvenor.fieldcam.camera.MinimalLocWatermarkLayout
import com.zenvenor.fieldcam.camera.PickImagesFromGallery
import com.zenvenor.fieldcam.camera.SplitWatermarkLayout
import com.zenvenor.fieldcam.camera.StackLineTier
import com.zenvenor.fieldcam.camera.StackWatermarkLayout
import com.zenvenor.fieldcam.ui.LocationPermissionHandler
import com.zenvenor.fieldcam.ui.navigation.CameraMode
import com.zenvenor.fieldcam.ui.theme.blueModule
import com.zenvenor.fieldcam.ui.theme.textPrimary
import com.zenvenor.fieldcam.ui.theme.textSecondary
import java.util.Date

/**
 * The camera: preview with flash / zoom, the live watermark, the shutter for photo, video and
 * collage, the lens switch, the mode tabs and the permission prompts.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraScreen(
    viewModel: CameraViewModel,
    mode: CameraMode,
    onBack: () -> Unit,
    onEditWatermark: () -> Unit,
    onOpenImageWatermark: () -> Unit,
    onOpenVideoWatermark: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // cameraReady at 211 is derived from this state, and it gates the location handler, the
    // binding effect's key and the full-screen prompt.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val audioPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
    // allPermissionsGranted is true only when every permission in the list is granted, so a
    // partial grant still counts as no media access.
    val mediaPermissionState = rememberMultiplePermissionsState(MediaPermissions.getRequiredPermissions())
    val hasMediaAccess = mediaPermissionState.allPermissionsGranted
    // Keyed on mode, so a new mode from the caller resets the local tab; tab taps in the bottom
    // bar change only this local state and never reach the caller.
    val currentMode = remember(mode) { mutableStateOf(mode) }
    val showWatermarkTemplatePanel = remember { mutableStateOf(false) }
    val showAudioDialog = remember { mutableStateOf(false) }
    val showCameraRationale = remember { mutableStateOf(false) }
    val showMediaRationale = remember { mutableStateOf(false) }
    val showCollageLayoutPicker = remember { mutableStateOf(false) }
    // A non-null session opens the SimpleLineEditDialog at the end of this composable; setting it
    // back to null closes it.
    val footerLineEditSession = remember { mutableStateOf<LineEditSession?>(null) }
    val showSettingsSheet = remember { mutableStateOf(false) }
    // Handed to SettingsSheetContent, which keeps its own line edit session apart from the footer
    // one.
    val settingsLineEditSession = remember { mutableStateOf<LineEditSession?>(null) }
    // This is a key of the DisposableEffect at 225, so replacing the PreviewView disposes the old
    // binding effect and starts a new one.
    val boundPreviewView = remember { mutableStateOf<PreviewView?>(null) }
    // Remembered outside the panel's if, so the chosen tab survives closing and reopening the
    // template panel.
    val templateTab = remember { mutableIntStateOf(0) }
    // A blank id is turned into null at 292 before it reaches the panel.
    val lastAppliedTemplateId = viewModel.lastAppliedTemplateId.collectAsState()

    // Most of these are passed on as State objects rather than values, so their .value is read
    // where they are used and not all in this scope.
    val collagePhotos = viewModel.collagePhotos.collectAsState()
    val collageLayout = viewModel.collageLayout.collectAsState()
    val collagePhotoCount = viewModel.collagePhotoCount.collectAsState()
    val flashAvailable = viewModel.flashAvailable.collectAsState()
    val flashMode = viewModel.flashMode.collectAsState()
    val zoomLabel = viewModel.zoomLabel.collectAsState()
    val isRecording = viewModel.isRecording.collectAsState()
    val isPaused = viewModel.isPaused.collectAsState()
    // Each new signal value restarts the effect at 222; the consumed counterpart goes to
    // showSaveToast along with it.
    val saveToastSignal = viewModel.saveToastSignal.collectAsState()
    val consumedSaveToastSignal = viewModel.consumedSaveToastSignal.collectAsState()
    val wmHeaderCardTitle = viewModel.wmHeaderCardTitle.collectAsState()
    val wmHeaderCardTheme = viewModel.wmHeaderCardTheme.collectAsState()
    val wmFestivalTheme = viewModel.wmFestivalTheme.collectAsState()
    val selectedStyleIndex = viewModel.selectedStyleIndex.collectAsState()
    val timeText = viewModel.timeText.collectAsState()
    val locationText = viewModel.locationText.collectAsState()
    val coordinatesText = viewModel.coordinatesText.collectAsState()
    val customName = viewModel.watermarkCustomName.collectAsState()
    val customCompany = viewModel.customCompany.collectAsState()
    val antiCounterfeitEnabled = viewModel.antiCounterfeitEnabled.collectAsState()
    val antiCounterfeitCode = viewModel.antiCounterfeitCode.collectAsState()
    val wmFooterBrandCustomText = viewModel.wmFooterBrandCustomText.collectAsState()
    // Rebuilt on each recomposition; three of its inputs are values already collected above rather
    // than flows it reads itself.
    val wmOverlay = rememberWmOverlayUi(viewModel, coordinatesText.value, wmHeaderCardTitle.value, customName.value)

    // The gallery result is handled by CollagePickHandler with the view model and context it was
    // built with here.
    val collagePickLauncher = rememberLauncherForActivityResult(PickImagesFromGallery(), CollagePickHandler(viewModel, context))
    val cameraReady = cameraPermissionState.status.isGranted

    // Asks for the camera on entry; a refusal leaves the prompt, whose button shows the rationale.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this check and request run once each time the screen enters the
        // composition, not on every recomposition.
        if (!cameraPermissionState.status.isGranted) cameraPermissionState.launchPermissionRequest()
    }
    // Keyed on the mode, so every tab switch reapplies the view model's mode, rechecks the audio
    // dialog and, in collage, the media rationale. hasMediaAccess is read when the effect starts
    // and is not a key, so a later media grant does not rerun it.
    LaunchedEffect(currentMode.value) {
        applyCameraMode(viewModel, currentMode.value, showWatermarkTemplatePanel)
        updateAudioDialogState(currentMode.value, audioPermissionState, showAudioDialog)
        if (currentMode.value == CameraMode.Collage) showMediaRationale(cameraPermissionState, hasMediaAccess, showMediaRationale)
    }
    // showSaveToast receives both State objects, not their values.
    LaunchedEffect(saveToastSignal.value) {
        showSaveToast(viewModel, context, saveToastSignal, consumedSaveToastSignal)
    }
    // A change in any of the three keys disposes the previous effect before the new one runs; the
    // effect object built by CameraScreenPreviewEffect is invoked with this DisposableEffectScope.
    DisposableEffect(cameraReady, boundPreviewView.value, lifecycleOwner) {
        CameraScreenPreviewEffect(cameraReady, viewModel, context, boundPreviewView, lifecycleOwner)(this)
    }
    // While the camera permission is missing, the location handler is left out of the composition
    // entirely.
    if (cameraReady) LocationPermissionHandler(viewModel = viewModel)

    // The camera box takes weight(1f), so it gets whatever height the top row and the bottom bar
    // leave.
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Row(modifier = Modifier.fillMaxWidth().background(Color.Black), verticalAlignment = Alignment.CenterVertically) {
            CameraModeTopBar(mode = currentMode.value, onBack = onBack, modifier = Modifier.weight(1f))
            // The settings button comes from SettingsAction, built around the sheet flag and
            // invoked with it as receiver.
            with(SettingsAction(showSettingsSheet)) { invoke() }
        }
        // BoxWithConstraints gives the content its size limits; CameraScreenBoxContent returns a
        // function that is applied to this scope.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
            CameraScreenBoxContent(
                tabIndex = currentMode.value.tabIndex,
                cameraPermissionState = cameraPermissionState,
                hasMediaAccess = hasMediaAccess,
                collagePhotos = collagePhotos,
                collageLayout = collageLayout,
                boundPreviewView = boundPreviewView,
                flashAvailable = flashAvailable,
                viewModel = viewModel,
                flashMode = flashMode,
                zoomLabel = zoomLabel,
                wmOverlay = wmOverlay,
                onEditWatermark = onEditWatermark,
                wmHeaderCardTitle = wmHeaderCardTitle,
                wmHeaderCardTheme = wmHeaderCardTheme,
                wmFestivalTheme = wmFestivalTheme,
                selectedStyleIndex = selectedStyleIndex,
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                wmFooterBrandCustomText = wmFooterBrandCustomText,
                footerLineEditSession = footerLineEditSession,
                collagePhotoCount = collagePhotoCount,
                showAudioDialog = showAudioDialog,
                audioPermissionState = audioPermissionState,
                showCameraRationale = showCameraRationale,
                showMediaRationale = showMediaRationale,
                mediaPermissionState = mediaPermissionState,
            )(this)
            // The prompt covers the camera box while the permission is missing; its button shows the rationale.
            if (!cameraReady) {
                // It comes after the box content in the same Box, so it is drawn on top of it.
                Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
                    PermissionPrompt(
                        icon = Icons.Default.PhotoCamera,
                        title = "需要相机权限",
                        subtitle = "开启相机权限后即可拍摄带水印的照片和视频",
                        buttonText = "去开启",
                        onRequest = { requestCameraRationale(cameraPermissionState, showCameraRationale) },
                    )
                }
            }
            // Composed after the prompt, so the settings sheet is drawn above the prompt as well.
            SettingsSheetContent(viewModel, showSettingsSheet, settingsLineEditSession)(this)
            // The template panel opens in photo mode only (applyCameraMode closes it elsewhere).
            if (showWatermarkTemplatePanel.value) {
                // Aligned to the bottom of the camera box and drawn after the sheet, so it sits
                // above both.
                Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.White)) {
                    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text("水印模板", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = textPrimary)
                        // "收起" hides the panel through HideWatermarkTemplatePanel; the chosen tab
                        // stays in templateTab.
                        Text("收起", fontSize = 14.sp, color = blueModule, modifier = Modifier.clickable(onClick = HideWatermarkTemplatePanel(showWatermarkTemplatePanel)))
                    }
                    // The selection passed in follows lastAppliedTemplateId, not the
                    // onTemplateSelected callback.
                    WatermarkTemplatePanel(
                        viewModel = viewModel,
                        selectedTabIndex = templateTab.intValue,
                        onTabSelected = { templateTab.intValue = it },
                        selectedTemplateId = lastAppliedTemplateId.value.ifBlank { null },
                        onTemplateSelected = {},
                    )
                }
            }
        }
        // The shutter action is chosen from the current mode on each recomposition: recording in
        // video, collage capture in collage, and a plain photo in photo and any other mode.
        CameraBottomBar(
            viewModel = viewModel,
            currentMode = currentMode.value,
            onModeChange = { currentMode.value = it },
            isRecording = isRecording.value,
            isPaused = isPaused.value,
            onShutter = when (currentMode.value) {
                // Gets the audio permission and dialog flag, so the recording toggle can ask for
                // the microphone before it records.
                CameraMode.Video -> RecordToggleAction(viewModel, audioPermissionState, isRecording, showAudioDialog)
                CameraMode.Collage -> CaptureCollagePhotoAction(context, viewModel)
                else -> CapturePhotoAction(context, viewModel)
            },
            onPauseToggle = ToggleRecordingPauseAction(viewModel, isPaused),
            onPickCollage = PickCollagePhotoAction(hasMediaAccess, mediaPermissionState, context, collagePickLauncher, collagePhotos, collagePhotoCount),
            onShowLayoutPicker = ShowCollageLayoutPicker(showCollageLayoutPicker),
            onShowTemplatePanel = ShowWatermarkTemplatePanel(showWatermarkTemplatePanel),
            onEditWatermark = onEditWatermark,
            onOpenImageWatermark = onOpenImageWatermark,
            onOpenVideoWatermark = onOpenVideoWatermark,
        )
    }
    // An AlertDialog opens in its own window, so composing it outside the Column does not affect
    // the layout.
    if (showCollageLayoutPicker.value) {
        CollageLayoutPicker(viewModel, HideCollageLayoutPicker(showCollageLayoutPicker))
    }
    // Confirm saves through the session and then clears it; dismiss only clears it, so the typed
    // text is dropped.
    footerLineEditSession.value?.let { session ->
        SimpleLineEditDialog(
            session = session,
            onDismiss = { footerLineEditSession.value = null },
            onConfirm = { text ->
                session.onSave(text)
                footerLineEditSession.value = null
            },
        )
    }
}

/** The overlay's settings from the view model, rebuilt when any of them changes. */
@Composable
private fun rememberWmOverlayUi(viewModel: CameraViewModel, coordinatesText: String, headerCardTitle: String, customName: String): WmOverlayUi {
    // Each of these is read through a delegate, so a change in any one of them recomposes this
    // function and rebuilds the overlay.
    val showTime by viewModel.wmShowTime.collectAsState()
    val showLocation by viewModel.wmShowLocation.collectAsState()
    val showCoordinates by viewModel.wmShowCoordinates.collectAsState()
    val showBanner by viewModel.wmShowVerificationBanner.collectAsState()
    val badge by viewModel.watermarkBadgeEnabled.collectAsState()
    val footer by viewModel.wmFooterBrandCustomText.collectAsState()
    val fontScale by viewModel.wmFontScale.collectAsState()
    val customTextEnabled by viewModel.wmCustomTextEnabled.collectAsState()
    val showSeconds by viewModel.wmTimeShowSeconds.collectAsState()
    val stackPrimary by viewModel.wmStackPrimary.collectAsState()
    val stackDateStyle by viewModel.wmStackDateStyle.collectAsState()
    val weather by viewModel.wmWeatherText.collectAsState()
    val weatherDetail by viewModel.wmWeatherDetailText.collectAsState()
    val overlayTitle by viewModel.wmOverlayTitle.collectAsState()
    val bodyAccent by viewModel.wmHeaderCardBodyAccent.collectAsState()
    // The extra lines follow every extra field; reading them all here recomposes on each change.
    listOf(
        viewModel.wmWeatherEnabled, viewModel.wmAltitudeEnabled, viewModel.wmAltitudeText, viewModel.wmAzimuthEnabled,
        viewModel.wmAzimuthText, viewModel.wmSpeedEnabled, viewModel.wmSpeedText, viewModel.wmMapEnabled,
        viewModel.wmMapHintText, viewModel.wmSerialEnabled, viewModel.wmSerialText, viewModel.wmPhotoCountEnabled,
        viewModel.wmPhotoCountText, viewModel.wmDecibelEnabled, viewModel.wmDecibelText, viewModel.wmPhotographerEnabled,
        viewModel.wmPhotographerText, viewModel.wmBrandLogoEnabled, viewModel.wmBrandLogoText,
        viewModel.wmPersonalCardEnabled, viewModel.wmPersonalCardText,
    ).forEach { it.collectAsState().value }
    // buildWatermarkExtraLines is a plain call; it is the collected flows in the list above that
    // trigger a rebuild. headerCardEffectTitle is set only when the body accent is on and both the
    // card title and the custom name are non-blank. For example, a title of "巡检" with an empty
    // name gives null. The footer text is trimmed, and a blank result falls back to the default
    // brand.
    return WmOverlayUi(
        coordinatesText = coordinatesText,
        showTimeOfCapture = showTime,
        showLocationAddress = showLocation,
        showGpsCoordinates = showCoordinates,
        showVerificationBanner = showBanner,
        showWatermarkBadge = badge,
        footerBrandText = footer.trim().ifBlank { DEFAULT_FOOTER_BRAND },
        wmFontScale = fontScale,
        wmCustomTextEnabled = customTextEnabled,
        extraWatermarkLines = viewModel.buildWatermarkExtraLines(),
        wmShowSecondsInTime = showSeconds,
        wmStackPrimary = stackPrimary,
        wmStackDateStyle = stackDateStyle,
        wmWeatherText = weather,
        wmWeatherDetailText = weatherDetail,
        wmOverlayTitle = overlayTitle,
        headerCardEffectTitle = if (bodyAccent && headerCardTitle.isNotBlank() && customName.isNotBlank()) customName else null,
    )
}

/**
 * Used by rememberWmOverlayUi when the custom footer brand text is blank after trimming.
 */
private const val DEFAULT_FOOTER_BRAND = "-古灵相机-"
/**
 * VerificationBannerRow shows this with a leading check mark.
 */
private const val VERIFY_LINE = "古灵相机 · 影像已验真"

/** Mode tabs, the shutter and the actions of the current mode. */
@Composable
private fun CameraBottomBar(
    viewModel: CameraViewModel,
    currentMode: CameraMode,
    onModeChange: (CameraMode) -> Unit,
    isRecording: Boolean,
    isPaused: Boolean,
    onShutter: () -> Unit,
    onPauseToggle: () -> Unit,
    onPickCollage: () -> Unit,
    onShowLayoutPicker: () -> Unit,
    onShowTemplatePanel: () -> Unit,
    onEditWatermark: () -> Unit,
    onOpenImageWatermark: () -> Unit,
    onOpenVideoWatermark: () -> Unit,
) {
    // Three rows stacked top to bottom: the mode tabs, the shutter row and the watermark tools
    // row, which shows in every mode.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // Tabs are not clickable while recording, so the mode cannot change mid-recording; the
            // current tab is shown bold and yellow.
            listOf(CameraMode.Photo to "拍照", CameraMode.Video to "录像", CameraMode.Collage to "拼图").forEach { (m, label) ->
                Text(
                    text = label,
                    color = if (m == currentMode) Color(0xFFFFCC00) else Color.White,
                    fontSize = 14.sp,
                    fontWeight = if (m == currentMode) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable(enabled = !isRecording) { onModeChange(m) },
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In video, the pause button is enabled only while recording and reads "继续" when
            // paused; photo and any other mode get the template panel button.
            when (currentMode) {
                CameraMode.Collage -> BarButton("相册", onPickCollage)
                CameraMode.Video -> BarButton(if (isPaused) "继续" else "暂停", onPauseToggle, enabled = isRecording)
                else -> BarButton("水印模板", onShowTemplatePanel)
            }
            // Only video changes its label with the recording state; collage and photo labels are
            // fixed.
            val shutterLabel = when {
                currentMode == CameraMode.Video -> if (isRecording) "停止录像" else "开始录像"
                currentMode == CameraMode.Collage -> "拼图拍摄"
                else -> "拍照快门"
            }
            // The shutter turns red while recording, and its label turns white to stay readable.
            // Its click is never disabled, so in video the same button stops the recording.
            Box(
                modifier = Modifier
                    .size(68.dp)
                    .clip(CircleShape)
                    .background(if (isRecording) Color(0xFFD33F2F) else Color.White)
                    .clickable(onClick = onShutter),
                contentAlignment = Alignment.Center,
            ) {
                Text(shutterLabel, color = if (isRecording) Color.White else Color.Black, fontSize = 11.sp)
            }
            // Collage puts the layout picker here; the other modes get the lens switch, which is
            // disabled while recording.
            if (currentMode == CameraMode.Collage) {
                BarButton("布局", onShowLayoutPicker)
            } else {
                BarButton("翻转", SwitchCameraFromBar(viewModel), enabled = !isRecording)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            BarButton("编辑水印", onEditWatermark)
            BarButton("图片加水印", onOpenImageWatermark)
            BarButton("视频加水印", onOpenVideoWatermark)
        }
    }
}

/**
 * The modifier order clips first, then paints the background, then adds the click area, then pads
 * inside, so the background and the touch target include the padding. Disabled buttons drop to 0.4
 * alpha and ignore clicks.
 */
@Composable
private fun BarButton(text: String, onClick: () -> Unit, enabled: Boolean = true) {
    Text(
        text = text,
        color = Color.White.copy(alpha = if (enabled) 1f else 0.4f),
        fontSize = 13.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0x33FFFFFF))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/** Lists every collage layout; picking one sets it for the next collage. */
@Composable
private fun CollageLayoutPicker(viewModel: CameraViewModel, onDismiss: () -> Unit) {
    // The close button and a tap outside both call onDismiss; the dialog has no separate cancel
    // action.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
        title = { Text("拼图布局", fontSize = 17.sp, fontWeight = FontWeight.Bold, color = textPrimary) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each group from allLayoutOptions becomes one row of clickable labels.
                CollageLayout.allLayoutOptions.forEach { options ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        options.forEachIndexed { index, def ->
                            Text(
                                text = "布局 ${def.label}",
                                color = blueModule,
                                fontSize = 14.sp,
                                modifier = Modifier.clickable {
                                    // index counts from 0 within this row only, so it is sent
                                    // together with def.photoCount to pick the layout.
                                    viewModel.setCollageLayout(def.photoCount, index)
                                    // Picking a layout also closes the dialog, so one tap both
                                    // sets and dismisses.
                                    onDismiss()
                                },
                            )
                        }
                    }
                }
            }
        },
        containerColor = Color.White,
    )
}

/** Back arrow and the mode's title. */
@Composable
internal fun CameraModeTopBar(mode: CameraMode, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so a weight given by the caller applies to the whole bar.
    // Photo and any mode other than video and collage show "拍照".
    Row(
        modifier = modifier.background(Color.Black).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("返回", color = Color.White, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onBack))
        Spacer(Modifier.width(16.dp))
        Text(
            text = when (mode) {
                CameraMode.Video -> "录像"
                CameraMode.Collage -> "拼图"
                else -> "拍照"
            },
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** The icons of the camera screen that have no Material name of their own. */
internal object CameraScreenIcons {
    /**
     * Getters, so each access reads the Material icon again instead of holding it in a field.
     */
    val flashOn: ImageVector get() = Icons.Default.FlashOn
    val flashOff: ImageVector get() = Icons.Default.FlashOff
    val addCustomWatermark: ImageVector get() = Icons.Default.Add
}

/** The collage cells over the preview: taken photos fill their cells, the rest show an outline. */
@Composable
internal fun CollageOverlay(layout: CollageLayout.LayoutDef, photos: List<Bitmap>, modifier: Modifier = Modifier) {
    // Cell bounds are multiplied by the box size, so they act as fractions. For example, a cell
    // with left 0.5 and width 0.5 in a 360dp-wide box starts at 180dp and is 180dp wide.
    BoxWithConstraints(modifier = modifier) {
        layout.cells.forEachIndexed { index, cell ->
            val cellModifier = Modifier
                .offset(x = maxWidth * cell.left, y = maxHeight * cell.top)
                .width(maxWidth * cell.width())
                .height(maxHeight * cell.height())
            // Photos pair with cells by index; with fewer photos than cells, the extra cells show
            // outlines, and photos beyond the cell count are not drawn.
            val photo = photos.getOrNull(index)
            // A recycled bitmap is treated like a missing one and shown as an outline, so it is
            // never handed to Image.
            if (photo != null && !photo.isRecycled) {
                Image(bitmap = photo.asImageBitmap(), contentDescription = null, contentScale = ContentScale.Crop, modifier = cellModifier)
            } else {
                Canvas(modifier = cellModifier) {
                    // The stroke width is in pixels, not dp, so the outline is thinner on dense
                    // screens.
                    drawRect(color = Color.White.copy(alpha = 0.7f), topLeft = Offset.Zero, size = Size(size.width, size.height), style = Stroke(width = 2f))
                }
            }
        }
    }
}

/** Full-screen prompt shown while a permission the screen needs is missing. */
@Composable
fun PermissionPrompt(icon: ImageVector, title: String, subtitle: String, buttonText: String, onRequest: () -> Unit) {
    // Centred in the full available area, with a 32dp margin; the button's background is clipped
    // to its rounded shape before it is painted.
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(56.dp))
        Spacer(Modifier.height(16.dp))
        Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(subtitle, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
        Spacer(Modifier.height(20.dp))
        TextButton(
            onClick = onRequest,
            modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(Color.White),
        ) {
            Text(buttonText, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = blueModule)
        }
    }
}

// ---- Live watermark: panels, text style and the per-style composables ----

/** Text shadow that keeps white watermark text readable over any picture. */
val watermarkTextStyle: TextStyle = TextStyle(shadow = Shadow(color = Color(0xB4000000), offset = Offset(1f, 1f), blurRadius = 3f))

/**
 * The clip comes before the background so the fill is rounded, and the padding comes last so it
 * sits inside the fill.
 */
fun Modifier.watermarkPanel(): Modifier = clip(RoundedCornerShape(8.dp)).background(Color(0x59000000)).padding(horizontal = 10.dp, vertical = 8.dp)

fun Modifier.watermarkContainer(): Modifier = clip(RoundedCornerShape(10.dp)).background(Color(0x4D000000)).padding(10.dp)

fun Modifier.hologramInfoPanel(): Modifier =
    clip(RoundedCornerShape(10.dp)).background(Color(0x3380C8FF)).padding(horizontal = 10.dp, vertical = 8.dp)

/**
 * Only a start padding, with no background of its own.
 */
fun Modifier.hologramBadgePanel(): Modifier = padding(start = 8.dp)

/**
 * Drawn behind the content along its bottom edge; the 1dp stroke is converted to pixels for the
 * current density.
 */
fun Modifier.drawUnderline(): Modifier = drawBehind {
    drawLine(Color.White.copy(alpha = 0.6f), Offset(0f, size.height), Offset(size.width, size.height), strokeWidth = 1.dp.toPx())
}

/**
 * Clamps the user's scale, so 2.0 becomes 1.4 and 0.5 becomes 0.75; a 12sp line at scale 2.0
 * renders at 16.8sp.
 */
private fun fontScaleOf(wm: WmOverlayUi): Float = wm.wmFontScale.coerceIn(0.75f, 1.4f)

@Composable
private fun WmText(
    text: String,
    wm: WmOverlayUi,
    size: Float = 12f,
    alpha: Float = 1f,
    bold: Boolean = false,
    color: Color = Color.White,
    modifier: Modifier = Modifier,
) {
    // The alpha argument multiplies the colour's own alpha, so a colour at 0.6 alpha with alpha =
    // 0.5 draws at 0.3. A null weight keeps the style's default weight.
    Text(
        text = text,
        modifier = modifier,
        color = color.copy(alpha = color.alpha * alpha),
        fontSize = (size * fontScaleOf(wm)).sp,
        fontWeight = if (bold) FontWeight.Bold else null,
        style = watermarkTextStyle,
    )
}

/** The clock each style ticks by (the date part of the texts still comes from the view model's time). */
@Composable
private fun rememberTicker(wm: WmOverlayUi, tick: suspend (WmOverlayUi, androidx.compose.runtime.MutableState<Date>) -> Unit): Date {
    // Created once per call site. The effect restarts only when showTime or stackPrimary changes,
    // so a running tick keeps the wm it started with until then. Returning now.value makes every
    // write recompose the caller.
    val now = remember { mutableStateOf(Date()) }
    LaunchedEffect(wm.showTime, wm.stackPrimary) { tick(wm, now) }
    return now.value
}

/** The right-hand custom fields: name, company and anti-counterfeit code, or "添加自定义水印". */
@Composable
fun RightCustomField(
    customName: String,
    customCompany: String,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    wmCustomTextEnabled: Boolean,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) {
    // The custom fields show only when custom text is on and at least one of name or company is
    // non-blank; otherwise, even with a name set but custom text off, the "添加自定义水印" prompt
    // appears.
    Column(horizontalAlignment = Alignment.End) {
        if (wmCustomTextEnabled && (customName.isNotBlank() || customCompany.isNotBlank())) {
            if (customName.isNotBlank()) {
                Text(customName, color = Color.White, fontSize = 12.sp, style = watermarkTextStyle,
                    modifier = Modifier.clickable(onClick = RightCustomFieldNameClick(onEditWatermark)))
            }
            if (customCompany.isNotBlank()) {
                Text(customCompany, color = Color.White, fontSize = 12.sp, style = watermarkTextStyle,
                    modifier = Modifier.clickable(onClick = RightCustomFieldCompanyClick(onEditWatermark)))
            }
        } else {
            Row(modifier = Modifier.clickable(onClick = onAddCustomFooter), verticalAlignment = Alignment.CenterVertically) {
                Icon(CameraScreenIcons.addCustomWatermark, contentDescription = null, tint = Color.White, modifier = Modifier.size(12.dp))
                Text("添加自定义水印", color = Color.White.copy(alpha = 0.7f), fontSize = 10.sp, style = watermarkTextStyle)
            }
        }
        // The anti-counterfeit line does not depend on the custom text switch; it needs only its
        // own flag and a non-blank code.
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            Text("防伪码：$antiCounterfeitCode", color = Color.White.copy(alpha = 0.6f), fontSize = 9.sp, style = watermarkTextStyle)
        }
    }
}

@Composable
fun VerificationBannerRow(show: Boolean) {
    // Emits nothing at all when hidden, so it takes up no space in the column.
    if (!show) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("✓ $VERIFY_LINE", color = WatermarkThemeColors.verifyCompose, fontSize = 10.sp, style = watermarkTextStyle)
    }
}

/** Header card: a title bar in the theme colour over the card's body lines. */
@Composable
fun WatermarkLiveHeaderCard(
    headerTitle: String,
    theme: WatermarkTemplateThumbTheme,
    timeText: String,
    locationText: String,
    coordinatesText: String,
    wm: WmOverlayUi,
    bodyAccentText: String? = wm.headerCardBodyAccent,
) {
    // The line list and the kind of each line come from HeaderCardWatermarkLayout; this composable
    // only maps kinds to colour and size.
    val lines = HeaderCardWatermarkLayout.buildBodyLines(
        showLocation = wm.showLocation,
        locationText = locationText,
        showTime = wm.showTime,
        timeText = timeText,
        showCoordinates = wm.showCoordinates,
        coordinatesText = coordinatesText,
        extraLines = wm.extraLines,
        showVerificationBanner = wm.verificationBanner,
        bodyAccentText = bodyAccentText,
    )
    // The card is at most 240dp wide; the body uses the shared theme colours, and only the title
    // bar uses the chosen theme.
    Column(modifier = Modifier.widthIn(max = 240.dp).clip(RoundedCornerShape(6.dp)).background(Color(0xF2FFFFFF))) {
        Text(
            headerTitle,
            color = Color.White,
            fontSize = (14 * fontScaleOf(wm)).sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().background(WatermarkThemeColors.themeColor(theme)).padding(horizontal = 10.dp, vertical = 6.dp),
        )
        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
            // The when covers all four kinds: accent at 13 and bold, grey at 11, and small grey
            // and verify at 10, each multiplied by the clamped font scale.
            lines.forEach { line ->
                val (color, size) = when (line.kind) {
                    HeaderCardLineKind.Accent -> WatermarkThemeColors.accentBarCompose to 13f
                    HeaderCardLineKind.Grey -> WatermarkThemeColors.bodyPrimaryCompose to 11f
                    HeaderCardLineKind.GreySmall -> WatermarkThemeColors.bodySecondaryCompose to 10f
                    HeaderCardLineKind.Verify -> WatermarkThemeColors.verifyCompose to 10f
                }
                Text(line.text, color = color, fontSize = (size * fontScaleOf(wm)).sp,
                    fontWeight = if (line.kind == HeaderCardLineKind.Accent) FontWeight.Bold else null)
            }
        }
    }
}

/**
 * The shared body of the classic styles: the left lines (time, location, coordinates, extra lines
 * and the verification banner) and the custom fields on the right.
 */
@Composable
private fun ClassicWatermarkBody(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
    timePrefix: String,
    locationPrefix: String,
    panel: Modifier,
    showFooterBrand: Boolean,
) {
    // The panel modifier is applied after the outer padding, so a style's background sits inside
    // the 12dp by 8dp margin rather than reaching the edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp).then(panel),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The left column takes the width the right column leaves, and a tap anywhere on it opens
        // the watermark editor.
        Column(modifier = Modifier.weight(1f).clickable(onClick = onEditWatermark)) {
            // The prefix is prepended only when the line shows, so "时间：" with timeText "08:30"
            // gives "时间：08:30", and a blank time omits the line and its prefix.
            if (wm.showTime && timeText.isNotBlank()) WmText("$timePrefix$timeText", wm, 13f, bold = true)
            if (wm.showLocation && locationText.isNotBlank()) WmText("$locationPrefix$locationText", wm, 11f)
            // Coordinates come from the overlay settings, not from a parameter, unlike time and
            // location.
            if (wm.showCoordinates && wm.coordinatesText.isNotBlank()) WmText("经纬度：${wm.coordinatesText}", wm, 10f)
            // Blank extra lines are dropped rather than leaving empty rows.
            wm.extraLines.filter { it.isNotBlank() }.forEach { WmText(it, wm, 10f) }
            VerificationBannerRow(wm.verificationBanner)
        }
        Column(horizontalAlignment = Alignment.End) {
            RightCustomField(customName, customCompany, antiCounterfeitEnabled, antiCounterfeitCode, wm.customTextEnabled, onEditWatermark, onAddCustomFooter)
            // Shown only when the style allows a footer and the badge is on; a tap opens the
            // custom footer action, not the editor.
            if (showFooterBrand && wm.showWatermarkBadge) {
                WmText(wm.footerBrandText, wm, 9f, alpha = 0.75f, modifier = Modifier.clickable(onClick = onAddCustomFooter))
            }
        }
    }
}

/** Styles 0, 1 and the fallback. */
@Composable
fun WatermarkStyleClassic(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) = ClassicWatermarkBody(timeText, locationText, customName, customCompany, wm, antiCounterfeitEnabled, antiCounterfeitCode,
    onEditWatermark, onAddCustomFooter, timePrefix = "时间：", locationPrefix = "地点：", panel = Modifier, showFooterBrand = true)

/** Style 3: a dark bar across the bottom. */
@Composable
fun WatermarkStyleBottomBar(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) = ClassicWatermarkBody(timeText, locationText, customName, customCompany, wm, antiCounterfeitEnabled, antiCounterfeitCode,
    onEditWatermark, onAddCustomFooter, timePrefix = "任意水印 · ", locationPrefix = "", panel = Modifier.background(Color(0x99000000)).padding(8.dp),
    showFooterBrand = false)

/** Style 4: the classic lines on a rounded card (the photo draws it as classic). */
@Composable
fun WatermarkStyleRoundedCard(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) = ClassicWatermarkBody(timeText, locationText, customName, customCompany, wm, antiCounterfeitEnabled, antiCounterfeitCode,
    onEditWatermark, onAddCustomFooter, timePrefix = "时间：", locationPrefix = "地点：", panel = Modifier.watermarkContainer(), showFooterBrand = true)

/** Style 5: bare lines on a light panel. */
@Composable
fun WatermarkStyleMinimal(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) = ClassicWatermarkBody(timeText, locationText, customName, customCompany, wm, antiCounterfeitEnabled, antiCounterfeitCode,
    onEditWatermark, onAddCustomFooter, timePrefix = "", locationPrefix = "", panel = Modifier.watermarkPanel(), showFooterBrand = false)

/** Styles 2 and 9: a large clock on the left, the date and details on the right. */
@Composable
fun WatermarkStyleSplitTime(
    timeText: String,
    locationText: String,
    customName: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
) {
    // The ticker writes the Date that build receives, so the large clock changes without any new
    // time text from the view model.
    val now = rememberTicker(wm) { w, n -> WatermarkStyleSplitTimeTicker(w, n) }
    val block = SplitWatermarkLayout.build(
        timeText = timeText, now = now, showTime = wm.showTime, timeShowSeconds = wm.wmShowSecondsInTime,
        showLocation = wm.showLocation, locationText = locationText, wmCustomTextEnabled = wm.customTextEnabled,
        customName = customName, extraLines = wm.extraLines, showCoordinates = wm.showCoordinates, coordinatesText = wm.coordinatesText,
    )
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp).clickable(onClick = WatermarkStyleSplitTimeEditClick(onEditWatermark))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The spacer is kept even when the clock text is empty, so the right lines keep a 10dp
            // indent.
            if (block.clockText.isNotEmpty()) WmText(block.clockText, wm, 30f, bold = true)
            Spacer(Modifier.width(10.dp))
            Column { block.rightLines.forEach { WmText(it, wm, 11f) } }
        }
        // A null location line is skipped entirely.
        block.locationLine?.let { WmText(it, wm, 11f) }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) WmText("防伪码：$antiCounterfeitCode", wm, 9f, alpha = 0.6f)
        VerificationBannerRow(wm.verificationBanner)
    }
}

/** Style 8: stacked hero, subtitle and body lines. */
@Composable
fun WatermarkStyleStackTime(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
) {
    // Which line becomes the hero depends on stackPrimary, which is also one of the ticker's
    // restart keys.
    val now = rememberTicker(wm) { w, n -> WatermarkStyleStackTimeTicker(w, n) }
    val lines = StackWatermarkLayout.buildStackDisplayLines(
        timeText = timeText, now = now, showTime = wm.showTime, showLocation = wm.showLocation, locationText = locationText,
        showCoordinates = wm.showCoordinates, coordinatesText = wm.coordinatesText, wmCustomTextEnabled = wm.customTextEnabled,
        customName = customName, customCompany = customCompany, stackPrimary = wm.stackPrimary, stackDateStyle = wm.wmStackDateStyle,
        timeShowSeconds = wm.wmShowSecondsInTime, weatherText = wm.wmWeatherText, weatherDetailText = wm.wmWeatherDetailText,
        extraLines = wm.extraLines, showVerificationBanner = wm.verificationBanner,
    )
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp).clickable(onClick = WatermarkStyleStackTimeEditClick(onEditWatermark))) {
        // The tier sets only size, weight and alpha: hero at 30 and bold, subtitle at 13, and body
        // at 11 with 0.85 alpha.
        lines.forEach { line ->
            when (line.tier) {
                StackLineTier.HERO -> WmText(line.text, wm, 30f, bold = true)
                StackLineTier.SUBTITLE -> WmText(line.text, wm, 13f)
                StackLineTier.BODY -> WmText(line.text, wm, 11f, alpha = 0.85f)
            }
        }
        // This style has no verification row here; the banner goes to the line builder through
        // showVerificationBanner.
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) WmText("防伪码：$antiCounterfeitCode", wm, 9f, alpha = 0.6f)
    }
}

/** Styles 6 and 11: diagonal stripes with a clock, the date and the footer lines. */
@Composable
fun WatermarkStyleDiagonal(
    timeText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    onEditWatermark: () -> Unit,
) {
    val now = rememberTicker(wm) { w, n -> WatermarkDiagonalClock(w, n) }
    val block = DiagonalWatermarkLayout.build(
        timeText = timeText, now = now, showTime = wm.showTime, timeShowSeconds = wm.wmShowSecondsInTime,
        wmCustomTextEnabled = wm.customTextEnabled, customName = customName, customCompany = customCompany,
    )
    // The fixed 160dp height gives the stripes room behind the text; the stripes are drawn behind
    // the content before the click area is added.
    Box(modifier = Modifier.fillMaxWidth().height(160.dp).drawBehind(WatermarkDiagonalLines).clickable(onClick = WatermarkDiagonalEditLambda(onEditWatermark))) {
        Column(modifier = Modifier.align(Alignment.BottomCenter).padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Blank parts are skipped one by one, so turning off the time drops the clock but
            // keeps the date line and the footers.
            if (block.clockText.isNotBlank()) WmText(block.clockText, wm, 34f, bold = true)
            if (block.dateLine.isNotBlank()) WmText(block.dateLine, wm, 12f, alpha = 0.9f)
            block.footerLines.forEach { WmText(it, wm, 10f, alpha = 0.55f) }
        }
    }
}

/** Styles 7 and 10: title, date, clock and location centred at the bottom. */
@Composable
fun WatermarkStyleMinimalLoc(timeText: String, locationText: String, wm: WmOverlayUi) {
    // This style has no click handler, so tapping it does not open the editor.
    val now = rememberTicker(wm) { w, n -> WatermarkStyleMinimalLocTicker(w, n) }
    val block = MinimalLocWatermarkLayout.build(
        overlayTitle = wm.overlayTitle, timeText = timeText, now = now, showTime = wm.showTime,
        wmTimeShowSeconds = wm.wmShowSecondsInTime, showLocation = wm.showLocation, locationText = locationText,
    )
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Each part is skipped when blank; the location line is skipped when null.
        if (block.title.isNotBlank()) WmText(block.title, wm, 13f, bold = true, alpha = 0.95f)
        if (block.dateBanner.isNotBlank()) WmText(block.dateBanner, wm, 10f, alpha = 0.75f)
        if (block.clockText.isNotBlank()) WmText(block.clockText, wm, 32f, bold = true)
        block.locationLine?.let { WmText(it, wm, 10f, alpha = 0.85f) }
    }
}

/** Style 12: the festival banner, clock and lines (its clock ticks while the time is shown). */
@Composable
fun WatermarkStyleFestival(
    bannerTitle: String,
    festivalTheme: WatermarkTemplateThumbTheme,
    timeText: String,
    locationText: String,
    customName: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit
) {
    // remember keeps a single Date state across recompositions, so each tick replaces its value
    // instead of recreating it.
    val now = remember { mutableStateOf(Date()) }
    // Refreshes the clock every second while the time is shown.
    LaunchedEffect(wm.showTime) {
        // Keyed on wm.showTime, so toggling it cancels this loop and starts a new one, which
        // returns at once when the time is hidden.
        runWatermarkClock(wm, now)
    }
    // Reading now.value here makes each tick recompose this call, and the edit callback is wrapped
    // before it is passed down.
    FestivalWatermarkOverlay(
        bannerTitle = bannerTitle,
        festivalTheme = festivalTheme,
        timeText = timeText,
        locationText = locationText,
        customName = customName,
        wm = wm,
        antiCounterfeitEnabled = antiCounterfeitEnabled,
        antiCounterfeitCode = antiCounterfeitCode,
        onEditWatermark = WatermarkFestivalEditAction(onEditWatermark),
        now = now.value,
    )
}

/**
 * When a caller leaves out now, the default Date() is taken at each composition, so that caller's
 * clock moves only when something else recomposes it.
 */
@Composable
internal fun FestivalWatermarkOverlay(
    bannerTitle: String,
    festivalTheme: WatermarkTemplateThumbTheme,
    timeText: String,
    locationText: String,
    customName: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    now: Date = Date(),
) {
    // FestivalWatermarkLayout decides the banner, clock, right lines and location line from these
    // inputs.
    val block = FestivalWatermarkLayout.build(
        bannerTitle = bannerTitle, timeText = timeText, now = now, showTime = wm.showTime, timeShowSeconds = wm.wmShowSecondsInTime,
        showLocation = wm.showLocation, locationText = locationText, wmCustomTextEnabled = wm.customTextEnabled, customName = customName,
        extraLines = wm.extraLines, showCoordinates = wm.showCoordinates, coordinatesText = wm.coordinatesText,
    )
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp).clickable(onClick = onEditWatermark)) {
        // The banner is drawn only for a non-blank title, on a rounded fill in the festival theme
        // colour.
        if (block.bannerTitle.isNotBlank()) {
            Text(
                block.bannerTitle, color = Color.White, fontSize = (14 * fontScaleOf(wm)).sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(WatermarkThemeColors.themeColor(festivalTheme)).padding(horizontal = 10.dp, vertical = 4.dp),
            )
        }
        // Laid out the same way as the split style: the clock on the left, a fixed 10dp gap, then
        // the right lines.
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (block.clockText.isNotBlank()) WmText(block.clockText, wm, 30f, bold = true)
            Spacer(Modifier.width(10.dp))
            Column { block.rightLines.forEach { WmText(it, wm, 11f) } }
        }
        block.locationLine?.let { WmText(it, wm, 11f) }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) WmText("防伪码：$antiCounterfeitCode", wm, 9f, alpha = 0.6f)
        // The verification row comes last, below the anti-counterfeit line.
        VerificationBannerRow(wm.verificationBanner)
    }
}

// ---- Dialog texts that have no shared singleton ----

@Composable
internal fun AudioDialogTitle(modifier: Modifier = Modifier) {
    // Uses the same size, weight and colour as MediaRationaleTitle, so the two permission dialogs
    // match.
    Text("申请录音权限", modifier = modifier, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = textPrimary)
}

@Composable
internal fun MediaRationaleTitle(modifier: Modifier = Modifier) {
    Text("申请相册权限", modifier = modifier, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = textPrimary)
}

@Composable
internal fun MediaRationaleText(modifier: Modifier = Modifier) {
    // The body text of the media permission dialog, in the secondary text colour.
    Text("拼图需要读取相册中的照片，您可以在系统弹窗中选择是否授权。", modifier = modifier, fontSize = 14.sp, color = textSecondary)
}
