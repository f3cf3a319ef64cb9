package com.zenvenor.fieldcam.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Placeholder with what the shell reads, until the view-model issue brings the real class in (that
// issue deletes this file).
class CameraViewModel(application: Application) : AndroidViewModel(application) {
    private val _cameraSelectedTab = MutableStateFlow(0)
    val cameraSelectedTab: StateFlow<Int> = _cameraSelectedTab.asStateFlow()

    fun setCameraSelectedTab(tab: Int) {
        _cameraSelectedTab.value = tab
    }
}
