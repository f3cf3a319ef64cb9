/*
 * Stand-in for the CSJ ad SDK (see TTAdSdk): what its loaded ads share. A stand-in ad is a plain
 * view (a solid panel with a caption) with no network behind it; it keeps the mediation data the
 * app logs (network "pangle", no price, a fresh request id).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

abstract class StandInAd {

    static final String CLOSE_TEXT = "Close ad";

    final String slotId;
    private final MediationBaseManager mediationManager;

    StandInAd(String slotId) {
        this.slotId = slotId;
        this.mediationManager = new MediationBaseManager(
                new MediationAdEcpmInfo("pangle", "0", UUID.randomUUID().toString()));
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /** The ad's face: a solid panel with a caption naming the slot; a tap is an ad click. */
    static TextView panel(Context context, String kind, String slotId, View.OnClickListener onClick) {
        TextView panel = new TextView(context);
        panel.setText("Stand-in " + kind + " ad · " + slotId);
        panel.setTextColor(Color.rgb(0x20, 0x20, 0x20));
        panel.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        panel.setGravity(Gravity.CENTER);
        panel.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        panel.setOnClickListener(onClick);
        return panel;
    }

    static TextView button(Context context, String text, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(onClick);
        return button;
    }

    /**
     * Shows the ad full screen over the activity with a close button, the way the SDK's own ad
     * activity covers the app. onShow runs once the ad is on screen, onClose when it is closed.
     */
    Dialog showFullScreen(Activity activity, String kind, Runnable onShow, Runnable onClick, Runnable onClose) {
        mediationManager.ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.addView(panel(activity, kind, slotId, v -> onClick.run()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(button(activity, CLOSE_TEXT, v -> dialog.dismiss()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
