/*
 * Each invoke calls onAddCustomFooter once, and it holds no other state.
 */
package com.zenvenor.fieldcam.ui.screens

class WatermarkStyleTransparentFooterClick(
    private val onAddCustomFooter: () -> Unit,
) : () -> Unit {
    override fun invoke() {
                onAddCustomFooter()
    }
}
