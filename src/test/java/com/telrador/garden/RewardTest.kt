/*
 * Exercises the reward dialog, the reward video cooldown and native ad rendering under
 * Robolectric. Dialog tests open NormalRewardDialog on an InviteActivity and record its callbacks
 * through Calls. The native ad test finds the ad view's exposure-check threads by their stack
 * traces, to watch them start and end.
 */
package com.telrador.garden

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dallevel.module_base.utils.SimpleGetSdkNativeExpressAdUtils
import com.dallevel.module_base.utils.SimpleRewardVideoAdUtils
import com.dranero.adcommon.ads.info.AdLayoutType
import com.dranero.adcommon.bean.AdPlaceConfigBean
import com.dranero.sspsdk.ads.view.EAdNativeExpressView
import com.dranero.sspsdk.bean.AdNativeInfoBean
import com.dranero.sspsdk.callback.EAdNativeExpressListener
import com.telrador.garden.invite.InviteActivity
import com.telrador.garden.ui.splash.GameActivity
import com.telrador.garden.view.reward.NormalRewardDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class RewardTest : AppTest() {

    /** Records what the dialog tells its caller. */
    private class Calls : NormalRewardDialog.OnCallBack {
        val calls = ArrayList<String>()
        /**
         * Each callback is logged as a string, with dismiss carrying its ad id, so tests can
         * compare the whole sequence.
         */
        override fun dismiss(adId: String?) { calls += "dismiss:$adId" }
        override fun adCallBack(adId: String?, isAdClose: Boolean, isAdRewardVerify: Boolean, isAdError: Boolean) { calls += "ad" }
        override fun toLogin() { calls += "toLogin" }
    }

    private fun dialog(gold: Int, leaf: Int, adId: String, calls: Calls): NormalRewardDialog {
        // Each call launches its own InviteActivity to host the dialog.
        val dialog = NormalRewardDialog(launch(InviteActivity::class.java), gold, leaf, adId)
        dialog.setOnCallBack(calls)
        dialog.show()
        return dialog
    }

    private fun NormalRewardDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rewardDialogShowsAmountsInItsFormatAndCloseDismisses() {
        tourist()
        val calls = Calls()
        val dialog = dialog(123456, 3, "", calls)
        // Gold from 100000 up is shown in units of ten thousand with two decimals, truncated
        // rather than rounded. So 123456 gives 12.34W, while 99999 is shown whole.
        assertEquals("12.34W 个", dialog.text(R.id.tv_gold_num))
        assertEquals("3 个", dialog.text(R.id.tv_leaf_num))
        assertEquals("99999 个", dialog(99999, 0, "", Calls()).text(R.id.tv_gold_num))
        // Nothing to award: the dialog, which would have no working button, is not shown.
        assertFalse(dialog(0, 0, "", Calls()).isShowing)
        dialog.findViewById<ImageView>(R.id.iv_close).click()
        // The close icon reports dismiss with the empty ad id the dialog was given.
        assertEquals(listOf("dismiss:"), calls.calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun videoButtonOfATouristAsksToLogIn() {
        tourist()
        val calls = Calls()
        val dialog = dialog(100, 0, "1002", calls)
        // When the dialog has a video ad id, its button sends a tourist to login instead of
        // playing the video, and the dialog closes.
        dialog.findViewById<ImageView>(R.id.iv_btn).click()
        assertEquals("toLogin", calls.calls.first())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun secondRewardVideoInsideTheCooldownIsRefusedWithAllFlagsFalse() {
        tourist()
        val activity = launch(GameActivity::class.java)
        // Runs the main-looper tasks already due, so the activity's startup posts finish before
        // the video loads.
        idleFor(0)
        val results = ArrayList<List<Boolean>>()
        // The callback receives the ad id followed by the close, reward-verified and error flags,
        // and the id is ignored here.
        SimpleRewardVideoAdUtils.load(activity, "1002", "test") { _, close, verify, error -> results += listOf(close, verify, error) }
        waitFor("the preloaded video") { results.isNotEmpty() }
        // The first play reports twice: first reward-verified while still open, then closed and
        // verified.
        assertEquals(listOf(false, true, false), results[0])
        assertEquals(listOf(true, true, false), results[1])
        // The remaining cooldown is positive right after a play. So the next load is refused at
        // once, with all three flags false and a toast.
        assertTrue(SimpleRewardVideoAdUtils.playVideoAdRemainSpace() > 0)

        SimpleRewardVideoAdUtils.load(activity, "1002", "test") { _, close, verify, error -> results += listOf(close, verify, error) }
        assertEquals(listOf(false, false, false), results[2])
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不能频繁观看视频"))
    }

    /** Threads running a native ad view's exposure check. */
    private fun exposureChecks() = Thread.getAllStackTraces().filterValues { stack ->
        stack.any { it.className.endsWith("NativeExpressEmarView\$PvRunnable") }
    }.keys

    @Test
    fun nativeAdRendersItsImageAndReportsRenderSuccess() {
        val screen = Robolectric.buildActivity(InviteActivity::class.java).setup()
        val activity = screen.get()
        // Checks of earlier ads on this kind of screen see it in front, end, and free their threads.
        Thread.sleep(1000)
        // Threads already running are noted here, so only the check started by this ad is watched.
        val earlier = exposureChecks()
        val container = FrameLayout(activity)
        var ok: EAdNativeExpressView? = null
        var noAd = false
        val utils = SimpleGetSdkNativeExpressAdUtils()
        utils.loadAd(activity, "1001", 600, container)
        utils.setAdCallBack(object : SimpleGetSdkNativeExpressAdUtils.AdCallBack {
            override fun noAd() { noAd = true }
            override fun adOk(view: EAdNativeExpressView) { ok = view }
        })
        waitFor("the rendered ad") { ok != null }
        // The utility adds the rendered view to the given container as its first child.
        assertEquals(ok, container.getChildAt(0))
        assertNotNull(ok!!.findViewById<ImageView>(R.id.iv_view_oneImage).drawable)
        assertEquals("Stand-in ad for place 1001", ok!!.findViewById<TextView>(R.id.tv_view_oneImage_des).text.toString())
        // The ad is not on screen, so its exposure check polls; destroying it on a closed screen
        // ends the check.
        waitFor("the exposure check") { (exposureChecks() - earlier).isNotEmpty() }
        val check = exposureChecks() - earlier
        screen.pause().stop()
        ok!!.destroy()
        // The wait compares against the saved set of threads, since checks from other ads may
        // still be running.
        waitFor("the exposure check to end") { exposureChecks().none { it in check } }

        // Three images that all fail: one render failure and no success.
        val reports = ArrayList<String>()
        // Builds a three-image layout whose image URL points at a missing file, and renders it
        // directly without any loader.
        EAdNativeExpressView(activity, "1001", AdNativeInfoBean("Ad", "three", "file:/missing.png"),
            AdPlaceConfigBean(AdLayoutType.THREE_IMAGE, 0, 0f), object : EAdNativeExpressListener {
                override fun onADClicked(view: EAdNativeExpressView) {}
                override fun onADClosed(view: EAdNativeExpressView) {}
                override fun onRenderSuccess(view: EAdNativeExpressView) { reports += "success" }
                override fun onRenderFail(view: EAdNativeExpressView) { reports += "fail" }
                override fun onADExposure(view: EAdNativeExpressView) {}
            }).render()
        waitFor("the failed images") { reports.contains("fail") }
        // Waiting stops at the first fail, and the list must then hold nothing else.
        assertEquals(listOf("fail"), reports)

        val empty = SimpleGetSdkNativeExpressAdUtils()
        // An empty ad id yields the noAd callback instead of a view.
        empty.loadAd(activity, "", 600, FrameLayout(activity))
        empty.setAdCallBack(object : SimpleGetSdkNativeExpressAdUtils.AdCallBack {
            override fun noAd() { noAd = true }
            override fun adOk(view: EAdNativeExpressView) {}
        })
        waitFor("no ad") { noAd }
    }
}
