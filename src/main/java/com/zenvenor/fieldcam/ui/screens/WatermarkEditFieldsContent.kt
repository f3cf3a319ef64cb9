package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.theme.BlueModule
import com.zenvenor.fieldcam.ui.theme.DividerColor
import com.zenvenor.fieldcam.ui.theme.InkPrimary

/** Field toggle list with the font size entry below it. */
@Suppress("SpellCheckingInspection")
@Composable
internal fun WatermarkEditFieldsContent(
    wmShowVerificationBanner: State<Boolean>,
    viewModel: CameraViewModel,
    wmBrandLogoEnabled: State<Boolean>,
    wmBrandLogoText: State<String>,
    lineEdit: MutableState<LineEditSession?>,
    wmPersonalCardText: State<String>,
    wmPersonalCardEnabled: State<Boolean>,
    wmCustomTextEnabled: State<Boolean>,
    customName: State<String>,
    customCompany: State<String>,
    customTextDialog: MutableState<Boolean>,
    timeText: State<String>,
    wmShowTime: State<Boolean>,
    wmWeatherText: State<String>,
    wmWeatherEnabled: State<Boolean>,
    locationText: State<String>,
    wmShowLocation: State<Boolean>,
    coordinatesText: State<String>,
    wmShowCoordinates: State<Boolean>,
    wmAltitudeText: State<String>,
    wmAltitudeEnabled: State<Boolean>,
    wmAzimuthText: State<String>,
    wmAzimuthEnabled: State<Boolean>,
    wmSpeedText: State<String>,
    wmSpeedEnabled: State<Boolean>,
    wmMapHintText: State<String>,
    wmMapEnabled: State<Boolean>,
    wmSerialText: State<String>,
    wmSerialEnabled: State<Boolean>,
    wmPhotoCountText: State<String>,
    wmPhotoCountEnabled: State<Boolean>,
    wmDecibelText: State<String>,
    wmDecibelEnabled: State<Boolean>,
    wmPhotographerText: State<String>,
    wmPhotographerEnabled: State<Boolean>,
    footerResolved: String,
    watermarkBadgeEnabled: State<Boolean>,
    wmFooterBrandCustomText: State<String>,
    antiCounterfeitCode: State<String>,
    antiCounterfeitEnabled: State<Boolean>,
    showAntiDialog: MutableState<Boolean>,
    showFontScaleDialog: MutableState<Boolean>,
) {
        // The title, the list and the bottom row share one fixed-height column, so the list's
        // height is whatever the other two leave.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            Text(
                text = "字段开关",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = InkPrimary,
                modifier = Modifier.padding(start = 16.dp, top = 14.dp, bottom = 4.dp),
            )
            // weight(1f) gives the list only the leftover height. Without it the list would claim
            // the full column and push the font size row off screen.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 8.dp),
            ) {
                // This row exists only while the banner flag is true. The stable keys let the
                // other rows keep their state when it appears or disappears.
                if (wmShowVerificationBanner.value) {
                    // Item keys must be unique within this LazyColumn, because a duplicate key
                    // throws at runtime. Keep that in mind when adding rows.
                    item(key = "line_sq") {
                        WmSwitchRow(
                            title = "防伪二维码",
                            hint = "使用端到端验真 二维码",
                            checked = viewModel.waterShowVerificationBanner,
                            onToggle = { on -> viewModel.updateWaterShowVerificationBanner(on) },
                            editMenu = { EditMenuBox() },
                        )
                    }
                }
                // Editing opens the shared single-line editor with the current brand text. Saving
                // goes to updateWaterBrandLogo.
                item(key = "line_brandlogo") {
                    WmSwitchRow(
                        title = "品牌铭牌",
                        hint = "使用 相机品牌：${viewModel.waterBrandLogoPrimary}",
                        checked = viewModel.waterShowBrandLogo,
                        onToggle = { on -> viewModel.updateWaterShowBrandLogo(on) },
                        enabled = wmBrandLogoEnabled.value,
                        editMenu = {
                            EditMenuBox(
                                onEdit = {
                                    val st = wmBrandLogoText.value
                                    lineEdit.value = LineEditSession(
                                        "编辑品牌",
                                        "例如 LEICA、SONY",
                                        st
                                    ) { t ->
                                        viewModel.updateWaterBrandLogo(t)
                                    }
                                },
                            )
                        },
                    )
                }
                // Edit has two paths. When custom text is enabled it opens the name/company
                // dialog. Otherwise it opens the single-line editor on the personal card text.
                item(key = "line_person") {
                    WmSwitchRow(
                        title = "作者",
                        hint = "使用自定义姓名/公司",
                        checked = viewModel.waterShowPersonalCard,
                        onToggle = { on -> viewModel.updateWaterShowPersonalCard(on) },
                        enabled = wmPersonalCardEnabled.value,
                        editMenu = {
                            EditMenuBox(
                                onEdit = {
                                    if (wmCustomTextEnabled.value) {
                                        // Name and company are read before the dialog flag is set.
                                        // The values written back are therefore the ones current
                                        // when Edit was tapped.
                                        val currentName = customName.value
                                        val currentCompany = customCompany.value
                                        // The dialog stays open until HideCustomTextDialogAction
                                        // or SaveCustomTextAction sets this flag back to false.
                                        customTextDialog.value = true
                                        viewModel.updateCustomName(currentName)
                                        viewModel.updateCustomCompany(currentCompany)
                                    } else {
                                        // The editor is seeded with the current card line. Saving
                                        // replaces it through updatePersonalCardLine.
                                        val st = wmPersonalCardText.value
                                        lineEdit.value = LineEditSession(
                                            "编辑字段",
                                            "显示为「字段名 · 当前值」，便于保存",
                                            st
                                        ) { t ->
                                            viewModel.updatePersonalCardLine(t)
                                        }
                                    }
                                },
                            )
                        },
                    )
                }
                // This row has no edit menu. The hint is the already formatted time text, shown as
                // is.
                item(key = "line_dt") {
                    WmSwitchRow(
                        title = "日期时间",
                        hint = timeText.value,
                        checked = viewModel.waterShowDateTime,
                        onToggle = { on -> viewModel.updateWaterShowDateTime(on) },
                        enabled = wmShowTime.value,
                    )
                }
                item(key = "line_wx") {
                    WmSwitchRow(
                        title = "天气",
                        hint = "数据使用【天气】：${wmWeatherText.value}",
                        checked = viewModel.waterShowWeather,
                        onToggle = { on -> viewModel.updateWaterShowWeather(on) },
                        enabled = wmWeatherEnabled.value,
                    )
                }
                item(key = "line_loc") {
                    WmSwitchRow(
                        title = "地址文字",
                        hint = "数据使用【地址】：${locationText.value}",
                        checked = viewModel.waterShowLocation,
                        onToggle = { on -> viewModel.updateWaterShowLocation(on) },
                        enabled = wmShowLocation.value,
                    )
                }
                item(key = "line_coord") {
                    WmSwitchRow(
                        title = "经纬度文字",
                        hint = coordinatesText.value,
                        checked = viewModel.waterShowCoordinates,
                        onToggle = { on -> viewModel.updateWaterShowCoordinates(on) },
                        enabled = wmShowCoordinates.value,
                    )
                }
                item(key = "line_altitude") {
                    WmSwitchRow(
                        title = "海拔",
                        hint = "数据使用【海拔】：${wmAltitudeText.value}",
                        checked = viewModel.waterShowAltitude,
                        onToggle = { on -> viewModel.updateWaterShowAltitude(on) },
                        enabled = wmAltitudeEnabled.value,
                    )
                }
                item(key = "line_azimuth") {
                    WmSwitchRow(
                        title = "方位角",
                        hint = "数据使用【方位角】：${wmAzimuthText.value}",
                        checked = viewModel.waterShowAzimuth,
                        onToggle = { on -> viewModel.updateWaterShowAzimuth(on) },
                        enabled = wmAzimuthEnabled.value,
                    )
                }
                item(key = "line_speed") {
                    WmSwitchRow(
                        title = "速度",
                        hint = "数据使用【速度】：${wmSpeedText.value}",
                        checked = viewModel.waterShowSpeed,
                        onToggle = { on -> viewModel.updateWaterShowSpeed(on) },
                        enabled = wmSpeedEnabled.value,
                    )
                }
                // The map row is the only toggle here that also changes another field.
                item(key = "line_map") {
                    WmSwitchRow(
                        title = "地图占位",
                        hint = "数据使用【地图提示】：${wmMapHintText.value}",
                        checked = viewModel.waterShowMapPlaceholder,
                        onToggle = { on ->
                            viewModel.updateWaterShowMapPlaceholder(on)
                            if (on) {
                                // Turning the map on forces the address on as well. Turning it off
                                // leaves the address setting unchanged.
                                viewModel.updateWaterShowLocation(true)
                            }
                        },
                        enabled = wmMapEnabled.value,
                    )
                }
                // Serial number and sequence are separate toggles. This row shows wmSerialText,
                // while the next row shows wmPhotoCountText.
                item(key = "line_serial") {
                    WmSwitchRow(
                        title = "流水号",
                        hint = "界面使用【流水号】：${wmSerialText.value}",
                        checked = viewModel.waterShowSerialNumber,
                        onToggle = { on -> viewModel.updateWaterShowSerialNumber(on) },
                        enabled = wmSerialEnabled.value,
                    )
                }
                item(key = "line_seq") {
                    WmSwitchRow(
                        title = "序列号",
                        hint = "界面使用【序列号】：${wmPhotoCountText.value}",
                        checked = viewModel.waterShowSequence,
                        onToggle = { on -> viewModel.updateWaterShowSequence(on) },
                        enabled = wmPhotoCountEnabled.value,
                    )
                }
                item(key = "line_db") {
                    WmSwitchRow(
                        title = "分贝",
                        hint = "数据使用【分贝】：${wmDecibelText.value}",
                        checked = viewModel.waterShowDecibel,
                        onToggle = { on -> viewModel.updateWaterShowDecibel(on) },
                        enabled = wmDecibelEnabled.value,
                    )
                }
                item(key = "line_photographer") {
                    WmSwitchRow(
                        title = "拍摄者",
                        hint = wmPhotographerText.value,
                        checked = viewModel.waterShowPhotographer,
                        onToggle = { on -> viewModel.updateWaterShowPhotographer(on) },
                        enabled = wmPhotographerEnabled.value,
                    )
                }
                // This row passes no enabled flag. Its hint uses footerResolved, but the editor is
                // seeded with the custom override, so a blank override reopens blank.
                item(key = "line_footer") {
                    WmSwitchRow(
                        title = "页脚水印",
                        hint = "文案为【页脚品牌】：${footerResolved}",
                        checked = viewModel.waterShowFooter,
                        onToggle = { on -> viewModel.updateWaterShowFooter(on) },
                        editMenu = {
                            EditMenuBox(
                                onEdit = {
                                    val st = wmFooterBrandCustomText.value
                                    lineEdit.value = LineEditSession(
                                        "编辑页脚品牌",
                                        "留空使用设置【页脚品牌】",
                                        st
                                    ) { t ->
                                        viewModel.updateWaterFooterBrandText(t)
                                    }
                                },
                            )
                        },
                    )
                }
                // The badge row has no edit menu and only toggles visibility.
                item(key = "line_badge") {
                    WmSwitchRow(
                        title = "角标（FC徽标）",
                        hint = "使用 徽标：FC（已禁用自定义图）",
                        checked = viewModel.waterShowBadge,
                        onToggle = { on -> viewModel.updateWaterShowBadge(on) },
                        enabled = watermarkBadgeEnabled.value,
                    )
                }
                // Edit does not use the line editor. It sets showAntiDialog, which
                // HideAntiDialogAction clears again.
                item(key = "line_anti") {
                    WmSwitchRow(
                        title = "防伪码",
                        hint = "数据使用【防伪码】：${antiCounterfeitCode.value}",
                        checked = viewModel.waterShowAntiCounterfeitCode,
                        onToggle = { on -> viewModel.updateWaterShowAntiCounterfeitCode(on) },
                        enabled = antiCounterfeitEnabled.value,
                        editMenu = { EditMenuBox(onEdit = { showAntiDialog.value = true }) },
                    )
                }
            }
            // The divider separates the scrolling list from the fixed font size row below it.
            Divider(color = DividerColor, thickness = 0.5.dp)
            // navigationBarsPadding keeps the tappable text clear of the system navigation bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // remember has no keys, so the click lambda keeps writing the showFontScaleDialog
                // state passed at first composition.
                Text(
                    text = "调整大小",
                    fontSize = 14.sp,
                    color = BlueModule,
                    modifier = Modifier.clickable(
                        onClick = remember { { showFontScaleDialog.value = true } },
                    ),
                )
            }
        }
}
