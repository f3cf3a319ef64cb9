/* Stand-in for the CSJ ad SDK's full-screen (interstitial) ad; see TTAdSdk and StandInAd. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends StandInAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String slotId) {
        super(slotId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub shows a still panel and never calls onVideoComplete or onSkippedVideo, unlike the
     * SDK's video ad.
     */
    public void showFullScreenVideoAd(Activity activity) {
        showFullScreen(activity, "interstitial",
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> { if (listener != null) listener.onAdClose(); });
    }
}
