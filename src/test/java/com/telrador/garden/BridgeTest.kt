/*
 * Drives the game page's JavaScript bridge in Robolectric, calling JsTaskInterface methods as page
 * script would. Each test launches GameActivity and waits for its WebView to load. The effects are
 * checked through started-activity intents, recorded server requests, shadowed dialogs and toasts,
 * URLs loaded back into the page, and stored preferences.
 */
package com.telrador.garden

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dranero.sspsdk.ads.view.EAdNativeExpressView
import android.widget.ImageView
import com.dallevel.module_base.third.listener.umeng.ShareContentType
import com.dallevel.module_base.utils.MultiChannelSharedUtil
import com.dallevel.module_base.view.share.BottomShareDialog
import com.tencent.smtt.sdk.WebView
import com.telrador.garden.invite.InviteActivity
import com.telrador.garden.jump.JumpConstants
import com.telrador.garden.login.UserManager
import com.telrador.garden.login.ui.login.LoginWxActivity
import com.telrador.garden.ui.splash.GameActivity
import com.telrador.garden.ui.task.TaskListActivity
import com.telrador.garden.ui.web.JsTaskInterface
import com.telrador.garden.view.reward.NormalRewardDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BridgeTest : AppTest() {

    private lateinit var activity: GameActivity

    /** The bridge as the game page reaches it: the WebView's JavaScript interface. */
    private fun bridge(): JsTaskInterface {
        activity = launch(GameActivity::class.java)
        // Polls, running the main looper, until the WebView has been asked to load a URL, and only
        // then looks up the interface registered under JS_NAME.
        waitFor("the game page") { shadowWeb(activity.webView).lastLoadedUrl != null }
        return shadowWeb(activity.webView).getJavascriptInterface(GameActivity.JS_NAME) as JsTaskInterface
    }

    /**
     * Pops the next started-activity intent from the shadow application, so each intent is seen
     * only once. Returns null when nothing was started.
     */
    private fun nextPage() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun goCallsAndNativeLinksOpenTheirPageAfterLoginWhereAsked() {
        val bridge = bridge()
        // goInvite starts InviteActivity with no login step in between.
        bridge.goInvite()
        assertEquals(InviteActivity::class.java.name, nextPage())

        // While no user is logged in, a task-list link starts the login screen instead of the task
        // list.
        bridge.toNativePage(JumpConstants.PAGE_TASKLIST_LIST)
        assertEquals(LoginWxActivity::class.java.name, nextPage())
        val login = launch(LoginWxActivity::class.java)
        login.findViewById<Button>(R.id.btn_wx_login).click()
        // The login is complete once the activity finishes itself, having set RESULT_OK and left a
        // logged-in user.
        waitFor("the WeChat login") { login.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(UserManager.getUserInfo()!!.isLogin)

        // After login the same link opens the task list, and an unknown page link starts nothing.
        bridge.toNativePage(JumpConstants.PAGE_TASKLIST_LIST)
        assertEquals(TaskListActivity::class.java.name, nextPage())
        bridge.toNativePage("orchard://unknown_page")
        assertNull(nextPage())
    }

    @Test
    fun infoCallsGiveTheTokenDeviceInfoAndSignValues() {
        val bridge = bridge()
        val token = UserManager.getUserInfo()!!.token
        assertEquals(token, bridge.token)
        // The device info is a JSON object with exactly these ten keys. They are sorted here so
        // that key order does not matter.
        val info = JSONObject(bridge.deviceInfo)
        assertEquals(listOf("UMDeviceToken", "appChannel", "appCheatId", "appPlatform", "appVersion", "appVersionName",
            "phoneId", "phoneImei", "phoneMac", "shumeiId"), info.keys().asSequence().sorted().toList())
        assertEquals("official", info.getString("appChannel"))
        assertEquals("1.0.0", info.getString("appVersionName"))
        assertTrue(info.getString("UMDeviceToken").isNotEmpty())
        // The sign value carries the user token, a sign of 32 lowercase hex digits (the length of
        // an MD5 hex digest) and a positive timestamp.
        val sign = JSONObject(bridge.encryValue2)
        assertEquals(token, sign.getString("token"))
        assertTrue(sign.getString("sign").matches(Regex("[0-9a-f]{32}")))
        assertTrue(sign.getString("timestamp").toLong() > 0)
    }

    @Test
    fun buttonEventReachesTheServerWithItsFields() {
        val bridge = bridge()
        bridge.buttonEventAllParams("view1", "View 1", "btn1", "Button 1", "item1", "Item 1",
            "3", "100", "5", "1.5", "mark1", "Mark", "2")
        // The report is sent off the main thread, so the test polls the server's recorded requests
        // for the one carrying this button id.
        waitFor("the event") { server.requests("/data/v1/event/report").any { it.params["buttonId"] == "btn1" } }
        val event = server.requests("/data/v1/event/report").first { it.params["buttonId"] == "btn1" }.params
        // Besides the thirteen passed fields, the report adds eventType click and the calling
        // activity's simple name as eventPage.
        assertEquals(mapOf("eventType" to "click", "eventPage" to "GameActivity", "viewName" to "view1",
            "viewDisplayName" to "View 1", "buttonId" to "btn1", "buttonDisplayName" to "Button 1", "itemId" to "item1",
            "itemName" to "Item 1", "userLevel" to "3", "userGold" to "100", "userVit" to "5", "userMoney" to "1.5",
            "awardTypeId" to "mark1", "awardTypeName" to "Mark", "awardTypeNumber" to "2"), event)
    }

    @Test
    fun shareOpensTheBottomDialogWithImageOrPageAndNothingWithoutEither() {
        val bridge = bridge()
        // An image share shows a bottom dialog holding the image URL. Clicking tv_share_wechat
        // completes the share, shows the expected toast and closes the dialog.
        bridge.shareBottomDialogImg("http://127.0.0.1/share.png")
        var dialog = ShadowDialog.getLatestDialog() as BottomShareDialog
        assertEquals(ShareContentType.IMAGE, dialog.shareContentVo.shareContentType)
        assertEquals("http://127.0.0.1/share.png", dialog.shareContentVo.image)
        dialog.findViewById<android.view.View>(R.id.tv_share_wechat).click()
        waitFor("the share") { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertTrue(!dialog.isShowing)

        // The page share takes title, description, page URL and icon URL, in that order.
        bridge.shareBottomDialogH5("Title", "Des", "http://127.0.0.1/page", "http://127.0.0.1/icon.png")
        dialog = ShadowDialog.getLatestDialog() as BottomShareDialog
        assertEquals(ShareContentType.H5, dialog.shareContentVo.shareContentType)
        assertEquals(listOf("http://127.0.0.1/page", "Title", "Des", "http://127.0.0.1/icon.png"),
            dialog.shareContentVo.run { listOf(h5Url, title, des, iconUrl) })

        // With neither an image nor a page URL, no new dialog appears, and the latest dialog is
        // still the page share.
        bridge.shareBottomDialog("Title", "Des", "", "", "")
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun adCallsTellThePageAboutTheAdAndTheRewardDialog() {
        bridge()
        val urls = ArrayList<String>()
        // This WebView subclass records loadUrl calls instead of loading them, so a bridge built
        // on it exposes what it sends back to the page.
        val page = object : WebView(activity) {
            override fun loadUrl(url: String) {
                urls += url
            }
        }
        val bridge = JsTaskInterface(activity, page)
        bridge.showFullScreenVideoAd("P1", "{}")
        waitFor("the video") { urls.contains("javascript:adClose(P1)") }
        // The video ad reports to the page twice, adShow and then adClose, each with the place id
        // passed in.
        assertEquals(listOf("javascript:adShow(P1)", "javascript:adClose(P1)"), urls)

        bridge.showRewardDialog(100, 2, "")
        val dialog = ShadowDialog.getLatestDialog() as NormalRewardDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<ImageView>(R.id.iv_close).click()
        assertEquals("javascript:rewardDialogDismiss()", urls.last())
    }

    @Test
    fun goldBenefitSignsInAndShowsTheReward() {
        // The sign-in text fills in once the server answers. Signing in then replaces the dialog
        // with a reward dialog showing the 100 gold.
        bridge().getGoldBenefit()
        waitFor("the sign-in info") { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sign_info).text.isNotEmpty() }
        assertEquals("已连续签到0天，今日签到可得100金币", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sign_info).text.toString())
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_sign).click()
        waitFor("the reward") { ShadowDialog.getLatestDialog() is NormalRewardDialog }
        assertEquals("100 个", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_gold_num).text.toString())
    }

    @Test
    fun iconAdShowsAndHides() {
        val bridge = bridge()
        val slot = activity.findViewById<FrameLayout>(R.id.fl_icon_ad)
        // An argument of 1 loads a native ad into the fl_icon_ad slot and shows the slot. An
        // argument of 0 hides the slot and removes the ad view.
        bridge.showHideIconAdView106(1)
        waitFor("the icon ad") { slot.getChildAt(0) is EAdNativeExpressView }
        assertEquals(android.view.View.VISIBLE, slot.visibility)
        bridge.showHideIconAdView106(0)
        assertEquals(android.view.View.GONE, slot.visibility)
        assertEquals(0, slot.childCount)
    }

    @Test
    fun guideFinishedStoresTheUsersGuideKey() {
        bridge().guideFinished()
        // The guide key is per user, made of the prefix plus the user's id, and it is stored as
        // true.
        val key = "key_guide_" + UserManager.getUserInfo()!!.user_id
        assertEquals(true, MultiChannelSharedUtil.getParam(activity, key, false))
    }

    @Test
    fun wxEntryActivityStarts() {
        // Builds the entry activity and checks that the manifest exports it, which lets apps
        // outside this one start it.
        val controller = Robolectric.buildActivity(com.telrador.garden.wxapi.WXEntryActivity::class.java).setup()
        assertTrue(controller.get().packageManager.getActivityInfo(controller.get().componentName, 0).exported)
    }
}
