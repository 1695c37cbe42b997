/*
 * Each loadAd call makes its own ad request. Its listener swaps the rendered view into the
 * container and removes the view when the ad is closed. It reports a render success or failure to
 * the one callback that all calls on this object share.
 */
package com.dallevel.module_base.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.dranero.sspsdk.ads.SdkNativeExpressAd;
import com.dranero.sspsdk.ads.view.EAdNativeExpressView;
import com.dranero.sspsdk.callback.EAdNativeExpressListener;

/**
 * Loads one native express ad of a width and puts it into a container once it has rendered. The
 * result comes later on the main thread, never inside loadAd.
 */
public class SimpleGetSdkNativeExpressAdUtils {
    /**
     * Read only when a render succeeds or fails, so whatever callback is set at that moment is the
     * one called; when it is null, no report is made.
     */
    private AdCallBack adCallBack;

    public void loadAd(Activity activity, String adId, int width, final ViewGroup container) {
        new SdkNativeExpressAd(activity, adId, width).loadAd(new EAdNativeExpressListener() {
            @Override
            public void onADClicked(EAdNativeExpressView view) {
            }

            @Override
            public void onADClosed(EAdNativeExpressView view) {
                container.removeView(view);
            }

            @Override
            public void onRenderSuccess(EAdNativeExpressView view) {
                // Clears the container first so that a repeated load leaves only the newest ad
                // view in it.
                container.removeAllViews();
                container.addView(view);
                if (adCallBack != null) {
                    adCallBack.adOk(view);
                }
            }

            @Override
            public void onRenderFail(EAdNativeExpressView view) {
                PLog.ci("信息流广告渲染失败error=" + view.getRenderFailStr());
                if (adCallBack != null) {
                    adCallBack.noAd();
                }
            }

            @Override
            public void onADExposure(EAdNativeExpressView view) {
            }
        });
    }

    public void setAdCallBack(AdCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }

    public interface AdCallBack {
        void noAd();

        void adOk(EAdNativeExpressView view);
    }
}
