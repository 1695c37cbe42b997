/*
 * Keeps one fully rendered native ad view per ad id, so a dialog can show an ad at once. Each
 * request hands out the stored view, if there is one. It also starts loading a replacement, which
 * fills the slot only when its render succeeds.
 */
package com.telrador.garden.view.dialog;

import android.content.Context;

import com.dranero.sspsdk.ads.SdkNativeExpressAd;
import com.dranero.sspsdk.ads.view.EAdNativeExpressView;
import com.dranero.sspsdk.callback.EAdNativeExpressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ads for the reward dialog, rendered ahead, one per place.
 */
public class RewardDialogHelper {
    private static final RewardDialogHelper INSTANCE = new RewardDialogHelper();
    private final Map<String, EAdNativeExpressView> ready = new HashMap<>();

    public static RewardDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The ad rendered ahead for this place, or null when none is ready; starts rendering the next.
     */
    public EAdNativeExpressView getDialogAdNativeExpressView(Context context, final String adId, int width) {
        // The view is removed rather than read, so a rendered view is handed out only once. The
        // first call for any id returns null, because the put happens only in a later render
        // callback.
        EAdNativeExpressView view = ready.remove(adId);
        new SdkNativeExpressAd(context, adId, width).loadAd(new EAdNativeExpressListener() {
            @Override
            public void onADClicked(EAdNativeExpressView v) {
            }

            @Override
            public void onADClosed(EAdNativeExpressView v) {
            }

            @Override
            public void onRenderSuccess(EAdNativeExpressView v) {
                // A later success replaces any view still waiting under the same id.
                ready.put(adId, v);
            }

            @Override
            public void onRenderFail(EAdNativeExpressView v) {
            }

            @Override
            public void onADExposure(EAdNativeExpressView v) {
            }
        });
        return view;
    }
}
