/*
 * Consent is kept in MMKV under KEY_AGREED, so each launch's initView chooses between the
 * agreement dialog and startApp. The two dialogs cannot be cancelled and open each other, so the
 * user moves between them until agreeing or leaving. startApp starts the SDKs and hands the
 * FrameLayout built in getView to the splash ad manager; ad failure and ad close both lead to
 * openMain.
 */
package com.zenvenor.fieldcam

import android.app.Dialog
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import com.hb.adcore.ad.admanager.SplashAdManager
import com.hb.adcore.ad.admanager.SplashCallback
import com.hb.adcore.databinding.DialogAgreementBinding
import com.hb.adcore.databinding.DialogTipCommonBinding
import com.hb.adcore.manager.SdkInitComManager
import com.hb.adcore.utils.AdCoreMmkvUtil
import com.hb.common.base.BaseSplashActivity

/**
 * The launcher. On the first start it asks for consent to the user agreement and privacy policy
 * (declining shows a tip, from which the user can read the agreement again or leave); once
 * consent is stored it starts the SDKs, shows the splash ad and then opens [MainActivity].
 */
class SplashActivity : BaseSplashActivity() {

    private lateinit var adContainer: FrameLayout

    /**
     * The content view doubles as the ad container; startApp reads adContainer, so getView must
     * have run first.
     */
    override fun getView(): View = FrameLayout(this).also { adContainer = it }

    override fun initView() {
        if (AdCoreMmkvUtil.getBoolean(KEY_AGREED, false)) {
            startApp()
        } else {
            showAgreement()
        }
    }

    override fun initData() {}

    private fun showAgreement() {
        val binding = DialogAgreementBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        // Not cancelable, so back or an outside tap cannot skip the choice.
        dialog.setCancelable(false)
        binding.tvUsers.text = legalLinks()
        // Without LinkMovementMethod the ClickableSpans would not respond to taps.
        binding.tvUsers.movementMethod = LinkMovementMethod.getInstance()
        binding.butAgreement.setOnClickListener {
            // Stored before startApp, so later launches skip this dialog.
            AdCoreMmkvUtil.setBoolean(KEY_AGREED, true)
            dialog.dismiss()
            startApp()
        }
        // Declining stores nothing, so the next launch asks again.
        binding.tvDisagree.setOnClickListener {
            dialog.dismiss()
            showDisagreeTip()
        }
        dialog.show()
    }

    private fun legalLinks(): CharSequence {
        val text = SpannableStringBuilder()
        fun link(label: String, open: () -> Unit) {
            // start is taken before appending and the end after, so the span covers exactly the
            // label: a 6-character label at position 0 spans 0 to 6.
            val start = text.length
            text.append(label)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = open()
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        link(getString(R.string.agreement_user_link), openUserAgreementAction(this))
        text.append(getString(R.string.agreement_and))
        link(getString(R.string.agreement_privacy_link), openPrivacyPolicyAction(this))
        return text
    }

    private fun showDisagreeTip() {
        val binding = DialogTipCommonBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
            // This path closes the launcher without storing consent.
            finish()
        }
        binding.tvConfirm.setOnClickListener {
            dialog.dismiss()
            showAgreement()
        }
        dialog.show()
    }

    private fun startApp() {
        SdkInitComManager.init()
        // Posted, so that the SDK setup answers queued by init run first.
        post {
            SplashAdManager.getInstance().loadAd(this, adContainer, object : SplashCallback {
                override fun adLoaded() {}
                // If both failure and close arrive, openMain's isFinishing check makes the second
                // call do nothing.
                override fun adLoadedFail() = openMain()
                override fun adShow() {}
                override fun adClick() {}
                override fun adClose() = openMain()
            })
        }
    }

    private fun openMain() {
        if (!isFinishing) {
            startActivity(MainActivity::class.java)
            finish()
        }
    }

    private companion object {
        const val KEY_AGREED = "user_agreement_agreed"
    }
}
