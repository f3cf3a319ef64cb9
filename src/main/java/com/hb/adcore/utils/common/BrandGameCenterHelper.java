/*
 * Reads the device brand from Build, turns it into a lowercase key, maps that key to an ordered
 * list of candidate game-center package names, and asks the package manager about each candidate
 * until one is installed. getDeviceBrandInfo produces the BrandInfo. getGameCenterPackagesForBrand
 * picks the candidate list, and getGameCenterVersion fills one GameCenterInfo per package.
 * getGameCenterByBrand chains these steps and attaches the brand and the full candidate list to
 * whatever it returns. The two static tables are only read after class initialization and are
 * keyed by the lowercased, trimmed brand string. isGameCenterVersionSupported and
 * printAllGameCenterInfo repeat the whole lookup on every call; nothing is cached.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 品牌游戏中心工具类
 * 功能：识别手机品牌，获取对应品牌的游戏中心信息
 */
public class BrandGameCenterHelper {

    private static final String TAG = "BrandGameCenterHelper";

    /**
     * 品牌信息类
     */
    public static class BrandInfo {
        public String brand;           // 原始品牌名称
        /**
         * Lowercased with Locale.ROOT and trimmed, or "unknown" when Build.BRAND is empty; this is
         * the key used against both brand tables.
         */
        public String normalizedBrand; // 标准化品牌名称
        /**
         * Taken from the Chinese-name table, or the raw brand text when the normalized key is not
         * in that table, so getDeviceBrandInfo never leaves it null.
         */
        public String chineseName;     // 中文品牌名称
        public String model;           // 设备型号
        public String manufacturer;    // 制造商
        public String product;         // 产品名称

        @Override
        public String toString() {
            return chineseName + " (" + brand + ")\n" +
                    "型号: " + model + "\n" +
                    "制造商: " + manufacturer;
        }

        public String toSimpleString() {
            return chineseName + " " + model;
        }
    }

    /**
     * 游戏中心信息类
     */
    public static class GameCenterInfo {
        /**
         * getGameCenterVersion leaves this null and only getGameCenterByBrand sets it. Both
         * toString and toSimpleString read brandInfo.chineseName, so a result taken straight from
         * getGameCenterVersion needs this assigned before it is formatted.
         */
        public BrandInfo brandInfo;    // 品牌信息
        /**
         * For an installed result this is the first installed candidate; for a not-found result it
         * is the first candidate in the list, or an empty string if the list is empty.
         */
        public String packageName;     // 包名
        public String appName;         // 应用名称
        public String versionName;     // 版本名称
        public int versionCode;        // 版本号
        public boolean isInstalled;    // 是否已安装
        public Drawable appIcon;       // 图标
        /**
         * Milliseconds since the epoch, which toString formats through java.util.Date; stays 0
         * when the package is not installed.
         */
        public long installTime;       // 安装时间
        public long updateTime;        // 更新时间
        /**
         * The brand's full ordered candidate list, set only by getGameCenterByBrand.
         */
        public String[] possiblePackages; // 可能的包名列表

        @Override
        public String toString() {
            // Only the installed branch prints version and timestamps, because versionName and the
            // times are never filled for a package that is not installed.
            if (isInstalled) {
                return String.format(
                        "设备品牌: %s\n" +
                                "游戏中心: %s\n" +
                                "版本号: %s (%d)\n" +
                                "安装时间: %s\n" +
                                "更新时间: %s\n" +
                                "包名: %s",
                        brandInfo.chineseName,
                        appName,
                        versionName,
                        versionCode,
                        new Date(installTime),
                        new Date(updateTime),
                        packageName
                );
            } else {
                return String.format(
                        "设备品牌: %s\n" +
                                "游戏中心: %s (未安装)\n" +
                                "推荐包名: %s",
                        brandInfo.chineseName,
                        appName,
                        packageName
                );
            }
        }

        public String toSimpleString() {
            if (isInstalled) {
                return brandInfo.chineseName + " " + appName + "\n" +
                        "版本: v" + versionName;
            } else {
                return brandInfo.chineseName + " " + appName + " (未安装)";
            }
        }
    }

    // 品牌到游戏中心包名的映射（按优先级排序）
    private static final Map<String, String[]> BRAND_GAME_CENTER_MAPPING = new HashMap<String, String[]>() {{
        // ===== 国内主流品牌 =====
        // 华为
        put("huawei", new String[] {
                "com.huawei.gamebox",
                "com.huawei.hidisk"
        });

        // 荣耀
        put("honor", new String[] {
                "com.huawei.gamebox",
                "com.hihonor.gamebox"
        });

        // 小米
        put("xiaomi", new String[] {
                "com.xiaomi.gamecenter",
                "com.xiaomi.gamecenter.sdk"
        });

        // 红米
        put("redmi", new String[] {
                "com.xiaomi.gamecenter"
        });

        // POCO
        put("poco", new String[] {
                "com.xiaomi.gamecenter"
        });

        // OPPO
        put("oppo", new String[] {
                "com.oppo.game",
                "com.oppo.oppogamestore",
                "com.nearme.gamecenter"
        });

        // realme
        put("realme", new String[] {
                "com.oppo.game",
                "com.heytap.game"
        });

        // 一加
        put("oneplus", new String[] {
                "com.oppo.game",
                "com.oneplus.game"
        });

        // vivo
        put("vivo", new String[] {
                "com.vivo.game",
                "com.vivo.space"
        });

        // iQOO
        put("iqoo", new String[] {
                "com.vivo.game"
        });

        // ===== 国际品牌 =====
        // 三星
        put("samsung", new String[] {
                "com.sec.android.app.gamehub",
                "com.samsung.android.game.gametools"
        });

        // 魅族
        put("meizu", new String[] {
                "com.meizu.mstore",
                "com.meizu.gametime"
        });

        // 中兴
        put("zte", new String[] {
                "zte.com.cn.game"
        });

        // 联想
        put("lenovo", new String[] {
                "com.lenovo.leos.games"
        });

        // ===== 通用备用包名 =====
        put("default", new String[] {
                "com.tencent.tmgp.sgame",  // 腾讯游戏助手
                "com.netease.game"         // 网易游戏
        });
    }};

    // 品牌中文名称映射
    private static final Map<String, String> BRAND_CHINESE_NAMES = new HashMap<String, String>() {{
        // Keys must equal the normalized form (lowercase, trimmed) to be found. A brand missing
        // here keeps its raw Build.BRAND text as chineseName. The key set differs from the package
        // table, so a brand can have a name here yet still fall back to the default candidate list
        // there.
        put("huawei", "华为");
        put("honor", "荣耀");
        put("xiaomi", "小米");
        put("redmi", "红米");
        put("poco", "POCO");
        put("oppo", "OPPO");
        put("realme", "realme");
        put("oneplus", "一加");
        put("vivo", "vivo");
        put("iqoo", "iQOO");
        put("samsung", "三星");
        put("meizu", "魅族");
        put("google", "谷歌");
        put("zte", "中兴");
        put("lenovo", "联想");
        put("default", "未知品牌");
    }};

    /**
     * 获取设备品牌信息
     * @return 品牌信息对象（永不返回null）
     */
    public static BrandInfo getDeviceBrandInfo() {
        BrandInfo info = new BrandInfo();

        // Build fields are read on every call into a new object, so each caller owns the BrandInfo
        // it gets back.
        info.brand = Build.BRAND;
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.product = Build.PRODUCT;

        // 标准化品牌名称
        if (!TextUtils.isEmpty(info.brand)) {
            // Locale.ROOT keeps lowercasing independent of the device locale. For example, "Foo"
            // becomes the key "foo", which is absent from the table, so chineseName stays "Foo".
            info.normalizedBrand = info.brand.toLowerCase(Locale.ROOT).trim();
            // 获取中文名称
            info.chineseName = BRAND_CHINESE_NAMES.getOrDefault(
                    info.normalizedBrand,
                    info.brand
            );
        } else {
            // An empty or null brand gets the key "unknown". That key matches no table entry
            // either exactly or as a substring, so the candidate lookup falls through to the
            // default list.
            info.normalizedBrand = "unknown";
            info.chineseName = "未知品牌";
        }

        return info;
    }

    /**
     * 获取当前品牌对应的游戏中心
     * @param context 上下文
     * @return 游戏中心信息
     */
    public static GameCenterInfo getGameCenterByBrand(Context context) {
        // One brand snapshot is used both for the lookup and as the brandInfo of the returned
        // result.
        BrandInfo brandInfo = getDeviceBrandInfo();
        String normalizedBrand = brandInfo.normalizedBrand;

        // 获取该品牌可能的游戏中心包名列表
        String[] possiblePackages = getGameCenterPackagesForBrand(normalizedBrand);

        // 依次尝试每个可能的包名
        for (String packageName : possiblePackages) {
            // Candidates are tried in table order and the first installed one wins. With
            // candidates [a, b] and only b installed, a is checked, found missing, and then b's
            // result is returned.
            GameCenterInfo gameCenterInfo = getGameCenterVersion(context, packageName);
            if (gameCenterInfo.isInstalled) {
                // Only the returned result gets brandInfo and possiblePackages; the rejected
                // candidate results are dropped without them.
                gameCenterInfo.brandInfo = brandInfo; // 添加品牌信息
                gameCenterInfo.possiblePackages = possiblePackages; // 记录所有可能的包名
                return gameCenterInfo;
            }
        }

        // 如果没有找到已安装的游戏中心
        GameCenterInfo notFoundInfo = new GameCenterInfo();
        notFoundInfo.brandInfo = brandInfo;
        notFoundInfo.possiblePackages = possiblePackages;
        notFoundInfo.isInstalled = false;
        // This name comes from the brand family rather than from the package, so it can differ
        // from the display name getGameCenterVersion gives the first candidate.
        notFoundInfo.appName = getGameCenterNameForBrand(normalizedBrand);
        // Every array in the table has at least one entry, so the empty-string branch only matters
        // if an empty array is put into the table.
        notFoundInfo.packageName = possiblePackages.length > 0 ? possiblePackages[0] : "";

        Log.w(TAG, "未找到 " + brandInfo.chineseName + " 的游戏中心");
        return notFoundInfo;
    }

    /**
     * 获取指定品牌的游戏中心包名列表
     * @param brand 品牌名称
     * @return 包名数组
     */
    private static String[] getGameCenterPackagesForBrand(String brand) {
        // 直接查找品牌映射
        if (BRAND_GAME_CENTER_MAPPING.containsKey(brand)) {
            // Returns the table's own array, not a copy; the same array is then exposed through
            // possiblePackages, so changing it would change later lookups.
            return BRAND_GAME_CENTER_MAPPING.get(brand);
        }

        // 尝试部分匹配
        for (Map.Entry<String, String[]> entry : BRAND_GAME_CENTER_MAPPING.entrySet()) {
            // Substring fallback: a brand with key k embedded in it, such as "k-lite", gets k's
            // list. HashMap iteration order is unspecified, so when a brand contains several keys
            // the order in which entries are written above does not decide which list wins.
            if (brand.contains(entry.getKey())) {
                return entry.getValue();
            }
        }

        // 返回通用备用包名
        return BRAND_GAME_CENTER_MAPPING.get("default");
    }

    /**
     * 获取游戏中心版本号
     * @param context 应用上下文
     * @param appPackage 游戏中心包名
     * @return 包含版本信息的 GameCenterInfo 对象
     */
    public static GameCenterInfo getGameCenterVersion(Context context, String appPackage) {
        GameCenterInfo gameCenterInfo = new GameCenterInfo();
        gameCenterInfo.packageName = appPackage;

        try {
            // Flag 0 asks for no optional PackageInfo sections; a package that is not installed
            // raises NameNotFoundException.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackage, 0);

            // 获取版本号
            gameCenterInfo.versionName = packageInfo.versionName;
            gameCenterInfo.versionCode = packageInfo.versionCode;
            gameCenterInfo.isInstalled = true;

            // 获取应用名称
            gameCenterInfo.appName = getGameCenterDisplayName(appPackage);

            // 获取时间信息
            gameCenterInfo.installTime = packageInfo.firstInstallTime;
            gameCenterInfo.updateTime = packageInfo.lastUpdateTime;

            // 获取图标
            gameCenterInfo.appIcon = packageInfo.applicationInfo.loadIcon(
                    context.getPackageManager()
            );

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is the expected not-installed case, so nothing is logged.
            gameCenterInfo.isInstalled = false;
            gameCenterInfo.appName = getGameCenterDisplayName(appPackage);
        } catch (Exception e) {
            Log.e(TAG, "获取游戏中心信息失败: " + e.getMessage());
            // isInstalled may already be true if a later step such as icon loading threw.
            // Resetting it here reports any failure as not installed, while the version and times
            // copied before the failure stay on the object.
            gameCenterInfo.isInstalled = false;
            gameCenterInfo.appName = getGameCenterDisplayName(appPackage);
        }

        return gameCenterInfo;
    }

    /**
     * 获取游戏中心显示名称
     */
    private static String getGameCenterDisplayName(String packageName) {
        // Packages outside the listed cases get a generic label that embeds the package name, so
        // package p becomes "游戏中心 (p)". A null name would throw from the String switch.
        switch (packageName) {
            case "com.huawei.gamebox": return "华为游戏中心";
            case "com.hihonor.gamebox": return "荣耀游戏中心";
            case "com.xiaomi.gamecenter": return "小米游戏中心";
            case "com.oppo.game": return "OPPO游戏中心";
            case "com.oppo.oppogamestore": return "OPPO游戏中心";
            case "com.heytap.game": return "realme游戏中心";
            case "com.vivo.game": return "vivo游戏中心";
            case "com.sec.android.app.gamehub": return "三星游戏中心";
            case "com.lenovo.leos.games": return "联想游戏中心";
            case "com.meizu.gametime": return "魅族游戏中心";
            case "com.netease.game": return "网易游戏";
            case "zte.com.cn.game": return "中兴游戏中心";
            case "com.tencent.tmgp.sgame": return "腾讯游戏助手";
            default: return "游戏中心 (" + packageName + ")";
        }
    }

    /**
     * 获取品牌对应的游戏中心名称
     */
    private static String getGameCenterNameForBrand(String brand) {
        // Families are checked in this order using substring matches, so the first family whose
        // key appears anywhere in the brand wins. The key "unknown" reaches the generic name.
        if (brand.contains("huawei") || brand.contains("honor")) {
            return "华为游戏中心";
        } else if (brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco")) {
            return "小米游戏中心";
        } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            return "OPPO游戏中心";
        } else if (brand.contains("vivo") || brand.contains("iqoo")) {
            return "vivo游戏中心";
        } else if (brand.contains("samsung")) {
            return "三星游戏中心";
        } else if (brand.contains("meizu")) {
            return "魅族游戏中心";
        } else {
            return "通用游戏中心";
        }
    }

    /**
     * 检查游戏中心版本是否支持（指定最低版本）
     * @param context 上下文
     * @param minVersionCode 最低版本号
     * @return true表示支持，false表示不支持或未安装
     */
    public static boolean isGameCenterVersionSupported(Context context, int minVersionCode) {
        GameCenterInfo info = getGameCenterByBrand(context);
        // Not installed always gives false, whatever the minimum. An installed candidate with
        // versionCode 120 passes for 100 and 120 but fails for 121.
        return info.isInstalled && info.versionCode >= minVersionCode;
    }

    /**
     * 收集当前品牌各游戏中心的信息（不输出任何内容）
     */
    public static void printAllGameCenterInfo(Context context) {
        BrandInfo brandInfo = getDeviceBrandInfo();
        brandInfo.toString();
        String normalizedBrand = brandInfo.normalizedBrand;

        String[] possiblePackages = getGameCenterPackagesForBrand(normalizedBrand);

        // Every candidate is queried, not just up to the first installed one, with one
        // package-manager call per entry.
        for (String packageName : possiblePackages) {
            GameCenterInfo info = getGameCenterVersion(context, packageName);
            String appName = info.appName;
            String version = info.isInstalled ? "v" + info.versionName : "";
        }

    }
}
