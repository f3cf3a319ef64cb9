/*
 * Exports a recorded video with a watermark overlay and reports the result by toast. It stops
 * playback and raises the saving flags, then renders the video into the cache directory on the IO
 * dispatcher. The overlay is built from the view model's current watermark settings. The finished
 * file is copied to the gallery. Progress callbacks update saveProgress, and the two saving flags
 * are cleared in finally on every path.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.VideoExportException
import com.zenvenor.fieldcam.camera.VideoSaver
import com.zenvenor.fieldcam.camera.VideoWatermarkProcessor
import com.zenvenor.fieldcam.camera.WatermarkOverlayRenderer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveWatermarkVideo(
    context: Context,
    videoView: MutableState<VideoView?>,
    isSaving: MutableState<Boolean>,
    showSaveProgress: MutableState<Boolean>,
    saveProgress: MutableState<Float>,
    inputFile: File,
    viewModel: CameraViewModel
) {
    videoView.value?.stopPlayback()
    isSaving.value = true
    showSaveProgress.value = true
    // Reset so the progress bar starts at zero rather than at a previous export's last value.
    saveProgress.value = 0f

    try {
        // Locale.US keeps the digits ASCII on any device locale, giving names like
        // WM_<yyyyMMdd_HHmmss>.mp4; two saves within one second get the same name.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val outputFileName = "WM_$timestamp.mp4"
        val outputFile = File(context.cacheDir, outputFileName)

        // TooLongException is turned into null, so success has three outcomes; the overlay lambda
        // receives the frame width and height and reads the view model's state when the processor
        // calls it.
        val success = withContext(Dispatchers.IO) {
            try {
                VideoWatermarkProcessor.process(
                    inputFile, context, outputFile,
                    { w, h -> with(viewModel) {
                        WatermarkOverlayRenderer.generateWatermarkOverlay(
                            w, h, timeText.value, locationText.value, coordinatesText.value,
                            watermarkCustomName.value, customCompany.value, antiCounterfeitCode.value, antiCounterfeitEnabled.value, wmShowTime.value, wmShowLocation.value, wmShowCoordinates.value, wmShowVerificationBanner.value, watermarkBadgeEnabled.value, wmFooterBrandCustomText.value, wmFontScale.value, wmCustomTextEnabled.value, buildWatermarkExtraLines(), wmHeaderCardTitle.value,
                            // The header card theme only applies when a header card title is set
                            if (!wmHeaderCardTitle.value.isNullOrBlank()) wmHeaderCardTheme.value.ordinal else -1,
                            selectedStyleIndex.value, wmTimeShowSeconds.value,
                            wmStackPrimary.value.ordinal, wmStackDateStyle.value.ordinal,
                            wmWeatherText.value, wmWeatherDetailText.value, wmOverlayTitle.value,
                            resolveHeaderCardBodyAccent(),
                            wmFestivalTheme.value.ordinal
                        )
                    } },
                    onProgress = { progress -> saveProgress.value = progress }
                )
            } catch (e: VideoWatermarkProcessor.TooLongException) {
                null // 标记过长
            }
        }

        // Only true goes on to the gallery export; false means processing failed and null means
        // the input was rejected as too long.
        when (success) {
            true -> {
                val exportedUri = withContext(Dispatchers.IO) {
                    VideoSaver.exportToGallery(context, outputFileName, outputFile)
                }
                // The cache copy is deleted after the gallery export whether or not it returned a
                // Uri.
                outputFile.delete()
                if (exportedUri != null) {
                    // The frame counters are read from processor-wide state, so they describe the
                    // most recent export that wrote to them.
                    val decoded = VideoWatermarkProcessor.lastExportDecodedFrames.get()
                    val muxed = VideoWatermarkProcessor.lastExportMuxedFrames.get()
                    Toast.makeText(context, "视频已保存（解码${decoded}帧，写入${muxed}帧）", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
                }
            }
            false -> Toast.makeText(context, "导出失败", Toast.LENGTH_SHORT).show()
            null -> Toast.makeText(context, "视频时长不能超过5分钟", Toast.LENGTH_LONG).show()
        }
    } catch (e: VideoExportException) {
        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        Toast.makeText(context, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // saveProgress is not reset here and keeps its last value until the next save sets it back
        // to zero.
        isSaving.value = false
        showSaveProgress.value = false
    }
}
