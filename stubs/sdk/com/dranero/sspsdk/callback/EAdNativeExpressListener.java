package com.dranero.sspsdk.callback;

import com.dranero.sspsdk.ads.view.EAdNativeExpressView;

/** Stand-in for the ad SDK's native express ad callbacks. */
public interface EAdNativeExpressListener {
    void onADClicked(EAdNativeExpressView view);

    void onADClosed(EAdNativeExpressView view);

    void onRenderSuccess(EAdNativeExpressView view);

    void onRenderFail(EAdNativeExpressView view);

    void onADExposure(EAdNativeExpressView view);
}
