/*
 * LocationListener that LocationHelper.start registers for both of its providers. Each fix is
 * turned into text by the helper's reverseGeocode and passed, with coordinates and optional
 * altitude and speed, to the callback on the delivering thread.
 */
package com.zenvenor.fieldcam.camera

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

internal class StartLocationListener(
    private val helper: LocationHelper,
    private val onLocationUpdated: (String, Double, Double, Double?, Float?) -> Unit
) : LocationListener {

    override fun onLocationChanged(loc: Location) {
        val lat = loc.latitude
        val lon = loc.longitude
        val locationText = helper.reverseGeocode(lat, lon)

        // Null marks a fix without altitude or speed, so callers can tell a missing value from 0.
        val altitude = if (loc.hasAltitude()) loc.altitude else null
        val speed = if (loc.hasSpeed()) loc.speed else null

        onLocationUpdated(locationText, lat, lon, altitude, speed)

    }

    /**
     * Status and provider on/off callbacks are ignored; only location fixes matter here.
     */
    @Suppress("DEPRECATION")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
