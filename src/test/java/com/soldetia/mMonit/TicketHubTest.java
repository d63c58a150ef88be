package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.ClearTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.DashboardActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.NewTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.PlannedTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.PlannedtodayActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SiteListTTActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketTabActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Services.PlanSynService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue "Ticket hub screens": account hub, ticket dashboard, lists by status and by site, today's plan. */
@Config(qualifiers = "w400dp-h4000dp") // a tall screen, so every list row is laid out
public class TicketHubTest extends DeviceTestBase {

    private Activity tab(Activity from, int id, Class<?> expected) {
        click(from, id);
        Activity a = next();
        assertEquals(expected, a.getClass());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts of views with this id under root, in layout order. */
    private static List<String> all(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The site codes shown in a list's rows (a row may show "id (CAM-101)"). */
    private static List<String> codes(View list) {
        List<String> out = new ArrayList<>();
        for (String t : all(list, R.id.siteId_tv)) out.add(t.replaceAll(".*?(CAM-\\d+).*", "$1"));
        return out;
    }

    private static View page(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void accountHubRowsAndTabs() {
        Activity hub = legacyHub("supervisor", "super123");
        for (int row : new int[]{R.id.sync_linerLayout, R.id.map_linerLayout, R.id.aboutUS_linerLayout, R.id.profile_linerLayout,
                R.id.liveSite_linerLayout, R.id.attendance_linerLayout, R.id.users_linerLayout, R.id.logout_linerLayout, R.id.nD_LinearLayout}) {
            assertEquals(View.VISIBLE, hub.findViewById(row).getVisibility());
        }
        click(hub, R.id.sync_tv);
        assertEquals("SyncActivity", started(hub));
        click(hub, R.id.map_tv);
        assertEquals("MapActivity", started(hub));
        click(hub, R.id.about_us_tv);
        assertEquals("AboutActivity", started(hub));
        click(hub, R.id.profile_tv);
        assertEquals("ProfileActivity", started(hub));
        click(hub, R.id.liveSite_tv);
        assertEquals("SearchSiteStatusActivity", started(hub));
        click(hub, R.id.attendance_tv);
        assertEquals("AttendanceOptionActivity", started(hub));
        click(hub, R.id.users_linerLayout);
        assertEquals("UsersListForAttendance", started(hub));
        int[] tabs = {R.id.dashboard_LinearLayout, R.id.siteList_LinearLayout, R.id.trouble_LinearLayout,
                R.id.roamingPatrol_LinearLayout, R.id.plannedtoday_LinearLayout};
        String[] screens = {"DashboardActivity", "SiteListTTActivity", "TroubleTicketTabActivity", "SiteActivity", "PlannedtodayActivity"};
        for (int i = 0; i < tabs.length; i++) {
            click(hub, tabs[i]);
            assertEquals(screens[i], started(hub));
        }
    }

    @Test
    public void technicianSeesNoUsersRowNorDiagnosticsTab() {
        Activity hub = legacyHub("tech1", "tech123");
        assertEquals(View.GONE, hub.findViewById(R.id.users_linerLayout).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.nD_LinearLayout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.sync_linerLayout).getVisibility());
    }

    @Test
    public void ticketDashboardCountsChartsAndTiles() {
        Activity d = tab(legacyHub("supervisor", "super123"), R.id.dashboard_LinearLayout, DashboardActivity.class);
        assertEquals("4", text(d, R.id.newTicket_percent_tv));
        assertEquals("2", text(d, R.id.plannedTicket_percent_tv));
        assertEquals("1", text(d, R.id.closeTicket_percent_tv));
        assertEquals("6", text(d, R.id.new_tv));
        PieChart pie = d.findViewById(R.id.pieChart);
        assertEquals(3, pie.getData().getDataSet().getEntryCount());
        assertEquals(4f, pie.getData().getDataSet().getEntryForIndex(0).getValue(), 0);
        BarChart bar = d.findViewById(R.id.bar_chart);
        assertEquals(2, bar.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(2f, bar.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        assertEquals(6f, bar.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        assertEquals("7", text(d, R.id.SiteListCount_tv));
        int[] tiles = {R.id.upcoming_linear_layout, R.id.planed_linear_layout, R.id.close_linear_layout};
        Class<?>[] lists = {NewTicketActivity.class, PlannedTicketActivity.class, ClearTicketActivity.class};
        String[] rows = {"[CAM-101, CAM-102, CAM-301, CAM-401]", "[CAM-103, CAM-201]", "[CAM-401]"};
        for (int i = 0; i < tiles.length; i++) {
            Activity list = tab(d, tiles[i], lists[i]);
            List<String> shown = codes(list.findViewById(R.id.recyclerView));
            shown.sort(null);
            assertEquals(rows[i], shown.toString());
        }
        click(d, R.id.siteLinearLayout);
        assertEquals("SearchSiteStatusActivity", started(d));
    }

    @Test
    public void replanPlannedTicket() {
        Activity d = tab(legacyHub("supervisor", "super123"), R.id.dashboard_LinearLayout, DashboardActivity.class);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        click(d, R.id.planed_linear_layout);
        Activity planned = next();
        assertEquals(PlannedTicketActivity.class, planned.getClass());
        List<String> codes = codes(planned.findViewById(R.id.recyclerView));
        assertTrue(codes.toString(), codes.contains("CAM-103"));
        View row = planned.findViewById(R.id.recyclerView);
        View date = ((ViewGroup) row).getChildAt(codes.indexOf("CAM-103")).findViewById(R.id.todayShowDate_tv);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        assertTrue(picker.getDatePicker().getMinDate() > System.currentTimeMillis() + 86_000_000L);
        LocalDate day = LocalDate.now().plusDays(3);
        picker.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        SQLite_DataHelper db = SQLite_DataHelper.getInstance(app);
        assertTrue(db.isPlanSyncingNeeded());
        // the user leaves the app and comes back: the screen's resume starts the upload service,
        // which the test then runs as the system would
        while (shadowOf(app).getNextStartedService() != null) { }
        for (org.robolectric.android.controller.ActivityController<?> c : opened) if (c.get() == planned) c.pause().resume();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PlanSynService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PlanSynService.class, service).create();
        assertTrue(waitUntil(() -> !db.isPlanSyncingNeeded()));
        StubServer.Request r = StubServer.lastRequest("setPlannedDate");
        assertEquals("103", r.param("site_id"));
        assertEquals(day + " 00:00:00", r.param("planned_date"));
        assertEquals(day + " 00:00:00", StubServer.row("tickets", "ttID", "5004").get("planned_date"));
        assertTrue(texts(planned).contains(shown));
    }

    @Test
    public void replanNeedsAutomaticTimeZone() {
        Activity d = tab(legacyHub("supervisor", "super123"), R.id.dashboard_LinearLayout, DashboardActivity.class);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        click(d, R.id.planed_linear_layout);
        Activity planned = next();
        ViewGroup list = planned.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.todayShowDate_tv).performClick();
        assertEquals(app.getString(R.string.set_timezone_automatic), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!SQLite_DataHelper.getInstance(app).isPlanSyncingNeeded());
    }

    @Test
    public void allSiteTicketTabsWithOneSearch() {
        Activity tt = tab(legacyHub("supervisor", "super123"), R.id.trouble_LinearLayout, TroubleTicketTabActivity.class);
        List<String> fresh = codes(page(tt, 0));
        assertEquals(4, fresh.size());
        assertEquals("[CAM-401]", codes(page(tt, 1)).toString());
        type(tt, R.id.searchApp_et, "cam-10");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[CAM-101, CAM-102]", codes(page(tt, 0)).stream().sorted().collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("[]", codes(page(tt, 1)).toString());
    }

    @Test
    public void sitesWithCountsOpenPerSiteTabs() {
        Activity list = tab(legacyHub("supervisor", "super123"), R.id.siteList_LinearLayout, SiteListTTActivity.class);
        List<String> sites = codes(list.findViewById(R.id.recyclerView));
        assertTrue(sites.toString(), sites.containsAll(List.of("CAM-101", "CAM-103", "CAM-201", "CAM-401")));
        assertEquals("CAM-401", sites.get(0));
        View first = ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(0);
        first.findViewById(R.id.relative_layout).performClick();
        Activity site = next();
        assertEquals(TroubleTicketActivity.class, site.getClass());
        ViewPager pager = site.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("[CAM-401]", codes(page(site, 0)).toString());
    }

    @Test
    public void sitesPlannedForToday() {
        Activity today = tab(legacyHub("supervisor", "super123"), R.id.plannedtoday_LinearLayout, PlannedtodayActivity.class);
        assertEquals("[CAM-201]", codes(today.findViewById(R.id.recyclerView)).toString());
    }
}
