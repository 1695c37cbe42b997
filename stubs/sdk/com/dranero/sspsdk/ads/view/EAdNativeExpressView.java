package com.dranero.sspsdk.ads.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.dranero.adcommon.bean.AdPlaceConfigBean;
import com.dranero.sspsdk.bean.AdNativeInfoBean;
import com.dranero.sspsdk.callback.EAdNativeExpressListener;

/**
 * Stand-in for the ad SDK's view of one native ad: it renders itself through the project's
 * NativeExpressEmarView with the layout type of its place config.
 */
public class EAdNativeExpressView extends FrameLayout {
    private final String adId;
    private final AdNativeInfoBean ad;
    private final AdPlaceConfigBean config;
    private final EAdNativeExpressListener listener;
    private NativeExpressEmarView emarView;
    private String renderFailStr;

    public EAdNativeExpressView(Context context, String adId, AdNativeInfoBean ad,
                                AdPlaceConfigBean config, EAdNativeExpressListener listener) {
        super(context);
        this.adId = adId;
        this.ad = ad;
        this.config = config;
        this.listener = listener;
    }

    public void render() {
        emarView = new NativeExpressEmarView(getContext(), config.getLayoutType(), ad, this);
        emarView.setAdExpressListener(listener);
        emarView.setAdPlaceConfig(config);
        emarView.setAdId(adId);
        emarView.render();
        addView(emarView);
    }

    public void destroy() {
        if (emarView != null) {
            emarView.destroy();
        }
    }

    public void setRenderFailStr(String renderFailStr) {
        this.renderFailStr = renderFailStr;
    }

    public String getRenderFailStr() {
        return renderFailStr;
    }
}
