/*
 * Calls the app's network layer directly against the local test server. Each test checks both the
 * requests the server recorded and what reached each Subscriber. Answer turns the asynchronous
 * callback into a value the test thread can wait for while running the main looper.
 */
package com.telrador.garden

import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.view.energyball.WaterModel
import com.scallion.journeyalbum.model.api.ApiException
import com.telrador.garden.config.BaseConstants
import com.telrador.garden.login.net.personal.PersonalNet
import com.telrador.garden.login.ui.personal.vo.UpdateVo
import com.telrador.garden.login.ui.signin.vo.SignInVo
import com.telrador.garden.ui.task.TaskListModel
import com.telrador.garden.ui.task.vo.OneDayBenefitsObjVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.security.MessageDigest

class NetTest : AppTest() {

    /** What a request called back with: its data, or "code,msg". */
    private inner class Answer {
        /**
         * Starts as the Answer itself, a marker distinct from any result, so even a null result
         * ends the wait.
         */
        var value: Any? = this
        fun await(): Any? { waitFor("the answer") { value != this }; return value }
    }

    private inline fun <reified T> Answer.subscriber() = object : Subscriber<T>() {
        override fun onResult(t: T) { value = t }
        // A failure is recorded as 'code,msg' and then still handed on to the base handling.
        override fun onAfterFailure(code: Int, msg: String?) { value = "$code,$msg"; super.onAfterFailure(code, msg) }
    }

    /**
     * Produces lowercase hex MD5 of the UTF-8 bytes, two digits per byte, for comparison with the
     * hashed passwords the server receives.
     */
    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun personalNetCallsReachTheirPathsWithTheirParametersAndReturnTypedResults() {
        tourist()
        val reset = Answer()
        PersonalNet.resetPsw("13800000000", "old", "new", 1, "1234", reset.subscriber<Any>())
        assertEquals(mapOf("mobile" to "13800000000"), reset.await())
        val sent = server.requests("/login/v1/resetPwd").single().params
        // Passwords go out MD5-hashed, not as typed.
        assertEquals(md5("old"), sent["oldPwd"])
        assertEquals(md5("new"), sent["newPwd"])

        // Sex 3 is left out of the request while sex 2 is sent, as the recorded parameter keys
        // show in call order.
        for (sex in listOf(3, 2)) {
            val update = Answer()
            PersonalNet.updateUserInfo("http://127.0.0.1/h.png", "Nick", sex, 0L, update.subscriber<Any>())
            update.await()
        }
        assertEquals(listOf(false, true), server.requests("/user/upUserInfo").map { it.params.containsKey("sex") })

        val balls = Answer()
        PersonalNet.getEnergyBallSpace(2, "home", "dialog", balls.subscriber<List<WaterModel>>())
        assertEquals(listOf(10, 20), (balls.await() as List<*>).map { (it as WaterModel).amount })

        val update = Answer()
        PersonalNet.checkUpdate(BaseConstants().applicationContext, update.subscriber<UpdateVo>())
        assertEquals("1.0.0", (update.await() as UpdateVo).versionName)
    }

    @Test
    fun answersReachTheSubscriberByTheirCode() {
        tourist()
        val state = Answer()
        PersonalNet.getButtonState(1, 7, state.subscriber<Int>())
        assertEquals(7, state.await())

        val first = Answer()
        PersonalNet.signIn(first.subscriber<SignInVo>())
        assertEquals(100, (first.await() as SignInVo).gold)
        // A second sign-in fails with code 1002. Both the failure string and the toast carry the
        // server's message.
        val again = Answer()
        PersonalNet.signIn(again.subscriber<SignInVo>())
        assertEquals("1002,今日已签到", again.await())
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNetworkErrorReachesTheTaskListAsAnApiException() {
        // Opens and at once closes a socket to get a local port with nothing listening, so
        // requests fail to connect.
        BaseConstants.BaseUrl = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        var data: OneDayBenefitsObjVo? = null
        var error: ApiException? = null
        TaskListModel().getTaskList { d, e -> data = d; error = e }
        waitFor("the failure") { error != null }
        assertNull(data)
        // The connection failure reaches the callback as an ApiException whose cause is an
        // IOException. The data stays null and a toast is shown.
        assertTrue(error!!.cause is java.io.IOException)
        assertFalse(ShadowToast.getTextOfLatestToast().isNullOrEmpty())
    }
}
