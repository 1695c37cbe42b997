package com.dranero.sspsdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dranero.sspsdk.callback.RewardAdListener;
import com.dranero.sspsdk.sdk.SdkManager;

/**
 * Stand-in for the ad SDK's reward video. loadAd answers later on the main thread: a place id
 * loads (onAdLoad, onCacheVideoFinish), an empty one fails (onAdError). A shown video "plays" at
 * once: view shown, reward verified, closed.
 */
public class SdkRewardVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adId;
    private RewardAdListener listener;
    private boolean destroyed;

    public SdkRewardVideoAd(Activity activity, String adId) {
        this.adId = adId;
    }

    public void setRewardAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (SdkManager.getInstance().fill(adId) == null) {
                listener.onAdError(-1, "no ad for place '" + adId + "'");
            } else {
                listener.onAdLoad();
                listener.onCacheVideoFinish();
            }
        });
    }

    public void show(Activity activity) {
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdViewShow(1);
            }
            if (!destroyed && listener != null) {
                listener.onRewardVerify(true, 1, "reward");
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
