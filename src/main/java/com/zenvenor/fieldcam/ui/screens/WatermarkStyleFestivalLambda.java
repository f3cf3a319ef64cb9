/*
 * Stores one CameraScreenKt.WatermarkStyleFestival call's arguments for replay. These are the
 * banner title, the festival theme, time and location texts, custom name, wm, the anti-counterfeit
 * flag and code, the edit callback and the changed mask. Each invoke reruns that function on the
 * Composer passed in and leaves its Integer argument unread. It keeps only the edit callback, with
 * no add-footer action.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class WatermarkStyleFestivalLambda implements Function2<Composer, Integer, Unit> {
    private final String bannerTitle;
    private final WatermarkTemplateThumbTheme festivalTheme;
    private final String timeText;
    private final String locationText;
    private final String customName;
    private final WmOverlayUi wm;
    private final boolean antiCounterfeitEnabled;
    private final String antiCounterfeitCode;
    private final Function0<Unit> onEditWatermark;
    /**
     * Stays fixed for the object's lifetime, so every invoke derives its flags from the same
     * starting mask.
     */
    private final int changed;

    WatermarkStyleFestivalLambda(String bannerTitle, WatermarkTemplateThumbTheme festivalTheme, String timeText,
            String locationText, String customName, WmOverlayUi wm, boolean antiCounterfeitEnabled,
            String antiCounterfeitCode, Function0<Unit> onEditWatermark, int changed) {
        this.bannerTitle = bannerTitle;
        this.festivalTheme = festivalTheme;
        this.timeText = timeText;
        this.locationText = locationText;
        this.customName = customName;
        this.wm = wm;
        this.antiCounterfeitEnabled = antiCounterfeitEnabled;
        this.antiCounterfeitCode = antiCounterfeitCode;
        this.onEditWatermark = onEditWatermark;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // OR-ing 1 lifts a stored 6 to 7, and updateChangedFlags then adjusts it for this call.
        CameraScreenKt.WatermarkStyleFestival(bannerTitle, festivalTheme, timeText, locationText, customName, wm,
                antiCounterfeitEnabled, antiCounterfeitCode, onEditWatermark, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
