package com.hb.adcore.manager;

import android.content.Context;

import com.hb.adcore.ad.AdManager;

/** Third-party SDKs started after consent: the ad SDK. */
public class ThirdSdkManager {

    public static void init(Context context) {
        AdManager.getInstance().init(context);
    }
}
