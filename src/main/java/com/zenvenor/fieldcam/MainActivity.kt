package com.zenvenor.fieldcam

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.FolderSpecial
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.LocalFloatingNavBottomInset
import com.zenvenor.fieldcam.ui.components.NavTabSpec
import com.zenvenor.fieldcam.ui.components.floatingBottomBarContentHeight
import com.zenvenor.fieldcam.ui.components.floatingBottomBarMargin
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.CameraMode
import com.zenvenor.fieldcam.ui.navigation.isPrimaryScreen
import com.zenvenor.fieldcam.ui.navigation.screenFromTag
import com.zenvenor.fieldcam.ui.navigation.toRouteTag
import dev.chrisbanes.haze.HazeState

/**
 * The order must match rootScreens: the tab index chosen here indexes rootScreens directly.
 */
private val navTabs = listOf(
    NavTabSpec("记录", Icons.Filled.Assignment, Icons.Outlined.Assignment),
    NavTabSpec("方案", Icons.Filled.FolderSpecial, Icons.Outlined.FolderSpecial),
    NavTabSpec("工具", Icons.Filled.Build, Icons.Outlined.Build),
    NavTabSpec("我的", Icons.Filled.AccountCircle, Icons.Outlined.AccountCircle),
)

/**
 * It must have the same length and order as navTabs, or the tab at index i will open the wrong
 * screen or go out of range.
 */
private val rootScreens = listOf(
    AppScreen.Record,
    AppScreen.Plans,
    AppScreen.FieldTools,
    AppScreen.Settings,
)

@Composable
fun MainScreen() {
    // The route is stored as a String tag so rememberSaveable can keep it across recreation. Every
    // screen change must go through updateScreenTag so the tag stays the single source of truth.
    val currentScreenTag = rememberSaveable { mutableStateOf(AppScreen.Record.toRouteTag()) }
    val currentScreen = currentScreenTag.value.screenFromTag()
    val context = LocalContext.current
    // This is a plain set, not snapshot state, so changing it never triggers recomposition, and it
    // is lost when the Activity is recreated.
    val cameraReturnScreens = remember { mutableSetOf<CameraMode>() }
    var navigationSource by remember { mutableStateOf<String?>(null) }

    // Keyed on the tag, so this runs once after each screen change, not on every recomposition.
    LaunchedEffect(currentScreenTag.value) {
        when {
            // Camera modes are remembered only when the last Measurement entry had no recordId.
            currentScreen is AppScreen.Camera -> {
                if (navigationSource == "FieldTools") {
                    cameraReturnScreens += currentScreen.mode
                }
            }
            // A recordId means entry from Plans. Entering Measurement also drops any camera modes
            // remembered earlier.
            currentScreen is AppScreen.Measurement -> {
                // 标记来源：从方案页进入 vs 直接从工具入口进入
                navigationSource = if (currentScreen.recordId != null) "Plans" else "FieldTools"
                cameraReturnScreens.clear()
            }
            // The watermark pages keep both navigationSource and cameraReturnScreens as they are.
            currentScreen == AppScreen.ImageWatermark -> {
                // 保持 navigationSource 用于后续返回
            }
            currentScreen == AppScreen.VideoWatermark -> {
                // 同上
            }
            currentScreen == AppScreen.BatchWatermark -> {
                // 同上
            }
            currentScreen is AppScreen.Record ||
                currentScreen is AppScreen.Plans ||
                currentScreen is AppScreen.FieldTools ||
                currentScreen is AppScreen.Settings -> {
                // Returning to any root tab drops remembered camera modes.
                cameraReturnScreens.clear()
                // 不清除 navigationSource，回到工具页后仍需记住来源
            }
            else -> cameraReturnScreens.clear()
        }
    }

    // Set just before each move to Templates so that back and onBack return to the caller. It
    // defaults to Record until some entry sets it.
    var templateReturnTag by rememberSaveable { mutableStateOf(AppScreen.Record.toRouteTag()) }
    // Derived again on every composition from the saved tag.
    val templateReturnRootScreen = templateReturnTag.screenFromTag()
    var templateInitialTabIndex by rememberSaveable { mutableIntStateOf(0) }
    var templatePageTitle by rememberSaveable { mutableStateOf<String?>(null) }
    var templatePageSubtitle by rememberSaveable { mutableStateOf<String?>(null) }
    var templateSingleCategoryOnly by rememberSaveable { mutableStateOf(false) }
    // Overwritten with the FieldTools tag by each FieldTools entry before the screen changes, so
    // back returns there.
    var imageWatermarkReturnTag by rememberSaveable { mutableStateOf(AppScreen.ImageWatermark.toRouteTag()) }
    val imageWatermarkReturnScreen = imageWatermarkReturnTag.screenFromTag()
    var videoWatermarkReturnTag by rememberSaveable { mutableStateOf(AppScreen.VideoWatermark.toRouteTag()) }
    val videoWatermarkReturnScreen = videoWatermarkReturnTag.screenFromTag()
    var batchWatermarkReturnTag by rememberSaveable { mutableStateOf(AppScreen.BatchWatermark.toRouteTag()) }
    val batchWatermarkReturnScreen = batchWatermarkReturnTag.screenFromTag()
    // Camera and WatermarkEdit receive this same instance, so the selected tool tab carries over
    // between them.
    val cameraViewModel: CameraViewModel = viewModel()
    // Decides three things at once: whether the floating bar is drawn, whether a haze source is
    // provided, and which bottom inset the screens receive.
    val hideBottomNav = when (currentScreen) {
        is AppScreen.Camera,
        is AppScreen.Measurement,
        AppScreen.WatermarkEdit,
        AppScreen.ImageToPdf,
        AppScreen.ImageWatermark,
        AppScreen.VideoWatermark,
        AppScreen.BatchWatermark,
        AppScreen.Templates,
        -> true
        else -> false
    }
    val configuration = LocalConfiguration.current
    // Counts distinct screen changes. The effect also runs on first composition, when
    // previousScreen is null, so opening on Record sets it to 1, and Record to Camera makes it 2.
    var lastNavigationAt by remember { mutableStateOf(0) }
    var previousScreen by remember { mutableStateOf<AppScreen?>(null) }
    LaunchedEffect(currentScreen) {
        // The guard keeps the count from rising when the effect restarts without a real change of
        // screen.
        if (previousScreen != currentScreen) {
            previousScreen = currentScreen
            lastNavigationAt++
        }
    }

    // 拍摄页（包括模式行/设置面板）系统返回 → 回到 Record
    BackHandler(enabled = currentScreen is AppScreen.Camera) {
        // This matches the Camera screen's own onBack, which also goes to Record.
        updateScreenTag(AppScreen.Record, currentScreenTag)
    }
    // 测量页系统返回 → 回到 FieldTools
    BackHandler(enabled = currentScreen is AppScreen.Measurement) {
        // This matches Measurement's onBack and onComplete, which also go to FieldTools.
        updateScreenTag(AppScreen.FieldTools, currentScreenTag)
    }
    // 从水印编辑页返回：按当前选中的工具模式回到拍摄页
    val cameraSelectedToolMode by cameraViewModel.cameraSelectedTab.collectAsState()
    // Tool tab 0 maps to Watermark and tab 1 to CrackComparator; any other index falls back to
    // Watermark. selectCameraMode then writes mode.tabIndex back to the view model.
    BackHandler(enabled = currentScreen == AppScreen.WatermarkEdit) {
        selectCameraMode(
            cameraViewModel,
            currentScreenTag,
            when (cameraSelectedToolMode) {
                0 -> CameraMode.Watermark
                1 -> CameraMode.CrackComparator
                else -> CameraMode.Watermark
            },
        )
    }
    // 图转 PDF 页系统返回 → 回到 FieldTools
    BackHandler(enabled = currentScreen == AppScreen.ImageToPdf) {
        updateScreenTag(AppScreen.FieldTools, currentScreenTag)
    }
    // 水印相关页面系统返回 → 回到进入前的页面
    BackHandler(enabled = currentScreen == AppScreen.ImageWatermark) {
        // Reads the return tag saved when the page was opened, so this handler and the screen's
        // onBack go to the same place.
        updateScreenTag(imageWatermarkReturnScreen, currentScreenTag)
    }
    BackHandler(enabled = currentScreen == AppScreen.VideoWatermark) {
        updateScreenTag(videoWatermarkReturnScreen, currentScreenTag)
    }
    BackHandler(enabled = currentScreen == AppScreen.BatchWatermark) {
        updateScreenTag(batchWatermarkReturnScreen, currentScreenTag)
    }
    BackHandler(enabled = currentScreen == AppScreen.Templates) {
        updateScreenTag(templateReturnRootScreen, currentScreenTag)
    }
    // 系统返回：连按两次退出
    val isOnPrimaryScreen = currentScreen.isPrimaryScreen()
    // Plain remember, so the double-press window resets if the Activity is recreated.
    var lastBackPressedAt by remember { mutableLongStateOf(0L) }
    // Handlers composed later take precedence, so if isPrimaryScreen ever overlaps one of the
    // screen-specific conditions above, this handler wins.
    BackHandler(enabled = isOnPrimaryScreen) {
        // lastBackPressedAt starts at 0, so the first press always shows the toast. Pressing at t
        // and again at t+1500 finishes the Activity. Pressing at t+2500 shows the toast again and
        // restarts the window.
        val now = System.currentTimeMillis()
        if (now - lastBackPressedAt < 2000) {
            // 2 秒内再次返回，退出应用
            (context as? Activity)?.finish()
        } else {
            lastBackPressedAt = now
            android.widget.Toast.makeText(context, "再按一次退出应用", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    // 底部 tab：根据当前页面确定选中状态，方案设置页归属到方案 tab
    val selectedTabIndex = when {
        // indexOf returns -1 for any screen not in rootScreens, so coerceAtLeast(0) highlights the
        // first tab. Templates is counted under the Plans tab instead.
        currentScreen == AppScreen.Templates -> rootScreens.indexOf(AppScreen.Plans).coerceAtLeast(0)
        else -> rootScreens.indexOf(currentScreen).coerceAtLeast(0)
    }
    // 统一的底部安全区高度（悬浮栏高度 + 间距 + 系统导航条），供所有页面底部避让
    val bottomBarReserveHeight = floatingBottomBarContentHeight + floatingBottomBarMargin +
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // Haze state used by the floating bottom bar for its blur.
    val hazeState = remember { HazeState() }

    MainSystemBarStyle()

    // Screens are all passed bottomInset = 0.dp and read this local instead. Without the bar, only
    // the system navigation bar is reserved.
    val floatingNavBottomInset = if (!hideBottomNav) {
        // 悬浮栏内容高度 + 上下边距 + 系统导航条高度，作为各 Screen bottomInset 的额外补偿
        bottomBarReserveHeight
    } else {
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    }

    // The inset is provided above the Scaffold, so every screen and the bar overlay read the same
    // value.
    androidx.compose.runtime.CompositionLocalProvider(LocalFloatingNavBottomInset provides floatingNavBottomInset) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Zero content insets stop Scaffold from padding for system bars, because bottom spacing
        // comes from LocalFloatingNavBottomInset instead.
        Scaffold(
            contentWindowInsets = WindowInsets(0),
        ) { contentPadding ->
            Box(modifier = Modifier.padding(contentPadding)) {
                // 当浮动导航栏隐藏时，不提供模糊源
                CompositionLocalProvider(LocalHazeState provides if (hideBottomNav) null else hazeState) {
                // Each branch wires its callbacks only through updateScreenTag and the saved
                // return tags, so the back targets defined here stay in step with the BackHandlers
                // above.
                when (val screen = currentScreen) {
                    is AppScreen.Record -> RecordScreen(
                        bottomInset = 0.dp,
                    )
                    is AppScreen.Camera -> CameraScreen(
                        mode = screen.mode,
                        runTemplate = screen.runTemplate,
                        forceCapture = screen.forceCapture,
                        onBack = {
                            updateScreenTag(AppScreen.Record, currentScreenTag)
                        },
                        onOpenRecord = { updateScreenTag(AppScreen.Record, currentScreenTag) },
                        onSwitchToTimelapse = { updateScreenTag(AppScreen.Camera(CameraMode.Timelapse), currentScreenTag) },
                        onOpenPlans = { updateScreenTag(AppScreen.Plans, currentScreenTag) },
                        onOpenPlanSetup = { id, tab, title, subtitle, singleCategony ->
                            templateReturnTag = screen.toRouteTag()
                            templateInitialTabIndex = tab
                            templatePageTitle = title
                            templatePageSubtitle = subtitle
                            templateSingleCategoryOnly = singleCategony
                            updateScreenTag(AppScreen.Templates, currentScreenTag)
                        },
                        onOpenSensors = { updateScreenTag(AppScreen.Sensors, currentScreenTag) },
                        onOpenWatermarkTemplateSetup = { id ->
                            templateReturnTag = screen.toRouteTag()
                            updateScreenTag(AppScreen.Templates, currentScreenTag)
                        },
                        onOpenMeasurement = { mode, record ->
                            updateScreenTag(AppScreen.Measurement(mode, record), currentScreenTag)
                        },
                        viewModel = cameraViewModel,
                        ratio = worktoolsCurrentRatioForMode(screen.mode),
                        onSwitchRatio = { cameraViewModel.onSwitchRatio(it) },
                        onSwitchMode = { cameraViewModel.onSwitchMode(it) },
                        onStartWorktool = {
                            cameraViewModel.onWorktoolStart(
                                screen.mode,
                                worktoolsCurrentRatioForMode(screen.mode),
                            )
                        },
                        recentRecords = cameraViewModel.recentRecords.collectAsState().value,
                        recordCount = cameraViewModel.recordCount.collectAsState().value,
                        hasSensorProfile = cameraViewModel.hasSensorProfile.collectAsState().value,
                        hasCalibration = cameraViewModel.hasCalibration.collectAsState().value,
                        modifier = Modifier.fillMaxSize(),
                        onOpenWatermarkEdit = { updateScreenTag(AppScreen.WatermarkEdit, currentScreenTag) },
                        selectedToolMode = cameraSelectedToolMode,
                        onSelectToolMode = { cameraViewModel.setCameraSelectedTab(it) },
                        outerHorizontalPadding = 0.dp,
                        bottomInset = 0.dp,
                    )
                    // The on-screen back here always opens Watermark mode, while the system back
                    // handler above follows the selected tool tab.
                    AppScreen.WatermarkEdit -> WatermarkEditScreen(
                        viewModel = cameraViewModel,
                        selectedTabIndex = cameraSelectedToolMode,
                        onSelectTab = { cameraViewModel.setCameraSelectedTab(it) },
                        onBack = {
                            updateScreenTag(
                                AppScreen.Camera(CameraMode.Watermark),
                                currentScreenTag,
                            )
                        },
                        onOpenRecord = { updateScreenTag(AppScreen.Record, currentScreenTag) },
                        onOpenPlans = { updateScreenTag(AppScreen.Plans, currentScreenTag) },
                        onOpenWatermarkTemplateSetup = { id ->
                            templateReturnTag = screen.toRouteTag()
                            updateScreenTag(AppScreen.Templates, currentScreenTag)
                        },
                        onOpenSensors = {},
                        onOpenMeasurement = { mode, record ->
                            updateScreenTag(AppScreen.Measurement(mode, record), currentScreenTag)
                        },
                        onStartCapture = {
                            cameraViewModel.onWorktoolStart(CameraMode.Watermark, null)
                            updateScreenTag(
                                AppScreen.Camera(CameraMode.Watermark, forceCapture = true),
                                currentScreenTag,
                            )
                        },
                        hasCalibration = cameraViewModel.hasCalibration.collectAsState().value,
                        bottomInset = 0.dp,
                    )
                    is AppScreen.Measurement -> MeasurementAdapter.Content(
                        mode = screen.mode,
                        record = screen.recordId,
                        onBack = {
                            updateScreenTag(AppScreen.FieldTools, currentScreenTag)
                        },
                        onComplete = { record ->
                            updateScreenTag(AppScreen.FieldTools, currentScreenTag)
                        },
                        onOpenMeasurement = { mode, record ->
                            updateScreenTag(AppScreen.Measurement(mode, record), currentScreenTag)
                        },
                        onOpenPlans = { updateScreenTag(AppScreen.Plans, currentScreenTag) },
                        onOpenRecord = { updateScreenTag(AppScreen.Record, currentScreenTag) },
                        isAutoCaptureEnabled = { true },
                        bottomInset = 0.dp,
                    )
                    is AppScreen.Plans -> com.zenvenor.fieldcam.ui.plans.PlansScreen(
                        onOpenPlanSetup = {  id, tabIndex, pageTitle, pageSubtitle, singleCategoryOnly -> 
                            templateReturnTag = screen.toRouteTag()
                            templateInitialTabIndex = tabIndex
                            templatePageTitle = pageTitle
                            templatePageSubtitle = pageSubtitle
                            templateSingleCategoryOnly = singleCategoryOnly
                            updateScreenTag(AppScreen.Templates, currentScreenTag)
                        },
                        onOpenSensors = { updateScreenTag(AppScreen.Sensors, currentScreenTag) },
                        onOpenWatermarkTemplateSetup = { templateReturnTag = screen.toRouteTag(); updateScreenTag(AppScreen.Templates, currentScreenTag) },
                        onOpenReview = { record -> updateScreenTag(AppScreen.Review(record), currentScreenTag) },
                        onOpenCalibration = { record -> updateScreenTag(AppScreen.Calibration(record), currentScreenTag) },
                        onOpenMeasurement = { mode, record ->
                            updateScreenTag(AppScreen.Measurement(mode, record), currentScreenTag)
                        },
                        onCaptureAngle = { record ->
                            cameraViewModel.onAngleStart(record ?: return@PlansScreen)
                            updateScreenTag(
                                AppScreen.Camera(
                                    CameraMode.Angle,
                                    runTemplate = true,
                                    forceCapture = true,
                                    recordId = record,
                                ),
                                currentScreenTag,
                            )
                        },
                        onCaptureSurvey = { record ->
                            cameraViewModel.onSurveyStart(record ?: return@PlansScreen)
                            updateScreenTag(
                                AppScreen.Camera(
                                    CameraMode.Survey,
                                    runTemplate = true,
                                    forceCapture = true,
                                    recordId = record,
                                ),
                                currentScreenTag,
                            )
                        },
                        onOpenExportOptions = { record -> updateScreenTag(AppScreen.ExportOptions(record), currentScreenTag) },
                        onCaptureArTrack = { record ->
                            cameraViewModel.onArTrackStart(record ?: return@PlansScreen)
                            updateScreenTag(
                                AppScreen.Camera(
                                    CameraMode.ArTrack,
                                    runTemplate = true,
                                    forceCapture = true,
                                    recordId = record,
                                ),
                                currentScreenTag,
                            )
                        },
                        onResumeCapture = { mode, record ->
                            cameraViewModel.onResumeStart(mode, record ?: return@PlansScreen)
                            updateScreenTag(
                                AppScreen.Camera(mode, runTemplate = true, forceCapture = true, recordId = record),
                                currentScreenTag,
                            )
                        },
                        bottomInset = 0.dp,
                    )
                    is AppScreen.Review -> com.zenvenor.fieldcam.ui.review.ReviewScreen(
                        recordId = screen.recordId,
                        onOpenCalibration = { updateScreenTag(AppScreen.Calibration(screen.recordId), currentScreenTag) },
                        onOpenExportOptions = { record ->
                            updateScreenTag(AppScreen.ExportOptions(record), currentScreenTag)
                        },
                        onOpenArTrack = {
                            cameraViewModel.onArTrackStart(screen.recordId)
                            updateScreenTag(
                                AppScreen.Camera(
                                    CameraMode.ArTrack,
                                    runTemplate = true,
                                    forceCapture = true,
                                    recordId = screen.recordId,
                                ),
                                currentScreenTag,
                            )
                        },
                        onOpenMeasurement = { mode, record ->
                            updateScreenTag(AppScreen.Measurement(mode, record), currentScreenTag)
                        },
                        onBack = { updateScreenTag(AppScreen.Plans, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    // Each watermark entry stores FieldTools as its return tag before switching
                    // screens.
                    AppScreen.FieldTools -> FieldToolsScreen(
                        onOpenMeasurement = { updateScreenTag(AppScreen.Measurement(it), currentScreenTag) },
                        onOpenPlans = { updateScreenTag(AppScreen.Plans, currentScreenTag) },
                        onOpenImageWatermark = { 
                            imageWatermarkReturnTag = AppScreen.FieldTools.toRouteTag()
                            updateScreenTag(AppScreen.ImageWatermark, currentScreenTag) 
                        },
                        onOpenVideoWatermark = {
                            videoWatermarkReturnTag = AppScreen.FieldTools.toRouteTag()
                            updateScreenTag(AppScreen.VideoWatermark, currentScreenTag)
                        },
                        onOpenBatchWatermark = {
                            batchWatermarkReturnTag = AppScreen.FieldTools.toRouteTag()
                            updateScreenTag(AppScreen.BatchWatermark, currentScreenTag)
                        },
                        onOpenWatermarkEdit = { updateScreenTag(AppScreen.WatermarkEdit, currentScreenTag) },
                        onOpenProjectReview = { updateScreenTag(AppScreen.ProjectReview, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    // Settings opens its sub-pages directly; their onBack always returns to
                    // Settings.
                    AppScreen.Settings -> SettingsScreen(
                        bottomInset = 0.dp,
                        onOpenAccountSettings = { updateScreenTag(AppScreen.AccountSettings, currentScreenTag) },
                        onOpenLogoSettings = { updateScreenTag(AppScreen.LogoSettings, currentScreenTag) },
                    )
                    AppScreen.AccountSettings -> com.zenvenor.fieldcam.ui.settings.AccountSettingsScreen(
                        onBack = { updateScreenTag(AppScreen.Settings, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    AppScreen.LogoSettings -> com.zenvenor.fieldcam.ui.settings.LogoSettingsScreen(
                        onBack = { updateScreenTag(AppScreen.Settings, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    AppScreen.ImageWatermark -> com.zenvenor.fieldcam.ui.units.ImageWatermarkScreen(
                        onBack = { 
                            updateScreenTag(imageWatermarkReturnScreen, currentScreenTag)
                        },
                        bottomInset = 0.dp,
                    )
                    AppScreen.VideoWatermark -> com.zenvenor.fieldcam.ui.units.VideoWatermarkScreen(
                        onBack = {
                            updateScreenTag(videoWatermarkReturnScreen, currentScreenTag)
                        },
                        bottomInset = 0.dp,
                    )
                    AppScreen.BatchWatermark -> com.zenvenor.fieldcam.ui.units.BatchWatermarkScreen(
                        onBack = {
                            updateScreenTag(batchWatermarkReturnScreen, currentScreenTag)
                        },
                        bottomInset = 0.dp,
                    )
                    // Entries that only set templateReturnTag leave the tab index, title, subtitle
                    // and single-category flag at whatever the last plan-setup entry stored.
                    AppScreen.Templates -> TemplatesScreen(
                        initialTab = templateInitialTabIndex,
                        pageTitle = templatePageTitle,
                        pageSubtitle = templatePageSubtitle,
                        singleCategoryOnly = templateSingleCategoryOnly,
                        onBack = { updateScreenTag(templateReturnRootScreen, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    // Sensors always returns to Record, whichever screen opened it.
                    AppScreen.Sensors -> com.zenvenor.fieldcam.ui.sensors.SensorsScreen(
                        onBack = { updateScreenTag(AppScreen.Record, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    is AppScreen.Calibration -> com.zenvenor.fieldcam.ui.calibration.CalibrationScreen(
                        recordId = screen.recordId,
                        onBack = {
                            if (screen.recordId != null) updateScreenTag(AppScreen.Plans, currentScreenTag)
                            else updateScreenTag(AppScreen.Settings, currentScreenTag)
                        },
                        bottomInset = 0.dp,
                    )
                    is AppScreen.ExportOptions -> com.zenvenor.fieldcam.ui.export.ExportOptionsScreen(
                        recordId = screen.recordId,
                        onBack = {
                            updateScreenTag(
                                AppScreen.Plans,
                                currentScreenTag,
                            )
                        },
                        onExported = { updateScreenTag(AppScreen.Plans, currentScreenTag) },
                        bottomInset = 0.dp,
                    )
                    // Only crack, angle and level records open a measurement, each with its linked
                    // record id.
                    AppScreen.ProjectReview -> {
                        EnhancedProjectReviewScreen(
                            onBack = { updateScreenTag(AppScreen.FieldTools, currentScreenTag) },
                            onOpenMeasurement = { record ->
                                when (record.sourceType) {
                                    "crack" -> updateScreenTag(
                                        AppScreen.Measurement(
                                            mode = CameraMode.CrackComparator,
                                            recordId = record.linkedRecordId
                                        ),
                                        currentScreenTag
                                    )
                                    "angle" -> updateScreenTag(
                                        AppScreen.Measurement(
                                            mode = CameraMode.Angle,
                                            recordId = record.linkedRecordId
                                        ),
                                        currentScreenTag
                                    )
                                    "level" -> updateScreenTag(
                                        AppScreen.Measurement(
                                            mode = CameraMode.Level,
                                            recordId = record.linkedRecordId
                                        ),
                                        currentScreenTag
                                    )
                                    else -> {
                                        /* 无附属测量，不导航 */
                                    }
                                }
                            },
                        )
                    }
                }
                }
            }
        }
        // The bar is drawn after the Scaffold in the same Box, so it floats over the bottom of the
        // content rather than taking space from it.
        if (!hideBottomNav) {
            ZenveNorBottomNavigationBar(
                items = navTabs,
                selectedIndex = selectedTabIndex,
                onSelect = { index ->
                    if (index != selectedTabIndex) {
                        updateScreenTag(rootScreens[index], currentScreenTag)
                    }
                },
                modifier = Modifier.align(Alignment.BottomCenter),
                hazeState = hazeState,
            )
        }
    }
    }
}

/**
 * Converts the screen to its tag, so the saved state only ever holds a String.
 */
private fun updateScreenTag(screen: AppScreen, tagHolder: MutableState<String>) {
    tagHolder.value = screen.toRouteTag()
}

// 沉浸式状态栏：每次成功重组后刷新一次系统栏样式
@Composable
private fun MainSystemBarStyle() {
    val view = LocalView.current
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition of this composable. It is skipped
        // in edit mode, where no real window exists.
        SideEffect {
            // If the context does not resolve to an Activity, the window is null and the style is
            // left unchanged.
            val window = com.zenvenor.fieldcam.util.findActivity(view.context)?.window
            if (window != null) {
                com.zenvenor.fieldcam.util.restoreSystemBarStyle(window)
            }
        }
    }
}

private fun selectCameraMode(
    viewModel: CameraViewModel,
    tagHolder: MutableState<String>,
    mode: CameraMode,
) {
    // The view model tab is set before the route changes, so the camera screen opens with the
    // matching tool tab selected.
    viewModel.setCameraSelectedTab(mode.tabIndex)
    updateScreenTag(AppScreen.Camera(mode), tagHolder)
}
