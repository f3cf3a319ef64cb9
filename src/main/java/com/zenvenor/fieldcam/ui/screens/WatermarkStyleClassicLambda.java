/*
 * Snapshots every argument of a CameraScreenKt.WatermarkStyleClassic call so the classic watermark
 * can be composed again. The arguments are the time and location texts, custom name and company,
 * wm, the anti-counterfeit flag and code, two callbacks and the changed mask. invoke feeds them,
 * unchanged except for the mask, to that function on the given Composer and discards its Integer
 * argument.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class WatermarkStyleClassicLambda implements Function2<Composer, Integer, Unit> {
    private final String timeText;
    private final String locationText;
    private final String customName;
    private final String customCompany;
    private final WmOverlayUi wm;
    private final boolean antiCounterfeitEnabled;
    private final String antiCounterfeitCode;
    private final Function0<Unit> onEditWatermark;
    private final Function0<Unit> onAddCustomFooter;
    /**
     * Read on every invoke but never modified in place, so repeated replays send identical flags.
     */
    private final int changed;

    WatermarkStyleClassicLambda(String timeText, String locationText, String customName, String customCompany,
            WmOverlayUi wm, boolean antiCounterfeitEnabled, String antiCounterfeitCode,
            Function0<Unit> onEditWatermark, Function0<Unit> onAddCustomFooter, int changed) {
        this.timeText = timeText;
        this.locationText = locationText;
        this.customName = customName;
        this.customCompany = customCompany;
        this.wm = wm;
        this.antiCounterfeitEnabled = antiCounterfeitEnabled;
        this.antiCounterfeitCode = antiCounterfeitCode;
        this.onEditWatermark = onEditWatermark;
        this.onAddCustomFooter = onAddCustomFooter;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // Setting the lowest bit makes 2 into 3; updateChangedFlags then prepares the value for
        // the replayed call.
        CameraScreenKt.WatermarkStyleClassic(timeText, locationText, customName, customCompany, wm,
                antiCounterfeitEnabled, antiCounterfeitCode, onEditWatermark, onAddCustomFooter, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
