package com.dallevel.module_base.utils;

import android.app.Activity;

import com.dallevel.module_base.manager.ad.AppAdManger;
import com.dallevel.module_base.manager.ad.AppAdService;
import com.dallevel.module_base.third.listener.abs.AbsRewardAdListener;
import com.dranero.sspsdk.ads.SdkRewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reward video ads of the reward video place loaded ahead, oldest first. Each one consumed is
 * replaced by loading the next.
 */
public class RewardVideoAdListManager {
    private static final RewardVideoAdListManager INSTANCE = new RewardVideoAdListManager();
    private final Deque<SdkRewardVideoAd> loaded = new ArrayDeque<>();
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static RewardVideoAdListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts loading one reward video ahead with this activity.
     */
    public void preloadAd(Activity activity) {
        activityRef = new WeakReference<>(activity);
        String adId = AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getGY_REWARD_VIDEO_AD());
        if (StringUtils.isEmpty(adId)) {
            return;
        }
        final SdkRewardVideoAd ad = new SdkRewardVideoAd(activity, adId);
        ad.setRewardAdListener(new AbsRewardAdListener() {
            @Override
            public void onAdLoad() {
                synchronized (loaded) {
                    loaded.addLast(ad);
                }
            }
        });
        ad.loadAd();
    }

    /**
     * The oldest loaded ad, or null when none is ready.
     */
    public SdkRewardVideoAd consumeAd() {
        SdkRewardVideoAd ad;
        synchronized (loaded) {
            ad = loaded.pollFirst();
        }
        Activity activity = activityRef.get();
        if (ad != null && activity != null && !activity.isFinishing()) {
            preloadAd(activity);
        }
        return ad;
    }
}
