/*
 * Builds the watermark settings list as a fixed sequence of lazy items, starting with a preview
 * card and ending with the anti-counterfeit row. The class is a function on LazyListScope, so an
 * instance can be passed wherever list content is expected. It keeps no state of its own. Each row
 * gets the State values it shows, the CameraViewModel, and, if it is editable, either the shared
 * lineEdit holder or its own dialog flag. Only footerResolved is a plain String, fixed when the
 * instance is built.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

/** WatermarkEditScreen 中 LazyColumn 的列表内容，依次添加各水印设置项。 */
internal class WatermarkEditListContent(
    private val wmShowVerificationBanner: androidx.compose.runtime.State<Boolean>,
    private val viewModel: com.zenvenor.fieldcam.camera.CameraViewModel,
    private val wmBrandLogoEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmBrandLogoText: androidx.compose.runtime.State<String>,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
    private val wmPersonalCardText: androidx.compose.runtime.State<String>,
    private val wmPersonalCardEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmCustomTextEnabled: androidx.compose.runtime.State<Boolean>,
    private val customName: androidx.compose.runtime.State<String>,
    private val customCompany: androidx.compose.runtime.State<String>,
    private val customTextDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val timeText: androidx.compose.runtime.State<String>,
    private val wmShowTime: androidx.compose.runtime.State<Boolean>,
    private val wmWeatherText: androidx.compose.runtime.State<String>,
    private val wmWeatherEnabled: androidx.compose.runtime.State<Boolean>,
    private val locationText: androidx.compose.runtime.State<String>,
    private val wmShowLocation: androidx.compose.runtime.State<Boolean>,
    private val coordinatesText: androidx.compose.runtime.State<String>,
    private val wmShowCoordinates: androidx.compose.runtime.State<Boolean>,
    private val wmAltitudeText: androidx.compose.runtime.State<String>,
    private val wmAltitudeEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmAzimuthText: androidx.compose.runtime.State<String>,
    private val wmAzimuthEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmSpeedText: androidx.compose.runtime.State<String>,
    private val wmSpeedEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmMapHintText: androidx.compose.runtime.State<String>,
    private val wmMapEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmSerialText: androidx.compose.runtime.State<String>,
    private val wmSerialEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmPhotoCountText: androidx.compose.runtime.State<String>,
    private val wmPhotoCountEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmDecibelText: androidx.compose.runtime.State<String>,
    private val wmDecibelEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmPhotographerText: androidx.compose.runtime.State<String>,
    private val wmPhotographerEnabled: androidx.compose.runtime.State<Boolean>,
    private val footerResolved: String,
    private val watermarkBadgeEnabled: androidx.compose.runtime.State<Boolean>,
    private val wmFooterBrandCustomText: androidx.compose.runtime.State<String>,
    private val antiCounterfeitCode: androidx.compose.runtime.State<String>,
    private val antiCounterfeitEnabled: androidx.compose.runtime.State<Boolean>,
    private val showAntiDialog: androidx.compose.runtime.MutableState<Boolean>,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    // Every item is added without a key, so the lazy list tells rows apart by their index. If a
    // row is inserted or moved above others, any per-item saved state then lines up with a
    // different row.
    override fun invoke(lazyListScope: LazyListScope) {
        // Registered first so the preview stays above every settings row.
        lazyListScope.item { PreviewCard() }

        // The verification banner row gets only its toggle and the view model. It takes no
        // lineEdit and no dialog flag.
        lazyListScope.item { with(VerificationBannerItemContent(wmShowVerificationBanner, viewModel)) { invoke() } }

        lazyListScope.item {
            // Each row opens its own line-edit session in lineEdit, which holds a single session,
            // so a new one replaces any open one.
            WatermarkBrandLogoItem(wmBrandLogoEnabled, wmBrandLogoText, viewModel, lineEdit)(this)
        }

        // Shares the lineEdit holder with the brand logo row above.
        lazyListScope.item {
            WatermarkPersonalCardItem(wmPersonalCardText, wmPersonalCardEnabled, viewModel, lineEdit)(this)
        }

        // This row opens a dialog through customTextDialog instead of lineEdit. It reads name and
        // company as two separate States.
        lazyListScope.item {
            WatermarkCustomTextItem(wmCustomTextEnabled, customName, customCompany, viewModel, customTextDialog)(this)
        }

        // The time row takes only its text, its toggle and the view model, so nothing in this list
        // opens an editor for it.
        lazyListScope.item { WatermarkTimeItem(timeText, wmShowTime, viewModel)(this) }

        lazyListScope.item {
            // Weather and altitude go through with(...) { invoke() } while still sharing lineEdit,
            // unlike the location and coordinates rows below.
            with(WeatherRowItem(wmWeatherText, wmWeatherEnabled, viewModel, lineEdit)) { invoke() }
        }

        // Location and coordinates are read-only here, since neither row gets lineEdit or a dialog
        // flag.
        lazyListScope.item { with(LocationRowItem(locationText, wmShowLocation, viewModel)) { invoke() } }

        lazyListScope.item { with(CoordinatesRowItem(coordinatesText, wmShowCoordinates, viewModel)) { invoke() } }

        lazyListScope.item {
            with(AltitudeRowItem(wmAltitudeText, wmAltitudeEnabled, viewModel, lineEdit)) { invoke() }
        }

        lazyListScope.item {
            WmAzimuthItem(wmAzimuthText, wmAzimuthEnabled, viewModel, lineEdit)
        }

        lazyListScope.item {
            WmSpeedItem(wmSpeedText, wmSpeedEnabled, viewModel, lineEdit)
        }

        lazyListScope.item {
            WmMapItem(wmMapHintText, wmMapEnabled, viewModel, lineEdit)
        }

        // Serial number, photo count, decibel and photographer each pass their own text and toggle
        // together with the shared lineEdit.
        lazyListScope.item {
            SerialNumberItem(wmSerialText, wmSerialEnabled, viewModel, lineEdit)(this)
        }

        lazyListScope.item {
            PhotoCountItem(wmPhotoCountText, wmPhotoCountEnabled, viewModel, lineEdit)(this)
        }

        lazyListScope.item {
            DecibelItem(wmDecibelText, wmDecibelEnabled, viewModel, lineEdit)(this)
        }

        lazyListScope.item {
            PhotographerWatermarkItem(wmPhotographerText, wmPhotographerEnabled, viewModel, lineEdit)(this)
        }

        lazyListScope.item {
            // footerResolved is captured as a String when this object is built, unlike the State
            // values beside it. A changed footer therefore needs a new WatermarkEditListContent.
            FooterBadgeItem(footerResolved, watermarkBadgeEnabled, viewModel, wmFooterBrandCustomText, lineEdit)(this)
        }

        lazyListScope.item {
            // The final row opens its editor through the showAntiDialog flag rather than lineEdit,
            // the same way the custom text row does.
            AntiCounterfeitItem(antiCounterfeitCode, antiCounterfeitEnabled, viewModel, showAntiDialog)(this)
        }

    }
}
