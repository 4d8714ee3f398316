/*
 * Runs the settings screen: a close icon, four option rows and one native ad slot. onCreate copies
 * the two ad unit ids from MainActivity's static fields before NativeFBdeatill runs, because both
 * ad loaders read them. The ad slot first requests a com.facebook.ads NativeAd, and only that
 * request's onError starts the AdMob TemplateViewAds request. The rating, privacy and about rows
 * open AlertDialogs built from inflated layouts, and the contact row hands an email intent to a
 * chooser. The close icon and back both go through AdsHelp's interstitial, with finish() called
 * from its close callback.
 */
package com.selrivo.mcpeaddons.home.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.selrivo.mcpeaddons.R;
import com.selrivo.mcpeaddons.ads.AdCloseListener;
import com.selrivo.mcpeaddons.ads.AdsHelp;
import com.selrivo.mcpeaddons.main.MainActivity;

public class Setting_Activity extends AppCompatActivity {
    private LinearLayout ratingapp;
    private LinearLayout contectapp;
    private LinearLayout policyapp;
    private LinearLayout aboutapp;
    /**
     * Set to 1 and saved under key "y" in the "rating" preferences by either button of the rating
     * dialog; this class never reads it back.
     */
    private int y;
    private ImageView close;

    //    Ads
    private String native_ads_admob;
    /**
     * Both ad ids stay null until onCreate fills them from MainActivity.
     */
    private String native_ads_fan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);
//        Khoi tao ads
        native_ads_admob = MainActivity.native_ab;
        native_ads_fan = MainActivity.native_fb;
//        Goi method
        Close();
        Manageapp();
        // Runs after setContentView, so the ad containers it looks up by id already exist.
        NativeFBdeatill();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() runs first, so the default back handling starts before the
        // interstitial is requested; finish() runs again once AdsHelp reports the ad closed.
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    /**
     * Loads a native ad with native_ads_fan. On success it renders the default NativeAdView into
     * native_adsfb_setting, replacing any earlier children. On error it falls back to
     * TemplateViewAds(). nativeAddetail is final so the listener can read it.
     */
    private void NativeFBdeatill() {
        final NativeAd nativeAddetail = new NativeAd(this, native_ads_fan);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                TemplateViewAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(Setting_Activity.this, nativeAddetail);
                LinearLayout nativeAdLayout = findViewById(R.id.native_adsfb_setting);
                nativeAdLayout.removeAllViews();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 800);
                nativeAdLayout.addView(adView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of the load,
        // before the listener is told.
        nativeAddetail.loadAd(
                nativeAddetail.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    /**
     * Fallback AdMob request. The template view my_template_item_ads_setting is made visible only
     * when an ad arrives. No failure listener is set, so if this request also fails the view keeps
     * the visibility it has in the layout.
     */
    private void TemplateViewAds() {
        AdLoader adLoader = new AdLoader.Builder(this, native_ads_admob)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles =
                                new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.my_template_item_ads_setting);
                        template.setVisibility(View.VISIBLE);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the four option rows to their handlers; it must run after setContentView so
     * findViewById finds them.
     */
    private void Manageapp() {
        ratingapp = findViewById(R.id.rating_app);
        contectapp = findViewById(R.id.contect_app);
        policyapp = findViewById(R.id.policy_app);
        aboutapp = findViewById(R.id.about_app);

        ratingapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingApp();
            }
        });
        contectapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Contact();
            }
        });
        policyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrivacyPolicy();
            }
        });
        aboutapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAboutAppDialog();
            }
        });
    }

    /**
     * Shows a rating dialog that can't be dismissed by back or an outside tap, so it closes only
     * through its buttons. Both buttons save y = 1 to the "rating" preferences. Only OK also opens
     * the urls_app string in a viewer via ACTION_VIEW.
     */
    private void ratingApp() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Setting_Activity.this);
        alert.setTitle("Rate this app");
        LayoutInflater inflater = LayoutInflater.from(Setting_Activity.this);
        View view = inflater.inflate(R.layout.ratingapp, null);

        alert.setView(view);
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                y = 1;
                SharedPreferences.Editor editor = getSharedPreferences("rating", Context.MODE_PRIVATE).edit();
                editor.putInt("y", y);
                // commit() writes to disk synchronously on the UI thread; its boolean result is
                // ignored.
                editor.commit();
                // The dialog is closed before the browser is launched.
                dialogInterface.cancel();
                String urls = getString(R.string.urls_app);
                Intent browser = new Intent(Intent.ACTION_VIEW);
                browser.setData(Uri.parse(urls));
                startActivity(browser);
            }
        });
        alert.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                y = 1;
                SharedPreferences.Editor editor = getSharedPreferences("rating", Context.MODE_PRIVATE).edit();
                editor.putInt("y", y);
                editor.commit();
            }
        });
        alert.show();
    }

    /**
     * The about dialog is cancelable by default. Its button opens uri_privacy_policy but does not
     * close the dialog, so it is still showing on return.
     */
    private void setAboutAppDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_about_app, null);
        alertDialog.setView(view);
        Button button = view.findViewById(R.id.btn_about);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uri_privacy_policy)));
                startActivity(browser);
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the privacy policy page from the PrivacyPolicy string in a WebView inside a
     * non-cancelable dialog, so AGREE is the only way out.
     */
    private void setPrivacyPolicy() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_privacy_policy, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Block AddonsPrivacy Policy");
        alertDialog.setIcon(R.mipmap.mob);
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl(getString(R.string.PrivacyPolicy));

        alertDialog.setPositiveButton("AGREE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle mailto links.
     * If startActivity throws ActivityNotFoundException, a toast is shown instead.
     */
    private void Contact() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_CC, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " : " + "Your subject");
        intent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            startActivity(Intent.createChooser(intent, "App Studio : Send Email"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(Setting_Activity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The close icon requests an interstitial and closes the screen only from the ad's close
     * callback.
     */
    private void Close() {
        close = findViewById(R.id.close_setting);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
    }

}
