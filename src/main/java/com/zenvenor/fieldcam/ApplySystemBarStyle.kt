/*
 * Makes the host activity's status and navigation bars transparent and switches both to dark icons
 * suited to light content, run as a zero-argument function.
 */
package com.zenvenor.fieldcam

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

import androidx.core.view.WindowCompat

internal class ApplySystemBarStyle(
    private val view: View,
) : () -> Unit {
    override fun invoke() {
        val window = (view.context as Activity).window
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // Contrast-enforcement flags exist only from API 29 (Q), so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = true
    }
}
