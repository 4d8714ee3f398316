/*
 * Data holder for one ad configuration entry: an app id plus interstitial, native and banner unit
 * ids for AdMob and for Facebook. Gson fills the public fields by matching JSON keys to field
 * names, so renaming a field breaks the mapping. Getters and setters only read and write the
 * matching field. MainActivity reads just the interstitial and native ids of the first entry.
 */
package com.selrivo.mcpeaddons.network;

public class Adsapi {
    public String idapp_admob,inter_admob,native_admob,banner_admob,inter_fan,native_fan,banner_fan;
    /**
     * Parameters follow the field declaration order and are all Strings, so swapped arguments
     * still compile.
     */
    public Adsapi(String idapp_admob, String inter_admob, String native_admob, String banner_admob, String inter_fan, String native_fan, String banner_fan) {
        this.idapp_admob = idapp_admob;
        this.inter_admob = inter_admob;
        this.native_admob = native_admob;
        this.banner_admob = banner_admob;
        this.inter_fan = inter_fan;
        this.native_fan = native_fan;
        this.banner_fan = banner_fan;
    }

    public String getIdapp_admob() {
        return idapp_admob;
    }

    public void setIdapp_admob(String idapp_admob) {
        this.idapp_admob = idapp_admob;
    }

    public String getInter_admob() {
        return inter_admob;
    }

    public void setInter_admob(String inter_admob) {
        this.inter_admob = inter_admob;
    }

    public String getNative_admob() {
        return native_admob;
    }

    public void setNative_admob(String native_admob) {
        this.native_admob = native_admob;
    }

    public String getBanner_admob() {
        return banner_admob;
    }

    public void setBanner_admob(String banner_admob) {
        this.banner_admob = banner_admob;
    }

    public String getInter_fan() {
        return inter_fan;
    }

    public void setInter_fan(String inter_fan) {
        this.inter_fan = inter_fan;
    }

    public String getNative_fan() {
        return native_fan;
    }

    public void setNative_fan(String native_fan) {
        this.native_fan = native_fan;
    }

    public String getBanner_fan() {
        return banner_fan;
    }

    public void setBanner_fan(String banner_fan) {
        this.banner_fan = banner_fan;
    }
}
