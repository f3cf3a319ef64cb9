/*
 * Builds the tools tab as one scrolling column: a screen header, a top native ad slot, then two
 * sections, each a section header over a bento grid of two rows with two tool cards per row. The
 * four measurement cards share the single onOpenMeasurement callback and tell the caller which
 * tool to open by passing a MeasurementKind value. Each document card has its own no-argument
 * callback instead. Every callback defaults to an empty lambda, so the screen composes without any
 * navigation wired in, and taps then do nothing. The screen keeps no state of its own and renders
 * only from its parameters.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Architecture
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.SquareFoot
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenvenor.fieldcam.ad.TopNativeAdSlot
import com.zenvenor.fieldcam.ui.components.FieldCamBentoGrid
import com.zenvenor.fieldcam.ui.components.FieldCamBentoRow
import com.zenvenor.fieldcam.ui.components.FieldCamScreenHeader
import com.zenvenor.fieldcam.ui.components.FieldCamScrollScaffold
import com.zenvenor.fieldcam.ui.components.FieldCamSectionHeader
import com.zenvenor.fieldcam.ui.components.FieldCamToolCard
import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentRustLight
import com.zenvenor.fieldcam.ui.theme.accentSage

/**
 * 工具页 —— 工具入口。
 *
 * 两个分组（现场测量 / 文档处理），每个分组下两行双列工具卡。
 */
@Composable
fun FieldToolsScreen(
    onOpenMeasurement: (MeasurementKind) -> Unit = {},
    onOpenImageToPdf: () -> Unit = {},
    onOpenBatchWatermark: () -> Unit = {},
    onOpenVideoWatermark: () -> Unit = {},
    onOpenCollage: () -> Unit = {},
) {
    // All content below is emitted in order inside this scaffold's lambda, so the order of the
    // calls here is the order on screen.
    FieldCamScrollScaffold {
        FieldCamScreenHeader(title = "现场工具", subtitle = "测量仪表 · 文档处理 · 一键直达", eyebrow = "TOOLS")

        // 顶部原生广告位
        TopNativeAdSlot()

        // Only 4dp separates the ad slot from the first section header, while 8dp separates each
        // section header from its grid.
        Spacer(Modifier.height(4.dp))
        FieldCamSectionHeader("现场测量", "尺子、角度与方向校准")
        Spacer(Modifier.height(8.dp))

        // ── 测量仪表组 ─────────────────
        FieldCamBentoGrid {
            // Modifier.weight is an extension available only in RowScope or ColumnScope, so this
            // row's content lambda must supply one of those receivers for the cards below to
            // compile.
            FieldCamBentoRow {
                // Both cards in this row use weight 1f, so they split the row's distributable
                // width evenly, half each; all four measurement cards share the same 120dp height.
                FieldCamToolCard(
                    title = "测量尺",
                    subtitle = "卡尺读数",
                    icon = Icons.Default.SquareFoot,
                    accent = accentRust,
                    onClick = { onOpenMeasurement(MeasurementKind.Ruler) },
                    modifier = Modifier.weight(1f),
                    height = 120.dp,
                )
                // The onClick lambda captures the specific MeasurementKind, so the caller can
                // route all four measurement tools through one navigation handler.
                FieldCamToolCard(
                    title = "量角器",
                    subtitle = "摄像头量角",
                    icon = Icons.Default.Architecture,
                    accent = accentSage,
                    onClick = { onOpenMeasurement(MeasurementKind.Protractor) },
                    modifier = Modifier.weight(1f),
                    height = 120.dp,
                )
            }
            FieldCamBentoRow {
                FieldCamToolCard(
                    title = "指南针",
                    subtitle = "随设备转动",
                    icon = Icons.Default.Explore,
                    accent = accentGold,
                    onClick = { onOpenMeasurement(MeasurementKind.Compass) },
                    modifier = Modifier.weight(1f),
                    height = 120.dp,
                )
                FieldCamToolCard(
                    title = "水平仪",
                    subtitle = "双气泡校准",
                    icon = Icons.Default.Speed,
                    accent = accentRustLight,
                    onClick = { onOpenMeasurement(MeasurementKind.Level) },
                    modifier = Modifier.weight(1f),
                    height = 120.dp,
                )
            }
        }

        // A 20dp gap, larger than the 4dp before the first section, sets the two tool groups
        // visibly apart.
        Spacer(Modifier.height(20.dp))
        FieldCamSectionHeader("文档处理", "合成、批量与格式转换")
        Spacer(Modifier.height(8.dp))

        // ── 文档组 ─────────────────────
        FieldCamBentoGrid {
            FieldCamBentoRow {
                // Weights 1.25f and 0.75f sum to 2, so the collage card gets 1.25 / 2 = 62.5% of
                // the row's distributable width and the PDF card gets 37.5%. Here onClick takes
                // the callback itself rather than wrapping it in a lambda.
                FieldCamToolCard(
                    title = "拼图合成",
                    subtitle = "多格拼接",
                    icon = Icons.Default.Dashboard,
                    accent = accentRust,
                    onClick = onOpenCollage,
                    modifier = Modifier.weight(1.25f),
                    height = 124.dp,
                )
                FieldCamToolCard(
                    title = "转 PDF",
                    subtitle = "多图合并",
                    icon = Icons.Default.PictureAsPdf,
                    accent = accentSage,
                    onClick = onOpenImageToPdf,
                    modifier = Modifier.weight(0.75f),
                    height = 124.dp,
                )
            }
            FieldCamBentoRow {
                // This last row goes back to equal 1f weights and uses a shorter 112dp height,
                // against 124dp in the row above.
                FieldCamToolCard(
                    title = "批量加印",
                    subtitle = "多图同方案",
                    icon = Icons.Default.Collections,
                    accent = accentGold,
                    onClick = onOpenBatchWatermark,
                    modifier = Modifier.weight(1f),
                    height = 112.dp,
                )
                FieldCamToolCard(
                    title = "视频加印",
                    subtitle = "烧录留痕",
                    icon = Icons.Default.Videocam,
                    accent = accentRustLight,
                    onClick = onOpenVideoWatermark,
                    modifier = Modifier.weight(1f),
                    height = 112.dp,
                )
            }
        }
        // The trailing 24dp spacer adds empty space after the last row at the bottom of the scroll
        // content.
        Spacer(Modifier.height(24.dp))
    }
}
