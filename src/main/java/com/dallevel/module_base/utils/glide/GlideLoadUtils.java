package com.dallevel.module_base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoadUtils {
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url circle-cropped into the view, with the options (e.g. their error image).
     */
    public void glideLoadImgCircle(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options.circleCrop()).into(imageView);
    }
}
