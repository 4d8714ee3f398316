/*
 * Initialises the shared AdsHelp singleton with the application once per process, before
 * activities start.
 */
package com.selrivo.mcpeaddons.main;

import android.app.Application;

import com.selrivo.mcpeaddons.ads.AdsHelp;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdsHelp.getInstance().init(this);
    }
}
