/*
 * Common-layer error logging, passed straight to Android's Log.e.
 */
package com.hb.common.utils;

import android.util.Log;

public class CommonLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
