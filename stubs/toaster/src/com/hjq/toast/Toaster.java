/*
 * Stand-in for the Toaster library (com.hjq.toast, served from JitPack only): the members the app
 * calls; it keeps the application and style it is given.
 */
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.style.BlackToastStyle;

public final class Toaster {

    private static Application application;
    private static BlackToastStyle style;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(BlackToastStyle toastStyle) {
        style = toastStyle;
    }
}
