/*
 * Checks start-up end to end: the base module's callback is BaseConstants, launching GameActivity
 * loads BaseConstants.GameUrl into its web view with a JsTaskInterface registered under
 * GameActivity.JS_NAME, and exactly one tourist login request leaves a user who is not logged in
 * and whose id the server holds for that user's token.
 */
package com.telrador.garden

import com.dallevel.module_base.BaseManager
import com.telrador.garden.config.BaseConstants
import com.telrador.garden.login.UserManager
import com.telrador.garden.ui.splash.GameActivity
import com.telrador.garden.ui.web.JsTaskInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startBindsModuleLogsInTouristAndLoadsGameWithBridge() {
        assertTrue(BaseManager.getCallBack() is BaseConstants)
        val activity = launch(GameActivity::class.java)
        waitFor("the game page") { shadowWeb(activity.webView).lastLoadedUrl != null }
        assertEquals(BaseConstants.GameUrl, shadowWeb(activity.webView).lastLoadedUrl)
        assertTrue(shadowWeb(activity.webView).getJavascriptInterface(GameActivity.JS_NAME) is JsTaskInterface)
        val user = UserManager.getUserInfo()!!
        assertFalse(user.isLogin)
        assertEquals(1, server.requests("/login/v1/tourists").size)
        assertEquals(user.user_id, server.user(user.token).id)
    }
}
