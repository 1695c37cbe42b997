/*
 * Drives WalletForwardActivity for a tourist whose balance is set on the test server before
 * launch. Each test reads the balance and the three lists of withdraw amounts, checks items as a
 * user would and presses withdraw. The outcome is read from the showing WithdrawTipsDialog: the
 * new-user payout, an offer paid on confirm, and refusals for balance, order level and clock-in
 * days.
 */
package com.telrador.garden

import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.telrador.garden.login.UserManager
import com.telrador.garden.ui.wallet.WalletForwardActivity
import com.telrador.garden.view.dialog.WithdrawTipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class WalletTest : AppTest() {

    private lateinit var activity: WalletForwardActivity

    private fun openWallet(balance: Double = 10.0): WalletForwardActivity {
        // The balance has to be on the server before launch, and the wait ends once the balance
        // text is filled in.
        server.user(tourist().token).balance = balance
        activity = launch(WalletForwardActivity::class.java)
        waitFor("the wallet") { text(R.id.tv_act_walletForward_balanceNum).isNotEmpty() }
        return activity
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The radio button inside the row at that index of one of the three list layouts.
     */
    private fun item(list: Int, index: Int) =
        activity.findViewById<LinearLayout>(list).getChildAt(index).findViewById<RadioButton>(R.id.tv_view_withdrawMoneyNum)

    private fun withdraw() = activity.findViewById<Button>(R.id.tv_act_walletForward_withdraw).click()

    /** The message of the showing tips dialog, "" without one. */
    private fun tips(): String {
        val dialog = ShadowDialog.getLatestDialog()
        return if (dialog is WithdrawTipsDialog && dialog.isShowing) dialog.findViewById<TextView>(R.id.tv_tips_msg).text.toString() else ""
    }

    @Test
    fun walletShowsBalanceAndTheThreeListsWithTheFirstNewUserItemChecked() {
        openWallet()
        assertEquals("10.0", text(R.id.tv_act_walletForward_balanceNum))
        // Two, two and one items; checking an item in the second list unchecks the first list's
        // item, as the next test asserts.
        assertEquals(listOf(2, 2, 1), listOf(R.id.ll_act_walletForward1Layout, R.id.ll_act_walletForward2Layout,
            R.id.ll_act_walletForward3Layout).map { activity.findViewById<LinearLayout>(it).childCount })
        assertTrue(item(R.id.ll_act_walletForward1Layout, 0).isChecked)
        assertEquals("0.3", item(R.id.ll_act_walletForward1Layout, 0).text.toString())
        assertEquals("新用户专享，可立即提现", text(R.id.tv_act_walletForward_conditionDes))
    }

    @Test
    fun newUserItemWithdrawsAndAnOrderOfferIsPaidOnConfirm() {
        openWallet()
        withdraw()
        waitFor("the withdraw") { ShadowDialog.getLatestDialog() is WithdrawTipsDialog }
        assertEquals("恭喜您成功提现0.3元现金，您可以前往微信钱包查看到账情况", tips())

        item(R.id.ll_act_walletForward2Layout, 0).isChecked = true
        assertTrue(!item(R.id.ll_act_walletForward1Layout, 0).isChecked)
        withdraw()
        waitFor("the offer") { tips().startsWith("邀请3位好友") }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_tips_confirm).click()
        waitFor("the paid withdraw") { tips().startsWith("恭喜您成功提现5.0元") }
        // The recorded id comes back as a Double, so it is turned into an Int before being
        // compared with 11.
        assertEquals(11, (server.requests("/caiyuan/withdraw/continue/withdraw").single().params["id"] as Double).toInt())
    }

    @Test
    fun withdrawConditionsOfBalanceOrderLevelAndClockInDays() {
        openWallet(balance = 1.0)
        item(R.id.ll_act_walletForward2Layout, 0).isChecked = true
        withdraw()
        // A balance of 1.0 is below the 5.0 this item paid in the previous test, so the refusal
        // names the balance.
        assertEquals("您的余额不足，可以通过种菜完成订单赚取更多奖励哦", tips())

        item(R.id.ll_act_walletForward2Layout, 1).isChecked = true
        server.user(UserManager.getToken()).balance = 100.0
        // Reloading after the server balance changes lets the balance check pass, so the
        // order-level check is the one that refuses.
        activity.loadData()
        waitFor("the new balance") { text(R.id.tv_act_walletForward_balanceNum) == "100.0" }
        withdraw()
        assertEquals("提现条件未达成，完成2级订单即可提现", tips())

        item(R.id.ll_act_walletForward3Layout, 0).isChecked = true
        assertEquals("已连续打卡0天，还差7天", text(R.id.tv_act_walletForward_goalInfo))
        withdraw()
        assertEquals("提现条件未达成，连续打卡7天即可提现，还差7天~", tips())
        // All three refusals here are decided before any rmb withdraw request is sent.
        assertTrue(server.requests("/caiyuan/withdraw/get/rmb").isEmpty())
    }
}
