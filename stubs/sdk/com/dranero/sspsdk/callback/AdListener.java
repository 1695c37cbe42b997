package com.dranero.sspsdk.callback;

import com.dranero.sspsdk.bean.AdNativeInfoBean;

import java.util.List;

/** Stand-in for the ad SDK's full-screen and interstitial ad callbacks. */
public interface AdListener {
    void onDataLoadSuccess(List<AdNativeInfoBean> adNativeInfoList);

    void onDataLoadAdFailed(int index, String msg);

    void onAdViewShow();

    void onAdViewClick();

    void onAdClose();
}
