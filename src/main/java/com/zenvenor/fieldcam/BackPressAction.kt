/*
 * Returns a back handler: a press less than 2000 ms after the stored one finishes the activity;
 * otherwise it shows a toast and stores the current time.
 */
package com.zenvenor.fieldcam

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableLongState

// A second back press within two seconds closes the activity
internal fun backPressAction(
    activityContext: Context,
    lastBackTime: MutableLongState,
): () -> Unit = {
    val now = System.currentTimeMillis()
    if (now - lastBackTime.longValue < 2000) {
        (activityContext as? Activity)?.finish()
    } else {
        Toast.makeText(activityContext, activityContext.getString(R.string.back_confirm), Toast.LENGTH_SHORT).show()
        // The time is stored only when the toast is shown. For example, presses at 10000 and then
        // 11500 ms are 1500 ms apart, so the second one finishes the activity.
        lastBackTime.longValue = now
    }
}
