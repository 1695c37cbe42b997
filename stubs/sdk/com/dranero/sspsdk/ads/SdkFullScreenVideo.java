package com.dranero.sspsdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dranero.sspsdk.bean.AdNativeInfoBean;
import com.dranero.sspsdk.callback.AdListener;
import com.dranero.sspsdk.sdk.SdkManager;

import java.util.Collections;

/**
 * Stand-in for the ad SDK's full-screen video. loadAd answers later on the main thread with the
 * ad (onDataLoadSuccess) or, for an empty id, onDataLoadAdFailed. showAd "plays" it at once: view
 * shown, then closed.
 */
public class SdkFullScreenVideo {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adId;
    private AdListener listener;
    private boolean destroyed;

    public SdkFullScreenVideo(Activity activity, String adId, Object options) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            AdNativeInfoBean ad = SdkManager.getInstance().fill(adId);
            if (ad == null) {
                listener.onDataLoadAdFailed(-1, "no ad for place '" + adId + "'");
            } else {
                listener.onDataLoadSuccess(Collections.singletonList(ad));
            }
        });
    }

    public void showAd(Activity activity) {
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdViewShow();
            }
            if (!destroyed && listener != null) {
                listener.onAdClose();
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
