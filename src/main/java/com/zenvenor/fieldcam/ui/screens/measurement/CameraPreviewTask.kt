/*
 * A Runnable that does one of two jobs, chosen by a private mode set by whichever public
 * constructor is used. Each constructor packs its arguments into the same five untyped slots, and
 * run() casts them back according to the mode. In bind mode it waits for the camera provider
 * future, stores the provider in the shared holder and clears its earlier bindings. It then builds
 * preview and capture use cases at the display's rotation, publishes the capture object and binds
 * both to the back camera under the lifecycle owner. In result mode it clears the busy flag, then
 * either publishes the bitmap and raises the frozen flag, or shows a short toast.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.graphics.Bitmap
import android.view.Surface
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Ref

/**
 * 测量页面投递到主线程执行的任务：
 * - [MODE_BIND_CAMERA]：绑定 CameraX 预览与拍照用例；
 * - [MODE_CAPTURE_RESULT]：处理截取结果，成功时冻结画面，失败时提示。
 */
class CameraPreviewTask private constructor(
    private val mode: Int,
    private val holderOrBitmap: Any?,
    private val futureOrContext: Any,
    private val captureOrBusyState: MutableState<*>,
    private val viewOrBitmapState: Any,
    private val ownerOrFrozenState: Any,
) : Runnable {

    /** 截取结果回调：结束截取状态，并冻结截取到的画面。 */
    constructor(
        bitmap: Bitmap?,
        context: Context,
        capturing: MutableState<Boolean>,
        frozenBitmap: MutableState<Bitmap?>,
        isFrozen: MutableState<Boolean>,
    ) : this(
        MODE_CAPTURE_RESULT,
        bitmap,
        context,
        capturing,
        frozenBitmap,
        isFrozen,
    )

    /** 绑定 CameraX 专用 Task。 */
    constructor(
        providerHolder: Ref.ObjectRef<ProcessCameraProvider?>,
        future: ListenableFuture<ProcessCameraProvider>,
        host: PreviewView,
        owner: LifecycleOwner,
        captureHolder: MutableState<ImageCapture?>,
    ) : this(
        MODE_BIND_CAMERA,
        providerHolder,
        future,
        captureHolder,
        host,
        owner,
    )

    /**
     * The unchecked casts below are sound only because each constructor puts a fixed type in each
     * slot for its mode. Reordering constructor arguments would surface here as a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any mode other than bind falls to the result branch.
        when (mode) {
            MODE_BIND_CAMERA -> {
                val providerHolder = holderOrBitmap as Ref.ObjectRef<ProcessCameraProvider?>
                val future = futureOrContext as ListenableFuture<ProcessCameraProvider>
                val host = viewOrBitmapState as PreviewView
                val owner = ownerOrFrozenState as LifecycleOwner
                val captureHolder = captureOrBusyState as MutableState<ImageCapture?>
                try {
                    // get() blocks until the provider resolves. A failed future throws here and
                    // lands in the catch below.
                    val result = future.get()
                    // The provider is kept in the caller's holder before binding, so the caller
                    // can reach it later.
                    providerHolder.element = result
                    // Clearing earlier bindings makes a repeated run start from no use cases
                    // rather than adding a second preview and capture.
                    result!!.unbindAll()
                    // display is null while the view is detached, so rotation then falls back to
                    // ROTATION_0.
                    val rot = host.display?.rotation ?: Surface.ROTATION_0
                    val preview = Preview.Builder().setTargetRotation(rot).build()
                    preview.setSurfaceProvider(host.surfaceProvider)
                    val cap = ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetRotation(rot)
                        .build()
                    // The capture is published before binding, so if bindToLifecycle throws, the
                    // catch resets it to null.
                    captureHolder.value = cap
                    providerHolder.element!!.bindToLifecycle(
                        owner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        cap,
                    )
                } catch (_: Exception) {
                    // A failed provider or bind leaves no usable capture, so freezing reports the
                    // camera as not ready.
                    captureHolder.value = null
                }
            }
            else -> {
                val context = futureOrContext as Context
                val captureBusy = captureOrBusyState as MutableState<Boolean>
                val outBitmap = viewOrBitmapState as MutableState<Bitmap?>
                val outShow = ownerOrFrozenState as MutableState<Boolean>
                // The busy flag is cleared on both success and failure, so another capture can
                // start.
                captureBusy.value = false
                val bitmap = holderOrBitmap as Bitmap?
                if (bitmap != null) {
                    // The bitmap is set before the show flag, so anything reacting to the flag
                    // finds the bitmap already in place.
                    outBitmap.value = bitmap
                    outShow.value = true
                } else {
                    Toast.makeText(context, "\u622a\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private companion object {
        /** 绑定 CameraX */
        const val MODE_BIND_CAMERA = 0

        /** 截取回调：冻结画面或提示失败 */
        const val MODE_CAPTURE_RESULT = 1
    }
}
