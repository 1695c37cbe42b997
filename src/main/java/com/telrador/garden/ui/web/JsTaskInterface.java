/*
 * Connects a game page running in the WebView to the native app. Its @JavascriptInterface methods
 * let the page open native screens, read values such as tokens, signatures, device details and
 * location, record analytics events, and start ads or a reward dialog. Full-screen video ads take
 * one path: showFullScreenVideoAd shows a loading dialog and loads the ad, shows it once data
 * arrives, and its listener reports each stage back to the page through the notifyAd helpers.
 * Those helpers run a javascript: URL on the UI thread. The clickShowRewardTime, progressDialog
 * and sdkFullScreenVideo fields carry state between calls, and onDestroy dismisses or destroys
 * what they hold.
 */
package com.telrador.garden.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dallevel.module_base.BaseManager;
import com.dallevel.module_base.burypoint.BuryingPointConstantUtils;
import com.dallevel.module_base.burypoint.BusyPageQuery;
import com.dallevel.module_base.burypoint.BusyPointButtonViewQuery;
import com.dallevel.module_base.burypoint.BusyPointForClickVo;
import com.dallevel.module_base.burypoint.BusyPointForViewShow;
import com.dallevel.module_base.dialog.ShowProgressDialog;
import com.dallevel.module_base.dialog.loading.CustomProgressDialog;
import com.dallevel.module_base.manager.ad.AppAdManger;
import com.dallevel.module_base.retrofit.Des;
import com.dallevel.module_base.third.listener.umeng.ShareContentType;
import com.dallevel.module_base.third.listener.umeng.ShareContentVo;
import com.dallevel.module_base.ui.CommonWebViewActivity;
import com.dallevel.module_base.utils.AppExecutors;
import com.dallevel.module_base.utils.AppUtils;
import com.dallevel.module_base.utils.DeviceUtils;
import com.dallevel.module_base.utils.LocationUtil;
import com.dallevel.module_base.utils.MultiChannelSharedUtil;
import com.dallevel.module_base.utils.StringUtils;
import com.dallevel.module_base.utils.ToastUtils;
import com.dallevel.module_base.view.share.BottomShareDialog;
import com.duoyou.ad.web.DuoyouWebActivity;
import com.eightbitlab.rxbus.Bus;
import com.dranero.sspsdk.ads.SdkFullScreenVideo;
import com.dranero.sspsdk.ads.SdkRewardVideoAd;
import com.dranero.sspsdk.bean.AdNativeInfoBean;
import com.dranero.sspsdk.callback.AdListener;
import com.google.gson.Gson;
import com.ishumei.smantifraud.SmAntiFraud;
import com.tencent.smtt.sdk.WebView;
import com.telrador.garden.GameApplication;
import com.telrador.garden.invite.InviteActivity;
import com.telrador.garden.jump.FunJumpUtils;
import com.telrador.garden.login.UserManager;
import com.telrador.garden.login.ui.login.LoginWxActivity;
import com.telrador.garden.manager.InterstitialAdUtils;
import com.telrador.garden.ui.clock.ClockInActivity;
import com.telrador.garden.ui.fruit.FruitActivity;
import com.telrador.garden.ui.mine.UserActivity;
import com.telrador.garden.ui.splash.GameActivity;
import com.telrador.garden.ui.task.TaskListActivity;
import com.telrador.garden.ui.wallet.WalletForwardActivity;
import com.telrador.garden.view.reward.NormalRewardDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsTaskInterface {
    private static final String TAG = "EmarAdLog_JsTaskInterface";
    /**
     * Target of the javascript: callbacks; each loadUrl below checks it for null first, so a null
     * WebView only means the page is not told.
     */
    WebView webView;
    /**
     * Context for every screen, dialog and toast this bridge opens, and the source of the page
     * class used in analytics events.
     */
    GameActivity activity;

    private SdkRewardVideoAd sdkRewardVideoAd132;
    private String rewardAdAdId132;
    private AtomicBoolean isCanLoadRewardAd132 = new AtomicBoolean(true);
    private int rewardAdStatus132;
    protected AtomicBoolean isReportClickMark3 = new AtomicBoolean(false);
    private CustomProgressDialog rewardAdProgressDialog132;
    /**
     * 弹窗是否dismish过
     */
    private boolean isDismiss132 = false;
    private AtomicBoolean isStartShow = new AtomicBoolean(false);

    /**
     * Both references are kept for the life of the bridge. Nothing here clears them, so the
     * hosting activity must call onDestroy to release the ad objects created through it.
     */
    public JsTaskInterface(GameActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public String getEncryValue2() {
        // Des.createSign() is turned into a JSON string with a new Gson each call, because a
        // bridge method can only hand plain strings back to the page.
        return new Gson().toJson(Des.createSign());
    }

    @JavascriptInterface
    public void goDuoyouH5() {
        activity.startActivity(new Intent(activity, DuoyouWebActivity.class));
    }

    @JavascriptInterface
    public void openH5InFullWeb(String url) {
        FullWebViewActivity.Companion.open(activity, url);
    }

    @JavascriptInterface
    public void openH5InWeb(String url, String title) {
        CommonWebViewActivity.Companion.open(activity, url, title);
    }

    @JavascriptInterface
    public void goInvite() {
        activity.startActivity(new Intent(activity, InviteActivity.class));
    }

    /**
     * 跳转到用户中心
     */
    @JavascriptInterface
    public void goUserCenter() {
        activity.startActivity(new Intent(activity, UserActivity.class));
    }

    /**
     * 跳转到签到页
     */
    @JavascriptInterface
    public void goClock() {
        activity.startActivity(new Intent(activity, ClockInActivity.class));
    }

    /**
     * 跳转到水果兑换
     */
    @JavascriptInterface
    public void goFruitExChange() {
        activity.startActivity(new Intent(activity, FruitActivity.class));
    }

    /**
     * 跳转到提现
     */
    @JavascriptInterface
    public void goWithdrawPage() {
        activity.startActivity(new Intent(activity, WalletForwardActivity.class));
    }

    /**
     * 跳转到金币补给站
     */
    @JavascriptInterface
    public void getGoldBenefit() {
        // Unlike its neighbours, this opens a dialog on the hosting GameActivity instead of
        // starting a separate screen.
        activity.openWaterSignDialog();
    }

    /**
     * 跳转到每日福利
     */
    @JavascriptInterface
    public void getDailyBenefit() {
        activity.startActivity(new Intent(activity, TaskListActivity.class));
    }

    /**
     * 完成新手引导流程
     */
    @JavascriptInterface
    public void guideFinished() {
        // The flag is stored per user id, so each account finishes the guide once; for user 42 the
        // key is key_guide_42 and it is set to true. getUserInfo() must return a user here, so
        // this only works after login.
        String sharedKey = "key_guide_" + UserManager.INSTANCE.getUserInfo().user_id;
        MultiChannelSharedUtil.setParam(activity, sharedKey, true);
    }

    /**
     * 跳转到登录
     */
    @JavascriptInterface
    public void goLoginActivity() {
        // Started for a result with GameActivity.REQUEST_LOGIN, so the game activity can react
        // when the login screen returns.
        activity.startActivityForResult(new Intent(activity, LoginWxActivity.class), GameActivity.REQUEST_LOGIN);
    }

    /**
     * 视图展示时调用
     *
     * @param viewId          视图元素ID
     * @param viewDisplayName 视图元素名称
     * @param itemId          项目id
     * @param itemName        项目名称
     */
    @JavascriptInterface
    public void viewShowEventAllParams(String viewId, String viewDisplayName, String itemId, String itemName) {
        // With no activity the event is dropped silently, because both the page class and the
        // context come from it.
        if (activity != null) {
            // The view id and display name go in as a two-element array together with the activity
            // class, which ties the event to the current page.
            BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.Companion.createBusyPointForViewShow(new String[]{viewId, viewDisplayName},
                    activity.getClass());
            busyPointForViewShow.setItemId(itemId);
            busyPointForViewShow.setItemName(itemName);
            BuryingPointConstantUtils.INSTANCE.viewShow(activity, busyPointForViewShow);
        }
    }

    /**
     * 按钮点击埋点
     */
    @JavascriptInterface
    public void buttonEventAllParams(String viewId, String viewDisplayName,
                                     String buttonId, String buttonDisplayName, String itemId, String itemName,
                                     String userLevelId, String userGold,
                                     String userVit, String userMoney,
                                     String userMarkId, String userMarkName,
                                     String userMark) {
        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.Companion.createBusyPointForClickVo();

        // The page field comes from the hosting activity's class, not from any argument, so every
        // click sent from this bridge is tagged with the game page. Unlike viewShowEventAllParams,
        // activity is not null-checked here.
        busyPointForClickVo.setEventPage(BusyPageQuery.INSTANCE.queryPage(activity.getClass()));
        busyPointForClickVo.setViewName(viewId);
        busyPointForClickVo.setViewDisplayName(viewDisplayName);
        busyPointForClickVo.setButtonId(buttonId);
        busyPointForClickVo.setButtonDisplayName(buttonDisplayName);
        busyPointForClickVo.setItemId(itemId);
        busyPointForClickVo.setItemName(itemName);

        busyPointForClickVo.setUserLevel(userLevelId);
        busyPointForClickVo.setUserGold(userGold);
        busyPointForClickVo.setUserVit(userVit);
        busyPointForClickVo.setUserMoney(userMoney);
        // The three userMark arguments fill the award type fields in order: id, name, then number.
        busyPointForClickVo.setAwardTypeId(userMarkId);
        busyPointForClickVo.setAwardTypeName(userMarkName);
        busyPointForClickVo.setAwardTypeNumber(userMark);
        BuryingPointConstantUtils.INSTANCE.buttonClick(activity,  busyPointForClickVo);
    }


    @JavascriptInterface
    public String getDeviceToken() {
        return BaseManager.INSTANCE.getUmInitAndPushHelper().getDeviceToken(activity);
    }

    /*** 跳转原生界面  */
    @JavascriptInterface
    public void toNativePage(String url) {
        // Mapping a url to a native screen is left entirely to FunJumpUtils.
        FunJumpUtils.Companion.jumpActivity(activity, url);
    }

    @JavascriptInterface
    public String getToken() {
        return UserManager.INSTANCE.getToken();
    }
    @JavascriptInterface
    public void shareBottomDialogH5(String title,String des, String h5Url,String iconUrl){
        // An empty image string makes shareBottomDialog take the web-page branch.
        shareBottomDialog(title, des,h5Url,iconUrl, "");
    }
    /*** 分享图片  */
    @JavascriptInterface
    public void shareBottomDialogImg(String image) {
        // Only the image matters, because shareBottomDialog checks image before the url.
        shareBottomDialog("", "","","", image);
    }

    /**
     * 分享弹窗，有图片时分享图片，否则分享网页
     */
    @JavascriptInterface
    public void shareBottomDialog(String title,String des, String h5Url,String iconUrl,String image) {

        // Image wins: if both image and h5Url are set, only the image is shared. If both are
        // empty, no dialog appears and the page gets no reply.
        if (!StringUtils.isEmpty(image)){
            BottomShareDialog bottomShareDialog = new BottomShareDialog(activity);
            ShareContentVo vo = new ShareContentVo();
            vo.setShareContentType(ShareContentType.IMAGE);
            vo.setImage(image);
            bottomShareDialog.setShareContentVo(vo);
            bottomShareDialog.show();
        }else if (!StringUtils.isEmpty(h5Url)){
            BottomShareDialog bottomShareDialog = new BottomShareDialog(activity);
            ShareContentVo vo = new ShareContentVo();
            vo.setShareContentType(ShareContentType.H5);
            vo.setH5Url(h5Url);
            vo.setTitle(title);
            vo.setDes(des);
            vo.setIconUrl(iconUrl);
            bottomShareDialog.setShareContentVo(vo);
            bottomShareDialog.show();
        }


    }


    @JavascriptInterface
    public String getEncryValue() {
        return  Des.getEncryValue();
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // Builds one flat JSON object. If a put throws, the catch only prints the trace, so the
        // keys added before the failure are still returned.
        JSONObject json = new JSONObject();
        try {
            /** 渠道名称 */
            json.put("appChannel", AppUtils.getAppChannel());
            /** 小版本号 */
            json.put("appVersion", DeviceUtils.getCurrentVersionCode(GameApplication.getApplication()));
            /** app大版本号 */
            json.put("appVersionName", DeviceUtils.getCurrentVersionName(GameApplication.getApplication()));
            /** 手机系统类型 */
            json.put("appPlatform", 1);
            /** 数美 */
            json.put("shumeiId", SmAntiFraud.getDeviceId());
            /** 友盟devicetoken */
            json.put("UMDeviceToken", BaseManager.INSTANCE.getUmInitAndPushHelper().getDeviceToken(activity));
            json.put("phoneImei", DeviceUtils.getDeviceIMEI(GameApplication.getApplication()));
            json.put("phoneId", DeviceUtils.getAndroidId(GameApplication.getApplication()));
            json.put("phoneMac", DeviceUtils.getMacCommon(GameApplication.getApplication()));
            // appCheatId carries the same anti-fraud device id already sent under the earlier key.
            json.put("appCheatId", SmAntiFraud.getDeviceId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*** 获取数美  */
    @JavascriptInterface
    public String getDeviceShuMeiId() {
        return   SmAntiFraud.getDeviceId();
    }
    //********************************************************************************************
    //*****************************************广告 begin *************************************
    //*********************************************************************************************
    private long clickShowRewardTime;
    private CustomProgressDialog progressDialog;
    private SdkFullScreenVideo sdkFullScreenVideo;

    @JavascriptInterface
    public String getAdIdValue(String position) {
        // A null or empty position returns an empty string without asking the ad manager.
        return !TextUtils.isEmpty(position) ? AppAdManger.Companion.getInstance().getAdPlaceId(position) : "";
    }
    /*** 播放看事件广告 */
    @JavascriptInterface
    public void showFullScreenVideoAd(String position, String jsonMap) {
        // With no position nothing is loaded. A toast is shown on the UI thread, but the page gets
        // no adFail callback, unlike a failed load.
        if (TextUtils.isEmpty(position)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCenterToastShort("广告加载失败");
                }
            });
            return;
        }
        // 2 秒内的重复点击忽略
        if (System.currentTimeMillis() - clickShowRewardTime < 2000L) {
            return;
        }
        clickShowRewardTime = System.currentTimeMillis();
        // The previous ad instance is destroyed before the field is replaced, so each new request
        // starts from a fresh SdkFullScreenVideo.
        if (sdkFullScreenVideo != null) {
            sdkFullScreenVideo.destroyAd();
        }
        // The dialog, ad creation and loading are posted to the main thread, because bridge calls
        // can arrive on another thread.
        AppExecutors.getInstance().executeInMainThread(new Runnable() {
            @Override
            public void run() {

                progressDialog = ShowProgressDialog.showProgressDialog(activity, "正在加载", false);
                sdkFullScreenVideo = new SdkFullScreenVideo(activity, position, null);
                sdkFullScreenVideo.setAdListener(new AdListener() {
                    @Override
                    public void onDataLoadSuccess(List<AdNativeInfoBean> adNativeInfoList) {
                        // The loading dialog is dismissed on both success and failure, so it does
                        // not stay on screen after the load ends.
                        if (progressDialog != null && progressDialog.isShowing()){
                            ShowProgressDialog.dismissProgressDialog(progressDialog);
                        }
                        //发送广告展示
                        sdkFullScreenVideo.showAd(activity);
                        //发送埋点
                        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdLoad    ,activity.getClass());
                        // The page's jsonMap becomes the item id of every stage event for this
                        // request, linking load, show, click and close events to one call.
                        busyPointForViewShow.setItemId(jsonMap);
                        busyPointForViewShow.setItemName("onDataLoadSuccess");
                        BuryingPointConstantUtils.INSTANCE.viewShow(activity,  busyPointForViewShow);
                    }

                    @Override
                    public void onDataLoadAdFailed(int index, String msg) {
                        if (progressDialog != null && progressDialog.isShowing()){
                            ShowProgressDialog.dismissProgressDialog(progressDialog);
                        }
                        // notifyAdFail shows its own toast and calls adFail on the page, so no
                        // separate message is needed here.
                        notifyAdFail(position);
                        //发送埋点
                        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdError    ,activity.getClass());
                        busyPointForViewShow.setItemId(jsonMap);
                        busyPointForViewShow.setItemName("onDataLoadAdFailed-->"+index+"-"+msg);
                        BuryingPointConstantUtils.INSTANCE.viewShow(activity,  busyPointForViewShow);
                    }


                    @Override
                    public void onAdViewShow() {
                        // notifyAdShow posts 105 on the bus before calling adShow on the page.
                        notifyAdShow(position);
                        //发送埋点
                        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewShow    ,activity.getClass());
                        busyPointForViewShow.setItemId(jsonMap);
                        busyPointForViewShow.setItemName("onAdViewShow");
                        BuryingPointConstantUtils.INSTANCE.viewShow(activity,  busyPointForViewShow);
                    }

                    @Override
                    public void onAdViewClick() {
                        notifyAdClick(position);
                        //发送埋点
                        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewClick    ,activity.getClass());
                        busyPointForViewShow.setItemId(jsonMap);
                        busyPointForViewShow.setItemName("onAdViewClick");
                        BuryingPointConstantUtils.INSTANCE.viewShow(activity,  busyPointForViewShow);
                    }

                    @Override
                    public void onAdClose() {
                        // notifyAdClose posts 106 on the bus and calls adClose on the page; this
                        // callback then posts 6 as well, so a full-screen close sends both values.
                        notifyAdClose(position);
                        //发送埋点
                        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdClose    ,activity.getClass());
                        busyPointForViewShow.setItemId(jsonMap);
                        busyPointForViewShow.setItemName("onAdClose");
                        BuryingPointConstantUtils.INSTANCE.viewShow(activity,  busyPointForViewShow);
                        Bus.INSTANCE.send(6);
                    }

                });
                //发送广告请求，收到广告后会自动展示
                sdkFullScreenVideo.loadAd();
            }
        });

    }


    /*** 直接通知网页广告关闭 */
    @JavascriptInterface
    public void showRewardAd(String position, String jsonMap) {
        // The page immediately receives adClose for the position, and the 106 bus event is posted,
        // exactly as after a real close.
        notifyAdClose(position);
    }

    /**
     * 关闭弹窗
     */
    private void progressDismiss() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:progressDismiss(" + rewardAdStatus132 + ")");
                }
            }
        });
    }

    /**
     * 广告播放
     */
    private void notifyAdShow(final String adId) {
        // Each notify helper hops to the UI thread, because loadUrl on the WebView is called from
        // SDK callbacks or bridge threads. The id is joined into the script text without quotes,
        // so the page function receives it as a JavaScript expression.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bus.INSTANCE.send(105);
                if (webView != null) {
                    webView.loadUrl("javascript:adShow(" + adId + ")");
                }
            }
        });
    }

    /**
     * 广告点击
     */
    private void notifyAdClick(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:adClick(" + adId + ")");
                }
            }
        });
    }

    /**
     * 广告关闭
     */
    private void notifyAdClose(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bus event is sent before the page is told, within the same UI-thread step.
                Bus.INSTANCE.send(106);
                if (webView != null) {
                    webView.loadUrl("javascript:adClose(" + adId + ")");
                }
            }
        });
    }

    /**
     * 广告播放完成
     */
    private void notifyAdPlayComplete(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bus.INSTANCE.send(106);
                if (webView != null) {
                    webView.loadUrl("javascript:adPlayComplete(" + adId + ")");
                }
            }
        });
    }

    /**
     * 广告加载失败
     */
    private void notifyAdFail(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's adFail handler runs after this toast, so the user sees the message
                // even if the page shows nothing.
                ToastUtils.show("广告加载失败，稍后再试");
                if (webView != null) {
                    webView.loadUrl("javascript:adFail(" + adId + ")");
                }
            }
        });
    }


    @JavascriptInterface
    public void onDestroy() {
        if (rewardAdProgressDialog132 != null) {
            ShowProgressDialog.dismissProgressDialog(rewardAdProgressDialog132);
        }
        destroySdkRewardVideoAd(sdkRewardVideoAd132);
        if (progressDialog != null) {
            ShowProgressDialog.dismissProgressDialog(progressDialog);
        }
        if (sdkFullScreenVideo != null) {
            sdkFullScreenVideo.destroyAd();
        }
    }

    /**
     * 销毁视频广告
     */
    private void destroySdkRewardVideoAd(SdkRewardVideoAd sdkRewardVideoAd) {
        // The listener is cleared after destroyAd, so the ad object no longer points back at this
        // bridge's callbacks.
        if (sdkRewardVideoAd != null) {
            sdkRewardVideoAd.destroyAd();
            sdkRewardVideoAd.setRewardAdListener(null);
        }
    }

    private DialogInterface.OnDismissListener onDismissListener132 = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDismiss132 = true;
            isStartShow.set(false);
            isCanLoadRewardAd132.set(true);
            progressDismiss();
        }
    };

    @JavascriptInterface
    public void showRewardDialog(int rewardGold, int rewardWater, String baseRewardAdId) {
        // The early return avoids scheduling work for a finishing activity. The check is repeated
        // before show, because the activity may finish while the task waits.
        if (activity == null || activity.isFinishing()) return;
        // Both hops target the UI thread; runOnUiThread runs at once when already on it, so the
        // inner post adds no extra delay.
        AppExecutors.getInstance().executeInMainThread(() -> {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NormalRewardDialog rewardDialog = new NormalRewardDialog(activity, rewardGold, rewardWater, baseRewardAdId);
                    rewardDialog.setWebView(webView);
                    rewardDialog.setOnCallBack(new NormalRewardDialog.OnCallBack() {
                        @Override
                        public void adCallBack(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                        }

                        @Override
                        public void dismiss(String url) {
                            if (webView != null) {
                                // The url argument is joined into the script unquoted, as in the
                                // notify helpers.
                                webView.loadUrl("javascript:rewardDialogDismiss(" + url + ")");
                            }
                        }

                        @Override
                        public void toLogin() {
                            // This login is started without a request code, unlike
                            // goLoginActivity, so GameActivity gets no REQUEST_LOGIN result from
                            // this path.
                            activity.startActivity(new Intent(activity, LoginWxActivity.class));
                        }


                    });
                    if (activity != null && !activity.isFinishing()) {
                        rewardDialog.show();
                    }
                }
            });

        });
    }

    @JavascriptInterface
    public void showInterstitialAd106() {
        AppExecutors.getInstance().executeInMainThread(new Runnable() {
            @Override
            public void run() {
                // The interstitial is shown on the main thread; the debug toast that follows only
                // confirms the page made the call.
                InterstitialAdUtils.showInterstitialAd(activity);
                ToastUtils.debugShow("h5 调用showInterstitialAd106");
            }
        });
    }

    @JavascriptInterface
    public void showHideIconAdView106(int isShow) {
         if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 hides the icon ad; any other value, not just 1, loads it.
                    if (isShow == 0) {
                        activity.hideIconAdView();
                    } else {
                        activity.loadIconAdView();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public String getLocationMap106() {
        if (activity != null) {
            Map locationMap = LocationUtil.getInstance(activity.getApplicationContext()).getLocation();
            if (locationMap != null) {
                // Returns "longitude,latitude", for example "116.4,39.9". The casts expect both
                // values to be Strings, and a missing key yields the text null in its place. An
                // empty string means no activity or no location map.
                return (String) locationMap.get("longitude") + "," + (String) locationMap.get("latitude");
            }
        }
        return "";
    }

    private void showCacheVideoAd() {
    }
}
