/*
 * Keeps a first-in-first-out queue of rendered native express ads and either places the head into
 * a caller's FrameLayout or hands it to a NativeListCallback. loadAd chooses between taking from
 * the queue and requesting another ad. initNativeAd appends each loaded batch to the queue,
 * attaches an interaction listener to each ad and renders it, then fills the container if one was
 * given. Taking the last queued ad starts a background request with no container and no callback,
 * so a later call can find an ad waiting. The queue and clickMap belong to the singleton and are
 * shared by all callers.
 */
package com.hb.adcore.ad.admanager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.hb.adcore.AdCore;
import com.hb.adcore.manager.LogManager;
import com.hb.adcore.utils.AdCoreLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdListManager {
	public static String nativeAdID= AdCore.getInstance().getAdCoreConfig().adInfoProvider.nativeAdID;
	/**
	 * Queue of loaded ads; index 0 is the next one handed out, and each ad is removed when it is
	 * used.
	 */
	private List<TTNativeExpressAd> expressAds = new ArrayList<>();
	/**
	 * Request ids whose click was already reported, each mapped to "1".
	 */
	private Map<String,String>clickMap=new HashMap<>();
	public static NativeAdListManager getInstance() {
		return NativeAdManagerHolder.instance;
	}

	public static class NativeAdManagerHolder {
		private static final NativeAdListManager instance = new NativeAdListManager();

		private NativeAdManagerHolder() {

		}
	}


	/**
	 * Requests one ad per call. Returns without any callback event if activity is null or no
	 * TTAdNative can be created.
	 */
	private void initNativeAd(Activity activity, int size, FrameLayout container, NativeListCallback callback) {

		if (activity != null) {

			TTAdManager ttAdManager = TTAdSdk.getAdManager();
			TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
			if (mTTAdNative == null) {
				return ;
			}
			// The accepted width is the screen width in pixels and the height is 340dp converted
			// to pixels; the same sizes, cast to int, set the image size.
			float expressViewWidth = UIUtils.getScreenWidthInPx(activity);
			float expressViewHeight = UIUtils.dp2px(activity, 340);
			AdSlot adSlot = new AdSlot.Builder()
					.setCodeId(nativeAdID).setAdCount(1)
					.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
					.setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight)
					.build();
			AdCoreLogUtil.e("AdCore_ad","getScreenWidthInPx------------->"+UIUtils.getScreenWidthInPx(activity));
			mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
				@Override
				public void onError(int code, String message) {
					AdCoreLogUtil.e("AdCore_ad", "native-onError----------->" + message);
					LogManager.sendAdErrorLog("0","A4","4",code+"","Native",nativeAdID);
					if (callback!=null){
						callback.adLoadedFail();
					}
				}

				@Override
				public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
					AdCoreLogUtil.e("AdCore_ad", "native-onNativeExpressAdLoad----------->");
					// A null or empty batch is dropped without telling callback about success or
					// failure.
					if (ads == null || ads.size() == 0) {
						return;
					}
					LogManager.sendAdLog("0","A5","4","Native",nativeAdID);
					// Ads join the queue before they render, and the container, if any, gets the
					// queue head, which may be an older ad than this batch.
					expressAds.addAll(ads);
					bindAdListener(activity,size,ads,callback);
					if (container!=null){
						showAd(activity,size,container);
					}

				}
			});
		}
	}


	private void bindAdListener(Activity activity, int size, List<TTNativeExpressAd> ads,NativeListCallback callback) {

			for (TTNativeExpressAd expressAd : ads) {
				expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						AdCoreLogUtil.e("AdCore_ad", "native-onAdClicked----------->");
						// Example: two clicks on an ad with request id r1 log once, because the
						// second click finds "1" in clickMap. Empty request ids are never logged.
						MediationBaseManager mediationBaseManager = expressAd.getMediationManager();
						if (mediationBaseManager != null) {
							MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
							if (mediationAdEcpmInfo != null && !TextUtils.isEmpty(mediationAdEcpmInfo.getRequestId())) {
								// report each click only once per request
								if (TextUtils.isEmpty(clickMap.get(mediationAdEcpmInfo.getRequestId()))) {
									clickMap.put(mediationAdEcpmInfo.getRequestId(), "1");
									LogManager.sendAdInfoLog("0","A3","4", mediationAdEcpmInfo,"Native",nativeAdID);
								}
							}
						}


					}

					@Override
					public void onAdShow(View view, int type) {
						AdCoreLogUtil.e("AdCore_ad", "native-onAdShow----------->");
							MediationBaseManager mediationBaseManager = expressAd.getMediationManager();
							if (mediationBaseManager != null) {
								MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
								if (mediationAdEcpmInfo != null) {
									LogManager.sendAdInfoLog("0","A2","4", mediationAdEcpmInfo,"Native",nativeAdID);
								}
							}
					}

					@Override
					public void onRenderFail(View view, String message, int code) {
						AdCoreLogUtil.e("AdCore_ad", "native-onRenderFail----------->" + message);

					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						AdCoreLogUtil.e("AdCore_ad", "native-onRenderSuccess----------->");

					}
				});
				// render() runs after the listener is set, so render success or failure reaches
				// that listener.
				expressAd.render();
			}


		}

	/**
	 * Moves the queue head into container and replaces whatever the container held. The view is
	 * first detached from any earlier parent, because an Android View can have only one parent. A
	 * finishing activity or a null container makes this a no-op.
	 */
	private void showAd(Activity activity, int size, FrameLayout container) {
		AdCoreLogUtil.e("AdCore_ad", "native-showAd----------->");
		if (activity != null && !activity.isFinishing() && container != null) {
			if (expressAds.size()>0) {
				TTNativeExpressAd ad =expressAds.get(0);
				expressAds.remove(0);
				if (ad != null) {
					View view = ad.getExpressAdView();
					if (view != null) {
						UIUtils.removeFromParent(view);
						container.removeAllViews();
						container.addView(view);

					}
				}
				// When that was the last queued ad, loadAd with a null container and callback
				// reaches initNativeAd, which only queues the result.
				if (expressAds.size()==0){
					loadAd(activity,size,null,null);
				}
			}else{
				// With an empty queue the container is left unchanged this time; the requested ad
				// is only queued, so it appears on a later call.
				loadAd(activity,size,null,null);
			}
		}
	}


	/**
	 * Queue non-empty, no container: callback gets the head as a one-item list, or nothing happens
	 * if callback is null. Queue non-empty with a container: the head is shown. Empty queue: a
	 * load starts and fills the container when the ad arrives. Empty queue, no container: callback
	 * gets an empty list at once, and the load only refills the queue.
	 */
	public void loadAd(Activity activity, int size, FrameLayout container, NativeListCallback callback) {
		AdCoreLogUtil.e("AdCore_ad", "nativeLoad-loadAd----------->");
		if (expressAds.size()>0){
			if (container==null){
				if (callback!=null){
					List<TTNativeExpressAd>adsAll=new ArrayList<>();
					adsAll.add(expressAds.get(0));
					expressAds.remove(0);
					if (expressAds.size()==0){
						// The refill starts before callback.adLoaded, so the next request is
						// already in flight while the caller uses this ad.
						initNativeAd( activity,  size,  container,null);
					}
					callback.adLoaded(adsAll);

				}

			}else{
				showAd(activity,size,container);

			}

		}else{

			initNativeAd( activity,  size,  container,callback);
			if (container==null&&callback!=null){
				callback.adLoaded(new ArrayList<>());

			}
		}





	}






	private NativeAdListManager() {

	}

}
