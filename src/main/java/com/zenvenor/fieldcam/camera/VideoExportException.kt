package com.zenvenor.fieldcam.camera

/** A failed video export; the message is shown to the user as it is. */
class VideoExportException(val reason: Reason, message: String? = null) : Exception(message ?: reason.defaultMessage) {
    enum class Reason(val defaultMessage: String) {
        INVALID_INPUT("无法读取该视频"),
        DECODE_FAILED("视频解码失败"),
        ENCODE_FAILED("视频编码失败"),
        MUX_FAILED("视频合成失败"),
    }
}
