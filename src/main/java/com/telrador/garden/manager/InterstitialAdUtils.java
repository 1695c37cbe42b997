/*
 * Each call creates a new interstitial for the place id that AppAdManger looks up, and shows it on
 * the given activity once its data loads. A load failure is only logged, and closing the ad
 * destroys it.
 */
package com.telrador.garden.manager;

import android.app.Activity;

import com.dallevel.module_base.manager.ad.AppAdManger;
import com.dallevel.module_base.manager.ad.AppAdService;
import com.dallevel.module_base.utils.PLog;
import com.dranero.sspsdk.ads.SdkInterstitialAd;
import com.dranero.sspsdk.bean.AdNativeInfoBean;
import com.dranero.sspsdk.callback.AdListener;

import java.util.List;

public class InterstitialAdUtils {

    /**
     * Loads an interstitial of the interstitial place and shows it once loaded.
     */
    public static void showInterstitialAd(final Activity activity) {
        String adId = AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getGY_INTERSTITIAL_AD());
        final SdkInterstitialAd ad = new SdkInterstitialAd(activity, adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onDataLoadSuccess(List<AdNativeInfoBean> adNativeInfoList) {
                // The activity may be finishing by the time the data arrives; then the ad is not
                // shown.
                if (!activity.isFinishing()) {
                    ad.showAd(activity);
                }
            }

            @Override
            public void onDataLoadAdFailed(int index, String msg) {
                PLog.ci("插屏广告加载失败error=" + msg);
            }

            @Override
            public void onAdViewShow() {
            }

            @Override
            public void onAdViewClick() {
            }

            @Override
            public void onAdClose() {
                // Destroys the ad on close, since each call makes a new one and this one is not
                // used again.
                ad.destroyAd();
            }
        });
        ad.loadAd();
    }
}
