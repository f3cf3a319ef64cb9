/*
 * Stand-in for the CSJ ad SDK's native express ad (see TTAdSdk and StandInAd): a panel that
 * reports its show when it first reaches the screen and a click when tapped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends StandInAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, String slotId) {
        super(slotId);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        View v = getExpressAdView();
        // In this stub rendering succeeds at once, reporting width -1 and the panel's minimum
        // height; the SDK renders asynchronously and reports the ad's own size.
        if (listener != null) listener.onRenderSuccess(v, -1, v.getMinimumHeight());
    }

    public View getExpressAdView() {
        if (view == null) {
            View panel = panel(context, "native", slotId, v -> {
                if (listener != null) listener.onAdClicked(v, 1);
            });
            panel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    getMediationManager().ready = false;
                    if (listener != null) listener.onAdShow(v, 1);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = panel;
        }
        return view;
    }
}
