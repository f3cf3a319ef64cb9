/*
 * Provides a shared action object that does nothing when invoked.
 */
package com.zenvenor.fieldcam.ui.screens

private object EmptyRecordScreenAction : () -> Unit {

    override fun invoke() {
    }
}
