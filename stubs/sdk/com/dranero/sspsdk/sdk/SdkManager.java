package com.dranero.sspsdk.sdk;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.dranero.adcommon.utils.CommonUtil;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspsdk.bean.AdNativeInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for the ad SDK's entry point: init and the image loader the native ad view uses. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Application application;
    private RequestQueue imageQueue;
    private ImageLoader imageLoader;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (this.application != application) {
            this.application = application;
            CommonUtil.trackActivities(application);
            startImageLoader();
        }
    }

    public ImageLoader getSdkImageLoader() {
        return imageLoader;
    }

    /**
     * Volley's image loader, one per application (a run of the app), with no cache, on a queue
     * whose network reads any URL with java.net.URL (the placeholder's is a class-path URL).
     * Batched answers go out at once.
     */
    private void startImageLoader() {
        if (imageQueue != null) {
            imageQueue.stop();
        }
        imageQueue = new RequestQueue(new NoCache(), request -> {
            try (InputStream in = new URL(request.getUrl()).openStream()) {
                return new NetworkResponse(in.readAllBytes());
            } catch (IOException e) {
                throw new VolleyError(e);
            }
        });
        imageQueue.start();
        imageLoader = new ImageLoader(imageQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
        imageLoader.setBatchedResponseDelay(0);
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
