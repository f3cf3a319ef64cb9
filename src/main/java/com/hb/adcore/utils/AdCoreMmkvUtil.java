/*
 * Typed wrappers over MMKV's default instance; each call fetches defaultMMKV, so MMKV must be
 * initialized before the first one.
 */
package com.hb.adcore.utils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/** The ad layer's stored values, in MMKV's default store. */
public class AdCoreMmkvUtil {

    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * The default comes back when the key is absent; UserUtil passes null here to tell a first run
     * apart.
     */
    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Stores and returns a Set<String>, so duplicates collapse and no order is kept.
     */
    public static Set<String> getList(String key, Set<String> defaultValue) {
        return MMKV.defaultMMKV().decodeStringSet(key, defaultValue);
    }

    public static void setList(String key, Set<String> value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void remove(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }
}
