/*
 * Draws the update dialog's card, with a title and then either a spinner and checking label or a
 * check icon and the result message. The choice comes from the shared checking state, which is
 * read again on each recomposition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvenor.fieldcam.ui.theme.AccentRust
import com.zenvenor.fieldcam.ui.theme.AccentSage
import com.zenvenor.fieldcam.ui.theme.InkPrimary
import com.zenvenor.fieldcam.ui.theme.InkSecondary
import com.zenvenor.fieldcam.ui.theme.SurfaceElevated

@Composable
internal fun UpdateCheckDialogContent(checking: MutableState<Boolean>, resultMessage: MutableState<String?>) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes before
    // widthIn, so the 260dp minimum applies to the area inside the padding.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceElevated)
            .padding(horizontal = 28.dp, vertical = 24.dp)
            .widthIn(min = 260.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "检查更新",
            color = InkPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Reading checking.value here subscribes this composable to it, so the card redraws when
        // the check sets it to false.
        if (checking.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = AccentRust,
                strokeWidth = 3.dp
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = "检查中…", color = InkSecondary, fontSize = 14.sp)
        } else {
            // The success icon shows whenever checking is false, because there is no separate
            // failure state; the null contentDescription marks the icon as decorative.
            Icon(
                Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = AccentSage
            )
            Spacer(modifier = Modifier.height(12.dp))
            // A null message renders as empty text.
            Text(
                text = resultMessage.value ?: "",
                color = InkPrimary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
