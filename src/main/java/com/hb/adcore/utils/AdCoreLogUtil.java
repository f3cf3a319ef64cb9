/*
 * Ad-layer error logging, passed straight to Android's Log.e.
 */
package com.hb.adcore.utils;

import android.util.Log;

public class AdCoreLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
