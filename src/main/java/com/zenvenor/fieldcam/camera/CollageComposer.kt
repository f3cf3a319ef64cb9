/*
 * Renders multi-photo collages. drawPhotoCollage lays photos onto a white canvas 1080 pixels wide,
 * using the normalized cells of a CollageLayout.LayoutDef and center-cropping and scaling each
 * photo to fill its cell. composeWithWatermark forwards a bitmap and every watermark setting
 * unchanged to WatermarkOverlayRenderer.render. The output height depends on how many rows the
 * layout has and on the shape of its first cell, so the same photos give different canvas sizes
 * per layout.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix

object CollageComposer {

    /** 在拼图上叠加水印：the renderer's render on a copy of the collage, each value by name */
    fun composeWithWatermark(
        photoCollage: Bitmap,
        renderer: WatermarkOverlayRenderer,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        customCompany: String,
        antiCounterfeitCode: String,
        antiCounterfeitEnabled: Boolean,
        showTime: Boolean,
        showLocation: Boolean,
        showCoordinates: Boolean,
        showVerificationBanner: Boolean,
        showFooterBrand: Boolean,
        footerBrandCustomText: String,
        watermarkScale: Float,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
        headerCardTitle: String?,
        headerCardThemeOrdinal: Int,
        styleIndex: Int,
        wmTimeShowSeconds: Boolean,
        wmStackPrimaryOrdinal: Int,
        wmStackDateStyleOrdinal: Int,
        wmWeatherText: String,
        wmWeatherDetailText: String,
        wmOverlayTitle: String,
        headerCardBodyAccentText: String?,
        wmFestivalThemeOrdinal: Int,
    ): Bitmap = renderer.render(
        sourceBitmap = photoCollage,
        timeText = timeText,
        locationText = locationText,
        coordinatesText = coordinatesText,
        customName = customName,
        customCompany = customCompany,
        antiCounterfeitCode = antiCounterfeitCode,
        antiCounterfeitEnabled = antiCounterfeitEnabled,
        showTime = showTime,
        showLocation = showLocation,
        showCoordinates = showCoordinates,
        showVerificationBanner = showVerificationBanner,
        showFooterBrand = showFooterBrand,
        footerBrandCustomText = footerBrandCustomText,
        watermarkScale = watermarkScale,
        wmCustomTextEnabled = wmCustomTextEnabled,
        extraLines = extraLines,
        headerCardTitle = headerCardTitle,
        headerCardThemeOrdinal = headerCardThemeOrdinal,
        styleIndex = styleIndex,
        wmTimeShowSeconds = wmTimeShowSeconds,
        wmStackPrimaryOrdinal = wmStackPrimaryOrdinal,
        wmStackDateStyleOrdinal = wmStackDateStyleOrdinal,
        wmWeatherText = wmWeatherText,
        wmWeatherDetailText = wmWeatherDetailText,
        wmOverlayTitle = wmOverlayTitle,
        headerCardBodyAccentText = headerCardBodyAccentText,
        wmFestivalThemeOrdinal = wmFestivalThemeOrdinal,
    )

    /** 将 N 张照片按布局合成为一张拼图，宽 1080，高度按布局比例决定 */
    fun drawPhotoCollage(
        photos: List<Bitmap>,
        layout: CollageLayout.LayoutDef
    ): Bitmap {
        // first() throws on an empty cell list; every layout that CollageLayout builds has at
        // least one cell.
        val firstCell = layout.cells.first()
        val mainW = firstCell.right - firstCell.left
        val mainH = firstCell.bottom - firstCell.top
        // Judged in normalized units before the output aspect is known: for "2横" the first cell is
        // 1.0 by 0.49, and 1.0 > 0.588, so it counts as landscape.
        val isMainLandscape = mainW > mainH * 1.2f

        // 用布局中不同的 top 值个数作为行数
        val uniqueRowCount = layout.cells.map { it.top }.distinct().size.coerceAtLeast(1)

        // 根据行数与主图方向决定输出高宽比（高 = 宽 × 比例）
        // 3 行及以上且主图偏宽 → 0.75
        // 3 行及以上 → 1.35
        // 主图偏宽 → 0.65
        // 不超过 2 张 → 1.0
        // 其余 → 1.2
        val aspectRatio: Float = when {
            // Example: the "8" layout has tops 0, about 0.343 and about 0.677, so three rows, and
            // its first cell of 0.49 by about 0.323 is landscape, giving 0.75 and an 810-pixel
            // height. "7" also has three rows but a square first cell, giving 1.35.
            uniqueRowCount >= 3 && isMainLandscape -> 0.75f
            uniqueRowCount >= 3 -> 1.35f
            isMainLandscape -> 0.65f
            layout.cells.size <= 2 -> 1.0f
            else -> 1.2f
        }
        val outputW = 1080
        val outputH = (outputW * aspectRatio).toInt()
        val gap = 0.01f
        // 1080 × 0.01 truncates to 10, so every cell is inset 10 pixels on each side, on top of
        // the gaps built into the layout.
        val gapPx = (outputW * gap).toInt()

        val bitmap = Bitmap.createBitmap(outputW, outputH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        for ((i, cell) in layout.cells.withIndex()) {
            // Cells without a photo stay white; photos beyond the cell count are never drawn.
            if (i >= photos.size) continue
            val photo = photos[i]
            val left = (outputW * cell.left + gapPx).toFloat()
            val top = (outputH * cell.top + gapPx).toFloat()
            val right = (outputW * cell.right - gapPx).toFloat()
            val bottom = (outputH * cell.bottom - gapPx).toFloat()
            val cellW = (right - left).toFloat()
            val cellH = (bottom - top).toFloat()
            if (cellW <= 0 || cellH <= 0) continue

            val srcW = photo.width.toFloat()
            val srcH = photo.height.toFloat()
            val targetW = cellW.toInt().toFloat()
            val targetH = cellH.toInt().toFloat()

            // center-crop to fill cell
            val srcAspect = srcW / srcH
            val targetAspect = targetW / targetH
            val cropW: Float
            val cropH: Float
            // Example: a 4000×3000 photo for a 500×400 cell has aspect 1.333 > 1.25, so the full
            // 3000 height is kept and the width is cut to 3750, centered at x 125.
            if (srcAspect > targetAspect) {
                cropH = srcH
                cropW = srcH * targetAspect
            } else {
                cropW = srcW
                cropH = srcW / targetAspect
            }

            val matrix = Matrix().apply {
                // Crop and cell share an aspect ratio, so both factors are about equal, 500/3750
                // in the example, and the scaled bitmap comes out at roughly the cell's size.
                postScale(targetW / cropW, targetH / cropH)
            }
            val cropX = ((srcW - cropW) / 2f).toInt().coerceAtLeast(0)
            val cropY = ((srcH - cropH) / 2f).toInt().coerceAtLeast(0)
            // Truncation must not push the region past the photo's edge, which createBitmap
            // rejects with an exception.
            val cropWInt = cropW.toInt().coerceAtMost(photo.width - cropX)
            val cropHInt = cropH.toInt().coerceAtMost(photo.height - cropY)
            val cropped = Bitmap.createBitmap(photo, cropX, cropY,
                cropWInt, cropHInt, matrix, true)
            canvas.drawBitmap(cropped, left, top, null)
            // createBitmap can hand back the source itself, so only a distinct bitmap is recycled
            // and the caller's photo stays usable.
            if (cropped != photo) cropped.recycle()
        }

        return bitmap
    }
}
