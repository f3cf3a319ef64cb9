package com.zenvenor.fieldcam.camera

import android.graphics.Paint

/** Paint for drawing decoded frames into the encode-size bitmap (scaled smoothly). */
object VideoFrameCompositor {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
