/*
 * Shows a full-screen, non-cancelable reward popup that lists gold and leaf amounts and has a main
 * button, a close button and an embedded native ad slot. The constructor binds the views and picks
 * the button image by whether a video ad id was given, then starts placing the ad. show() and
 * dismiss() guard against a finishing activity and release ad views. Clicking the main button can
 * load a rewarded video, hand the video to a supplied WebView, route to login, or just close.
 * Outcomes go to OnCallBack, and both showing and clicks are reported as analytics events.
 */
package com.telrador.garden.view.reward;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallevel.module_base.BaseManager;
import com.dallevel.module_base.burypoint.BuryingPointConstantUtils;
import com.dallevel.module_base.burypoint.BusyPointButtonViewQuery;
import com.dallevel.module_base.burypoint.BusyPointForClickVo;
import com.dallevel.module_base.burypoint.BusyPointForViewShow;
import com.dallevel.module_base.manager.ad.AppAdManger;
import com.dallevel.module_base.manager.ad.AppAdService;
import com.dallevel.module_base.third.listener.abs.OnGetRewardListener;
import com.dallevel.module_base.utils.ScreenUtils;
import com.dallevel.module_base.utils.SimpleGetSdkNativeExpressAdUtils;
import com.dallevel.module_base.utils.SimpleRewardVideoAdUtils;
import com.dallevel.module_base.utils.StringUtils;
import com.dranero.sspsdk.ads.view.EAdNativeExpressView;
import com.tencent.smtt.sdk.WebView;
import com.telrador.garden.R;
import com.telrador.garden.view.dialog.RewardDialogHelper;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class NormalRewardDialog extends Dialog implements View.OnClickListener{
    /**
     * Starts true. onClick flips it to false with compareAndSet, so repeated taps start only one
     * video load. The reward listener sets it back to true once it reports a result.
     */
    private AtomicBoolean adMark = new AtomicBoolean(true);
    private FragmentActivity activity;

    private int goldNum;
    private int greenLeafNum;
    private boolean isVideo;
    private String adId;
    private OnCallBack onCallBack;

    private WebView webView;

    private RelativeLayout fl_ad;
    private ImageView iv_default;
    private String bigAdId;

    public NormalRewardDialog(FragmentActivity activity, int goldNum, int greenLeafNum, String adId) {
        super(activity, R.style.CustomDialog);

        // If the activity is finishing, the constructor leaves without setting any fields.
        // activity stays null, so show() dismisses again without showing.
        if (activity.isFinishing()) {
            dismiss();
            return;
        }

        this.activity = activity;
        this.goldNum = goldNum;
        this.greenLeafNum = greenLeafNum;
        this.adId = adId;
        // Any non-empty adId selects video mode. A null or empty adId gives the plain "get"
        // button, and clicking it closes the dialog.
        this.isVideo = !TextUtils.isEmpty(adId);

        setContentView(R.layout.dialog_reward_normal);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽高
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }

        // With nothing to award, the dialog returns before buttons and ads are bound, and show()
        // does not show it.
        if (goldNum <= 0 && greenLeafNum <= 0) {
            dismiss();
            return;
        }

        // The amounts are filled in before the buttons are bound; a zero or negative amount hides
        // its whole row.
        notifyRewardLayout(goldNum, greenLeafNum);

        ImageView iv_btn = findViewById(R.id.iv_btn);
        if (isVideo) {
            iv_btn.setImageResource(R.mipmap.double_btn);
        } else {
            iv_btn.setImageResource(R.mipmap.farm_ad_get_btn);
        }
        iv_btn.setOnClickListener(this);
        findViewById(com.dranero.sspsdk.R.id.iv_close).setOnClickListener(this);

        notifyAdLayout();
    }

    private void notifyRewardLayout(int goldNum, int greenLeafNum) {
        View ll_gold = findViewById(R.id.ll_gold);
        View ll_leaf = findViewById(R.id.ll_leaf);
        TextView tv_gold_num = findViewById(R.id.tv_gold_num);
        TextView tv_leaf_num = findViewById(R.id.tv_leaf_num);

        if (goldNum <= 0) {
            ll_gold.setVisibility(View.GONE);
        } else {
            ll_gold.setVisibility(View.VISIBLE);
            // Amounts above 99999 go through bigDecimalDivide with "10000", two places and
            // ROUND_DOWN, and get a "W" suffix. 99999 itself prints as "99999 个".
            tv_gold_num.setText(goldNum > 99999? (StringUtils.bigDecimalDivide(String.valueOf(goldNum), "10000", 2,
                    BigDecimal.ROUND_DOWN) + "W 个") : (goldNum + " 个"));
        }
        if (greenLeafNum <= 0) {
            ll_leaf.setVisibility(View.GONE);
        } else {
            ll_leaf.setVisibility(View.VISIBLE);
            tv_leaf_num.setText(greenLeafNum + " 个");
        }
    }

    @Override
    public void show() {
        // The activity and the amounts are checked before the window is added, so a finishing
        // activity or a dialog with nothing to award is never shown.
        if (activity == null || activity.isFinishing() || goldNum <= 0 && greenLeafNum <= 0) {
            dismiss();
            return;
        }
        // The analytics event is sent only after super.show(), so dialogs rejected by the guard
        // above are not reported.
        super.show();

        BusyPointForViewShow showVo = BusyPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.Home.POPUP_BUBBLE_WATER,
                activity.getClass());
        showVo.setItemId("isVideo:" + isVideo + ", adId:" + adId);
        showVo.setItemName("goldNum:" + goldNum + ", greenLeafNum:" + greenLeafNum);
        BuryingPointConstantUtils.INSTANCE.viewShow(getContext(), showVo);
    }

    @Override
    public void dismiss() {
        if (fl_ad != null) {
            int count = fl_ad.getChildCount();
            if (count > 0) {
                // Each native express child is destroyed before removeAllViews detaches it, so ad
                // resources are released and not just unparented.
                for (int i = 0 ; i < count; i++) {
                    View view = fl_ad.getChildAt(i);
                    if (view instanceof EAdNativeExpressView) {
                        ((EAdNativeExpressView) view).destroy();
                    }
                }
            }
            fl_ad.removeAllViews();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_btn) {
            // Video mode needs both a BaseManager callback and a logged-in user. Without the
            // callback it behaves like the plain button and reports dismiss(adId).
            if (isVideo) {
                if (BaseManager.INSTANCE.getCallBack() != null) {
                    if (BaseManager.INSTANCE.getCallBack().getUserInfo().isLogin()) {
                        // With no WebView set, the video is loaded natively and the dialog stays
                        // open until the reward listener dismisses it. Taps made while a load is
                        // pending are ignored.
                        if (webView == null) {
                            if (adMark.compareAndSet(true, false)) {
                                loadRewardVideoAd();
                            }
                        } else {
                            // With a WebView set, the page's lookVideoAd function plays the video,
                            // with adId inserted into the script as-is. The dialog closes at once.
                            webView.loadUrl("javascript:lookVideoAd(" + adId + ")");
                            dismiss();
                        }
                    } else {
                        if (onCallBack != null) {
                            onCallBack.toLogin();
                        }
                        dismiss();
                    }
                } else {
                    if (onCallBack != null) {
                        onCallBack.dismiss(adId);
                    }
                    dismiss();
                }
            } else {
                if (onCallBack != null) {
                    onCallBack.dismiss(adId);
                }
                dismiss();
            }

            // Logged after whichever branch ran, under the same event id as the close button but
            // with the mode and amounts attached.
            BusyPointForClickVo clickVo = BusyPointForClickVo.Companion.createBusyPointForClickVo(BusyPointButtonViewQuery.Home.POPUP_BUBBLE_WATER_CLOSE,
                    activity == null ? null : activity.getClass());
            clickVo.setItemId("isVideo:" + isVideo + ", adId:" + adId);
            clickVo.setItemName("goldNum:" + goldNum + ", greenLeafNum:" + greenLeafNum);
            BuryingPointConstantUtils.INSTANCE.buttonClick(getContext(), clickVo);
        } else if (v.getId() == com.dranero.sspsdk.R.id.iv_close) {
            if (onCallBack != null) {
                onCallBack.dismiss(adId);
            }
            dismiss();

            // The close click is logged without item id or name.
            BusyPointForClickVo clickVo = BusyPointForClickVo.Companion.createBusyPointForClickVo(BusyPointButtonViewQuery.Home.POPUP_BUBBLE_WATER_CLOSE,
                    activity == null ? null : activity.getClass());
            BuryingPointConstantUtils.INSTANCE.buttonClick(getContext(), clickVo);
        }
    }

    private void loadRewardVideoAd() {
        // Arms a rewarded video load tagged "reward_double". The listener forwards the close,
        // verify and error flags unchanged, then closes the dialog.
        SimpleRewardVideoAdUtils.load(activity, adId, "reward_double", new OnGetRewardListener() {
            @Override
            public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                if (onCallBack != null) {
                    onCallBack.adCallBack(adId, isAdClose, isAdRewardVerify, isAdError);
                }
                dismiss();
                // Re-armed after dismiss(), so a later click could start a new load.
                adMark.set(true);
            }
        });
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Must be set before the main button is clicked for the JavaScript path to be taken.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    private void notifyAdLayout() {
        View rl_ad = findViewById(R.id.rl_ad);
        fl_ad = findViewById(R.id.fl_ad);
        iv_default = findViewById(R.id.iv_default);

        // Looks up the place id for the native custom ad. An empty id hides the whole ad area, and
        // no ad is requested.
        bigAdId = AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getGY_NATIVE_CUSTOM_AD());
        if (TextUtils.isEmpty(bigAdId)) {
            rl_ad.setVisibility(View.GONE);
        } else {
            loadImgAd();
        }
    }

    public void loadImgAd() {
        // post() waits until fl_ad has been laid out, so getWidth() returns its real width. The ad
        // width leaves a 5dp margin: for example, 1080px at density 3 gives 1080 - 15 = 1065.
        fl_ad.post(() -> fillAd(fl_ad.getWidth() - ScreenUtils.dip2px(getContext(), 5)));
    }

    private void fillAd(int adWidth) {
        // First tries a ready-made view from RewardDialogHelper. A null result falls back to
        // loading the ad live into fl_ad.
        EAdNativeExpressView expressAdView = RewardDialogHelper.getInstance().getDialogAdNativeExpressView(activity.getApplicationContext(), bigAdId, adWidth);

        if (expressAdView == null) {//实时加载形式
            SimpleGetSdkNativeExpressAdUtils getSdkNativeExpressAd = new SimpleGetSdkNativeExpressAdUtils();
            getSdkNativeExpressAd.loadAd(activity, bigAdId, adWidth, fl_ad);
            // The callbacks only toggle the placeholder image: it shows when no ad arrives and
            // hides when one loads.
            getSdkNativeExpressAd.setAdCallBack(new SimpleGetSdkNativeExpressAdUtils.AdCallBack() {
                @Override
                public void noAd() {
                    if (iv_default != null) {
                        iv_default.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void adOk(EAdNativeExpressView view) {
                    if (iv_default != null) {
                        iv_default.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (fl_ad != null) {
                fl_ad.removeAllViews();
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. A cached view still attached elsewhere is detached first.
                ViewGroup parent = (ViewGroup) expressAdView.getParent();
                if (parent != null) {
                    parent.removeView(expressAdView);
                }
                fl_ad.setGravity(Gravity.CENTER);
                fl_ad.addView(expressAdView);
                if (iv_default != null) {
                    iv_default.setVisibility(View.GONE);
                }
            } else {
                if (iv_default != null) {
                    iv_default.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * dismiss(adId) fires on close and on the non-video main-button path, adCallBack carries the
     * rewarded video result, and toLogin fires when video mode meets a logged-out user.
     */
    public interface OnCallBack {
        void dismiss(String adId);
        void adCallBack(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError);
        void toLogin();
    }
}
