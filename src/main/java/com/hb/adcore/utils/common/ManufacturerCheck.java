/*
 * Answers device-vendor questions by substring-matching Build.BRAND and Build.MANUFACTURER, and
 * reads OS details through reflection on system classes that may be absent. Every check catches
 * its failures and returns false or a default value instead of throwing.
 */
package com.hb.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 判断手机厂商及系统
 */
public class ManufacturerCheck {
    public ManufacturerCheck() {
    }

    /*United Manufacturers Collection*/
    public static boolean isHuawei(){
        return check("huawei");
    }
    public static boolean isXiaomi(){
        return check("xiaomi");
    }
    public static boolean isRedmi(){
        return check("redmi");
    }
    public static boolean isVivo(){
        return check("vivo");
    }
    public static boolean isOppo(){
        return check("oppo");
    }
    public static boolean isHonor(){
       return check("honor");
    }

    public static boolean isHarmonyOs(){
        try {
            // When this class is missing, Class.forName throws and the catch returns false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // A null result counts as false; otherwise the text is lowercased and searched for
            // "harmony".
            return osBrand != null && osBrand.toString().toLowerCase().contains("harmony");
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * @return 鸿蒙系统版本号，获取失败时返回空字符串
     */
    public static String getHarmonyVersion() {
        // getProp maps an unset, empty or unreadable property to the default, so this never
        // returns null.
        return getProp("hw_sc.build.platform.version", "");
    }
    // 是否为荣耀或华为手机
    public static boolean isHonorHuaWei(){
        return check("honor")||check("huawei");
    }
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> sysProp = Class.forName("android.os.SystemProperties");
            // Reached by reflection; any failure in lookup or invocation leaves value at
            // defaultValue.
            Method getMethod = sysProp.getDeclaredMethod("get", String.class);
            value = (String) getMethod.invoke(sysProp, property);
            if (TextUtils.isEmpty(value)){
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean check(String keyword) {
        try {
            // Locale.ROOT lowercasing makes lowercase keywords match case-insensitively, while a
            // keyword with uppercase letters never matches. A null BRAND or MANUFACTURER throws
            // here and ends in false.
            String brand = android.os.Build.BRAND.toLowerCase(Locale.ROOT);
            String manufacturer= android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            return brand.contains(keyword) || manufacturer.contains(keyword);
        } catch (Exception e) {

        }
        return false;
    }
}
