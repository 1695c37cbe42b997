/*
 * onCreate builds a WebView with JavaScript enabled, registers JsTaskInterface under JS_NAME,
 * preloads a reward video, and then starts the user through UserManager. Every outcome of that
 * start, failure included, loads the game URL. The public methods open the sign-in dialog and show
 * or hide the icon ad slot. A successful REQUEST_LOGIN result reloads the page, and onDestroy
 * tears down the bridge before the WebView.
 */
package com.telrador.garden.ui.splash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dallevel.module_base.base.BaseActivity
import com.dallevel.module_base.manager.ad.AppAdManger
import com.dallevel.module_base.manager.ad.AppAdService
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.utils.RewardVideoAdListManager
import com.dallevel.module_base.utils.ScreenUtils
import com.dallevel.module_base.utils.SimpleGetSdkNativeExpressAdUtils
import com.dallevel.module_base.utils.ToastUtils
import com.tencent.smtt.sdk.WebView
import com.telrador.garden.R
import com.telrador.garden.config.BaseConstants
import com.telrador.garden.login.OnUserInitListener
import com.telrador.garden.login.UserManager
import com.telrador.garden.login.net.personal.PersonalNet
import com.telrador.garden.login.ui.signin.vo.SignInNewObj
import com.telrador.garden.login.ui.signin.vo.SignInVo
import com.telrador.garden.ui.web.JsTaskInterface
import com.telrador.garden.view.reward.NormalRewardDialog

/**
 * The launcher: starts the user, then shows the H5 game page with the JavaScript bridge.
 */
class GameActivity : BaseActivity() {

    lateinit var webView: WebView
    private lateinit var jsTaskInterface: JsTaskInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        initTitleBar()
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        jsTaskInterface = JsTaskInterface(this, webView)
        // Added before any loadUrl, since a JavaScript interface only becomes visible to pages
        // loaded after it is added.
        webView.addJavascriptInterface(jsTaskInterface, JS_NAME)
        findViewById<FrameLayout>(R.id.fl_game).addView(webView)
        initListener()
        // Starts loading one reward video ahead, tied to this activity; RewardVideoAdListManager
        // replaces it as ads are consumed.
        RewardVideoAdListManager.getInstance().preloadAd(this)
        loadData()
    }

    override fun initListener() {}

    override fun loadData() {
        UserManager.initUser(object : OnUserInitListener() {
            override fun onInitLocalSuccess() = showGame()

            override fun onInitRemoteSuccess() = showGame()

            override fun onInitFailed() {
                ToastUtils.show(getString(R.string.user_init_failed))
                // A failed start still opens the game, after a toast.
                showGame()
            }
        })
    }

    private fun showGame() {
        // initUser may answer after the activity has begun finishing; then nothing is loaded.
        if (!isFinishing) webView.loadUrl(BaseConstants.GameUrl)
    }

    /**
     * 金币补给站: the day's sign-in, its reward shown in the reward dialog.
     */
    fun openWaterSignDialog() {
        val dialog = Dialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.dialog_water_sign)
        val info = dialog.findViewById<TextView>(R.id.tv_sign_info)
        val button = dialog.findViewById<Button>(R.id.btn_sign)
        // Stays disabled until the sign-in state arrives, and stays so when that state is null or
        // today is already signed, so a tap cannot sign in twice.
        button.isEnabled = false
        PersonalNet.getSignInInfo(object : Subscriber<SignInNewObj>() {
            override fun onResult(t: SignInNewObj?) {
                t ?: return
                info.text = getString(R.string.sign_info, t.continuousDays, t.gold)
                button.isEnabled = t.todaySign != 1
                if (t.todaySign == 1) button.setText(R.string.signed_today)
            }
        })
        button.setOnClickListener {
            PersonalNet.signIn(object : Subscriber<SignInVo>() {
                override fun onResult(t: SignInVo?) {
                    dialog.dismiss()
                    // The reward dialog shows the gold from the sign-in result; a null result only
                    // closes the sign-in dialog.
                    if (t != null && !isFinishing) NormalRewardDialog(this@GameActivity, t.gold, 0, "").show()
                }
            })
        }
        dialog.show()
    }

    fun loadIconAdView() {
        val slot = findViewById<FrameLayout>(R.id.fl_icon_ad)
        slot.visibility = View.VISIBLE
        // An ad already in the slot is kept, so repeated calls do not reload it; hideIconAdView
        // empties the slot, so the next call loads again.
        if (slot.childCount == 0) {
            val adId = AppAdManger.getInstance().getAdPlaceId(AppAdService.GY_ICON_AD)
            // ICON_AD_WIDTH_DP is converted to pixels for this screen, e.g. 80 dp at density 3
            // gives 240 px.
            SimpleGetSdkNativeExpressAdUtils().loadAd(this, adId, ScreenUtils.dip2px(this, ICON_AD_WIDTH_DP), slot)
        }
    }

    fun hideIconAdView() {
        val slot = findViewById<FrameLayout>(R.id.fl_icon_ad)
        slot.removeAllViews()
        slot.visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login started with REQUEST_LOGIN reloads the game page.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) webView.reload()
    }

    override fun onDestroy() {
        // The bridge is torn down while the WebView still exists, then the WebView is destroyed.
        jsTaskInterface.onDestroy()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val JS_NAME = "android"
        const val REQUEST_LOGIN = 101
        private const val ICON_AD_WIDTH_DP = 80f
    }
}
