/*
 * Drives the browse flow under Robolectric against Host's local server. The home grid opens a
 * category list, a row opens the detail screen, a file tap queues a DownloadManager request, and
 * search filters by a term. Screens are reached by clicking, then starting the intent the clicked
 * screen recorded, through Host.startNext. List data arrives asynchronously, so waitForRows runs
 * the main looper until the adapter holds an exact count. Two tests rebuild a screen from a saved
 * Bundle after clearing the static it normally reads.
 */
package com.selrivo.mcpeaddons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivo.mcpeaddons.home.activity.Dowload_Activity;
import com.selrivo.mcpeaddons.home.activity.Home_Activity;
import com.selrivo.mcpeaddons.home.activity.Map_Activity;
import com.selrivo.mcpeaddons.home.activity.Seach_Activity;
import com.selrivo.mcpeaddons.home.ui.Addons;
import com.selrivo.mcpeaddons.home.ui.Map_Adapter;
import com.selrivo.mcpeaddons.network.ApiClint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.net.ServerSocket;
import java.util.List;

/**
 * The tall screen lets the lists lay out enough rows for findViewHolderForAdapterPosition to find
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class BrowseTest {

    @Before
    public void pointAtStandIn() throws Exception {
        // Port 0 takes a free port. Host starts the server once per JVM and only resets both base
        // URLs on later calls, which undoes the test here that changes ApiClint.base_urls.
        Host.useStandIn(0);
    }

    @Test
    public void homeCellOpensItsCategoryWithRowFacts() throws Exception {
        Map_Activity list = openMapFromHome();
        assertEquals("MAP", text(list, R.id.text_map));
        // Row 0 is an ad row; rows show size in Mb or Kb and downloads in k above 1000.
        assertRow(list, 1, "City of Blocks", "11Mb", "40k", "4.9", "1.20.1");
        assertRow(list, 2, "Lucky Block Race", "292Kb", "1000", "3.2", "1.20.1");
    }

    @Test
    public void topRatedListsBestRatedFirst() throws Exception {
        // Map_Activity takes its category from this static, so setting it opens the list without
        // going through the home screen.
        Home_Activity.name_item = "TOP RATED";
        Map_Activity list = Robolectric.buildActivity(Map_Activity.class).setup().get();
        RecyclerView rows = waitForRows(list, R.id.rv_map, 10);
        assertEquals("Furniture Mod", rowTitle(rows, 1));
        assertEquals("Modern House Map", rowTitle(rows, 2));
        assertEquals("Haunted Mansion", rowTitle(rows, 3));

        // Brought back after the process was killed, when the static name is gone.
        Bundle saved = new Bundle();
        // The first activity only supplies the saved state. Clearing name_item afterwards shows
        // that the second one takes its title from the Bundle.
        Robolectric.buildActivity(Map_Activity.class).setup().saveInstanceState(saved);
        Home_Activity.name_item = null;
        assertEquals("TOP RATED", text(Robolectric.buildActivity(Map_Activity.class).setup(saved).get(), R.id.text_map));
    }

    @Test
    public void searchListsAllThenMatchesThenSaysNoResult() throws Exception {
        Seach_Activity search = Robolectric.buildActivity(Seach_Activity.class).setup().get();
        waitForRows(search, R.id.rv_seach, 10);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.loading_seach).getVisibility());
        EditText term = search.findViewById(R.id.edt_search);
        term.setText("car");
        // IME_ACTION_SEARCH is what a keyboard's search key sends. The term "car" leaves two rows,
        // and position 1 holds the match.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = waitForRows(search, R.id.rv_seach, 2);
        assertEquals("Racing Car Mod", rowTitle(rows, 1));

        term.setText("dragon");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Toasts are posted through the main looper, so it has to run before the toast text can be
        // read.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No result for: dragon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchThatCannotReachTheApiSaysSoAndStopsSpinning() throws Exception {
        // Binding port 0 reserves a free port, and the try closes the socket, so nothing listens
        // at that URL and the app's request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiClint.base_urls = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        Seach_Activity search = Robolectric.buildActivity(Seach_Activity.class).setup().get();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.loading_seach).getVisibility());
    }

    @Test
    public void rowReboundToAnAddonWithoutFilesKeepsNothingOfTheLastOne() throws Exception {
        List<Addons> addons = new Gson().fromJson(new FileReader("stubs/data/addons.json"), new TypeToken<List<Addons>>() {}.getType());
        addons.get(1).downloads.clear();
        Map_Adapter adapter = new Map_Adapter(addons, new int[]{0, 0});
        Map_Adapter.ViewHoder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding another add-on first and then add-on 1, whose files were cleared, checks that
        // the row resets. data_load must read empty, and performClick must return false because no
        // click listener is left.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.data_load));
        assertFalse(row.itemView.findViewById(R.id.item_map_click).performClick());
    }

    @Test
    public void rowOpensDetailWhoseFileTapDownloadsIt() throws Exception {
        Map_Activity list = openMapFromHome();
        RecyclerView rows = list.findViewById(R.id.rv_map);
        // Position 1 is City of Blocks, as the first test checks.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_map_click).performClick();
        Dowload_Activity detail = Host.startNext(list);
        // Gives the detail screen's lists looper time to lay out, so their holders can be looked
        // up by position.
        Host.idleFor(200);
        assertEquals("City of Blocks", text(detail, R.id.title_dowload));
        assertTrue(text(detail, R.id.facts_dowload).contains("Rating: 4.9"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_img_dowload)).getAdapter().getItemCount());
        RecyclerView files = detail.findViewById(R.id.rv_dowload);
        String[] labels = {"McPack(11MB)", "McWorld(10MB)", "Resource Pack(2MB)"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(files.findViewHolderForAdapterPosition(i).itemView, R.id.tv_dowload_detail));
        }
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.install_detail).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().toString().endsWith("/files/addon.mcpack"));
        assertEquals("McPack", shadowOf(downloads.getRequest(0)).getTitle().toString());

        // Brought back after the process was killed, when the static add-on is gone.
        Bundle saved = new Bundle();
        // A fresh start still reads Map_Activity.api and saves it. After the static is cleared,
        // the second screen can only get the add-on from the Bundle.
        Robolectric.buildActivity(Dowload_Activity.class).setup().saveInstanceState(saved);
        Map_Activity.api = null;
        assertEquals("City of Blocks", text(Robolectric.buildActivity(Dowload_Activity.class).setup(saved).get(), R.id.title_dowload));
    }

    /**
     * Home grid position 2 is the MAP cell, and the MAP list holds four rows counting row 0.
     */
    private static Map_Activity openMapFromHome() throws Exception {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_item_home);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_home_click).performClick();
        Map_Activity list = Host.startNext(home);
        waitForRows(list, R.id.rv_map, 4);
        return list;
    }

    /**
     * The count must match exactly, so a list with more rows fails through Host.waitFor's
     * 20-second timeout. The 100 ms after the wait lets the rows lay out.
     */
    private static RecyclerView waitForRows(Activity screen, int id, int count) throws InterruptedException {
        RecyclerView rows = screen.findViewById(id);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        Host.idleFor(100);
        return rows;
    }

    /**
     * texts follow the order of ids: title, data_load, data_dl, rating, version. So "11Mb" is
     * checked against data_load and "40k" against data_dl.
     */
    private static void assertRow(Activity list, int position, String... texts) {
        View row = ((RecyclerView) list.findViewById(R.id.rv_map)).findViewHolderForAdapterPosition(position).itemView;
        int[] ids = {R.id.text_map, R.id.data_load, R.id.data_dl, R.id.data_rate, R.id.data_vesion};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(row, ids[i]));
        }
    }

    private static String rowTitle(RecyclerView rows, int position) {
        return text(rows.findViewHolderForAdapterPosition(position).itemView, R.id.text_map);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
