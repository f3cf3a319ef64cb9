package com.hb.adcore.utils.common;

import android.os.Handler;
import android.os.Looper;

public class SansHandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runInMainTheard(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
