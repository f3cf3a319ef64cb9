/*
 * Pairs one header-card body line's text with its HeaderCardLineKind.
 */
package com.zenvenor.fieldcam.camera

data class HeaderCardLine(
    val text: String,
    val kind: HeaderCardLineKind,
)
