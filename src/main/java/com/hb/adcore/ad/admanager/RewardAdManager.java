/*
 * Loads and shows one rewarded video ad at a time through the ad SDK, and keeps the cached ad in a
 * lazily created singleton. loadAd reuses the cached ad when its mediation manager is ready and
 * otherwise requests a new one. The load listener stores the ad as soon as it loads, and shows it
 * once its video is cached unless the request was a preload. The show listener sends eCPM data for
 * shows and clicks to LogManager and forwards show, click, close and valid-reward events to
 * RewardCallback. After showing, it can start a silent preload, depending on the app config.
 */
package com.hb.adcore.ad.admanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.hb.adcore.AdCore;
import com.hb.adcore.ad.AdManager;
import com.hb.adcore.manager.LogManager;
import com.hb.adcore.utils.AdCoreLogUtil;
import com.hb.adcore.utils.common.AppConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class RewardAdManager {
	/**
	 * Read once at class initialization, so every later request uses the ad unit id from AdCore's
	 * config at that moment.
	 */
	public static String rewardAdID= AdCore.getInstance().getAdCoreConfig().adInfoProvider.rewardAdID;

	/**
	 * The single cached ad; it is replaced by each successful load, background preloads included.
	 */
	private TTRewardVideoAd mTTRewardVideoAd;
	/**
	 * Wall-clock milliseconds at which the current ad loaded.
	 */
	private long loadTime;
	/**
	 * Request ids whose click was already reported, each mapped to "1"; shared by every ad this
	 * singleton shows.
	 */
	private Map<String,String> clickMap=new HashMap<>();
	public static RewardAdManager getInstance() {
		return RewardAdManagerHolder.instance;
	}

	/**
	 * Holder idiom: the JVM builds the instance once, thread-safely, on first use of getInstance.
	 */
	public static class RewardAdManagerHolder {
		private static final RewardAdManager instance = new RewardAdManager();

		private RewardAdManagerHolder() {

		}
	}


	/**
	 * Returns without any callback event if activity is null or no TTAdNative can be created.
	 */
	private void initRewardAd(Activity activity,boolean isPreload,RewardCallback callback) {
		if (activity != null) {
			TTAdManager ttAdManager = TTAdSdk.getAdManager();
			TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
			if (mTTAdNative == null) {
				return;
			}
			AdSlot adSlot = new AdSlot.Builder()
					.setCodeId(rewardAdID)
					.setAdLoadType(TTAdLoadType.LOAD)
					.setRewardAmount(100)  //奖励的数量
					.setUserID("abcdf")//用户id
					.build();
			mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
				@Override
				public void onError(int code, String message) {
					AdCoreLogUtil.e("AdCore", "Reward-onError----------->" + message);
					LogManager.sendAdErrorLog("0","A4","4",code+"","Reward", rewardAdID);
					if (callback!=null){
						callback.adLoadedFail();
					}
				}

				// The ad is stored and adLoaded fires as soon as the ad loads, before its video is
				// cached; showing waits for the cached callback below.
				@Override
				public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
					AdCoreLogUtil.e("AdCore_ad", "Reward-onRewardVideoAdLoad----------->");
					mTTRewardVideoAd = ad;
					loadTime = System.currentTimeMillis();
					LogManager.sendAdLog("0","A5","4","Reward", rewardAdID);
					if (callback!=null){
						callback.adLoaded();
					}
				}

				@Override
				public void onRewardVideoCached() {

				}
				// Shows only non-preload requests; a preload leaves the ad in mTTRewardVideoAd for
				// a later loadAd.
				@Override
				public void onRewardVideoCached(TTRewardVideoAd ad) {
					AdCoreLogUtil.e("AdCore_ad", "Reward-onRewardVideoCached----------->");
					if (!isPreload) {
						showAd(activity,callback);
					}

				}

			});
		}
	}


	private void showAd(Activity activity, RewardCallback callback) {
		showRewardAd(activity,callback);
	}

	private void showRewardAd(Activity activity,RewardCallback callback) {
		// With no loaded ad or a null activity nothing happens and callback gets no event.
		if (activity != null && mTTRewardVideoAd != null) {
			// A preload may replace mTTRewardVideoAd while this ad is on screen.
			final TTRewardVideoAd shownAd = mTTRewardVideoAd;
			// The listener is set before showRewardVideoAd so the show, click and reward events
			// reach it.
			mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

				@Override
				public void onAdShow() {
					AdCoreLogUtil.e("AdCore_ad", "Reward-onAdShow----------->");

					if (mTTRewardVideoAd != null) {
						MediationBaseManager mediationBaseManager = mTTRewardVideoAd.getMediationManager();
						if (mediationBaseManager != null) {
							MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
							if (mediationAdEcpmInfo != null) {
								LogManager.sendAdInfoLog("0","A2","4", mediationAdEcpmInfo,"Reward", rewardAdID);
							}
						}
					}
					if (callback!=null){
						callback.adShow();
					}
				}

				@Override
				public void onAdVideoBarClick() {
					// Example: two clicks on an ad with request id r1 log once, because the second
					// click finds "1" in clickMap; callback.adClick still fires both times.
					if (shownAd != null) {
						MediationBaseManager mediationBaseManager = shownAd.getMediationManager();
						if (mediationBaseManager != null) {
							MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
							if (mediationAdEcpmInfo != null && !TextUtils.isEmpty(mediationAdEcpmInfo.getRequestId())) {
								// report each click only once per request
								if (TextUtils.isEmpty(clickMap.get(mediationAdEcpmInfo.getRequestId()))) {
									clickMap.put(mediationAdEcpmInfo.getRequestId(), "1");
									LogManager.sendAdInfoLog("0","A3","4", mediationAdEcpmInfo,"Reward", rewardAdID);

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
					AdCoreLogUtil.e("AdCore_ad", "Reward-onAdClose----------->");
					if (callback!=null){
						callback.adClose();
					}
				}

				@Override
				public void onVideoComplete() {

				}

				@Override
				public void onVideoError() {

				}

				@Override
				public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
					AdCoreLogUtil.e("AdCore_ad", "Reward-onRewardArrived----------->");
					if (callback!=null && isRewardValid){
						callback.adReward();
					}
				}

				@Override
				public void onSkippedVideo() {

				}

				@Override
				public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

				}
			});
			mTTRewardVideoAd.showRewardVideoAd(activity);
			// With preloading enabled, a replacement is requested with isPreload true and no
			// callback, so it loads silently for the next loadAd.
			if (AppConfigUtil.getAppConfig().rewardAdPreload==1) {
				loadAd(activity, true,null);
			}
		}
	}


	/**
	 * If sStart is false, callback gets adLoadedFail at once. A missing ad, or one whose mediation
	 * manager is absent or not ready, triggers a fresh load. A ready ad is shown unless isPreload
	 * is set, in which case the call does nothing.
	 */
	public void loadAd(Activity activity, boolean isPreload,RewardCallback callback) {
		AdCoreLogUtil.e("AdCore_ad", "Reward-loadAd----------->");
		if (AdManager.getInstance().sStart) {
			if (mTTRewardVideoAd == null || mTTRewardVideoAd.getMediationManager() == null || !mTTRewardVideoAd.getMediationManager().isReady()) {
				initRewardAd(activity,  isPreload,callback);

			} else {
				if (!isPreload) {
					showAd(activity,callback);
				}
			}

		}else{
			if (callback!=null){
				callback.adLoadedFail();
			}
		}
	}






	private RewardAdManager() {

	}
	/**
	 * Destroys the cached ad's mediation manager but keeps the field set; does nothing when no ad
	 * is held.
	 */
	public void release() {

		if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null){
			mTTRewardVideoAd.getMediationManager().destroy();
		}
	}
}
