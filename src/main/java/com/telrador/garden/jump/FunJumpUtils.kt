package com.telrador.garden.jump

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.telrador.garden.login.UserManager
import com.telrador.garden.login.ui.login.LoginWxActivity
import com.telrador.garden.ui.mine.UserActivity
import com.telrador.garden.ui.task.TaskListActivity
import com.telrador.garden.ui.wallet.WalletForwardActivity

/**
 * Opens the page of a JumpConstants link; Login=1 sends a user who is not logged in to log in
 * first. An unknown link opens nothing.
 */
class FunJumpUtils {

    companion object {
        private val pages = mapOf(
            "task_list" to TaskListActivity::class.java,
            "user_center" to UserActivity::class.java,
            "wallet_forward" to WalletForwardActivity::class.java
        )

        fun jumpActivity(activity: Activity, url: String?) {
            val uri = Uri.parse(url ?: return)
            val page = pages[uri.host] ?: return
            val mustLogin = uri.getQueryParameter("Login") == "1"
            val target = if (mustLogin && UserManager.getUserInfo()?.isLogin != true) LoginWxActivity::class.java else page
            activity.startActivity(Intent(activity, target))
        }
    }
}
