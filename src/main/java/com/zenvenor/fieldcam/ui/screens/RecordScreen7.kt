package com.zenvenor.fieldcam.ui.screens

private object RecordScreen7 : () -> Unit {
    /**
     * Does nothing; fills a slot that needs a no-op callback.
     */
    override fun invoke() {
    }
}
