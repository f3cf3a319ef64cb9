/*
 * Opens the detail page for a given package in the app store that belongs to the device
 * manufacturer, and falls back to a generic market link. jumpToAppStore picks the store package
 * from Build.MANUFACTURER, builds that store's detail URI and starts a view intent bound to the
 * store. Any failure there leads to a second intent that is not bound to a package.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public class AppStoreHelper {
    private static String getMarketUri(String storePackage, String packageName) {
        switch (storePackage) {
            case "com.huawei.appmarket":
                return "appmarket://details?id=" + packageName;
            case "com.oppo.market":
                return "oppomarket://details?packagename=" + packageName;
            case "com.bbk.appstore":
                return "vivomarket://details?id=" + packageName;
            case "com.xiaomi.market":
                return "market://details?id=" + packageName;
            default:
                return "market://details?id=" + packageName;
        }
    }

    /**
     * 获取对应厂商的应用商店包名
     */
    private static String getStorePackageName() {
        // Checks run top to bottom as substring matches, so the first hit wins. A manufacturer
        // matching none of them maps to com.android.vending.
        String brand = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (brand.contains("xiaomi")) return "com.xiaomi.market";
        if (brand.contains("huawei") || brand.contains("honor")) return "com.huawei.appmarket";
        if (brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme")) return "com.oppo.market";
        if (brand.contains("vivo")) return "com.bbk.appstore";
        if (brand.contains("samsung")) return "com.sec.android.app.samsungapps";
        if (brand.contains("meizu")) return "com.meizu.mstore";
        if (brand.contains("lenovo") || brand.contains("motorola")) return "com.lenovo.leos.appstore";
        if (brand.contains("nubia") || brand.contains("zte")) return "com.nubia.neostore";
        if (brand.contains("sony")) return "com.sonyericsson.androidappstore";
        return "com.android.vending";
    }

    /**
     * 检查应用商店是否安装
     */
    public static boolean isStoreInstalled(Context context, String storePackage) {
        // Flags 0 only tests presence; the lookup throws for an absent package, and that is turned
        // into false.
        try {
            context.getPackageManager().getPackageInfo(storePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 跳转到应用商店
     */
    public static void jumpToAppStore(Context context, String packageName) {
        String storePackage = getStorePackageName();
        if (storePackage == null) return;

        try {
            Uri uri = Uri.parse(getMarketUri(storePackage, packageName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Binding the intent to the store package makes startActivity throw if that store is
            // not installed, which sends control to the fallback below.
            intent.setPackage(storePackage);
            // Needed for starting an activity from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 如果直接打开商店失败，尝试通用市场链接
            openMarketWithChooser(context, packageName);
        }
    }

    /**
     * 使用通用市场链接打开商店（不指定商店包名）
     */
    private static void openMarketWithChooser(Context context, String packageName) {
        try {
            // No package is set, so the system picks whichever installed app handles market links.
            // A failure here is only printed.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
