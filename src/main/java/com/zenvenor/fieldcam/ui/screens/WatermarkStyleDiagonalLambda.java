/*
 * Replays CameraScreenKt.WatermarkStyleDiagonal with the stored time text, custom name and
 * company, wm and edit callback on whichever Composer invoke receives. Unlike the classic and
 * bottom-bar replays, it carries no location, anti-counterfeit or footer arguments.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class WatermarkStyleDiagonalLambda implements Function2<Composer, Integer, Unit> {
    private final String timeText;
    private final String customName;
    private final String customCompany;
    private final WmOverlayUi wm;
    private final Function0<Unit> onEditWatermark;
    private final int changed;

    WatermarkStyleDiagonalLambda(String timeText, String customName, String customCompany, WmOverlayUi wm,
            Function0<Unit> onEditWatermark, int changed) {
        this.timeText = timeText;
        this.customName = customName;
        this.customCompany = customCompany;
        this.wm = wm;
        this.onEditWatermark = onEditWatermark;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // The changed mask gains its lowest bit, so 0 becomes 1, before updateChangedFlags.
        CameraScreenKt.WatermarkStyleDiagonal(timeText, customName, customCompany, wm, onEditWatermark, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
