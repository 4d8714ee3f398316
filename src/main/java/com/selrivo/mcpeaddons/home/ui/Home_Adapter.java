/*
 * Shows the home list, mixing addon category rows with native ad rows. The view type of each
 * position comes from the viewTypes array passed in, so item_home and viewTypes are read by the
 * same position. A category tap stores its name in Home_Activity.name_item, then opens
 * Map_Activity once the interstitial closes. An ad row asks for a com.facebook.ads native ad each
 * time it is bound, and only an error there starts an AdMob request.
 */
package com.selrivo.mcpeaddons.home.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selrivo.mcpeaddons.home.activity.Home_Activity;
import com.selrivo.mcpeaddons.home.activity.Map_Activity;
import com.selrivo.mcpeaddons.main.MainActivity;

import java.util.List;

public class Home_Adapter extends RecyclerView.Adapter<Home_Adapter.ViewHoder> {

    /**
     * ITEM and NATIVE_AD are the only values onCreateViewHolder handles, so viewTypes must hold
     * just these two.
     */
    private static final int ITEM = 0;
    private static final int NATIVE_AD = 1;
    private List<Addons> item_home;
    /**
     * Shared by every ad row; each AdMob load overwrites it with the view from the row that
     * loaded.
     */
    private TemplateView template;
    /**
     * Indexed by adapter position, so it needs at least item_home.size() entries.
     */
    int[] viewTypes;

    public Home_Adapter(List<Addons> item_home, int[] viewTypes) {
        this.item_home = item_home;
        this.viewTypes = viewTypes;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        public TextView name_home_item;
        public ImageView img_home_layout;
        private CardView home_click;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            name_home_item = itemView.findViewById(R.id.text_home_item);
            img_home_layout = itemView.findViewById(R.id.img_hone_item);
            home_click = itemView.findViewById(R.id.item_home_click);
        }
    }

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same ViewHoder class; onBindViewHolder reads only the fields
        // that match the row's type.
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
            return new ViewHoder(view);
        } else if (viewType == NATIVE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_home, parent, false);
            return new ViewHoder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHoder holder, final int position) {

        // Branches on the holder's own type, which RecyclerView took from getItemViewType for this
        // position.
        if (holder.getItemViewType() == ITEM) {
            holder.name_home_item.setText(item_home.get(position).getName_item_home());
            holder.img_home_layout.setImageResource(item_home.get(position).getImg());
            holder.home_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static name is set before Open_map, so it is in place before the
                    // interstitial and the Map_Activity start.
                    Home_Activity.name_item = item_home.get(position).name_item_home;
                    Open_map(holder.itemView.getContext());
                }
            });
        } else if (holder.getItemViewType() == NATIVE_AD) {
            String native_ads_admob = MainActivity.native_ab;
            String native_fb = MainActivity.native_fb;
            // A new ad request is made on every bind, including when a recycled ad row is bound
            // again while scrolling.
            final NativeAd nativeAd = new NativeAd(holder.itemView.getContext(), native_fb);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    // AdMob fallback with the same row's context; the ad it loads is shown in the
                    // my_template_home view inside this row.
                    final AdLoader adLoader = new AdLoader.Builder(holder.itemView.getContext(), native_ads_admob)
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    NativeTemplateStyle styles =
                                            new NativeTemplateStyle.Builder().build();
                                    template = holder.itemView.findViewById(R.id.my_template_home);
                                    template.setVisibility(View.VISIBLE);
                                    if (template != null) {
                                        template.setStyles(styles);
                                        template.setNativeAd(unifiedNativeAd);
                                    }
                                }
                            })
                            .build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View adView = NativeAdView.render(holder.itemView.getContext(), nativeAd);
                    LinearLayout nativeAdLayout = holder.itemView.findViewById(R.id.ads_home);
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

            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build());
        }
    }

    /**
     * The intent is built now but started only from onAdClosed, so the map screen opens after the
     * interstitial closes. FLAG_ACTIVITY_NO_ANIMATION skips the transition.
     */
    public void Open_map(final Context context) {
        Intent intent = new Intent(context, Map_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Ad rows take positions in item_home as well; their Addons entries are counted but never
        // read.
        return item_home.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, viewTypes {0, 0, 1} makes position 2 an ad row.
        return viewTypes[position];
    }
}
