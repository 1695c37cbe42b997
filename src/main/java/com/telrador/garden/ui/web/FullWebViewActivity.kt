/*
 * Opens a URL in the shared web page activity by passing it as the KEY_URL extra, and hides that
 * page's title view.
 */
package com.telrador.garden.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dallevel.module_base.ui.CommonWebViewActivity

/**
 * A full-screen WebView on the url: the common web page without its title.
 */
class FullWebViewActivity : CommonWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, which is where the parent inflates the title view.
        findViewById<View>(com.dallevel.module_base.R.id.tv_title).visibility = View.GONE
    }

    companion object {
        fun open(activity: Activity, url: String?) {
            activity.startActivity(Intent(activity, FullWebViewActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
