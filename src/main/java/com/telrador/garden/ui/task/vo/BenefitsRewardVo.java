package com.telrador.garden.ui.task.vo;

/**
 * A claimed task reward: the energy total after the claim and the reward.
 */
public class BenefitsRewardVo {
    public int energyNum;
    public int rewardNum;
}
