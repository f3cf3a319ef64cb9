/*
 * Draws text watermarks onto Android bitmaps, using one of several layouts picked by a style
 * index, or a header card layout when a card title is given. render copies a source photo and
 * draws on the copy, while generateWatermarkOverlay draws on a fresh transparent bitmap. Both pass
 * every option to drawWatermark, which dispatches to one private draw routine. Each routine sizes
 * its fonts, margins and gaps from the smaller bitmap side and a clamped scale, builds lists of
 * text lines paired with paints, and draws them upward from a bottom padding. Lines hold their
 * paints by reference, so shrinking a paint after a list is built changes how those lines draw.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.zenvenor.fieldcam.ui.screens.WatermarkTemplateThumbTheme
import com.zenvenor.fieldcam.ui.screens.WatermarkThemeColors

/**
 * Keeps no state between calls: every routine builds its own paints and line lists, so two renders
 * never affect each other's sizes or alignment.
 */
object WatermarkOverlayRenderer {

    /**
     * One line of text with the paint that draws it. The paint is held by reference, not copied,
     * so several lines can share one paint, and a later change to its size or alignment shows in
     * all of them.
     */
    data class LineSpec(
        val paint: Paint,
        val text: String,
    )

    /**
     * Scales the red, green and blue channels by factor and keeps alpha unchanged; each channel is
     * truncated and clamped to 0..255. With factor 0.88 a channel of 200 becomes 176, and a factor
     * above 1 brightens until the clamp caps a channel at 255.
     */
    private fun darkenArgb(argb: Int, factor: Float): Int {
        val a = Color.alpha(argb)
        val r = (Color.red(argb) * factor).toInt().coerceIn(0, 255)
        val g = (Color.green(argb) * factor).toInt().coerceIn(0, 255)
        val b = (Color.blue(argb) * factor).toInt().coerceIn(0, 255)
        return Color.argb(a, r, g, b)
    }

    /**
     * Takes the header card's bar color from the shared theme lookup; drawHeaderCardWatermark then
     * darkens this value by 0.88 to get the card border.
     */
    private fun headerBarArgb(theme: WatermarkTemplateThumbTheme): Int = WatermarkThemeColors.themeArgb(theme)

    /**
     * Vertical space one text line takes with this paint: descent minus ascent (ascent is
     * negative), plus the gap. For ascent -34, descent 9 and gap 3 this gives 46. It is used to
     * estimate block heights before anything is drawn.
     */
    private fun lineHeight(paint: Paint, gapPx: Float): Float {
        val fm = paint.fontMetrics
        return fm.descent - fm.ascent + gapPx
    }

    /**
     * 底栏水印 — 左下多行文案 + 右下定制文字与防伪码，验真行画在左列上方
     */
    private fun drawBottomBarWatermark(
        canvas: Canvas,
        width: Int,
        height: Int,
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
        watermarkScale: Float,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
    ) {
        // 根据分辨率动态计算字号和边距
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        // Sizes come from the bitmap, not fixed pixels, and s has already been clamped, so a scale
        // of 2 acts as 1.4. For a 1080x1920 bitmap at scale 1, margin is 35.64, bottomPad 48,
        // lineGap 3.456 and textSize 36.72. On a 300 px wide bitmap the floors take over: margin
        // becomes 12 and text size is at least 11 times the scale.
        val minDim   = minOf(width, height).toFloat()
        val margin   = maxOf(minDim * 0.033f, 12f)
        val bottomPad = maxOf(height.toFloat() * 0.025f, 10f)
        val lineGap  = maxOf(height.toFloat() * 0.0018f, 2f)
        val textSize = maxOf(minDim * 0.034f * s, 11f * s)

        val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.WHITE
            this.textSize = textSize
            isFakeBoldText = true
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }

        // Secondary paints scale from the main size by fixed ratios: location is 10/12 at alpha
        // 178 and coordinates 9/12 at alpha 153. A 36.72 main size therefore gives 30.6 and 27.54.
        // The lower alpha makes lower-ranked lines fainter.
        val locationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.argb(178, 255, 255, 255)
            this.textSize = textSize * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        val coordinatesPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.argb(153, 255, 255, 255)
            this.textSize = textSize * 9f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        // The verification line uses the location size with the fainter coordinates alpha; it is
        // drawn in a separate call further down, not as part of the left column.
        val verificationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.argb(153, 255, 255, 255)
            this.textSize = textSize * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        // Lines are listed top to bottom, and drawColumnBottomUp places the last entry first at
        // the bottom, so this order is also the order on screen. Switched-off fields and blank
        // texts add no entry, and the time line carries a fixed label prefix.
        val leftLines = mutableListOf<LineSpec>()
        if (showTime && timeText.isNotBlank()) leftLines.add(LineSpec(timePaint, "任意水印 · $timeText"))
        if (showLocation && locationText.isNotBlank()) leftLines.add(LineSpec(locationPaint, locationText))
        if (showCoordinates && coordinatesText.isNotBlank()) leftLines.add(LineSpec(coordinatesPaint, "经纬度：$coordinatesText"))
        // Extra lines reuse the coordinates paint and so share its size and alpha; blank entries
        // are skipped rather than leaving empty rows.
        extraLines.filter { it.isNotBlank() }.forEach { leftLines.add(LineSpec(coordinatesPaint, it)) }

        val rightLines = mutableListOf<LineSpec>()
        // Paint's copy constructor duplicates size, color and shadow, so the right column matches
        // the time size without fake bold; turning bold off here leaves timePaint unchanged.
        val rightPaint = Paint(timePaint).apply { isFakeBoldText = false }
        // Custom name and company appear only when wmCustomTextEnabled is set. The
        // anti-counterfeit line does not depend on that switch and, being added last, sits lowest.
        if (wmCustomTextEnabled) {
            if (customName.isNotBlank())    rightLines.add(LineSpec(rightPaint, customName))
            if (customCompany.isNotBlank()) rightLines.add(LineSpec(rightPaint, customCompany))
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            rightLines.add(LineSpec(coordinatesPaint, "防伪码：$antiCounterfeitCode"))
        }

        // rightX is the right edge both columns are given. The left column ignores it and starts
        // at margin, while the end-aligned right column starts each line at rightX minus that
        // line's width.
        val rightX = width - margin
        val y = height.toFloat() - bottomPad

        // 绘制左侧文本（自下而上）
        val leftTop = drawColumnBottomUp(canvas, leftLines, margin, y, lineGap, isEndAligned = false, contentWidth = rightX)
        // 绘制右侧文本（自下而上）
        drawColumnBottomUp(canvas, rightLines, 0f, y, lineGap, isEndAligned = true, contentWidth = rightX)
        // The verification line starts at leftTop - lineGap, where leftTop is the top the left
        // column returned. leftTop already subtracts one gap, so the banner sits two gaps above
        // the top left line. With no left lines, leftTop equals y and the banner sits just above
        // the bottom padding.
        if (showVerificationBanner) {
            drawColumnBottomUp(
                canvas,
                listOf(LineSpec(verificationPaint, "古灵相机 · 影像已验真")),
                margin,
                leftTop - lineGap,
                lineGap,
                isEndAligned = false,
                contentWidth = rightX,
            )
        }
    }

    /**
     * Same bottom-up walk as drawColumnBottomUp, but every line is centered on centerX. It sets
     * each paint's textAlign to CENTER and leaves it that way. It returns the y above the top line
     * minus one gap, or blockBottom for an empty list.
     */
    private fun drawCenteredColumnBottomUp(
        canvas: Canvas,
        lines: List<LineSpec>,
        centerX: Float,
        blockBottom: Float,
        gapPx: Float,
    ): Float {
        if (lines.isEmpty()) return blockBottom
        var currentY = blockBottom
        lines.asReversed().forEach { spec ->
            spec.paint.textAlign = Paint.Align.CENTER
            val fm = spec.paint.fontMetrics
            // The baseline sits one descent above the current bottom, so descenders end exactly at
            // currentY; the next bottom is the glyph top minus the gap. With currentY 1872,
            // descent 9, ascent -34 and gap 3, the baseline is 1863 and the next currentY is 1826.
            val baseline = currentY - fm.descent
            canvas.drawText(spec.text, centerX, baseline, spec.paint)
            currentY = baseline + fm.ascent - gapPx
        }
        return currentY
    }

    /** 经典水印 — 左下时间地点等多行 + 右下定制文字、防伪码与品牌，左侧强调色竖条 */
    private fun drawClassicWatermark(
        canvas: Canvas,
        width: Int,
        height: Int,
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
    ) {
        // Uses the same sizing rules as the bottom bar, plus an accent bar width of at least 3 px
        // and a bar-to-text gap of 0.55 margin. contentWidth is the span between both margins and
        // caps the footer and anti-counterfeit widths below.
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim = minOf(width, height).toFloat()
        val margin = maxOf(minDim * 0.033f, 12f)
        val bottomPad = maxOf(height.toFloat() * 0.025f, 10f)
        val lineGap = maxOf(height.toFloat() * 0.0018f, 2f)
        val accentW = maxOf(minDim * 0.008f, 3f)
        val gapX = margin * 0.55f
        val contentWidth = width.toFloat() - margin * 2f

        // Declared as var because the shrink loop below rebuilds every paint and both line lists
        // whenever the block is too tall.
        var paints = buildClassicPaints(minDim, s)
        var timePaint = paints.main
        var locationPaint = paints.small
        var coordinatesPaint = paints.tiny
        var verificationPaint = paints.verify
        var footerBrandPaint = paints.footer

        var leftLines = buildClassicLeftLines(
            showTime, timeText, showLocation, locationText,
            showCoordinates, coordinatesText, extraLines, showVerificationBanner,
            timePaint, locationPaint, coordinatesPaint, verificationPaint,
        )

        // Created once, outside the shrink loop, which only resizes it. The same Paint object
        // therefore stays in rightLines, and the width fit further down changes the size at which
        // the anti-counterfeit line is drawn.
        val antiPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = coordinatesPaint.textSize
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        var rightLines = buildClassicRightLines(
            wmCustomTextEnabled, customName, customCompany,
            antiCounterfeitEnabled, antiCounterfeitCode,
            showFooterBrand, footerBrandCustomText,
            timePaint, antiPaint, footerBrandPaint,
        )

        // While the taller column exceeds 78% of the height, the scale is multiplied by 0.94 and
        // everything is rebuilt. Since 0.94^6 is about 0.690 and 0.94^7 about 0.648, at most seven
        // rounds run; a block still too tall after that is drawn at the last size.
        var blockHeight = measureClassicTotalHeight(leftLines, rightLines, lineGap)
        val maxBlock = height.toFloat() * 0.78f
        var scaleFactor = 1f
        while (blockHeight > maxBlock && scaleFactor > 0.65f) {
            scaleFactor *= 0.94f
            paints = buildClassicPaints(minDim, s * scaleFactor)
            timePaint = paints.main
            locationPaint = paints.small
            coordinatesPaint = paints.tiny
            verificationPaint = paints.verify
            footerBrandPaint = paints.footer
            antiPaint.textSize = coordinatesPaint.textSize
            leftLines = buildClassicLeftLines(
                showTime, timeText, showLocation, locationText,
                showCoordinates, coordinatesText, extraLines, showVerificationBanner,
                timePaint, locationPaint, coordinatesPaint, verificationPaint,
            )
            rightLines = buildClassicRightLines(
                wmCustomTextEnabled, customName, customCompany,
                antiCounterfeitEnabled, antiCounterfeitCode,
                showFooterBrand, footerBrandCustomText,
                timePaint, antiPaint, footerBrandPaint,
            )
            blockHeight = measureClassicTotalHeight(leftLines, rightLines, lineGap)
        }

        // Width fits run after the height loop and change paints already stored in rightLines, so
        // the drawn lines pick up the reduced sizes. Each loop trims 0.5 px until the text fits
        // contentWidth or the size reaches 7 (footer) or 6 (anti-counterfeit); a 30.6 px line far
        // too wide reaches the footer floor after 48 steps.
        val minFooterSz = 7f
        if (showFooterBrand) {
            var sz = footerBrandPaint.textSize
            // Uses the same trimmed-or-fixed-brand fallback as buildClassicRightLines, so the
            // measured text is exactly the text that will be drawn.
            val bt = footerBrandCustomText.trim().ifBlank { "-古灵相机-" }
            while (footerBrandPaint.measureText(bt) > contentWidth && sz > minFooterSz) {
                sz -= 0.5f
                footerBrandPaint.textSize = sz
            }
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            var sz = antiPaint.textSize
            val line = "防伪码：$antiCounterfeitCode"
            while (antiPaint.measureText(line) > contentWidth && sz > 6f) {
                sz -= 0.5f
                antiPaint.textSize = sz
            }
        }

        // Both columns begin their text after margin, bar and gap, and the right column is end
        // aligned to width minus margin. For minDim 1080 the text x is 35.64 + 8.64 + 19.602 =
        // 63.882.
        val rightX = margin
        val y = height.toFloat() - bottomPad
        val leftTop = drawColumnBottomUp(canvas, leftLines, rightX + accentW + gapX, y, lineGap, isEndAligned = false, contentWidth = width.toFloat() - margin)
        drawColumnBottomUp(canvas, rightLines, rightX + accentW + gapX, y, lineGap, isEndAligned = true, contentWidth = width.toFloat() - margin)

        // The accent bar spans from leftTop down to the bottom padding, between x = margin and
        // margin + accentW. With no left lines, leftTop equals that bottom and the rectangle has
        // zero height.
        val accentPaint = Paint().apply {
            color = 0xFFC4663A.toInt()
            style = Paint.Style.FILL
        }
        canvas.drawRect(
            margin,
            leftTop,
            margin + accentW,
            height.toFloat() - bottomPad,
            accentPaint,
        )
    }

    /**
     * Builds the left column in top-to-bottom order with the verification line last, so it is
     * drawn lowest. Blank text and disabled fields produce no entry.
     */
    private fun buildClassicLeftLines(
        showTime: Boolean,
        timeText: String,
        showLocation: Boolean,
        locationText: String,
        showCoordinates: Boolean,
        coordinatesText: String,
        extraLines: List<String>,
        showVerificationBanner: Boolean,
        timePaint: Paint,
        locationPaint: Paint,
        coordinatesPaint: Paint,
        verificationPaint: Paint,
    ): List<LineSpec> = buildList {
        if (showTime && timeText.isNotBlank()) add(LineSpec(timePaint, "时间：$timeText"))
        if (showLocation && locationText.isNotBlank()) add(LineSpec(locationPaint, "地点：$locationText"))
        if (showCoordinates && coordinatesText.isNotBlank()) {
            add(LineSpec(coordinatesPaint, "经纬度：$coordinatesText"))
        }
        extraLines.filter { it.isNotBlank() }.forEach { add(LineSpec(coordinatesPaint, it)) }
        if (showVerificationBanner) {
            add(LineSpec(verificationPaint, "古灵相机 · 影像已验真"))
        }
    }

    /**
     * Holds the five paints one classic pass needs; they are rebuilt together so their ratios stay
     * fixed when the shrink loop changes the scale.
     */
    private data class PaintSet(
        val main: Paint,
        val small: Paint,
        val tiny: Paint,
        val verify: Paint,
        val footer: Paint,
    )

    /**
     * The main size follows the rule used by the other layouts: 3.4% of the smaller side times
     * scale, at least 11 times scale. The others are ratios of it: small 11/12, tiny and verify
     * 10/12, footer 0.75. For a main size of 36.72 that gives 33.66, 30.6 and 27.54. The footer
     * paint has no shadow.
     */
    private fun buildClassicPaints(minDim: Float, scale: Float): PaintSet {
        val mainTextSize = maxOf(minDim * 0.034f * scale, 11f * scale)
        val main = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = mainTextSize
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }
        val small = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = mainTextSize * 11f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }
        val tiny = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = mainTextSize * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }
        val verify = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF6B8F72.toInt()
            textSize = mainTextSize * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }
        val footer = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(180, 200, 200, 200)
            textSize = mainTextSize * 0.75f
        }
        return PaintSet(main, small, tiny, verify, footer)
    }

    /**
     * Builds the right column from top to bottom: custom name and company in the main paint, then
     * the anti-counterfeit line, then the footer brand. The brand uses a fixed string when the
     * custom text is blank after trimming and, being last, is drawn lowest.
     */
    private fun buildClassicRightLines(
        wmCustomTextEnabled: Boolean,
        customName: String,
        customCompany: String,
        antiCounterfeitEnabled: Boolean,
        antiCounterfeitCode: String,
        showFooterBrand: Boolean,
        footerBrandCustomText: String,
        timePaint: Paint,
        antiPaint: Paint,
        footerBrandPaint: Paint,
    ): List<LineSpec> = buildList {
        if (wmCustomTextEnabled && (customName.isNotBlank() || customCompany.isNotBlank())) {
            if (customName.isNotBlank()) add(LineSpec(timePaint, customName))
            if (customCompany.isNotBlank()) add(LineSpec(timePaint, customCompany))
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            add(LineSpec(antiPaint, "防伪码：$antiCounterfeitCode"))
        }
        if (showFooterBrand) {
            val bt = footerBrandCustomText.trim().ifBlank { "-古灵相机-" }
            add(LineSpec(footerBrandPaint, bt))
        }
    }

    /**
     * Returns the height of the taller column, counting each line as lineHeight with the gap. Two
     * left lines of 46 and one right line of 40 give 92. This value decides whether the classic
     * shrink loop runs.
     */
    private fun measureClassicTotalHeight(
        leftLines: List<LineSpec>,
        rightLines: List<LineSpec>,
        gapPx: Float,
    ): Float {
        var wLeft = 0f
        leftLines.forEach { wLeft += lineHeight(it.paint, gapPx) }
        var wRight = 0f
        rightLines.forEach { wRight += lineHeight(it.paint, gapPx) }
        return maxOf(wLeft, wRight)
    }

    /**
     * Draws lines bottom-up from blockBottom and returns the y just above the top line, minus one
     * gap; an empty list returns blockBottom. Left-aligned lines start at x. End-aligned lines
     * ignore x and start at contentWidth minus the text width, so 1044.36 minus a 300 px line
     * gives 744.36. textAlign is not set here, so end alignment lines up only when the paint's
     * align is LEFT.
     */
    private fun drawColumnBottomUp(
        canvas: Canvas,
        lines: List<LineSpec>,
        x: Float,
        blockBottom: Float,
        gapPx: Float,
        isEndAligned: Boolean,
        contentWidth: Float,
    ): Float {
        if (lines.isEmpty()) return blockBottom
        var currentY = blockBottom
        // Walks from the last entry to the first, so callers can keep their lists in reading order
        // while the bottom line is placed first.
        var i = lines.size - 1
        while (i >= 0) {
            val spec = lines[i]
            val fm = spec.paint.fontMetrics
            val baseline = currentY - fm.descent
            val drawX = if (isEndAligned) {
                contentWidth - spec.paint.measureText(spec.text)
            } else {
                x
            }
            canvas.drawText(spec.text, drawX, baseline, spec.paint)
            currentY = baseline + fm.ascent - gapPx
            i--
        }
        return currentY
    }

    /**
     * Covers the bitmap with 45-degree lines from (x, 0) to (x + height, height). Starting x at
     * -height lets stripes that begin left of the bitmap still cross its bottom-left corner. For a
     * 1080x1920 bitmap the gap is 151.2 and the stroke 27, giving about 4920 / 151.2, or 33 lines,
     * at alpha 48.
     */
    private fun drawDiagonalStripes(canvas: Canvas, width: Int, height: Int) {
        val stripePaint = Paint().apply {
            color = Color.argb(48, 0xC4, 0x66, 0x3A)
            strokeWidth = maxOf(minOf(width, height) * 0.025f, 8f)
        }
        val gap = maxOf(minOf(width, height) * 0.14f, 36f)
        var x = -height.toFloat()
        while (x < width + height) {
            canvas.drawLine(x, 0f, x + height, height.toFloat(), stripePaint)
            x += gap
        }
    }

    /** 斜条纹背景 + 左下时钟、日期与定制文字 */
    private fun drawDiagonalWatermark(
        canvas: Canvas,
        width: Int,
        height: Int,
        timeText: String,
        watermarkScale: Float,
        wmTimeShowSeconds: Boolean,
        showTime: Boolean,
        wmCustomTextEnabled: Boolean,
        customName: String,
        customCompany: String,
    ) {
        // Stripes are drawn first so that the text lands on top of them.
        drawDiagonalStripes(canvas, width, height)
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim = minOf(width, height).toFloat()
        val margin = maxOf(minDim * 0.033f, 12f)
        val bottomPad = maxOf(height.toFloat() * 0.025f, 10f)
        // This layout uses a wider line gap (0.25% of the height, at least 3) and three size
        // tiers: clock 5%, date 2.8% and footer 2.2% of the smaller side, each with a floor times
        // the scale.
        val lineGap = maxOf(height.toFloat() * 0.0025f, 3f)
        val clockSz = maxOf(minDim * 0.05f * s, 15f * s)
        val dateSz = maxOf(minDim * 0.028f * s, 10f * s)
        val smallSz = maxOf(minDim * 0.022f * s, 8f * s)
        // Local factory for white shadowed text in which only alpha, size and bold vary. Each call
        // returns a new Paint, so no two lines share one.
        fun textPaint(ts: Float, alpha: Int = 255, bold: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(alpha, 255, 255, 255)
            textSize = ts
            isFakeBoldText = bold
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }
        // DiagonalWatermarkLayout.build supplies the text; this routine only styles and places it.
        // The clock is bold, the date uses alpha 230 and each footer line alpha 140. A blank clock
        // or date adds no line.
        val diagLines = DiagonalWatermarkLayout.build(
            timeText = timeText,
            showTime = showTime,
            timeShowSeconds = wmTimeShowSeconds,
            wmCustomTextEnabled = wmCustomTextEnabled,
            customName = customName,
            customCompany = customCompany,
        )

        val columnLines = mutableListOf<LineSpec>()
        if (diagLines.clockText.isNotBlank()) {
            columnLines.add(
                LineSpec(
                    textPaint(clockSz, bold = true),
                    diagLines.clockText,
                ),
            )
        }
        if (diagLines.dateLine.isNotBlank()) {
            columnLines.add(LineSpec(textPaint(dateSz, 230), diagLines.dateLine))
        }
        diagLines.footerLines.forEach { line ->
            columnLines.add(LineSpec(textPaint(smallSz, 140), line))
        }
        // Inline bottom-up walk, left aligned at margin with the align set explicitly on each
        // paint. The last footer line lands at the bottom and the clock at the top.
        var y = height.toFloat() - bottomPad
        columnLines.asReversed().forEach { spec ->
            spec.paint.textAlign = Paint.Align.LEFT
            val fm = spec.paint.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText(spec.text, margin, baseline, spec.paint)
            y = baseline + fm.ascent - lineGap
        }
    }

    /* ─────────────────────────────────────────────────────────
     * 【节日】FESTIVAL
     *   • 底部居中：地点 / 验真 / 防伪码，其上大字时钟 + 竖线 + 右侧信息列
     *   • 最上方为主题色圆角横幅，内写节日名
     *   • 节日名为空时回退分割时间水印
     * ───────────────────────────────────────────────────────── */
    private fun drawFestivalWatermark(
        canvas: Canvas,
        w: Int, h: Int,
        bannerTitle: String,
        themeOrd: Int,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        antiCounterfeitCode: String,
        antiCounterfeitEnabled: Boolean,
        showTime: Boolean,
        showLocation: Boolean,
        showCoordinates: Boolean,
        showVerificationBanner: Boolean,
        watermarkScale: Float,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
        wmTimeShowSeconds: Boolean,
    ) {
        // With no banner title, the whole call is redrawn as the split time layout using the same
        // inputs, and nothing of the banner is drawn.
        if (bannerTitle.isBlank()) {
            drawSplitTimeWatermark(canvas, w, h, timeText, locationText, coordinatesText, customName, antiCounterfeitCode, antiCounterfeitEnabled,
                showTime, showLocation, showCoordinates, showVerificationBanner,
                watermarkScale, wmCustomTextEnabled, extraLines, wmTimeShowSeconds)
            return
        }
        // An out-of-range theme ordinal, including the default -1, falls back to RED_HEADER
        // instead of throwing.
        val theme = WatermarkTemplateThumbTheme.values().getOrElse(themeOrd) { WatermarkTemplateThumbTheme.RED_HEADER }
        val bannerArgb = WatermarkThemeColors.themeArgb(theme)
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim = minOf(w, h).toFloat()
        val bottomPad = maxOf(h.toFloat() * 0.025f, 10f)
        val lineGap = maxOf(h.toFloat() * 0.0025f, 3f)
        val cx = w.toFloat() / 2f
        val bigSz   = maxOf(minDim * 0.055f * s, 16f * s)
        val wmT1Sz  = maxOf(minDim * 0.028f * s, 10f * s)   // 右侧第一行
        val smSz    = maxOf(minDim * 0.024f * s, 9f * s)
        val bnSz    = maxOf(minDim * 0.026f * s, 10f * s)

        fun textPaint(ts: Float, alpha: Int = 255, bold: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(alpha, 255, 255, 255); textSize = ts; isFakeBoldText = bold
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }

        val festival = FestivalWatermarkLayout.build(
            bannerTitle = bannerTitle,
            timeText = timeText,
            showTime = showTime,
            timeShowSeconds = wmTimeShowSeconds,
            showLocation = showLocation,
            locationText = locationText,
            wmCustomTextEnabled = wmCustomTextEnabled,
            customName = customName,
            extraLines = extraLines,
            showCoordinates = showCoordinates,
            coordinatesText = coordinatesText,
        )

        // The bottom stack builds upward: location line, then verification, then anti-counterfeit
        // code, each centered on cx. A double gap goes above the location line. y ends at the top
        // of this stack and becomes the bottom of the clock row.
        var y = h.toFloat() - bottomPad

        if (festival.locationLine != null) {
            val p = textPaint(smSz, alpha = 209)
            p.textAlign = Paint.Align.CENTER
            val fm = p.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText(festival.locationLine, cx, baseline, p)
            y = baseline + fm.ascent - lineGap * 2f
        }
        if (showVerificationBanner) {
            val p = textPaint(smSz, alpha = 153)
            p.textAlign = Paint.Align.CENTER
            val fm = p.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText("古灵相机 · 影像已验真", cx, baseline, p)
            y = baseline + fm.ascent - lineGap
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            val p = textPaint(smSz * 0.9f, alpha = 128)
            p.textAlign = Paint.Align.CENTER
            val line = "防伪码：$antiCounterfeitCode"
            val fm = p.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText(line, cx, baseline, p)
            y = baseline + fm.ascent - lineGap
        }

        val clockP = textPaint(bigSz, bold = true)
        // One paint per right line: the first uses the larger wmT1Sz, the rest use smSz. The list
        // has the same size as festival.rightLines.
        val rightIdxPaints = festival.rightLines.mapIndexed { ri, _ ->
            if (ri == 0) textPaint(wmT1Sz, alpha = 235) else textPaint(smSz, alpha = 224)
        }
        // Sums each right line's height with 0.6 of a gap. rowTop is y minus the larger of this
        // sum and the clock height, so the row is as tall as its taller side.
        var measuredRight = 0f
        festival.rightLines.forEachIndexed { ri, _ ->
            val p = if (ri in rightIdxPaints.indices) rightIdxPaints[ri] else textPaint(smSz, alpha = 224)
            measuredRight += lineHeight(p, lineGap * 0.6f)
        }
        // With no clock text, clockH is 0 but rowTop still reserves the right lines' height. The
        // right lines are drawn only inside the clock branch, so in that case the banner sits
        // above an empty band of that height.
        val clockH = if (festival.clockText.isNotBlank()) lineHeight(clockP, 0f) else 0f
        val rowTop = y - maxOf(clockH, measuredRight)
        val rowBot = y

        // The row is centered as a whole: total is clockW + gap + divider + gap + the widest right
        // line, starting at cx - total / 2. With clockW 300, gap 19.44, divider 2.16, right width
        // 200 and cx 540, total is 541.04 and the clock starts at 269.48.
        if (festival.clockText.isNotBlank()) {
            val clockW = clockP.measureText(festival.clockText)
            var rightW = 0f
            festival.rightLines.forEachIndexed { ri, line ->
                val p = if (ri in rightIdxPaints.indices) rightIdxPaints[ri] else textPaint(smSz, alpha = 224)
                rightW = maxOf(rightW, p.measureText(line))
            }
            val divW = maxOf(minDim * 0.002f, 2f)
            val gap = maxOf(minDim * 0.018f, 6f)
            val total = clockW + gap + divW + gap + rightW
            val startX = cx - total / 2f

            var x = startX
            var baseline = y - clockP.fontMetrics.descent
            clockP.textAlign = Paint.Align.LEFT
            canvas.drawText(festival.clockText, x, baseline, clockP)
            x += clockW + gap

            val mainAccent = Paint().apply {
                color = Color.argb(128, 255, 255, 255)
            }
            // The divider spans the full row from rowTop to rowBot at alpha 128, matching the
            // taller of the clock and the right column.
            canvas.drawRect(x, rowTop, x + divW, rowBot, mainAccent)
            x += divW + gap

            // Right lines are drawn in list order, but each one goes above the previous. Index 0,
            // at the larger size, sits at the bottom beside the clock's baseline, and later lines
            // stack upward.
            festival.rightLines.forEachIndexed { ri, line ->
                val p = if (ri in rightIdxPaints.indices) rightIdxPaints[ri] else textPaint(smSz, alpha = 224)
                p.textAlign = Paint.Align.LEFT
                val fm = p.fontMetrics
                baseline = y - fm.descent
                canvas.drawText(line, x, baseline, p)
                y = baseline + fm.ascent - lineGap * 0.6f
            }
        }

        // The banner rect is the text width plus padding on each side, capped at 88% of the width,
        // by the text height plus vertical padding. It sits 1.2% of the smaller side (at least 5)
        // above rowTop and is centered on cx.
        val bnPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color    = Color.WHITE
            textSize = bnSz
            isFakeBoldText = true
            textAlign = Paint.Align.CENTER
        }
        val padX = maxOf(minDim * 0.02f, 8f)
        val padY = maxOf(minDim * 0.01f, 4f)
        val bnText = festival.bannerTitle
        val textW = bnPaint.measureText(bnText)
        val fm = bnPaint.fontMetrics
        val textH = fm.descent - fm.ascent
        val rectW = (textW + padX * 2f).coerceAtMost(w * 0.88f)
        val rectH = textH + padY * 2f
        val rectBottom = rowTop - maxOf(minDim * 0.012f, 5f)
        val rectTop = rectBottom - rectH
        val rectLeft = cx - rectW / 2f
        val rectRight = rectLeft + rectW
        val rect = android.graphics.RectF(rectLeft, rectTop, rectRight, rectBottom)
        val rr = maxOf(minDim * 0.008f, 4f)
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bannerArgb
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(rect, rr, rr, bgPaint)
        // The baseline puts the descent exactly padY above the rect bottom, and rectH is textH
        // plus two padY, so the glyph top falls padY below the rect top and the text is vertically
        // centered.
        val bnBaseline = rectBottom - padY - fm.descent
        canvas.drawText(bnText, cx, bnBaseline, bnPaint)
    }

    /* ─────────────────────────────────────────────────────────
     * 【卡片】HEADER_CARD
     *   • 左下角卡片：顶部主题色标题条 + 下方浅底正文
     *   • 右下角为定制文字与防伪码，卡片宽度为其留白
     * ───────────────────────────────────────────────────────── */
    private fun drawHeaderCardWatermark(
        canvas: Canvas,
        w: Int,
        h: Int,
        headerTitle: String,
        themeOrd: Int,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        customCompany: String,
        showTime: Boolean,
        showLocation: Boolean,
        showCoordinates: Boolean,
        showVerificationBanner: Boolean,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
        watermarkScale: Float,
        antiCounterfeitEnabled: Boolean,
        antiCounterfeitCode: String,
        bodyAccentText: String? = null,
    ) {
        // Local pairing of paint and text for body rows. Rows of the same kind hold the same
        // paint.
        class BodyLine(val paint: Paint, val text: String)

        // An invalid theme ordinal, such as the default -1, falls back to DARK here, unlike the
        // festival layout's RED_HEADER. The border is the bar color with each channel scaled by
        // 0.88.
        val safeTheme = WatermarkTemplateThumbTheme.values().getOrElse(themeOrd) { WatermarkTemplateThumbTheme.DARK }
        val barArgb = headerBarArgb(safeTheme)
        val borderArgb = darkenArgb(barArgb, 0.88f)
        val minDim = minOf(w, h).toFloat()
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        // xc and yc are the right margin edge and the bottom edge shared by the card and the right
        // column. radius scales but is at least 8, padX and pad are text insets, and rowSpace
        // (half of pad) goes above and below the body rows.
        val margin = maxOf(minDim * 0.028f, 10f)
        val bottomPad = maxOf(h.toFloat() * 0.022f, 10f)
        val gapX = maxOf(minDim * 0.035f, 10f)
        val xc = w.toFloat() - margin
        val yc = h.toFloat() - bottomPad
        val lineGap = maxOf(h.toFloat() * 0.0018f, 2f)
        val radius = maxOf(minDim * 0.018f * s, 8f)
        val padX = maxOf(6f * s, minDim * 0.014f)
        val pad = maxOf(minDim * 0.012f, 5f * s)
        val lineSpace = maxOf(3f * s, 2f)
        val rowSpace = pad * 0.5f

        // The title is white on the theme bar, the accent body line takes the bar color, and the
        // grey kinds are dark on the light card. The small grey and verify sizes are 0.88 of grey.
        val titleP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = maxOf(minDim * 0.028f * s, 11f * s)
            isFakeBoldText = true
        }
        val accentP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = barArgb
            textSize = maxOf(minDim * 0.03f * s, 12f * s)
            isFakeBoldText = true
        }
        val greyP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF5C4F3A.toInt()
            textSize = maxOf(minDim * 0.022f * s, 9f * s)
        }
        val greySmallP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF7A6E58.toInt()
            textSize = greyP.textSize * 0.88f
        }
        val verP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF6B8F72.toInt()
            textSize = greySmallP.textSize
        }
        val bodyDraw = HeaderCardWatermarkLayout.buildBodyLines(
            showLocation = showLocation,
            locationText = locationText,
            showTime = showTime,
            timeText = timeText,
            showCoordinates = showCoordinates,
            coordinatesText = coordinatesText,
            extraLines = extraLines,
            showVerificationBanner = showVerificationBanner,
            bodyAccentText = bodyAccentText,
        )
        // Maps each row kind from HeaderCardWatermarkLayout.buildBodyLines to one of four paints.
        // Because rows of one kind share a paint, any later size change applies to every row of
        // that kind.
        val bodyLinesPaint = bodyDraw.map {
            BodyLine(
                when (it.kind) {
                    HeaderCardLineKind.Accent -> accentP
                    HeaderCardLineKind.Grey -> greyP
                    HeaderCardLineKind.GreySmall -> greySmallP
                    HeaderCardLineKind.Verify -> verP
                },
                it.text,
            )
        }
        val cap = maxOf(minDim * 0.034f * s, 11f * s)
        val customWmP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = cap
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }
        val antiP = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = cap * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }
        // The right column, drawn outside the card, holds the custom name and company only when
        // enabled. The anti-counterfeit line comes last and so sits lowest.
        val customBottomLines = mutableListOf<LineSpec>()
        if (wmCustomTextEnabled && (customName.isNotBlank() || customCompany.isNotBlank())) {
            if (customName.isNotBlank()) customBottomLines.add(LineSpec(customWmP, customName))
            if (customCompany.isNotBlank()) customBottomLines.add(LineSpec(customWmP, customCompany))
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            customBottomLines.add(LineSpec(antiP, "防伪码：$antiCounterfeitCode"))
        }
        var rightColMax = 0f
        customBottomLines.forEach { spec ->
            rightColMax = maxOf(rightColMax, spec.paint.measureText(spec.text))
        }
        // The anti-counterfeit line shrinks in 0.5 px steps until it fits 38% of the width (410.4
        // for w 1080) or reaches 6. The widest right line is then measured again, since antiP is
        // now smaller.
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            var sz = antiP.textSize
            val ac = "防伪码：$antiCounterfeitCode"
            val limit = w * 0.38f
            while (antiP.measureText(ac) > limit && sz > 6f) {
                sz -= 0.5f
                antiP.textSize = sz
            }
            rightColMax = customBottomLines.maxOfOrNull { it.paint.measureText(it.text) } ?: 0f
        }

        // The card is at most 58% of the width; otherwise it gets what remains after both margins,
        // the gap and the right column, but never less than 22% of the smaller side. For w and
        // minDim 1080, margin 30.24, gapX 37.8 and a 300 px right column, 677.72 remains, so the
        // 626.4 cap wins.
        val maxPanelW = minOf(w * 0.58f, maxOf(w - margin * 2 - gapX - rightColMax - 4f, minDim * 0.22f))
        // Content width is the widest of the title and body rows plus padding, capped. The title
        // alone then shrinks in 0.5 px steps, down to 8, until it fits inside the padded width.
        var contentW = titleP.measureText(headerTitle)
        bodyLinesPaint.forEach { contentW = maxOf(contentW, it.paint.measureText(it.text)) }
        contentW = (contentW + padX * 2f).coerceAtMost(maxPanelW)
        while (titleP.measureText(headerTitle) > contentW - padX * 2f && titleP.textSize > 8f) {
            titleP.textSize = titleP.textSize - 0.5f
        }
        // Card height is the title bar (title height plus pad above and below), then rowSpace, the
        // body rows each with lineSpace, and a closing rowSpace.
        var headBarH = titleP.fontMetrics.descent - titleP.fontMetrics.ascent + pad * 2f
        var bodyBlockH = rowSpace
        bodyLinesPaint.forEach { bodyBlockH += lineHeight(it.paint, lineSpace) }
        var panelH = headBarH + bodyBlockH + rowSpace
        val minScale = 0.55f
        val panelMax = h.toFloat() * 0.72f
        var step = 1f
        // While the card exceeds 72% of the height, each paint drops 6% per round, with floors of
        // 8 for title and accent and 7 for grey, and the height is recomputed. step falls by 0.92
        // per round; 0.92^7 is about 0.558 and 0.92^8 about 0.513, so at most eight rounds run.
        while (panelH > panelMax && step > minScale) {
            step *= 0.92f
            titleP.textSize = maxOf(8f, titleP.textSize * 0.94f)
            accentP.textSize = maxOf(8f, accentP.textSize * 0.94f)
            greyP.textSize = maxOf(7f, greyP.textSize * 0.94f)
            greySmallP.textSize = greyP.textSize * 0.88f
            verP.textSize = greySmallP.textSize
            headBarH = titleP.fontMetrics.descent - titleP.fontMetrics.ascent + pad * 2f
            bodyBlockH = rowSpace
            bodyLinesPaint.forEach { bodyBlockH += lineHeight(it.paint, lineSpace) }
            panelH = headBarH + bodyBlockH + rowSpace
        }

        // Width is measured again because the loop above may have shrunk the paints. The card then
        // spans from margin to margin plus this width, with its bottom at yc.
        contentW = titleP.measureText(headerTitle)
        bodyLinesPaint.forEach { contentW = maxOf(contentW, it.paint.measureText(it.text)) }
        contentW = (contentW + padX * 2f).coerceAtMost(maxPanelW)
        val yTop = yc - panelH
        val rect = RectF(margin, yTop, margin + contentW, yc)
        val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFF7ED.toInt()
            style = Paint.Style.FILL
        }
        // Drawing order matters: the light rounded card first, then the bar over its top, then the
        // border stroke over both so the edge covers the seam between them.
        canvas.drawRoundRect(rect, radius, radius, whitePaint)
        val barRect = RectF(margin, yTop, margin + contentW, yTop + headBarH)
        // The radii are four x/y pairs. Top-left and top-right take radius and the bottom two are
        // 0, so the bar follows the card's rounded top and ends in a straight edge against the
        // body.
        val barPath = Path().apply {
            addRoundRect(
                barRect,
                floatArrayOf(
                    radius, radius, radius, radius,
                    0f, 0f, 0f, 0f,
                ),
                Path.Direction.CW,
            )
        }
        val barFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = barArgb
            style = Paint.Style.FILL
        }
        canvas.drawPath(barPath, barFill)
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = borderArgb
            style = Paint.Style.STROKE
            strokeWidth = maxOf(2.5f * s, 3f)
        }
        canvas.drawRoundRect(rect, radius, radius, strokePaint)

        // The title baseline is pad below the card top plus the ascent height, which puts the
        // glyph top exactly pad below the bar top.
        var y = yTop + pad - titleP.fontMetrics.ascent
        canvas.drawText(headerTitle, margin + padX, y, titleP)
        y = yTop + headBarH + pad
        // Each body row shrinks in 0.5 px steps until it fits inside the card padding or reaches
        // 6. Because the paint is shared by kind, a later row of that kind starts from the reduced
        // size.
        for (bl in bodyLinesPaint) {
            var fs = bl.paint.textSize
            val inner = contentW - padX * 2f
            while (bl.paint.measureText(bl.text) > inner && fs > 6f) {
                fs -= 0.5f
                bl.paint.textSize = fs
            }
            val fm = bl.paint.fontMetrics
            // Rows go top-down: the baseline is the row top plus the ascent height, and the next
            // row starts one descent plus lineSpace below it.
            val base = y + -fm.ascent
            canvas.drawText(bl.text, margin + padX, base, bl.paint)
            y = base + (fm.descent + lineSpace)
        }

        // The right column is end aligned to xc (w minus margin) and rests on the card's bottom
        // edge yc; the x of 0 is unused in end-aligned mode.
        if (customBottomLines.isNotEmpty()) {
            drawColumnBottomUp(
                canvas,
                customBottomLines,
                0f,
                yc,
                lineGap,
                isEndAligned = true,
                contentWidth = xc,
            )
        }
    }

    /** 居中纵排：标题、日期、大字时间、地点 */
    private fun drawMinimalLocWatermark(
        canvas: Canvas,
        w: Int,
        h: Int,
        timeText: String,
        locationText: String,
        showTime: Boolean,
        showLocation: Boolean,
        watermarkScale: Float,
        wmTimeShowSeconds: Boolean,
        wmOverlayTitle: String,
    ) {
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim = minOf(w, h).toFloat()
        val bottomPad = maxOf(h.toFloat() * 0.025f, 10f)
        val lineGap = maxOf(h.toFloat() * 0.0025f, 3f)
        val cx = w / 2f
        val titleSz = maxOf(minDim * 0.032f * s, 11f * s)
        val clockSz = maxOf(minDim * 0.055f * s, 16f * s)

        fun textPaint(ts: Float, alpha: Int = 255, bold: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(alpha, 255, 255, 255)
            textSize = ts
            isFakeBoldText = bold
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }

        val plan = MinimalLocWatermarkLayout.build(
            overlayTitle = wmOverlayTitle,
            timeText = timeText,
            showTime = showTime,
            wmTimeShowSeconds = wmTimeShowSeconds,
            showLocation = showLocation,
            locationText = locationText,
        )

        val dateSz = maxOf(minDim * 0.024f * s, 9f * s)
        val locSz = maxOf(minDim * 0.024f * s, 9f * s)

        // Lines are listed title, date, clock, location and drawn centered from the bottom, so the
        // location ends lowest and the title highest. Each line appears only when the plan from
        // MinimalLocWatermarkLayout.build gives non-blank text or a location.
        val drawLines = mutableListOf<LineSpec>()
        if (plan.title.isNotBlank()) {
            drawLines.add(LineSpec(textPaint(titleSz, bold = true, alpha = 242), plan.title))
        }
        if (plan.dateBanner.isNotBlank()) {
            drawLines.add(LineSpec(textPaint(dateSz, alpha = 191), plan.dateBanner))
        }
        if (plan.clockText.isNotBlank()) {
            drawLines.add(LineSpec(textPaint(clockSz, bold = true), plan.clockText))
        }
        plan.locationLine?.let { loc ->
            drawLines.add(LineSpec(textPaint(locSz, alpha = 217), loc))
        }
        drawCenteredColumnBottomUp(canvas, drawLines, cx, h.toFloat() - bottomPad, lineGap)
    }

    /** 简洁水印 — 左下多行文案 + 右下定制文字与防伪码 */
    private fun drawMinimalWatermark(
        canvas: Canvas,
        width: Int,
        height: Int,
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
        watermarkScale: Float,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
    ) {
        // Uses the same sizes and paints as the bottom bar layout, except the time line is not
        // bold and has no label. The verification line is also the last entry of the left column
        // here, not a separate call.
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim   = minOf(width, height).toFloat()
        val margin   = maxOf(minDim * 0.033f, 12f)
        val bottomPad = maxOf(height.toFloat() * 0.025f, 10f)
        val lineGap  = maxOf(height.toFloat() * 0.0018f, 2f)
        val textSize = maxOf(minDim * 0.034f * s, 11f * s)

        val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.WHITE
            this.textSize = textSize
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }

        val locationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.argb(178, 255, 255, 255)
            this.textSize = textSize * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        val coordinatesPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.argb(153, 255, 255, 255)
            this.textSize = textSize * 9f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        val verificationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color      = Color.argb(153, 255, 255, 255)
            this.textSize = textSize * 10f / 12f
            setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
        }

        val leftLines = mutableListOf<LineSpec>()
        if (showTime && timeText.isNotBlank()) leftLines.add(LineSpec(timePaint, timeText))
        if (showLocation && locationText.isNotBlank()) leftLines.add(LineSpec(locationPaint, locationText))
        if (showCoordinates && coordinatesText.isNotBlank()) leftLines.add(LineSpec(coordinatesPaint, "经纬度：$coordinatesText"))
        extraLines.filter { it.isNotBlank() }.forEach { leftLines.add(LineSpec(coordinatesPaint, it)) }
        if (showVerificationBanner) {
            leftLines.add(LineSpec(verificationPaint, "古灵相机 · 影像已验真"))
        }

        val rightLines = mutableListOf<LineSpec>()
        if (wmCustomTextEnabled) {
            if (customName.isNotBlank())    rightLines.add(LineSpec(timePaint, customName))
            if (customCompany.isNotBlank()) rightLines.add(LineSpec(timePaint, customCompany))
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            rightLines.add(LineSpec(coordinatesPaint, "防伪码：$antiCounterfeitCode"))
        }

        val y = height.toFloat() - bottomPad
        val rightX = width - margin
        // Both columns share the same bottom y. The left starts at margin and the right is end
        // aligned to width minus margin.
        drawColumnBottomUp(canvas, leftLines, margin, y, lineGap, isEndAligned = false, contentWidth = rightX)
        drawColumnBottomUp(canvas, rightLines, 0f, y, lineGap, isEndAligned = true, contentWidth = rightX)
    }

    /** 分割时间水印：底部居中地点 / 验真 / 防伪码，其上大字时钟 + 竖线 + 右侧信息列 */
    private fun drawSplitTimeWatermark(
        canvas: Canvas,
        w: Int,
        h: Int,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        antiCounterfeitCode: String,
        antiCounterfeitEnabled: Boolean,
        showTime: Boolean,
        showLocation: Boolean,
        showCoordinates: Boolean,
        showVerificationBanner: Boolean,
        watermarkScale: Float,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
        wmTimeShowSeconds: Boolean,
    ) {
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim = minOf(w, h).toFloat()
        val bottomPad = maxOf(h.toFloat() * 0.025f, 10f)
        val lineGap = maxOf(h.toFloat() * 0.0025f, 3f)
        val cx = w.toFloat() / 2f
        val bigClockSz = maxOf(minDim * 0.055f * s, 16f * s)
        val dateSz = maxOf(minDim * 0.028f * s, 10f * s)
        val smSz = maxOf(minDim * 0.024f * s, 9f * s)
        val sepLen = maxOf(minDim * 0.09f * s, 28f)

        fun textPaint(ts: Float, alpha: Int = 255, bold: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(alpha, 255, 255, 255)
            textSize = ts
            isFakeBoldText = bold
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }

        val split = SplitWatermarkLayout.build(
            timeText = timeText,
            showTime = showTime,
            timeShowSeconds = wmTimeShowSeconds,
            showLocation = showLocation,
            locationText = locationText,
            wmCustomTextEnabled = wmCustomTextEnabled,
            customName = customName,
            extraLines = extraLines,
            showCoordinates = showCoordinates,
            coordinatesText = coordinatesText,
        )

        // Same bottom stack as the festival layout: location with a double gap, then verification,
        // then anti-counterfeit code, all centered. y ends at the bottom of the clock row.
        var y = h.toFloat() - bottomPad

        if (split.locationLine != null) {
            val p = textPaint(smSz, alpha = 209)
            p.textAlign = Paint.Align.CENTER
            val fm = p.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText(split.locationLine, cx, baseline, p)
            y = baseline + fm.ascent - lineGap * 2f
        }
        if (showVerificationBanner) {
            val p = textPaint(smSz, alpha = 153)
            p.textAlign = Paint.Align.CENTER
            val fm = p.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText("古灵相机 · 影像已验真", cx, baseline, p)
            y = baseline + fm.ascent - lineGap
        }
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            val p = textPaint(smSz * 0.9f, alpha = 128)
            p.textAlign = Paint.Align.CENTER
            val line = "防伪码：$antiCounterfeitCode"
            val fm = p.fontMetrics
            val baseline = y - fm.descent
            canvas.drawText(line, cx, baseline, p)
            y = baseline + fm.ascent - lineGap
        }

        // 时钟与右侧各行之间夹一条细竖线，整体水平居中
        val clockPaint = textPaint(bigClockSz, bold = true)
        // The first right line uses the date size at alpha 235 and the rest the small size at
        // alpha 224. The stack height counts each line with 0.6 of a gap, and compH, the taller of
        // clock and stack, sets the divider's height.
        val rightPaints = split.rightLines.mapIndexed { ri, _ ->
            if (ri == 0) textPaint(dateSz, alpha = 235) else textPaint(smSz, alpha = 224)
        }
        var rightStackH = 0f
        split.rightLines.forEachIndexed { ri, _ ->
            val p = if (ri in rightPaints.indices) rightPaints[ri] else textPaint(smSz, alpha = 224)
            rightStackH += lineHeight(p, lineGap * 0.6f)
        }
        val clockLineH = if (split.clockText.isNotBlank()) {
            lineHeight(clockPaint, 0f)
        } else 0f
        val compH = maxOf(clockLineH, rightStackH)
        val rowBot = y
        val rowTop = rowBot - compH

        if (split.clockText.isNotBlank()) {
            val tw = clockPaint.measureText(split.clockText)
            var cxx = 0f
            split.rightLines.forEachIndexed { ri, line ->
                val p = if (ri in rightPaints.indices) rightPaints[ri] else textPaint(smSz, alpha = 224)
                cxx = maxOf(cxx, p.measureText(line))
            }
            val bar = maxOf(minDim * 0.002f, 2f)
            val g = maxOf(minDim * 0.018f, 6f)
            val innerGap = g
            // clockSlotW and sepSlotW split the row into clock plus gap, then bar and gap. x
            // advances by clockSlotW, then by bar plus innerGap, ending at the right column's left
            // edge.
            val clockSlotW = tw + innerGap
            val sepSlotW = bar + innerGap
            val restW = cxx
            val sumW = clockSlotW + sepSlotW + restW
            val startX = cx - sumW / 2f
            var x = startX

            var baseline = y - clockPaint.fontMetrics.descent
            clockPaint.textAlign = Paint.Align.LEFT
            canvas.drawText(split.clockText, x, baseline, clockPaint)
            x += clockSlotW

            val sepPaint = Paint().apply {
                color = Color.argb(128, 255, 255, 255)
            }
            canvas.drawRect(x, rowTop, x + bar, rowBot, sepPaint)
            x += bar + innerGap

            // Right lines stack upward from the clock baseline, so index 0 is lowest and each
            // following line sits above the one before.
            split.rightLines.forEachIndexed { ri, line ->
                val p = if (ri in rightPaints.indices) rightPaints[ri] else textPaint(smSz, alpha = 224)
                p.textAlign = Paint.Align.LEFT
                val fm = p.fontMetrics
                baseline = y - fm.descent
                canvas.drawText(line, x, baseline, p)
                y = baseline + fm.ascent - lineGap * 0.6f
            }
        }
    }

    /** 叠排时间水印：按主 / 副 / 正文层级居中纵排，超宽行逐步缩小字号 */
    private fun drawStackTimeWatermark(
        canvas: Canvas,
        w: Int,
        h: Int,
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
        watermarkScale: Float,
        wmCustomTextEnabled: Boolean,
        extraLines: List<String>,
        wmTimeShowSeconds: Boolean,
        wmStackPrimaryOrdinal: Int,
        wmStackDateStyleOrdinal: Int,
        wmWeatherText: String,
        wmWeatherDetailText: String,
    ) {
        // Three size tiers: hero 6.5%, subtitle 2.8% and body 2.4% of the smaller side, each with
        // a floor times the scale. maxW is 92% of the width, the limit each line is shrunk to.
        val s = watermarkScale.coerceIn(0.75f, 1.4f)
        val minDim = minOf(w, h).toFloat()
        val bottomPad = maxOf(h.toFloat() * 0.025f, 10f)
        val lineGap = maxOf(h.toFloat() * 0.0025f, 3f)
        val cx = w / 2f
        val maxW = w * 0.92f
        val heroSz = maxOf(minDim * 0.065f * s, 18f * s)
        val subSz = maxOf(minDim * 0.028f * s, 10f * s)
        val bodySz = maxOf(minDim * 0.024f * s, 9f * s)

        // Ordinals outside the enum range fall back to TIME and SHORT instead of throwing.
        val primaries = WmStackPrimary.values()
        val stackPrimary = if (wmStackPrimaryOrdinal in primaries.indices) primaries[wmStackPrimaryOrdinal] else WmStackPrimary.TIME
        val dateStyles = WmStackDateStyle.values()
        val dateStyle = if (wmStackDateStyleOrdinal in dateStyles.indices) dateStyles[wmStackDateStyleOrdinal] else WmStackDateStyle.SHORT

        fun textPaint(ts: Float, alpha: Int = 255, bold: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(alpha, 255, 255, 255)
            textSize = ts
            isFakeBoldText = bold
            setShadowLayer(3f, 1f, 1f, Color.argb(180, 0, 0, 0))
        }

        val planLines = StackWatermarkLayout.buildStackDisplayLines(
            timeText = timeText,
            showTime = showTime,
            showLocation = showLocation,
            locationText = locationText,
            showCoordinates = showCoordinates,
            coordinatesText = coordinatesText,
            wmCustomTextEnabled = wmCustomTextEnabled,
            customName = customName,
            customCompany = customCompany,
            stackPrimary = stackPrimary,
            stackDateStyle = dateStyle,
            timeShowSeconds = wmTimeShowSeconds,
            weatherText = wmWeatherText,
            weatherDetailText = wmWeatherDetailText,
            extraLines = extraLines,
            showVerificationBanner = showVerificationBanner,
        )

        val blockLines = mutableListOf<LineSpec>()
        // Each row's tier sets its size and alpha, and HERO is also bold. Rows keep the order
        // buildStackDisplayLines returns, with the last drawn lowest.
        for (row in planLines) {
            val pt = when (row.tier) {
                StackLineTier.HERO -> textPaint(heroSz, bold = true)
                StackLineTier.SUBTITLE -> textPaint(subSz, alpha = 235)
                StackLineTier.BODY -> textPaint(bodySz, alpha = 224)
            }
            blockLines.add(LineSpec(pt, row.text))
        }
        // Added after every plan row so it sits at the very bottom, at 0.88 of the body size and
        // alpha 128.
        if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
            blockLines.add(LineSpec(textPaint(bodySz * 0.88f, alpha = 128), "防伪码：$antiCounterfeitCode"))
        }

        // Each line has its own paint from textPaint, so shrinking one to fit 92% of the width leaves the
        // others alone. Steps are 0.5 and stop at a size of 7 or less.
        blockLines.forEach { spec ->
            var sz = spec.paint.textSize
            while (spec.paint.measureText(spec.text) > maxW && sz > 7f) {
                sz -= 0.5f
                spec.paint.textSize = sz
            }
        }
        drawCenteredColumnBottomUp(canvas, blockLines, cx, h.toFloat() - bottomPad, lineGap)
    }

    /**
     * A header card title that is non-blank after trimming selects the card layout whatever
     * styleIndex is. Otherwise: 12 festival, 2 or 9 split time, 8 stacked, 7 or 10 centered title
     * and clock, 6 or 11 diagonal stripes, 3 bottom bar, 5 minimal, and any other value (0 and
     * negatives included) classic. Positions derive from width and height, which should match the
     * canvas.
     */
    fun drawWatermark(
        canvas: Canvas,
        width: Int,
        height: Int,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        customCompany: String,
        antiCounterfeitCode: String = "",
        antiCounterfeitEnabled: Boolean = false,
        showTime: Boolean = true,
        showLocation: Boolean = true,
        showCoordinates: Boolean = true,
        showVerificationBanner: Boolean = true,
        showFooterBrand: Boolean = true,
        footerBrandCustomText: String = "",
        watermarkScale: Float = 1.0f,
        wmCustomTextEnabled: Boolean = true,
        extraLines: List<String> = emptyList(),
        headerCardTitle: String? = null,
        headerCardThemeOrdinal: Int = -1,
        styleIndex: Int = 0,
        wmTimeShowSeconds: Boolean = false,
        wmStackPrimaryOrdinal: Int = WmStackPrimary.TIME.ordinal,
        wmStackDateStyleOrdinal: Int = WmStackDateStyle.SHORT.ordinal,
        wmWeatherText: String = "",
        wmWeatherDetailText: String = "",
        wmOverlayTitle: String = "",
        headerCardBodyAccentText: String? = null,
        /** [WatermarkTemplateThumbTheme] 下标；越界时用 RED_HEADER */
        wmFestivalThemeOrdinal: Int = -1,
    ) {
        // Trimming means a title made only of spaces does not select the card, and the trimmed
        // title is what gets drawn.
        val headerTrim = headerCardTitle?.trim().orEmpty()
        if (headerTrim.isNotEmpty()) {
            drawHeaderCardWatermark(
                canvas,
                width,
                height,
                headerTrim,
                headerCardThemeOrdinal,
                timeText,
                locationText,
                coordinatesText,
                customName,
                customCompany,
                showTime,
                showLocation,
                showCoordinates,
                showVerificationBanner,
                wmCustomTextEnabled,
                extraLines,
                watermarkScale,
                antiCounterfeitEnabled,
                antiCounterfeitCode,
                headerCardBodyAccentText,
            )
            return
        }
        when (styleIndex) {
            // The festival layout takes wmOverlayTitle, trimmed, as its banner title; a blank one
            // makes it fall back to split time.
            12 -> drawFestivalWatermark(
                canvas, width, height,
                wmOverlayTitle.trim(), wmFestivalThemeOrdinal,
                timeText, locationText, coordinatesText,
                customName, antiCounterfeitCode, antiCounterfeitEnabled,
                showTime, showLocation, showCoordinates, showVerificationBanner,
                watermarkScale, wmCustomTextEnabled, extraLines, wmTimeShowSeconds,
            )
            2, 9 -> drawSplitTimeWatermark(
                canvas, width, height,
                timeText, locationText, coordinatesText,
                customName, antiCounterfeitCode, antiCounterfeitEnabled,
                showTime, showLocation, showCoordinates, showVerificationBanner,
                watermarkScale, wmCustomTextEnabled, extraLines, wmTimeShowSeconds,
            )
            8 ->
                drawStackTimeWatermark(
                    canvas, width, height,
                    timeText, locationText, coordinatesText,
                    customName, customCompany, antiCounterfeitCode, antiCounterfeitEnabled,
                    showTime, showLocation, showCoordinates, showVerificationBanner,
                    watermarkScale, wmCustomTextEnabled, extraLines, wmTimeShowSeconds,
                    wmStackPrimaryOrdinal, wmStackDateStyleOrdinal,
                    wmWeatherText, wmWeatherDetailText,
                )
            // This layout uses only the time, location and overlay title; coordinates, custom
            // text, anti-counterfeit and verification options are not passed.
            7, 10 -> drawMinimalLocWatermark(
                canvas, width, height, timeText, locationText, showTime, showLocation, watermarkScale, wmTimeShowSeconds,
                wmOverlayTitle,
            )
            // The diagonal layout uses only the time and custom text; location, coordinates,
            // anti-counterfeit and verification options are not passed.
            6, 11 -> drawDiagonalWatermark(
                canvas, width, height, timeText,
                watermarkScale, wmTimeShowSeconds, showTime, wmCustomTextEnabled, customName, customCompany,
            )
            3 -> drawBottomBarWatermark(
                canvas, width, height, timeText, locationText, coordinatesText,
                customName, customCompany, antiCounterfeitCode, antiCounterfeitEnabled,
                showTime, showLocation, showCoordinates, showVerificationBanner,
                watermarkScale, wmCustomTextEnabled, extraLines,
            )
            5 -> drawMinimalWatermark(
                canvas, width, height, timeText, locationText, coordinatesText,
                customName, customCompany, antiCounterfeitCode, antiCounterfeitEnabled,
                showTime, showLocation, showCoordinates, showVerificationBanner,
                watermarkScale, wmCustomTextEnabled, extraLines,
            )
            else -> drawClassicWatermark(
                canvas, width, height, timeText, locationText, coordinatesText,
                customName, customCompany, antiCounterfeitCode, antiCounterfeitEnabled,
                showTime, showLocation, showCoordinates, showVerificationBanner,
                showFooterBrand, footerBrandCustomText,
                watermarkScale, wmCustomTextEnabled, extraLines,
            )
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the given size holding only the watermark on a transparent
     * background. Bitmap.createBitmap throws when width or height is 0 or less.
     */
    fun generateWatermarkOverlay(
        width: Int,
        height: Int,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        customCompany: String,
        antiCounterfeitCode: String = "",
        antiCounterfeitEnabled: Boolean = false,
        showTime: Boolean = true,
        showLocation: Boolean = true,
        showCoordinates: Boolean = true,
        showVerificationBanner: Boolean = true,
        showFooterBrand: Boolean = true,
        footerBrandCustomText: String = "",
        watermarkScale: Float = 1.0f,
        wmCustomTextEnabled: Boolean = true,
        extraLines: List<String> = emptyList(),
        headerCardTitle: String? = null,
        headerCardThemeOrdinal: Int = -1,
        styleIndex: Int = 0,
        wmTimeShowSeconds: Boolean = false,
        wmStackPrimaryOrdinal: Int = WmStackPrimary.TIME.ordinal,
        wmStackDateStyleOrdinal: Int = WmStackDateStyle.SHORT.ordinal,
        wmWeatherText: String = "",
        wmWeatherDetailText: String = "",
        wmOverlayTitle: String = "",
        headerCardBodyAccentText: String? = null,
        wmFestivalThemeOrdinal: Int = -1,
    ): Bitmap {
        // A newly created bitmap starts with every pixel zero, meaning fully transparent, so no
        // clear is needed before drawing.
        val overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlay)
        drawWatermark(
            canvas = canvas,
            width = width,
            height = height,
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

        return overlay
    }

    /**
     * Draws onto a mutable copy and returns it, leaving sourceBitmap unchanged. Width and height
     * come from the copy, so the layout matches the photo's size.
     */
    fun render(
        sourceBitmap: Bitmap,
        timeText: String,
        locationText: String,
        coordinatesText: String,
        customName: String,
        customCompany: String,
        antiCounterfeitCode: String = "",
        antiCounterfeitEnabled: Boolean = false,
        showTime: Boolean = true,
        showLocation: Boolean = true,
        showCoordinates: Boolean = true,
        showVerificationBanner: Boolean = true,
        showFooterBrand: Boolean = true,
        footerBrandCustomText: String = "",
        watermarkScale: Float = 1.0f,
        wmCustomTextEnabled: Boolean = true,
        extraLines: List<String> = emptyList(),
        headerCardTitle: String? = null,
        headerCardThemeOrdinal: Int = -1,
        styleIndex: Int = 0,
        wmTimeShowSeconds: Boolean = false,
        wmStackPrimaryOrdinal: Int = WmStackPrimary.TIME.ordinal,
        wmStackDateStyleOrdinal: Int = WmStackDateStyle.SHORT.ordinal,
        wmWeatherText: String = "",
        wmWeatherDetailText: String = "",
        wmOverlayTitle: String = "",
        headerCardBodyAccentText: String? = null,
        /** [WatermarkTemplateThumbTheme] 下标；越界时用 RED_HEADER */
        wmFestivalThemeOrdinal: Int = -1,
    ): Bitmap {
        // Passing true makes the copy mutable so a Canvas can draw into it; when the source config
        // is null, ARGB_8888 is used.
        val output = sourceBitmap.copy(sourceBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)
        drawWatermark(
            canvas = canvas,
            width = output.width,
            height = output.height,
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
        return output
    }
}
