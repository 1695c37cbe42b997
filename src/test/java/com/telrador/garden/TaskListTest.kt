/*
 * Drives TaskListActivity against the test server. openTaskList logs in a tourist when none is
 * stored, builds the activity through a kept controller and waits for the five server tasks, and
 * each test then reads rows through their view holders. The tests cover the energy bar, each row's
 * status button, claiming a reward, the timed web task that reports itself and turns its row
 * claimable after a lifecycle restart, and withdrawing with its local and server refusals and
 * WeChat binding.
 */
package com.telrador.garden

import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrador.garden.config.BaseConstants
import com.telrador.garden.login.UserManager
import com.telrador.garden.ui.task.TaskListActivity
import com.telrador.garden.ui.task.adapter.TaskDetailItemAdapter
import com.telrador.garden.ui.task.timerweb.TimerTaskWebActivity
import com.telrador.garden.view.dialog.LoginFailDialog
import com.telrador.garden.view.reward.NormalRewardDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class TaskListTest : AppTest() {

    /**
     * Kept as a field so a test can later step the same activity through pause, stop, restart,
     * start and resume.
     */
    private lateinit var controller: ActivityController<TaskListActivity>
    /**
     * Read through the controller on each access, so it can only be used after openTaskList has
     * built one.
     */
    private val activity get() = controller.get()

    private fun openTaskList(): TaskListActivity {
        // Logs in only when no user is stored, so a test that called tourist() first and set its
        // server energy keeps that user.
        if (UserManager.getUserInfo() == null) tourist()
        controller = Robolectric.buildActivity(TaskListActivity::class.java).setup()
        // Waits for exactly five rows; the tests address rows 0 to 4 in that order.
        waitFor("the task list") { list().adapter!!.itemCount == 5 }
        idleFor(1000)
        return activity
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.task_recycler_view)

    /**
     * Throws when the position has no bound view holder, because findViewHolderForAdapterPosition
     * then gives null and the cast is to a non-null type.
     */
    private fun row(position: Int) = list().findViewHolderForAdapterPosition(position) as TaskDetailItemAdapter.ViewHolder

    private fun progressText() = activity.findViewById<TextView>(R.id.tv_progress).text.toString()

    private fun latestDialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * Drawables from one resource share a constant state, so comparing it tells which image a
     * button shows without comparing pixels.
     */
    private fun sameImage(view: TextView, res: Int) =
        view.background.constantState == ContextCompat.getDrawable(activity, res)!!.constantState

    @Test
    fun openingShowsTheServersTasksAndEnergy() {
        openTaskList()
        // Energy is shown as current over a bar of 10, and a new tourist holds 5 on the server, as
        // the last test also asserts.
        assertEquals("5/10", progressText())
        assertEquals(listOf("新手任务", "浏览资讯", "每日登录", "分享好友", "下载体验"),
            (0 until 5).map { row(it).tvTaskTypeName.text.toString() })
        assertEquals("0.10", row(1).tvTaskItemMoneyNum.text.toString())
    }

    @Test
    fun rowsShowTheirStatusButtonAndTheFirstTypeFourRowItsOwnStyle() {
        openTaskList()
        with(row(0)) {
            // Row 0 is styled apart from the rest: its energy shows as question marks, and its
            // flag and bottom hint are visible.
            assertEquals("??", tv_task_item_energy_num.text.toString())
            assertEquals(android.view.View.VISIBLE, iv_flag.visibility)
            assertEquals(android.view.View.VISIBLE, tv_bottom_hint.visibility)
            assertTrue(sameImage(tvTaskSubmitText, R.mipmap.task_item_son_right_button))
        }
        with(row(1)) {
            assertEquals("2", tv_task_item_energy_num.text.toString())
            assertEquals(android.view.View.GONE, iv_flag.visibility)
            assertTrue(sameImage(tvTaskSubmitText, R.mipmap.task_item_son_go_finish_button))
            assertNull(tvTaskSubmitText.animation)
        }
        assertTrue(sameImage(row(2).tvTaskSubmitText, R.mipmap.task_item_son_right_button))
        // The claimable button of row 2 is animated, while the to-do button of row 1 is not.
        assertNotNull(row(2).tvTaskSubmitText.animation)
        assertTrue(sameImage(row(3).tvTaskSubmitText, R.mipmap.task_item_son_finishtask_button))
    }

    @Test
    fun claimingAClaimableTaskRaisesEnergyAndShowsTheReward() {
        openTaskList()
        row(2).ll_btn.click()
        // Claiming task 103 adds 3 energy, taking the bar from 5 to 8.
        waitFor("the claim") { progressText() == "8/10" }
        idleFor(1000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NormalRewardDialog && dialog.isShowing)
        assertEquals("200 个", latestDialogText(R.id.tv_gold_num))
        assertEquals("103", server.requests("/caiyuan/welfare/get/taskReward").single().params["taskId"])
    }

    @Test
    fun aToDoTaskOpensItsPageWhoseCountdownMakesItClaimable() {
        openTaskList()
        row(1).ll_btn.click()
        assertEquals("完成任务可获得奖励", ShadowToast.getTextOfLatestToast())
        // The intent the list started is taken from the application and replayed into a separately
        // built page activity.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(TimerTaskWebActivity::class.java, intent).setup().get()
        assertEquals("浏览资讯", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("00:15", page.findViewById<TextView>(R.id.tv_countdown).text.toString())
        assertEquals(BaseConstants.BaseUrl + "h5/task/102", shadowWeb(page.findViewById<android.widget.FrameLayout>(R.id.fl_web).getChildAt(0) as com.tencent.smtt.sdk.WebView).lastLoadedUrl)
        // Letting the full 15 000 ms of the 00:15 countdown pass makes the page report task 102 to
        // the server.
        idleFor(15_000)
        waitFor("the task report") { server.requests("/caiyuan/welfare/upTaskStatus").isNotEmpty() }
        assertEquals("102", server.requests("/caiyuan/welfare/upTaskStatus").single().params["taskId"])

        // Coming back to the list runs the restart path, which has to refetch the tasks before row
        // 1 shows the claim text and button.
        controller.pause().stop().restart().start().resume()
        waitFor("the reload") { row(1).tvTaskSubmitText.text.toString() == "领取" }
        assertTrue(sameImage(row(1).tvTaskSubmitText, R.mipmap.task_item_son_right_button))
    }

    @Test
    fun fullBarWithdrawAsksToBindWeChatThenPaysAndResetsTheBar() {
        val user = tourist()
        // Energy is set on the server before opening, so the list starts with a full bar of 10.
        server.user(user.token).energy = 10
        openTaskList()
        assertEquals("10/10", progressText())
        activity.findViewById<android.view.View>(R.id.iv_tixian).click()
        // The first withdraw is refused until WeChat is bound; the LoginFailDialog's confirm
        // button does the binding.
        waitFor("the 3028 dialog") { ShadowDialog.getLatestDialog() is LoginFailDialog }
        assertEquals("请先绑定微信再提现", latestDialogText(R.id.tv_msg))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_confirm).click()
        waitFor("the binding") { server.user(user.token).wxBound }
        waitFor("the bound toast") { ShadowToast.getTextOfLatestToast() == "微信绑定成功，请继续提现" }

        activity.findViewById<android.view.View>(R.id.iv_tixian).click()
        // After binding, the second withdraw pays 0.3 and the bar drops from 10 to 0, both on
        // screen and on the server.
        waitFor("the paid dialog") { (ShadowDialog.getLatestDialog() as Dialog).isShowing && latestDialogText(R.id.tv_msg).startsWith("0.3元") }
        assertEquals("0/10", progressText())
        assertEquals(0, server.user(user.token).energy)
    }

    @Test
    fun withdrawBelowTheBarIsRefusedHereAndAServerRefusalIsShown() {
        val user = tourist()
        openTaskList()
        activity.findViewById<android.view.View>(R.id.iv_tixian).click()
        assertEquals("集满10个叶子即可提现0.3元, 天天提, 不限次数", ShadowToast.getTextOfLatestToast())
        // At 5 of 10 the activity refuses locally, so no withdraw request reaches the server.
        assertTrue(server.requests("/caiyuan/welfare/energy/withdraw").isEmpty())

        // Raising only the activity's own count gets past the local check, so the server, still at
        // 5, refuses and the energy stays unchanged.
        activity.curEnergyNum = 10
        activity.findViewById<android.view.View>(R.id.iv_tixian).click()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "集满10个叶子才能提现" }
        assertEquals(5, server.user(user.token).energy)
    }
}
