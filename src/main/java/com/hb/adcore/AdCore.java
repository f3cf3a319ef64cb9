/*
 * A process-wide singleton that builds the ad configuration once, lazily, and forwards the app's
 * ad requests to the native, interstitial and reward managers. The configuration is read from the
 * application instance held by CommonApplication, which must already be set when the first caller
 * arrives. The public fields of the two provider classes are filled once in the AdCoreConfig
 * constructor and only read afterwards, for example by SdkUMManager for the channel.
 */
package com.hb.adcore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import com.hb.adcore.ad.admanager.InterstitialAdManager;
import com.hb.adcore.ad.admanager.InterstitialCallback;
import com.hb.adcore.ad.admanager.NativeAdListManager;
import com.hb.adcore.ad.admanager.RewardAdManager;
import com.hb.adcore.ad.admanager.RewardCallback;
import com.hb.common.application.CommonApplication;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

/**
 * The ad layer's entry: its configuration (app info and ad slot ids, read from the app's
 * resources on first use, before any ad manager reads its slot id) and the ad loads that the app's
 * screens ask for.
 */
public class AdCore {

    private static final AdCore INSTANCE = new AdCore();
    private AdCoreConfig adCoreConfig;

    public static AdCore getInstance() {
        return INSTANCE;
    }

    public Context getAdCoreContext() {
        return CommonApplication.instance;
    }

    /**
     * The first caller builds the config and every later caller gets that same object; the lock
     * keeps two threads racing on first use from building two.
     */
    public synchronized AdCoreConfig getAdCoreConfig() {
        if (adCoreConfig == null) {
            adCoreConfig = new AdCoreConfig(getAdCoreContext());
        }
        return adCoreConfig;
    }

    /** Shows the next native ad in the container, loading one first if none is queued. */
    public void nativeLoad(Activity activity, FrameLayout container) {
        NativeAdListManager.getInstance().loadAd(activity, 1, container, null);
    }

    public void insertLoad(Activity activity, InterstitialCallback callback) {
        InterstitialAdManager.getInstance().loadAd(activity, false, callback);
    }

    public void rewardLoad(Activity activity, RewardCallback callback) {
        RewardAdManager.getInstance().loadAd(activity, false, callback);
    }

    public static class AdCoreConfig {
        public final AppInfoProvider appInfoProvider = new AppInfoProvider();
        public final AdInfoProvider adInfoProvider = new AdInfoProvider();

        AdCoreConfig(Context context) {
            appInfoProvider.packageName = context.getPackageName();
            // Read through VasDolly's ChannelReaderUtil; SdkUMManager later hands this value to
            // UMeng as the channel.
            appInfoProvider.appChannel = ChannelReaderUtil.getChannel(context);
            // If the lookup throws NameNotFoundException the version name becomes empty, so
            // building the config never fails on it.
            try {
                appInfoProvider.appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                appInfoProvider.appVersionName = "";
            }
            // Each slot id is read from string resources once here; because the config is cached,
            // nothing re-reads them later.
            adInfoProvider.splashAdID = context.getString(R.string.ad_splash_id);
            adInfoProvider.interstitialAdID = context.getString(R.string.ad_interstitial_id);
            adInfoProvider.rewardAdID = context.getString(R.string.ad_reward_id);
            adInfoProvider.nativeAdID = context.getString(R.string.ad_native_id);
        }
    }

    public static class AppInfoProvider {
        public String appChannel;
        public String appVersionName;
        public String packageName;
    }

    public static class AdInfoProvider {
        public String splashAdID;
        public String interstitialAdID;
        public String rewardAdID;
        public String nativeAdID;
    }
}
