/*
 * Builds the tools home screen as one stateless composable that stacks a header, an ad slot,
 * camera and watermark action cards, a tool grid and a three-step usage guide inside
 * FieldCamScrollScaffold. It keeps no state and does no navigation itself: every tap is passed to
 * one of the callback parameters, so the caller decides where each entry leads. The grid turns a
 * tapped item back into an action by matching its string id, so the ids in the item list and the
 * branches of the matching block must stay in step.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Architecture
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.SquareFoot
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenvenor.fieldcam.ad.TopNativeAdSlot
import com.zenvenor.fieldcam.ui.components.FieldCamActionCard
import com.zenvenor.fieldcam.ui.components.FieldCamGuideStep
import com.zenvenor.fieldcam.ui.components.FieldCamHeroHeader
import com.zenvenor.fieldcam.ui.components.FieldCamScrollScaffold
import com.zenvenor.fieldcam.ui.components.FieldCamSectionHeader
import com.zenvenor.fieldcam.ui.components.FieldCamToolGrid
import com.zenvenor.fieldcam.ui.components.ToolGridItem
import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentRustLight
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.accentSageLight

/**
 * Each callback defaults to an empty lambda, so any entry whose callback the caller leaves out
 * still draws but does nothing when tapped. Measurement tools share a single callback and are told
 * apart by the MeasurementKind argument.
 */
@Composable
fun ToolsScreen(
    onNavigateToCamera: () -> Unit = {},
    onOpenMeasurement: (MeasurementKind) -> Unit = {},
    onOpenImageToPdf: () -> Unit = {},
    onOpenImageWatermark: () -> Unit = {},
    onOpenVideoWatermark: () -> Unit = {},
    onOpenBatchWatermark: () -> Unit = {},
    onOpenCollage: () -> Unit = {},
) {
    // All sections below are children of this scaffold, and their order here is the order on
    // screen, with Spacers setting the vertical gaps between sections.
    FieldCamScrollScaffold {
        FieldCamHeroHeader(
            title = "古灵相机",
            subtitle = "现场记录 · 时间戳 · 地理坐标，一拍即灵",
            eyebrow = "GULING CAM",
        )
        // The ad slot sits between the hero header and the action cards and takes no arguments, so
        // this screen has no say over its content.
        TopNativeAdSlot()
        Spacer(Modifier.height(8.dp))
        // Camera entry — primary
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The camera card spans the full padded width above the row of two smaller cards.
            FieldCamActionCard(
                icon = Icons.Default.PhotoCamera,
                title = "现场拍摄",
                description = "实时水印叠加，时间地点自动写入",
                accent = accentRust,
                onClick = onNavigateToCamera,
            )
            // Both cards get weight(1f), so they split the row width equally after the 10 dp gap;
            // changing one weight alone would make them uneven.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                FieldCamActionCard(
                    icon = Icons.Default.Image,
                    title = "图片加印",
                    description = "相册选图批量盖戳",
                    accent = accentSage,
                    onClick = onOpenImageWatermark,
                    modifier = Modifier.weight(1f),
                )
                FieldCamActionCard(
                    icon = Icons.Default.Collections,
                    title = "批量处理",
                    description = "多图同模板一键导出",
                    accent = accentGold,
                    onClick = onOpenBatchWatermark,
                    modifier = Modifier.weight(1f),
                )
            }
        }

        Spacer(Modifier.height(20.dp))

        // Tools grid — collage, video, PDF, measurement
        FieldCamSectionHeader(title = "快捷工具", subtitle = "常用功能一键直达")
        Spacer(Modifier.height(8.dp))
        // The id strings are only keys for the click handler below and are not shown to the user.
        // The second argument is the visible label.
        val tools = listOf(
            ToolGridItem("collage", "拼图", Icons.Default.Dashboard, accentRust),
            ToolGridItem("video_wm", "视频加印", Icons.Default.Videocam, accentSage),
            ToolGridItem("pdf", "转 PDF", Icons.Default.PictureAsPdf, accentGold),
            ToolGridItem("ruler", "测量尺", Icons.Default.SquareFoot, accentRustLight),
            ToolGridItem("protractor", "量角器", Icons.Default.Architecture, accentSageLight),
            ToolGridItem("compass", "指南针", Icons.Default.Explore, accentRust),
            ToolGridItem("level", "水平仪", Icons.Default.Speed, accentSage),
        )
        // An id with no matching branch falls through the when silently, so a new item needs its
        // own branch here or its tap does nothing. For example, a tapped item with id "ruler"
        // calls onOpenMeasurement(MeasurementKind.Ruler), while "pdf" calls onOpenImageToPdf().
        FieldCamToolGrid(items = tools, columns = 4, onItemClick = { tool ->
            when (tool.id) {
                "ruler" -> onOpenMeasurement(MeasurementKind.Ruler)
                "protractor" -> onOpenMeasurement(MeasurementKind.Protractor)
                "compass" -> onOpenMeasurement(MeasurementKind.Compass)
                "level" -> onOpenMeasurement(MeasurementKind.Level)
                "pdf" -> onOpenImageToPdf()
                "video_wm" -> onOpenVideoWatermark()
                "collage" -> onOpenCollage()
            }
        })

        Spacer(Modifier.height(24.dp))

        // How to use
        FieldCamSectionHeader(title = "使用指南", subtitle = "三步完成现场留痕")
        Spacer(Modifier.height(10.dp))
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Step numbers are passed by hand rather than taken from a list index, so inserting or
            // reordering steps means renumbering these calls.
            FieldCamGuideStep(1, "选择模板", "在「模板库」招选适合工地的顶栏、坐标或时间戳样式。")
            FieldCamGuideStep(2, "开启定位", "授权位置后，水印自动写入经纬度与地址，确保记录真实可信。")
            FieldCamGuideStep(3, "拍摄或导入", "现场拍照或从相册导入，支持批量加印与视频水印导出。")
        }

        // These two spacers together leave 40 dp of empty space below the guide at the end of the
        // scaffold content.
        Spacer(Modifier.height(16.dp))
        Spacer(Modifier.height(24.dp))
    }
}
