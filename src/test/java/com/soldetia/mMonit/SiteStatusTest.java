package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldetia.mMonit.Activity.AccountModule.LocationMapActivity;
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.ImageViewPagerActivity;
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SearchSiteStatusActivity;
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SiteStatusActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Issue 11, site status: search a site, last-known status pages, live data, live images, manual ticket. */
public class SiteStatusTest extends DeviceTestBase {

    @Test
    public void searchBySiteIdNameOrAddressOpensStatusAndMap() {
        Activity search = siteSearch();
        type(search, R.id.search_et, "cam-10");
        assertEquals(List.of("CAM-101", "CAM-102", "CAM-103"), rowIds(search));
        type(search, R.id.search_et, "Dock");
        assertEquals(List.of("CAM-101"), rowIds(search));
        type(search, R.id.search_et, "14 harbour");
        assertEquals(List.of("CAM-103"), rowIds(search));

        row(search, 0).findViewById(R.id.googleMap_iv).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12.973000", map.getStringExtra("site_latitude"));
        assertEquals("77.596000", map.getStringExtra("site_longitude"));
        open(map);

        row(search, 0).findViewById(R.id.contentLayout).performClick();
        Activity status = next();
        assertEquals(SiteStatusActivity.class, status.getClass());
        assertTrue(waitUntil(() -> StubServer.lastRequest("lastknown") != null));
        assertEquals("CAM-103", StubServer.lastRequest("lastknown").param("sitecode"));
    }

    @Test
    public void lastKnownStatusPagesAndOfflineCache() {
        Activity search = siteSearch();
        ViewPager pages = status(search, "CAM-101");
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("10.0.0.11", text(page(pages, 0), R.id.IP_tv));
        assertEquals(View.INVISIBLE, page(pages, 0).getView().findViewById(R.id.leftSwipe_iv).getVisibility());
        assertEquals(View.VISIBLE, page(pages, 0).getView().findViewById(R.id.rightSwipe_iv).getVisibility());
        for (int to : new int[] {1, 0, 1, 2}) {
            tap(page(pages, pages.getCurrentItem()).getView().findViewById(to > pages.getCurrentItem() ? R.id.rightSwipe_iv : R.id.leftSwipe_iv));
            settle(pages);
            assertEquals(to, pages.getCurrentItem());
            assertEquals("10.0.0.1" + (to + 1), text(page(pages, to), R.id.IP_tv));
            assertEquals("SN-101" + "ABC".charAt(to), text(page(pages, to), R.id.serialNo_tv));
            assertEquals(5, ((RecyclerView) tab(pages, 0).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
        assertEquals(View.INVISIBLE, page(pages, 2).getView().findViewById(R.id.rightSwipe_iv).getVisibility());
        Activity status = (Activity) pages.getContext();
        status.onBackPressed();
        assertTrue(status.isFinishing());
        ArrayList<SiteStatusModel> cached = SQLite_DataHelper.getInstance(app).getLiveDataList("CAM-101");
        assertEquals(1, cached.size());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int asked = StubServer.requests("lastknown").size();
        pages = status(search, "CAM-101");
        assertEquals(asked, StubServer.requests("lastknown").size());
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(cached.get(0).getIP(), text(page(pages, 0), R.id.IP_tv));
        assertTrue(text(page(pages, 0), R.id.lastUpdate_tv).startsWith("Last Refresh " ));
        assertTrue(text(page(pages, 0), R.id.lastUpdate_tv).length() > "Last Refresh ".length());
    }

    @Test
    public void liveDataShowsDigitalPinsWithStateIcons() {
        ViewPager pages = status(siteSearch(), "CAM-101");
        RecyclerView list = tab(pages, 0).getView().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(item(list, i), R.id.name_tv));
        assertEquals(List.of("Door Sensor", "Motion", "Hooter", "Glass Break", "Strobe"), names);
        assertEquals(R.drawable.circle_red_drawable, icon(list, 0));   // Di 0
        assertEquals(R.drawable.circle_green_drawable, icon(list, 1)); // Di 1
        assertEquals(R.drawable.circle_red_drawable, icon(list, 2));   // Do 1
    }

    @Test
    public void liveImagesLoadAllChannelsRefreshOneAndOpenPager() {
        ViewPager pages = status(siteSearch(), "CAM-101");
        selectTab(pages, 1);
        assertTrue(waitUntil(() -> StubServer.lastRequest("liveimage") != null));
        assertEquals("99", StubServer.lastRequest("liveimage").param("channelno"));
        RecyclerView tiles = tab(pages, 1).getView().findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> tiles.getAdapter().getItemCount() == 4));

        tap(item(tiles, 2).findViewById(R.id.refreshImage_btn));
        assertTrue(waitUntil(() -> StubServer.requests("liveimage").size() == 2));
        assertEquals("2", StubServer.lastRequest("liveimage").param("channelno"));

        tap(item(tiles, 1).findViewById(R.id.live_iv));
        Activity viewer = next();
        assertEquals(ImageViewPagerActivity.class, viewer.getClass());
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void liveImagesOfASiteWithoutCamerasShowNoData() {
        StubServer.mutate(state -> ((List<Map<String, Object>>) state.get("sites")).forEach(site -> site.put("channels", 0)));
        ViewPager pages = status(siteSearch(), "CAM-101");
        selectTab(pages, 1);
        assertTrue(waitUntil(() -> StubServer.lastRequest("liveimage") != null));
        View images = tab(pages, 1).getView();
        assertTrue(waitUntil(() -> images.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, images.findViewById(R.id.noDataFound_tv).getVisibility());
    }

    @Test
    public void statusPagesAndTheirTabsComeBackWhenTheScreenIsRecreated() {
        status(siteSearch(), "CAM-101");
        ActivityController<?> screen = opened.get(opened.size() - 1);
        screen.recreate();
        ViewPager pages = screen.get().findViewById(R.id.viewpager);
        assertTrue(waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3 && page(pages, 0).getView() != null));
        assertEquals("10.0.0.11", text(page(pages, 0), R.id.IP_tv));
        tap(page(pages, 0).getView().findViewById(R.id.rightSwipe_iv));
        settle(pages);
        assertEquals(1, pages.getCurrentItem());
        int asked = StubServer.requests("liveimage").size();
        selectTab(pages, 1);
        assertTrue(waitUntil(() -> StubServer.requests("liveimage").size() > asked));
        assertEquals("CAM-101", StubServer.lastRequest("liveimage").param("sitecode"));
    }

    @Test
    public void manualMockAttackTicketIsSavedAndListed() throws Exception {
        ViewPager pages = status(siteSearch(), "CAM-101");
        selectTab(pages, 2);
        View form = tab(pages, 2).getView();
        pickIssueAndCategory(form, 0, "Mock Attack");
        assertEquals(View.VISIBLE, form.findViewById(R.id.checkbox_layout).getVisibility());
        tap(form.findViewById(R.id.hooter_failed_cb));
        tap(form.findViewById(R.id.way_cb));
        tap(form.findViewById(R.id.mockDate_tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 0, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-1-5 9:30", text(form, R.id.mockDate_tv));
        ((TextView) form.findViewById(R.id.reference_et)).setText("REF-77");
        ((TextView) form.findViewById(R.id.details_et)).setText("Hooter silent during drill");
        tap(form.findViewById(R.id.save_btn));
        assertTrue(waitUntil(() -> StubServer.lastRequest("save") != null && pages.getContext() != null
                && ((Activity) pages.getContext()).isFinishing()));

        StubServer.Request save = StubServer.lastRequest("save");
        assertEquals("CAM-101", save.param("site_code"));
        assertEquals("21", save.param("ttAlarmPinNo"));
        assertEquals("Hooter Failed,2Way Failed", save.param("ttRootCause"));
        assertEquals("2026-1-5 9:30", save.param("mockattack_time"));
        assertEquals("Select Issue Type", text(form, R.id.issueType_tv));
        assertEquals("", text(form, R.id.details_et));
        String listed = post("technicalticket", "userid=11&params=open");
        assertTrue(listed.contains("REF-77") && listed.contains("Hooter silent during drill"));
    }

    @Test
    public void leavingBeforeTheCategoriesArriveClosesTheScreenCleanly() {
        ViewPager pages = status(siteSearch(), "CAM-101");
        selectTab(pages, 2);
        tap(tab(pages, 2).getView().findViewById(R.id.issueType_tv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        opened.get(opened.size() - 1).pause().stop().destroy();
        assertTrue(waitUntil(() -> StubServer.lastRequest("category") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void manualTicketWithoutDetailsShowsErrorAndSendsNothing() {
        ViewPager pages = status(siteSearch(), "CAM-101");
        selectTab(pages, 2);
        View form = tab(pages, 2).getView();
        pickIssueAndCategory(form, 1, "Housekeeping");
        ((TextView) form.findViewById(R.id.reference_et)).setText("REF-78");
        tap(form.findViewById(R.id.save_btn));
        assertEquals("Please Enter Details", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.requests("save").isEmpty());
    }

    // ---- helpers ----

    /** From the start to the site search: a patrol push opens the patrol site list, its "more" opens the older
     *  account hub, whose Live Site row opens the search (the Covid hub hides that row). */
    private Activity siteSearch() {
        Activity hub = legacyHub("supervisor", "super123");
        click(hub, R.id.liveSite_tv);
        Activity search = next();
        assertEquals(SearchSiteStatusActivity.class, search.getClass());
        return search;
    }

    /** Searches a site, taps its row and waits for the status pages. */
    private ViewPager status(Activity search, String site) {
        type(search, R.id.search_et, site);
        row(search, 0).findViewById(R.id.contentLayout).performClick();
        Activity status = next();
        ViewPager pages = status.findViewById(R.id.viewpager);
        assertTrue(waitUntil(() -> pages.getAdapter() != null && pages.getChildCount() > 0));
        return pages;
    }

    /** Plays the display's frames while the pager scrolls to its page. */
    private static void settle(ViewPager pages) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pages.computeScroll();
        }
    }

    private static Fragment page(ViewPager pages, int i) {
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(i);
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The inner tab (live data, live image, manual ticket) of the current page. */
    private static Fragment tab(ViewPager pages, int i) {
        ViewPager tabs = page(pages, pages.getCurrentItem()).getView().findViewById(R.id.viewpager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) tabs.getAdapter()).getItem(i);
    }

    private static void selectTab(ViewPager pages, int i) {
        TabLayout tabs = page(pages, pages.getCurrentItem()).getView().findViewById(R.id.tabs);
        tabs.getTabAt(i).select();
        settle(page(pages, pages.getCurrentItem()).getView().findViewById(R.id.viewpager));
        waitUntil(() -> tab(pages, i).getView() != null);
    }

    private void pickIssueAndCategory(View form, int issue, String category) {
        int before = StubServer.requests("category").size();
        tap(form.findViewById(R.id.issueType_tv));
        AlertDialog issues = (AlertDialog) ShadowDialog.getLatestDialog();
        issues.getListView().performItemClick(null, issue, issue);
        assertTrue(waitUntil(() -> StubServer.requests("category").size() > before));
        waitUntil(() -> form.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        tap(form.findViewById(R.id.category_tv));
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < categories.getListView().getAdapter().getCount(); i++) {
            if (category.equals(categories.getListView().getAdapter().getItem(i))) categories.getListView().performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(category, text(form, R.id.category_tv));
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View row(Activity search, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    private static List<String> rowIds(Activity search) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.siteId_tv));
        return out;
    }

    /** A list's row, scrolled into view. */
    private static View item(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int icon(RecyclerView list, int i) {
        Drawable end = ((TextView) item(list, i).findViewById(R.id.name_tv)).getCompoundDrawables()[2];
        return shadowOf(end).getCreatedFromResId();
    }

    /** Asks the stand-in directly, as the next sync would. */
    private static String post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + StubServer.HOST + ":" + StubServer.PORT + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
