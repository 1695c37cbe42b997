package com.dranero.sspsdk.callback;

/** Stand-in for the ad SDK's reward video callbacks. */
public interface RewardAdListener {
    void onAdLoad();

    void onCacheVideoFinish();

    void onAdViewShow(int curPlatform);

    void onAdViewClick();

    void onRewardVerify(boolean isReward, int amount, String name);

    void onDownloadActive();

    void onDownloadPaused();

    void onDownloadFailed();

    void onInstall();

    void onAdError(int errorCode, String errorMsg);

    void onAdClose();
}
