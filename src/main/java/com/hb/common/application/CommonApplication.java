/*
 * Sets up process-wide libraries. MMKV storage is initialized in attachBaseContext, which runs
 * before onCreate. onCreate then publishes the static instance and configures the toast style and
 * ARouter. Glide's memory cache is cleared on low-memory and terminate callbacks.
 */
package com.hb.common.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.BlackToastStyle;
import com.tencent.mmkv.MMKV;

public class CommonApplication extends Application {

    /**
     * Assigned in onCreate, so code that runs earlier, such as attachBaseContext, sees null here.
     */
    public static CommonApplication instance;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MMKV.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Toaster.init(this);
        Toaster.setStyle(new BlackToastStyle());
        ARouter.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Glide.get(this).clearMemory();
    }
}
