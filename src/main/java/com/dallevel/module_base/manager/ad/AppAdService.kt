package com.dallevel.module_base.manager.ad

/**
 * The ad positions the app uses; AppAdManger maps each to its ad place id.
 */
object AppAdService {
    /** 奖励弹窗信息流 */
    val GY_NATIVE_CUSTOM_AD = "gy_native_custom_ad"

    /** 激励视频 */
    val GY_REWARD_VIDEO_AD = "gy_reward_video_ad"

    /** 游戏页图标广告 */
    val GY_ICON_AD = "gy_icon_ad"

    /** 插屏 */
    val GY_INTERSTITIAL_AD = "gy_interstitial_ad"
}
