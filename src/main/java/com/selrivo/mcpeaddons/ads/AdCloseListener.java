package com.selrivo.mcpeaddons.ads;

/**
 * Called once the interstitial offered by AdsHelp is closed, or at once when none is loaded.
 */
public interface AdCloseListener {
    void onAdClosed();
}
