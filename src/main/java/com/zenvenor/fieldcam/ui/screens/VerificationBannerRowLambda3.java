/*
 * Behaves exactly like VerificationBannerRowLambda1: each invoke redraws
 * CameraScreenKt.VerificationBannerRow with the stored show flag. It ignores the Integer argument
 * and sends changed, with its lowest bit set, through updateChangedFlags.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VerificationBannerRowLambda3 implements Function2<Composer, Integer, Unit> {
    private final boolean show;
    private final int changed;

    VerificationBannerRowLambda3(boolean show, int changed) {
        this.show = show;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        CameraScreenKt.VerificationBannerRow(show, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
