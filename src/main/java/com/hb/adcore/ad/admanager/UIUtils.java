/*
 * Static helpers over the context's DisplayMetrics: pixel sizes come straight from the metrics,
 * and dp conversions use its density factor.
 */
package com.hb.adcore.ad.admanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Screen sizes and unit conversions for ad requests. */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Not rounded: at density 3, 1080 px gives 360.0 dp.
     */
    public static float px2dip(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5
     * + 0.5, so 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null view, or one whose parent is not a ViewGroup, is left alone, so calling this on a
     * detached view does nothing.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
