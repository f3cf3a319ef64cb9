/*
 * Reports a rejected collage add as false with a fixed error message.
 */
package com.zenvenor.fieldcam.camera

inline fun collageFullResult(
    crossinline onResult: (added: Boolean, error: String?) -> Unit
) {
    onResult(false, "拼图已满，请先清空再添加")
}
