/*
 * Subscribes to the GPS and network location providers on a dedicated HandlerThread and turns each
 * fix into readable address text through reverse geocoding. start registers one
 * StartLocationListener for both providers and keeps the listener and thread as shared state. stop
 * removes the updates, quits the thread and clears both fields, so start can run again afterwards.
 * The listener calls reverseGeocode on that worker thread, so its blocking Geocoder lookup stays
 * off the caller's thread.
 */
package com.zenvenor.fieldcam.camera

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.HandlerThread
import java.util.Locale

/**
 * 地理位置辅助类
 */
class LocationHelper(private val context: Context) {
    
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var locationListener: StartLocationListener? = null
    private var locationThread: HandlerThread? = null

    /**
     * Starts GPS and network updates (address, lat, lon, altitude?, speed?). A second call while
     * running does nothing. Updates arrive on a worker thread, where the blocking geocode runs.
     * The caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    fun start(onLocationUpdated: (String, Double, Double, Double?, Float?) -> Unit) {
        // A non-null listener marks a running session; it is assigned last, after updates are
        // requested, so an exception earlier in start leaves the helper startable again.
        if (locationListener != null) return
        val thread = HandlerThread("location").apply { start() }
        val listener = StartLocationListener(this, onLocationUpdated)
        // Only the GPS and network providers are kept. If neither exists, no updates are
        // requested, but the thread is still started and stored, and stop will quit it.
        val providers = locationManager.allProviders
            .filter { it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER }
        // Each provider uses a 2000 ms minimum interval and a 0 m minimum distance, with callbacks
        // delivered on the worker thread's looper.
        providers.forEach { locationManager.requestLocationUpdates(it, 2000L, 0f, listener, thread.looper) }
        locationThread = thread
        locationListener = listener
    }

    fun stop() {
        // Calling stop without a prior start does nothing, because both fields are null.
        locationListener?.let { locationManager.removeUpdates(it) }
        locationListener = null
        // quitSafely lets callbacks that are already queued finish before the looper exits.
        locationThread?.quitSafely()
        locationThread = null
    }
    
    /**
     * 反向地理编码，把经纬度变成地址文字
     */
    fun reverseGeocode(lat: Double, lon: Double): String {
        // For example, lat 31.23456 and lon 121.47373 give "31.2346, 121.4737".
        val fallback = "%.4f, %.4f".format(lat, lon) // 失败了就显示经纬度
        
        return try {
            // 用 context 和 Locale 创建 Geocoder
            val geocoder = Geocoder(context, Locale.CHINA)

            // 尝试找到这些经纬度对应的地址
            val addresses = geocoder.getFromLocation(lat, lon, 1)
            
            if (addresses.isNullOrEmpty()) {
                fallback
            } else {
                // 拼接地址信息
                val address = addresses[0]
                val parts = mutableListOf<String>()
                
                // Parts are collected in the order city, district, street, and null or blank
                // fields are skipped.
                address.locality?.takeIf { it.isNotBlank() }?.let { parts.add(it) }
                address.subLocality?.takeIf { it.isNotBlank() }?.let { parts.add(it) }
                address.thoroughfare?.takeIf { it.isNotBlank() }?.let { parts.add(it) }

                if (parts.isEmpty()) {
                    // If none of the three fields is present, the first full address line is used,
                    // then the coordinates.
                    address.getAddressLine(0) ?: fallback
                } else {
                    // The parts are joined with no separator. For example, "杭州市", "西湖区" and "文三路"
                    // become "杭州市西湖区文三路".
                    parts.joinToString(separator = "")
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a geocoder I/O failure, yields the coordinate text instead of
            // propagating.
            fallback
        }
    }

}
