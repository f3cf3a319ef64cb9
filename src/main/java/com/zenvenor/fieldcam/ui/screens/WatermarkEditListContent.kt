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
    // Rows are added in display order, each as its own unkeyed item, so list positions follow this
    // sequence. Inserting or moving a row shifts the index of every row after it.
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { PreviewCard() }

        // The State holders are passed unread, so each value is read inside its own item rather
        // than while this list is built.
        lazyListScope.item { VerificationBannerItem(wmShowVerificationBanner, viewModel) }

        lazyListScope.item {
            // Assigning a new session replaces any open one, because lineEdit holds a single
            // session. The kind is fixed per row, and the second field is always null in this
            // list.
            BrandLogoItem(wmBrandLogoEnabled, wmBrandLogoText, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.BRAND_LOGO, null, t, it)
            }
        }

        lazyListScope.item {
            PersonalCardItem(wmPersonalCardText, wmPersonalCardEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.PERSONAL_CARD, null, t, it)
            }
        }

        lazyListScope.item {
            // Custom text opens its own dialog through a boolean flag instead of a line-edit
            // session. The anti-counterfeit row below does the same.
            CustomTextItem(wmCustomTextEnabled, customName, customCompany, viewModel) { customTextDialog.value = true }
        }

        // Time, location and coordinates take no edit callback, so these rows never start a
        // line-edit session.
        lazyListScope.item { TimeItem(timeText, wmShowTime, viewModel) }

        lazyListScope.item {
            WeatherItem(wmWeatherText, wmWeatherEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.WEATHER, null, t, it)
            }
        }

        lazyListScope.item { LocationItem(locationText, wmShowLocation, viewModel) }

        lazyListScope.item { CoordinatesItem(coordinatesText, wmShowCoordinates, viewModel) }

        lazyListScope.item {
            AltitudeItem(wmAltitudeText, wmAltitudeEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.ALTITUDE, null, t, it)
            }
        }

        lazyListScope.item {
            AzimuthItem(wmAzimuthText, wmAzimuthEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.AZIMUTH, null, t, it)
            }
        }

        lazyListScope.item {
            SpeedItem(wmSpeedText, wmSpeedEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.SPEED, null, t, it)
            }
        }

        lazyListScope.item {
            MapHintItem(wmMapHintText, wmMapEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.MAP_HINT, null, t, it)
            }
        }

        lazyListScope.item {
            SerialItem(wmSerialText, wmSerialEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.SERIAL, null, t, it)
            }
        }

        lazyListScope.item {
            PhotoCountItem(wmPhotoCountText, wmPhotoCountEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.PHOTO_COUNT, null, t, it)
            }
        }

        lazyListScope.item {
            DecibelItem(wmDecibelText, wmDecibelEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.DECIBEL, null, t, it)
            }
        }

        lazyListScope.item {
            PhotographerItem(wmPhotographerText, wmPhotographerEnabled, viewModel) { t, it ->
                lineEdit.value = LineEditSession(LineKind.PHOTOGRAPHER, null, t, it)
            }
        }

        lazyListScope.item {
            // footerResolved is a plain String captured at construction, unlike the State values
            // around it. A changed footer appears only after this object is rebuilt.
            FooterItem(footerResolved, watermarkBadgeEnabled, viewModel, wmFooterBrandCustomText) { t, it ->
                lineEdit.value = LineEditSession(LineKind.FOOTER_BADGE, null, t, it)
            }
        }

        lazyListScope.item {
            AntiCounterfeitItem(antiCounterfeitCode, antiCounterfeitEnabled, viewModel) { showAntiDialog.value = true }
        }

    }
}
