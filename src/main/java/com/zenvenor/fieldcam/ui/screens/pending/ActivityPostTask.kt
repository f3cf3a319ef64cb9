package com.zenvenor.fieldcam.ad

import android.app.Activity

// Placeholder with the real constructor, so that the shell compiles until the ads issue brings the
// real task in (that issue deletes this file).
internal class ActivityPostTask(private val activity: Activity, private val mode: Int) : Runnable {
    override fun run() {}
}
