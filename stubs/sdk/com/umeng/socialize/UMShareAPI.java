package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for umeng's sign-in service (no WeChat here): getPlatformInfo completes on the main
 * thread, after the call, with the profile of one stand-in WeChat account.
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            Map<String, String> profile = new HashMap<>();
            profile.put("openid", "stand-in-openid");
            profile.put("unionid", "stand-in-unionid");
            profile.put("name", "WeChat User");
            profile.put("iconurl", "");
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }
}
