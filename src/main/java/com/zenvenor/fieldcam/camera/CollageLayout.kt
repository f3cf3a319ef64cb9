/*
 * Holds the collage layouts offered for each photo count from 1 to 8. Each layout is a labeled
 * list of RectF cells in 0..1 coordinates, which drawPhotoCollage scales to the output canvas, and
 * cell order matches photo order. Boundaries come from fractions shifted by half a gap either way,
 * so neighbouring cells stay apart. Any count outside 1 to 8 falls back to the 2×2 four-photo
 * layout. Every call builds new LayoutDef and RectF objects.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.RectF

object CollageLayout {

    /** 拼图的行列布局定义：cells 为每张照片在输出图中的区域（归一化矩形） */
    data class LayoutDef(
        val photoCount: Int,
        val label: String,
        val cells: List<RectF>
    )

    /**
     * This is the fraction of canvas width or height left between neighbouring cells. Each split
     * point gets an End value (split − 0.01) for the cell before it and a Start value (split +
     * 0.01) for the cell after it, e.g. halfEnd 0.49 and halfStart 0.51.
     */
    private val gap = 0.02f

    // 中间区域对半分，留出 gap 间隙
    private val half = 0.5f
    private val halfStart = half + gap / 2
    private val halfEnd = half - gap / 2

    private val third = 1f / 3f
    /**
     * About 0.3233 and 0.3433; the twoThirds pair below gives about 0.6567 and 0.6767.
     */
    private val thirdEnd = third - gap / 2
    private val thirdStart = third + gap / 2

    private val twoThirds = 2f / 3f
    private val twoThirdsEnd = twoThirds - gap / 2
    private val twoThirdsStart = twoThirds + gap / 2

    private val quarter = 0.25f
    private val quarterEnd = quarter - gap / 2
    private val quarterStart = quarter + gap / 2

    private val threeQuarters = 0.75f
    private val threeQuartersEnd = threeQuarters - gap / 2
    private val threeQuartersStart = threeQuarters + gap / 2

    // 7 张布局中右下格纵向切分时使用的半间隙
    private val case7RowGap = gap / 4
    /**
     * With a quarter gap of 0.005, the split sits at 0.745 and 0.755, half the spacing of the
     * other boundaries.
     */
    private val case7RowEnd = threeQuarters - case7RowGap
    private val case7RowStart = case7RowGap + threeQuarters

    /** 五张 "5+" 布局左右分界位置 */
    private val sixTenthsEnd = 0.6f - gap / 2
    /**
     * 0.59 and 0.61, so the big left photo of "5+" takes 59% of the width.
     */
    private val sixTenthsStart = 0.6f + gap / 2

    /** 七张布局右下格的横向分界位置 */
    private val fiveSixthsEnd = (5f / 6f) - gap / 2
    /**
     * About 0.8233 and 0.8433, splitting the right-hand third column at 5/6.
     */
    private val fiveSixthsStart = (5f / 6f) + gap / 2

    /**
     * The else branch covers 0, negatives and counts above 8, returning a layout whose photoCount
     * is 4 whatever count was asked for.
     */
    fun layoutsForCount(photoCount: Int): List<LayoutDef> = when (photoCount) {
        1 -> listOf(
            LayoutDef(1, "1", listOf(RectF(0f, 0f, 1f, 1f)))
        )
        // Through drawPhotoCollage, "2竖" gives a square 1080×1080 output, while "2横" has a
        // landscape first cell and gets the 0.65 ratio.
        2 -> listOf(
            LayoutDef(2, "2竖", listOf(
                RectF(0f, 0f, halfEnd, 1f),
                RectF(halfStart, 0f, 1f, 1f)
            )),
            LayoutDef(2, "2横", listOf(
                RectF(0f, 0f, 1f, halfEnd),
                RectF(0f, halfStart, 1f, 1f)
            ))
        )
        // "3" has a landscape first cell and two rows, so its ratio is 0.65; "3+" has a tall first
        // cell and three cells, so its ratio is 1.2.
        3 -> listOf(
            LayoutDef(3, "3", listOf( // 上宽下双
                RectF(0f, 0f, 1f, halfEnd),
                RectF(0f, halfStart, halfEnd, 1f),
                RectF(halfStart, halfStart, 1f, 1f)
            )),
            LayoutDef(3, "3+", listOf( // 左一右二
                RectF(0f, 0f, halfEnd, 1f),
                RectF(halfStart, 0f, 1f, halfEnd),
                RectF(halfStart, halfStart, 1f, 1f)
            ))
        )
        4 -> listOf(
            fourPhotoLayout(), // 标签保留 "4"，第一项作为默认显示
            LayoutDef(4, "4横", listOf( // 纵向 4 等分
                RectF(0f, 0f, 1f, quarterEnd),
                RectF(0f, quarterStart, 1f, 0.5f),
                RectF(0f, halfStart, 1f, 0.75f),
                RectF(0f, threeQuartersStart, 1f, 1f)
            ))
        )
        5 -> listOf(
            LayoutDef(5, "5", listOf( // 上2下3
                RectF(0f, 0f, halfEnd, halfEnd),
                RectF(halfStart, 0f, 1f, halfEnd),
                RectF(0f, halfStart, thirdEnd, 1f),
                RectF(thirdStart, halfStart, twoThirdsEnd, 1f),
                RectF(twoThirdsStart, halfStart, 1f, 1f)
            )),
            LayoutDef(5, "5+", listOf( // 左1大图，右侧纵向 4 张
                RectF(0f, 0f, sixTenthsEnd, 1f),
                RectF(sixTenthsStart, 0f, 1f, quarterEnd),
                RectF(sixTenthsStart, quarterStart, 1f, 0.5f),
                RectF(sixTenthsStart, halfStart, 1f, 0.75f),
                RectF(sixTenthsStart, threeQuartersStart, 1f, 1f)
            ))
        )
        // "6" has three distinct tops and a landscape first cell, so its ratio is 0.75. "6+" has
        // two tops and a first cell that is not wide enough to count as landscape, so its ratio is
        // 1.2.
        6 -> listOf(
            LayoutDef(6, "6", listOf( // 3×2
                RectF(0f, 0f, halfEnd, thirdEnd),
                RectF(halfStart, 0f, 1f, thirdEnd),
                RectF(0f, thirdStart, halfEnd, twoThirdsEnd),
                RectF(halfStart, thirdStart, 1f, twoThirdsEnd),
                RectF(0f, twoThirdsStart, halfEnd, 1f),
                RectF(halfStart, twoThirdsStart, 1f, 1f)
            )),
            LayoutDef(6, "6+", listOf( // 竖向 2×3（一行一行填）
                RectF(0f, 0f, thirdEnd, halfEnd),
                RectF(thirdStart, 0f, twoThirdsEnd, halfEnd),
                RectF(twoThirdsStart, 0f, 1f, halfEnd),
                RectF(0f, halfStart, thirdEnd, 1f),
                RectF(thirdStart, halfStart, twoThirdsEnd, 1f),
                RectF(twoThirdsStart, halfStart, 1f, 1f)
            ))
        )
        // Tops 0, 0.51 and 0.755 count as three rows in drawPhotoCollage, and the square first
        // cell gives ratio 1.35.
        7 -> listOf(
            LayoutDef(7, "7", listOf( // 上2下3，右下格再切分为 3 张
                // 上排 2 张
                RectF(0f, 0f, halfEnd, halfEnd),
                RectF(halfStart, 0f, 1f, halfEnd),
                // 下排左侧 2 张
                RectF(0f, halfStart, thirdEnd, 1f),
                RectF(thirdStart, halfStart, twoThirdsEnd, 1f),
                // 下排右侧：上 1 下 2
                RectF(twoThirdsStart, halfStart, 1f, case7RowEnd),
                RectF(twoThirdsStart, case7RowStart, fiveSixthsEnd, 1f),
                RectF(fiveSixthsStart, case7RowStart, 1f, 1f)
            ))
        )
        // "8+" has two distinct tops and a tall first cell, so drawPhotoCollage gives it ratio 1.2
        // and a 1296-pixel height.
        8 -> listOf(
            LayoutDef(8, "8", listOf( // 上2中3下3
                RectF(0f, 0f, halfEnd, thirdEnd),
                RectF(halfStart, 0f, 1f, thirdEnd),
                RectF(0f, thirdStart, thirdEnd, twoThirdsEnd),
                RectF(thirdStart, thirdStart, twoThirdsEnd, twoThirdsEnd),
                RectF(twoThirdsStart, thirdStart, 1f, twoThirdsEnd),
                RectF(0f, twoThirdsStart, thirdEnd, 1f),
                RectF(thirdStart, twoThirdsStart, twoThirdsEnd, 1f),
                RectF(twoThirdsStart, twoThirdsStart, 1f, 1f)
            )),
            LayoutDef(8, "8+", listOf( // 2 行 × 4 列
                RectF(0f, 0f, quarterEnd, halfEnd),
                RectF(quarterStart, 0f, 0.5f, halfEnd),
                RectF(halfStart, 0f, threeQuartersEnd, halfEnd),
                RectF(threeQuartersStart, 0f, 1f, halfEnd),
                RectF(0f, halfStart, quarterEnd, 1f),
                RectF(quarterStart, halfStart, 0.5f, 1f),
                RectF(halfStart, halfStart, threeQuartersEnd, 1f),
                RectF(threeQuartersStart, halfStart, 1f, 1f)
            ))
        )
        else -> listOf(fourPhotoLayout())
    }

    /** 4张拼图默认优先采用 2×2 井字格。 */
    fun fourPhotoLayout(): LayoutDef = LayoutDef(4, "4", listOf(
        RectF(0f, 0f, halfEnd, halfEnd),
        RectF(halfStart, 0f, 1f, halfEnd),
        RectF(0f, halfStart, halfEnd, 1f),
        RectF(halfStart, halfStart, 1f, 1f)
    ))

    /**
     * Recomputed on every read: index i holds the options for i + 1 photos, eight lists in all.
     */
    val allLayoutOptions: List<List<LayoutDef>>
        get() = (1..8).map { layoutsForCount(it) }
}
