package com.dranero.sspsdk.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import a.b.a.c.b;

import com.dranero.sspsdk.ads.view.EAdNativeExpressView;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad data: the place named in title and description, and one
 * image url. The platform ad objects are never present here.
 */
public class AdNativeInfoBean {
    private static final String TAG = "AdNativeInfoBean";
    private final String adTitle;
    private final String adDescription;
    private final String adImageUrl;
    private final List<String> moreUrls = new ArrayList<>();

    /** A platform feed ad that brings its own view. */
    public interface FeedAd {
        View getAdView();
    }

    public AdNativeInfoBean(String adTitle, String adDescription, String adImageUrl) {
        this.adTitle = adTitle;
        this.adDescription = adDescription;
        this.adImageUrl = adImageUrl;
        moreUrls.add(adImageUrl);
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public List<String> getMoreUrls() {
        return moreUrls;
    }

    public Bitmap getAdLogBtimp() {
        return null;
    }

    public FeedAd getTtFeedAd() {
        return null;
    }

    public KsNativeAd getKsNativeAd() {
        return null;
    }

    public Object getNativeUnifiedADData() {
        return null;
    }

    public void bindView(Context context, ViewGroup root, List<View> clickViews) {
        b.a(TAG, "bindView " + adTitle + " with " + clickViews.size() + " view(s)");
    }

    public void dealClick(EAdNativeExpressView view) {
        b.a(TAG, "click " + adTitle);
    }

    public void dealViewShow(View view) {
        b.a(TAG, "show " + adTitle);
    }
}
