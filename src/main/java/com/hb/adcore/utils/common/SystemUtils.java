/*
 * Device identifiers, returned as empty strings rather than null when unavailable, plus the system
 * font scale.
 */
package com.hb.adcore.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.hb.adcore.AdCore;

public class SystemUtils {

    /** The IMEI where the app may read it (READ_PHONE_STATE, below Android 10), else empty. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Without the permission the telephony call is skipped; with it, getImei can still throw
        // SecurityException, which the catch below turns into an empty string.
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Uses the application context held by AdCore, so callers need no context of their own.
        String id = Settings.Secure.getString(AdCore.getInstance().getAdCoreContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The system font scale, e.g. 1.0. */
    public static float getTextSize() {
        // Resources.getSystem() gives the system-wide configuration, not any override in the app's
        // own resources.
        return Resources.getSystem().getConfiguration().fontScale;
    }
}
