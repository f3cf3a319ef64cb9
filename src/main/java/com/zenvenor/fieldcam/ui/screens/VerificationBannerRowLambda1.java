/*
 * Replays CameraScreenKt.VerificationBannerRow with the captured show flag on the Composer passed
 * to invoke, and ignores the Integer argument. The stored changed mask gets its lowest bit set, 2
 * becoming 3, and then goes through updateChangedFlags.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VerificationBannerRowLambda1 implements Function2<Composer, Integer, Unit> {
    private final boolean show;
    private final int changed;

    VerificationBannerRowLambda1(boolean show, int changed) {
        this.show = show;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        CameraScreenKt.VerificationBannerRow(show, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
