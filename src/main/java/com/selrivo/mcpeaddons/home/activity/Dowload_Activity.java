/*
 * Shows one add-on: its title, text, a facts block, a header image, a horizontal list of
 * screenshots and a list of files. Download_Adapter reports a tapped file back through
 * onClickitem. On a first start the add-on is read from the static Map_Activity.api. After a
 * restart it comes from the Gson JSON that onSaveInstanceState wrote. Both the back key and the
 * close button offer an interstitial through AdsHelp, and finish runs when the ad closes, or at
 * once if none is loaded.
 */
package com.selrivo.mcpeaddons.home.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrivo.mcpeaddons.R;
import com.selrivo.mcpeaddons.ads.AdCloseListener;
import com.selrivo.mcpeaddons.ads.AdsHelp;
import com.selrivo.mcpeaddons.home.ui.Addons;
import com.selrivo.mcpeaddons.home.ui.Download_Adapter;
import com.selrivo.mcpeaddons.home.ui.Img_Dowload_Adapter;
import com.selrivo.mcpeaddons.home.ui.Urldowload;

/**
 * Detail screen of the add-on put into Map_Activity.api: its images, facts and files. A tap on a
 * file downloads it.
 */
public class Dowload_Activity extends AppCompatActivity implements Urldowload {
    /**
     * Set in onCreate before Detail runs; Detail and onSaveInstanceState both read it.
     */
    private Addons api;
    private ImageView close_dowload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_);
        // A screen brought back after its process was killed takes the add-on from its saved state.
        api = savedInstanceState != null ? new Gson().fromJson(savedInstanceState.getString("api"), Addons.class) : Map_Activity.api;
        Detail();
        Close_dowload();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as a JSON string under "api", the key that onCreate reads back. This lets a
        // restored screen work even after Map_Activity.api has been cleared.
        outState.putString("api", new Gson().toJson(api));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, and then the same ad offer as the close button
        // follows.
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void Detail() {
        ((TextView) findViewById(R.id.title_dowload)).setText(api.title);
        ((TextView) findViewById(R.id.text_dowload)).setText(api.text);
        ((TextView) findViewById(R.id.facts_dowload)).setText("Version: " + api.getVersion()
                + "\nRating: " + String.format("%.1f", api.getRate())
                + "\nDownloads: " + api.getDowload()
                + "\nSize: " + api.getDl() / 1024 + "Kb");
        Glide.with(this).load(api.getUrl()).into((ImageView) findViewById(R.id.img_dowload));

        RecyclerView rv_img_dowload = findViewById(R.id.rv_img_dowload);
        rv_img_dowload.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_img_dowload.setAdapter(new Img_Dowload_Adapter(api.images));

        RecyclerView rv_dowload = findViewById(R.id.rv_dowload);
        rv_dowload.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the Urldowload routes each file tap to onClickitem with that file's url
        // and title.
        rv_dowload.setAdapter(new Download_Adapter(api.downloads, this));
    }

    private void Close_dowload() {
        close_dowload = findViewById(R.id.close_dowload);
        close_dowload.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Hands the file to DownloadManager, into the public Downloads folder under the url's file
     * name.
     */
    @Override
    public void onClickitem(String url, String title) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        // The saved file name is the url's last path segment, so a url ending in
        // /files/addon.mcpack is saved as addon.mcpack.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
