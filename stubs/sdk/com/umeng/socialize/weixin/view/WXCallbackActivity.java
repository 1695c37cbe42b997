package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for umeng's WeChat callback screen: nothing comes back from WeChat here, so it closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
