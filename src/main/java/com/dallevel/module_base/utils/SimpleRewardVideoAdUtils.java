/*
 * Shows a rewarded video ad for an activity and reports the outcome to an OnGetRewardListener as
 * three flags: closed, reward verified and error. It uses a preloaded ad from
 * RewardVideoAdListManager when that returns one; otherwise it loads one on the spot behind a
 * progress dialog. load first checks a cooldown with playVideoAdRemainSpace, which compares the
 * time stored under VIDEO_AD_PLAY_SPACE with the configured spacing, and each close stores a new
 * time. The three flags are static, shared by every call, and reset only when a load passes the
 * cooldown. Most SDK callbacks also post numbers on the RxBus and record a tracking event tagged
 * with describe and the activity's class.
 */
package com.dallevel.module_base.utils;

import android.app.Activity;

import com.dallevel.module_base.BaseManager;
import com.dallevel.module_base.burypoint.BuryingPointConstantUtils;
import com.dallevel.module_base.burypoint.BusyPointButtonViewQuery;
import com.dallevel.module_base.burypoint.BusyPointForViewShow;
import com.dallevel.module_base.dialog.ShowProgressDialog;
import com.dallevel.module_base.dialog.loading.CustomProgressDialog;
import com.dallevel.module_base.manager.AppConfigManager;
import com.dallevel.module_base.third.listener.abs.AbsRewardAdListener;
import com.dallevel.module_base.third.listener.abs.OnGetRewardListener;
import com.eightbitlab.rxbus.Bus;
import com.dranero.sspsdk.ads.SdkRewardVideoAd;
import com.dranero.sspsdk.callback.RewardAdListener;

public class SimpleRewardVideoAdUtils {

    /**
     * Static, so these flags belong to no single call: a load started while an earlier ad is still
     * sending callbacks resets them, and both ads then read and write the same values.
     */
    private static boolean isAdRewardVerify = false;
    private static boolean isAdClose = false;
    private static boolean isAdError;

    /**
     * Preference key under which the close time of the last ad is stored, in milliseconds.
     */
    public static String VIDEO_AD_PLAY_SPACE = "videoAdPlaySpace";

    /**
     * describe is used only as the item id of the tracking events. adId is passed back to the
     * listener and, on the on-the-spot path, used to create the ad.
     */
    public static void load(final Activity activity, final String adId, final String describe, final OnGetRewardListener onGetRewardListener) {
        // A positive value is the number of seconds left before another ad may play. The user gets
        // a toast with that count, the listener gets all-false flags, and no ad is requested.
        int remain = playVideoAdRemainSpace();
        if (remain > 0) {
            ToastUtils.showCenterToastShort("不能频繁观看视频，请"+remain+"秒后继续");
            if (onGetRewardListener != null) {
                onGetRewardListener.getReward(adId, false, false, false);
            }
            return;
        }
        // The flags are reset before any callback of the new ad can fire, so values left over from
        // an earlier ad don't reach this one's listener calls.
        isAdRewardVerify = false;
        isAdClose = false;
        isAdError = false;
        ToastUtils.show("播放完广告可领取奖励");
        // 优先使用预加载的广告，没有则现场加载
        final SdkRewardVideoAd preloadedAd = RewardVideoAdListManager.getInstance().consumeAd();
        // In both branches the listener is called on verify, on close and on error, so a close or
        // an error that comes without a verify reaches it too.
        if (preloadedAd != null) {
            // The preloaded ad is shown right after this listener is set, so its load and cache
            // callbacks are left empty.
            preloadedAd.setRewardAdListener(new RewardAdListener() {
                @Override
                public void onAdLoad() {
                }

                @Override
                public void onCacheVideoFinish() {
                }

                @Override
                public void onAdViewShow(int curPlatform) {
                    // Posts 105 when the ad appears; close and error post 106.
                    Bus.INSTANCE.send(105);
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewShow, activity.getClass());
                    ev.setItemId(describe);
                    ev.setItemName("onAdViewShow: curPlatform = "+curPlatform);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onAdViewClick() {
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewClick, activity.getClass());
                    ev.setItemId(describe);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onRewardVerify(boolean isReward, int amount, String name) {
                    isAdRewardVerify = true;
                    if (onGetRewardListener != null) {
                        // The listener gets the flags as they stand now. If verify comes before
                        // close, isAdClose is still false here, and the listener is called again
                        // with it true on close.
                        onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, isAdError);
                    }
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onRewardVerify, activity.getClass());
                    ev.setItemId(describe);
                    ev.setItemName("onRewardVerify:" + isReward + "_" + amount + "_" + name);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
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

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    // On this path an error sends no tracking event and no toast. The ad is
                    // destroyed after the listener and the bus are told.
                    isAdError = true;
                    if (onGetRewardListener != null) {
                        onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, isAdError);
                    }
                    Bus.INSTANCE.send(106);
                    preloadedAd.destroyAd();
                }

                @Override
                public void onAdClose() {
                    // The cooldown timestamp is written on close, in both branches.
                    MultiChannelSharedUtil.setParam(BaseManager.INSTANCE.getApplicationContext(), VIDEO_AD_PLAY_SPACE, System.currentTimeMillis());
                    isAdClose = true;
                    if (onGetRewardListener != null) {
                        onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, isAdError);
                    }
                    // The ad is destroyed only after the listener has been called with the final
                    // flags.
                    preloadedAd.destroyAd();
                    Bus.INSTANCE.send(106);
                    // 6 is posted only on close, after 106.
                    Bus.INSTANCE.send(6);
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdClose, activity.getClass());
                    ev.setItemId(describe);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }
            });
            preloadedAd.show(activity);
        } else {
            // The dialog stays up while the ad loads. Load, close, error and verify each dismiss
            // it, so any of them can end the wait.
            final CustomProgressDialog loadDialog = ShowProgressDialog.showProgressDialog(activity, "正在加载", true);
            final SdkRewardVideoAd rewardVideoAd = new SdkRewardVideoAd(activity, adId);
            rewardVideoAd.setRewardAdListener(new AbsRewardAdListener() {

                @Override
                public void onCacheVideoFinish() {
                    super.onCacheVideoFinish();
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onCacheVideoFinish, activity.getClass());
                    ev.setItemId(describe);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onAdLoad() {
                    ShowProgressDialog.dismissProgressDialog(loadDialog);
                    // The ad is shown only once loading has finished, from inside this callback.
                    rewardVideoAd.show(activity);
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdLoad, activity.getClass());
                    ev.setItemId(describe);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onAdClose() {
                    MultiChannelSharedUtil.setParam(BaseManager.INSTANCE.getApplicationContext(), VIDEO_AD_PLAY_SPACE, System.currentTimeMillis());
                    isAdClose = true;
                    if (onGetRewardListener != null) {
                        onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, isAdError);
                    }
                    ShowProgressDialog.dismissProgressDialog(loadDialog);
                    rewardVideoAd.destroyAd();
                    Bus.INSTANCE.send(106);
                    Bus.INSTANCE.send(6);
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdClose, activity.getClass());
                    ev.setItemId(describe);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    // The dialog goes first so a load failure doesn't leave it on screen. The
                    // listener is then called with isAdError true, and the user sees a failure
                    // toast.
                    ShowProgressDialog.dismissProgressDialog(loadDialog);
                    isAdError = true;
                    if (onGetRewardListener != null) {
                        onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, isAdError);
                    }
                    Bus.INSTANCE.send(106);
                    rewardVideoAd.destroyAd();
                    ToastUtils.show("广告加载失败，稍后再试");
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdError, activity.getClass());
                    ev.setItemId(describe);
                    ev.setItemName("error:"+errorCode+"_"+errorMsg);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onRewardVerify(boolean isReward, int amount, String name) {
                    isAdRewardVerify = true;
                    if (onGetRewardListener != null) {
                        onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, isAdError);
                    }
                    ShowProgressDialog.dismissProgressDialog(loadDialog);
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onRewardVerify, activity.getClass());
                    ev.setItemId(describe);
                    ev.setItemName("onRewardVerify:" + isReward + "_" + amount + "_" + name);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onAdViewClick() {
                    super.onAdViewClick();
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewClick, activity.getClass());
                    ev.setItemId(describe);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }

                @Override
                public void onAdViewShow(int curPlatform) {
                    super.onAdViewShow(curPlatform);
                    Bus.INSTANCE.send(105);
                    BusyPointForViewShow ev = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewShow, activity.getClass());
                    ev.setItemId(describe);
                    ev.setItemName("onAdViewShow: curPlatform = "+curPlatform);
                    BuryingPointConstantUtils.INSTANCE.viewShow(activity, ev);
                }
            });
            // Starts the load; everything after this point happens in the callbacks above.
            rewardVideoAd.loadAd();
        }
    }

    /**
     * Remaining seconds = configured spacing - whole seconds since the stored close time. For
     * example, a spacing of 30 with the last close 12.9 s ago gives 30 - 12 = 18, because the
     * division drops the fraction. A result of zero or below lets load proceed.
     */
    public static int playVideoAdRemainSpace() {
        // 0L is the default when no close time is stored yet. The cast expects the stored value to
        // be a Long.
        long sysTime = (long) MultiChannelSharedUtil.getParam(BaseManager.INSTANCE.getApplicationContext(),VIDEO_AD_PLAY_SPACE, 0L);
        int intervalTime = (int) ((System.currentTimeMillis()-sysTime)/1000);
        int videoAdPlaySpaceTime = AppConfigManager.INSTANCE.getVideoAdPlaySpaceTime();
        return videoAdPlaySpaceTime-intervalTime;
    }
}
