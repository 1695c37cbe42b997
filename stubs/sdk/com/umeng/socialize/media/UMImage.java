package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for umeng's image share content. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
