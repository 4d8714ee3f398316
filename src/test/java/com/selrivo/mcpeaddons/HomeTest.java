/*
 * Checks the splash and home screens under Robolectric, with the app's URLs pointed at Host's
 * local server. MainActivity fetches ad unit ids into its statics and opens Home_Activity after
 * six seconds, and it still opens Home_Activity when that fetch answers an error. Further tests
 * cover the home grid's layout, the rate prompt kept in the "rating" preferences, both share
 * buttons and the settings button. Timed steps advance the main looper's clock with Host.idleFor,
 * while network replies are awaited with Host.waitFor.
 */
package com.selrivo.mcpeaddons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivo.mcpeaddons.home.activity.Home_Activity;
import com.selrivo.mcpeaddons.home.activity.Map_Activity;
import com.selrivo.mcpeaddons.home.activity.Setting_Activity;
import com.selrivo.mcpeaddons.main.MainActivity;
import com.selrivo.mcpeaddons.network.AdsClint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void pointAtStandIn() throws Exception {
        // Also restores AdsClint.base_urls, which the error-answer test below changes.
        Host.useStandIn(0);
    }

    @Test
    public void launchFetchesAdIdsThenOpensHomeAfterSixSeconds() throws Exception {
        // Cleared first, so the wait below passes only once this launch has set the id again.
        MainActivity.inter_fan = null;
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> MainActivity.inter_fan != null);
        assertEquals("stand-in-inter-admob", MainActivity.inter_admob);
        assertEquals("stand-in-native-fan", MainActivity.native_fb);
        assertEquals("stand-in-native-admob", MainActivity.native_ab);
        // Nothing has started after 5.9 s, and 100 ms more starts Home_Activity, which pins the
        // splash delay at six seconds of looper time.
        Host.idleFor(5900);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        Host.idleFor(100);
        assertTrue(Host.startNext(splash) instanceof Home_Activity);
    }

    @Test
    public void launchWhoseAdsConfigAnswersAnErrorStillOpensHome() throws Exception {
        // The extra path segment sends the ads config request where the server answers with an
        // error.
        AdsClint.base_urls += "none/";
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A failed reply sets no static to poll, so two seconds of wall-clock time give it a
        // chance to arrive first.
        long answered = System.currentTimeMillis() + 2000;
        Host.waitFor(() -> System.currentTimeMillis() > answered);
        Host.idleFor(6000);
        assertTrue(Host.startNext(splash) instanceof Home_Activity);
    }

    @Test
    public void homeGridShowsCategoriesInThreeColumnsBehindAFullWidthAdRow() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // The ad row's Audience Network error (after about 500 ms) falls back to AdMob.
        Host.idleFor(1000);
        RecyclerView grid = home.findViewById(R.id.rv_item_home);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // There are 19 items, and position 0 spans all 3 columns as the full-width ad row.
        assertEquals(19, grid.getAdapter().getItemCount());
        assertEquals(3, layout.getSpanCount());
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(0));
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ads_home));
        // Position 2 is the MAP cell that BrowseTest also opens.
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(2);
        assertEquals("MAP", ((TextView) cell.itemView.findViewById(R.id.text_home_item)).getText().toString());
        assertNotNull(((android.widget.ImageView) cell.itemView.findViewById(R.id.img_hone_item)).getDrawable());
    }

    @Test
    public void ratePromptOkOpensStoreLinkAndNeverShowsAgain() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // With fresh preferences, the home screen shows the rate prompt on start.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(50);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(home.getString(R.string.urls_app), store.getDataString());

        // After OK, a second home screen shows no new dialog, so the latest dialog is still the
        // first prompt.
        Robolectric.buildActivity(Home_Activity.class).setup();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptNotNowStoresTheAnswer() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleFor(50);
        // "Not now" stores y = 1, the same value the settings rate OK stores, and starts nothing.
        assertEquals(1, home.getSharedPreferences("rating", 0).getInt("y", 0));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareButtonsOfHomeAndListOfferTheStoreLink() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        Home_Activity.name_item = "MAP";
        Map_Activity list = Robolectric.buildActivity(Map_Activity.class).setup().get();
        for (Activity screen : new Activity[]{home, list}) {
            // Home and list use different share button ids. Each must start a chooser wrapping an
            // intent whose EXTRA_TEXT is the store link.
            screen.findViewById(screen == home ? R.id.share : R.id.share_map).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(screen.getString(R.string.urls_app), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void settingsButtonOpensSettingsAtOnceWithNoInterstitialLoaded() throws Exception {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // No interstitial loads under test, so AdsHelp calls the listener at once and settings
        // opens without waiting.
        home.findViewById(R.id.setting).performClick();
        Activity settings = Host.startNext(home);
        assertTrue(settings instanceof Setting_Activity);
        settings.findViewById(R.id.close_setting).performClick();
        // Close finishes only the settings screen, and home stays alive beneath it.
        assertTrue(settings.isFinishing());
        assertFalse(home.isFinishing());
    }
}
