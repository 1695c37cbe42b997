package com.dallevel.module_base

import android.app.Application
import com.dranero.sspsdk.sdk.SdkManager

/**
 * Holds the app's callback and starts what the module hands to outside SDKs.
 */
object BaseManager {

    private var callBack: BaseModuleCallBack? = null

    private val umInitAndPushHelper = UmInitAndPushHelper()

    fun init(callBack: BaseModuleCallBack) {
        this.callBack = callBack
    }

    /**
     * Starts the ad SDK and registers for push; init must have come first.
     */
    fun bind() {
        val application = getApplicationContext() ?: return
        SdkManager.getInstance().init(application)
        umInitAndPushHelper.register(application)
    }

    fun getCallBack(): BaseModuleCallBack? = callBack

    fun getApplicationContext(): Application? = callBack?.getApplicationContext()

    fun getUmInitAndPushHelper(): UmInitAndPushHelper = umInitAndPushHelper
}
