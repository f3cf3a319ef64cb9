package com.zenvenor.fieldcam.camera

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any Exception from reading, rendering or saving is caught below, and onResult is then reported
 * through notifyCaptureFailed on Main.
 */
internal suspend fun CameraViewModel.onImageSavedCapture(outputFile: File, onResult: (Boolean) -> Unit) {
        try {
            // EXIF is read only in auto mode, and a null summary leaves the previous params text
            // unchanged.
            val cameraParams = if (_wmCameraParamsAuto.value) CameraParamsFormatter.readExifSummary(outputFile) else null
            if (cameraParams != null) _cameraParamsText.value = cameraParams
            val bitmap = decodeRotatedBitmap(outputFile)
            val textToRender = _timeText.value
            val locationToRender = _locationText.value
            val coordinatesToRender = _coordinatesText.value
            val company = watermarkCustomNameValue()
            val waterTag = _customCompany.value
            val serial = _antiCounterfeitCode.value
            val showSerial = _antiCounterfeitEnabled.value
            val showIcon = _wmShowTime.value
            val showLocationIcon = _wmShowLocation.value
            val showCoordIcon = _wmShowCoordinates.value
            val showAuthBanner = _wmShowVerificationBanner.value
            val showSigil = _watermarkBadgeEnabled.value
            val footer = _wmFooterBrandCustomText.value
            val scale = _wmFontScale.value
            val isGraffiti = _wmCustomTextEnabled.value
            val extraLines = buildWatermarkExtraLines()
            val headerTitle = _wmHeaderCardTitle.value
            // headerCardThemeIndex is -1 whenever the header title is null or blank, whatever
            // theme is selected.
            val watermarkedBitmap = WatermarkOverlayRenderer.render(
                sourceBitmap = bitmap,
                timeText = textToRender,
                locationText = locationToRender,
                coordinatesText = coordinatesToRender,
                customName = company,
                customCompany = waterTag,
                antiCounterfeitCode = serial,
                antiCounterfeitEnabled = showSerial,
                showTime = showIcon,
                showLocation = showLocationIcon,
                showCoordinates = showCoordIcon,
                showVerificationBanner = showAuthBanner,
                showFooterBrand = showSigil,
                footerBrandCustomText = footer,
                watermarkScale = scale,
                wmCustomTextEnabled = isGraffiti,
                extraLines = extraLines,
                headerCardTitle = headerTitle,
                headerCardThemeOrdinal = if (headerTitle.isNullOrBlank()) -1 else _wmHeaderCardTheme.value.ordinal,
                styleIndex = _selectedStyleIndex.value,
                wmTimeShowSeconds = _wmTimeShowSeconds.value,
                wmStackPrimaryOrdinal = _wmStackPrimary.value.ordinal,
                wmStackDateStyleOrdinal = _wmStackDateStyle.value.ordinal,
                wmWeatherText = _wmWeatherText.value,
                wmWeatherDetailText = _wmWeatherDetailText.value,
                wmOverlayTitle = _wmOverlayTitle.value,
                headerCardBodyAccentText = resolveHeaderCardBodyAccent(),
                wmFestivalThemeOrdinal = _wmFestivalTheme.value.ordinal
            )
            val uri = PhotoSaver.saveImage(getApplication(), watermarkedBitmap, outputFile.name)
            notifyMediaSaved(uri, isVideo = false)
            if (_wmPhotoCountEnabled.value) {
                // Empty or non-numeric count text restarts from 0. The stored value caps at
                // 999999, so "41" becomes "42" and "999999" stays "999999".
                val currentCount = _wmPhotoCountText.value.toIntOrNull() ?: 0
                _wmPhotoCountText.value = (currentCount + 1).coerceAtMost(999999).toString()
                // Settings are persisted only when counting is enabled.
                persistWatermarkSettings()
            }
            // The callback runs on Main only after the save and the counter update have finished.
            withContext(Dispatchers.Main) {
                notifyCaptureSucceeded(onResult)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                notifyCaptureFailed(onResult)
            }
        }
}
