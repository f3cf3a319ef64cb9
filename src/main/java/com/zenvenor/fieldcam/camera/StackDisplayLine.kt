/*
 * Pairs one watermark text line with the tier that sets its visual weight.
 */
package com.zenvenor.fieldcam.camera

data class StackDisplayLine(
    val text: String,
    val tier: StackLineTier,
)
