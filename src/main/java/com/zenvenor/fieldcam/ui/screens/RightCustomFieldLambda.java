/*
 * Captures the inputs of one CameraScreenKt.RightCustomField call and replays that call on each
 * invoke, using the Composer it is handed. The inputs are the name and company strings, two enable
 * flags, the anti-counterfeit code and two callbacks. The Integer argument is unused.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class RightCustomFieldLambda implements Function2<Composer, Integer, Unit> {
    private final String customName;
    private final String customCompany;
    private final boolean antiCounterfeitEnabled;
    private final String antiCounterfeitCode;
    private final boolean wmCustomTextEnabled;
    private final Function0<Unit> onEditWatermark;
    private final Function0<Unit> onAddCustomFooter;
    /**
     * Mask from the first call; invoke never writes it back, so every replay starts from the same
     * stored bits.
     */
    private final int changed;

    RightCustomFieldLambda(String customName, String customCompany, boolean antiCounterfeitEnabled,
            String antiCounterfeitCode, boolean wmCustomTextEnabled, Function0<Unit> onEditWatermark,
            Function0<Unit> onAddCustomFooter, int changed) {
        this.customName = customName;
        this.customCompany = customCompany;
        this.antiCounterfeitEnabled = antiCounterfeitEnabled;
        this.antiCounterfeitCode = antiCounterfeitCode;
        this.wmCustomTextEnabled = wmCustomTextEnabled;
        this.onEditWatermark = onEditWatermark;
        this.onAddCustomFooter = onAddCustomFooter;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // The lowest bit is forced on, so 0 becomes 1, before updateChangedFlags adjusts the mask.
        CameraScreenKt.RightCustomField(customName, customCompany, antiCounterfeitEnabled, antiCounterfeitCode,
                wmCustomTextEnabled, onEditWatermark, onAddCustomFooter, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
