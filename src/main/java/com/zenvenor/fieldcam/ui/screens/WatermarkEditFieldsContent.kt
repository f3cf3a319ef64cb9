/*
 * Renders the watermark field settings as a scrolling list of rows, each pairing a switch that
 * calls a CameraViewModel update method with a value line built from the passed State objects.
 * Because each row reads .value inside its own item lambda, a state change recomposes only the
 * rows that read it. The brand, author and footer rows can put a LineEditSession into lineEdit,
 * which SaveLineEditAction and ClearLineEditAction later reset to null. The author and
 * anti-counterfeit rows can instead raise customTextDialog or showAntiDialog, which the Hide and
 * Save actions lower again. A link fixed under the list raises showFontScaleDialog.
 */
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
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            Text(
                text = "字段开关",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = InkPrimary,
                modifier = Modifier.padding(start = 16.dp, top = 14.dp, bottom = 4.dp),
            )
            // weight(1f) gives the list all the height left after the title and the bottom row, so
            // the list scrolls instead of pushing the link off screen.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 8.dp),
            ) {
                // This row is added only while the banner flag is true, so its switch always shows
                // as checked, and switching it off removes the row from the list on the next
                // recomposition.
                if (wmShowVerificationBanner.value) {
                    // Item keys must be unique within this LazyColumn because Compose rejects
                    // duplicate keys; stable keys also let the other rows keep their identity when
                    // this optional row appears or disappears.
                    item(key = "line_sq") {
                        WatermarkSettingRow(
                            title = "防伪二维码",
                            value = "使用端到端验真 二维码",
                            checked = wmShowVerificationBanner.value,
                            onCheckedChange = { on -> viewModel.updateWmShowVerificationBanner(on) },
                        )
                    }
                }
                // Editing opens the shared single-line editor with the current brand text. Saving
                // goes to updateWmBrandLogoText.
                item(key = "line_brandlogo") {
                    WatermarkSettingRow(
                        title = "品牌铭牌",
                        value = "使用 相机品牌：${wmBrandLogoText.value}",
                        checked = wmBrandLogoEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmBrandLogoEnabled(on) },
                        onValueClick = {
                                    lineEdit.value = LineEditSession(
                                        "编辑品牌",
                                        wmBrandLogoText.value,
                                        "例如 LEICA、SONY"
                                    ) { t ->
                                        viewModel.updateWmBrandLogoText(t)
                                    }
                                },
                    )
                }
                // The value line here is fixed text and never shows the card text or the custom
                // name.
                item(key = "line_person") {
                    // The switch toggles the personal card flag, but a value click is routed by
                    // wmCustomTextEnabled: to the name and company dialog when it is true,
                    // otherwise to the shared single-line editor.
                    WatermarkSettingRow(
                        title = "作者",
                        value = "使用自定义姓名/公司",
                        checked = wmPersonalCardEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmPersonalCardEnabled(on) },
                        onValueClick = {
                                    if (wmCustomTextEnabled.value) {
                                        // Name and company are read at click time, the dialog flag
                                        // is raised, and both values are written back to the view
                                        // model unchanged; the edited values arrive later through
                                        // SaveCustomTextAction, which also lowers the flag.
                                        val currentName = customName.value
                                        val currentCompany = customCompany.value
                                        customTextDialog.value = true
                                        viewModel.updateCustomName(currentName)
                                        viewModel.updateCustomCompany(currentCompany)
                                    } else {
                                        // The editor is seeded with the current card line. Saving
                                        // replaces it through updateWmPersonalCardText.
                                        lineEdit.value = LineEditSession(
                                            "编辑字段",
                                            wmPersonalCardText.value,
                                            "显示为「字段名 · 当前值」，便于保存"
                                        ) { t ->
                                            viewModel.updateWmPersonalCardText(t)
                                        }
                                    }
                                },
                    )
                }
                // From here down to the footer row no onValueClick is passed, so the value line
                // only displays text and the switch is the sole control; date-time, coordinates
                // and photographer show their text without a label prefix.
                item(key = "line_dt") {
                    WatermarkSettingRow(
                        title = "日期时间",
                        value = timeText.value,
                        checked = wmShowTime.value,
                        onCheckedChange = { on -> viewModel.updateWmShowTime(on) },
                    )
                }
                // The labelled rows put a fixed prefix in front of the live text, so the prefix
                // stays visible whatever the text currently holds.
                item(key = "line_wx") {
                    WatermarkSettingRow(
                        title = "天气",
                        value = "数据使用【天气】：${wmWeatherText.value}",
                        checked = wmWeatherEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmWeatherEnabled(on) },
                    )
                }
                // Location has two writers: this switch, and the map switch below, which can turn
                // location on but never off.
                item(key = "line_loc") {
                    WatermarkSettingRow(
                        title = "地址文字",
                        value = "数据使用【地址】：${locationText.value}",
                        checked = wmShowLocation.value,
                        onCheckedChange = { on -> viewModel.updateWmShowLocation(on) },
                    )
                }
                item(key = "line_coord") {
                    WatermarkSettingRow(
                        title = "经纬度文字",
                        value = coordinatesText.value,
                        checked = wmShowCoordinates.value,
                        onCheckedChange = { on -> viewModel.updateWmShowCoordinates(on) },
                    )
                }
                item(key = "line_altitude") {
                    WatermarkSettingRow(
                        title = "海拔",
                        value = "数据使用【海拔】：${wmAltitudeText.value}",
                        checked = wmAltitudeEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmAltitudeEnabled(on) },
                    )
                }
                item(key = "line_azimuth") {
                    WatermarkSettingRow(
                        title = "方位角",
                        value = "数据使用【方位角】：${wmAzimuthText.value}",
                        checked = wmAzimuthEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmAzimuthEnabled(on) },
                    )
                }
                item(key = "line_speed") {
                    WatermarkSettingRow(
                        title = "速度",
                        value = "数据使用【速度】：${wmSpeedText.value}",
                        checked = wmSpeedEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmSpeedEnabled(on) },
                    )
                }
                item(key = "line_map") {
                    WatermarkSettingRow(
                        title = "地图占位",
                        value = "数据使用【地图提示】：${wmMapHintText.value}",
                        checked = wmMapEnabled.value,
                        onCheckedChange = { on ->
                            viewModel.updateWmMapEnabled(on)
                            if (on) {
                                // Turning the map on also forces the location text on: with both
                                // off, switching the map on leaves both true. Switching the map
                                // off calls only updateWmMapEnabled(false) and leaves location as
                                // it was.
                                viewModel.updateWmShowLocation(true)
                            }
                        },
                    )
                }
                item(key = "line_serial") {
                    WatermarkSettingRow(
                        title = "流水号",
                        value = "界面使用【流水号】：${wmSerialText.value}",
                        checked = wmSerialEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmSerialEnabled(on) },
                    )
                }
                // This photo count row uses the key line_seq, which differs from the banner row's
                // line_sq by a single letter; renaming either key must keep the two distinct.
                item(key = "line_seq") {
                    WatermarkSettingRow(
                        title = "序列号",
                        value = "界面使用【序列号】：${wmPhotoCountText.value}",
                        checked = wmPhotoCountEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmPhotoCountEnabled(on) },
                    )
                }
                item(key = "line_db") {
                    WatermarkSettingRow(
                        title = "分贝",
                        value = "数据使用【分贝】：${wmDecibelText.value}",
                        checked = wmDecibelEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmDecibelEnabled(on) },
                    )
                }
                item(key = "line_photographer") {
                    WatermarkSettingRow(
                        title = "拍摄者",
                        value = wmPhotographerText.value,
                        checked = wmPhotographerEnabled.value,
                        onCheckedChange = { on -> viewModel.updateWmPhotographerEnabled(on) },
                    )
                }
                // The footer row and the badge row below both read watermarkBadgeEnabled and both
                // call updateBadgeEnabled, so flipping either switch flips the other.
                item(key = "line_footer") {
                    // The value line shows footerResolved, a plain String resolved by the caller,
                    // while the editor is seeded with wmFooterBrandCustomText, so the editor can
                    // open with different text from what the row displays.
                    WatermarkSettingRow(
                        title = "页脚水印",
                        value = "文案为【页脚品牌】：${footerResolved}",
                        checked = watermarkBadgeEnabled.value,
                        onCheckedChange = { on -> viewModel.updateBadgeEnabled(on) },
                        onValueClick = {
                                    lineEdit.value = LineEditSession(
                                        "编辑页脚品牌",
                                        wmFooterBrandCustomText.value,
                                        "留空使用设置【页脚品牌】"
                                    ) { t ->
                                        viewModel.updateWmFooterBrandCustomText(t)
                                    }
                                },
                    )
                }
                // The value text is fixed, there is no value click, and the switch shares its
                // state with the footer row above.
                item(key = "line_badge") {
                    WatermarkSettingRow(
                        title = "角标（FC徽标）",
                        value = "使用 徽标：FC（已禁用自定义图）",
                        checked = watermarkBadgeEnabled.value,
                        onCheckedChange = { on -> viewModel.updateBadgeEnabled(on) },
                    )
                }
                // A value click raises showAntiDialog rather than opening the shared line editor;
                // HideAntiDialogAction lowers the flag again.
                item(key = "line_anti") {
                    WatermarkSettingRow(
                        title = "防伪码",
                        value = "数据使用【防伪码】：${antiCounterfeitCode.value}",
                        checked = antiCounterfeitEnabled.value,
                        onCheckedChange = { on -> viewModel.updateAntiCounterfeitEnabled(on) },
                        onValueClick = { showAntiDialog.value = true },
                    )
                }
            }
            // The divider and the link sit outside the LazyColumn, so they stay fixed while the
            // list scrolls.
            Divider(color = DividerColor, thickness = 0.5.dp)
            // navigationBarsPadding keeps the link above the system navigation bar, and 12 dp of
            // padding is added above and below it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // remember with no keys keeps one lambda for the life of this composable, so
                // clickable gets the same onClick on every recomposition; that lambda captures the
                // first showFontScaleDialog passed in, so callers must keep passing the same state
                // object.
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
