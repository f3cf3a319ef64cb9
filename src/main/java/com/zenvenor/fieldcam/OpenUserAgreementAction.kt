/*
 * Returns an action that starts LegalWebViewActivity with a fixed title and the user agreement
 * address as intent extras, and does nothing if that address is empty.
 */
package com.zenvenor.fieldcam

import android.content.Context
import android.content.Intent

private const val legalUserAgreementUrl = "https://legal.example/protocol/user/app"

internal fun openUserAgreementAction(
    activityContext: Context,
): () -> Unit = {
    if (legalUserAgreementUrl.isNotEmpty()) {
        val intent = Intent(activityContext, LegalWebViewActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", legalUserAgreementUrl)
        activityContext.startActivity(intent)
    }
}
