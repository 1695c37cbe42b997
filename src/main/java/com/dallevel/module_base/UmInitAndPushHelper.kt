/*
 * Registration is asynchronous: BaseManager.bind calls register, the push SDK later hands the
 * token to onSuccess, and getDeviceToken returns "" until then or after a failure, which is only
 * logged.
 */
package com.dallevel.module_base

import android.content.Context
import com.dallevel.module_base.utils.PLog
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent

/**
 * Registers the device for push and keeps the device token it is given.
 */
class UmInitAndPushHelper {

    private var deviceToken = ""

    fun register(context: Context) {
        PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                // Qualified because the parameter of the same name shadows the field.
                this@UmInitAndPushHelper.deviceToken = deviceToken
            }

            override fun onFailure(code: String, message: String) {
                PLog.ci("推送注册失败code=$code message=$message")
            }
        })
    }

    fun getDeviceToken(context: Context): String = deviceToken
}
