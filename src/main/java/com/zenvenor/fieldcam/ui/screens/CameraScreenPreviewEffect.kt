/*
 * Provides the body of a DisposableEffect that binds the camera preview only when the camera is
 * ready and a PreviewView is set. It opens a bind session on the view model, asks CameraX for the
 * process camera provider, and hands the pending result to CameraBindListener on the main thread.
 * Disposal clears a flag shared with that listener and releases the view model's camera session.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zenvenor.fieldcam.camera.CameraViewModel
import kotlin.jvm.internal.Ref

internal class CameraScreenPreviewEffect(
    private val cameraReady: Boolean,
    private val viewModel: CameraViewModel,
    private val context: Context,
    private val boundPreviewView: MutableState<PreviewView?>,
    private val lifecycleOwner: LifecycleOwner
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        // Read once, so the null check and the listener see the same view.
        val localBoundPreviewView = boundPreviewView.value
        // If either is missing, no session starts and disposal does nothing.
        if (!cameraReady || localBoundPreviewView == null) {
            return object : DisposableEffectResult {
                override fun dispose() = Unit
            }
        }

        val bindSession = viewModel.beginCameraBindSession()
        // The listener holds this reference and can read it after dispose sets it false.
        val isActive = Ref.BooleanRef()
        isActive.element = true

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Runs on the main executor once the provider future completes.
        cameraProviderFuture.addListener(
            CameraBindListener(isActive, bindSession, viewModel, cameraProviderFuture, lifecycleOwner, localBoundPreviewView),
            ContextCompat.getMainExecutor(context)
        )
        return object : DisposableEffectResult {
            override fun dispose() {
                isActive.element = false
                viewModel.releaseCameraSession()
            }
        }
    }
}
