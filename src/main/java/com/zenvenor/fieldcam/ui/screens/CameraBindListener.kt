package com.zenvenor.fieldcam.ui.screens

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.zenvenor.fieldcam.camera.CameraViewModel
import kotlin.jvm.internal.Ref

/**
 * Runs when the camera provider is ready: binds the camera for [session], unless the preview
 * effect has ended in the meantime.
 */
internal class CameraBindListener(
    private val isActive: Ref.BooleanRef,
    private val session: Int,
    private val viewModel: CameraViewModel,
    private val providerFuture: ListenableFuture<ProcessCameraProvider>,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
) : Runnable {
    override fun run() {
        if (!isActive.element) return
        viewModel.bindCamera(session, providerFuture.get(), lifecycleOwner, previewView)
    }
}
