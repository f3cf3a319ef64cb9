package com.zenvenor.fieldcam.ui.screens.measurement

import android.app.Activity

// Placeholder with the real signature, so that the shell compiles until the measurement issue
// brings the real one in (that issue deletes this file).
fun Activity.prepareMeasurement() {}
