package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap

/**
 * A copy of [src] with the current watermark drawn on it, with the same settings a photo taken
 * now would get (the image, video-frame and batch screens use it).
 */
fun buildWatermarkBitmap(vm: CameraViewModel, src: Bitmap): Bitmap {
    val headerTitle = vm._wmHeaderCardTitle.value
    return WatermarkOverlayRenderer.render(
        sourceBitmap = src,
        timeText = vm._timeText.value,
        locationText = vm._locationText.value,
        coordinatesText = vm._coordinatesText.value,
        customName = vm.watermarkCustomNameValue(),
        customCompany = vm._customCompany.value,
        antiCounterfeitCode = vm._antiCounterfeitCode.value,
        antiCounterfeitEnabled = vm._antiCounterfeitEnabled.value,
        showTime = vm._wmShowTime.value,
        showLocation = vm._wmShowLocation.value,
        showCoordinates = vm._wmShowCoordinates.value,
        showVerificationBanner = vm._wmShowVerificationBanner.value,
        showFooterBrand = vm._watermarkBadgeEnabled.value,
        footerBrandCustomText = vm._wmFooterBrandCustomText.value,
        watermarkScale = vm._wmFontScale.value,
        wmCustomTextEnabled = vm._wmCustomTextEnabled.value,
        extraLines = vm.buildWatermarkExtraLines(),
        headerCardTitle = headerTitle,
        headerCardThemeOrdinal = if (headerTitle.isBlank()) -1 else vm._wmHeaderCardTheme.value.ordinal,
        styleIndex = vm._selectedStyleIndex.value,
        wmTimeShowSeconds = vm._wmTimeShowSeconds.value,
        wmStackPrimaryOrdinal = vm._wmStackPrimary.value.ordinal,
        wmStackDateStyleOrdinal = vm._wmStackDateStyle.value.ordinal,
        wmWeatherText = vm._wmWeatherText.value,
        wmWeatherDetailText = vm._wmWeatherDetailText.value,
        wmOverlayTitle = vm._wmOverlayTitle.value,
        headerCardBodyAccentText = vm.resolveHeaderCardBodyAccent(),
        wmFestivalThemeOrdinal = vm._wmFestivalTheme.value.ordinal,
    )
}
