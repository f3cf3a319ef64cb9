package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryHeader
import com.zenvenor.fieldcam.ui.theme.paperCream
import kotlin.math.roundToInt

/** Text of the bottom-right badge when no custom text is set (the renderer draws the same). */
private const val DEFAULT_FOOTER_BADGE = "-古灵相机-"

private val FONT_SCALES = listOf(0.75f, 0.9f, 1.0f, 1.2f, 1.4f)

/**
 * The watermark editor: a preview, then every watermark field with its switch and value. "保存"
 * stores the settings and goes back to the camera.
 */
@Composable
fun WatermarkEditScreen(viewModel: CameraViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val lineEdit = remember { mutableStateOf<LineEditSession?>(null) }
    val customTextDialog = remember { mutableStateOf(false) }
    val showAntiDialog = remember { mutableStateOf(false) }
    val showFontScaleDialog = remember { mutableStateOf(false) }
    val wmFooterBrandCustomText = viewModel.wmFooterBrandCustomText.collectAsState()
    val wmFontScale by viewModel.wmFontScale.collectAsState()
    val customName = viewModel.customName.collectAsState()
    val customCompany = viewModel.customCompany.collectAsState()
    val antiCounterfeitCode = viewModel.antiCounterfeitCode.collectAsState()
    val content = WatermarkEditListContent(
        viewModel.wmShowVerificationBanner.collectAsState(), viewModel,
        viewModel.wmBrandLogoEnabled.collectAsState(), viewModel.wmBrandLogoText.collectAsState(), lineEdit,
        viewModel.wmPersonalCardText.collectAsState(), viewModel.wmPersonalCardEnabled.collectAsState(),
        viewModel.wmCustomTextEnabled.collectAsState(), customName, customCompany, customTextDialog,
        viewModel.timeText.collectAsState(), viewModel.wmShowTime.collectAsState(),
        viewModel.wmWeatherText.collectAsState(), viewModel.wmWeatherEnabled.collectAsState(),
        viewModel.locationText.collectAsState(), viewModel.wmShowLocation.collectAsState(),
        viewModel.coordinatesText.collectAsState(), viewModel.wmShowCoordinates.collectAsState(),
        viewModel.wmAltitudeText.collectAsState(), viewModel.wmAltitudeEnabled.collectAsState(),
        viewModel.wmAzimuthText.collectAsState(), viewModel.wmAzimuthEnabled.collectAsState(),
        viewModel.wmSpeedText.collectAsState(), viewModel.wmSpeedEnabled.collectAsState(),
        viewModel.wmMapHintText.collectAsState(), viewModel.wmMapEnabled.collectAsState(),
        viewModel.wmSerialText.collectAsState(), viewModel.wmSerialEnabled.collectAsState(),
        viewModel.wmPhotoCountText.collectAsState(), viewModel.wmPhotoCountEnabled.collectAsState(),
        viewModel.wmDecibelText.collectAsState(), viewModel.wmDecibelEnabled.collectAsState(),
        viewModel.wmPhotographerText.collectAsState(), viewModel.wmPhotographerEnabled.collectAsState(),
        wmFooterBrandCustomText.value.trim().ifBlank { DEFAULT_FOOTER_BADGE },
        viewModel.watermarkBadgeEnabled.collectAsState(), wmFooterBrandCustomText,
        antiCounterfeitCode, viewModel.antiCounterfeitEnabled.collectAsState(), showAntiDialog,
    )
    Column(Modifier.fillMaxSize().background(paperCream)) {
        FieldCamSecondaryHeader(
            title = "编辑水印",
            onBack = onBack,
            actions = { with(WatermarkSaveButtonContent(viewModel, context, onBack)) { invoke() } },
        )
        Row(
            Modifier.fillMaxWidth().clickable(onClick = ShowFontScaleDialogAction(showFontScaleDialog)).padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text("字体大小", fontSize = 15.sp)
            Text("${(wmFontScale * 100).roundToInt()}%", fontSize = 13.sp)
        }
        LazyColumn(Modifier.fillMaxSize(), content = content)
    }
    lineEdit.value?.let { session ->
        SimpleLineEditDialog(session, EditSessionDismiss(lineEdit), saveEditedLine(session, lineEdit))
    }
    if (customTextDialog.value) {
        CustomTextDialog(customName.value, customCompany.value, HideCustomTextDialogAction(customTextDialog), SaveCustomTextAction(viewModel, customTextDialog))
    }
    if (showAntiDialog.value) {
        AntiCodeDialog(antiCounterfeitCode.value, HideAntiDialogAction(showAntiDialog), RandomAntiCodeAction(viewModel), WatermarkAntiCodeSubmit(viewModel, showAntiDialog))
    }
    if (showFontScaleDialog.value) {
        val onPick = WmFontScaleChange(viewModel, showFontScaleDialog)
        AlertDialog(
            onDismissRequest = FontScaleDismissAction(showFontScaleDialog),
            title = { Text("字体大小") },
            text = {
                Column {
                    FONT_SCALES.forEach { scale ->
                        val mark = if (scale == wmFontScale) " ✓" else ""
                        Text("${(scale * 100).roundToInt()}%$mark", Modifier.fillMaxWidth().clickable { onPick(scale) }.padding(vertical = 10.dp), fontSize = 16.sp)
                    }
                }
            },
            confirmButton = { TextButton(onClick = FontScaleDismissAction(showFontScaleDialog)) { Text("取消") } },
        )
    }
}

/** Name and company of the custom text; "确定" hands both to onSave. */
@Composable
private fun CustomTextDialog(name: String, company: String, onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    val n = remember { mutableStateOf(name) }
    val c = remember { mutableStateOf(company) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("自定义文字") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(n.value, { n.value = it }, singleLine = true, label = { Text("姓名") })
                OutlinedTextField(c.value, { c.value = it }, singleLine = true, label = { Text("单位") })
            }
        },
        confirmButton = { TextButton(onClick = { onSave(n.value, c.value) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** The anti-counterfeit code: typed, or generated at random ("随机生成" fills the field). */
@Composable
private fun AntiCodeDialog(code: String, onDismiss: () -> Unit, onRandom: () -> Unit, onSubmit: (String) -> Unit) {
    val text = remember(code) { mutableStateOf(code) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("防伪码") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(text.value, { text.value = it }, singleLine = true, placeholder = { Text("留空则自动生成") })
                TextButton(onClick = onRandom) { Text("随机生成") }
            }
        },
        confirmButton = { TextButton(onClick = { onSubmit(text.value) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** The editor's preview of the watermark, fed from the activity's view model. */
@Composable
internal fun PreviewCard() {
    val vm: CameraViewModel = viewModel()
    val footer by vm.wmFooterBrandCustomText.collectAsState()
    WatermarkEditPreviewHost(
        Modifier.padding(16.dp),
        vm.timeText.collectAsState().value,
        vm.locationText.collectAsState().value,
        vm.coordinatesText.collectAsState().value,
        vm.customName.collectAsState().value,
        vm.customCompany.collectAsState().value,
        vm.wmShowTime.collectAsState().value,
        vm.wmShowLocation.collectAsState().value,
        vm.wmShowCoordinates.collectAsState().value,
        vm.wmShowVerificationBanner.collectAsState().value,
        vm.wmCustomTextEnabled.collectAsState().value,
        vm.watermarkBadgeEnabled.collectAsState().value,
        footer.trim().ifBlank { DEFAULT_FOOTER_BADGE },
        vm.antiCounterfeitEnabled.collectAsState().value,
        vm.antiCounterfeitCode.collectAsState().value,
        vm.buildWatermarkExtraLines(),
    )()
}

@Composable
internal fun WatermarkEditPreview(
    modifier: Modifier,
    timeText: String,
    locationText: String,
    coordinatesText: String,
    customName: String,
    customCompany: String,
    wmShowTime: Boolean,
    wmShowLocation: Boolean,
    wmShowCoordinates: Boolean,
    wmShowVerificationBanner: Boolean,
    wmCustomTextEnabled: Boolean,
    showFooterBrand: Boolean,
    footerDisplay: String,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    extraLines: List<String>,
) {
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF2E3844)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        val line = @Composable { text: String, size: Int -> Text(text, color = Color.White, fontSize = size.sp) }
        if (wmShowTime) Text(timeText, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (wmShowLocation) line(locationText, 12)
        if (wmShowCoordinates) line(coordinatesText, 12)
        if (wmCustomTextEnabled) listOf(customName, customCompany).filter { it.isNotBlank() }.forEach { line(it, 12) }
        extraLines.forEach { line(it, 11) }
        if (wmShowVerificationBanner) line("✓ 水印已验证", 11)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            if (antiCounterfeitEnabled) line("防伪码 $antiCounterfeitCode", 10)
            if (showFooterBrand) line(footerDisplay, 10)
        }
    }
}

/**
 * The camera's quick watermark settings (also opened from the video screen): the main switches
 * and texts; a text edit opens the line editor through editSession. "完成" stores the settings.
 */
@Composable
fun WatermarkSettingsSheet(
    viewModel: CameraViewModel,
    onDismiss: () -> Unit,
    editSession: LineEditSession?,
    onEditSessionChange: (LineEditSession?) -> Unit,
) {
    val customName = viewModel.customName.collectAsState()
    val footer = viewModel.wmFooterBrandCustomText.collectAsState()
    val antiCode = viewModel.antiCounterfeitCode.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("水印设置") },
        text = {
            Column {
                WatermarkSettingRow("时间", null, viewModel.wmShowTime.collectAsState().value, WatermarkShowTimeToggle(viewModel))
                WatermarkSettingRow("地点", null, viewModel.wmShowLocation.collectAsState().value, WatermarkShowLocationToggle(viewModel))
                WatermarkSettingRow("经纬度", null, viewModel.wmShowCoordinates.collectAsState().value, WatermarkShowCoordinatesToggle(viewModel))
                WatermarkSettingRow("水印验证", null, viewModel.wmShowVerificationBanner.collectAsState().value, WatermarkVerificationBannerToggle(viewModel))
                WatermarkSettingRow(
                    "自定义文字", customName.value.ifBlank { "点击可编辑" }, viewModel.wmCustomTextEnabled.collectAsState().value,
                    WatermarkCustomTextToggle(viewModel), WatermarkCustomNameEdit(onEditSessionChange, customName, viewModel),
                )
                WatermarkSettingRow(
                    "右下角标识", footer.value.trim().ifBlank { DEFAULT_FOOTER_BADGE }, viewModel.watermarkBadgeEnabled.collectAsState().value,
                    WatermarkBadgeToggle(viewModel), WatermarkFooterBrandEdit(onEditSessionChange, footer, viewModel),
                )
                WatermarkSettingRow(
                    "防伪码", antiCode.value.ifBlank { "点击设置或生成" }, viewModel.antiCounterfeitEnabled.collectAsState().value,
                    WatermarkAntiCounterfeitToggle(viewModel), WatermarkAntiCounterfeitCodeEdit(onEditSessionChange, antiCode, viewModel),
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { viewModel.saveWatermarkSettings(); onDismiss() }) { Text("完成") }
        },
    )
    editSession?.let { session ->
        SimpleLineEditDialog(session, WatermarkEditDismiss(onEditSessionChange), WatermarkEditSave(session, onEditSessionChange))
    }
}
