/*
 * Shared empty callback for places that need a lambda that does nothing.
 */
package com.zenvenor.fieldcam.ui.screens

private val NO_OP: () -> Unit = {}
