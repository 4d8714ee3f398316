/*
 * Builds the home screen: a three-column grid of fixed add-on categories with full-width native ad
 * slots, plus share, search and settings buttons and a one-time rating prompt. onCreate wires the
 * buttons, and Item_home_ads fills viewTypes before Home_item hands both the list and that array
 * to Home_Adapter, so the array is complete before the adapter exists. The grid's span lookup uses
 * the same every-22nd-position rule as viewTypes, so the slots the array marks as ads are the ones
 * that take a full row. The rating prompt comes back on each creation until either dialog button
 * stores the flag "y" in the "rating" preferences.
 */
package com.selrivo.mcpeaddons.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivo.mcpeaddons.R;
import com.selrivo.mcpeaddons.ads.AdCloseListener;
import com.selrivo.mcpeaddons.ads.AdsHelp;
import com.selrivo.mcpeaddons.home.ui.Addons;
import com.selrivo.mcpeaddons.home.ui.Home_Adapter;

import java.util.ArrayList;
import java.util.List;

public class Home_Activity extends AppCompatActivity {
    private ImageView share,seach,setting;
    private int rated;
    private RecyclerView rv_home_item;
    private List<Addons>home_item;
    private Home_Adapter home_adapter;
    /**
     * Public and static so Map_Activity can read the chosen category name when it starts; it holds
     * the last value assigned and is null until something sets it.
     */
    public static String name_item;
    /**
     * viewTypes has one entry per position, up to listSize. Each entry is ITEM or NATIVE_AD, and
     * the array is passed to Home_Adapter together with the item list.
     */
    int listSize = 100;
    int ITEM =0 , NATIVE_AD= 1;
    final int viewTypes[] = new int[listSize];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_);
        Setting();
        // Item_home_ads both fills viewTypes and builds the adapter from it, so nothing reads the
        // array before it is filled.
        Item_home_ads();
        Share();
        Seach();
        Rateingapp();
    }

    /**
     * A value of 0, which includes a missing key, means neither dialog button has been pressed
     * yet, so the prompt shows again on this creation.
     */
    private void Rateingapp() {
        SharedPreferences sharedPreferences = getSharedPreferences("rating", Context.MODE_PRIVATE);
        int y = sharedPreferences.getInt("y",0);
        if (y == 0){
            ratingApp();
        }
    }
    /**
     * The dialog cannot be cancelled, so back or an outside tap does not dismiss it and the user
     * must pick a button. Both buttons store 1 under "y", which stops Rateingapp from showing it
     * again.
     */
    private void ratingApp(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate this app");

        View view1 = LayoutInflater.from(Home_Activity.this).inflate(R.layout.ratingapp, null);
        builder.setView(view1);

        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(DialogInterface dialog, int i) {
                rated = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("rating", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("y",rated);
                // commit writes synchronously, so the flag is stored before the link is opened and
                // this activity is paused.
                editor.commit();
                dialog.cancel();
                // The urls_app string is parsed as a URI and opened with ACTION_VIEW. It is the
                // same string that the share button sends as text.
                String packageName = getString(R.string.urls_app);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(packageName));
                startActivity(intent);
            }
        });

        // NOT NOW records the same flag as OK, so declining also ends the prompt for good; only
        // opening the link is skipped.
        builder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                rated = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("rating", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("y",rated);
                editor.commit();
            }
        });
        builder.show();
    }
    private void Share() {
        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with text/plain through a chooser lets the user pick any app that
                // accepts text. The body is the urls_app string.
                Intent sharein = new Intent(Intent.ACTION_SEND);
                sharein.setType("text/plain");
                String shareBody = getString(R.string.urls_app);
                sharein.putExtra(Intent.EXTRA_TEXT,shareBody);
                startActivity(Intent.createChooser(sharein,"Share App"));
            }
        });
    }
    private void Seach() {
        // The intent is built once and reused on every tap. FLAG_ACTIVITY_NO_ANIMATION skips the
        // transition into the search screen.
        Intent seachintent = new Intent(this, Seach_Activity.class);
        seachintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        seach = findViewById(R.id.seach_home);
        seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(seachintent);
            }
        });
    }
    /**
     * Marks every 22nd position, starting at 0, as an ad slot. Of the 100 entries, 0, 22, 44, 66
     * and 88 get NATIVE_AD and the other 95 get ITEM. The grid is built only after that.
     */
    private void Item_home_ads() {
        for (int i = 0; i< listSize; i++){
            if ( i >=0 && i%22 == 0){
                viewTypes[i] = NATIVE_AD;
            }else {
                viewTypes[i] = ITEM;
            }
        }
        Home_item();
    }
    /**
     * Builds the fixed category list, each entry a label and a mipmap icon, and attaches it to the
     * grid through Home_Adapter together with viewTypes.
     */
    private void Home_item() {
        rv_home_item = findViewById(R.id.rv_item_home);
        home_item = new ArrayList<>();
        home_item.add(new Addons("AMONG US",R.mipmap.amongus));
        home_item.add(new Addons("AMONG US",R.mipmap.amongus));
        home_item.add(new Addons("MAP",R.mipmap.map));
        home_item.add(new Addons("MOD",R.mipmap.mob));
        home_item.add(new Addons("LATEST",R.mipmap.latest1));
        home_item.add(new Addons("MCPACK",R.mipmap.mcpark));
        home_item.add(new Addons("3D",R.mipmap.bard));
        home_item.add(new Addons("ADDON",R.mipmap.addon));
        home_item.add(new Addons("HOUSE",R.mipmap.house));
        home_item.add(new Addons("SKIN",R.mipmap.skin));
        home_item.add(new Addons("CITY",R.mipmap.city));
        home_item.add(new Addons("LUCKY BLOCK",R.mipmap.luckyblock));
        home_item.add(new Addons("CAR",R.mipmap.car));
        home_item.add(new Addons("HORROR",R.mipmap.horrer));
        home_item.add(new Addons("FURNITURE",R.mipmap.funiture));
        home_item.add(new Addons("MANSION",R.mipmap.mansion));
        home_item.add(new Addons("CRAFT",R.mipmap.craft));
        home_item.add(new Addons("SEED",R.mipmap.seed));
        home_item.add(new Addons("TEXTURE",R.mipmap.tuxture));

        // Tells RecyclerView that adapter changes do not change the view's own size, so the parent
        // does not need a new layout for them.
        rv_home_item.setHasFixedSize(true);
        home_adapter = new Home_Adapter(home_item,viewTypes);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Positions divisible by 22 take all 3 columns, matching the NATIVE_AD slots in viewTypes.
        // For example, position 22 returns 3 and fills a row alone, while positions 1 to 21 return
        // 1 and sit three to a row, seven rows in all.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position % 22 == 0) {
                    return 3;
                }
                else{
                    return 1;
                }
            }
        });
        rv_home_item.setLayoutManager(layoutManager);
        rv_home_item.setAdapter(home_adapter);
    }

    /**
     * The settings screen opens only from the interstitial's close callback, so it starts after
     * AdCloseListener reports the ad closed.
     */
    private void Setting() {
        Intent intentseting = new Intent(this,Setting_Activity.class);
        setting = findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intentseting);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also finishes the activities below this one in the task that share its affinity, so back
        // from home leaves the app instead of returning to them.
        finishAffinity();
    }
}
