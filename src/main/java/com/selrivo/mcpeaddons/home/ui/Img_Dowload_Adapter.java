/*
 * Shows an addon's images in a RecyclerView, one ImageView per Images entry. Each bind hands that
 * entry's url to Glide, which loads it into the row's view.
 */
package com.selrivo.mcpeaddons.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrivo.mcpeaddons.R;

import java.util.List;

public class Img_Dowload_Adapter extends RecyclerView.Adapter<Img_Dowload_Adapter.ViewHoder> {

    /**
     * Only the url field of each entry is used; thumbnailUrl and originUrl are not read here.
     */
    private List<Addons.Images> addonsList;

    public Img_Dowload_Adapter(List<Addons.Images> addonsList) {
        this.addonsList = addonsList;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView img_dowload;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            img_dowload = itemView.findViewById(R.id.img_item_dowloadn);
        }


    }

    @NonNull
    @Override
    public Img_Dowload_Adapter.ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_dowload, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Img_Dowload_Adapter.ViewHoder holder, int position) {
        // Glide ties the request to the view's context, and calling into() on a recycled view
        // replaces the load started for its previous position.
        Glide.with(holder.img_dowload.getContext())
                .load(addonsList.get(position).url)
                .into(holder.img_dowload);

    }

    @Override
    public int getItemCount() {
        return addonsList.size();
    }
}
