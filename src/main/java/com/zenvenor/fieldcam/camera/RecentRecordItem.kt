package com.zenvenor.fieldcam.camera

import android.net.Uri

/** One photo or video that the app saved to the gallery. */
data class RecentRecordItem(val uri: Uri, val isVideo: Boolean, val dateAddedSec: Long)
