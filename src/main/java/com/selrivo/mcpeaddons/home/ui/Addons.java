/*
 * Holds the data for two kinds of rows in one class: home list entries (a name and an image) and
 * addon records (images, downloads, Minecraft version, stats). The constructor fills only the home
 * fields, so the addon fields stay null until something assigns them. The addon getters read
 * nested values directly, so each needs its list non-empty or its object chain set.
 */
package com.selrivo.mcpeaddons.home.ui;

import java.util.ArrayList;

public class Addons {
    public String type;
    public String title;
    public String text;

    //    Item_home_adapter
    public String name_item_home;
    /**
     * A drawable resource id; Home_Adapter passes it to setImageResource.
     */
    public int img;

    //    API_Addons_Maps
    public ArrayList<Images> images;
    public ArrayList<Downloads> downloads;
    public Mcversion mcversion;
    public Stat stat;

//    images

    class Images {
        public String url;
        public String thumbnailUrl;
        public String originUrl;
        public String _id;
        public int height;
        public int width;
    }

//    Downloads

    class Downloads {
        public String originUrl;
        public String url;
        public String _id;
        public String md5;
        public String title;
        /**
         * A size in bytes; Download_Adapter formats it as B, KB or MB.
         */
        public long length;
    }

//    Mcversion

    class Mcversion {
        public String required;
        public String tested;
    }

//    Stat

    class Stat {
        public Download download;
        public Rate rate;
        public Review review;

        class Download {
            public int ym202007;
            public int ym202008;
            public long count;
        }

        class Rate {
            public float avg;
            public int count;
        }

        class Review {
            public int count;
        }
    }

//    Item Home
    public Addons(String name_item_home, int img) {
        this.name_item_home = name_item_home;
        this.img = img;
    }

    public String getName_item_home() {
        return name_item_home;
    }

    public void setName_item_home(String name_item_home) {
        this.name_item_home = name_item_home;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

//    Images

    public String getUrl() {
        // Returns the first image's url, so images must hold at least one entry.
        return images.get(0).url;
    }

//    Title

    public String getTitle() {
        // Reads the first download's title, not this object's own title field.
        return downloads.get(0).title;
    }

//    MC version
    public String getVersion() {
        return mcversion.tested;
    }

//    Rate
    public float getRate() {
        return stat.rate.avg;
    }

//    download count
    public long getDowload() { return stat.download.count; }

//    download length
    public long getDl() {
        return downloads.get(0).length;
    }

}
