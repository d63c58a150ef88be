package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soldetia.mMonit.Activity.Covid.CovidExceptionsActivity;
import com.soldetia.mMonit.Fragment.Covid.NewCovidTicketFragment;
import com.soldetia.mMonit.Fragment.Covid.TodayCovidTicketFragment;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldetia.mMonit.Activity.Covid.AlarmExceptionDetails;
import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity;
import com.soldetia.mMonit.Activity.Covid.CovidDashboardActivity;
import com.soldetia.mMonit.Activity.Covid.CovidImageViewActivity;
import com.soldetia.mMonit.Activity.Covid.CovidTicketActivity;
import com.soldetia.mMonit.Activity.Covid.SiteArmActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Utility.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** Issue 4: alarm exceptions list, search, details, picture, bottom bar, offline upload. */
public class AlarmExceptionsTest extends AppTestBase {

    /** Logs in and taps the bottom bar's Exceptions. */
    protected Activity exceptions() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.exceptionsLinearLayout);
        Activity a = next();
        assertEquals(CovidExceptionsActivity.class, a.getClass());
        return a;
    }

    /** The view of the tab's fragment (0 Today, 1 Pending) after selecting that tab. */
    protected static View tab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(index).select();
        waitUntil(() -> true);
        Class<?> type = index == 0 ? TodayCovidTicketFragment.class : NewCovidTicketFragment.class;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f.getClass() == type) return f.getView();
        throw new AssertionError("no fragment " + type);
    }

    /** The visible texts of one view tree. */
    protected static List<String> textsOf(View v) {
        List<String> out = new java.util.ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** Picasso hands its results over after a short delay on its own thread: let the clock run. */
    protected static boolean loaded(ImageView v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return v.getDrawable() instanceof BitmapDrawable;
    }

    protected static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp") // a tall screen, so every row is laid out whatever the hour
    public void listShowsTodayAndPendingExceptions() {
        loggedIn("supervisor", "super123");
        Activity a = startApp();
        assertEquals(CovidExceptionsActivity.class, a.getClass());
        View today = tab(a, 0);
        List<String> t = textsOf(today);
        assertTrue(t.contains("9001"));
        assertTrue(t.contains("CAM-101"));
        assertTrue(t.contains("No Mask"));
        assertTrue(t.contains("Northwind Logistics"));
        assertFalse(t.contains("9006"));
        View pending = tab(a, 1);
        List<String> p = textsOf(pending);
        assertTrue(p.contains("9006"));
        assertFalse(p.contains("9001"));
        assertFalse(p.contains("9008"));
    }

    @Test
    public void emptyListShowsNoDataFound() {
        StubServer.mutate(st -> ((List<?>) st.get("exceptions")).clear());
        Activity a = exceptions();
        View today = tab(a, 0);
        assertEquals(0, rows(today));
        assertEquals(View.VISIBLE, today.findViewById(R.id.noDataFound_tv).getVisibility());
        assertTrue(textsOf(today).contains("No Data Found"));
    }

    @Test
    public void searchFiltersRowsOfTheTab() {
        Activity a = exceptions();
        View today = tab(a, 0);
        assertTrue(rows(today) > 2);
        ((EditText) today.findViewById(R.id.search_et)).setText("cam-401");
        waitUntil(() -> true);
        assertEquals(1, rows(today));
        assertTrue(textsOf(today).contains("9007"));
        ((EditText) today.findViewById(R.id.search_et)).setText("gloves");
        waitUntil(() -> true);
        assertTrue(textsOf(today).contains("9002"));
        assertFalse(textsOf(today).contains("9001"));
    }

    @Test
    public void searchMatchingNothingShowsEmptyState() {
        Activity a = exceptions();
        View pending = tab(a, 1);
        ((EditText) pending.findViewById(R.id.search_et)).setText("zzz");
        waitUntil(() -> true);
        assertEquals(0, rows(pending));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.noDataFound_tv).getVisibility());
    }

    @Test
    public void rowOpensDetailsWithPictureThatOpensFullScreen() {
        Activity a = exceptions();
        View today = tab(a, 0);
        RecyclerView list = today.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Activity details = next();
        assertEquals(AlarmExceptionDetails.class, details.getClass());
        List<String> t = texts(details);
        assertTrue(t.contains("9001"));
        assertTrue(t.contains("CAM-101"));
        assertTrue(t.contains("No Mask"));
        assertTrue(t.contains("Warehouse North"));
        assertTrue(t.contains("Warehouse NorthNVR-1"));
        ImageView picture = details.findViewById(R.id.captured_img);
        assertTrue("picture loaded", waitUntil(() -> loaded(picture)));
        assertFalse(StubServer.requests("images/exc_9001.png").isEmpty());
        click(details, R.id.imgCard);
        Activity full = next();
        assertEquals(CovidImageViewActivity.class, full.getClass());
        TouchImageView zoom = full.findViewById(R.id.imageView);
        assertTrue("full picture loaded", waitUntil(() -> loaded(zoom)));
    }

    @Test
    public void bottomBarOpensEachScreen() {
        Activity a = exceptions();
        Settings.Global.putInt(a.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        click(a, R.id.dashboard_LinearLayout);
        assertEquals(CovidDashboardActivity.class, next().getClass());
        click(a, R.id.trouble_LinearLayout);
        assertEquals(CovidTicketActivity.class, next().getClass());
        assertEquals(View.VISIBLE, a.findViewById(R.id.arm_LinearLyt).getVisibility());
        click(a, R.id.arm_LinearLyt);
        assertEquals(SiteArmActivity.class, next().getClass());
        click(a, R.id.more_LinearLayout);
        Activity account = next();
        assertEquals(CovidAccountActivity.class, account.getClass());
        click(account, R.id.exceptionsLinearLayout);
        assertEquals(CovidExceptionsActivity.class, next().getClass());
    }

    @Test
    public void dashboardNeedsAutomaticTimeZone() {
        Activity a = exceptions();
        Settings.Global.putInt(a.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        click(a, R.id.dashboard_LinearLayout);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(a.getString(R.string.set_timezone_automatic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queuedOfflineWorkIsUploadedWhenTheNetworkIsThere() throws Exception {
        SQLite_DataHelper db = queueOneOfEachAndRunTheServices();
        assertTrue(waitUntil(() -> !StubServer.requests("closeticket").isEmpty() && !StubServer.requests("setPlannedDate").isEmpty()
                && !StubServer.requests("submittechticket").isEmpty() && !StubServer.requests("sendtoserver").isEmpty()));
        assertEquals("9002", StubServer.lastRequest("submittechticket").param("id"));
        assertEquals("6", String.valueOf(StubServer.row("exceptions", "ttID", "9002").get("ttStatus")));
        assertEquals("2", String.valueOf(StubServer.row("tickets", "ttID", "5001").get("ttStatus")));
        assertTrue(waitUntil(() -> !db.isSyncingNeeded() && !db.isPlanSyncingNeeded() && !db.isQuestionSyncingNeeded()
                && db.getTravelDetailsSyncData(true, "").getSyncDataSize() == 0));
    }

    @Test
    public void queuedWorkWhoseRequestFailsStaysQueuedAndIsSentOncePerRun() throws Exception {
        List<String> paths = List.of("closeticket", "setPlannedDate", "submittechticket", "sendtoserver");
        StubServer.mutate(state -> state.put("outage", Map.of(paths.get(0), 503, paths.get(1), 503, paths.get(2), 503, paths.get(3), 503)));
        SQLite_DataHelper db = queueOneOfEachAndRunTheServices();
        assertTrue(waitUntil(() -> paths.stream().noneMatch(p -> StubServer.requests(p).isEmpty())));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String path : paths) assertEquals(path, 1, StubServer.requests(path).size());
        assertTrue(db.isSyncingNeeded() && db.isPlanSyncingNeeded() && db.isQuestionSyncingNeeded()
                && db.getTravelDetailsSyncData(true, "").getSyncDataSize() == 1);
    }

    /** One row in each offline queue (resolve, re-plan, exception clear, patrol answers), then the upload services the app starts. */
    private SQLite_DataHelper queueOneOfEachAndRunTheServices() throws Exception {
        Activity hub = loggedIn("supervisor", "super123");
        SQLite_DataHelper db = SQLite_DataHelper.getInstance(hub);
        File picture = new File(hub.getCacheDir(), "queued.jpg");
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) { bmp.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        db.insertSyncData("closeticket", "{\"ttID\":\"5001\",\"ticket_resolved_status\":\"Fail\",\"reason_not_resolved\":\"Waiting for part\",\"re_plan_date\":\"2030-01-02 10:00:00\"}", picture.getPath(), "0");
        db.insertPlanSyncData("setPlannedDate", "{\"site_id\":\"102\",\"planned_date\":\"2030-01-02 10:00:00\",\"username\":\"supervisor\"}", "5002", "", "");
        db.insertTravelSyncData("submittechticket", "{\"userid\":\"11\",\"id\":\"9002\",\"clearstatus\":\"6\",\"remarks\":\"done\",\"sendtime\":\"2030-01-02 10:00:00\"}", "9002", null, "covid_tt");
        db.insertQuestionSyncData("sendtoserver", "{\"site_code\":\"CAM-101\",\"user_id\":\"11\"}", "[" + picture.getPath() + "]", "0");
        click(hub, R.id.exceptionsLinearLayout);
        next();
        Intent started;
        Set<String> services = new HashSet<>();
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // one running instance per service, as on a device
            if (!services.add(started.getComponent().getClassName())) continue;
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
        assertTrue(services.size() >= 4);
        return db;
    }
}
