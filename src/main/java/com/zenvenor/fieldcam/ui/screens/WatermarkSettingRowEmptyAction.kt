/*
 * A shared callback that does nothing, for slots that require a no-argument function.
 */
package com.zenvenor.fieldcam.ui.screens

private object WatermarkSettingRowEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
