/*
 * open passes url and title as intent extras. onCreate inflates activity_web and applies the title
 * bar, then shows the title and adds a JavaScript-enabled com.tencent.smtt WebView to fl_web. Only
 * after that does it call initListener and loadData, so subclasses overriding them can use
 * webView.
 */
package com.dallevel.module_base.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.dallevel.module_base.R
import com.dallevel.module_base.base.BaseActivity
import com.tencent.smtt.sdk.WebView

/**
 * A page with its title over a WebView on the url.
 */
open class CommonWebViewActivity : BaseActivity() {

    protected lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initTitleBar()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(KEY_TITLE)
        // Created in code, not inflated, so it exists before initListener and loadData run.
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        findViewById<FrameLayout>(R.id.fl_web).addView(webView)
        initListener()
        loadData()
    }

    override fun initListener() {}

    override fun loadData() {
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onDestroy() {
        // Released here because this activity created the WebView.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"

        fun open(activity: Activity, url: String?, title: String?) {
            activity.startActivity(Intent(activity, CommonWebViewActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title))
        }
    }
}
