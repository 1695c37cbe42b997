/*
 * Each callback implemented here does nothing, so a subclass can override only, say,
 * onRewardVerify and onAdClose. Events it does not override are silently dropped.
 */
package com.dallevel.module_base.third.listener.abs;

import com.dranero.sspsdk.callback.RewardAdListener;

/**
 * The ad SDK's reward video listener with empty bodies, to override what is needed.
 */
public abstract class AbsRewardAdListener implements RewardAdListener {
    @Override
    public void onAdLoad() {
    }

    @Override
    public void onCacheVideoFinish() {
    }

    @Override
    public void onAdViewShow(int curPlatform) {
    }

    @Override
    public void onAdViewClick() {
    }

    @Override
    public void onRewardVerify(boolean isReward, int amount, String name) {
    }

    @Override
    public void onDownloadActive() {
    }

    @Override
    public void onDownloadPaused() {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public void onInstall() {
    }

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    @Override
    public void onAdError(int errorCode, String errorMsg) {
    }

    @Override
    public void onAdClose() {
    }
}
