package com.dranero.adcommon.bean;

import com.dranero.adcommon.ads.info.AdLayoutType;

/** Stand-in for the ad SDK's per-place configuration: layout type and close button. */
public class AdPlaceConfigBean {
    private final AdLayoutType layoutType;
    private final int showCloseView;
    private final float closeViewScale;

    public AdPlaceConfigBean(AdLayoutType layoutType, int showCloseView, float closeViewScale) {
        this.layoutType = layoutType;
        this.showCloseView = showCloseView;
        this.closeViewScale = closeViewScale;
    }

    public AdLayoutType getLayoutType() {
        return layoutType;
    }

    public int getShowCloseView() {
        return showCloseView;
    }

    public float getCloseViewScale() {
        return closeViewScale;
    }
}
