package com.dallevel.module_base.third.listener.abs;

public interface OnGetRewardListener {

    /**
     * The outcome of one reward video: closed, reward verified, error.
     */
    void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError);
}
