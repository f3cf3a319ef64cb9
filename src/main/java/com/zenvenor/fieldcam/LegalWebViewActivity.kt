package com.zenvenor.fieldcam

import com.hb.adcore.databinding.ActivityAgreementBinding
import com.hb.common.base.BaseActivity

/**
 * Shows a legal page: the title bar carries the "title" extra and its back button closes the page;
 * the WebView loads the "url" extra.
 */
class LegalWebViewActivity : BaseActivity<ActivityAgreementBinding>() {

    override fun getViewBinding(): ActivityAgreementBinding = ActivityAgreementBinding.inflate(layoutInflater)

    override fun initView() {
        setTitle(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        mBinding.web.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun initData() {}

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
    }
}
