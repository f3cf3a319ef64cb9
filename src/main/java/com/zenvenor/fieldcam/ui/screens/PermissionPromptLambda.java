/*
 * Holds the arguments of one CameraScreenKt.PermissionPrompt call so Compose can replay it: each
 * invoke calls the prompt again on the supplied Composer with the same final fields, and ignores
 * its Integer argument.
 */
package com.zenvenor.fieldcam.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class PermissionPromptLambda implements Function2<Composer, Integer, Unit> {
    private final ImageVector icon;
    private final String title;
    private final String subtitle;
    private final String buttonText;
    private final Function0<Unit> onRequest;
    private final int changed;

    PermissionPromptLambda(ImageVector icon, String title, String subtitle, String buttonText,
            Function0<Unit> onRequest, int changed) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.onRequest = onRequest;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // OR-ing 1 sets the lowest, force-recompose bit, so a stored mask of 6 becomes 7 before
        // updateChangedFlags adjusts it for the replay.
        CameraScreenKt.PermissionPrompt(icon, title, subtitle, buttonText, onRequest, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
