package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast

internal class CollagePickErrorToast(private val context: Context) : Function2<Boolean, String?, Unit> {
    override fun invoke(granted: Boolean, message: String?) {
        // Stays silent when access is granted or no message is supplied.
        if (!granted && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
