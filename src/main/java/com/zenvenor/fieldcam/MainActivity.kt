/*
 * Hosts the app's single Compose root, which keeps the current route as a saveable string tag and
 * decodes it into an AppScreen on every composition. Screens navigate by writing new tags into the
 * holders passed down to MainScreenContent, and the per-screen return tags record where back
 * should lead. Each secondary screen gets its own BackHandler that restores a parent or stored
 * return route, and primary screens share a double-press exit action. Whether the bottom bar is
 * shown decides the bottom inset provided to all content. selectCameraMode updates the shared
 * CameraViewModel before it changes the route.
 */
package com.zenvenor.fieldcam

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.FolderSpecial
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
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

/** The app's one activity: it hosts [MainScreen], which routes every screen of the app. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All navigation state lives in MainScreen's rememberSaveable holders, so the current
        // route and return routes are restored when the activity is recreated.
        setContent { MainScreen() }
    }
}
/**
 * Kept in the same order as rootScreens, because the selected tab index is computed against
 * rootScreens and then used for these tabs.
 */
internal val navTabs = listOf(
    NavTabSpec("记录", Icons.Filled.Assignment, Icons.Outlined.Assignment),
    NavTabSpec("方案", Icons.Filled.FolderSpecial, Icons.Outlined.FolderSpecial),
    NavTabSpec("工具", Icons.Filled.Build, Icons.Outlined.Build),
    NavTabSpec("我的", Icons.Filled.AccountCircle, Icons.Outlined.AccountCircle),
)

/**
 * Roots of the four bottom tabs; any screen not in this list maps to tab 0 when the selected index
 * is computed.
 */
internal val rootScreens = listOf(
    AppScreen.Record,
    AppScreen.Plans,
    AppScreen.FieldTools,
    AppScreen.Settings,
)

@Composable
fun MainScreen() {
    // The route is stored as a String tag so rememberSaveable can put it in the saved state bundle
    // without a custom saver; screenFromTag turns it back into an AppScreen on each recomposition.
    val currentScreenTag = rememberSaveable(init = ScreenTagInitializer)
    val currentScreen = screenFromTag(currentScreenTag.value)
    val context = LocalContext.current

    // Set just before each move to Templates so that back and onBack return to the caller. It
    // defaults to Plans until some entry sets it.
    val templateReturnTag = rememberSaveable(init = TemplateReturnTagInitializer)
    val templateReturnRootScreen = screenFromTag(templateReturnTag.value)
    // These four values configure the Templates screen and are saved along with its return tag, so
    // a recreated Templates page keeps its title, subtitle, starting tab and category mode.
    val templateInitialTabIndex = rememberSaveable(init = TemplateInitialTabIndexInitializer)
    val templatePageTitle = rememberSaveable(init = TemplatePageTitleInitializer)
    val templatePageSubtitle = rememberSaveable(init = TemplatePageSubtitleInitializer)
    val templateSingleCategoryOnly = rememberSaveable(init = TemplateSingleCategoryOnlyInitializer)
    // Overwritten by each entry before the screen changes, so back returns there.
    val imageWatermarkReturnTag = rememberSaveable(init = ImageWatermarkReturnTagInitializer)
    val imageWatermarkReturnScreen = screenFromTag(imageWatermarkReturnTag.value)
    val videoWatermarkReturnTag = rememberSaveable(init = VideoWatermarkReturnTagInitializer)
    val videoWatermarkReturnScreen = screenFromTag(videoWatermarkReturnTag.value)
    val batchWatermarkReturnTag = rememberSaveable(init = BatchWatermarkReturnTagInitializer)
    val batchWatermarkReturnScreen = screenFromTag(batchWatermarkReturnTag.value)
    // Camera and WatermarkEdit receive this same instance, so the selected camera tab carries over
    // between them.
    val cameraViewModel: CameraViewModel = viewModel()
    // Observed here so the WatermarkEdit back handler can reopen the camera in whichever mode tab
    // is currently selected.
    val cameraTab = cameraViewModel.cameraSelectedTab.collectAsState()
    // Camera and Measurement are matched with is because they are type checks on screens that may
    // carry data, such as Camera(mode); the others are compared by equality.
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
    // Bumped when a measurement screen is left, so the content rebuilds its layout.
    val layoutResetKey = remember { mutableStateOf(0) }
    // Holds the screen seen before the latest change, so measurementExitEffect can compare old and
    // new screens; the effect below restarts each time currentScreen changes.
    val previousScreen = remember { mutableStateOf<AppScreen?>(null) }
    LaunchedEffect(currentScreen) {
        measurementExitEffect(currentScreen, context, previousScreen, layoutResetKey)
    }
    // Primary tabs already entered once; the navigation ad hook posts for each only the first time.
    val insertedTabRoutes = remember { mutableSetOf<String>() }
    // This effect is keyed on the raw tag string, so it restarts whenever the route changes,
    // including a switch between two Camera modes that share one screen type.
    val previousScreenTag = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(
        currentScreenTag.value,
        block = mainScreenTagEffect(currentScreen, insertedTabRoutes, context, previousScreenTag, currentScreenTag),
    )

    // 拍摄页（包括模式行/设置面板）系统返回 → 回到 Record
    BackHandler(enabled = currentScreen is AppScreen.Camera, onBack = SetRecordScreenTagAction(currentScreenTag))
    // 测量页系统返回 → 回到 FieldTools
    BackHandler(
        enabled = currentScreen is AppScreen.Measurement,
        onBack = BackToFieldToolsLambda(layoutResetKey, currentScreenTag),
    )
    // 从水印编辑页返回：按当前选中的拍摄模式回到拍摄页
    BackHandler(
        enabled = currentScreen == AppScreen.WatermarkEdit,
        onBack = SelectCameraModeAction(cameraViewModel, currentScreenTag, cameraTab),
    )
    // 图转 PDF 页系统返回 → 回到 FieldTools
    BackHandler(enabled = currentScreen == AppScreen.ImageToPdf, onBack = SetFieldToolsScreenTagAction(currentScreenTag))
    // 水印相关页面系统返回 → 回到进入前的页面
    BackHandler(
        enabled = currentScreen == AppScreen.ImageWatermark,
        onBack = BackFromImageWatermarkAction(imageWatermarkReturnScreen, currentScreenTag),
    )
    BackHandler(
        enabled = currentScreen == AppScreen.VideoWatermark,
        onBack = BackFromVideoWatermarkAction(videoWatermarkReturnScreen, currentScreenTag),
    )
    BackHandler(
        enabled = currentScreen == AppScreen.BatchWatermark,
        onBack = BackFromBatchWatermarkAction(batchWatermarkReturnScreen, currentScreenTag),
    )
    // Templates returns to templateReturnRootScreen, which is Plans unless an entry point stored
    // another tag before it navigated here.
    BackHandler(
        enabled = currentScreen == AppScreen.Templates,
        onBack = templateScreenBackAction(templateReturnRootScreen, currentScreenTag),
    )
    // 系统返回：连按两次退出
    val isOnPrimaryScreen = currentScreen.isPrimaryScreen()
    // Kept across recompositions by remember, so backPressAction can compare each back press with
    // the time of the one before it.
    val lastBackPressedAt = remember { mutableLongStateOf(0L) }
    BackHandler(enabled = isOnPrimaryScreen, onBack = backPressAction(context, lastBackPressedAt))

    // 底部 tab：根据当前页面确定选中状态，方案设置页归属到方案 tab
    val selectedTabIndex = when {
        // Templates highlights the Plans tab. indexOf gives -1 for screens not in rootScreens, and
        // coerceAtLeast(0) turns that into the Record tab; for example, FieldTools gives 2, and
        // Camera gives -1, which becomes 0.
        currentScreen == AppScreen.Templates -> rootScreens.indexOf(AppScreen.Plans).coerceAtLeast(0)
        else -> rootScreens.indexOf(currentScreen).coerceAtLeast(0)
    }
    // 统一的底部安全区高度（悬浮栏高度 + 间距 + 系统导航条），供所有页面底部避让
    val bottomBarReserveHeight = floatingBottomBarContentHeight + floatingBottomBarMargin +
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // Haze state used by the floating bottom bar for its blur.
    val hazeState = remember { HazeState() }

    MainSystemBarStyle()

    // Without the bar, only the system navigation bar is reserved.
    val floatingNavBottomInset = if (!hideBottomNav) {
        // 悬浮栏内容高度 + 上下边距 + 系统导航条高度，作为各 Screen bottomInset 的额外补偿
        bottomBarReserveHeight
    } else {
        // With the floating bar hidden, screens only need to clear the system navigation bar, so
        // the bar height and margin are left out.
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    }

    // The inset is provided above the content, so every screen and the bar overlay read the same
    // value.
    CompositionLocalProvider(LocalFloatingNavBottomInset provides floatingNavBottomInset) {
        // The mutable holders are passed in as they are, so child screens navigate and set return
        // targets by writing them directly. The decoded return screens are passed alongside for
        // their own back buttons.
        MainScreenContent(
            configuration = configuration,
            showBottomBar = !hideBottomNav,
            hazeState = hazeState,
            selectedTabIndex = selectedTabIndex,
            screenTag = currentScreenTag,
            layoutResetKey = layoutResetKey,
            currentScreen = currentScreen,
            viewModel = cameraViewModel,
            imageWatermarkReturnTag = imageWatermarkReturnTag,
            batchWatermarkReturnTag = batchWatermarkReturnTag,
            videoWatermarkReturnTag = videoWatermarkReturnTag,
            templateReturnTag = templateReturnTag,
            templateInitialTabIndex = templateInitialTabIndex,
            templatePageTitle = templatePageTitle,
            templatePageSubtitle = templatePageSubtitle,
            templateSingleCategoryOnly = templateSingleCategoryOnly,
            imageWatermarkReturnScreen = imageWatermarkReturnScreen,
            videoWatermarkReturnScreen = videoWatermarkReturnScreen,
            batchWatermarkReturnScreen = batchWatermarkReturnScreen,
            templateReturnScreen = templateReturnRootScreen,
            activityContext = context,
            cameraTab = cameraTab,
        )
    }
}

/**
 * Writing the tag causes MainScreen to recompose, restarts the tag-keyed LaunchedEffect, and
 * stores the new route in saved state.
 */
internal fun updateScreenTag(screen: AppScreen, tagHolder: MutableState<String>) {
    tagHolder.value = screen.toRouteTag()
}

// 沉浸式状态栏：每次成功重组后刷新一次系统栏样式
@Composable
private fun MainSystemBarStyle() {
    val view = LocalView.current
    // isInEditMode is true in layout previews, so the system bar style is not applied there.
    if (!view.isInEditMode) {
        SideEffect(ApplySystemBarStyle(view))
    }
}

/**
 * Opens the camera route for the given mode; it can be called from any screen that holds the
 * shared view model and the route tag holder.
 */
internal fun selectCameraMode(
    cameraViewModel: CameraViewModel,
    screenTag: MutableState<String>,
    mode: CameraMode,
) {
    // The view model tab is set before the route changes, so the camera screen opens with the
    // matching mode tab selected.
    cameraViewModel.setCameraSelectedTab(mode.tabIndex)
    updateScreenTag(AppScreen.Camera(mode), screenTag)
}
