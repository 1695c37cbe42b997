package com.dranero.sspsdk.sdk;

import android.app.Application;

import a.b.a.d.e.i;

import com.dranero.adcommon.utils.CommonUtil;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspsdk.bean.AdNativeInfoBean;

/** Stand-in for the ad SDK's entry point: init and the image loader the native ad view uses. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final i imageLoader = new i();
    private Application application;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (this.application != application) {
            this.application = application;
            CommonUtil.trackActivities(application);
        }
    }

    public i getSdkImageLoader() {
        return imageLoader;
    }

    /**
     * The ad a request for this place gets: a place id fills, an empty one doesn't (null). Its
     * image is the placeholder PNG beside these stand-ins, by its class-path URL.
     */
    public AdNativeInfoBean fill(String adId) {
        if (StringUtils.isEmpty(adId)) {
            return null;
        }
        String image = String.valueOf(SdkManager.class.getResource("/com/dranero/sspsdk/ad_placeholder.png"));
        return new AdNativeInfoBean("Ad " + adId, "Stand-in ad for place " + adId, image);
    }
}
