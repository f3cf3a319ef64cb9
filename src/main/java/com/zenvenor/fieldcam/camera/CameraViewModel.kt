package com.zenvenor.fieldcam.camera

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zenvenor.fieldcam.ui.screens.WatermarkTemplateThumbTheme
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The camera's shared state: watermark settings (persisted as [WatermarkSettings]), live time and
 * location texts, photo / video / collage capture through CameraX, and the save-toast signals.
 */
class CameraViewModel(app: Application) : AndroidViewModel(app) {

    private val prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val saved: WatermarkSettings = loadSettings()

    // ---- Watermark settings: each x is a StateFlow, _x is written by the camera extensions ----

    internal val _customName = MutableStateFlow(saved.customName)
    val customName: StateFlow<String> = _customName.asStateFlow()
    fun updateCustomName(value: String) { _customName.value = value }

    internal val _customCompany = MutableStateFlow(saved.customCompany)
    val customCompany: StateFlow<String> = _customCompany.asStateFlow()
    fun updateCustomCompany(value: String) { _customCompany.value = value }

    internal val _antiCounterfeitEnabled = MutableStateFlow(saved.antiCounterfeitEnabled)
    val antiCounterfeitEnabled: StateFlow<Boolean> = _antiCounterfeitEnabled.asStateFlow()
    fun updateAntiCounterfeitEnabled(value: Boolean) { _antiCounterfeitEnabled.value = value }

    internal val _antiCounterfeitCode = MutableStateFlow(saved.antiCounterfeitCode)
    val antiCounterfeitCode: StateFlow<String> = _antiCounterfeitCode.asStateFlow()
    /** A blank code is replaced by a generated one, as the editor's hint "留空则自动生成" says. */
    fun updateAntiCounterfeitCode(value: String) {
        _antiCounterfeitCode.value = value.trim().ifBlank { randomAntiCode() }
    }
    fun generateRandomAntiCode() { _antiCounterfeitCode.value = randomAntiCode() }

    internal val _watermarkBadgeEnabled = MutableStateFlow(saved.watermarkBadgeEnabled)
    val watermarkBadgeEnabled: StateFlow<Boolean> = _watermarkBadgeEnabled.asStateFlow()
    fun updateBadgeEnabled(value: Boolean) { _watermarkBadgeEnabled.value = value }

    internal val _wmShowTime = MutableStateFlow(saved.wmShowTime)
    val wmShowTime: StateFlow<Boolean> = _wmShowTime.asStateFlow()
    fun updateWmShowTime(value: Boolean) { _wmShowTime.value = value }

    internal val _wmShowLocation = MutableStateFlow(saved.wmShowLocation)
    val wmShowLocation: StateFlow<Boolean> = _wmShowLocation.asStateFlow()
    fun updateWmShowLocation(value: Boolean) { _wmShowLocation.value = value }

    internal val _wmShowCoordinates = MutableStateFlow(saved.wmShowCoordinates)
    val wmShowCoordinates: StateFlow<Boolean> = _wmShowCoordinates.asStateFlow()
    fun updateWmShowCoordinates(value: Boolean) { _wmShowCoordinates.value = value }

    internal val _wmShowVerificationBanner = MutableStateFlow(saved.wmShowVerificationBanner)
    val wmShowVerificationBanner: StateFlow<Boolean> = _wmShowVerificationBanner.asStateFlow()
    fun updateWmShowVerificationBanner(value: Boolean) { _wmShowVerificationBanner.value = value }

    internal val _wmCustomTextEnabled = MutableStateFlow(saved.wmCustomTextEnabled)
    val wmCustomTextEnabled: StateFlow<Boolean> = _wmCustomTextEnabled.asStateFlow()
    fun updateWmCustomTextEnabled(value: Boolean) { _wmCustomTextEnabled.value = value }

    internal val _wmBrandLogoEnabled = MutableStateFlow(saved.wmBrandLogoEnabled)
    val wmBrandLogoEnabled: StateFlow<Boolean> = _wmBrandLogoEnabled.asStateFlow()
    fun updateWmBrandLogoEnabled(value: Boolean) { _wmBrandLogoEnabled.value = value }
    internal val _wmBrandLogoText = MutableStateFlow(saved.wmBrandLogoText)
    val wmBrandLogoText: StateFlow<String> = _wmBrandLogoText.asStateFlow()
    fun updateWmBrandLogoText(value: String) { _wmBrandLogoText.value = value }

    internal val _wmPersonalCardEnabled = MutableStateFlow(saved.wmPersonalCardEnabled)
    val wmPersonalCardEnabled: StateFlow<Boolean> = _wmPersonalCardEnabled.asStateFlow()
    fun updateWmPersonalCardEnabled(value: Boolean) { _wmPersonalCardEnabled.value = value }
    internal val _wmPersonalCardText = MutableStateFlow(saved.wmPersonalCardText)
    val wmPersonalCardText: StateFlow<String> = _wmPersonalCardText.asStateFlow()
    fun updateWmPersonalCardText(value: String) { _wmPersonalCardText.value = value }

    internal val _wmWeatherEnabled = MutableStateFlow(saved.wmWeatherEnabled)
    val wmWeatherEnabled: StateFlow<Boolean> = _wmWeatherEnabled.asStateFlow()
    fun updateWmWeatherEnabled(value: Boolean) { _wmWeatherEnabled.value = value }
    internal val _wmWeatherText = MutableStateFlow(saved.wmWeatherText)
    val wmWeatherText: StateFlow<String> = _wmWeatherText.asStateFlow()
    fun updateWmWeatherText(value: String) { _wmWeatherText.value = value }
    internal val _wmWeatherDetailText = MutableStateFlow(saved.wmWeatherDetailText)
    val wmWeatherDetailText: StateFlow<String> = _wmWeatherDetailText.asStateFlow()
    fun updateWmWeatherDetailText(value: String) { _wmWeatherDetailText.value = value }

    internal val _wmAltitudeEnabled = MutableStateFlow(saved.wmAltitudeEnabled)
    val wmAltitudeEnabled: StateFlow<Boolean> = _wmAltitudeEnabled.asStateFlow()
    fun updateWmAltitudeEnabled(value: Boolean) { _wmAltitudeEnabled.value = value }
    internal val _wmAltitudeText = MutableStateFlow(saved.wmAltitudeText)
    val wmAltitudeText: StateFlow<String> = _wmAltitudeText.asStateFlow()
    fun updateWmAltitudeText(value: String) { _wmAltitudeText.value = value }

    internal val _wmAzimuthEnabled = MutableStateFlow(saved.wmAzimuthEnabled)
    val wmAzimuthEnabled: StateFlow<Boolean> = _wmAzimuthEnabled.asStateFlow()
    fun updateWmAzimuthEnabled(value: Boolean) { _wmAzimuthEnabled.value = value }
    internal val _wmAzimuthText = MutableStateFlow(saved.wmAzimuthText)
    val wmAzimuthText: StateFlow<String> = _wmAzimuthText.asStateFlow()
    fun updateWmAzimuthText(value: String) { _wmAzimuthText.value = value }

    internal val _wmSpeedEnabled = MutableStateFlow(saved.wmSpeedEnabled)
    val wmSpeedEnabled: StateFlow<Boolean> = _wmSpeedEnabled.asStateFlow()
    fun updateWmSpeedEnabled(value: Boolean) { _wmSpeedEnabled.value = value }
    internal val _wmSpeedText = MutableStateFlow(saved.wmSpeedText)
    val wmSpeedText: StateFlow<String> = _wmSpeedText.asStateFlow()
    fun updateWmSpeedText(value: String) { _wmSpeedText.value = value }

    internal val _wmMapEnabled = MutableStateFlow(saved.wmMapEnabled)
    val wmMapEnabled: StateFlow<Boolean> = _wmMapEnabled.asStateFlow()
    fun updateWmMapEnabled(value: Boolean) { _wmMapEnabled.value = value }
    internal val _wmMapHintText = MutableStateFlow(saved.wmMapHintText)
    val wmMapHintText: StateFlow<String> = _wmMapHintText.asStateFlow()
    fun updateWmMapHintText(value: String) { _wmMapHintText.value = value }

    internal val _wmSerialEnabled = MutableStateFlow(saved.wmSerialEnabled)
    val wmSerialEnabled: StateFlow<Boolean> = _wmSerialEnabled.asStateFlow()
    fun updateWmSerialEnabled(value: Boolean) { _wmSerialEnabled.value = value }
    internal val _wmSerialText = MutableStateFlow(saved.wmSerialText)
    val wmSerialText: StateFlow<String> = _wmSerialText.asStateFlow()
    fun updateWmSerialText(value: String) { _wmSerialText.value = value }

    internal val _wmPhotoCountEnabled = MutableStateFlow(saved.wmPhotoCountEnabled)
    val wmPhotoCountEnabled: StateFlow<Boolean> = _wmPhotoCountEnabled.asStateFlow()
    fun updateWmPhotoCountEnabled(value: Boolean) { _wmPhotoCountEnabled.value = value }
    internal val _wmPhotoCountText = MutableStateFlow(saved.wmPhotoCountText)
    val wmPhotoCountText: StateFlow<String> = _wmPhotoCountText.asStateFlow()
    fun updateWmPhotoCountText(value: String) { _wmPhotoCountText.value = value }

    internal val _wmDecibelEnabled = MutableStateFlow(saved.wmDecibelEnabled)
    val wmDecibelEnabled: StateFlow<Boolean> = _wmDecibelEnabled.asStateFlow()
    fun updateWmDecibelEnabled(value: Boolean) { _wmDecibelEnabled.value = value }
    internal val _wmDecibelText = MutableStateFlow(saved.wmDecibelText)
    val wmDecibelText: StateFlow<String> = _wmDecibelText.asStateFlow()
    fun updateWmDecibelText(value: String) { _wmDecibelText.value = value }

    internal val _wmPhotographerEnabled = MutableStateFlow(saved.wmPhotographerEnabled)
    val wmPhotographerEnabled: StateFlow<Boolean> = _wmPhotographerEnabled.asStateFlow()
    fun updateWmPhotographerEnabled(value: Boolean) { _wmPhotographerEnabled.value = value }
    internal val _wmPhotographerText = MutableStateFlow(saved.wmPhotographerText)
    val wmPhotographerText: StateFlow<String> = _wmPhotographerText.asStateFlow()
    fun updateWmPhotographerText(value: String) { _wmPhotographerText.value = value }

    /** "" restores the default footer brand. */
    internal val _wmFooterBrandCustomText = MutableStateFlow(saved.wmFooterBrandCustomText)
    val wmFooterBrandCustomText: StateFlow<String> = _wmFooterBrandCustomText.asStateFlow()
    fun updateWmFooterBrandCustomText(value: String) { _wmFooterBrandCustomText.value = value }

    internal val _wmFontScale = MutableStateFlow(saved.wmFontScale)
    val wmFontScale: StateFlow<Float> = _wmFontScale.asStateFlow()
    fun updateWmFontScale(value: Float) { _wmFontScale.value = value }

    internal val _selectedStyleIndex = MutableStateFlow(saved.selectedStyleIndex)
    val selectedStyleIndex: StateFlow<Int> = _selectedStyleIndex.asStateFlow()
    fun updateStyleIndex(value: Int) { _selectedStyleIndex.value = value }

    internal val _wmTimeShowSeconds = MutableStateFlow(saved.wmTimeShowSeconds)
    val wmTimeShowSeconds: StateFlow<Boolean> = _wmTimeShowSeconds.asStateFlow()
    fun updateWmTimeShowSeconds(value: Boolean) {
        _wmTimeShowSeconds.value = value
        _timeText.value = formatTime(Date())
    }

    internal val _wmStackPrimary = MutableStateFlow(WmStackPrimary.values().getOrElse(saved.wmStackPrimaryOrdinal) { WmStackPrimary.TIME })
    val wmStackPrimary: StateFlow<WmStackPrimary> = _wmStackPrimary.asStateFlow()
    fun updateWmStackPrimary(value: WmStackPrimary) { _wmStackPrimary.value = value }

    internal val _wmStackDateStyle = MutableStateFlow(WmStackDateStyle.values().getOrElse(saved.wmStackDateStyleOrdinal) { WmStackDateStyle.SHORT })
    val wmStackDateStyle: StateFlow<WmStackDateStyle> = _wmStackDateStyle.asStateFlow()
    fun updateWmStackDateStyle(value: WmStackDateStyle) { _wmStackDateStyle.value = value }

    internal val _wmCameraParamsAuto = MutableStateFlow(saved.wmCameraParamsAuto)
    val wmCameraParamsAuto: StateFlow<Boolean> = _wmCameraParamsAuto.asStateFlow()
    fun updateWmCameraParamsAuto(value: Boolean) { _wmCameraParamsAuto.value = value }
    /** Filled from the last photo's EXIF while [wmCameraParamsAuto] is on. */
    internal val _cameraParamsText = MutableStateFlow("")

    // Header card: shown when the title is not blank. Unset theme ordinals fall back as the renderer does.
    internal val _wmHeaderCardTitle = MutableStateFlow(saved.wmHeaderCardTitle)
    val wmHeaderCardTitle: StateFlow<String> = _wmHeaderCardTitle.asStateFlow()
    internal val _wmHeaderCardTheme = MutableStateFlow(
        WatermarkTemplateThumbTheme.values().getOrElse(saved.wmHeaderCardThemeOrdinal) { WatermarkTemplateThumbTheme.DARK }
    )
    val wmHeaderCardTheme: StateFlow<WatermarkTemplateThumbTheme> = _wmHeaderCardTheme.asStateFlow()
    fun setWmHeaderCardOverlay(label: String, theme: WatermarkTemplateThumbTheme) {
        _wmHeaderCardTitle.value = label
        _wmHeaderCardTheme.value = theme
    }
    fun clearWmHeaderCardOverlay() { _wmHeaderCardTitle.value = "" }

    internal val _wmHeaderCardBodyAccent = MutableStateFlow(saved.wmHeaderCardBodyAccent)
    val wmHeaderCardBodyAccent: StateFlow<Boolean> = _wmHeaderCardBodyAccent.asStateFlow()
    fun updateWmHeaderCardBodyAccent(value: Boolean) { _wmHeaderCardBodyAccent.value = value }

    internal val _wmOverlayTitle = MutableStateFlow(saved.wmOverlayTitle)
    val wmOverlayTitle: StateFlow<String> = _wmOverlayTitle.asStateFlow()
    fun setWmOverlayTitle(value: String) { _wmOverlayTitle.value = value }
    fun clearWmOverlayTitle() { _wmOverlayTitle.value = "" }

    internal val _wmFestivalTheme = MutableStateFlow(
        WatermarkTemplateThumbTheme.values().getOrElse(saved.wmFestivalThemeOrdinal) { WatermarkTemplateThumbTheme.RED_HEADER }
    )
    val wmFestivalTheme: StateFlow<WatermarkTemplateThumbTheme> = _wmFestivalTheme.asStateFlow()
    fun setWmFestivalTheme(theme: WatermarkTemplateThumbTheme) { _wmFestivalTheme.value = theme }

    internal val _lastAppliedTemplateId = MutableStateFlow(saved.lastAppliedTemplateId)
    val lastAppliedTemplateId: StateFlow<String> = _lastAppliedTemplateId.asStateFlow()
    fun setLastAppliedTemplateId(id: String) { _lastAppliedTemplateId.value = id }

    /** Runs a template's configure function against this view model. */
    fun applyWatermarkTemplate(configure: (CameraViewModel) -> Unit) = configure(this)

    /** The name as the watermark shows it: the camera params while they are automatic, else the custom name. */
    val watermarkCustomName: StateFlow<String> =
        combine(_wmCameraParamsAuto, _cameraParamsText, _customName) { auto, params, name ->
            watermarkCustomName(auto, params, name)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, watermarkCustomNameValue())

    internal fun watermarkCustomNameValue(): String =
        watermarkCustomName(_wmCameraParamsAuto.value, _cameraParamsText.value, _customName.value)

    /**
     * The custom name that the header card shows in its accent colour: only when accent is on, a
     * header title is set and the name is not blank; else null.
     */
    fun resolveHeaderCardBodyAccent(): String? {
        val name = watermarkCustomNameValue()
        return if (_wmHeaderCardBodyAccent.value && _wmHeaderCardTitle.value.isNotBlank() && name.isNotBlank()) name else null
    }

    /** One "label：value" line per enabled extra field that has a value, in the editor's order. */
    fun buildWatermarkExtraLines(): List<String> = buildList {
        fun line(enabled: Boolean, label: String, value: String) {
            if (enabled && value.isNotBlank()) add("$label：${value.trim()}")
        }
        line(_wmBrandLogoEnabled.value, "品牌", _wmBrandLogoText.value)
        line(_wmPersonalCardEnabled.value, "名片", _wmPersonalCardText.value)
        line(_wmWeatherEnabled.value, "天气", _wmWeatherText.value)
        line(_wmAltitudeEnabled.value, "海拔", _wmAltitudeText.value)
        line(_wmAzimuthEnabled.value, "方位角", _wmAzimuthText.value)
        line(_wmSpeedEnabled.value, "速度", _wmSpeedText.value)
        line(_wmMapEnabled.value, "地图", _wmMapHintText.value)
        line(_wmSerialEnabled.value, "编号", _wmSerialText.value)
        line(_wmPhotoCountEnabled.value, "计数", _wmPhotoCountText.value)
        line(_wmDecibelEnabled.value, "分贝", _wmDecibelText.value)
        line(_wmPhotographerEnabled.value, "拍摄人", _wmPhotographerText.value)
    }

    /** Writes the current settings; they are read back when the app starts again. */
    fun persistWatermarkSettings() {
        prefs.edit().putString(KEY_SETTINGS, Gson().toJson(currentSettings())).apply()
    }

    /** The same job as [persistWatermarkSettings], under the name the editor and templates call. */
    fun saveWatermarkSettings() = persistWatermarkSettings()

    private fun currentSettings() = WatermarkSettings(
        customName = _customName.value,
        customCompany = _customCompany.value,
        antiCounterfeitEnabled = _antiCounterfeitEnabled.value,
        antiCounterfeitCode = _antiCounterfeitCode.value,
        watermarkBadgeEnabled = _watermarkBadgeEnabled.value,
        wmShowTime = _wmShowTime.value,
        wmShowLocation = _wmShowLocation.value,
        wmShowCoordinates = _wmShowCoordinates.value,
        wmShowVerificationBanner = _wmShowVerificationBanner.value,
        wmBrandLogoEnabled = _wmBrandLogoEnabled.value,
        wmPersonalCardEnabled = _wmPersonalCardEnabled.value,
        wmCustomTextEnabled = _wmCustomTextEnabled.value,
        wmWeatherEnabled = _wmWeatherEnabled.value,
        wmAltitudeEnabled = _wmAltitudeEnabled.value,
        wmAzimuthEnabled = _wmAzimuthEnabled.value,
        wmSpeedEnabled = _wmSpeedEnabled.value,
        wmMapEnabled = _wmMapEnabled.value,
        wmSerialEnabled = _wmSerialEnabled.value,
        wmPhotoCountEnabled = _wmPhotoCountEnabled.value,
        wmDecibelEnabled = _wmDecibelEnabled.value,
        wmPhotographerEnabled = _wmPhotographerEnabled.value,
        wmWeatherText = _wmWeatherText.value,
        wmAltitudeText = _wmAltitudeText.value,
        wmAzimuthText = _wmAzimuthText.value,
        wmSpeedText = _wmSpeedText.value,
        wmSerialText = _wmSerialText.value,
        wmPhotoCountText = _wmPhotoCountText.value,
        wmDecibelText = _wmDecibelText.value,
        wmPhotographerText = _wmPhotographerText.value,
        wmFooterBrandCustomText = _wmFooterBrandCustomText.value,
        wmFontScale = _wmFontScale.value,
        wmBrandLogoText = _wmBrandLogoText.value,
        wmPersonalCardText = _wmPersonalCardText.value,
        wmMapHintText = _wmMapHintText.value,
        selectedStyleIndex = _selectedStyleIndex.value,
        wmHeaderCardTitle = _wmHeaderCardTitle.value,
        wmHeaderCardThemeOrdinal = _wmHeaderCardTheme.value.ordinal,
        wmHeaderCardBodyAccent = _wmHeaderCardBodyAccent.value,
        wmTimeShowSeconds = _wmTimeShowSeconds.value,
        wmStackPrimaryOrdinal = _wmStackPrimary.value.ordinal,
        wmStackDateStyleOrdinal = _wmStackDateStyle.value.ordinal,
        wmWeatherDetailText = _wmWeatherDetailText.value,
        wmCameraParamsAuto = _wmCameraParamsAuto.value,
        wmOverlayTitle = _wmOverlayTitle.value,
        wmFestivalThemeOrdinal = _wmFestivalTheme.value.ordinal,
        lastAppliedTemplateId = _lastAppliedTemplateId.value,
    )

    private fun loadSettings(): WatermarkSettings {
        val json = prefs.getString(KEY_SETTINGS, null) ?: return WatermarkSettings()
        return try {
            Gson().fromJson(json, WatermarkSettings::class.java) ?: WatermarkSettings()
        } catch (e: Exception) {
            WatermarkSettings()
        }
    }

    // ---- Live data ----

    internal val _timeText = MutableStateFlow(formatTime(Date()))
    /** "date time", seconds shown when [wmTimeShowSeconds] is on; ticks every second. */
    val timeText: StateFlow<String> = _timeText.asStateFlow()

    internal val _locationText = MutableStateFlow("")
    val locationText: StateFlow<String> = _locationText.asStateFlow()

    internal val _coordinatesText = MutableStateFlow("")
    val coordinatesText: StateFlow<String> = _coordinatesText.asStateFlow()

    private var locationHelper: LocationHelper? = null

    init {
        viewModelScope.launch {
            while (true) {
                val now = System.currentTimeMillis()
                _timeText.value = formatTime(Date(now))
                delay(1000L - now % 1000L)
            }
        }
    }

    private fun formatTime(now: Date): String {
        val pattern = if (_wmTimeShowSeconds.value) "yyyy.MM.dd HH:mm:ss" else "yyyy.MM.dd HH:mm"
        return SimpleDateFormat(pattern, Locale.CHINA).format(now)
    }

    /**
     * Starts the location listener once (later calls do nothing while it runs). Each fix sets the
     * address (reverse geocoded, or "lat, lon" when that fails), the coordinates, and the altitude
     * and speed texts when the fix carries them. Needs the location permission.
     */
    fun startLocationUpdates() {
        val helper = locationHelper ?: LocationHelper(getApplication()).also { locationHelper = it }
        helper.start { address, lat, lon, altitude, speed ->
            if (altitude != null) _wmAltitudeText.value = "${altitude.roundToInt()}米"
            if (speed != null) _wmSpeedText.value = "${(speed * 3.6f).roundToInt()}公里/小时"
            _locationText.value = address
            _coordinatesText.value = String.format(Locale.US, "%.6f, %.6f", lat, lon)
        }
    }

    // ---- Save signals ----

    private val _saveToastSignal = MutableStateFlow(0)
    val saveToastSignal: StateFlow<Int> = _saveToastSignal.asStateFlow()
    private val _consumedSaveToastSignal = MutableStateFlow(0)
    val consumedSaveToastSignal: StateFlow<Int> = _consumedSaveToastSignal.asStateFlow()
    @Volatile
    var lastSaveWasVideo: Boolean = false
        private set

    fun consumeSaveToast() { _consumedSaveToastSignal.value = _saveToastSignal.value }

    /** A photo or video reached the gallery: raise the save-toast signal. A failed save (null) raises nothing. */
    fun notifyMediaSaved(uri: Uri?, isVideo: Boolean) {
        if (uri == null) return
        lastSaveWasVideo = isVideo
        _saveToastSignal.update { it + 1 }
    }

    // ---- Camera binding ----

    private val _cameraSelectedTab = MutableStateFlow(0)
    val cameraSelectedTab: StateFlow<Int> = _cameraSelectedTab.asStateFlow()
    fun setCameraSelectedTab(tab: Int) { _cameraSelectedTab.value = tab }

    private var isVideoMode = false
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var bindSession = 0
    private var cameraProvider: ProcessCameraProvider? = null
    private var boundOwner: LifecycleOwner? = null
    private var boundPreviewView: PreviewView? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture<Recorder>? = null

    private val _flashMode = MutableStateFlow(CameraFlashMode.OFF)
    val flashMode: StateFlow<CameraFlashMode> = _flashMode.asStateFlow()
    private val _flashAvailable = MutableStateFlow(false)
    val flashAvailable: StateFlow<Boolean> = _flashAvailable.asStateFlow()
    private var zoomIndex = 0
    private val _zoomLabel = MutableStateFlow(zoomLabelAt(0))
    val zoomLabel: StateFlow<String> = _zoomLabel.asStateFlow()

    /** Starts a bind session; a bind with an older session (after release) is ignored. */
    fun beginCameraBindSession(): Int = ++bindSession

    /** Binds preview and photo (or, in video mode, video) capture to the owner for the given session. */
    fun bindCamera(session: Int, provider: ProcessCameraProvider, owner: LifecycleOwner, previewView: PreviewView) {
        if (session != bindSession) return
        cameraProvider = provider
        boundOwner = owner
        boundPreviewView = previewView
        rebind()
    }

    fun releaseCameraSession() {
        bindSession++
        cameraProvider?.unbindAll()
        cameraProvider = null
        boundOwner = null
        boundPreviewView = null
        camera = null
        imageCapture = null
        videoCapture = null
    }

    private fun rebind() {
        val provider = cameraProvider ?: return
        val owner = boundOwner ?: return
        val view = boundPreviewView ?: return
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) }
        val capture = if (isVideoMode) {
            VideoCapture.withOutput(Recorder.Builder().build()).also { videoCapture = it; imageCapture = null }
        } else {
            ImageCapture.Builder().setFlashMode(imageFlashMode()).build().also { imageCapture = it; videoCapture = null }
        }
        provider.unbindAll()
        val cam = provider.bindToLifecycle(owner, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, capture)
        camera = cam
        _flashAvailable.value = cam.cameraInfo.hasFlashUnit()
        cam.cameraControl.setZoomRatio(ZOOM_RATIOS[zoomIndex])
    }

    fun setVideoMode(video: Boolean) {
        if (isVideoMode == video) return
        isVideoMode = video
        rebind()
    }

    /** Turns to the other lens; stays on this one when the device has no other. */
    fun switchCamera() {
        val other = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
        if (cameraProvider?.hasCamera(CameraSelector.Builder().requireLensFacing(other).build()) == false) return
        lensFacing = other
        rebind()
    }

    fun cycleFlashMode() {
        _flashMode.value = if (_flashMode.value == CameraFlashMode.OFF) CameraFlashMode.ON else CameraFlashMode.OFF
        imageCapture?.flashMode = imageFlashMode()
    }

    private fun imageFlashMode() =
        if (_flashMode.value == CameraFlashMode.ON) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF

    fun cycleZoom() {
        zoomIndex = (zoomIndex + 1) % ZOOM_RATIOS.size
        _zoomLabel.value = zoomLabelAt(zoomIndex)
        camera?.cameraControl?.setZoomRatio(ZOOM_RATIOS[zoomIndex])
    }

    private fun zoomLabelAt(index: Int) = "${ZOOM_RATIOS[index].roundToInt()}x"

    // ---- Photo capture ----

    /** True from the shutter until the photo is handled; the camera extensions clear it. */
    val _isCapturing = MutableStateFlow(false)

    /** Takes a photo into [file], then watermarks it and saves it to the gallery (onImageSavedCapture). */
    fun capturePhoto(file: File, onResult: (Boolean) -> Unit) =
        takePicture(file, onResult) { viewModelScope.launch(Dispatchers.IO) { onImageSavedCapture(file, onResult) } }

    /** Takes one collage photo into [file] and adds it to the collage (saved once it is full). */
    fun captureCollagePhoto(file: File, onResult: (Boolean) -> Unit) =
        takePicture(file, onResult) { viewModelScope.launch(Dispatchers.IO) { collageImageSaved(this@CameraViewModel, file, onResult) } }

    private fun takePicture(file: File, onResult: (Boolean) -> Unit, onSaved: () -> Unit) {
        val capture = imageCapture ?: return notifyCaptureFailed(onResult)
        _isCapturing.value = true
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(getApplication()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) = onSaved()
                override fun onError(exception: ImageCaptureException) = notifyCaptureFailed(onResult)
            }
        )
    }

    fun notifyCaptureSucceeded(onResult: (Boolean) -> Unit) = photoCaptureDone(this, onResult)

    fun notifyCaptureFailed(onResult: (Boolean) -> Unit) = photoCaptureFailed(this, onResult)

    /** Decodes a JPEG file upright, following its EXIF orientation. */
    fun decodeRotatedBitmap(file: File): Bitmap {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw IllegalArgumentException("cannot decode $file")
        return rotateByExif(bitmap, ExifInterface(file.absolutePath))
    }

    private fun rotateByExif(bitmap: Bitmap, exif: ExifInterface): Bitmap {
        val degrees = exif.rotationDegrees
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (rotated != bitmap) bitmap.recycle()
        return rotated
    }

    // ---- Video ----

    internal val _isRecording = MutableStateFlow(false)
    val isRecording: StateFlow<Boolean> = _isRecording.asStateFlow()
    private val _isPaused = MutableStateFlow(false)
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()
    /** Recorded time of the running recording, in milliseconds. */
    internal val _recordingDuration = MutableStateFlow(0L)
    val recordingDuration: StateFlow<Long> = _recordingDuration.asStateFlow()
    private var recording: Recording? = null

    /** Records to a cache file (with audio: the caller holds the permission); stopping saves it to the gallery. */
    @SuppressLint("MissingPermission")
    fun startRecording() {
        val capture = videoCapture ?: return
        val ctx: Context = getApplication()
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(ctx.cacheDir, "VID_$stamp.mp4")
        _isPaused.value = false
        recording = capture.output.prepareRecording(ctx, FileOutputOptions.Builder(file).build())
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(ctx)) { event ->
                when (event) {
                    is VideoRecordEvent.Start -> _isRecording.value = true
                    is VideoRecordEvent.Status -> _recordingDuration.value = event.recordingStats.recordedDurationNanos / 1_000_000L
                    is VideoRecordEvent.Finalize -> viewModelScope.launch {
                        clearRecordingStateOnFinalize()
                        val uri = if (event.hasError()) null else withContext(Dispatchers.IO) { VideoSaver.exportToGallery(ctx, file.name, file) }
                        file.delete()
                        notifyMediaSaved(uri, isVideo = true)
                    }
                    else -> Unit
                }
            }
    }

    fun stopRecording() {
        recording?.stop()
        recording = null
        _isPaused.value = false
        viewModelScope.launch { clearRecordingStateOnStop() }
    }

    fun pauseRecording() {
        recording?.pause()
        _isPaused.value = true
    }

    fun resumeRecording() {
        recording?.resume()
        _isPaused.value = false
    }

    // ---- Collage ----

    internal val _collagePhotos = MutableStateFlow<List<Bitmap>>(emptyList())
    val collagePhotos: StateFlow<List<Bitmap>> = _collagePhotos.asStateFlow()
    private val _collageLayout = MutableStateFlow(CollageLayout.fourPhotoLayout())
    val collageLayout: StateFlow<CollageLayout.LayoutDef> = _collageLayout.asStateFlow()
    val collagePhotoCount: StateFlow<Int> =
        _collageLayout.map { it.photoCount }.stateIn(viewModelScope, SharingStarted.Eagerly, _collageLayout.value.photoCount)
    /** Rises by one after each saved collage. */
    internal val _collageSavedSignal = MutableStateFlow(0)
    val collageSavedSignal: StateFlow<Int> = _collageSavedSignal.asStateFlow()

    /** Picks the layout [index] of those for [count] photos (the first when out of range). */
    fun setCollageLayout(count: Int, index: Int) {
        viewModelScope.launch { _collageLayout.value = collageLayoutAt(count, index) }
    }

    /** Scales a photo down so that its longer side is at most the collage width. */
    fun scaleBitmapForCollage(bitmap: Bitmap): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= COLLAGE_MAX_SIDE) return bitmap
        val scale = COLLAGE_MAX_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), true)
    }

    fun addCollagePhoto(bitmap: Bitmap) = _collagePhotos.update { it + bitmap }

    fun isCollageReady(): Boolean = _collagePhotos.value.size >= _collageLayout.value.photoCount

    fun saveCollage() {
        val photos = _collagePhotos.value
        val layout = _collageLayout.value
        viewModelScope.launch(Dispatchers.IO) { saveCollageFromPhotos(photos, layout) }
    }

    fun clearCollagePhotos() {
        val photos = _collagePhotos.value
        _collagePhotos.value = emptyList()
        photos.forEach { recycleIfNeeded(it) }
    }

    fun recycleIfNeeded(bitmap: Bitmap) {
        if (!bitmap.isRecycled) bitmap.recycle()
    }

    /** Adds gallery photos until the collage is full; onResult(false, message) when none could be added. */
    fun addCollagePhotosFromGallery(context: Context, uris: List<Uri>, onResult: (Boolean, String?) -> Unit) {
        if (isCollageReady()) return collageFullResult(onResult)
        viewModelScope.launch {
            val added = Ref.IntRef()
            withContext(Dispatchers.IO) {
                for (uri in uris) {
                    if (isCollageReady()) break
                    val bitmap = try { decodeRotatedUri(context, uri) } catch (e: Exception) { null } ?: continue
                    val scaled = scaleBitmapForCollage(bitmap)
                    if (scaled != bitmap) bitmap.recycle()
                    addCollagePhoto(scaled)
                    added.element++
                }
            }
            collageGalleryResult(added, onResult)
            if (added.element > 0 && isCollageReady()) saveCollage()
        }
    }

    private fun decodeRotatedUri(context: Context, uri: Uri): Bitmap? {
        fun open(): InputStream = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot open $uri")
        val bitmap = open().use { BitmapFactory.decodeStream(it) } ?: return null
        return rotateByExif(bitmap, open().use { ExifInterface(it) })
    }

    override fun onCleared() {
        locationHelper?.stop()
        recording?.stop()
        clearCollagePhotos()
    }

    private fun randomAntiCode(): String = (1..ANTI_CODE_LENGTH).map { ANTI_CODE_CHARS.random() }.joinToString("")

    private companion object {
        const val PREFS_NAME = "watermark_settings"
        const val KEY_SETTINGS = "settings"
        const val COLLAGE_MAX_SIDE = 1080
        const val ANTI_CODE_LENGTH = 8
        const val ANTI_CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val ZOOM_RATIOS = listOf(1f, 2f)
    }
}
