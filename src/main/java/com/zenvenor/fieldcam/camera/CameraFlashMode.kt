package com.zenvenor.fieldcam.camera

/** Flash setting of the photo capture; the camera screen's `when` over it is exhaustive. */
enum class CameraFlashMode { OFF, ON }
