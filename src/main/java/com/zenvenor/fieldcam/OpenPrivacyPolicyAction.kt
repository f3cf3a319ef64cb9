/*
 * Returns an action that starts LegalWebViewActivity with a fixed title and the privacy policy
 * address as intent extras, and does nothing if that address is empty.
 */
package com.zenvenor.fieldcam

import android.content.Context
import android.content.Intent

private const val legalPrivacyUrl = "https://legal.example/protocol/privacy/app"

internal fun openPrivacyPolicyAction(
    activityContext: Context,
): () -> Unit = {
    if (legalPrivacyUrl.isNotEmpty()) {
        val intent = Intent(activityContext, LegalWebViewActivity::class.java)
        intent.putExtra("title", "隐私政策")
        intent.putExtra("url", legalPrivacyUrl)
        activityContext.startActivity(intent)
    }
}
