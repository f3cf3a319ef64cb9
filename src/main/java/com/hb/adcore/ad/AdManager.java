package com.hb.adcore.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hb.adcore.R;
import com.hb.adcore.utils.AdCoreLogUtil;

/**
 * Starts the ad SDK; sStart turns true once it has started, and the interstitial and reward
 * managers load nothing before that.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();
    public boolean sStart;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(context.getString(R.string.ad_app_id)).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                sStart = true;
            }

            @Override
            public void fail(int code, String msg) {
                AdCoreLogUtil.e("AdCore", "TTAdSdk start fail------------>" + code + msg);
            }
        });
    }
}
