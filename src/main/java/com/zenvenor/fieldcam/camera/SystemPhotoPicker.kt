/*
 * Returns true on API 33 and above and false on older devices.
 */
package com.zenvenor.fieldcam.camera

import android.os.Build

fun useSystemPhotoPicker(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
