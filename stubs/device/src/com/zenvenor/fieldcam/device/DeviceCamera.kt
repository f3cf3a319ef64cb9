/*
 * Camera stand-in (test scope): the phone's camera hardware under CameraX, which Robolectric does
 * not have. These Robolectric shadows (listed in robolectric.properties) stand where CameraX meets
 * the device: the provider hands out a camera with a flash and a zoom, a still capture writes the
 * camera's frame as a JPEG to the file the app asked for and reports it saved (or reports an error
 * while the camera is set to fail), and a video recording writes the frame's bytes to the
 * recording's file when it stops. The frame is an image file given with the launcher's frame=FILE
 * step, or a picture of sky over ground drawn once. Everything after the file is written
 * (decoding, watermarking, saving to the gallery) is the app's own code.
 */
package com.zenvenor.fieldcam.device

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.AudioStats
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

object DeviceCamera {
    /** The picture the camera sees; null: the drawn scene. */
    var frameFile: File? = null
    /** While true, every capture reports an error, as a camera that has failed does. */
    var failing = false
    /** The lens the app bound last (CameraSelector.LENS_FACING_*), or null when nothing is bound. */
    var boundLens: Int? = null

    private var drawn: ByteArray? = null

    /** The frame as JPEG bytes. */
    fun frameBytes(): ByteArray = frameFile?.readBytes() ?: drawn ?: drawScene().also { drawn = it }

    private fun drawScene(): ByteArray {
        val w = 1280
        val h = 960
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(120, 170, 220))
        bitmap.setPixels(IntArray(w * h / 2) { Color.rgb(90, 130, 70) }, 0, w, 0, h / 2, w, h / 2)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    internal fun camera(): Camera {
        val control = proxy(CameraControl::class.java) { name, _ ->
            if (name in setOf("enableTorch", "setZoomRatio", "setLinearZoom", "cancelFocusAndMetering")) Futures.immediateFuture<Void>(null) else null
        }
        val info = proxy(CameraInfo::class.java) { name, _ -> if (name == "hasFlashUnit") true else null }
        return proxy(Camera::class.java) { name, _ ->
            when (name) {
                "getCameraControl" -> control
                "getCameraInfo" -> info
                else -> null
            }
        }
    }

    /** An interface whose named methods answer through [answer]; any other returns its type's zero. */
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                else -> if (method.name == "toString") type.simpleName else null
            }
        })

    internal fun reset() {
        frameFile = null
        failing = false
        boundLens = null
    }
}

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowProcessCameraProviderCompanion {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        val ctor = ProcessCameraProvider::class.java.getDeclaredConstructor(LifecycleCameraProviderImpl::class.java)
        ctor.isAccessible = true
        return Futures.immediateFuture(ctor.newInstance(LifecycleCameraProviderImpl()))
    }
}

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        DeviceCamera.boundLens = selector.lensFacing
        return DeviceCamera.camera()
    }

    /** The phone has a back and a front camera. */
    @Implementation
    fun hasCamera(selector: CameraSelector): Boolean = true

    @Implementation
    fun unbindAll() {
        DeviceCamera.boundLens = null
    }
}

@Implements(value = ImageCapture::class, isInAndroidSdk = false)
class ShadowImageCapture {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = options.file
        executor.execute {
            if (DeviceCamera.failing || file == null) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "camera failed", null))
            } else {
                file.parentFile?.mkdirs()
                file.writeBytes(DeviceCamera.frameBytes())
                callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
            }
        }
    }
}

@Implements(value = PendingRecording::class, isInAndroidSdk = false)
class ShadowPendingRecording {
    @RealObject
    private lateinit var pending: PendingRecording

    @Implementation
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        val ctor = Recording::class.java.getDeclaredConstructor(
            Recorder::class.java, java.lang.Long.TYPE, OutputOptions::class.java, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
        )
        ctor.isAccessible = true
        val recorder = PendingRecording::class.java.getMethod("getRecorder").invoke(pending)
        val options = PendingRecording::class.java.getMethod("getOutputOptions").invoke(pending) as OutputOptions
        val recording = ctor.newInstance(recorder, 1L, options, false, false)
        DeviceRecordings.open[recording] = DeviceRecordings.Open(options, executor, listener)
        executor.execute { listener.accept(DeviceRecordings.event("start", options)) }
        return recording
    }
}

@Implements(value = Recording::class, isInAndroidSdk = false)
class ShadowRecording {
    @RealObject
    private lateinit var recording: Recording

    @Implementation
    fun stop() {
        val open = DeviceRecordings.open.remove(recording) ?: return
        val file = (open.options as FileOutputOptions).file
        file.parentFile?.mkdirs()
        file.writeBytes(DeviceCamera.frameBytes())
        open.executor.execute { open.listener.accept(DeviceRecordings.event("finalize", open.options, Uri.fromFile(file))) }
    }

    @Implementation
    fun pause() = Unit

    @Implementation
    fun resume() = Unit

    @Implementation
    fun close() = stop()
}

/** The recordings the device is running, and the CameraX events it sends for them. */
internal object DeviceRecordings {
    class Open(val options: OutputOptions, val executor: Executor, val listener: Consumer<VideoRecordEvent>)

    val open = mutableMapOf<Recording, Open>()

    fun event(kind: String, options: OutputOptions, uri: Uri = Uri.EMPTY): VideoRecordEvent {
        val audio = AudioStats::class.java.getDeclaredMethod("of", Integer.TYPE, Throwable::class.java, java.lang.Double.TYPE, java.lang.Long.TYPE)
            .apply { isAccessible = true }.invoke(null, AudioStats.AUDIO_STATE_ACTIVE, null, 0.0, 0L)
        val stats = RecordingStats::class.java.getDeclaredMethod("of", java.lang.Long.TYPE, java.lang.Long.TYPE, AudioStats::class.java)
            .apply { isAccessible = true }.invoke(null, 0L, 0L, audio)
        val method = if (kind == "start") {
            VideoRecordEvent::class.java.getDeclaredMethod("start", OutputOptions::class.java, RecordingStats::class.java)
        } else {
            VideoRecordEvent::class.java.getDeclaredMethod("finalize", OutputOptions::class.java, RecordingStats::class.java, OutputResults::class.java)
        }
        method.isAccessible = true
        val args = if (kind == "start") arrayOf(options, stats) else arrayOf(options, stats, outputResults(uri))
        return method.invoke(null, *args) as VideoRecordEvent
    }

    private fun outputResults(uri: Uri): OutputResults =
        OutputResults::class.java.getDeclaredMethod("of", Uri::class.java).apply { isAccessible = true }.invoke(null, uri) as OutputResults
}
