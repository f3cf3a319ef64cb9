/*
 * Works out which app store fits the device brand and whether it is installed. getDeviceBrandInfo
 * lower-cases Build.BRAND. getAppStoreByBrand matches that value against BRAND_STORE_MAPPING by
 * substring and probes the candidate packages in array order through getAppStoreVersion. It
 * returns the first installed store, or else a not-installed suggestion built from the first
 * candidate. The two static maps are filled once at class load and only read afterwards.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BrandAppStoreHelper {
    
    private static final String TAG = "BrandAppStoreHelper";
    
    // 品牌与应用商店包名的映射关系
    private static final Map<String, String[]> BRAND_STORE_MAPPING = new HashMap<String, String[]>() {{
        // 华为系列
        put("huawei", new String[]{"com.huawei.appmarket"});
        put("honor", new String[]{"com.huawei.appmarket", "com.hihonor.appmarket"});
        
        // 小米系列
        put("xiaomi", new String[]{"com.xiaomi.market"});
        put("redmi", new String[]{"com.xiaomi.market"});
        put("poco", new String[]{"com.xiaomi.market"});
        
        // OPPO系列
        put("oppo", new String[]{"com.oppo.market", "com.heytap.market"});
        put("realme", new String[]{"com.oppo.market", "com.heytap.market"});
        put("oneplus", new String[]{"com.oppo.market", "com.heytap.market"});
        
        // vivo系列
        put("vivo", new String[]{"com.vivo.appstore"});
        put("iqoo", new String[]{"com.vivo.appstore"});
        
        // 三星
        put("samsung", new String[]{"com.sec.android.app.samsungapps"});
        
        // 魅族
        put("meizu", new String[]{"com.meizu.mstore"});
        
        // 中兴
        put("zte", new String[]{"zte.com.market"});
        
        // 联想
        put("lenovo", new String[]{"com.lenovo.leos.appstore"});
        
        // 使用Google Play的品牌
        put("google", new String[]{"com.android.vending"});
        put("sony", new String[]{"com.android.vending"});
        
        // 其他品牌默认使用Google Play
        put("default", new String[]{"com.android.vending"});
    }};
    
    // 品牌中文名映射
    private static final Map<String, String> BRAND_CHINESE_NAMES = new HashMap<String, String>() {{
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
        put("zte", "中兴");
        put("lenovo", "联想");
        put("google", "谷歌");
        put("sony", "索尼");
        put("default", "未知品牌");
    }};
    
    /**
     * 应用商店信息类
     */
    public static class AppStoreInfo {
        /**
         * Filled by getAppStoreVersion; brandInfo and possiblePackages are set only by
         * getAppStoreByBrand.
         */
        public String packageName;
        public String storeName;
        public String versionName;
        public int versionCode;
        public boolean isInstalled;
        public BrandInfo brandInfo;
        public String[] possiblePackages;
        /**
         * Milliseconds since the epoch, taken from PackageInfo. Both stay 0 when the store is not
         * installed.
         */
        public long installTime;
        public long updateTime;
        
        @Override
        public String toString() {
            // Both formatters read brandInfo.chineseName. They therefore need an object returned
            // by getAppStoreByBrand, or one whose brandInfo was set separately.
            if (!isInstalled) {
                return String.format("品牌: %s\n应用商店: %s (未安装)\n建议安装包: %s", 
                    brandInfo.chineseName, storeName, packageName);
            }
            
            // The two times print through Date.toString in the default time zone.
            return String.format("品牌: %s\n应用商店: %s\n版本: %s (%d)\n安装时间: %s\n更新时间: %s",
                brandInfo.chineseName,
                storeName,
                versionName,
                versionCode,
                new Date(installTime),
                new Date(updateTime)
            );
        }
        
        public String toSimpleString() {
            if (!isInstalled) {
                return brandInfo.chineseName + " " + storeName + " (未安装)";
            }
            return brandInfo.chineseName + " " + storeName + " (v" + versionName + ")";
        }
    }
    
    /**
     * 品牌信息类
     */
    public static class BrandInfo {
        public String brand;
        public String manufacturer;
        public String model;
        public String product;
        public String normalizedBrand;
        public String chineseName;
        
        @Override
        public String toString() {
            return chineseName + " (" + brand + ")\n" +
                   "型号: " + model + "\n" +
                   "制造商: " + manufacturer + "\n" +
                   "产品: " + product;
        }
    }
    
    /**
     * 获取设备品牌信息
     */
    public static BrandInfo getDeviceBrandInfo() {
        BrandInfo info = new BrandInfo();
        
        // Build.BRAND drives matching; the manufacturer, model and product are kept only for
        // display.
        info.brand = Build.BRAND;
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.product = Build.PRODUCT;
        
        // 标准化品牌名称
        if (!TextUtils.isEmpty(info.brand)) {
            // Lower-casing under Locale.ROOT keeps the result the same on any device locale. For
            // example, brand HONOR becomes honor and is shown as 荣耀.
            info.normalizedBrand = info.brand.toLowerCase(Locale.ROOT).trim();
            info.chineseName = BRAND_CHINESE_NAMES.getOrDefault(info.normalizedBrand, info.brand);
        } else {
            // "unknown" contains no mapping key, so the store lookup for it falls back to the
            // default entry.
            info.normalizedBrand = "unknown";
            info.chineseName = "未知品牌";
        }
        
        return info;
    }
    
    /**
     * 根据品牌获取应用商店信息
     */
    public static AppStoreInfo getAppStoreByBrand(Context context) {
        BrandInfo brandInfo = getDeviceBrandInfo();
        String brand = brandInfo.normalizedBrand;
        
        // 获取该品牌可能的应用商店包名列表
        String[] possiblePackages = getStorePackagesForBrand(brand);
        
        // 遍历检测哪个应用商店已安装
        for (String packageName : possiblePackages) {
            // Each candidate is probed in array order, and the first installed one is returned
            // with brand data attached. For example, honor tries com.huawei.appmarket before
            // com.hihonor.appmarket.
            AppStoreInfo storeInfo = getAppStoreVersion(context, packageName);
            if (storeInfo.isInstalled) {
                storeInfo.brandInfo = brandInfo;
                storeInfo.possiblePackages = possiblePackages;
                return storeInfo;
            }
        }
        
        // 如果都没安装，返回建议的应用商店信息
        AppStoreInfo notInstalledInfo = new AppStoreInfo();
        notInstalledInfo.brandInfo = brandInfo;
        notInstalledInfo.possiblePackages = possiblePackages;
        notInstalledInfo.isInstalled = false;
        notInstalledInfo.storeName = getStoreNameForBrand(brand);
        // The first candidate becomes the suggested package; the empty-string branch covers an
        // empty candidate array.
        notInstalledInfo.packageName = possiblePackages.length > 0 ? possiblePackages[0] : "";
        
        Log.w(TAG, "未找到 " + brandInfo.chineseName + " 的应用商店");
        return notInstalledInfo;
    }
    
    /**
     * 获取应用商店详细信息
     */
    public static AppStoreInfo getAppStoreVersion(Context context, String packageName) {
        AppStoreInfo result = new AppStoreInfo();
        result.packageName = packageName;
        
        try {
            // Flags 0 is enough, since only the version and the timestamps are read.
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(packageName, 0);
            
            result.versionName = packageInfo.versionName;
            result.versionCode = packageInfo.versionCode;
            result.isInstalled = true;
            result.storeName = getStoreDisplayName(packageName);
            result.installTime = packageInfo.firstInstallTime;
            result.updateTime = packageInfo.lastUpdateTime;
            
        } catch (PackageManager.NameNotFoundException e) {
            // An absent package still gets a display name, while its version fields stay 0 or null
            // and its times stay 0.
            result.isInstalled = false;
            result.storeName = getStoreDisplayName(packageName);
        }
        
        return result;
    }
    
    /**
     * 根据品牌获取对应的应用商店包名列表
     */
    private static String[] getStorePackagesForBrand(String brand) {
        // 遍历映射表寻找匹配的品牌
        for (Map.Entry<String, String[]> entry : BRAND_STORE_MAPPING.entrySet()) {
            // HashMap iteration order is not defined, so if a brand string contains more than one
            // key, which entry is chosen is not fixed. A brand containing no key gets the default
            // list.
            if (brand.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        
        // 返回默认映射
        return BRAND_STORE_MAPPING.get("default");
    }
    
    /**
     * 获取应用商店的显示名称
     */
    private static String getStoreDisplayName(String packageName) {
        // Both OPPO packages share one display name; any package not listed gives 未知应用商店.
        switch (packageName) {
            case "com.huawei.appmarket":
                return "华为应用市场";
            case "com.hihonor.appmarket":
                return "荣耀应用市场";
            case "com.xiaomi.market":
                return "小米应用商店";
            case "com.oppo.market":
                return "OPPO软件商店";
            case "com.heytap.market":
                return "OPPO软件商店";
            case "com.vivo.appstore":
                return "vivo应用商店";
            case "com.sec.android.app.samsungapps":
                return "三星应用商店";
            case "com.android.vending":
                return "Google Play Store";
            case "com.meizu.mstore":
                return "魅族应用商店";
            case "zte.com.market":
                return "中兴应用商店";
            case "com.lenovo.leos.appstore":
                return "联想应用商店";
            default:
                return "未知应用商店";
        }
    }
    
    /**
     * 获取品牌应用商店的显示名称
     */
    private static String getStoreNameForBrand(String brand) {
        // Substring checks run in this order, and any brand not matched here gets Google Play
        // Store as the name.
        if (brand.contains("huawei") || brand.contains("honor")) {
            return "华为应用市场";
        }
        if (brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco")) {
            return "小米应用商店";
        }
        if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            return "OPPO软件商店";
        }
        if (brand.contains("vivo") || brand.contains("iqoo")) {
            return "vivo应用商店";
        }
        if (brand.contains("samsung")) {
            return "三星应用商店";
        }
        if (brand.contains("meizu")) {
            return "魅族应用商店";
        }
        
        return "Google Play Store";
    }
    
    /**
     * 检测该品牌可能的应用商店
     */
    public static void printAllStoreInfo(Context context) {
        // Probes every candidate package for the device brand, without stopping at the first
        // installed one as getAppStoreByBrand does.
        BrandInfo brandInfo = getDeviceBrandInfo();
        brandInfo.toString();
        
        // 获取该品牌的应用商店信息
        String[] possiblePackages = getStorePackagesForBrand(brandInfo.normalizedBrand);
        
        for (String packageName : possiblePackages) {
            AppStoreInfo storeInfo = getAppStoreVersion(context, packageName);
            String storeName = storeInfo.storeName;
            if (storeInfo.isInstalled) {
                String version = "v" + storeInfo.versionName;
            }
        }
    }
}
