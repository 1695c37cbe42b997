package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** Stand-in for a platform native ad type the ad view checks for; never present here. */
public interface KsNativeAd {
    int getMaterialType();

    View getVideoView(Context context, KsAdVideoPlayConfig config);
}
