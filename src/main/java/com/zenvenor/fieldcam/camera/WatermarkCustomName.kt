package com.zenvenor.fieldcam.camera

internal fun watermarkCustomName(
    cameraParamsAuto: Boolean,
    cameraParamsText: String,
    customName: String
): String {
    // Nonblank params text is used only while the params are automatic. Otherwise customName is
    // returned and cameraParamsText is ignored.
    if (cameraParamsAuto && cameraParamsText.isNotBlank()) return cameraParamsText
    // While the params are automatic but none have been read yet, show a placeholder text
    return if (cameraParamsAuto) "\u8bfb\u53d6\u53c2\u6570\u4e2d" else customName
}
