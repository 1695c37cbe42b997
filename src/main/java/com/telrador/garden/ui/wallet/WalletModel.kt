/*
 * Each request method sends its call and posts a non-null result into its own LiveData, so
 * walletInfo, withdrawResult and withdrawResultForPay each carry one kind of answer. poster builds
 * the shared Subscriber, and it uses postValue, so results may arrive from any thread.
 */
package com.telrador.garden.ui.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.telrador.garden.api.ApiService
import com.telrador.garden.ui.wallet.vo.WalletAccountVo
import com.telrador.garden.ui.wallet.vo.WithdrawResultVo

/**
 * The wallet's account and its withdraws; a failure shows the server's message.
 */
class WalletModel : ViewModel() {

    val walletInfo = MutableLiveData<WalletAccountVo>()
    val withdrawResult = MutableLiveData<WithdrawResultVo>()
    val withdrawResultForPay = MutableLiveData<WithdrawResultVo>()

    fun loadWalletInfo() {
        RetrofitRequest.sendGetRequest(ApiService.WITHDRAW_ACCOUNT_INFO, HashMap(), poster(walletInfo))
    }

    fun withdrawMoneyFree(id: Int) {
        RetrofitRequest.sendPostRequest(ApiService.WITHDRAW_FREE, mapOf("id" to id), poster(withdrawResult))
    }

    fun withdrawMoneyNeedPay(id: Int) {
        RetrofitRequest.sendPostRequest(ApiService.WITHDRAW_NEED_PAY, mapOf("id" to id), poster(withdrawResultForPay))
    }

    private inline fun <reified T> poster(data: MutableLiveData<T>) = object : Subscriber<T>() {
        override fun onResult(t: T?) {
            // A null result posts nothing, so observers keep their last value.
            t?.let { data.postValue(it) }
        }
    }
}
