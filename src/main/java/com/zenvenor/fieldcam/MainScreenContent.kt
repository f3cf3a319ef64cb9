/*
 * Draws the app's main area: a full-screen cream Box that shows one screen picked from
 * currentScreen, with an optional floating bottom navigation bar over it. The callbacks handed to
 * each screen are built by factory functions from the MutableState holders passed in, such as
 * screenTag, the return tags and the template page settings, so that state stays owned by the
 * caller. The content is wrapped in a key block, so a change to the reset key, orientation, screen
 * size or bar visibility discards and rebuilds the whole content subtree with its remembered
 * state. That content is registered as the haze source, and the bar, drawn after it in the same
 * Box, blurs what lies beneath it.
 */
package com.zenvenor.fieldcam

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FloatingBottomNavBar
import com.zenvenor.fieldcam.ui.components.floatingBottomBarMargin
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.CameraMode
import com.zenvenor.fieldcam.ui.screens.BatchWatermarkScreen
import com.zenvenor.fieldcam.ui.screens.CameraScreen
import com.zenvenor.fieldcam.ui.screens.FieldToolsScreen
import com.zenvenor.fieldcam.ui.screens.ImageToPdfScreen
import com.zenvenor.fieldcam.ui.screens.ImageWatermarkScreen
import com.zenvenor.fieldcam.ui.screens.PlansScreen
import com.zenvenor.fieldcam.ui.screens.RecordScreen
import com.zenvenor.fieldcam.ui.screens.SettingsScreen
import com.zenvenor.fieldcam.ui.screens.TemplateScreen
import com.zenvenor.fieldcam.ui.screens.VideoWatermarkScreen
import com.zenvenor.fieldcam.ui.screens.WatermarkEditScreen
import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind
import com.zenvenor.fieldcam.ui.screens.measurement.compassScreen
import com.zenvenor.fieldcam.ui.screens.measurement.levelScreen
import com.zenvenor.fieldcam.ui.screens.measurement.protractorScreen
import com.zenvenor.fieldcam.ui.screens.measurement.rulerScreen
import com.zenvenor.fieldcam.ui.theme.paperCream
import com.zenvenor.fieldcam.ui.navigation.tag
import dev.chrisbanes.haze.HazeDefaults
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeSource

/**
 * Plain parameters such as currentScreen, selectedTabIndex and the *ReturnScreen values are read
 * once per composition. The MutableState and MutableIntState holders are passed as objects so the
 * callbacks built here can read or write them later. The *ReturnTag holders feed the open-actions,
 * while the matching *ReturnScreen values feed the back-actions.
 */
@Composable
internal fun MainScreenContent(
    configuration: Configuration,
    showBottomBar: Boolean,
    hazeState: HazeState,
    selectedTabIndex: Int,
    screenTag: MutableState<String>,
    layoutResetKey: MutableState<Int>,
    currentScreen: AppScreen,
    viewModel: CameraViewModel,
    imageWatermarkReturnTag: MutableState<String>,
    batchWatermarkReturnTag: MutableState<String>,
    videoWatermarkReturnTag: MutableState<String>,
    templateReturnTag: MutableState<String>,
    templateInitialTabIndex: MutableIntState,
    templatePageTitle: MutableState<String>,
    templatePageSubtitle: MutableState<String>,
    templateSingleCategoryOnly: MutableState<Boolean>,
    imageWatermarkReturnScreen: AppScreen,
    videoWatermarkReturnScreen: AppScreen,
    batchWatermarkReturnScreen: AppScreen,
    templateReturnScreen: AppScreen,
    activityContext: Context,
    cameraTab: State<Int>
) {
    // The outer Box fills the screen with the background color and is the parent the bottom bar
    // aligns to, so the bar is not inside the keyed subtree.
    Box(
        modifier = Modifier.fillMaxSize().background(paperCream)
    ) {
        // Any key change rebuilds the content from scratch. Rotating the device changes
        // orientation, and showing or hiding the bar changes the status-bar padding. Raising
        // layoutResetKey from 3 to 4 also forces a rebuild with the same screen.
        key(
            layoutResetKey.value,
            configuration.orientation,
            configuration.screenWidthDp,
            configuration.screenHeightDp,
            showBottomBar
        ) {
            // The status-bar inset is applied only with the bottom bar shown. This content is the
            // haze source for hazeState; the bar below blurs it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (showBottomBar) Modifier.statusBarsPadding() else Modifier)
                    .hazeSource(state = hazeState)
            ) {
                // The chain is tested top to bottom and only the first match is drawn. A
                // currentScreen that matches no branch leaves the content box empty.
                if (currentScreen == AppScreen.Record) {
                    // The three camera entry points share viewModel and screenTag and differ only
                    // in their factory. Each watermark opener also gets its own return-tag holder.
                    RecordScreen(
                        viewModel = viewModel,
                        onOpenCameraPhoto = selectPhotoModeAction(viewModel, screenTag),
                        onOpenCameraVideo = selectVideoModeAction(viewModel, screenTag),
                        onOpenCameraCollage = selectCollageModeAction(viewModel, screenTag),
                        onOpenPlans = PlansOpenLambda(screenTag),
                        onOpenImageWatermark = ImageWatermarkOpenFromRecord(imageWatermarkReturnTag, screenTag),
                        onOpenBatchWatermark = BatchWatermarkOpenFromRecord(batchWatermarkReturnTag, screenTag),
                        onOpenVideoWatermark = VideoWatermarkOpenFromRecord(videoWatermarkReturnTag, screenTag)
                    )
                } else if (currentScreen == AppScreen.Plans) {
                    // Both template callbacks get the same six holders. Only the factory differs,
                    // so each sets up the template page in its own way.
                    PlansScreen(
                        viewModel = viewModel,
                        onOpenPhotoTemplates = TemplatePackSelectLambda(
                            templateReturnTag,
                            templateInitialTabIndex,
                            templatePageTitle,
                            templatePageSubtitle,
                            templateSingleCategoryOnly,
                            screenTag
                        ),
                        onOpenTemplateLibrary = AllTemplatesOpenLambda(
                            templateReturnTag,
                            templateInitialTabIndex,
                            templatePageTitle,
                            templatePageSubtitle,
                            templateSingleCategoryOnly,
                            screenTag
                        )
                    )
                } else if (currentScreen == AppScreen.FieldTools) {
                    // The batch and video watermark openers here come from different factories
                    // than the Record screen's, though they take the same holders.
                    FieldToolsScreen(
                        onOpenMeasurement = measurementSelectedAction(screenTag),
                        onOpenImageToPdf = openImageToPdfAction(screenTag),
                        onOpenBatchWatermark = openBatchWatermarkAction(batchWatermarkReturnTag, screenTag),
                        onOpenVideoWatermark = openVideoWatermarkAction(videoWatermarkReturnTag, screenTag),
                        onOpenCollage = CollageCameraLambda(viewModel, screenTag)
                    )
                } else if (currentScreen == AppScreen.ImageToPdf) {
                    // The only callback is a back action, built from screenTag alone.
                    ImageToPdfScreen(onBack = openFieldToolsAction(screenTag))
                } else if (currentScreen == AppScreen.ImageWatermark) {
                    // The back action uses imageWatermarkReturnScreen as read in this composition,
                    // not the imageWatermarkReturnTag holder.
                    ImageWatermarkScreen(
                        viewModel = viewModel,
                        onBack = imageWatermarkBackAction(imageWatermarkReturnScreen, screenTag)
                    )
                } else if (currentScreen == AppScreen.VideoWatermark) {
                    // Same pattern as the image watermark screen, using the video return screen.
                    VideoWatermarkScreen(
                        viewModel = viewModel,
                        onBack = videoWatermarkBackAction(videoWatermarkReturnScreen, screenTag)
                    )
                } else if (currentScreen == AppScreen.BatchWatermark) {
                    // Same pattern again, using the batch return screen.
                    BatchWatermarkScreen(
                        viewModel = viewModel,
                        onBack = batchWatermarkBackAction(batchWatermarkReturnScreen, screenTag)
                    )
                } else if (currentScreen == AppScreen.Templates) {
                    // The template settings are read from their holders during composition, so
                    // writing any of them recomposes this screen with new values. embedded is
                    // always true here.
                    TemplateScreen(
                        viewModel = viewModel,
                        embedded = true,
                        initialTabIndex = templateInitialTabIndex.intValue,
                        pageTitle = templatePageTitle.value,
                        pageSubtitle = templatePageSubtitle.value,
                        singleCategoryOnly = templateSingleCategoryOnly.value,
                        onBack = templateScreenBackAction(templateReturnScreen, screenTag)
                    )
                } else if (currentScreen == AppScreen.Settings) {
                    // The two link actions are built from activityContext rather than screenTag.
                    SettingsScreen(
                        onOpenPrivacyPolicy = openPrivacyPolicyAction(activityContext),
                        onOpenUserAgreement = openUserAgreementAction(activityContext)
                    )
                } else if (currentScreen is AppScreen.Camera) {
                    // The `is` check smart-casts currentScreen, so mode is read straight from it.
                    val mode = currentScreen.mode
                    // The watermark openers receive currentScreen itself, along with their
                    // return-tag holder.
                    CameraScreen(
                        viewModel = viewModel,
                        mode = mode,
                        onBack = openRecordAction(screenTag),
                        onEditWatermark = openWatermarkEditAction(screenTag),
                        onOpenImageWatermark = ImageWatermarkOpenFromScreen(currentScreen, imageWatermarkReturnTag, screenTag),
                        onOpenVideoWatermark = VideoWatermarkOpenFromScreen(currentScreen, videoWatermarkReturnTag, screenTag)
                    )
                } else if (currentScreen == AppScreen.WatermarkEdit) {
                    // The back target comes from the cameraTab State at the time the factory runs,
                    // not from a camera mode stored when this screen was opened.
                    WatermarkEditScreen(
                        viewModel = viewModel,
                        // Back to the camera in the mode of the selected camera tab.
                        onBack = CameraTabSelectLambda(cameraTab, viewModel, screenTag)
                    )
                } else if (currentScreen is AppScreen.Measurement) {
                    // Bumping the reset key rebuilds the keyed layout on return
                    val backToFieldTools = remember(screenTag) { BackToFieldToolsLambda(layoutResetKey, screenTag) }
                    // backToFieldTools is remembered against the screenTag holder, so the same
                    // callback is reused across recompositions while that holder object is
                    // unchanged. The else branch draws nothing for any other kind.
                    when (currentScreen.kind) {
                        MeasurementKind.Ruler -> rulerScreen(backToFieldTools)
                        MeasurementKind.Protractor -> protractorScreen(backToFieldTools)
                        MeasurementKind.Compass -> compassScreen(backToFieldTools)
                        MeasurementKind.Level -> levelScreen(backToFieldTools)
                        else -> {}
                    }
                }
            }
        }
        // The bar is drawn only when showBottomBar is true. Because it comes after the keyed
        // content in the Box, it is drawn on top of that content.
        if (showBottomBar) {
            // The clearance is the navigation-bar inset plus floatingBottomBarMargin. For example,
            // with a 24dp inset the bar's bottom edge sits 24dp plus that margin above the screen
            // bottom.
            val bottomBarClearance = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
                floatingBottomBarMargin
            // Tab selection is built from screenTag only, while the highlighted tab comes from the
            // caller's selectedTabIndex. The tint keeps 70 percent of paperCream's alpha, so an
            // opaque cream at alpha 1.0 becomes 0.7. An Unspecified color is passed through
            // unchanged.
            FloatingBottomNavBar(
                tabs = navTabs,
                selectedIndex = selectedTabIndex,
                onSelect = TabSelectLambda(screenTag),
                hazeState = hazeState,
                hazeStyle = HazeStyle(
                    // Translucent cream tint over the blurred content
                    tint = HazeTint(if (paperCream != Color.Unspecified) paperCream.copy(alpha = paperCream.alpha * 0.7f) else paperCream),
                    blurRadius = HazeDefaults.blurRadius,
                    noiseFactor = 0.15f
                ),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -bottomBarClearance)
                    .padding(horizontal = 20.dp)
            )
        }
    }
}
