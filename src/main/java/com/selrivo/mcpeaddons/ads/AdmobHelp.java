/*
 * Holds one AdMob interstitial per process behind getInstance, which AdsHelp asks only after
 * FanHelp has none loaded. load_id must run before show, because show uses the ad that load_id
 * creates. show stores the listener that the ad's close callback calls, and that callback then
 * requests a fresh ad on the same object.
 */
package com.selrivo.mcpeaddons.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selrivo.mcpeaddons.main.MainActivity;

/**
 * Keeps one AdMob interstitial for AdsHelp, loaded with MainActivity.inter_admob.
 */
public class AdmobHelp {
    private static AdmobHelp instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public static AdmobHelp getInstance() {
        if (instance == null) {
            instance = new AdmobHelp();
        }
        return instance;
    }

    /**
     * Each call builds a new ad and replaces the held one, so isLoaded and show only ever see the
     * latest.
     */
    public void load_id(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(MainActivity.inter_admob);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // adCloseListener is always set here, because the ad can only close after show has
                // stored it.
                adCloseListener.onAdClosed();
                // A shown interstitial can't be shown again, so the next one is loaded.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Callers check isLoaded first, as AdsHelp does, because interstitialAd stays null until
     * load_id runs.
     */
    void show(AdCloseListener listener) {
        adCloseListener = listener;
        interstitialAd.show();
    }
}
