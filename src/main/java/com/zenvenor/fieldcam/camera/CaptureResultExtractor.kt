/*
 * Recovers the camera2 CaptureResult behind a CameraX ImageProxy, or null when none can be found.
 * The ImageProxyCompat.getCaptureResult method is looked up reflectively once and tried first.
 * Failing that, imageInfo is probed for two getter names, accepting either a CaptureResult
 * directly or an object whose own getCaptureResult returns one.
 */
package com.zenvenor.fieldcam.camera

import android.hardware.camera2.CaptureResult
import androidx.camera.core.ImageProxy
import java.lang.reflect.Method

object CaptureResultExtractor {
    // Resolved once; null when camera2 interop is not on the classpath.
    private val imageProxyCompatMethod: Method? by lazy {
        try {
            val compatClass = Class.forName("androidx.camera.camera2.interop.ImageProxyCompat")
            compatClass.getMethod("getCaptureResult", ImageProxy::class.java)
        } catch (_: Exception) {
            null
        }
    }

    // Prefers ImageProxyCompat; otherwise probes ImageInfo getters reflectively.
    fun extractCaptureResult(imageProxy: ImageProxy): CaptureResult? {
        imageProxyCompatMethod?.let { method ->
            try {
                // The method is static, so the receiver is null. A call that completes returns
                // here even when its result is null, so the probing below runs only if the method
                // is absent or throws.
                return method.invoke(null, imageProxy) as? CaptureResult
            } catch (_: Exception) { }
        }

        val info = imageProxy.imageInfo
        val getters = listOf("getCaptureResult", "getCameraCaptureResult")
        for (name in getters) {
            try {
                val obj = info.javaClass.getMethod(name).invoke(info)
                if (obj is CaptureResult) return obj
                if (obj != null) {
                    val getResult = obj.javaClass.methods.find { it.name == "getCaptureResult" }
                    val nested = getResult?.invoke(obj)
                    if (nested is CaptureResult) return nested
                }
            } catch (_: Exception) {
                continue
            }
        }

        return null
    }
}
