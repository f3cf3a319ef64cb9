/*
 * Stand-in for the CSJ ad SDK's splash ad (see TTAdSdk and StandInAd): a full-size panel with a
 * skip button. It reports its show once on screen and closes on skip or after five seconds.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd extends StandInAd {

    static final String SKIP_TEXT = "Skip ad";
    static final long SHOW_MS = 5000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private SplashAdListener listener;
    private View splashView;
    private boolean closed;

    CSJSplashAd(Context context, String slotId) {
        super(slotId);
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            FrameLayout root = new FrameLayout(context);
            // Here a tap only reports onSplashAdClick; the SDK itself also opens the ad's landing
            // page.
            root.addView(panel(context, "splash", slotId, v -> {
                if (listener != null) listener.onSplashAdClick(this);
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(button(context, SKIP_TEXT, v -> close(1)),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    root.removeOnAttachStateChangeListener(this);
                    getMediationManager().ready = false;
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                    root.postDelayed(() -> close(2), SHOW_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            splashView = root;
        }
        return splashView;
    }

    private void close(int closeType) {
        if (!closed) {
            closed = true;
            if (listener != null) listener.onSplashAdClose(this, closeType);
        }
    }
}
