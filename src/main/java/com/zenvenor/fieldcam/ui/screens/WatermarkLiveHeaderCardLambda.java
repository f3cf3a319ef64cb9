/*
 * Keeps the header title, theme, time, location and coordinate texts, wm, accent text and two
 * masks from one CameraScreenKt.WatermarkLiveHeaderCard call. Each invoke replays that call on the
 * supplied Composer, and the Integer argument is not read.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class WatermarkLiveHeaderCardLambda implements Function2<Composer, Integer, Unit> {
    private final String headerTitle;
    private final WatermarkTemplateThumbTheme theme;
    private final String timeText;
    private final String locationText;
    private final String coordinatesText;
    private final WmOverlayUi wm;
    private final String bodyAccentText;
    private final int changed;
    /**
     * Passed on untouched, unlike changed, so a replay gets the same defaults mask as the first
     * call.
     */
    private final int defaults;

    WatermarkLiveHeaderCardLambda(String headerTitle, WatermarkTemplateThumbTheme theme, String timeText,
            String locationText, String coordinatesText, WmOverlayUi wm, String bodyAccentText, int changed,
            int defaults) {
        this.headerTitle = headerTitle;
        this.theme = theme;
        this.timeText = timeText;
        this.locationText = locationText;
        this.coordinatesText = coordinatesText;
        this.wm = wm;
        this.bodyAccentText = bodyAccentText;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // Only changed is altered: the OR turns 4 into 5, and then updateChangedFlags runs.
        CameraScreenKt.WatermarkLiveHeaderCard(headerTitle, theme, timeText, locationText, coordinatesText, wm,
                bodyAccentText, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
