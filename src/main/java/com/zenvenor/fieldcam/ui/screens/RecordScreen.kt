/*
 * Builds the record tab. RecordScreen gathers the date, the applied scheme, media permission and
 * the recent records, then hands all of it to RecordScreenContent. The composables and callable
 * classes below draw the cards, the thumbnail grid and the delete dialog. Records are reloaded
 * whenever media access changes or refreshKey is bumped; the resume effect and a confirmed delete
 * both bump it. A delete takes three steps: a thumbnail stages the item in pendingDelete, the
 * dialog appears, and confirming clears pendingDelete, deletes the gallery entry on the IO
 * dispatcher and then bumps refreshKey.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.MediaPermissions
import com.zenvenor.fieldcam.camera.RecentRecordItem
import com.zenvenor.fieldcam.ui.components.FieldCamScrollScaffold
import com.zenvenor.fieldcam.ui.components.FieldCamToolEmptyState
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.dividerColor
import com.zenvenor.fieldcam.ui.theme.inkMuted
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.surfaceElevated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Record tab (记录): today's card, capture and watermark entries, and the app's recent records. */
@Composable
fun RecordScreen(
    viewModel: CameraViewModel,
    onOpenCameraPhoto: () -> Unit,
    onOpenCameraVideo: () -> Unit = NoOpOpenCameraVideo,
    onOpenCameraCollage: () -> Unit = NoOpOpenCameraCollage,
    onOpenPlans: () -> Unit = NoOpOpenPlans,
    onOpenImageWatermark: () -> Unit = NoOpOpenImageWatermark,
    onOpenBatchWatermark: () -> Unit = NoOpOpenBatchWatermark,
    onOpenVideoWatermark: () -> Unit = NoOpOpenVideoWatermark,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Bumped on every resume and after a delete, so the records are read again.
    val refreshKey = remember { mutableIntStateOf(0) }
    // hasMediaAccess is true only when every required permission is granted. It gates both the
    // load effect and the permission prompt.
    val mediaPermissionState = rememberMultiplePermissionsState(MediaPermissions.getRequiredPermissions())
    val hasMediaAccess = mediaPermissionState.allPermissionsGranted
    val recentRecords = remember { mutableStateOf<List<RecentRecordItem>>(emptyList()) }
    val todayRecordCount = remember { mutableIntStateOf(0) }
    val pendingDelete = remember { mutableStateOf<RecentRecordItem?>(null) }
    // Formats the month and day followed by the full weekday name in the Chinese locale. Because
    // it is remembered, it is computed once and does not change while the screen stays composed.
    val todayLine = remember { SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(Date()) }
    val lastApplied = viewModel.lastAppliedTemplateId.collectAsState().value
    // The pack of the applied template's category, and the template's own name; null when none applies.
    val activePack = templateCategoryIndexForId(lastApplied)?.let { tab -> scenarioPacks().firstOrNull { it.tabIndex == tab } }
    // Finds the definition whose templateId equals the applied id and expands placeholders in its
    // name; it stays null when no definition matches.
    val appliedName = allWatermarkTemplateDefinitions().firstOrNull { it.templateId() == lastApplied }?.let { WatermarkDynamicCopy.expandPlaceholders(it.name) }

    // Keyed on lifecycleOwner, so the resume observer is disposed and recreated if the owner
    // changes.
    DisposableEffect(lifecycleOwner, effect = RecordScreenResumeRefreshEffect(lifecycleOwner, refreshKey))
    // Keyed on both access and refreshKey: granting permission or a bump cancels any load in
    // flight and starts a new one.
    LaunchedEffect(hasMediaAccess, refreshKey.intValue) {
        loadRecordScreenData(hasMediaAccess, recentRecords, todayRecordCount, context)
    }

    // The column's content is a class instance, called here rather than handed on as a value.
    FieldCamScrollScaffold {
        // Invoked with the scaffold's ColumnScope as its argument, so the content can lay out as
        // column children.
        RecordScreenContent(
            hasMediaAccess, mediaPermissionState, todayLine, activePack, appliedName, onOpenPlans,
            todayRecordCount, onOpenCameraPhoto, onOpenCameraVideo, onOpenCameraCollage, onOpenVideoWatermark,
            onOpenImageWatermark, onOpenBatchWatermark, recentRecords, context, pendingDelete, scope, refreshKey,
        )(this)
    }
}

/** Today's date and how many records were saved since midnight. */
@Composable
internal fun RecordDateStatsCard(dateLine: String, recordCount: Int, modifier: Modifier) {
    // Uses the same fixed 118 dp height as RecordActiveSchemeCard, so the two cards match in size.
    Card(
        modifier = modifier.height(118.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceElevated),
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(dateLine, color = inkSecondary, style = MaterialTheme.typography.bodySmall)
            // The weighted spacer takes all free height, pinning the date to the top and the count
            // with its caption to the bottom.
            Spacer(Modifier.weight(1f))
            Text("$recordCount", color = accentRust, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            Text("今日留痕", color = inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The scenario pack in use and its applied template; a tap opens the plans. */
@Composable
internal fun RecordActiveSchemeCard(packTitle: String, templateName: String, onClick: () -> Unit, modifier: Modifier) {
    // Passing onClick to the Card makes the whole card the tap target.
    Card(
        onClick = onClick,
        modifier = modifier.height(118.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceElevated),
    ) {
        Column(Modifier.padding(14.dp)) {
            Text("当前方案", color = accentSage, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // Both lines are cut to one line, so long pack or template names cannot grow the
            // fixed-height card.
            Text(packTitle, color = inkPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(templateName, color = inkSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}

/** Shown instead of the records while the gallery may not be read. */
@Composable
internal fun RecordRecentPermissionPrompt(onRequestPermission: () -> Unit, modifier: Modifier) {
    // The prompt and the button are centred horizontally across the full width.
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        FieldCamToolEmptyState(
            icon = Icons.Default.Lock,
            title = "需要相册权限",
            subtitle = "授权后可在此查看最近保存的照片与视频",
            accent = accentRust,
        )
        Spacer(Modifier.height(10.dp))
        Button(onClick = onRequestPermission, colors = ButtonDefaults.buttonColors(containerColor = accentRust)) {
            Text("授权访问相册")
        }
    }
}

/**
 * Placeholder shown when gallery access is granted but the loaded list is empty.
 */
@Composable
internal fun RecordRecentEmptyState(modifier: Modifier) {
    FieldCamToolEmptyState(
        icon = Icons.Default.PhotoLibrary,
        title = "暂无留痕",
        subtitle = "拍照或录像后，记录会出现在这里",
        modifier = modifier,
        accent = accentSage,
    )
}

/** The records three to a row, newest first. */
@Composable
internal fun RecordRecentGrid(
    records: List<RecentRecordItem>,
    onOpenRecord: (RecentRecordItem) -> Unit,
    onDeleteRecord: (RecentRecordItem) -> Unit,
    modifier: Modifier,
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // chunked(3) splits the list into rows of at most three; seven records give rows of 3, 3
        // and 1.
        records.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The callbacks are remembered per item, so each tile keeps the same action
                // objects across recompositions while its item stays equal.
                row.forEach { item ->
                    RecordRecentThumbnail(
                        item = item,
                        onClick = remember(item) { OpenRecordAction(onOpenRecord, item) },
                        onDelete = remember(item) { DeleteRecordAction(onDeleteRecord, item) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Pads a short last row with weighted spacers so its tiles keep a third of the
                // width; a row of one gets two spacers.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * Draws one square tile. It loads its thumbnail asynchronously, shows a type icon until the
 * thumbnail arrives, and overlays a delete button in the corner.
 */
@Composable
internal fun RecordRecentThumbnail(item: RecentRecordItem, onClick: () -> Unit, onDelete: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on the uri, so a tile reused for another record starts again from no bitmap.
    val thumbnail = remember(item.uri) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(item.uri) { loadRecentThumbnail(context, item, thumbnail) }
    // dateAddedSec is in seconds and Date takes milliseconds, so 90 becomes 90,000. The label
    // serves as both the click label and the content description.
    val label = (if (item.isVideo) "视频 " else "照片 ") + SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date(item.dateAddedSec * 1000))
    Box(
        modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(dividerColor)
            .clickable(onClickLabel = label, onClick = onClick),
    ) {
        val bitmap = thumbnail.value
        // Until the load sets a bitmap, the tile shows a camcorder or image icon based on isVideo.
        if (bitmap != null) {
            Image(bitmap, contentDescription = label, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        } else {
            Icon(
                if (item.isVideo) Icons.Default.Videocam else Icons.Default.Image,
                contentDescription = label,
                tint = inkMuted,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // The white video badge appears only over a loaded thumbnail, because the fallback icon
        // already shows a camcorder.
        if (item.isVideo && bitmap != null) {
            Icon(Icons.Default.Videocam, null, tint = Color.White, modifier = Modifier.align(Alignment.BottomStart).padding(6.dp).size(18.dp))
        }
        // A small dark circle in the top-end corner. Tapping it only stages the record; the dialog
        // does the actual deletion.
        IconButton(
            onClick = onDelete,
            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(28.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.45f)),
        ) {
            Icon(Icons.Default.Close, contentDescription = "删除", tint = Color.White, modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Static dialog title, shared as a value rather than built per item.
 */
internal val RecordDeleteTitle: @Composable () -> Unit = { Text("删除这条留痕？") }

/** Confirm button of the delete dialog: removes the record from the gallery, then reloads the list. */
internal class RecordDeleteConfirmButton(
    private val item: RecentRecordItem,
    private val scope: CoroutineScope,
    private val pendingDelete: MutableState<RecentRecordItem?>,
    private val context: Context,
    private val refreshKey: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // pendingDelete is cleared first, so the dialog closes at once rather than after the
        // delete finishes.
        TextButton(onClick = {
            pendingDelete.value = null
            scope.launch {
                // runCatching swallows any failure from the content resolver, so the list is
                // refreshed whether or not the row was removed.
                withContext(Dispatchers.IO) { runCatching { context.contentResolver.delete(item.uri, null, null) } }
                // Runs after withContext returns, so the reload sees the deletion; bumping the key
                // re-runs the load effect in RecordScreen.
                refreshKey.intValue += 1
            }
        }) {
            Text("删除", color = accentRust)
        }
    }
}

/**
 * Cancel button; it only clears pendingDelete and touches no records.
 */
internal class RecordDeleteDismissButton(private val pendingDelete: MutableState<RecentRecordItem?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered so the same clearing action object is reused across recompositions.
        TextButton(onClick = remember { RecordScreenClearPendingLambda(pendingDelete) }) {
            Text("取消", color = inkSecondary)
        }
    }
}

/**
 * The warning wording depends on isVideo: a video is named as a clip and anything else as a photo.
 */
internal class RecordDeleteText(private val item: RecentRecordItem) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text((if (item.isVideo) "这段视频" else "这张照片") + "将从相册中删除，无法恢复。")
    }
}
