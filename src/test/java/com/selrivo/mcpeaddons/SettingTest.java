/*
 * Exercises the entries of Setting_Activity under Robolectric: rating, contact, privacy policy and
 * about. Each test clicks an entry, then inspects the dialog it shows through ShadowDialog or the
 * intent it records through shadowOf. None of these tests calls Host.useStandIn, so no server is
 * involved.
 */
package com.selrivo.mcpeaddons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.selrivo.mcpeaddons.home.activity.Setting_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity and no
     * dialog or started intent carries over.
     */
    private final Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();

    @Test
    public void rateEntryAsksAndOkOpensStoreLink() {
        settings.findViewById(R.id.rating_app).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog button click posts its work to the main looper, so 50 ms of looper time lets
        // the preference write and the intent happen before the checks.
        Host.idleFor(50);
        assertEquals(1, settings.getSharedPreferences("rating", 0).getInt("y", 0));
        // OK both stores y = 1 and opens the store link, matching the answer the home prompt
        // stores.
        assertEquals(settings.getString(R.string.urls_app), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactOffersEmailAppsOrSaysThereIsNone() {
        settings.findViewById(R.id.contect_app).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_CC));

        // With checkActivities on, Robolectric makes startActivity throw when no activity matches
        // the intent, which drives the entry to show its no-email toast.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.contect_app).performClick();
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyShowsThePageUntilAgree() {
        settings.findViewById(R.id.policy_app).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webView);
        // The dialog's WebView must load the page named by the string resource PrivacyPolicy.
        assertEquals(settings.getString(R.string.PrivacyPolicy), shadowOf(page).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(50);
        // Agree only dismisses the dialog and starts nothing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutButtonOpensPrivacyPolicyLink() {
        settings.findViewById(R.id.about_app).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_about).performClick();
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(settings.getString(R.string.uri_privacy_policy), browser.getDataString());
        // The about link opens a browser, but the dialog stays open behind it.
        assertTrue(dialog.isShowing());
    }
}
