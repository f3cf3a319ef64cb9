/*
 * A private composable that only forwards uri and modifier to UriThumbnail.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun UriThumbnailContent(
    uri: Uri,
    modifier: Modifier,
) {
    UriThumbnail(uri, modifier)
}
