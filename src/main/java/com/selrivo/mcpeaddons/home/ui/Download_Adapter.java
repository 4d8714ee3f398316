/*
 * Lists an addon's downloadable files, labelling each row with its title and its size rounded down
 * to MB, KB or B. A tap passes that entry's originUrl and title to the Urldowload callback. Rows 0
 * and 1 get default titles when theirs is null, and rows 1 and 2 get their own background
 * drawables.
 */
package com.selrivo.mcpeaddons.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivo.mcpeaddons.R;

import java.util.List;

public class Download_Adapter extends RecyclerView.Adapter<Download_Adapter.ViewHoder> {

    private List<Addons.Downloads> downloads;
    /**
     * Receives the originUrl and title of the tapped row.
     */
    private Urldowload urldowload;

    public Download_Adapter(List<Addons.Downloads> downloads, Urldowload urldowload) {
        this.downloads = downloads;
        this.urldowload = urldowload;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        public TextView textView;
        public LinearLayout linearLayout;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_dowload_detail);
            linearLayout = itemView.findViewById(R.id.install_detail);
        }
    }

    @NonNull
    @Override
    public Download_Adapter.ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dowload, parent, false);
        return new Download_Adapter.ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Download_Adapter.ViewHoder holder, final int position) {

        // A null title is written back into the shared Downloads object, so the default stays in
        // the list and is what the click handler passes on; rows past index 1 keep null.
        if (downloads.get(position).title == null) {
            if (position == 0) {
                downloads.get(position).title = "McPack";
            }
            if (position == 1) {
                downloads.get(position).title = "McWorld";
            }
        }

        // Integer division truncates. For example, 5,500,000 bytes shows "5MB" and 900,000 shows
        // "878KB". Below 1024 bytes the size is shown in bytes, for example "512B".
        if (downloads.get(position).length / (1024 * 1024) > 0) {
            holder.textView.setText(downloads.get(position).title + "(" + downloads.get(position).length / (1024 * 1024) + "MB)");
        } else {
            if (downloads.get(position).length / 1024 > 0) {
                holder.textView.setText(downloads.get(position).title + "(" + downloads.get(position).length / 1024 + "KB)");
            } else {
                holder.textView.setText(downloads.get(position).title + "(" + downloads.get(position).length + "B)");
            }
        }
        // The listener looks up the list entry when tapped, so it uses the title as it stands at
        // that moment, including any default set above.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urldowload.onClickitem(downloads.get(position).originUrl, downloads.get(position).title);
            }
        });

        // Row 0 keeps the background from item_dowload; only rows 1 and 2 get a different
        // drawable.
        if (position == 1) {
            holder.linearLayout.setBackgroundResource(R.drawable.download2_color);
        }
        if (position == 2) {
            holder.linearLayout.setBackgroundResource(R.drawable.download3_color);
        }
    }


    @Override
    public int getItemCount() {
        return downloads.size();
    }
}
