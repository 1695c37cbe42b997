package com.dranero.sspsdk.ads;

import android.app.Activity;

/** Stand-in for the ad SDK's interstitial ad: loads and "shows" as the full-screen video does. */
public class SdkInterstitialAd extends SdkFullScreenVideo {
    public SdkInterstitialAd(Activity activity, String adId) {
        super(activity, adId, null);
    }
}
