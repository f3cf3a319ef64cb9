/*
 * Shows a screen where the user picks a video, previews it under a watermark overlay and saves it.
 * Watermark settings come from CameraViewModel flows, which are collected into Compose state and
 * folded into one WmOverlayUi value for the preview content. Local mutable state holders are
 * created here and handed to the pick launcher, the playback sync effect, the top bar, the action
 * row, the settings sheet and the content, so all of them read and write the same selection,
 * loading, saving and progress flags. A pick fills selectedUri and selectedInputFile before the
 * save flow in the action row has an input file to work on.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import android.widget.VideoView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.MediaPicker
import com.zenvenor.fieldcam.ui.LocationPermissionHandler
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryScaffold
import com.zenvenor.fieldcam.ui.theme.accentRust
import java.io.File

@Composable
fun VideoWatermarkScreen(viewModel: CameraViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Coroutines launched from this scope, such as those started by the pick launcher or the
    // action row, are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    LocationPermissionHandler(viewModel = viewModel)
    // These holders use remember, not rememberSaveable, so they survive recomposition but are
    // reset when the activity is recreated, for example on rotation.
    val selectedUri = remember { mutableStateOf<Uri?>(null) }
    val selectedInputFile = remember { mutableStateOf<File?>(null) }
    val isLoadingVideo = remember { mutableStateOf(false) }
    val isSaving = remember { mutableStateOf(false) }
    // The platform VideoView reference is shared by the pick launcher, the playback sync effect,
    // the action row and the content, which lets them act on the same player.
    val videoView = remember { mutableStateOf<VideoView?>(null) }
    val saveProgress = remember { mutableStateOf(0f) }
    val showSaveProgress = remember { mutableStateOf(false) }
    val showSettingsSheet = remember { mutableStateOf(false) }
    val showTemplatePanel = remember { mutableStateOf(false) }

    // The by delegate yields the id string directly, and each new value from the flow recomposes
    // the screen.
    val lastAppliedTidForVideoTab by viewModel.lastAppliedTemplateId.collectAsState()
    // This sets only the initial category, because remember has no key; later id changes are
    // applied by the LaunchedEffect below. An id with no known category starts at index 0.
    val wmTemplateCategory = remember { mutableStateOf(templateCategoryIndexForId(lastAppliedTidForVideoTab) ?: 0) }
    // A blank id becomes null, which means no template is selected at first.
    val selectedVideoTemplateId = remember { mutableStateOf(lastAppliedTidForVideoTab.takeUnless { it.isBlank() }) }

    val lineEditSession = remember { mutableStateOf<LineEditSession?>(null) }

    // These are kept as State objects rather than delegated values, so some can be passed to child
    // composables that read .value themselves.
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

    // buildWatermarkExtraLines runs again only when one of these keys changes. The map flag is the
    // only toggle in the list without a matching text key.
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

    // Surrounding whitespace is trimmed, and an empty or whitespace-only custom text falls back to
    // the built-in brand text. For example, "  " gives the default, while " ABC " gives "ABC".
    val watermarkBrandCompany = remember(wmFooterBrandCustom.value) {
        wmFooterBrandCustom.value.trim().ifBlank { "-古灵相机-" }
    }

    // The keys cover every value read inside the block, including wmHeaderCardTitle, which only
    // feeds the header-title condition. timeText and locationText are not part of this value,
    // because they are passed to the content separately.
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
                // For example, with accent on, title "Site A" and name "Team B", the effect title
                // is "Team B". With a blank title it is null.
                watermarkCustomName.value
            } else {
                null
            }
        )
    }

    // This runs each time the last applied template id changes. A blank id returns early and
    // leaves the current selection as it is, while an id with no category clears the selection and
    // resets the category to 0.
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

    // The result callback receives the same state holders as the rest of the screen, so a finished
    // pick shows up in the content and the action row without further wiring.
    val pickLauncher = rememberLauncherForActivityResult(
        MediaPicker.getPickVideo(),
        VideoWatermarkPickLauncher(scope, context, isLoadingVideo, videoView, selectedInputFile, selectedUri)
    )
    // Pauses the preview while a save runs and resumes it afterwards.
    LaunchedEffect(isSaving.value) { videoWatermarkPlaybackSync(videoView, isSaving) }

    // The footer text editor opened from the overlay; while the settings sheet is open, the sheet
    // shows its own editor for the same session. Closing or saving clears the session.
    lineEditSession.value?.takeIf { !showSettingsSheet.value }?.let { sess ->
        SimpleLineEditDialog(
            session = sess,
            onDismiss = { lineEditSession.value = null },
            onConfirm = { text ->
                sess.onSave(text)
                lineEditSession.value = null
            }
        )
    }

    // The title switches as soon as selectedUri is set by a pick.
    FieldCamSecondaryScaffold(
        title = if (selectedUri.value != null) "视频留痕" else "选择视频",
        onBack = onBack,
        subtitle = "预览与保存效果一致，最长 5 分钟",
        breadcrumb = "工具 · 视频加印",
        accent = accentRust,
        headerIcon = Icons.Default.Videocam,
        actions = { TopBarActions(selectedUri, pickLauncher, showSettingsSheet) },
        bottomBar = {
            ActionRowContent(
                showTemplatePanel, isSaving, context, scope, selectedInputFile, videoView, showSaveProgress, saveProgress, viewModel,
            ).invoke()
        },
        overlay = { SettingsSheetContent(viewModel, showSettingsSheet, lineEditSession).invoke(this) },
    ) {
        // The helper returns a composable lambda, and invoke(this) runs it inside the scaffold's
        // content scope. The same pattern is used for the bottom bar and the overlay.
        VideoWatermarkScreenContent(
            selectedUri, pickLauncher, isLoadingVideo, isSaving, videoView, wmOverlayUi,
            wmHeaderCardTitle, wmHeaderCardTheme, wmFestivalThemeVideo, selectedWmStyleForVideo,
            timeText, locationText, watermarkCustomName, customCompanyNameForVideo,
            antiCounterfeitEnabled, antiCounterfeitCode, showSettingsSheet, wmFooterBrandCustom,
            viewModel, lineEditSession, showTemplatePanel, wmTemplateCategory, selectedVideoTemplateId,
        ).invoke(this)
        // showSaveProgress and saveProgress are written by the action row during a save, so this
        // indicator appears under the content only while that flag is true.
        if (showSaveProgress.value) {
            Spacer(Modifier.height(12.dp))
            SaveProgressIndicator(saveProgress)
        }
    }
}
