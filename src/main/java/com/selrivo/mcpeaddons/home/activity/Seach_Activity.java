/*
 * Lets the user search add-ons by text and shows results from the same remote API in a list with
 * native ad slots. onCreate shows the spinner and wires the search field and the cancel button,
 * then Native_ads fills viewTypes and LoadNew sends a first request with the still-empty query. A
 * text watcher keeps query equal to the field's contents. The keyboard's search action hides the
 * keyboard, empties the previous results, shows the spinner and sends a new request with that
 * query. addonsList is shared: LoadNew resets it and then replaces it with each response, and the
 * search action empties it first.
 */
package com.selrivo.mcpeaddons.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class Seach_Activity extends AppCompatActivity {

    private ImageView cannel;
    private EditText editText;
    private ProgressBar loading;

    private RecyclerView rv_seach;
    private Map_Adapter map_adapter;
    private List<Addons> addonsList;
    /**
     * query follows the text field, and sort is never changed here, so every request goes out with
     * an empty sort, page 1 and limit 100.
     */
    String query = "";
    String sort ="";
    int page =1, limit=100;

    /**
     * One view type per position, up to listSize entries, which Map_Adapter receives with the
     * results.
     */
    int listSize = 100;
    int ITEM =0 , NATIVE_AD= 1;
    final int viewTypes[] = new int[listSize];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_);
        loading = findViewById(R.id.loading_seach);
        // The spinner starts visible. It is hidden once a search returns a list or fails.
        loading.setVisibility(View.VISIBLE);
        Seach_Name();
        Cannel();
        Native_ads();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown after the default back handling, and finish runs only from its
        // close callback.
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void Cannel() {
        cannel = findViewById(R.id.cannel);
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs only once the ad reports it closed.
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
    }

    private void Seach_Name() {

        editText = findViewById(R.id.edt_search);
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    // addonsList is null after a response with no body, and clearing is skipped
                    // then. Otherwise the previous result list is emptied before the new request.
                    if (addonsList != null){
                        cleardata();
                    }
                    loading.setVisibility(View.VISIBLE);
                    handled = true;
                    // Refills viewTypes and sends a new request with the term currently held in
                    // query.
                    Native_ads();

                }
                return handled;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so query holds the field's full current text even before
                // the search action is pressed.
                query = s.toString();
            }
        });
    }
    /**
     * Drops focus from the field and hides the soft keyboard for its window; flag 0 adds no extra
     * conditions to the hide.
     */
    private void performSearch() {
        editText.clearFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void cleardata() {
        addonsList.clear();
    }

    /**
     * Every 6th position from 0 is an ad slot: 0, 6, 12 and on up to 96, which is 17 of the 100
     * entries. The request is sent afterwards.
     */
    private void Native_ads() {
        for (int i = 0; i< listSize; i++){
            if ( i >=0 && i%6 == 0){
                viewTypes[i] = NATIVE_AD;
            }else {
                viewTypes[i] = ITEM;
            }
        }
        LoadNew();
    }

    private void LoadNew() {
        rv_seach = findViewById(R.id.rv_seach);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_seach.setLayoutManager(layoutManager);

        // The call is built from query as it is now, so later typing does not change this request.
        Call<List<Addons>> call = ApiClint.getClient().create(Apiinterface.class).getItemview(query,page,limit,sort);
        addonsList=new ArrayList<>();

        call.enqueue(new Callback<List<Addons>>() {
            @Override
            public void onResponse(Call<List<Addons>> call, Response<List<Addons>> response) {
                addonsList=response.body();
                if(addonsList!=null) {
                    map_adapter = new Map_Adapter(addonsList,viewTypes);
                    rv_seach.setAdapter(map_adapter);
                    // The spinner is hidden here only when a non-null list arrives.
                    loading.setVisibility(View.INVISIBLE);
                }
                else
                {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map_adapter = new Map_Adapter(addonsList,viewTypes);
                            rv_seach.setAdapter(map_adapter);

                        }
                    }, 5000);


                }
                // An empty result shows a toast and hides the spinner. The message uses query as
                // it is when the response arrives, which can differ from the term sent if the
                // field was edited in the meantime.
                if(addonsList!=null && addonsList.size()<1){
                    Toast.makeText(Seach_Activity.this, "No result for: "+query, Toast.LENGTH_LONG).show();
                    loading.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onFailure(Call<List<Addons>> call, Throwable t) {
                Toast.makeText(Seach_Activity.this, "Could not load add-ons", Toast.LENGTH_LONG).show();
                // Hiding the spinner here means a failed request does not leave it showing.
                loading.setVisibility(View.INVISIBLE);
            }
        });
    }
}
