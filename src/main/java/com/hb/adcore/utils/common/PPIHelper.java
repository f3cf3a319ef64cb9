/*
 * Builds a snapshot of screen density from the context's DisplayMetrics. It copies the pixel size
 * and the reported xdpi and ydpi, derives PPI figures and inch dimensions from them, and uses
 * threshold tables to turn the average PPI and the horizontal/vertical gap into text labels.
 * getDetailedPPIInfo runs these steps in a fixed order on a new PPIInfo, and every public helper
 * calls it again rather than caching a result. SimplePPIInfo is a rounded view of the same data.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class PPIHelper {

    private static final String TAG = "PPIHelper";

    /**
     * Filled only by getDetailedPPIInfo; the four label fields are set last, by
     * evaluateScreenQuality.
     */
    public static class PPIInfo {
        public int widthPixels;      // 屏幕宽度像素
        public int heightPixels;     // 屏幕高度像素
        public float xdpi;           // X方向DPI（Android报告）
        public float ydpi;           // Y方向DPI（Android报告）
        public int densityDpi;       // 标准密度DPI
        public float diagonalPPI;    // 对角线PPI
        public float horizontalPPI;  // 水平PPI
        public float verticalPPI;    // 垂直PPI
        public float averagePPI;     // 平均PPI
        public float diagonalInches; // 对角线尺寸（英寸）
        public float widthInches;    // 宽度尺寸（英寸）
        public float heightInches;   // 高度尺寸（英寸）


        public String qualityLevel;          // 质量等级
        public String qualityDescription;    // 质量描述
        public String consistency;           // 一致性等级
        public String consistencyDescription; // 一致性描述

        @Override
        public String toString() {
            return String.format(
                    "屏幕分辨率: %d × %d 像素\n" +
                            "物理尺寸: %.1f 英寸 (%.1f × %.1f 英寸)\n" +
                            "\n" +
                            "PPI 详细信息:\n" +
                            "• 对角线 PPI: %.1f 像素/英寸\n" +
                            "• 水平 PPI: %.1f 像素/英寸\n" +
                            "• 垂直 PPI: %.1f 像素/英寸\n" +
                            "• 平均 PPI: %.1f 像素/英寸\n" +
                            "\n" +
                            "系统报告DPI:\n" +
                            "• X方向: %.1f dpi\n" +
                            "• Y方向: %.1f dpi\n" +
                            "• 标准密度: %d dpi\n" +
                            "\n" +
                            "质量评估: %s\n" +
                            "描述: %s\n" +
                            "\n" +
                            "一致性: %s\n" +
                            "描述: %s",
                    widthPixels, heightPixels,
                    diagonalInches, widthInches, heightInches,
                    diagonalPPI, horizontalPPI, verticalPPI, averagePPI,
                    xdpi, ydpi, densityDpi,
                    qualityLevel, qualityDescription,
                    consistency, consistencyDescription
            );
        }
    }

    /**
     * 获取屏幕的DPI/PPI信息
     */
    public static PPIInfo getDetailedPPIInfo(Context context) {
        PPIInfo ppiInfo = new PPIInfo();

        // 获取屏幕信息
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // 屏幕像素尺寸
        ppiInfo.widthPixels = metrics.widthPixels;
        ppiInfo.heightPixels = metrics.heightPixels;

        // 系统报告的 DPI
        ppiInfo.xdpi = metrics.xdpi;
        ppiInfo.ydpi = metrics.ydpi;
        ppiInfo.densityDpi = metrics.densityDpi;

        // 计算各种PPI值
        ppiInfo.diagonalPPI = calculateDiagonalPPI(ppiInfo.widthPixels, ppiInfo.heightPixels,
                ppiInfo.xdpi, ppiInfo.ydpi);
        // horizontalPPI and verticalPPI are just the reported xdpi and ydpi, unchanged.
        ppiInfo.horizontalPPI = calculateHorizontalPPI(ppiInfo.widthPixels, ppiInfo.xdpi);
        ppiInfo.verticalPPI = calculateVerticalPPI(ppiInfo.heightPixels, ppiInfo.ydpi);
        // With xdpi 401.5 and ydpi 403.4 the average is 402.45; this average drives every
        // threshold in the class. calculatePhysicalDimensions must run after these assignments
        // because it divides by the per-axis PPI, and evaluateScreenQuality must run last because
        // it reads averagePPI.
        ppiInfo.averagePPI = (ppiInfo.horizontalPPI + ppiInfo.verticalPPI) / 2;

        // 计算物理尺寸
        calculatePhysicalDimensions(ppiInfo);


        // 评估质量
        evaluateScreenQuality(ppiInfo);

        return ppiInfo;
    }

    /**
     * 计算对角线PPI
     */
    private static float calculateDiagonalPPI(int width, int height, float xdpi, float ydpi) {
        // 先算出物理尺寸，再算PPI
        double widthInches = width / xdpi;
        // For 1080 × 2400 pixels at 400 dpi on both axes, the size is 2.7 × 6.0 inches, the
        // diagonal is about 6.58 inches and about 2631.8 pixels, and the result is 400. Whenever
        // xdpi equals ydpi, the diagonal PPI equals that dpi.
        double heightInches = height / ydpi;
        double diagonalInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
        double diagonalPixels = Math.sqrt((double) width * width + (double) height * height);

        // Float division means a zero dpi does not throw: with nonzero pixels the inch value
        // becomes infinite and the ratio becomes 0.
        return (float) (diagonalPixels / diagonalInches);

    }



    /**
     * 计算水平PPI
     */
    private static float calculateHorizontalPPI(int width, float xdpi) {
        // 直接使用 Android 报告的 xdpi
        return xdpi;
    }

    /**
     * 计算垂直PPI
     */
    private static float calculateVerticalPPI(int height, float ydpi) {
        // 直接使用 Android 报告的 ydpi
        return ydpi;
    }

    /**
     * 计算物理尺寸
     */
    private static void calculatePhysicalDimensions(PPIInfo ppiInfo) {
        // 宽度和高度（英寸）
        ppiInfo.widthInches = ppiInfo.widthPixels / ppiInfo.horizontalPPI;
        // These repeat the per-axis inch values worked out inside calculateDiagonalPPI (1080 / 400
        // = 2.7 inches), so diagonalInches matches the diagonal used there.
        ppiInfo.heightInches = ppiInfo.heightPixels / ppiInfo.verticalPPI;

        // 对角线尺寸（英寸）
        ppiInfo.diagonalInches = (float) Math.sqrt(
                (double) ppiInfo.widthInches * ppiInfo.widthInches +
                        (double) ppiInfo.heightInches * ppiInfo.heightInches
        );
    }

    /**
     * 获取常见的PPI分类
     */
    public static String getPPIClassification(Context context) {
        PPIInfo ppiInfo = getDetailedPPIInfo(context);
        float avgPPI = ppiInfo.averagePPI;

        // Each bound includes its lower end, so 500.0 falls in the 500-600 tier and 499.9 in the
        // 400-500 tier. This six-tier scale is separate from the five-tier quality scale, which
        // puts everything from 500 up into one level.
        if (avgPPI >= 600) {
            return "超视网膜 (600+ PPI)";
        } else if (avgPPI >= 500) {
            return "视网膜级别 (500-600 PPI)";
        } else if (avgPPI >= 400) {
            return "高PPI (400-500 PPI)";
        } else if (avgPPI >= 300) {
            return "中PPI (300-400 PPI)";
        } else if (avgPPI >= 200) {
            return "标准PPI (200-300 PPI)";
        } else {
            return "低PPI (<200 PPI)";
        }
    }

    /**
     * 评估屏幕质量
     */
    private static void evaluateScreenQuality(PPIInfo ppiInfo) {
        // 质量评估
        if (ppiInfo.averagePPI >= 500) {
            // Uses the same lower-inclusive thresholds as getPPIClassification, except that 500
            // and above share the top level.
            ppiInfo.qualityLevel = "极佳";
            ppiInfo.qualityDescription = "视网膜级别，显示效果非常细腻";
        } else if (ppiInfo.averagePPI >= 400) {
            ppiInfo.qualityLevel = "优秀";
            ppiInfo.qualityDescription = "高清晰度，显示效果清晰锐利";
        } else if (ppiInfo.averagePPI >= 300) {
            ppiInfo.qualityLevel = "良好";
            ppiInfo.qualityDescription = "标准清晰度，日常使用足够";
        } else if (ppiInfo.averagePPI >= 200) {
            ppiInfo.qualityLevel = "一般";
            ppiInfo.qualityDescription = "基本清晰，可能看到像素点";
        } else {
            ppiInfo.qualityLevel = "较低";
            ppiInfo.qualityDescription = "显示效果较为粗糙";
        }

        // 一致性检查
        float diff = Math.abs(ppiInfo.horizontalPPI - ppiInfo.verticalPPI);
        // Ties go to the more consistent label: a gap of exactly 10 gets the middle tier and
        // exactly 5 the top one. 401.5 against 409.0, a gap of 7.5, lands in the middle tier.
        if (diff > 10) {
            ppiInfo.consistency = "不一致";
            ppiInfo.consistencyDescription = "水平和垂直方向PPI差异较大";
        } else if (diff > 5) {
            ppiInfo.consistency = "基本一致";
            ppiInfo.consistencyDescription = "水平和垂直方向PPI有轻微差异";
        } else {
            ppiInfo.consistency = "高度一致";
            ppiInfo.consistencyDescription = "水平和垂直方向PPI非常接近";
        }
    }

    /**
     * 简单PPI信息（只返回关键数字）
     */
    public static class SimplePPIInfo {
        public int diagonalPPI;      // 对角线PPI
        public int horizontalPPI;    // 水平PPI
        public int verticalPPI;      // 垂直PPI
        public int averagePPI;       // 平均PPI
        public float screenSize;     // 屏幕尺寸（英寸）
        public String qualityLevel;  // 质量等级

        @Override
        public String toString() {
            return String.format(
                    "%.1f英寸屏幕\n" +
                            "平均PPI: %d 像素/英寸\n" +
                            "水平: %d PPI, 垂直: %d PPI\n" +
                            "质量: %s",
                    screenSize, averagePPI, horizontalPPI, verticalPPI, qualityLevel
            );
        }
    }

    /**
     * 获取简单PPI信息
     */
    public static SimplePPIInfo getSimplePPIInfo(Context context) {
        PPIInfo detailed = getDetailedPPIInfo(context);
        SimplePPIInfo simple = new SimplePPIInfo();

        // Math.round on a float rounds half up to an int, so 402.45 becomes 402 and 402.5 becomes
        // 403.
        simple.diagonalPPI = Math.round(detailed.diagonalPPI);
        simple.horizontalPPI = Math.round(detailed.horizontalPPI);
        simple.verticalPPI = Math.round(detailed.verticalPPI);
        simple.averagePPI = Math.round(detailed.averagePPI);
        // screenSize keeps full float precision; only toString cuts it to one decimal.
        simple.screenSize = detailed.diagonalInches;
        simple.qualityLevel = detailed.qualityLevel;

        return simple;
    }

    /**
     * 判断是否为高PPI屏幕（>= 400 PPI）
     */
    public static boolean isHighPPIScreen(Context context) {
        PPIInfo ppiInfo = getDetailedPPIInfo(context);
        // Judged by the x/y average, not by diagonalPPI.
        return ppiInfo.averagePPI >= 400;
    }

    /**
     * 判断是否为视网膜级别屏幕（>= 500 PPI）
     */
    public static boolean isRetinaLevelScreen(Context context) {
        PPIInfo ppiInfo = getDetailedPPIInfo(context);
        return ppiInfo.averagePPI >= 500;
    }

}
