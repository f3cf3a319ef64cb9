/*
 * Draws everything inside the camera screen's constraint box. A CameraX preview either fills the
 * box or, in collage mode, sits over the next empty collage cell. Around it go flash and zoom
 * buttons, the collage overlay and progress badge, the watermark overlay, and up to three
 * permission dialogs. Inputs mostly arrive as State or MutableState holders that invoke reads
 * through .value, so recomposition follows their changes. The mutable ones go to small action
 * objects that flip dialog flags, hold the bound preview view or start a footer edit session.
 * tabIndex and hasMediaAccess are plain values fixed when the instance is built.
 */
package com.zenvenor.fieldcam.ui.screens

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.zenvenor.fieldcam.camera.CameraFlashMode
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.CollageLayout
import com.zenvenor.fieldcam.ui.navigation.CameraMode

// Content of the camera box: preview, side controls, watermark overlay, collage badge and permission dialogs.
@OptIn(ExperimentalPermissionsApi::class)
internal class CameraScreenBoxContent(
    private val tabIndex: Int,
    private val cameraPermissionState: PermissionState,
    private val hasMediaAccess: Boolean,
    private val collagePhotos: State<List<Bitmap>>,
    private val collageLayout: State<CollageLayout.LayoutDef>,
    private val boundPreviewView: MutableState<PreviewView?>,
    private val flashAvailable: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val flashMode: State<CameraFlashMode>,
    private val zoomLabel: State<String>,
    private val wmOverlay: WmOverlayUi,
    private val onEditWatermark: () -> Unit,
    private val wmHeaderCardTitle: State<String>,
    private val wmHeaderCardTheme: State<WatermarkTemplateThumbTheme>,
    private val wmFestivalTheme: State<WatermarkTemplateThumbTheme>,
    private val selectedStyleIndex: State<Int>,
    private val timeText: State<String>,
    private val locationText: State<String>,
    private val customName: State<String>,
    private val customCompany: State<String>,
    private val antiCounterfeitEnabled: State<Boolean>,
    private val antiCounterfeitCode: State<String>,
    private val wmFooterBrandCustomText: State<String>,
    private val footerLineEditSession: MutableState<LineEditSession?>,
    private val collagePhotoCount: State<Int>,
    private val showAudioDialog: MutableState<Boolean>,
    private val audioPermissionState: PermissionState,
    private val showCameraRationale: MutableState<Boolean>,
    private val showMediaRationale: MutableState<Boolean>,
    private val mediaPermissionState: MultiplePermissionsState,
) {
    // Must run inside a BoxWithConstraints content lambda, because with(scope) supplies maxWidth,
    // maxHeight and align. Children are emitted in this order, and in a Box later children draw
    // above earlier ones. So the preview is at the bottom, then the buttons, the collage overlay,
    // the watermark, the badge and any open dialog.
    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope,
    ) = with(scope) {
        // The number of photos already taken is used as the index of the next cell to fill. For
        // example, with four cells and two photos, cells[2] is chosen. Once all four are taken,
        // getOrNull(4) returns null, and the preview falls back to full size even in collage mode;
        // an empty cell list behaves the same way.
        val photosTaken = collagePhotos.value.size
        val currentCellNorm = collageLayout.value.cells.getOrNull(photosTaken)
        val showLargePreview = tabIndex == CameraMode.Collage.tabIndex && currentCellNorm != null
        // In collage mode the preview is placed over the next empty cell
        val previewMod = if (showLargePreview && currentCellNorm != null) {
            // Cell values are treated as fractions of the box, since each is multiplied by
            // maxWidth or maxHeight. For example, left 0.5, top 0, width 0.5 and height 0.5 in a
            // 360x640dp box give an offset of (180dp, 0) and a size of 180x320dp.
            val cellX = currentCellNorm.left
            val cellY = currentCellNorm.top
            val cellW = currentCellNorm.width()
            val cellH = currentCellNorm.height()
            // offset only shifts where the preview is placed, so the explicit width and height
            // alone decide its size, not the full-box constraints.
            Modifier
                .offset(
                    x = maxWidth * cellX,
                    y = maxHeight * cellY,
                )
                .width(maxWidth * cellW)
                .height(maxHeight * cellH)
        } else {
            Modifier.fillMaxSize()
        }
        // The factory builds the preview view once. The update callback is remembered keyed on
        // showLargePreview, so a new updater, carrying the new flag and the same boundPreviewView
        // holder, is handed to AndroidView only when the preview switches between cell size and
        // full size.
        AndroidView(
            factory = CameraPreviewFactory,
            update = remember(showLargePreview) { BoundPreviewViewUpdater(showLargePreview, boundPreviewView) },
            modifier = previewMod,
        )
        // Shared background for both round buttons; only the flash button changes its alpha.
        val overlayCircleBg = Color(0x808B6914)
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(
                            color = overlayCircleBg.copy(
                                alpha = if (flashAvailable.value) {
                                    // When flash is available, the colour keeps its own alpha;
                                    // otherwise 0.35 dims the circle, which pairs with the
                                    // disabled clickable below.
                                    overlayCircleBg.alpha
                                } else {
                                    0.35f
                                },
                            ),
                        )
                        .clickable(
                            enabled = flashAvailable.value,
                            onClick = CycleFlashModeAction(
                                viewModel = viewModel,
                            ),
                        ),
                    contentAlignment = Alignment.Center,
                    content = {
                        Icon(
                            imageVector = when (flashMode.value) {
                                // Used as an expression, this when must cover every
                                // CameraFlashMode value, so adding a mode requires adding an icon
                                // branch here.
                                CameraFlashMode.OFF -> CameraScreenIcons.flashOff
                                CameraFlashMode.ON -> CameraScreenIcons.flashOn
                            },
                            contentDescription = "闪光灯",
                            tint = Color.White.copy(
                                alpha = if (flashAvailable.value) {
                                    // Full-opacity icon when flash can be used, half opacity when
                                    // it cannot.
                                    1f
                                } else {
                                    0.5f
                                },
                            ),
                            modifier = Modifier.size(20.dp),
                        )
                    },
                )
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(color = overlayCircleBg)
                        .clickable(
                            onClick = CycleZoomAction(
                                viewModel = viewModel,
                            ),
                        ),
                    contentAlignment = Alignment.Center,
                    content = {
                        Text(
                            text = zoomLabel.value,
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    },
                )
            },
        )
        // Drawn full size after the preview and buttons, so in collage mode it sits above them in
        // the stacking order.
        if (tabIndex == CameraMode.Collage.tabIndex) {
            CollageOverlay(
                layout = collageLayout.value,
                photos = collagePhotos.value,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Anchors the watermark overlay to the bottom-left corner across the full width. The
        // footer-add callback gets the brand text state, the view model and the edit-session
        // holder, so it can open a footer line edit.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
        ) {
            CameraWatermarkOverlay(
                wm = wmOverlay,
                headerCardTitle = wmHeaderCardTitle.value,
                headerCardTheme = wmHeaderCardTheme.value,
                festivalTheme = wmFestivalTheme.value,
                styleIndex = selectedStyleIndex.value,
                timeText = timeText.value,
                locationText = locationText.value,
                customName = customName.value,
                customCompany = customCompany.value,
                antiCounterfeitEnabled = antiCounterfeitEnabled.value,
                antiCounterfeitCode = antiCounterfeitCode.value,
                onEditWatermark = onEditWatermark,
                onAddCustomFooter = OpenBrandTextEditorAction(
                    wmFooterBrandCustomText = wmFooterBrandCustomText,
                    viewModel = viewModel,
                    footerLineEditSession = footerLineEditSession,
                ),
            )
        }
        // The badge appears only in collage mode and only after at least one photo exists, so an
        // emptied collage hides it together with its clear button.
        if (tabIndex == CameraMode.Collage.tabIndex && collagePhotos.value.isNotEmpty()) {
            // The total comes from collagePhotoCount, not from the layout's cell list. With two
            // photos and a count of 4, the badge reads 2/4.
            val photosTaken = collagePhotos.value.size
            val totalSlots = collagePhotoCount.value
            // Modifier order matters here: the first 12dp padding is an outer margin, then the
            // clip and dark background apply. The second padding insets the text inside that
            // rounded background.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = Color(0xB3000000))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "已拍 $photosTaken/$totalSlots 张",
                    color = Color.White,
                    fontSize = 12.sp,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Tapping this text runs ClearCollagePhotosAction with the view model.
                Text(
                    text = "清空",
                    color = Color(0xFFFFCC00),
                    fontSize = 12.sp,
                    modifier = Modifier.clickable(
                        onClick = ClearCollagePhotosAction(
                            viewModel = viewModel,
                        ),
                    ),
                )
            }
        }
        // The dialog stays open for as long as the flag is true; the dismiss action and both
        // buttons receive the same flag holder to close it. The dismiss action is remembered
        // without keys, so the first instance, which holds that same MutableState, is reused on
        // every recomposition.
        if (showAudioDialog.value) {
            AlertDialog(
                onDismissRequest = remember {
                    DismissAudioDialogAction(
                        showAudioDialog = showAudioDialog,
                    )
                },
                confirmButton = {
                    AudioPermissionTextButton(
                        audioPermissionState = audioPermissionState,
                        showAudioDialog = showAudioDialog,
                    )
                },
                dismissButton = {
                    CloseAudioDialogButton(
                        showAudioDialog = showAudioDialog,
                    )
                },
                title = { AudioDialogTitle(modifier = Modifier) },
                text = ComposableSingletonsCameraScreen.audioPermissionRationale,
                shape = RoundedCornerShape(12.dp),
                containerColor = Color.White,
            )
        }
        // Permission status is read live from cameraPermissionState. Once camera access is
        // granted, the dialog leaves on the next recomposition even if showCameraRationale is
        // still true.
        if (showCameraRationale.value && !cameraPermissionState.status.isGranted) {
            AlertDialog(
                onDismissRequest = remember {
                    // Remembered without keys, so one instance wrapping showCameraRationale serves
                    // every recomposition.
                    HideCameraRationaleAction(
                        showCameraRationale = showCameraRationale,
                    )
                },
                confirmButton = {
                    CameraPermissionButton(
                        cameraPermissionState = cameraPermissionState,
                        showCameraRationale = showCameraRationale,
                    )()
                },
                dismissButton = {
                    CameraRationaleDismissButton(
                        showCameraRationale = showCameraRationale,
                    )()
                },
                title = ComposableSingletonsCameraScreen.cameraPermissionTitle,
                text = ComposableSingletonsCameraScreen.cameraPermissionRationale,
                shape = RoundedCornerShape(12.dp),
                containerColor = Color.White,
            )
        }
        // hasMediaAccess is a plain Boolean captured at construction, so, unlike the camera check,
        // granting access only hides this dialog when the flag is cleared or a new instance is
        // built with the updated value.
        if (showMediaRationale.value && !hasMediaAccess) {
            AlertDialog(
                onDismissRequest = remember {
                    // Remembered once, wrapping the same showMediaRationale holder that both
                    // dialog buttons receive.
                    MediaRationaleDismissAction(
                        showMediaRationale = showMediaRationale,
                    )
                },
                confirmButton = {
                    MediaPermissionButton(
                        mediaPermissionState = mediaPermissionState,
                        showMediaRationale = showMediaRationale,
                    )()
                },
                dismissButton = {
                    MediaRationaleConfirmButton(
                        showMediaRationale = showMediaRationale,
                    )
                },
                title = { MediaRationaleTitle(modifier = Modifier) },
                text = { MediaRationaleText(modifier = Modifier) },
                shape = RoundedCornerShape(12.dp),
                containerColor = Color.White,
            )
        }
    }
}
