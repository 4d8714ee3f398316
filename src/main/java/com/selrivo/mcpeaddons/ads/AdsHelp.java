package com.selrivo.mcpeaddons.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

/**
 * One per process. Offers the loaded interstitial, Facebook's first, then AdMob's.
 */
public class AdsHelp {
    private static AdsHelp instance;

    public static AdsHelp getInstance() {
        if (instance == null) {
            instance = new AdsHelp();
        }
        return instance;
    }

    public void init(Context context) {
        AudienceNetworkAds.initialize(context);
        MobileAds.initialize(context);
    }

    /**
     * Shows a loaded interstitial, which calls listener when it is dismissed. With none loaded
     * the listener runs at once.
     */
    public void showInterstitialAd(AdCloseListener listener) {
        if (FanHelp.getInstance().isLoaded()) {
            FanHelp.getInstance().show(listener);
        } else if (AdmobHelp.getInstance().isLoaded()) {
            AdmobHelp.getInstance().show(listener);
        } else {
            listener.onAdClosed();
        }
    }
}
