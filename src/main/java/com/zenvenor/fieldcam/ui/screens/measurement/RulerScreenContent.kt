package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class RulerScreenContent(
    private val onBack: () -> Unit,
    private val changed: Int,
) : (Composer?, Int) -> Unit {

    /**
     * Re-invokes MeasurementRulerScreen with the captured flags, forcing bit 0 on. The sameChanged
     * argument is ignored.
     */
    override fun invoke(composer: Composer?, sameChanged: Int) {
        return MeasurementRulerScreen(onBack, composer, updateChangedFlags(changed or 0b1))
    }
}
