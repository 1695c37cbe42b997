/*
 * A ViewModel that sends three GET requests through RetrofitRequest. The task-reward and
 * energy-withdrawal results reach observers through two LiveData fields, which they get from the
 * matching getter functions. The task list result goes to a callback instead. The LiveData fields
 * are filled with postValue, which hands each value to the main thread, so the request callbacks
 * can run on any thread.
 */
package com.telrador.garden.ui.task

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dallevel.module_base.BaseManager
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.utils.LocationUtil
import com.scallion.journeyalbum.model.api.ApiException
import com.telrador.garden.ui.task.vo.BenefitsRewardVo
import com.telrador.garden.ui.task.vo.OneDayBenefitsObjVo

class TaskListModel : ViewModel() {

    /**
     * Created lazily on first use by the getter or by postTaskReward. Observers get no signal that
     * tells an empty reply apart from a failed request: both arrive as null.
     */
    private val taskRewardData by lazy {
        MutableLiveData<BenefitsRewardVo?>()
    }

    private val taskRewardTiXianData by lazy {
        MutableLiveData<String?>()
    }

    fun  taskRewardData() : MutableLiveData<BenefitsRewardVo?> {
        return taskRewardData
    }

    /**
     * 领取任务奖励
     */
    fun postTaskReward(taskId : String) {
        val params = HashMap<String, Any>()
        params["taskId"] = taskId
        RetrofitRequest.sendGetRequest("/caiyuan/welfare/get/taskReward", params, object : Subscriber<BenefitsRewardVo>() {
            override fun onResult(t: BenefitsRewardVo?) {
                // Both branches post t unchanged, so a null result and a failure look the same to
                // observers.
                if(t != null){
                    taskRewardData.postValue(t)
                }else{
                    taskRewardData.postValue(null)
                }
            }
            override fun onAfterFailure(result: Int, msg: String?) {
                taskRewardData.postValue(null)
            }
        })
    }

    fun  taskRewardTiXianData() : MutableLiveData<String?> {
        return taskRewardTiXianData
    }

    /**
     * 体力值提现，失败时回传 "错误码,错误信息"
     */
    fun postTaskTiXianReward() {
        // The map stays empty, so the withdrawal request carries no query parameters.
        val params = HashMap<String, Any>()
        RetrofitRequest.sendGetRequest("/caiyuan/welfare/energy/withdraw", params, object : Subscriber<String>() {
            override fun onResult(t: String?) {
                if(t != null){
                    taskRewardTiXianData.postValue(t)
                }else{
                    taskRewardTiXianData.postValue(null)
                }
            }
            override fun onAfterFailure(result: Int, msg: String?) {
                // Failures are posted as "code,msg" into the same LiveData that carries success
                // strings, so observers must tell them apart by content. For example, result 500
                // with msg "busy" posts "500,busy", and a null msg posts "500,null".
                taskRewardTiXianData.postValue(result.toString() + "," + msg)
            }
        })
    }

    /**
     * 获取任务列表
     */
    fun getTaskList(call: (data: OneDayBenefitsObjVo?, e: ApiException?) -> Unit){

        val hashMap = HashMap<String, Any>()
        //定位信息
        LocationUtil.getInstance(BaseManager.getApplicationContext() as Context).getLocation()?.let {
            it["longitude"]?.let { longitude -> hashMap.put("longitude", longitude) }
            it["latitude"]?.let { latitude -> hashMap.put("latitude", latitude) }
        }
        RetrofitRequest.sendGetRequest("/caiyuan/welfare/task/list", hashMap, object : Subscriber<OneDayBenefitsObjVo>() {
            override fun onResult(t: OneDayBenefitsObjVo?) {
                call(t, null)
            }
            // Only onFailure is overridden here, so the callback gets a null item plus an
            // ApiException that wraps the throwable.
            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                call(null, ApiException(t));
            }
        })
    }
}
