/*
 * Stores the current user as Gson JSON under one preferences key and parses it again on each
 * getUserInfo call. getToken falls back to an empty string when no user is stored. initUser uses a
 * stored user if one exists; otherwise it posts the device id to the tourist endpoint and saves
 * the returned user before telling the listener.
 */
package com.telrador.garden.login

import com.dallevel.module_base.BaseManager
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.utils.MultiChannelSharedUtil
import com.google.gson.Gson
import com.ishumei.smantifraud.SmAntiFraud
import com.telrador.garden.api.ApiService
import com.telrador.garden.login.ui.login.vo.UserVo

/**
 * The stored user (JSON in shared preferences) and its start.
 */
object UserManager {

    private const val KEY_USER = "key_user_info"
    private val gson = Gson()

    fun getUserInfo(): UserVo? {
        // Without an application context no user can be read, so the answer is null.
        val context = BaseManager.getApplicationContext() ?: return null
        val json = MultiChannelSharedUtil.getParam(context, KEY_USER, "") as String
        // An empty string means no user; this also covers a missing key, whose default is empty.
        return if (json.isEmpty()) null else gson.fromJson(json, UserVo::class.java)
    }

    fun getToken(): String = getUserInfo()?.token ?: ""

    fun saveUser(user: UserVo) {
        MultiChannelSharedUtil.setParam(BaseManager.getApplicationContext(), KEY_USER, gson.toJson(user))
    }

    /**
     * A stored user starts locally; without one a tourist is logged in with the device id.
     */
    fun initUser(listener: OnUserInitListener) {
        if (getUserInfo() != null) {
            listener.onInitLocalSuccess()
            return
        }
        val params = HashMap<String, Any>()
        params["deviceId"] = SmAntiFraud.getDeviceId()
        RetrofitRequest.sendPostRequest(ApiService.postTourists, params, object : Subscriber<UserVo>() {
            override fun onResult(t: UserVo?) {
                // A null body counts as a failure, so nothing is saved and a later initUser will
                // ask the server again.
                if (t == null) {
                    listener.onInitFailed()
                } else {
                    saveUser(t)
                    listener.onInitRemoteSuccess()
                }
            }

            override fun onAfterFailure(result: Int, msg: String?) {
                listener.onInitFailed()
            }
        })
    }
}
