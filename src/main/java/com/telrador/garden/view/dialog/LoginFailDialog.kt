/*
 * Builds a one-button dialog whose label and click result depend on type. For type 1 the button
 * reports code 1 to the callback given to setCallBack and then dismisses. Any other type only
 * dismisses.
 */
package com.telrador.garden.view.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import com.dallevel.module_base.listener.GameCallBack
import com.telrador.garden.R

/**
 * Shows msg. Type 1's button calls back 1 (go and authorise) and closes; type 2's only closes.
 */
class LoginFailDialog(activity: Activity, msg: String, type: Int) : Dialog(activity, R.style.CustomDialog) {

    private var callBack: GameCallBack? = null

    init {
        setContentView(R.layout.dialog_login_fail)
        findViewById<TextView>(R.id.tv_msg).text = msg
        val button = findViewById<Button>(R.id.btn_confirm)
        button.setText(if (type == 1) R.string.go_authorize else R.string.got_it)
        button.setOnClickListener {
            // callBack stays null until setCallBack is called, so a click before that only
            // dismisses.
            if (type == 1) callBack?.callBack(1)
            dismiss()
        }
    }

    fun setCallBack(callBack: GameCallBack) {
        this.callBack = callBack
    }
}
