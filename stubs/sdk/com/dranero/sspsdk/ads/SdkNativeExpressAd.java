package com.dranero.sspsdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dranero.adcommon.ads.info.AdLayoutType;
import com.dranero.adcommon.bean.AdPlaceConfigBean;
import com.dranero.sspsdk.ads.view.EAdNativeExpressView;
import com.dranero.sspsdk.bean.AdNativeInfoBean;
import com.dranero.sspsdk.callback.EAdNativeExpressListener;
import com.dranero.sspsdk.sdk.SdkManager;

/**
 * Stand-in for the ad SDK's native express ad request of a width. loadAd answers later on the
 * main thread: a place id gives an EAdNativeExpressView that renders itself and reports to the
 * listener (onRenderSuccess once its image loaded); an empty one reports onRenderFail.
 */
public class SdkNativeExpressAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adId;
    private final int width;

    public SdkNativeExpressAd(Context context, String adId, int width) {
        this.context = context;
        this.adId = adId;
        this.width = width;
    }

    public void loadAd(final EAdNativeExpressListener listener) {
        mainHandler.post(() -> {
            AdNativeInfoBean ad = SdkManager.getInstance().fill(adId);
            EAdNativeExpressView view = new EAdNativeExpressView(context, adId, ad,
                    new AdPlaceConfigBean(AdLayoutType.ONE_IMAGE, 1, 0f), listener);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (ad == null) {
                view.setRenderFailStr("no ad for place '" + adId + "'");
                listener.onRenderFail(view);
            } else {
                view.render();
            }
        });
    }
}
