/*
 * A stateless no-op action that simply returns Unit when invoked.
 */
package com.zenvenor.fieldcam.ui.screens

private object BottomButtonEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
