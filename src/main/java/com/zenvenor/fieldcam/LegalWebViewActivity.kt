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
        setTitle(intent.getStringExtra("title").orEmpty())
        mBinding.web.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    override fun initData() {}
}
