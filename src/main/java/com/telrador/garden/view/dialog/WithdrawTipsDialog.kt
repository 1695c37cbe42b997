/*
 * Fills one text view with msg, or with a formatted offer when a withdraw result is given. The
 * offer is built from the result's needed and current friend counts, its rate and its amount.
 * Close only dismisses, while confirm dismisses and then runs onConfirm.
 */
package com.telrador.garden.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.telrador.garden.R
import com.telrador.garden.ui.wallet.vo.WithdrawResultVo

/**
 * Shows a message, or for a withdraw offer its terms with a confirm button that runs onConfirm.
 */
class WithdrawTipsDialog(
    context: Context,
    result: WithdrawResultVo?,
    msg: String? = null,
    onConfirm: (() -> Unit)? = null
) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_withdraw_tips)
        findViewById<TextView>(R.id.tv_tips_msg).text = if (result == null) msg else context.getString(
            R.string.withdraw_offer, result.needFriendNum, result.currFriendNum, result.rate, result.rmb
        )
        findViewById<View>(R.id.tv_tips_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_tips_confirm).setOnClickListener {
            // The dialog is gone before onConfirm runs.
            dismiss()
            onConfirm?.invoke()
        }
    }
}
