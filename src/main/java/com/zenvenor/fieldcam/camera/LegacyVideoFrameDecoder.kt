/*
 * Declares LegacyVideoFrameDecoder, a class with only an empty companion object.
 */
package com.zenvenor.fieldcam.camera

/**
 * 占位类，暂无实现。
 */
class LegacyVideoFrameDecoder {
    companion object
}
