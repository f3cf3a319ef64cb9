/*
 * Maps a count of added gallery images to the result callback.
 */
package com.zenvenor.fieldcam.camera

import kotlin.jvm.internal.Ref

inline fun collageGalleryResult(
    added: Ref.IntRef,
    crossinline onResult: (added: Boolean, error: String?) -> Unit
) {
    // Only a count of zero counts as failure.
    if (added.element == 0) {
        onResult(false, "无法读取所选图片")
    } else {
        onResult(true, null)
    }
}
