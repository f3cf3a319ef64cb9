/*
 * Loads and shows one full-screen video ad at a time through the ad SDK, and keeps that single
 * cached ad in a lazily created singleton. Callers go through loadAd, which reuses the cached ad
 * when its mediation manager reports ready and otherwise requests a new one. The load listener
 * shows a newly cached ad right away unless the request was a preload. Showing attaches an
 * interaction listener that sends eCPM data for shows and clicks to LogManager and forwards each
 * event to the caller's InterstitialCallback. After showing, it can start a silent preload,
 * depending on the app config.
 */
package com.hb.adcore.ad.admanager;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.hb.adcore.AdCore;
import com.hb.adcore.ad.AdManager;
import com.hb.adcore.manager.LogManager;
import com.hb.adcore.utils.AdCoreLogUtil;
import com.hb.adcore.utils.common.AppConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager {
	/**
	 * Read once when the class is initialized, so every later request uses the ad unit id AdCore's
	 * config held at that moment.
	 */
	public static String interstitialAdID= AdCore.getInstance().getAdCoreConfig().adInfoProvider.interstitialAdID;
	/**
	 * The single cached ad; it is replaced whenever a load reaches onFullScreenVideoCached,
	 * background preloads included.
	 */
	private TTFullScreenVideoAd mTTFullScreenVideoAd;
	/**
	 * Wall-clock milliseconds at which the current ad was cached.
	 */
	private long loadTime;
	/**
	 * Request ids whose click was already reported, each mapped to "1"; shared by every ad this
	 * singleton shows.
	 */
	private Map<String,String>clickMap=new HashMap<>();
	/**
	 * Holder idiom: the instance is built when the holder class is first initialized, which the
	 * JVM does once and thread-safely.
	 */
	public static InterstitialAdManager getInstance() {
		return InterstitialAdManagerHolder.instance;
	}

	public static class InterstitialAdManagerHolder {
		private static final InterstitialAdManager instance = new InterstitialAdManager();

		private InterstitialAdManagerHolder() {

		}
	}


	/**
	 * Returns without any callback event if activity is null or no TTAdNative can be created. With
	 * isPreload true the ad is only cached for a later loadAd call.
	 */
	private void initInterstitialAd(Activity activity, boolean isPreload, InterstitialCallback callback){
		if (activity != null) {
			TTAdManager ttAdManager = TTAdSdk.getAdManager();
			TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
			if (mTTAdNative == null) {
				return;
			}
			AdSlot adSlot = new AdSlot.Builder()
					.setCodeId(interstitialAdID)
					.setAdLoadType(TTAdLoadType.LOAD)

					.build();
			mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
				@Override
				public void onError(int code, String message) {
					AdCoreLogUtil.e("AdCore_ad", "Interstitial-onError----------->" + message);
					LogManager.sendAdErrorLog("0","A4","4",code+"","Interstitial",interstitialAdID);

					if (callback!=null){
						callback.adLoadedFail();
					}
				}

				// Nothing is stored here; the ad becomes usable only in the cached overload below.
				@Override
				public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

				}

				@Override
				public void onFullScreenVideoCached() {

				}
				// Stores the ad before notifying, so adLoaded observers and the following showAd
				// both see it; a non-preload request is shown immediately.
				@Override
				public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
					AdCoreLogUtil.e("AdCore_ad", "Interstitial-onFullScreenVideoCached----------->");
					mTTFullScreenVideoAd = ad;
					loadTime = System.currentTimeMillis();
					LogManager.sendAdLog("0","A5","4","Interstitial",interstitialAdID);
					if (callback!=null){
						callback.adLoaded();
					}
					if (!isPreload) {
						showAd(activity, callback);
					}

				}

			});
		}
	}


	private void showAd(Activity activity, InterstitialCallback callback) {
		showInterstitialAd(activity, callback);
	}

	private void showInterstitialAd(Activity activity, InterstitialCallback callback) {
		// With no cached ad or a null activity nothing happens and callback gets no event.
		if (activity != null && mTTFullScreenVideoAd != null) {
			// A preload may replace mTTFullScreenVideoAd while this ad is on screen.
			final TTFullScreenVideoAd shownAd = mTTFullScreenVideoAd;

			// The listener is attached before showFullScreenVideoAd so the show event reaches it.
			mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
				@Override
				public void onAdShow() {
					AdCoreLogUtil.e("AdCore_ad", "Interstitial-onAdShow----------->");
					if (mTTFullScreenVideoAd != null) {
						MediationBaseManager mediationBaseManager = mTTFullScreenVideoAd.getMediationManager();
						if (mediationBaseManager != null) {
							MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
							if (mediationAdEcpmInfo != null) {
								LogManager.sendAdInfoLog("0", "A2","4", mediationAdEcpmInfo,"Interstitial",interstitialAdID);
							}
						}
					}

					if (callback!=null){
						callback.adShow();
					}
				}

				@Override
				public void onAdVideoBarClick() {
					// Example: two clicks on an ad with request id r1 are logged once, because the
					// second click finds "1" in clickMap; callback.adClick still fires both times.
					// Empty request ids are never logged or recorded.
					if (shownAd != null) {
						MediationBaseManager mediationBaseManager = shownAd.getMediationManager();
						if (mediationBaseManager != null) {
							MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
							if (mediationAdEcpmInfo != null && !TextUtils.isEmpty(mediationAdEcpmInfo.getRequestId())) {
								// report each click only once per request
								if (TextUtils.isEmpty(clickMap.get(mediationAdEcpmInfo.getRequestId()))) {
									clickMap.put(mediationAdEcpmInfo.getRequestId(), "1");
									LogManager.sendAdInfoLog("0","A3","4", mediationAdEcpmInfo,"Interstitial",interstitialAdID);

								}
							}
						}
					}

					if (callback!=null){
						callback.adClick();
					}
				}

				@Override
				public void onAdClose() {
					AdCoreLogUtil.e("AdCore_ad", "Interstitial-onAdClose----------->");
                    if (callback!=null){
                    	callback.adClose();
					}
				}

				@Override
				public void onVideoComplete() {

				}

				@Override
				public void onSkippedVideo() {

				}
			});
			mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
			// With preloading enabled, a replacement is requested with isPreload true and no
			// callback, so it is cached silently and a later loadAd can show it without waiting.
			if (AppConfigUtil.getAppConfig().insertAdPreload == 1) {
				loadAd(activity, true, null);
			}

		}
	}


	/**
	 * If sStart is false, the call does nothing and callback gets no event. A missing ad, or one
	 * whose mediation manager is absent or not ready, triggers a fresh load. A ready ad is shown
	 * at once, unless isPreload is set, in which case the call is a no-op.
	 */
	public void loadAd(Activity activity, boolean isPreload, InterstitialCallback callback) {

		if (AdManager.getInstance().sStart) {
			if (mTTFullScreenVideoAd == null || mTTFullScreenVideoAd.getMediationManager() == null || !mTTFullScreenVideoAd.getMediationManager().isReady()) {
				initInterstitialAd(activity, isPreload, callback);

			} else {

				if (!isPreload) {
					showAd(activity, callback);
				}
			}

		}
	}

	private InterstitialAdManager() {

	}

	/**
	 * Destroys the cached ad's mediation manager but leaves the field set; does nothing if no ad
	 * is held.
	 */
	public void release() {
		if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
			mTTFullScreenVideoAd.getMediationManager().destroy();
		}
	}
}
