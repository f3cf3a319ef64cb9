/*
 * Stand-in for the CSJ ad SDK's reward video (see TTAdSdk and StandInAd): the reward is granted
 * when the viewer closes the ad after watching it for REWARD_MS; closing earlier skips it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

public class TTRewardVideoAd extends StandInAd {

    static final long REWARD_MS = 3000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String slotId) {
        super(slotId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        long[] shownAt = new long[1];
        showFullScreen(activity, "reward",
                () -> {
                    shownAt[0] = SystemClock.uptimeMillis();
                    if (listener != null) listener.onAdShow();
                },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> {
                    if (listener == null) return;
                    if (SystemClock.uptimeMillis() - shownAt[0] >= REWARD_MS) {
                        listener.onVideoComplete();
                        listener.onRewardArrived(true, 0, new Bundle());
                    } else {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                });
    }
}
