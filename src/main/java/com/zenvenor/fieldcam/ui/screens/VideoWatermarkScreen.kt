package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.MediaPicker
import com.zenvenor.fieldcam.ui.LocationPermissionHandler
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryScaffold
import com.zenvenor.fieldcam.ui.theme.accentRust
import kotlinx.coroutines.launch

@Composable
fun VideoWatermarkScreen(viewModel: CameraViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    LocationPermissionHandler(viewModel = viewModel)
    val sourceUri = remember { mutableStateOf<Uri?>(null) }
    val exportKind = remember { mutableStateOf<String?>(null) }
    val exporting = remember { mutableStateOf(false) }
    val showWmAdjust = remember { mutableStateOf(false) }
    val exportProgress = remember { mutableStateOf(0f) }
    val wmLiveDuringAdjust = remember { mutableStateOf(false) }
    val showTemplateSheet = remember { mutableStateOf(false) }
    val showExportDialog = remember { mutableStateOf(false) }
    // When non-null, this Uri's path is shown in the second column block instead of the editor.
    // Picking a new video or opening the adjust panel sets it back to null.
    val previewDuration = remember { mutableStateOf<Uri?>(null) }

    // Opening the watermark adjust panel always returns the screen to the editor column, so
    // adjustments are made against the live overlay rather than the preview.
    LaunchedEffect(showWmAdjust.value) {
        if (showWmAdjust.value) {
            previewDuration.value = null
        }
    }

    val lastAppliedTidForVideoTab by viewModel.lastAppliedTemplateId.collectAsState()
    // The starting category comes from the last applied template id. An id that maps to no
    // category falls back to category 0.
    val wmTemplateCategory = remember { mutableStateOf(templateCategoryIndexForId(lastAppliedTidForVideoTab) ?: 0) }
    // A blank id means no template is selected.
    val selectedVideoTemplateId = remember { mutableStateOf(lastAppliedTidForVideoTab.takeUnless { it.isBlank() }) }

    val lineEditSession = remember { mutableStateOf<LineEditSession?>(null) }

    val timeText = viewModel.timeText.collectAsState()
    val locationText = viewModel.locationText.collectAsState()
    val coordinatesText = viewModel.coordinatesText.collectAsState()
    val watermarkCustomName = viewModel.watermarkCustomName.collectAsState()
    val customCompanyNameForVideo = viewModel.customCompany.collectAsState()
    val antiCounterfeitEnabled = viewModel.antiCounterfeitEnabled.collectAsState()
    val antiCounterfeitCode = viewModel.antiCounterfeitCode.collectAsState()
    val watermarkBadgeForWm = viewModel.watermarkBadgeEnabled.collectAsState()
    val wmShowTimeForVideo = viewModel.wmShowTime.collectAsState()
    val wmShowLocationForVideo = viewModel.wmShowLocation.collectAsState()
    val wmShowCoordsForVideo = viewModel.wmShowCoordinates.collectAsState()
    val wmShowVerificationBannerForVideo = viewModel.wmShowVerificationBanner.collectAsState()
    val wmCustomTextForVideo = viewModel.wmCustomTextEnabled.collectAsState()
    val wmWeatherEnabledVideo = viewModel.wmWeatherEnabled.collectAsState()
    val wmAltitudeEnabledVideo = viewModel.wmAltitudeEnabled.collectAsState()
    val wmAzimuthEnabledVideo = viewModel.wmAzimuthEnabled.collectAsState()
    val wmSpeedEnabledVideo = viewModel.wmSpeedEnabled.collectAsState()
    val wmMapEnabledVideo = viewModel.wmMapEnabled.collectAsState()
    val wmSerialEnabledVideo = viewModel.wmSerialEnabled.collectAsState()
    val wmPhotoCountEnabledVideo = viewModel.wmPhotoCountEnabled.collectAsState()
    val wmDecibelEnabledVideo = viewModel.wmDecibelEnabled.collectAsState()
    val wmPhotographerEnabledVideo = viewModel.wmPhotographerEnabled.collectAsState()
    val selectedWmStyleForVideo = viewModel.selectedStyleIndex.collectAsState()
    val wmFontScale = viewModel.wmFontScale.collectAsState()
    val wmFooterBrandCustom = viewModel.wmFooterBrandCustomText.collectAsState()
    val wmHeaderCardTitle = viewModel.wmHeaderCardTitle.collectAsState()
    val wmHeaderCardTheme = viewModel.wmHeaderCardTheme.collectAsState()
    val wmTimeShowSeconds = viewModel.wmTimeShowSeconds.collectAsState()
    val wmStackPrimary = viewModel.wmStackPrimary.collectAsState()
    val wmStackDateStyle = viewModel.wmStackDateStyle.collectAsState()
    val wmWeatherTextVideo = viewModel.wmWeatherText.collectAsState()
    val wmWeatherDetailTextVideo = viewModel.wmWeatherDetailText.collectAsState()
    val wmOverlayTitleVideo = viewModel.wmOverlayTitle.collectAsState()
    val wmFestivalThemeVideo = viewModel.wmFestivalTheme.collectAsState()
    val wmHeaderCardBodyAccentVideo = viewModel.wmHeaderCardBodyAccent.collectAsState()
    val wmAltitudeTextVideo = viewModel.wmAltitudeText.collectAsState()
    val wmAzimuthTextVideo = viewModel.wmAzimuthText.collectAsState()
    val wmSpeedTextVideo = viewModel.wmSpeedText.collectAsState()
    val wmSerialTextVideo = viewModel.wmSerialText.collectAsState()
    val wmPhotoCountTextVideo = viewModel.wmPhotoCountText.collectAsState()
    val wmDecibelTextVideo = viewModel.wmDecibelText.collectAsState()
    val wmPhotographerTextVideo = viewModel.wmPhotographerText.collectAsState()

    // The list is rebuilt only when one of these keys changes. A value read by
    // buildWatermarkExtraLines but missing from the keys would not refresh the lines.
    val extraWatermarkLines = remember(
        wmWeatherEnabledVideo.value, wmWeatherTextVideo.value,
        wmAltitudeEnabledVideo.value, wmAltitudeTextVideo.value,
        wmAzimuthEnabledVideo.value, wmAzimuthTextVideo.value,
        wmSpeedEnabledVideo.value, wmSpeedTextVideo.value,
        wmMapEnabledVideo.value,
        wmSerialEnabledVideo.value, wmSerialTextVideo.value,
        wmPhotoCountEnabledVideo.value, wmPhotoCountTextVideo.value,
        wmDecibelEnabledVideo.value, wmDecibelTextVideo.value,
        wmPhotographerEnabledVideo.value, wmPhotographerTextVideo.value
    ) { viewModel.buildWatermarkExtraLines() }

    // Custom footer text that is empty or only whitespace falls back to the default brand text.
    // Otherwise the trimmed text is used.
    val watermarkBrandCompany = remember(wmFooterBrandCustom.value) {
        wmFooterBrandCustom.value.trim().ifBlank { "-时镜影像-" }
    }

    // Every input to WmOverlayUi must appear in these keys, or the overlay keeps a stale value.
    // Header card theme, festival theme and company are not part of this object; they go straight
    // to the column block.
    val wmOverlayUi = remember(
        coordinatesText.value,
        wmShowTimeForVideo.value, wmShowLocationForVideo.value, wmShowCoordsForVideo.value,
        wmShowVerificationBannerForVideo.value, watermarkBadgeForWm.value,
        watermarkBrandCompany, wmFontScale.value, wmCustomTextForVideo.value,
        extraWatermarkLines, wmTimeShowSeconds.value, wmStackPrimary.value, wmStackDateStyle.value,
        wmWeatherTextVideo.value, wmWeatherDetailTextVideo.value, wmOverlayTitleVideo.value,
        wmHeaderCardBodyAccentVideo.value, watermarkCustomName.value, wmHeaderCardTitle.value
    ) {
        WmOverlayUi(
            coordinatesText = coordinatesText.value,
            showTimeOfCapture = wmShowTimeForVideo.value,
            showLocationAddress = wmShowLocationForVideo.value,
            showGpsCoordinates = wmShowCoordsForVideo.value,
            showVerificationBanner = wmShowVerificationBannerForVideo.value,
            showWatermarkBadge = watermarkBadgeForWm.value,
            footerBrandText = watermarkBrandCompany,
            wmFontScale = wmFontScale.value,
            wmCustomTextEnabled = wmCustomTextForVideo.value,
            extraWatermarkLines = extraWatermarkLines,
            wmShowSecondsInTime = wmTimeShowSeconds.value,
            wmStackPrimary = wmStackPrimary.value,
            wmStackDateStyle = wmStackDateStyle.value,
            wmWeatherText = wmWeatherTextVideo.value,
            wmWeatherDetailText = wmWeatherDetailTextVideo.value,
            wmOverlayTitle = wmOverlayTitleVideo.value,
            // The custom name is used as the header card title only when accent mode is on and both texts are present
            headerCardEffectTitle = if (
                wmHeaderCardBodyAccentVideo.value &&
                !wmHeaderCardTitle.value.isNullOrBlank() &&
                watermarkCustomName.value.isNotBlank()
            ) {
                watermarkCustomName.value
            } else {
                null
            }
        )
    }

    // This also runs on first composition. A blank id leaves the current selection as it is. An id
    // with no category clears the selection and resets the category to 0, so a stale id chosen
    // above does not stay selected.
    LaunchedEffect(lastAppliedTidForVideoTab) {
        val tid = lastAppliedTidForVideoTab.takeIf { it.isNotBlank() } ?: return@LaunchedEffect
        val idx = templateCategoryIndexForId(tid)
        if (idx != null) {
            selectedVideoTemplateId.value = tid
            wmTemplateCategory.value = idx
        } else {
            selectedVideoTemplateId.value = null
            wmTemplateCategory.value = 0
        }
    }

    val pickVideoLauncher = rememberLauncherForActivityResult(
        MediaPicker.pickVideo
    ) { uri ->
        if (uri != null) {
            // Export state and the preview are cleared before the new source is set. This way the
            // new video opens in the editor with no leftover export kind or preview.
            scope.launch {
                exporting.value = false
                exportKind.value = null
                previewDuration.value = null
                sourceUri.value = uri
            }
        }
    }

    // The edit screen is composed together with the scaffold, not in place of it. Closing or
    // saving clears the session, which removes it.
    lineEditSession.value?.let { sess ->
        WatermarkEditScreen(
            session = sess,
            onBack = { lineEditSession.value = null },
            onSave = { text ->
                sess.onSave(text)
                lineEditSession.value = null
            }
        )
    }

    // Progress dialog while an export runs; it cannot be dismissed by the user
    if (showExportDialog.value) {
        // Progress is a fraction from 0 to 1, and toInt truncates. For example, 0.5 shows 50% and
        // 0.999 shows 99%.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            title = { Text("正在导出") },
            text = { Text("${(exportProgress.value * 100).toInt()}%") }
        )
    }

    // The title depends only on whether a source video has been picked.
    FieldCamSecondaryScaffold(
        title = if (sourceUri.value != null) "视频留痕" else "选择视频",
        onBack = onBack,
        subtitle = "预览与保存效果一致，最长 5 分钟",
        breadcrumb = "工具 · 视频加印",
        accent = accentRust,
        headerIcon = Icons.Default.Videocam,
        actions = {
            if (sourceUri.value != null) {
                // The template sheet is closed first so it is not left open over the newly picked
                // video.
                IconButton(
                    onClick = {
                        showTemplateSheet.value = false
                        pickVideoLauncher.launch(Unit)
                    }
                ) {
                    Icon(Icons.Default.Videocam, contentDescription = null)
                }
            }
        },
        footer = {
            VideoWatermarkScreenFooterBlock(
                rowModifier = it,
                viewModel = viewModel,
                scope = scope,
                ctx = context,
                wmLiveDuringAdjust = wmLiveDuringAdjust,
                showWmAdjustState = showWmAdjust,
                exportKindState = exportKind,
                previewDurationState = previewDuration,
                showExportDialog = showExportDialog,
                exportProgress = exportProgress
            )
        },
        watermarkTemplateBar = { modifier ->
            VideoWatermarkTemplateBarBlock(
                modifier = modifier,
                viewModel = viewModel,
                showTemplateSheet = showTemplateSheet,
                onRequestEditField = { lineEditSession.value = it }
            )
        }
    ) { it ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            // The editor column and the path preview are mutually exclusive. Each one takes the
            // remaining height through weight(1f).
            if (previewDuration.value == null) {
                VideoWatermarkScreenColumnSub1Block(
                    sourceUri = sourceUri.value,
                    onPickVideo = { pickVideoLauncher.launch(Unit) },
                    viewModel = viewModel,
                    overlayUi = wmOverlayUi,
                    headerCardTitle = wmHeaderCardTitle.value,
                    headerCardTheme = wmHeaderCardTheme.value,
                    headerBrandWatermark = wmFestivalThemeVideo.value,
                    selectedStyleIndex = selectedWmStyleForVideo.value,
                    timeText = timeText.value,
                    locationText = locationText.value,
                    watermarkCustomName = watermarkCustomName.value,
                    customCompany = customCompanyNameForVideo.value,
                    antiCounterfeitEnabled = antiCounterfeitEnabled.value,
                    antiCounterfeitCode = antiCounterfeitCode.value,
                    footerBrandCustomText = wmFooterBrandCustom.value,
                    exporting = exporting.value,
                    showWmAdjust = showWmAdjust.value,
                    wmLiveDuringAdjust = wmLiveDuringAdjust,
                    showTemplateSheet = showTemplateSheet,
                    wmSheetSelectedCategory = wmTemplateCategory,
                    selectedTemplateId = selectedVideoTemplateId,
                    onRequestEditField = { lineEditSession.value = it },
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
            } else {
                // This branch runs only when previewDuration was non-null at the check above. A
                // Uri without a path passes an empty string.
                VideoWatermarkScreenColumnSub2Block(
                    path = previewDuration.value!!.path.orEmpty(),
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
            }
        }
    }
}
