/*
 * Holds one Audience Network interstitial per process behind getInstance; AdsHelp asks this class
 * before AdmobHelp. load_id creates the ad for MainActivity.inter_fan and starts load. show stores
 * the listener, and dismissal calls it before load requests the next ad on the same object.
 * isLoaded is what guards show.
 */
package com.selrivo.mcpeaddons.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.selrivo.mcpeaddons.main.MainActivity;

/**
 * Keeps one Facebook interstitial for AdsHelp, loaded with MainActivity.inter_fan.
 */
public class FanHelp {
    private static FanHelp instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public static FanHelp getInstance() {
        if (instance == null) {
            instance = new FanHelp();
        }
        return instance;
    }

    public void load_id(Context context) {
        interstitialAd = new InterstitialAd(context, MainActivity.inter_fan);
        load();
    }

    /**
     * The listener travels with each load config, so every reload installs a new one. Errors and
     * the other events are ignored, so after a failed load isLoaded stays false and nothing
     * retries until the next dismissal or load_id.
     */
    private void load() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adCloseListener.onAdClosed();
                // A shown interstitial can't be shown again, so the next one is loaded.
                load();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * True only after load_id has run and a load has completed.
     */
    boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    void show(AdCloseListener listener) {
        adCloseListener = listener;
        interstitialAd.show();
    }
}
