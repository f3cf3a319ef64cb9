/*
 * Serves as a DisposableEffect body that binds the camera preview and image capture once the
 * process camera provider is ready. It gets that provider asynchronously, and CameraPreviewTask
 * runs on the main executor with the preview view, lifecycle owner, imageCapture state and a
 * shared reference. Disposal clears imageCapture and unbinds all use cases through that reference.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalPermissionsApi::class)
internal class MeasurementProtractorCameraBinding(private val cameraPermission: com.google.accompanist.permissions.PermissionState, private val context: android.content.Context,
    private val isFrozen: androidx.compose.runtime.MutableState<Boolean>, private val boundPreviewView: androidx.compose.runtime.MutableState<PreviewView?>, private val lifecycleOwner: androidx.lifecycle.LifecycleOwner, private val imageCapture: androidx.compose.runtime.MutableState<ImageCapture?>) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // All three conditions must hold, namely permission granted, not frozen and a view bound;
        // otherwise an empty disposer is returned and nothing is bound.
        if (cameraPermission.status.isGranted && !isFrozen.value && boundPreviewView.value != null) {
            val previewView = boundPreviewView.value
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            val executor = ContextCompat.getMainExecutor(context)
            // The disposer reads the provider from this ref; if nothing has set it by disposal
            // time, the element is null and unbindAll is skipped.
            val cameraProviderRef = Ref.ObjectRef<ProcessCameraProvider?>()
            cameraProviderFuture.addListener(CameraPreviewTask(cameraProviderRef,
                cameraProviderFuture, previewView!!, lifecycleOwner, imageCapture), executor)
            return scope.onDispose { imageCapture.value = null; cameraProviderRef.element?.unbindAll() }
        }
        return scope.onDispose {}
    }
}
