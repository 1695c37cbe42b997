package com.telrador.garden

import android.app.Activity
import android.os.Looper
import android.view.View
import com.tencent.smtt.sdk.WebView
import com.telrador.garden.config.BaseConstants
import com.telrador.garden.login.OnUserInitListener
import com.telrador.garden.login.UserManager
import com.telrador.garden.login.ui.login.vo.UserVo
import gameserver.GameServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

/**
 * The app as Robolectric starts it (GameApplication from the manifest), pointed at the server
 * stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
abstract class AppTest {
    protected val server = GameServer()

    @Before
    fun startServer() {
        BaseConstants.BaseUrl = server.start(0)
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until the condition holds: requests answer from other threads. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Runs the main looper on through the given time (delayed posts, animations). */
    protected fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** A tourist, logged in as the app's start does it. */
    protected fun tourist(): UserVo {
        UserManager.initUser(object : OnUserInitListener() {
            override fun onInitFailed() = error("tourist login failed")
        })
        waitFor("the tourist") { UserManager.getUserInfo() != null }
        return UserManager.getUserInfo()!!
    }

    protected fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    protected fun shadowWeb(webView: WebView): ShadowWebView = shadowOf(webView.view as android.webkit.WebView)

    protected fun View.click() {
        shadowOf(Looper.getMainLooper()).idle()
        performClick()
    }
}
