/*
 * Posts work to the main looper after a delay in milliseconds; even zero queues it rather than
 * running it at once.
 */
package com.hb.adcore.utils.common;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runInMainThread(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
