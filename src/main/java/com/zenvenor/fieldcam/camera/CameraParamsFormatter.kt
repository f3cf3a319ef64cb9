package com.zenvenor.fieldcam.camera

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

/** Camera parameters (aperture, shutter, ISO, focal length) read from a photo's EXIF. */
object CameraParamsFormatter {

    /** For example "f/1.8 1/120s ISO100 4.7mm"; null when the file carries none of them. */
    fun readExifSummary(file: File): String? {
        val exif = try { ExifInterface(file) } catch (e: Exception) { return null }
        val parts = mutableListOf<String>()
        exif.getAttributeDouble(ExifInterface.TAG_F_NUMBER, 0.0).takeIf { it > 0 }
            ?.let { parts.add(String.format(Locale.US, "f/%.1f", it)) }
        exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0).takeIf { it > 0 }?.let {
            parts.add(if (it < 1.0) "1/${(1.0 / it).roundToInt()}s" else String.format(Locale.US, "%.1fs", it))
        }
        exif.getAttributeInt(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, 0).takeIf { it > 0 }
            ?.let { parts.add("ISO$it") }
        exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0).takeIf { it > 0 }
            ?.let { parts.add(String.format(Locale.US, "%.1fmm", it)) }
        return parts.takeIf { it.isNotEmpty() }?.joinToString(" ")
    }
}
