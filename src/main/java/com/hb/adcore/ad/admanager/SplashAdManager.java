/*
 * Loads and shows splash ads through the CSJ SDK, from one shared instance. Callers go through
 * loadAd. A ready cached ad is shown right away; otherwise initSplashAd requests a new one. Its
 * load callback stores the ad in mSplashAd, and its render callback then shows it. Showing moves
 * the ad from mSplashAd to mShownSplashAd, attaches its view to the given container, and forwards
 * show, click and close events to the SplashCallback while reporting them through LogManager. When
 * preloading is switched on, showing starts another load with no container, so the next ad waits
 * in mSplashAd; release destroys the mediation managers of both ads.
 */
package com.hb.adcore.ad.admanager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.hb.adcore.AdCore;
import com.hb.adcore.manager.LogManager;
import com.hb.adcore.utils.AdCoreLogUtil;
import com.hb.adcore.utils.common.AppConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashAdManager {

    /**
     * Holds a loaded ad that has not been shown yet; isSplashCached and showSplashAd read it, and
     * showing sets it back to null.
     */
    public CSJSplashAd mSplashAd;
    // The ad last attached to a container, kept so release can destroy it.
    private CSJSplashAd mShownSplashAd;
    /**
     * Holds the request ids whose click has already been reported, so repeated clicks on the same
     * shown ad are logged only once.
     */
    private Map<String,String> clickMap=new HashMap<>();
    /**
     * Read from the AdCore config when this class is initialized, so AdCore must already hold its
     * config before anything touches SplashAdManager.
     */
    public static String splashAdID  = AdCore.getInstance().getAdCoreConfig().adInfoProvider.splashAdID;//开屏广告;

    // 加载状态  2:加载失败
    public int loadAdState;

    //加载的时间
    private long loadTime;

    private SplashAdManager() {
    }

    /**
     * The holder class builds the instance the first time SplashAdManagerHolder is touched, and
     * the JVM's class initialization makes that happen once.
     */
    public static SplashAdManager getInstance() {
        return SplashAdManagerHolder.instance;
    }

    public static class SplashAdManagerHolder {
        private static final SplashAdManager instance = new SplashAdManager();

        private SplashAdManagerHolder() {
        }
    }

    /**
     * 加载Splash广告
     */
    private void initSplashAd(Activity context, final FrameLayout mSplashContainer, SplashCallback callback) {

        // A finishing Activity cannot host the ad, so the request is skipped and no callback fires
        // at all, not even adLoadedFail.
        if (null == context || context.isFinishing()) {
            return;
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (mTTAdNative == null) {
            return;
        }
        float splashWidthDp = UIUtils.getScreenWidthDp(context);
        int splashWidthPx = UIUtils.getScreenWidthInPx(context);
        int splashHeightPx = UIUtils.getScreenHeight(context);
        // Converts the full screen height to dp; multiplying by 5 and dividing by 5 leaves it
        // unchanged. Both the pixel image size and the dp express size therefore ask for the whole
        // screen, e.g. 1080 x 2340 px.
        float splashHeightDp = UIUtils.px2dip(context, splashHeightPx) * 5f / 5f;
        splashHeightPx = (int) (splashHeightPx * 5 / 5f);
        AdCoreLogUtil.e("AdCore_ad","splashWidthPx------------->" + splashWidthPx + "--splashHeightPx--" + splashHeightPx + "--splashWidthDp--" + splashWidthDp + "--splashHeightDp--" + splashHeightDp);
        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashAdID)
                .setImageAcceptedSize(splashWidthPx, splashHeightPx)
                .setExpressViewAcceptedSize(splashWidthDp, splashHeightDp)
                .build();

        // The last argument is the load timeout in milliseconds handed to the SDK. The render
        // callback shows mSplashAd rather than its own ad argument, so showing relies on
        // onSplashLoadSuccess having stored the ad first.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                AdCoreLogUtil.e("AdCore_ad","SplashAdManager-onSplashRenderSuccess----------->");
                // On the preload path the container is null, so showSplashAd returns early and the
                // ad stays in mSplashAd for the next loadAd.
                showAd(context,mSplashContainer, callback);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                AdCoreLogUtil.e("AdCore_ad","SplashAdManager-onSplashLoadFail----------->" + error.getMsg());
                // The value 2 marks a failed load and onSplashLoadSuccess resets it to 0, so
                // callers can check loadAdState after the callbacks.
                loadAdState = 2;
                LogManager.sendAdLog("0", "A4", "4", "Splash", splashAdID);
                if (callback != null) {
                    callback.adLoadedFail();
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                AdCoreLogUtil.e("AdCore_ad","SplashAdManager-onSplashLoadSuccess----------->");
                loadTime = System.currentTimeMillis();
                loadAdState = 0;
                mSplashAd = ad;
                LogManager.sendAdLog("0", "A5", "4", "Splash", splashAdID);
                if (callback != null) {
                    callback.adLoaded();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                AdCoreLogUtil.e("AdCore_ad","SplashAdManager-onSplashRenderFail----------->");
                loadAdState = 2;
                // Drops the ad that could not render, so isSplashCached will not offer it and the
                // next loadAd requests a fresh one.
                mSplashAd = null;
                if (callback != null) {
                    callback.adLoadedFail();
                }
            }
        }, 5000);
    }


    /**
     * Returns true only when an ad is stored and its mediation manager reports ready; a stored ad
     * without a manager counts as not cached.
     */
    private boolean isSplashCached() {
        if (mSplashAd != null) {
            if (mSplashAd.getMediationManager() != null) {
                return mSplashAd.getMediationManager().isReady();
            }
        }
        return false;
    }

    private void showAd(Activity context, FrameLayout mSplashContainer,SplashCallback callback) {
        showSplashAd(context,mSplashContainer,callback);
    }

    /**
     * 展示开屏广告
     */
    private void showSplashAd(Activity context, FrameLayout mSplashContainer, SplashCallback callback) {
        AdCoreLogUtil.e("AdCore_ad","SplashAdManager-showSplashAd----------->");
        if (context == null || context.isFinishing()) {
            return;
        }
        // After a show has cleared mSplashAd, any further show call for that load does nothing
        // here.
        if (mSplashAd == null) {
            return;
        }

        if (mSplashContainer == null) {
            return;
        }
        AdCoreLogUtil.e("AdCore_ad","SplashAdManager-showSplashAd-01---------->");
        //设置广告互动监听回调
        mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            /**
             * 广告被点击时的回调
             * @param csjSplashAd
             */
            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                if(csjSplashAd!=null){
                    MediationBaseManager mMediationManager =csjSplashAd.getMediationManager();
                    if(mMediationManager!=null){
                        MediationAdEcpmInfo showEcpm = mMediationManager.getShowEcpm();
                        if(showEcpm!=null){
                            String requestId = showEcpm.getRequestId();
                            // An empty request id is never logged. For a non-empty id, the first
                            // click stores "1" and sends the A3 log; later clicks find "1" and
                            // skip the log.
                            if(!TextUtils.isEmpty(requestId)&&TextUtils.isEmpty(clickMap.get(requestId))){
                                clickMap.put(requestId, "1");
                                LogManager.sendAdInfoLog("0", "A3", "4", showEcpm,"Splash",splashAdID);
                            }
                        }
                    }
                }
                // The caller is told about every click, whether or not it was logged.
                if (callback != null) {
                    callback.adClick();
                }

            }

            /**
             * 广告关闭时的回调
             * @param csjSplashAd
             * @param closeType
             */
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                AdCoreLogUtil.e("AdCore_ad","SplashAdManager-onSplashAdClose----------->");
                if (callback != null) {
                    callback.adClose();
                }
            }

            /**
             * 广告显示时的回调
             * @param csjSplashAd
             */
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                AdCoreLogUtil.e("AdCore_ad","SplashAdManager-onSplashAdShow----------->");
                if (csjSplashAd != null) {
                    MediationBaseManager mMediationManager = csjSplashAd.getMediationManager();
                    if (mMediationManager != null) {
                        MediationAdEcpmInfo showEcpm = mMediationManager.getShowEcpm();
                        if(showEcpm!=null){
                            LogManager.sendAdInfoLog("0", "A2", "4", showEcpm,"Splash",splashAdID);
                        }
                    }
                }
                if (callback != null) {
                    callback.adShow();
                }
            }
        });


        //获取SplashView
        View mSplashView = mSplashAd.getSplashView();
        if (mSplashView != null) {
            AdCoreLogUtil.e("AdCore_ad","SplashAdManager-splashView---------->");
            //把SplashView 添加到ViewGroup中
            UIUtils.removeFromParent(mSplashView);
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(mSplashView);
        } else {
            // With no view there is nothing to display, so the caller is told the ad closed and
            // can move on.
            AdCoreLogUtil.e("AdCore_ad","SplashAdManager-splashView-adClose---------->");
            if (callback != null) {
                callback.adClose();
            }
        }

        // Clearing mSplashAd stops isSplashCached from offering the ad again, while mShownSplashAd
        // keeps it so release can still destroy it.
        mShownSplashAd = mSplashAd;
        mSplashAd = null;

        //这里做预加载
        if (AppConfigUtil.getAppConfig().splashAdPreload == 1) {
            // mSplashAd is null at this point, so this runs initSplashAd with no container and no
            // callback. After the SDK renders the new ad, showSplashAd stops at the null container
            // and leaves the ad cached.
            loadAd(context, null, null);
        }

    }

    /**
     * 加载广告
     */
    public void loadAd(Activity context, FrameLayout mSplashContainer, SplashCallback callback) {
        //已有就绪的广告则直接展示
        if (isSplashCached()) {
            // A cached ad gets its listener at show time, so the container and callback passed to
            // this call are the ones used, not those of the load that fetched it.
            AdCoreLogUtil.e("AdCore_ad","SplashAdManager-isSplashCached----------->");
            showAd(context,mSplashContainer,callback);
        } else {
            AdCoreLogUtil.e("AdCore_ad","SplashAdManager-initSplashAd----------->");
            initSplashAd(context,mSplashContainer,callback);
        }
    }

    /*
     * 释放广告
     */
    public void release() {
        // Destroys the shown and the cached ad's mediation managers. mSplashAd itself is left as is.
        if (mShownSplashAd != null && mShownSplashAd.getMediationManager() != null) {
            mShownSplashAd.getMediationManager().destroy();
        }
        if (mSplashAd != null) {
            if(mSplashAd.getMediationManager()!=null){
                mSplashAd.getMediationManager().destroy();
            }
        }
    }
}
