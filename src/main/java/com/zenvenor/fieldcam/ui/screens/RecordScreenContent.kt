/*
 * Lays out the record tab from top to bottom: header, ad slot, today card, capture entries,
 * watermark entries, then the recent-records section, followed by the delete dialog. It is a
 * callable class that receives every state holder and callback from RecordScreen and is invoked
 * with the scaffold's ColumnScope. The recent section shows a permission prompt, an empty state or
 * the grid. The grid's delete callback only stages an item in pendingDelete, and nothing is
 * removed until the dialog is confirmed.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.ad.TopNativeAdSlot
import com.zenvenor.fieldcam.camera.RecentRecordItem
import com.zenvenor.fieldcam.ui.components.HeroHeader
import com.zenvenor.fieldcam.ui.components.SectionCard
import com.zenvenor.fieldcam.ui.components.SectionHeader

/**
 * Column content for the record screen. Reading the state holders' values here means the content
 * recomposes whenever recentRecords, pendingDelete or the other holders change.
 */
internal class RecordScreenContent(
    private val hasMediaAccess: Boolean,
    private val mediaPermissionState: com.google.accompanist.permissions.MultiplePermissionsState,
    private val todayLine: String,
    private val activePack: WatermarkScenarioPack?,
    private val appliedName: String?,
    private val onOpenPlans: () -> Unit,
    private val todayRecordCount: MutableIntState,
    private val onOpenCameraPhoto: () -> Unit,
    private val onOpenCameraVideo: () -> Unit,
    private val onOpenCameraCollage: () -> Unit,
    private val onOpenVideoWatermark: () -> Unit,
    private val onOpenImageWatermark: () -> Unit,
    private val onOpenBatchWatermark: () -> Unit,
    private val recentRecords: MutableState<List<RecentRecordItem>>,
    private val context: android.content.Context,
    private val pendingDelete: MutableState<RecentRecordItem?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val refreshKey: MutableIntState,
) : @Composable (ColumnScope) -> Unit {
    /**
     * The columnScope argument is forwarded only to the open-record action; the other children are
     * emitted directly.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        HeroHeader(
            title = "今日留痕",
            subtitle = "现场记录 · 时间戳 · 地理坐标",
            eyebrow = "RECORD",
        )

        // The ad slot sits between the header and the today card, so it appears above every
        // section.
        TopNativeAdSlot()

        SectionCard {
            // Each grid helper is built with its inputs and then invoked with the SectionCard's
            // receiver scope.
            RecordScreenTodayGridLambda(
                todayLine = todayLine,
                activePack = activePack,
                appliedName = appliedName,
                onOpenPlans = onOpenPlans,
                todayRecordCount = todayRecordCount,
            )(this)
        }

        Spacer(
            modifier = Modifier.height(4.dp),
        )

        SectionHeader(title = "开始留痕", subtitle = "拍照、录像与拼图分别进入，各自独立")
        Spacer(
            modifier = Modifier.height(8.dp),
        )
        SectionCard {
            RecordScreenCameraGridLambda(
                onOpenCameraPhoto = onOpenCameraPhoto,
                onOpenCameraVideo = onOpenCameraVideo,
                onOpenCameraCollage = onOpenCameraCollage,
            )(this)
        }

        Spacer(
            modifier = Modifier.height(20.dp),
        )

        SectionHeader(title = "快捷留痕", subtitle = "相册导入与批量处理")
        Spacer(
            modifier = Modifier.height(8.dp),
        )
        SectionCard {
            RecordScreenWatermarkGridLambda(
                onOpenVideoWatermark = onOpenVideoWatermark,
                onOpenImageWatermark = onOpenImageWatermark,
                onOpenBatchWatermark = onOpenBatchWatermark,
            )(this)
        }

        Spacer(
            modifier = Modifier.height(20.dp),
        )

        SectionHeader(
            title = "最近留痕",
            subtitle = if (recentRecords.value.isNotEmpty()) "共 ${recentRecords.value.size} 条本地留痕" else "保存至相册 FieldCam 文件夹",
        )
        Spacer(
            modifier = Modifier.height(8.dp),
        )

        // Branch order matters: without media access the prompt shows even if recentRecords
        // already holds items. The empty placeholder appears only once access is granted.
        when {
            // The request action is remembered per permission state object, so a new state yields
            // a new action.
            !hasMediaAccess -> RecordRecentPermissionPrompt(
                onRequestPermission = remember(mediaPermissionState) { RecordScreenRequestPermissionLambda(mediaPermissionState) },
                modifier = Modifier,
            )

            // Reached only with access granted, so an empty list here means the load found
            // nothing.
            recentRecords.value.isEmpty() -> RecordRecentEmptyState(modifier = Modifier)

            else -> RecordRecentGrid(
                records = recentRecords.value,
                onOpenRecord = RecordScreenOpenRecordLambda(context, columnScope),
                onDeleteRecord = remember { RecordScreenPendingDeleteLambda(pendingDelete) },
                modifier = Modifier,
            )
        }

        // Copying pendingDelete into a local gives the dialog a stable non-null item. The dialog
        // shows only while an item is pending.
        val item = pendingDelete.value
        if (item != null) {
            // Tapping outside and the cancel button both clear pendingDelete. The confirm button
            // captures the same item shown in the text.
            AlertDialog(
                onDismissRequest = remember { RecordScreenClearPendingLambda(pendingDelete) },
                confirmButton = { RecordDeleteConfirmButton(item, scope, pendingDelete, context, refreshKey)() },
                dismissButton = { RecordDeleteDismissButton(pendingDelete)() },
                title = RecordDeleteTitle,
                text = { RecordDeleteText(item)() },
            )
        }

        // Trailing space after the last section, so the grid does not end flush against the bottom
        // of the scroll.
        Spacer(
            modifier = Modifier.height(24.dp),
        )
    }
}
