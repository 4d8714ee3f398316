package com.selrivo.mcpeaddons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.selrivo.mcpeaddons.network.ApiClint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start of the app here, where Robolectric is its host (README): the stand-in servers at the
 * port of the setting standin.port, then MainApplication and the manifest's launcher activity,
 * through the splash to the screen it opens, printed with the texts on it. Not in the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.useStandIn(Integer.getInteger(StandInServer.PORT_SETTING, 8089));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Host.start(launch);
        Host.idleFor(6000);
        Activity screen = Host.startNext(splash);
        Host.idleFor(1000);
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Stand-in: " + ApiClint.base_urls);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
