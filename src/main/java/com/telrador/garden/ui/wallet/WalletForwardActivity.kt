/*
 * Shows the wallet withdraw screen: it asks WalletModel for account info, and each walletInfo
 * emission replaces walletAccountVo and rebuilds three rows of amount buttons from the map keys
 * "one", "two" and "three". The buttons sit in separate LinearLayouts, so single selection across
 * the rows is kept by hand through currentSelectVo, which remembers the checked vo and its
 * RadioButton. selWithdrawInfoVo holds the vo the withdraw button acts on. A withdraw tap checks
 * the balance and a per-type condition before calling withdrawMoneyFree, and the withdrawResult
 * observer then either shows a success dialog or offers a paid withdraw through
 * withdrawMoneyNeedPay.
 */
package com.telrador.garden.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.request.RequestOptions
import com.dallevel.module_base.base.BaseActivity
import com.dallevel.module_base.utils.ToastUtils
import com.dallevel.module_base.utils.glide.GlideLoadUtils
import com.telrador.garden.R
import com.telrador.garden.login.UserManager
import com.telrador.garden.ui.splash.GameActivity
import com.telrador.garden.ui.wallet.vo.WalletAccountVo
import com.telrador.garden.view.dialog.WithdrawTipsDialog

class WalletForwardActivity : BaseActivity() {

    /**
     * Obtained on first use from a ViewModelProvider scoped to this activity, so the observers in
     * registerModel and the requests in loadAccountInfo and withDraw all use the same WalletModel.
     */
    private val walletModel: WalletModel by lazy { ViewModelProvider(this).get(WalletModel::class.java) }

    /**
     * Vo of the RadioButton currently checked in any of the three rows, or null before the first
     * selection. Its radioButton field is used to uncheck the old button when another one is
     * checked, and its id is used to re-check the matching button after a rebuild.
     */
    private var currentSelectVo: WalletAccountVo.WithdrawInfoVo? = null
    /**
     * Set by the same check listeners, to the same vo as currentSelectVo. The withdraw button and
     * the paid-withdraw callback read this one.
     */
    private var selWithdrawInfoVo: WalletAccountVo.WithdrawInfoVo? = null
    /**
     * Assigned only in the walletInfo observer, before bindData runs; bindData and the withdraw
     * click read it.
     */
    private lateinit var walletAccountVo: WalletAccountVo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_forward)
        initTitleBar()
        // The account request is issued here, before registerModel attaches the observers.
        // onResume also calls loadData, so the first open requests the info twice.
        loadData()
        initListener()
        registerModel()
    }

    override fun loadData() {
        loadAccountInfo()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, for example after the balance-detail page, so the
        // balance and the row states stay current.
        loadData()
    }

    override fun initListener() {
        findViewById<Button>(R.id.tv_act_walletForward_withdraw).setOnClickListener {
            // Does nothing while no amount is selected.
            if (selWithdrawInfoVo != null) {
                // The balance check comes first. For example, selecting 10 with accountRmb 5 shows
                // the insufficient-balance tip whatever the type.
                if (selWithdrawInfoVo!!.rmb > walletAccountVo.accountRmb) {
                    WithdrawTipsDialog(
                            this,
                            null,
                            "您的余额不足，可以通过种菜完成订单赚取更多奖励哦",
                            null
                    ).show()
                } else {
                    //条件是否达成？
                    when (selWithdrawInfoVo!!.type) {
                        // Type 2 is gated by order level: the selected vo's orderLevel is compared
                        // with the orderLevel of the first entry under the "two" key.
                        2 -> {
                            val orderVoList = walletAccountVo.map?.get("two")
                            val orderWithdrawVo = orderVoList?.get(0)
                            // If the "two" list is absent or its first entry is null, the tap does
                            // nothing.
                            if (orderWithdrawVo != null) {
                                // For example, a selected level of 5 against 3 shows the tip
                                // naming level 3, while 3 against 3 proceeds to withDraw.
                                if (selWithdrawInfoVo!!.orderLevel > orderWithdrawVo.orderLevel) {
                                    WithdrawTipsDialog(
                                            this,
                                            null,
                                            "提现条件未达成，完成${orderWithdrawVo.orderLevel}级订单即可提现",
                                            null
                                    ).show()
                                } else {
                                    withDraw(selWithdrawInfoVo!!.id)
                                }
                            }
                        }
                        3 -> {
                            // Type 3 is gated by consecutive check-ins. With clockInNum 7 and
                            // continueClockInNum 5 the tip reports 2 days left; at 7 or more the
                            // withdraw proceeds.
                            if (selWithdrawInfoVo!!.continueClockInNum < selWithdrawInfoVo!!.clockInNum) {
                                WithdrawTipsDialog(
                                        this,
                                        null,
                                        "提现条件未达成，连续打卡${
                                            selWithdrawInfoVo!!.clockInNum
                                        }天即可提现，还差${selWithdrawInfoVo!!.clockInNum - selWithdrawInfoVo!!.continueClockInNum}天~",
                                        null
                                ).show()
                            } else {
                                withDraw(selWithdrawInfoVo!!.id)
                            }
                        }
                        // Type 1 has no condition beyond the balance. Any other type value makes
                        // the tap do nothing.
                        1 -> {
                            withDraw(selWithdrawInfoVo!!.id)
                        }
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tv_act_walletForward_balanceDetail).setOnClickListener {
            val intent = Intent(this, InviteWithDrawListActivity::class.java)
            // On return, onResume reloads the account info.
            startActivityForResult(intent, 0x01)
        }

    }

    /**
     * Called for every walletInfo emission. The three init methods clear and rebuild their rows,
     * so repeated calls do not duplicate buttons.
     */
    private fun bindData() {
        val accountRmb = findViewById<TextView>(R.id.tv_act_walletForward_balanceNum)
        accountRmb.text = walletAccountVo.accountRmb.toString() //账户现金字数

        initNewUserLayout(walletAccountVo.map?.get("one")) //初始化新手激活的列表等

        initOrderLayout(walletAccountVo.map?.get("two")) //初始化订单数列表等

        initPunchLayout(walletAccountVo.map?.get("three")) //初始化打卡数列表等

        val username = findViewById<TextView>(R.id.tv_act_walletForward_name) //用户名
        username.text = UserManager.getUserInfo()?.nickname

        GlideLoadUtils.getInstance().glideLoadImgCircle(
                this,
                UserManager.getUserInfo()?.headurl,
                findViewById(R.id.iv_act_walletForward_head),
                RequestOptions().error(R.mipmap.ic_default_user_headphoto)
        )

        // Only the first row supplies the default. If "one" is empty or absent, nothing is
        // preselected until the user picks an amount. Checking the button fires the listener from
        // initNewUserLayout, which fills the condition text and selWithdrawInfoVo.
        if (currentSelectVo == null && findViewById<LinearLayout>(R.id.ll_act_walletForward1Layout).childCount > 0) {
            //如果是初次打开，默认选中第一个item;
            findViewById<LinearLayout>(R.id.ll_act_walletForward1Layout).getChildAt(0)
                    .findViewById<RadioButton>(R.id.tv_view_withdrawMoneyNum).isChecked = true
        }

    }

    /**
     * Builds the new-user row. Each vo gets an inflated item whose RadioButton shows the amount
     * and carries the vo as its tag; a null or empty list hides the row.
     */
    private fun initNewUserLayout(list: List<WalletAccountVo.WithdrawInfoVo>?) {
        val inflater = LayoutInflater.from(this)
        if (list != null && list.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_act_walletForward1Layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_act_walletForward1Layout).removeAllViews()
            list.forEach {
                val view = inflater.inflate(R.layout.view_withdraw_item_btn, null)
                val text = view.findViewById<RadioButton>(R.id.tv_view_withdrawMoneyNum)
                text.text = it.rmb.toString()
                val uiTag = view.findViewById<TextView>(R.id.tv_view_withdrawMoneyTag)
                // The tag label is made visible only when the vo has tag text; otherwise it keeps
                // the layout's own visibility.
                if (it.tag != null) {
                    uiTag.visibility = View.VISIBLE
                    uiTag.text = it.tag
                }
                text.tag = it
                // Checking a button here does not uncheck the others, because the rows are plain
                // LinearLayouts. The listener unchecks the button stored on the previous
                // currentSelectVo, then records this vo and this button. That uncheck calls the
                // old button's listener with isChecked false, which the if ignores.
                text.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        currentSelectVo?.radioButton?.isChecked = false
                        currentSelectVo = buttonView.tag as? WalletAccountVo.WithdrawInfoVo
                        currentSelectVo?.radioButton = buttonView
                        findViewById<TextView>(R.id.tv_act_walletForward_conditionDes).text = it.conditionDesc
                        // New-user amounts show only the condition text, so the status badge and
                        // the progress block left by other rows are hidden.
                        findViewById<TextView>(R.id.tv_act_walletForward_conditionState).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.vg_act_walletForward_progressLayout).visibility = View.GONE
                        selWithdrawInfoVo = it
                    }
                }
                findViewById<LinearLayout>(R.id.ll_act_walletForward1Layout).addView(view)

                // After a reload the vo objects are new, so the old selection is matched by id.
                // Setting false and then true makes the listener fire even if the button was
                // already checked. The listener then refills the condition panel and points
                // currentSelectVo and selWithdrawInfoVo at the fresh vo.
                if (currentSelectVo != null && currentSelectVo!!.id == it.id) {// 如果已经选过了，再次加载的时候需要重新选择
                    text.isChecked = false
                    text.isChecked = true
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_act_walletForward1Layout).visibility = View.GONE
        }
    }

    /**
     * Builds the order row the same way as initNewUserLayout, but selecting an amount here also
     * shows a status badge.
     */
    private fun initOrderLayout(list: List<WalletAccountVo.WithdrawInfoVo>?) {
        val inflater = LayoutInflater.from(this)
        if (list != null && list.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_act_walletForward2Layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_act_walletForward2Layout).removeAllViews()
            list.forEach {
                val view = inflater.inflate(R.layout.view_withdraw_item_btn, null)
                val text = view.findViewById<RadioButton>(R.id.tv_view_withdrawMoneyNum)
                text.text = it.rmb.toString()
                val uiTag = view.findViewById<TextView>(R.id.tv_view_withdrawMoneyTag)
                if (it.tag != null) {
                    uiTag.visibility = View.VISIBLE
                    uiTag.text = it.tag
                }

                // Hides the badge while each item is built. It comes back only when a button in
                // this row is checked, including by the re-check below.
                findViewById<TextView>(R.id.tv_act_walletForward_conditionState).visibility = View.GONE
                text.tag = it
                text.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        currentSelectVo?.radioButton?.isChecked = false
                        currentSelectVo = buttonView.tag as? WalletAccountVo.WithdrawInfoVo
                        currentSelectVo?.radioButton = buttonView
                        findViewById<TextView>(R.id.tv_act_walletForward_conditionDes).text = it.conditionDesc
                        findViewById<RelativeLayout>(R.id.vg_act_walletForward_progressLayout).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_act_walletForward_conditionState).visibility = View.VISIBLE
                        // buttonStatus 1 shows the finished badge, whose tap only shows a toast.
                        // Any other value shows the grow badge, which opens the game page.
                        if (it.buttonStatus == 1) { //已达成
                            findViewById<TextView>(R.id.tv_act_walletForward_conditionState).setBackgroundResource(R.mipmap.ic_withdraw_finish)
                            findViewById<TextView>(R.id.tv_act_walletForward_conditionState).setOnClickListener {
                                ToastUtils.show("任务已完成，立即提现吧")
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_act_walletForward_conditionState).setBackgroundResource(R.mipmap.ic_withdraw_grow)
                            findViewById<TextView>(R.id.tv_act_walletForward_conditionState).setOnClickListener {
                                toGamePage()
                            }
                        }
                        selWithdrawInfoVo = it
                    }
                }
                findViewById<LinearLayout>(R.id.ll_act_walletForward2Layout).addView(view)
                // Uses the same id match and forced re-check as in initNewUserLayout.
                if (currentSelectVo != null && currentSelectVo!!.id == it.id) {// 如果已经选过了，再次加载的时候需要重新选择
                    text.isChecked = false
                    text.isChecked = true
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_act_walletForward2Layout).visibility = View.GONE
        }
    }

    /**
     * On selection, the check-in row shows a progress block built from clockInNum and
     * continueClockInNum instead of the status badge.
     */
    private fun initPunchLayout(list: List<WalletAccountVo.WithdrawInfoVo>?) {
        val inflater = LayoutInflater.from(this)
        if (list != null && list.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_act_walletForward3Layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_act_walletForward3Layout).removeAllViews()
            list.forEach {
                val view = inflater.inflate(R.layout.view_withdraw_item_btn, null)
                val text = view.findViewById<RadioButton>(R.id.tv_view_withdrawMoneyNum)
                text.text = it.rmb.toString()
                val uiTag = view.findViewById<TextView>(R.id.tv_view_withdrawMoneyTag)
                if (it.tag != null) {
                    uiTag.visibility = View.VISIBLE
                    uiTag.text = it.tag
                }
                findViewById<TextView>(R.id.tv_act_walletForward_conditionState).visibility = View.GONE
                text.tag = it
                text.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        currentSelectVo?.radioButton?.isChecked = false
                        currentSelectVo = buttonView.tag as? WalletAccountVo.WithdrawInfoVo
                        currentSelectVo?.radioButton = buttonView
                        findViewById<TextView>(R.id.tv_act_walletForward_conditionDes).text = it.conditionDesc
                        findViewById<RelativeLayout>(R.id.vg_act_walletForward_progressLayout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_act_walletForward_conditionState).visibility = View.GONE
                        // For example, continueClockInNum 5 and clockInNum 7 give text with 5 days
                        // done and 2 left, and a bar at 5 of a max of 7.
                        findViewById<TextView>(R.id.tv_act_walletForward_goalInfo).text = "已连续打卡${it.continueClockInNum}天，还差${it.clockInNum - it.continueClockInNum}天"
                        findViewById<ProgressBar>(R.id.pb_act_walletForward_goalInfo).max = it.clockInNum
                        findViewById<ProgressBar>(R.id.pb_act_walletForward_goalInfo).progress = it.continueClockInNum
                        // The progress block has three badge states: 1 is finished and shows a
                        // toast, -1 is already checked in, and anything else means go check in.
                        // The last two both open the game page.
                        when {
                            it.buttonStatus == 1 -> { //已达成
                                findViewById<TextView>(R.id.tv_act_walletForward_isFinish).setBackgroundResource(R.mipmap.ic_withdraw_finish)
                                findViewById<TextView>(R.id.tv_act_walletForward_isFinish).setOnClickListener {
                                    ToastUtils.show("任务已完成，立即提现吧")
                                }
                            }
                            it.buttonStatus == -1 -> { //已打卡
                                findViewById<TextView>(R.id.tv_act_walletForward_isFinish).setBackgroundResource(R.mipmap.ic_withdraw_punched)
                                findViewById<TextView>(R.id.tv_act_walletForward_isFinish).setOnClickListener {
                                    toGamePage()
                                }
                            }
                            else -> {//去打卡
                                findViewById<TextView>(R.id.tv_act_walletForward_isFinish).setBackgroundResource(R.mipmap.ic_withdraw_go_punch)
                                findViewById<TextView>(R.id.tv_act_walletForward_isFinish).setOnClickListener {
                                    toGamePage()
                                }
                            }
                        }
                        selWithdrawInfoVo = it
                    }
                }
                // Unlike in the other rows, the re-check runs before the item is added. The
                // listener updates only activity-level views, so it works on the detached item as
                // well.
                if (currentSelectVo != null && currentSelectVo!!.id == it.id) {// 如果已经选过了，再次加载的时候需要重新选择
                    text.isChecked = false
                    text.isChecked = true
                }
                findViewById<LinearLayout>(R.id.ll_act_walletForward3Layout).addView(view)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_act_walletForward3Layout).visibility = View.GONE
        }
    }

    private fun loadAccountInfo() {
        walletModel.loadWalletInfo()
    }

    /**
     * Starts the free withdraw for the given vo id; the outcome arrives through withdrawResult in
     * registerModel.
     */
    private fun withDraw(id: Int) {
        walletModel.withdrawMoneyFree(id)
    }

    private fun registerModel() {
        // Each emission replaces walletAccountVo and rebuilds the whole screen.
        walletModel.walletInfo.observe(this, Observer {
            walletAccountVo = it
            bindData()
        })
        walletModel.withdrawResult.observe(this, Observer {
            // Type 1 is a plain withdraw and shows a success dialog with the amount. Other types
            // open a dialog built from the result, whose callback requests the paid withdraw.
            if (it.type == 1) { //普通可领取提现金额
                WithdrawTipsDialog(
                        this,
                        null,
                        "恭喜您成功提现${
                            it.rmb
                        }元现金，您可以前往微信钱包查看到账情况",
                        null
                ).show()
            } else {
                WithdrawTipsDialog(
                        this,
                        it
                ) {
                    // Reads selWithdrawInfoVo when the callback runs, not when the dialog was
                    // built.
                    if (selWithdrawInfoVo != null) {
                        walletModel.withdrawMoneyNeedPay(selWithdrawInfoVo!!.id)
                    }
                }.show()
            }
        })

        // Paid-withdraw results show the success dialog only for type 1; other types get no
        // visible response here.
        walletModel.withdrawResultForPay.observe(this, Observer {
            if (it.type == 1) {//普通
                WithdrawTipsDialog(
                        this,
                        null,
                        "恭喜您成功提现${
                            it.rmb
                        }元现金，您可以前往微信钱包查看到账情况",
                        null
                ).show()
            }
        })
    }

    /**
     * Finishes this activity after starting the game page, which removes this screen from the back
     * stack.
     */
    private fun toGamePage() {
        val intent = Intent(this, GameActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun bindWeChat(token: String) {

    }

    private fun startForward() {
    }
}
