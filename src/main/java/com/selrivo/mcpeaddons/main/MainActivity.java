/*
 * Launch screen that opens Home_Activity after a fixed delay and, meanwhile, fetches the ad unit
 * ids. onCreate starts the 6 s timer and the config request independently, so whether the ids
 * arrive before the interstitial is offered depends on network timing. The first config entry's
 * ids are copied into public statics read by other classes, such as Map_Adapter. When both
 * interstitial ids are present, the Facebook and AdMob helpers are told to load. onDestroy clears
 * the pending timer.
 */
package com.selrivo.mcpeaddons.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.selrivo.mcpeaddons.R;
import com.selrivo.mcpeaddons.ads.AdCloseListener;
import com.selrivo.mcpeaddons.ads.AdmobHelp;
import com.selrivo.mcpeaddons.ads.AdsHelp;
import com.selrivo.mcpeaddons.ads.FanHelp;
import com.selrivo.mcpeaddons.home.activity.Home_Activity;
import com.selrivo.mcpeaddons.network.AdsClint;
import com.selrivo.mcpeaddons.network.Adsapi;
import com.selrivo.mcpeaddons.network.Apiads;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Replaced by the response body when the config request answers.
     */
    private List<Adsapi>adsapiList;
    private String id_inter_admob,id_inter_fan,native_admob,native_fan;
    /**
     * Process-wide copies of the ad ids, null until a config response with values arrives.
     */
    public static String inter_admob,inter_fan,native_ab,native_fb;
    /**
     * Created on the main thread, so posted runnables run there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Strart_home();
        Load_apiads();
    }

    @Override
    protected void onDestroy() {
        // A launch screen left within the 6 s neither offers the interstitial nor opens home.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void Load_apiads() {
        Call<List<Adsapi>> call = AdsClint.getClient().create(Apiads.class).getItemview();
        // Gives the field an empty list until a response replaces it.
        adsapiList=new ArrayList<>();
        call.enqueue(new Callback<List<Adsapi>>() {
            @Override
            public void onResponse(Call<List<Adsapi>> call, Response<List<Adsapi>> response) {
                // Only the first config entry is used. A null body or an empty list sets nothing,
                // as a failure does.
                adsapiList=response.body();
                // A null body or an empty list returns early and leaves the statics unchanged.
                if(adsapiList==null||adsapiList.isEmpty()){
                    return;
                }


                id_inter_admob =adsapiList.get( 0 ).getInter_admob();
                id_inter_fan =adsapiList.get( 0 ).getInter_fan();
                native_admob =adsapiList.get( 0 ).getNative_admob();
                native_fan =adsapiList.get(0).getNative_fan();

                inter_admob= id_inter_admob;
                inter_fan= id_inter_fan;
                native_ab= native_admob;
                native_fb= native_fan;

                // Both interstitial ids must be non-null, so a config missing one still sets the
                // statics but loads neither helper.
                if(id_inter_fan!=null&& id_inter_admob!=null){
                    Load_inter();
                }

            }

            @Override
            public void onFailure(Call<List<Adsapi>> call, Throwable t) {

            }
        });
    }
    private void Load_inter() {
        FanHelp.getInstance().load_id(this);
        AdmobHelp.getInstance().load_id(this);
    }
    private void Strart_home(){
        // The intent is built up front and started only from the delayed interstitial's close
        // callback.
        final Intent intent=new Intent(MainActivity.this, Home_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);

                    }
                });

            }
        }, 6000 );
    }

}
