/*
 * The button starts Umeng's WeChat profile request. On completion, if the activity is still open,
 * the profile map is posted unchanged as the login parameters. A non-null user from the server is
 * saved through UserManager, then the activity finishes with RESULT_OK for the caller.
 * Authorisation errors and cancels only show a toast.
 */
package com.telrador.garden.login.ui.login

import android.os.Bundle
import android.widget.Button
import com.dallevel.module_base.base.BaseActivity
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.utils.ToastUtils
import com.telrador.garden.R
import com.telrador.garden.api.ApiService
import com.telrador.garden.login.UserManager
import com.telrador.garden.login.ui.login.vo.UserVo
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * WeChat sign-in: authorises with WeChat, logs in with the profile and keeps the user.
 */
class LoginWxActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_wx)
        initTitleBar()
        initListener()
        loadData()
    }

    override fun initListener() {
        findViewById<Button>(R.id.btn_wx_login).setOnClickListener { authorize() }
    }

    override fun loadData() {}

    private fun authorize() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // The profile may arrive after the user has left; a finishing activity starts no
                // login.
                if (!isFinishing) login(data)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                ToastUtils.show("授权失败")
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                ToastUtils.show("授权取消")
            }
        })
    }

    private fun login(wxInfo: Map<String, String>) {
        // The map is copied into a HashMap<String, Any> because the request takes that type; the
        // keys are the ones WeChat returned.
        RetrofitRequest.sendPostRequest(ApiService.postLoginWithWx, HashMap<String, Any>(wxInfo), object : Subscriber<UserVo>() {
            override fun onResult(t: UserVo?) {
                if (t == null) {
                    ToastUtils.show("登录失败")
                    return
                }
                UserManager.saveUser(t)
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        })
    }
}
