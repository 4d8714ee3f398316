/*
 * Callback contract that hands a clicked item's url and title to its receiver.
 */
package com.selrivo.mcpeaddons.home.ui;

public interface Urldowload {
    void onClickitem(String url, String title);

}
