/*
 * Shows a list of addons as rows and places native ad rows among them, choosing each row's kind
 * from the viewTypes array at the same position. Addon rows show title, file size, download count,
 * rating, tested version and first image. Tapping one stores the addon in the static
 * Map_Activity.api, then opens Dowload_Activity once AdsHelp reports its interstitial closed. Ad
 * rows load a Facebook native ad with the id in MainActivity.native_fb and try AdMob with
 * MainActivity.native_ab when that fails. Ad rows still count toward addonsList.size(), so both
 * lists are indexed by the same position.
 */
package com.selrivo.mcpeaddons.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import com.selrivo.mcpeaddons.home.activity.Dowload_Activity;
import com.selrivo.mcpeaddons.home.activity.Map_Activity;
import com.selrivo.mcpeaddons.main.MainActivity;

import java.util.List;

public class Map_Adapter extends RecyclerView.Adapter<Map_Adapter.ViewHoder> {

    /**
     * Row kind per adapter position, holding ITEM or NATIVE_AD; it needs at least getItemCount()
     * entries.
     */
    int[] viewTypes;

    /**
     * Codes compared against viewTypes entries and against the holder's item view type when
     * binding.
     */
    private static final int ITEM=0;
    private static final int NATIVE_AD =1;


    /**
     * Keeps the given list and array references, so later changes to them show up on the next bind
     * or notify.
     */
    public Map_Adapter(List<Addons> addonsList, int[] viewTypes) {
        this.addonsList = addonsList;
        this.viewTypes = viewTypes;
    }


    /**
     * Backing data; when null, getItemCount reports 0 and nothing is bound.
     */
    private List<Addons> addonsList;
    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are wrapped in the same ViewHoder, which looks up its views by id in
        // whichever layout it receives.
        if(viewType==ITEM){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map,parent,false);
            return new Map_Adapter.ViewHoder(view);
        }else if(viewType==NATIVE_AD){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_map,parent,false);
            return new Map_Adapter.ViewHoder(view);
        }



        return null;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHoder holders, @SuppressLint("RecyclerView") int position) {
        if(holders.getItemViewType()==ITEM){
            // Only rows with at least one download and a download stat get text, an image and a
            // click handler. Other rows are cleared of what their holder showed before.
            if(addonsList.get(position).downloads.size()>0&&addonsList.get(position).stat.download!=null){
                holders.text_map.setText(addonsList.get(position).title);

                // Size of the first download in bytes, shown in whole Kb below 1048576 and whole
                // Mb from there on.
                long length=addonsList.get(position).downloads.get(0).length;
                long datadl=addonsList.get(position).stat.download.count;
                float rate=addonsList.get(position).stat.rate.avg;
                // Integer division truncates, for example 524288 bytes shows "512Kb", 5242880
                // shows "5Mb" and 1572864 shows "1Mb".
                if(length<1048576) {
                    long sum_dl=length/1024;
                    holders.text_load.setText(sum_dl+"Kb");
                }
                else if(length>=1048576){
                    long sum_dl=length/1048576;
                    holders.text_load.setText(sum_dl+"Mb");
                }
                // Counts above 1000 are shown in truncated thousands: 1500 gives "1k", 25999 gives
                // "25k", while exactly 1000 stays "1000".
                if (datadl>1000){
                    String sum=String.valueOf(datadl/1000)+"k";
                    holders.text_dl.setText(sum);
                }else {
                    holders.text_dl.setText(String.valueOf(datadl));
                }

                // One decimal place in the default locale, so 4.25 shows as "4.3" and some locales
                // use a comma.
                holders.text_rate.setText(String.format("%.1f",rate));
                holders.data_version.setText(addonsList.get(position).mcversion.tested);



                // Loads the first image's URL into img_map through Glide, tied to the view's
                // context.
                Glide.with(holders.img_map.getContext()).load(addonsList.get(position).images.get(0).url).into(holders.img_map);
                // The listener captures the bind-time position, so the row must be rebound if
                // items move.
                holders.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the chosen addon to the next screen through the static
                        // Map_Activity.api before Open_dowload starts it.
                        Map_Activity.api=addonsList.get(position);
                        Open_dowload(holders.img_map.getContext());
                    }
                });

            }else {
                holders.text_map.setText("");
                holders.text_load.setText("");
                holders.text_dl.setText("");
                holders.text_rate.setText("");
                holders.data_version.setText("");
                // Cancels any pending load so a recycled view does not later receive an image
                // meant for another row.
                Glide.with(holders.img_map.getContext()).clear(holders.img_map);
                holders.linearLayout.setOnClickListener(null);
            }

        }else if(holders.getItemViewType()==NATIVE_AD){
            // These statics are only set after MainActivity's config request succeeds, so before
            // that they hold whatever they held, possibly null.
            String id_native_fb= MainActivity.native_fb;
            // A new NativeAd is created and loaded each time an ad row is bound, including when it
            // is rebound after scrolling.
            final NativeAd nativeAd = new NativeAd(holders.itemView.getContext(), id_native_fb);

            String id_native_gg=MainActivity.native_ab;
            NativeAdListener  nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                // Falls back to an AdMob native ad when the Facebook one fails
                @Override
                public void onError( Ad ad,  AdError adError) {
                    // AdMob loader using the native id from MainActivity; a loaded ad is shown in
                    // this row's TemplateView with a default style.
                    AdLoader adLoader= new AdLoader.Builder(holders.itemView.getContext(),id_native_gg)
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                    NativeTemplateStyle styles = new
                                            NativeTemplateStyle.Builder().build();
                                    // The template field is shared by the whole adapter, so each
                                    // AdMob load overwrites it with the row that loaded last.
                                    template = holders.itemView.findViewById(R.id.my_template);
                                    template.setVisibility(View.VISIBLE);
                                    if(template != null){
                                        template.setStyles(styles);
                                        template.setNativeAd(ad);
                                    }
                                }
                            }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
                @Override
                public void onAdLoaded( Ad ad) {
                    // Renders with the SDK's stock native layout and replaces whatever ads_map
                    // held before with one child 800 pixels tall.
                    View adView = NativeAdView.render(holders.itemView.getContext(), nativeAd);
                    LinearLayout adChoicesContainer = holders.itemView.findViewById(R.id.ads_map);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));

                }
            };
            // Starts the Facebook load with all media cached; onAdLoaded or onError runs later on
            // the listener.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
        }

    }
    /**
     * The intent is started only from onAdClosed, so the download screen opens only when AdsHelp
     * calls that back.
     */
    public void Open_dowload(Context context){
        final Intent intent=new Intent(context, Dowload_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                context.startActivity(intent);
            }
        });


    }
    /**
     * Last TemplateView found by an AdMob load, shared across every ad row.
     */
    private TemplateView template;
    @Override
    public int getItemViewType(int position) {
        // A position past the end of viewTypes throws ArrayIndexOutOfBoundsException.
        return viewTypes[position];

    }


    @Override
    public int getItemCount() {
        if(addonsList!=null){
            return addonsList.size();
        }
        else{
            return 0;
        }
    }
    /**
     * Finds the row views once per holder so binds do not search the view tree again.
     */
    public class ViewHoder extends RecyclerView.ViewHolder{
        private ImageView img_map;
        private TextView text_map;
        private TextView text_load,text_dl,text_rate,data_version;
        private LinearLayout linearLayout;


        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            img_map=itemView.findViewById(R.id.img_item_map);
            text_map=itemView.findViewById(R.id.text_map);
            text_load=itemView.findViewById(R.id.data_load);
            text_dl=itemView.findViewById(R.id.data_dl);
            text_rate=itemView.findViewById(R.id.data_rate);
            data_version=itemView.findViewById(R.id.data_vesion);
            linearLayout=itemView.findViewById(R.id.item_map_click);



        }
    }
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder{
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }
}
