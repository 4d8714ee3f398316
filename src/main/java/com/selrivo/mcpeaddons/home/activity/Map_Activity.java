/*
 * Shows a list of add-ons for one category fetched from a remote API, with native ad slots mixed
 * in, and buttons to close, search or share. The category name comes from Home_Activity.name_item
 * or from saved state and is shown as the title. Load_data turns that name into a sort key or a
 * search query, Native_ads fills viewTypes, and LoadNew sends one request and sets a Map_Adapter
 * built from the response and viewTypes. This chain runs in a fixed order, so query, sort and
 * viewTypes are all set before the request goes out.
 */
package com.selrivo.mcpeaddons.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivo.mcpeaddons.R;
import com.selrivo.mcpeaddons.ads.AdCloseListener;
import com.selrivo.mcpeaddons.ads.AdsHelp;
import com.selrivo.mcpeaddons.home.ui.Addons;
import com.selrivo.mcpeaddons.home.ui.Map_Adapter;
import com.selrivo.mcpeaddons.network.ApiClint;
import com.selrivo.mcpeaddons.network.Apiinterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Map_Activity extends AppCompatActivity {
    private Map_Adapter map_adapter;
    private RecyclerView rv_map;
    private TextView text_map;
    private List<Addons> addonsList;
    private String name;
    private ImageView close_map,share_map,seach_map;
    public static Addons api;
    /**
     * Request parameters. Load_data overwrites query, sort or both, while page and limit stay at 1
     * and 100, so one request asks for the first page of up to 100 entries.
     */
    String query = "";
    String sort ="";
    int page =1, limit=100;

    /**
     * One view type per position, up to listSize entries, which Map_Adapter receives with the
     * list.
     */
    int listSize = 100;
    int ITEM =0 , NATIVE_AD= 1;
    final int viewTypes[] = new int[listSize];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_);
        // name must be non-null, because switching on a null String throws NullPointerException in
        // Load_data. A screen brought back after its process was killed takes it from its saved
        // state.
        name = savedInstanceState != null ? savedInstanceState.getString("name") : Home_Activity.name_item;
        text_map = findViewById(R.id.text_map);
        text_map.setText(name);
        Load_data();
        Close_map();
        Seach_map();
        Share_map();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "name" key that onCreate reads back when it restores the screen.
        outState.putString("name", name);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown after the default back handling, and finish runs only once the
        // ad reports it closed.
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void Share_map() {
        share_map = findViewById(R.id.share_map);
        share_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same share action as the home screen: the urls_app text sent through a
                // chooser.
                Intent sharein = new Intent(Intent.ACTION_SEND);
                sharein.setType("text/plain");
                String shareBody = getString(R.string.urls_app);
                sharein.putExtra(Intent.EXTRA_TEXT,shareBody);
                startActivity(Intent.createChooser(sharein,"Share App"));
            }
        });
    }

    private void Seach_map() {
        // One intent is built here and reused on every tap.
        Intent seachintent = new Intent(this, Seach_Activity.class);
        seach_map = findViewById(R.id.seach_map);
        seach_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(seachintent);
            }
        });
    }

    private void Close_map() {
        close_map = findViewById(R.id.close_map);
        close_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // finish waits for the ad's close callback, so the screen stays under the ad until
                // the ad is dismissed.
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
     * The three fixed list names become a sort key with an empty query, and any other name becomes
     * the query with sort left empty. For example, "MAP" sends query "MAP" with sort "", while
     * "LATEST" sends sort "-updatedAt" with query "".
     */
    private void Load_data() {
        switch (name) {
            case "LATEST":
                sort = "-updatedAt";
                query = "";
                break;
            case "TOP RATED":
                sort = "-stat.rate.avg";
                query = "";
                break;
            case "MOST DOWNLOADED":
                sort = "-stat.download.count";
                query = "";
                break;
            default:
                query =name;
                break;
        }
        Native_ads();
    }
    /**
     * Marks every 8th position from 0 as an ad slot: 0, 8, 16 and on up to 96, which is 13 of the
     * 100 entries. The rest are ITEM, and the request follows.
     */
    private void Native_ads() {
        for (int i = 0; i< listSize; i++){
            if ( i >=0 && i%8 == 0){
                viewTypes[i] = NATIVE_AD;
            }else {
                viewTypes[i] = ITEM;
            }
        }
        LoadNew();
    }

    private void LoadNew() {

        rv_map = findViewById(R.id.rv_map);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_map.setLayoutManager(layoutManager);


        // enqueue returns at once, and the list is attached only when the response callback runs,
        // so the RecyclerView stays empty until then.
        Call<List<Addons>> call = ApiClint.getClient().create(Apiinterface.class).getItemview(query,page,limit,sort);
        addonsList=new ArrayList<>();

        call.enqueue(new Callback<List<Addons>>() {
            @Override
            public void onResponse(Call<List<Addons>> call, Response<List<Addons>> response) {
                // Retrofit's body() is null for a non-2xx status or when no body was converted, so
                // a non-null list means the server answered with data.
                addonsList=response.body();
                if(addonsList!=null) {
                    map_adapter = new Map_Adapter(addonsList,viewTypes);
                    rv_map.setAdapter(map_adapter);

                }
                else
                {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map_adapter = new Map_Adapter(addonsList,viewTypes);
                            rv_map.setAdapter(map_adapter);
                        }
                    }, 5000);
                }

            }

            @Override
            public void onFailure(Call<List<Addons>> call, Throwable t) {
                // onFailure covers network and conversion errors, not HTTP error codes, which
                // arrive in onResponse. No adapter is set, so the list stays empty.
                Toast.makeText(Map_Activity.this, "Could not load add-ons", Toast.LENGTH_LONG).show();
            }
        });
    }
}
