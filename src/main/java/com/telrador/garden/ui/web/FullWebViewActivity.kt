package com.telrador.garden.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dallevel.module_base.base.BaseActivity
import com.tencent.smtt.sdk.WebView

/**
 * A full-screen WebView on the url.
 */
class FullWebViewActivity : BaseActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        initTitleBar()
        initListener()
        loadData()
    }

    override fun initListener() {}

    override fun loadData() {
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "url"

        fun open(activity: Activity, url: String?) {
            activity.startActivity(Intent(activity, FullWebViewActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
