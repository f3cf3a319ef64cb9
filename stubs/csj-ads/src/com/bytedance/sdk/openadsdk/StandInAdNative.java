/*
 * Stand-in for the CSJ ad SDK's loader (see TTAdSdk). Answers each request on the main thread,
 * as the SDK does, with a stand-in ad, or with the SDK's "no fill" error when the system
 * property fieldcam.ads.fill is "false" or the request names no slot, and with an error while
 * the SDK has not been started.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class StandInAdNative implements TTAdNative {

    static final int NO_FILL = 20001;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    private static boolean fills(AdSlot slot) {
        return TTAdSdk.isSdkReady() && !TextUtils.isEmpty(slot.codeId)
                && !"false".equals(System.getProperty("fieldcam.ads.fill"));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (!fills(adSlot)) {
                listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no ad"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, adSlot.codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (!fills(adSlot)) {
                listener.onError(NO_FILL, "no ad");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (!fills(adSlot)) {
                listener.onError(NO_FILL, "no ad");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (!fills(adSlot)) {
                listener.onError(NO_FILL, "no ad");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, adSlot.codeId));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
