/*
 * Renders one native ad, held in an AdNativeInfoBean, inside this RelativeLayout. render() picks a
 * video layout when the bean carries a feed-ad view or a Ks ad of material type 1, and otherwise
 * inflates the layout named by AdLayoutType. Image layouts load their pictures through
 * SdkManager's Volley ImageLoader. The first bitmap that arrives reports render success and starts
 * PvRunnable, which polls visibility and foreground state and then posts one exposure callback to
 * the main looper. Listener and place config are read while render() runs, so set them first;
 * destroy() ends the polling.
 */
package com.dranero.sspsdk.ads.view;

import a.b.a.c.b;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dranero.adcommon.ads.info.AdLayoutType;
import com.dranero.adcommon.bean.AdEventBean;
import com.dranero.adcommon.bean.AdPlaceConfigBean;
import com.dranero.adcommon.utils.CommonUtil;
import com.dranero.adcommon.utils.JavaThreadUtils;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspsdk.R;
import com.dranero.sspsdk.bean.AdNativeInfoBean;
import com.dranero.sspsdk.callback.EAdNativeExpressListener;
import com.dranero.sspsdk.sdk.SdkManager;
import com.kwad.sdk.api.KsAdVideoPlayConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every listener callback receives the wrapped eAdNativeExpressView, never this layout itself.
 */
public class NativeExpressEmarView extends RelativeLayout {


    /**
     * Tag passed with every message to b.a and Log.e.
     */
    protected final String TAG = NativeExpressEmarView.class.getSimpleName();
    /**
     * Read only in messages from PvRunnable and dealClick(); set through setAdId.
     */
    private String adId;

    /**
     * Used to inflate layouts and build the Ks video view. PvRunnable also uses it to find the
     * foreground activity: the context's class, or its parent activity's class when it is an
     * Activity that has a parent.
     */
    private Context context;

    private AdLayoutType layoutType;

    /**
     * Its tag starts as the bean (set in the constructor), and the touch listener replaces it with
     * adEventBean when a finger lifts.
     */
    private EAdNativeExpressView eAdNativeExpressView;


    /**
     * Must be non-null before render(), which dereferences it at once.
     */
    private AdNativeInfoBean adNativeInfoBean;
    /**
     * May be null; every callback site checks it before calling.
     */
    private EAdNativeExpressListener adListener;
    /**
     * These flags make render success and the exposure task fire at most once per render, and
     * render() resets all three, so the three-image path reports success or failure once per
     * render.
     */
    private Boolean isReportLoadSuccess = false;
    private Boolean isReportPv = false;
    private Boolean isReportRender = false;

    /**
     * Reused across taps, so each tap overwrites the previous down and up coordinates.
     */
    private AdEventBean adEventBean;
    /**
     * Set by destroy() and read by PvRunnable on each pass of its polling loop.
     */
    private boolean isDestroy=false;

    /**
     * Stores the inputs and builds nothing; no child view exists until render() is called.
     */
    public NativeExpressEmarView(Context context, AdLayoutType layoutType, AdNativeInfoBean adNativeInfoBean, EAdNativeExpressView eAdNativeExpressView) {
        super(context);
        this.context = context;
        this.layoutType = layoutType;
        this.adNativeInfoBean = adNativeInfoBean;
        this.eAdNativeExpressView = eAdNativeExpressView;
        eAdNativeExpressView.setTag(adNativeInfoBean);
        adEventBean=new AdEventBean();
    }

    /**
     * Only the next render() picks up the new bean. The click listener reads this field when a
     * click happens, so a bean swapped in after render() is the one that gets dealClick.
     */
    public void setAdNativeInfoBean(AdNativeInfoBean adNativeInfoBean) {
        this.adNativeInfoBean = adNativeInfoBean;
    }

    //设置广告的监听
    public void setAdExpressListener(EAdNativeExpressListener adListener) {
        // Asynchronous image callbacks read this field only when they fire, so they see a listener
        // set after render(). downVideo and fillAdVideoToView report synchronously, though, and
        // see only a listener set before.
        this.adListener = adListener;
    }


    /**
     * 自渲染广告开始填充内容，根据广告类型填充不同的布局
     */
    public void render() {
        //对成员变量赋初始值
        isReportLoadSuccess = false;
        isReportPv = false;
        isReportRender = false;
        b.a(TAG, "---------" + this.adNativeInfoBean.getAdTitle() + "-----" + this.adNativeInfoBean.getAdImageUrl() + "---------layoutType:" + layoutType);
        // Branch order decides the layout. For example, a bean with both a feed-ad view and a Ks
        // ad goes to downVideo with the feed-ad view, and layoutType is then ignored.
        if (this.adNativeInfoBean.getTtFeedAd() != null && this.adNativeInfoBean.getTtFeedAd().getAdView() != null) {
            // isExit false keeps the description and the logo text visible.
            downVideo(this.adNativeInfoBean.getTtFeedAd().getAdView(), false);
        } else if (this.adNativeInfoBean.getKsNativeAd() != null && adNativeInfoBean.getKsNativeAd().getMaterialType() == 1) {
            // Sound on, and playback starts automatically on a data connection.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(true).dataFlowAutoStart(true).build();
            View videoView = this.adNativeInfoBean.getKsNativeAd().getVideoView(context, config);
            downVideo(videoView, false);
        } else {
            // A null layoutType throws NullPointerException from this switch. A value with no case
            // here adds no child and reports neither success nor failure.
            switch (layoutType) {
                case ONE_IMAGE:
                    oneBigImage();
                    break;
                case WORD:
                    wordAd();
                    break;
                case TOP_IMAGE:
                    topImage();
                    break;
                case DOWN_IMAGE:
                    downImage();
                    break;
                case LEFT_IMAGE:
                    leftImage();
                    break;
                case RIGHT_IMAGE:
                    rightImage();
                    break;
                case THREE_IMAGE:
                    threeImage();
                    break;
                case ONE_IMAGE_WITH_TOP_TITLE:
                    oneBigImageWithTopTitle();
                    break;
                case THREE_IMAGE_WITH_IN_LOGO:
                    threeImageWithInLogo();
                    break;
            }
        }
        // The click and touch handlers below are installed only when the bean has no feed ad, no
        // NativeUnifiedADData and no Ks ad. A bean with only NativeUnifiedADData still goes
        // through the layout switch, but gets no handler here.
        if (this.adNativeInfoBean.getTtFeedAd() == null && this.adNativeInfoBean.getNativeUnifiedADData() == null && this.adNativeInfoBean.getKsNativeAd()==null) {
            // The listener hears of the click first, then the bean reports it.
            setOnClickListener(new OnClickListener() {//设置广告的点击监听
                @Override
                public void onClick(View v) {
                    b.a(TAG, "==============模板广告发生点击============="+String.valueOf(adListener));
                    if (adListener != null) {
                        adListener.onADClicked(eAdNativeExpressView);
                    }

                    if (adNativeInfoBean != null) {
                        b.a(TAG, "==============上报点击=============");
                        adNativeInfoBean.dealClick(eAdNativeExpressView);
                    }

                }
            });
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs and performs the click on ACTION_UP. The up coordinates and the tag are
            // therefore stored before onClick runs.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adEventBean==null){
                        adEventBean=new AdEventBean();
                    }
                    // Raw coordinates are screen-relative; getX and getY are relative to this
                    // view.
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        adEventBean.setDx(event.getRawX());
                        adEventBean.setDy(event.getRawY());
                        adEventBean.setViewDx(event.getX());
                        adEventBean.setViewDy(event.getY());
                        b.a(TAG,"=============ACTION_DOWN===="+event.getRawX());
                    }else if (event.getAction() == MotionEvent.ACTION_UP){
                        adEventBean.setUx(event.getRawX());
                        adEventBean.setUy(event.getRawY());
                        adEventBean.setViewUx(event.getX());
                        adEventBean.setViewUy(event.getY());
                        eAdNativeExpressView.setTag(adEventBean);
                        b.a(TAG,"=============ACTION_UP===="+event.getRawX());
                    }
                    return false;
                }
            });
        }
    }


    /**
     * inflate with a parent attaches the layout and returns that parent, so rootView is this view
     * itself and findViewById searches all of its children.
     */
    private void oneBigImage() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_one_image_layout, this);
        //2.绑定数据
        List<View> views = new ArrayList<>();
        views.add(rootView);
        // The bean is bound to the root before any content is filled in.
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_oneImage_des);
        ImageView adImage = rootView.findViewById(R.id.iv_view_oneImage);
        ViewGroup videoViewGroup = rootView.findViewById(R.id.fl_view_oneImage_videoContainer);
        //3.填充数据
        if (this.adNativeInfoBean.getTtFeedAd() != null && this.adNativeInfoBean.getTtFeedAd().getAdView() != null) {
            adImage.setVisibility(GONE);
            fillAdVideoToView(adDes, videoViewGroup, this.adNativeInfoBean);
        } else {
            videoViewGroup.setVisibility(GONE);
            fillAdInfoToView(adDes, adImage, this.adNativeInfoBean);
        }
    }

    /**
     * Like oneBigImage, plus a title row and an ad-logo image of its own. The logo is shown only
     * when the bean has a bitmap, and the title only when it is non-empty.
     */
    private void oneBigImageWithTopTitle() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_one_image_layout_with_top_title, this);
        //2.绑定数据
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_oneImageWithTopTitle_des);
        TextView adTitle=rootView.findViewById(R.id.tv_view_oneImageWithTopTitle_title);
        ImageView iv_oneImageWithTopTitle_adLogo=rootView.findViewById(R.id.iv_view_oneImageWithTopTitle_adLogo);

        //这个地方要自己填充OneImageWithTopTitle
        if (this.adNativeInfoBean.getAdLogBtimp()!=null){
            iv_oneImageWithTopTitle_adLogo.setVisibility(VISIBLE);
            iv_oneImageWithTopTitle_adLogo.setImageBitmap(this.adNativeInfoBean.getAdLogBtimp());
        }else {
            iv_oneImageWithTopTitle_adLogo.setVisibility(GONE);
        }

        if (!StringUtils.isEmpty(this.adNativeInfoBean.getAdTitle())){
            adTitle.setVisibility(VISIBLE);
            adTitle.setText(this.adNativeInfoBean.getAdTitle());
        }else {
            adTitle.setVisibility(GONE);
        }

        ImageView adImage = rootView.findViewById(R.id.iv_view_oneImageWithTopTitle);
        ViewGroup videoViewGroup = rootView.findViewById(R.id.fl_view_oneImageWithTopTitle_videoContainer);
        //3.填充数据
        if (this.adNativeInfoBean.getTtFeedAd() != null && this.adNativeInfoBean.getTtFeedAd().getAdView() != null) {
            adImage.setVisibility(GONE);
            fillAdVideoToView(adDes, videoViewGroup, this.adNativeInfoBean);
        } else {
            videoViewGroup.setVisibility(GONE);
            fillAdInfoToView(adDes, adImage, this.adNativeInfoBean);
        }
    }

    /**
     * Same flow as oneBigImage, with the top-image layout and its ids.
     */
    private void topImage() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_top_image_layout, this);
        //2.绑定数据
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_topImage_des);
        ImageView adImage = rootView.findViewById(R.id.iv_view_topImage);
        ViewGroup videoViewGroup = rootView.findViewById(R.id.fl_view_topImage_adContainerVideo);
        //3.填充数据
        if (this.adNativeInfoBean.getTtFeedAd() != null && this.adNativeInfoBean.getTtFeedAd().getAdView() != null) {
            adImage.setVisibility(GONE);
            fillAdVideoToView(adDes, videoViewGroup, this.adNativeInfoBean);
        } else {
            videoViewGroup.setVisibility(GONE);
            fillAdInfoToView(adDes, adImage, this.adNativeInfoBean);
        }
    }

    /**
     * Same flow as oneBigImage, with the down-image layout and its ids.
     */
    private void downImage() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_down_image_layout, this);
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_downImage_des);
        ImageView adImage = rootView.findViewById(R.id.iv_view_downImage);
        ViewGroup videoViewGroup = rootView.findViewById(R.id.fl_view_downImage_video);
        //3.填充数据
        if (this.adNativeInfoBean.getTtFeedAd() != null && this.adNativeInfoBean.getTtFeedAd().getAdView() != null) {
            adImage.setVisibility(GONE);
            fillAdVideoToView(adDes, videoViewGroup, this.adNativeInfoBean);
        } else {
            videoViewGroup.setVisibility(GONE);
            fillAdInfoToView(adDes, adImage, this.adNativeInfoBean);
        }
    }

    /**
     * This layout has no video container, so it always takes the image path.
     */
    private void leftImage() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_left_image_layout, this);
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_leftImage_des);
        ImageView adImage = rootView.findViewById(R.id.iv_view_leftImage);
        fillAdInfoToView(adDes, adImage, this.adNativeInfoBean);
    }

    /**
     * The close button follows adPlaceConfigBean, which must be set before render(). With no
     * config, the button keeps the visibility given in the layout file.
     */
    private void rightImage() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_right_image_layout, this);
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        ImageView iv_emarAdClose = rootView.findViewById(R.id.iv_emarAdClose);
        if (adPlaceConfigBean != null) {

            if (adPlaceConfigBean.getShowCloseView() > 0) {
                iv_emarAdClose.setVisibility(VISIBLE);
                iv_emarAdClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onADClosed(eAdNativeExpressView);
                        }
                        // rootView is this view, so the close button hides the whole ad after
                        // onADClosed is reported.
                        rootView.setVisibility(View.GONE);
                    }
                });
            } else {
                iv_emarAdClose.setVisibility(GONE);
            }
            if (adPlaceConfigBean.getCloseViewScale() > 0) {
                ViewGroup.LayoutParams layoutParams = iv_emarAdClose.getLayoutParams();
                if (layoutParams != null) {
                    // The cast truncates: a 45-pixel side with scale 0.5 gives 22.5, stored as 22.
                    layoutParams.width = (int) (layoutParams.width * adPlaceConfigBean.getCloseViewScale());
                    layoutParams.height = (int) (layoutParams.height * adPlaceConfigBean.getCloseViewScale());
                    iv_emarAdClose.setLayoutParams(layoutParams);
                }
            }
        }

        TextView adDes = rootView.findViewById(R.id.tv_view_rightImage_des);
        ImageView adImage = rootView.findViewById(R.id.iv_view_rightImage);
        fillAdInfoToView(adDes, adImage, this.adNativeInfoBean);
    }

    /**
     * The description falls back to the title and then to an empty string. Results are reported
     * only through the three image callbacks.
     */
    private void threeImage() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_three_image_layout, this);
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_threeImage_des);
        ImageView threeOneImage = rootView.findViewById(R.id.iv_view_threeOneImage);
        ImageView threeTwoImage = rootView.findViewById(R.id.iv_view_threeTwoImage);
        ImageView threeThreeImage = rootView.findViewById(R.id.iv_view_threeThreeImage);
        adDes.setText(!StringUtils.isEmpty(this.adNativeInfoBean.getAdDescription()) ? this.adNativeInfoBean.getAdDescription() : !StringUtils.isEmpty(this.adNativeInfoBean.getAdTitle()) ? this.adNativeInfoBean.getAdTitle() : "");
        // With no URLs only the text is set, and no render callback or exposure task follows.
        if (this.adNativeInfoBean.getMoreUrls() == null || this.adNativeInfoBean.getMoreUrls().isEmpty()) {
            return;
        }
        String url;
        // Pads the bean's own list to three entries: [a] becomes [a, a, a] and [a, b] becomes [a,
        // b, b]. Entries past the third are ignored. The list keeps its new size, so a later
        // render() finds three entries and pads nothing.
        if (this.adNativeInfoBean.getMoreUrls().size() == 1) {
            url = this.adNativeInfoBean.getMoreUrls().get(0);
            this.adNativeInfoBean.getMoreUrls().add(url);
            this.adNativeInfoBean.getMoreUrls().add(url);
        } else if (this.adNativeInfoBean.getMoreUrls().size() == 2) {
            url = this.adNativeInfoBean.getMoreUrls().get(1);

            this.adNativeInfoBean.getMoreUrls().add(url);
        }
        // Three independent loads. The first loaded image reports render success and starts the
        // exposure task, unless a failed one was reported first. With an empty URL,
        // fillUrlToImageView returns with no callback.
        fillUrlToImageView(threeOneImage, this.adNativeInfoBean.getMoreUrls().get(0), adNativeInfoBean);
        fillUrlToImageView(threeTwoImage, this.adNativeInfoBean.getMoreUrls().get(1), adNativeInfoBean);
        fillUrlToImageView(threeThreeImage, this.adNativeInfoBean.getMoreUrls().get(2), adNativeInfoBean);
    }

    /**
     * Combines the close-button handling of rightImage with the three-image loading of threeImage,
     * on the in-logo layout.
     */
    private void threeImageWithInLogo() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_three_image_with_in_logo_layout, this);
        List<View> views = new ArrayList<>();
        views.add(rootView);
        this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
        TextView adDes = rootView.findViewById(R.id.tv_view_threeImageWithInLogo_des);
        ImageView threeOneImage = rootView.findViewById(R.id.iv_view_threeOneImage);
        ImageView threeTwoImage = rootView.findViewById(R.id.iv_view_threeTwoImage);
        ImageView threeThreeImage = rootView.findViewById(R.id.iv_view_threeThreeImage);
        ImageView iv_emarAdClose = rootView.findViewById(R.id.iv_emarAdClose);
        if (adPlaceConfigBean != null) {

            if (adPlaceConfigBean.getShowCloseView() > 0) {
                iv_emarAdClose.setVisibility(VISIBLE);
                iv_emarAdClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onADClosed(eAdNativeExpressView);
                        }
                        rootView.setVisibility(GONE);
                    }
                });
            } else {
                iv_emarAdClose.setVisibility(GONE);
            }
            if (adPlaceConfigBean.getCloseViewScale() > 0) {
                ViewGroup.LayoutParams layoutParams = iv_emarAdClose.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (int) (layoutParams.width * adPlaceConfigBean.getCloseViewScale());
                    layoutParams.height = (int) (layoutParams.height * adPlaceConfigBean.getCloseViewScale());
                    iv_emarAdClose.setLayoutParams(layoutParams);
                }
            }
        }

        // Text falls back from description to title to an empty string, as in threeImage.
        adDes.setText(!StringUtils.isEmpty(this.adNativeInfoBean.getAdDescription()) ? this.adNativeInfoBean.getAdDescription() : !StringUtils.isEmpty(this.adNativeInfoBean.getAdTitle()) ? this.adNativeInfoBean.getAdTitle() : "");
        if (this.adNativeInfoBean.getMoreUrls() == null || this.adNativeInfoBean.getMoreUrls().isEmpty()) {
            return;
        }
        String url;
        // Same padding as threeImage: one URL is repeated three times, and with two URLs the
        // second is repeated once.
        if (this.adNativeInfoBean.getMoreUrls().size() == 1) {
            url = this.adNativeInfoBean.getMoreUrls().get(0);
            this.adNativeInfoBean.getMoreUrls().add(url);
            this.adNativeInfoBean.getMoreUrls().add(url);
        } else if (this.adNativeInfoBean.getMoreUrls().size() == 2) {
            url = this.adNativeInfoBean.getMoreUrls().get(1);
            this.adNativeInfoBean.getMoreUrls().add(url);
        }
        fillUrlToImageView(threeOneImage, this.adNativeInfoBean.getMoreUrls().get(0), adNativeInfoBean);
        fillUrlToImageView(threeTwoImage, this.adNativeInfoBean.getMoreUrls().get(1), adNativeInfoBean);
        fillUrlToImageView(threeThreeImage, this.adNativeInfoBean.getMoreUrls().get(2), adNativeInfoBean);
    }

    /**
     * Puts a ready-made video view into the down-video layout. Success is reported synchronously
     * without the report flags, and no exposure task is started here.
     */
    private void downVideo(View videoView, boolean isExit) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.view_down_video_layout, this);
            List<View> views = new ArrayList<>();
            views.add(rootView);
            this.adNativeInfoBean.bindView(context, (ViewGroup) rootView, views);
            TextView adDes = rootView.findViewById(R.id.tv_view_downVideo_des);
            TextView adLogo = rootView.findViewById(R.id.tv_view_adLogo);
            ImageView iv_view_adSrc = rootView.findViewById(R.id.iv_view_adSrc);
            // The ad-source image is set only when the bean has a logo bitmap; otherwise the
            // layout's default stays.
            Bitmap adLogBtimp = this.adNativeInfoBean.getAdLogBtimp();
            if (adLogBtimp != null) {
                iv_view_adSrc.setImageBitmap(adLogBtimp);
            }

            if (isExit) {
                adDes.setVisibility(GONE);
                adLogo.setVisibility(GONE);
            } else {
                adLogo.setVisibility(VISIBLE);
                adDes.setVisibility(VISIBLE);
                adDes.setText(this.adNativeInfoBean.getAdDescription());
            }
            //3.填充数据
            FrameLayout adContainer = rootView.findViewById(R.id.fl_view_downVideo);
            // The show is reported on the container before the video view is added to it.
            this.adNativeInfoBean.dealViewShow(adContainer);

            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so a video view already attached elsewhere is detached first. Both branches end in
            // the same success report.
            if (videoView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(videoView);
                if (adListener != null) {
                    adListener.onRenderSuccess(eAdNativeExpressView);
                }
            } else {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                adContainer.removeAllViews();
                adContainer.addView(videoView);
                if (adListener != null) {
                    adListener.onRenderSuccess(eAdNativeExpressView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adListener != null) {
                eAdNativeExpressView.setRenderFailStr(e.getMessage());
                adListener.onRenderFail(eAdNativeExpressView);
            }
        }
    }

    /**
     * 填充信息流除了图片以外的其他信息
     */
    private void fillAdInfoToView(final TextView adDes, final ImageView adImage, final AdNativeInfoBean adNativeInfoBean) {
        // Text falls back from description to title to an empty string.
        String adChar = !StringUtils.isEmpty(adNativeInfoBean.getAdDescription()) ? adNativeInfoBean.getAdDescription() : !StringUtils.isEmpty(adNativeInfoBean.getAdTitle()) ? adNativeInfoBean.getAdTitle() : "";
        adDes.setText(adChar);
        // With no image URL the method returns, so nothing reports success or failure and no
        // exposure task starts.
        if (StringUtils.isEmpty(adNativeInfoBean.getAdImageUrl())) {
            return;
        }
        // Each error response reports a failure, with no flag limiting how many times.
        SdkManager.getInstance().getSdkImageLoader().get(adNativeInfoBean.getAdImageUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "图片请求失败error=" + volleyError);
                if (adListener != null) {
                    //广告渲染失败
                    eAdNativeExpressView.setRenderFailStr(volleyError.getMessage());
                    adListener.onRenderFail(eAdNativeExpressView);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call onResponse at once with isImmediate true and a
                // null bitmap when the image is not cached, then again with the bitmap. Only the
                // call that carries a bitmap shows the image and reports.
                if (response.getBitmap() != null) {
                    adImage.setImageBitmap(response.getBitmap());
                    adImage.setVisibility(VISIBLE);
                    synchronized (isReportLoadSuccess) {
                        if (!isReportLoadSuccess) {
                            isReportLoadSuccess = true;
                            //广告渲染成功
                            if (adListener != null) {
                                adListener.onRenderSuccess(eAdNativeExpressView);
                            }
                        }
                    }

                    // The exposure task is started once per render, through
                    // JavaThreadUtils.runWorkThread. It sleeps in a loop and hands its callback to
                    // the main looper.
                    synchronized (isReportPv) {
                        if (!isReportPv) {
                            isReportPv = true;
                            JavaThreadUtils.runWorkThread(new PvRunnable());
                        }
                    }
                }
            }
        });
    }


    /**
     * 填充信息流除了视频以外的其他信息
     */
    private void fillAdVideoToView(TextView adDes, ViewGroup videoViewContainer, AdNativeInfoBean adNativeInfoBean) {
        String adChar = !StringUtils.isEmpty(adNativeInfoBean.getAdDescription()) ? adNativeInfoBean.getAdDescription() : !StringUtils.isEmpty(adNativeInfoBean.getAdTitle()) ? adNativeInfoBean.getAdTitle() : "";
        adDes.setText(adChar);
        View bdView = adNativeInfoBean.getTtFeedAd().getAdView();
        // Any error while detaching from the old parent is only printed, and the method goes on to
        // add the view.
        try {
            if (bdView.getParent() != null) {
                ((ViewGroup) bdView.getParent()).removeView(bdView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoViewContainer.setVisibility(VISIBLE);
        videoViewContainer.removeAllViews();
        videoViewContainer.addView(bdView);

        // Marks the container as shown, then reports success synchronously. No PvRunnable starts
        // on this path.
        adNativeInfoBean.dealViewShow(videoViewContainer);
        //广告渲染成功
        if (adListener != null) {
            adListener.onRenderSuccess(eAdNativeExpressView);
        }
    }

    /**
     * Unlike fillAdInfoToView, the failure path is guarded by isReportRender, and success also
     * needs isReportRender to be false.
     */
    private void fillUrlToImageView(final ImageView imageView, String imageUrl, AdNativeInfoBean adNativeInfoBean) {
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }
        SdkManager.getInstance().getSdkImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "图片请求失败error=" + volleyError);
                // Only the first failed image of the three is reported, and only if no image of
                // this render loaded before it.
                if (!isReportRender && !isReportLoadSuccess) {
                    isReportRender = true;
                    if (adListener != null) {
                        //广告渲染失败
                        eAdNativeExpressView.setRenderFailStr(volleyError.getMessage());
                        adListener.onRenderFail(eAdNativeExpressView);
                    }
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // As in fillAdInfoToView, a response with no bitmap reports nothing.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                    imageView.setVisibility(VISIBLE);

                    synchronized (isReportLoadSuccess) {
                        if (!isReportLoadSuccess && !isReportRender) {
                            isReportLoadSuccess = true;
                            //广告渲染成功
                            if (adListener != null) {
                                adListener.onRenderSuccess(eAdNativeExpressView);
                            }
                        }
                    }

                    // The exposure task starts on the first loaded bitmap even when a failure was
                    // already reported. For example, image one fails and reports failure, then
                    // image two loads: it is shown, no success is reported, and PvRunnable starts.
                    synchronized (isReportPv) {
                        if (!isReportPv) {
                            isReportPv = true;
                            JavaThreadUtils.runWorkThread(new PvRunnable());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a text-only ad in code rather than from a layout. It reports no render success of its
     * own and starts the exposure task right away.
     */
    private void wordAd() {
        TextView baiduView = new TextView(context);
        //设置广告内容的行数
        baiduView.setMaxLines(2);
        //设置广告内容是否显示省略号
        baiduView.setEllipsize(TextUtils.TruncateAt.END);
        //3.填充数据
        baiduView.setText(this.adNativeInfoBean.getAdDescription() != null ? this.adNativeInfoBean.getAdDescription() : this.adNativeInfoBean.getAdTitle());
        baiduView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(baiduView);
        synchronized (isReportPv) {
            if (!isReportPv) {
                isReportPv = true;
                JavaThreadUtils.runWorkThread(new PvRunnable());
            }
        }
    }

    /**
     * Returns true only when a running process named after this package has importance
     * IMPORTANCE_FOREGROUND. A null context, manager or process list gives false.
     */
    private boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> lsRunAppProcessInfo = am.getRunningAppProcesses();
                if (lsRunAppProcessInfo != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = lsRunAppProcessInfo.iterator();
                    while (it.hasNext()) {
                        ActivityManager.RunningAppProcessInfo rapInfo = it.next();

                        if (rapInfo.processName.equals(context.getPackageName())) {
                            if (rapInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return true;
                            }
                        }
                    }

                }
            }
        }
        return false;
    }


    /**
     * Polls every 500 ms until it can report one exposure. It leaves the loop once destroyed, or
     * when the view is gone, visible on screen, or the app is in the background, and at the same
     * moment the app is in front and the target activity is foreground. While the app is in the
     * background it keeps polling.
     */
    private class PvRunnable implements Runnable {

        /**
         * Runs until one of the exits in the loop returns; nothing else ends it.
         */
        @Override
        public void run() {
            b.a(TAG, "==================================自有广告准备展现上报===================adid:" + adId);
            // A Ks ad gets no exposure callback from this task, and the method returns at once.
            if (adNativeInfoBean.getKsNativeAd()!=null){
                b.a(TAG, "========快手自渲染信息流=====不需要自定义的pv上报，使用第三方的");
                return;
            }
            // With no express view the task ends without polling.
            if (eAdNativeExpressView != null) {
                Rect rect = new Rect();

                String targetActName = context.getClass().getName();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    Activity parentActivity = activity.getParent();
                    if (parentActivity != null) {
                        targetActName = parentActivity.getClass().getName();
                    }
                }
                // wasVisible is CommonUtil.isForeground for the target activity name. It is
                // computed once here and refreshed after each sleep.
                boolean wasVisible = CommonUtil.isForeground(context, targetActName);
                //每500毫秒检查一次，直到广告可见且应用在前台
                while (true) {
                    // Example: the view is on screen, the process is foreground and the activity
                    // is front. The exposure is then posted once and the task returns. Once
                    // destroy() was called, it returns without posting.
                    if (eAdNativeExpressView == null || eAdNativeExpressView.getGlobalVisibleRect(rect) || isDestroy || !isForeground(context)) {
                        // && binds tighter than ||. Once destroyed, the task returns without
                        // posting. Otherwise it exits only when the process is foreground and
                        // wasVisible is true; a background app fails this test and keeps polling.
                        if (isDestroy || isForeground(context) && wasVisible) {
                            if (!isDestroy) {
                                // Foreground is checked again just before posting. If it turned
                                // false since the test above, the task still returns and no
                                // exposure is sent.
                                boolean isFront = isForeground(context);
                                b.a(TAG, "PvRunnable======isFront=" + isFront+"    isDestroy="+isDestroy);
                                if (isFront && adListener != null) {
                                    //发送给主线程写回调
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adListener.onADExposure(eAdNativeExpressView);
                                            if (adNativeInfoBean!=null){
                                                adNativeInfoBean.dealViewShow(eAdNativeExpressView);
                                            }
                                        }
                                    });
                                }
                            }
                            return;
                        }
                    }
                    // An interrupt is only printed and the loop continues; it ends only through
                    // the exit above.
                    try {
                        Thread.sleep(500);
                        if (context != null) {
                            targetActName = context.getClass().getName();
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                Activity parentActivity = activity.getParent();
                                if (parentActivity != null) {
                                    targetActName = parentActivity.getClass().getName();
                                }
                            }
                            wasVisible = CommonUtil.isForeground(context, targetActName);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Read only by rightImage and threeImageWithInLogo during render(), so it must be set before
     * render() to affect the close button.
     */
    private AdPlaceConfigBean adPlaceConfigBean;

    /**
     * Replaces any earlier config; views already rendered keep their close-button settings.
     */
    public void setAdPlaceConfig(AdPlaceConfigBean adPlaceConfigBean) {
        this.adPlaceConfigBean = adPlaceConfigBean;
    }

    /**
     * Used only in messages, not in any report.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }
    /**
     * Only sets the flag. PvRunnable sees it within about one 500 ms sleep and returns without an
     * exposure; views and listeners stay in place.
     */
    public void destroy(){
        isDestroy=true;
    }

    /**
     *
     * 上报发生点击
     */
    public void dealClick() {
        if (adNativeInfoBean!=null){
            b.a(TAG, "==============上报点击============="+"adid:" + adId);
            adNativeInfoBean.dealClick(eAdNativeExpressView);
        }
    }

}
