/*
 * Builds, watermarks and saves a photo collage. CollageComposer draws the photos into the chosen
 * layout and then composites the same watermark inputs that a single capture uses. The result is
 * saved under a timestamped name. On success the function bumps _collageSavedSignal, recycles the
 * bitmaps involved and clears _collagePhotos. On failure it only logs, with no callback, and the
 * bitmaps and pending photos are left untouched.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun CameraViewModel.saveCollageFromPhotos(photos: List<Bitmap>, layout: CollageLayout.LayoutDef) {
        try {
            val photoCollage = CollageComposer.drawPhotoCollage(photos, layout)
            val overlayTitle = _wmHeaderCardTitle.value
            val finalBitmap = CollageComposer.composeWithWatermark(
                photoCollage = photoCollage,
                renderer = WatermarkOverlayRenderer,
                timeText = _timeText.value,
                locationText = _locationText.value,
                coordinatesText = _coordinatesText.value,
                customName = watermarkCustomNameValue(),
                customCompany = _customCompany.value,
                antiCounterfeitCode = _antiCounterfeitCode.value,
                antiCounterfeitEnabled = _antiCounterfeitEnabled.value,
                showTime = _wmShowTime.value,
                showLocation = _wmShowLocation.value,
                showCoordinates = _wmShowCoordinates.value,
                showVerificationBanner = _wmShowVerificationBanner.value,
                showFooterBrand = _watermarkBadgeEnabled.value,
                footerBrandCustomText = _wmFooterBrandCustomText.value,
                watermarkScale = _wmFontScale.value,
                wmCustomTextEnabled = _wmCustomTextEnabled.value,
                extraLines = buildWatermarkExtraLines(),
                headerCardTitle = overlayTitle,
                headerCardThemeOrdinal = if (overlayTitle.isNullOrBlank()) -1 else _wmHeaderCardTheme.value.ordinal,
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
            // Locale.US keeps the timestamp digits ASCII whatever the device locale is, and the
            // name has one-second resolution.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val uri = PhotoSaver.saveImage(getApplication(), finalBitmap, "Collage_$timestamp.jpg")
            notifyMediaSaved(uri, isVideo = false)
            // Using a counter instead of a flag gives observers a new value on each successful
            // save.
            val saveCounter = _collageSavedSignal.value
            _collageSavedSignal.value = saveCounter + 1
            // Recycling happens only after saveImage has used finalBitmap, and the source photos
            // go through recycleIfNeeded instead of being recycled directly.
            photoCollage.recycle()
            finalBitmap.recycle()
            photos.forEach { recycleIfNeeded(it) }
            // The pending photo list is cleared only after a successful save.
            _collagePhotos.value = emptyList()
        } catch (e: Exception) {
            // Errors are logged under the CameraVM tag and swallowed.
            Log.e("CameraVM", "Failed to save collage", e)
        }
}
