package com.zenvenor.fieldcam.camera

internal fun watermarkCustomName(
    isLoadingLocation: Boolean,
    watermarkName: String,
    loadingTag: String
): String {
    // A nonblank name is used only while loading. Otherwise loadingTag is returned and
    // watermarkName is ignored.
    if (isLoadingLocation && watermarkName.isNotBlank()) return watermarkName
    // While the flag is set but no name is available yet, show a placeholder text
    return if (isLoadingLocation) "\u8bfb\u53d6\u53c2\u6570\u4e2d" else loadingTag
}
