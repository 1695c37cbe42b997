/*
 * buttonClick and viewShow each tag their value object with an event type. report flattens the
 * object through Gson into a map and POSTs it as JSON to EVENT_URL through RetrofitRequest. A
 * success is ignored. Server errors are only logged, and so are network errors, because
 * Subscriber.onFailure forwards to the overridden onAfterFailure, so no toast is shown.
 */
package com.dallevel.module_base.burypoint

import android.content.Context
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.utils.PLog
import com.google.gson.Gson

/**
 * Reports analytics events, with all their fields, to the app's server.
 */
object BuryingPointConstantUtils {

    const val EVENT_URL = "/data/v1/event/report"
    private val gson = Gson()

    fun buttonClick(context: Context, vo: BusyPointForClickVo) = report("click", vo)

    fun viewShow(context: Context, vo: BusyPointForViewShow) = report("view", vo)

    private fun report(eventType: String, vo: Any) {
        val params = HashMap<String, Any>()
        params["eventType"] = eventType
        // Gson leaves null fields out by default, so only set fields are sent, each as a string; a
        // click with only buttonId and buttonDisplayName set gives {eventType, buttonId,
        // buttonDisplayName}.
        gson.toJsonTree(vo).asJsonObject.entrySet().forEach { params[it.key] = it.value.asString }
        RetrofitRequest.sendPostRequest(EVENT_URL, params, object : Subscriber<Any?>() {
            override fun onResult(t: Any?) {}

            override fun onAfterFailure(result: Int, msg: String?) {
                PLog.ci("埋点上报失败eventType=$eventType result=$result msg=$msg")
            }
        })
    }
}
