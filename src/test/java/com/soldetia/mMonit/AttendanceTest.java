package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Issue "Attendance and leave": own month, marking at a site, leave, a supervisor's team and leave approval. */
public class AttendanceTest extends DeviceTestBase {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private final LocalDate today = LocalDate.now();

    @Before
    public void noPositionYet() {
        Constants.latitude_current = 0.0;
        Constants.longitude_current = 0.0;
    }

    private Activity hubScreen;

    private Activity fromHub(String user, String password, int row) {
        Activity hub = hubScreen = legacyHub(user, password);
        click(hub, row);
        return next();
    }

    private Date date(LocalDate d) { return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant()); }

    private int colour(CompactCalendarView cal, LocalDate d) {
        List<Event> events = cal.getEvents(date(d));
        assertFalse("no dot on " + d, events.isEmpty());
        return events.get(0).getColor();
    }

    private static int col(Activity a, int id) { return ContextCompat.getColor(a, id); }

    /** Taps a day of the shown month on the calendar. */
    private void tapDay(CompactCalendarView cal, LocalDate d) {
        cal.draw(new Canvas(Bitmap.createBitmap(cal.getWidth(), cal.getHeight(), Bitmap.Config.ARGB_8888))); // drawn before a user can tap it
        float w = cal.getWidth() / 7f, h = cal.getHeightPerDay();
        int idx = d.getDayOfMonth() - 1 + (d.withDayOfMonth(1).getDayOfWeek().getValue() - 1);
        float x = (idx % 7) * w + w / 2, y = (idx / 7 + 1) * h + h / 2;
        long t = SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The face screen the attendance screen opens: the camera is answered with a non-blank picture. */
    private void selfie() throws Exception {
        Activity face = next();
        int before = StubServer.requests("faceverify").size();
        takePicture(face, false);
        assertTrue("face not verified", waitUntil(() -> StubServer.requests("faceverify").size() > before && face.isFinishing()));
    }

    @Test
    public void ownMonthShowsColouredDaysReasonsAndWorksOffline() {
        Activity hub = legacyHub("supervisor", "super123");
        click(hub, R.id.attendance_tv);
        Activity month = next();
        CompactCalendarView cal = month.findViewById(R.id.compactCalendar_view);
        LocalDate yesterday = today.minusDays(1);
        assertTrue(waitUntil(() -> !cal.getEvents(date(yesterday)).isEmpty()));
        assertEquals(col(month, R.color.color_text_green), colour(cal, yesterday));
        for (LocalDate d = today.withDayOfMonth(1); d.isBefore(yesterday); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() < 6) assertEquals("absent " + d, col(month, R.color.color_text_red), colour(cal, d));
        }
        if (yesterday.getMonth() == today.getMonth()) {
            tapDay(cal, yesterday);
            assertEquals("You marked as Present for " + yesterday.format(DMY), ((TextView) month.findViewById(R.id.reason_tv)).getText().toString());
        }
        click(month, R.id.refresh_iv);
        Activity reloaded = next();
        assertTrue(waitUntil(() -> StubServer.requests("attendanceinfo").size() == 2));
        CompactCalendarView refreshed = reloaded.findViewById(R.id.compactCalendar_view);
        assertTrue(waitUntil(() -> !refreshed.getEvents(date(yesterday)).isEmpty()));
        int asked = StubServer.requests("attendanceinfo").size();
        setOnline(false);
        reloaded.onBackPressed();
        click(hub, R.id.attendance_tv);
        Activity again = next();
        CompactCalendarView offline = again.findViewById(R.id.compactCalendar_view);
        assertEquals(col(again, R.color.color_text_green), colour(offline, yesterday));
        assertEquals(asked, StubServer.requests("attendanceinfo").size());
    }

    /** Standing at site CAM-101 with automatic time zone: the nearby list, a site tapped, the selfie taken. */
    private Activity markAtNearbySite() throws Exception {
        Activity month = fromHub("supervisor", "super123", R.id.attendance_tv);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(month, R.id.attendance_cardView);
        Activity list = next();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> rv.getChildCount() > 0));
        assertTrue(texts(list).contains("CAM-101"));
        assertFalse("a far site is listed", texts(list).contains("CAM-201"));
        rv.getChildAt(0).findViewById(R.id.relative_layout).performClick();
        Activity mark = next();
        selfie();
        return mark;
    }

    @Test
    public void markAttendanceAtNearbySiteWithSelfie() throws Exception {
        Activity mark = markAtNearbySite();
        click(mark, R.id.send_btn);
        assertTrue(waitUntil(() -> !StubServer.requests("attendance").isEmpty()));
        StubServer.Request sent = StubServer.lastRequest("attendance");
        assertEquals("1", sent.param("status"));
        assertEquals("CAM-101", sent.param("site_code"));
        assertEquals("12.9716", sent.param("latitude"));
        assertTrue(sent.parts.containsKey("source"));
        assertTrue(waitUntil(() -> mark.isFinishing()));
        click(hubScreen, R.id.attendance_tv);
        assertEquals("You have marked " + today.format(DMY) + " Attendance", ((TextView) next().findViewById(R.id.attendanceUpdate_tv)).getText().toString());
    }

    @Test
    public void awayFromEverySiteTheListOfAllSitesShows() {
        Activity month = fromHub("supervisor", "super123", R.id.attendance_tv);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        click(month, R.id.attendance_cardView);
        assertEquals(1, ((ViewPager) next().findViewById(R.id.attendanceViewPager)).getCurrentItem());
    }

    @Test
    public void markAttendanceOfflineIsQueued() throws Exception {
        Activity mark = markAtNearbySite();
        setOnline(false);
        click(mark, R.id.send_btn);
        SQLite_DataHelper db = SQLite_DataHelper.getInstance(app);
        assertTrue(db.isSyncingNeeded());
        assertEquals("attendance", db.getRecordToSync().getAPI_name());
        assertTrue(db.getRecordToSync().getParams().contains("\"status\":\"1\""));
        assertTrue(StubServer.requests("attendance").isEmpty());
    }

    @Test
    public void applyForLeaveWithDatesReasonAndSelfie() throws Exception {
        Activity month = fromHub("tech1", "tech123", R.id.attendance_tv);
        assertTrue(waitUntil(() -> SQLite_DataHelper.getInstance(app).getRecordCount("ATTENDANCE_INFO_TABLE") > 0));
        shadowOf(Looper.getMainLooper()).idle();
        click(month, R.id.planLeave_cardView);
        Activity leave = next();
        selfie();
        click(leave, R.id.fromDate_tv);
        pick(leave, today.plusDays(1), today.plusDays(3));
        click(leave, R.id.toDate_tv);
        pick(leave, today.plusDays(2), today.plusDays(4));
        type(leave, R.id.reason_et, "Wedding");
        click(leave, R.id.send_btn);
        assertTrue(waitUntil(() -> !StubServer.requests("attendance").isEmpty()));
        StubServer.Request sent = StubServer.lastRequest("attendance");
        assertEquals("3", sent.param("status"));
        assertEquals(today.plusDays(1) + "," + today.plusDays(2), sent.param("calculate_date"));
        assertEquals("Wedding", sent.param("reason"));
        assertTrue("a leave does not mark today", waitUntil(() -> leave.isFinishing()));
        assertFalse(today.toString().equals(new SessionManager(app).getSendAttendance()));
    }

    /** Picks a day in the open date picker (a pending-leave day is shown disabled) and taps OK. */
    private void pick(Activity a, LocalDate d, LocalDate pending) {
        DatePickerDialog dlg = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("DatePickerDialog");
        assertNotNull(dlg);
        assertTrue("pending day selectable", dlg.isOutOfRange(pending.getYear(), pending.getMonthValue() - 1, pending.getDayOfMonth()));
        assertFalse(dlg.isOutOfRange(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()));
        dlg.onDayOfMonthSelected(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dlg.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView team(Activity users) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        RecyclerView rv = users.findViewById(R.id.siteRecyclerView);
        assertTrue(waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 2));
        return rv;
    }

    private View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((TextView) v.findViewById(R.id.empName_tv)).getText().toString().equals(name)) return v;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void supervisorSeesTeamSearchesAndCalls() {
        Activity users = fromHub("supervisor", "super123", R.id.users_linerLayout);
        RecyclerView rv = team(users);
        assertEquals("11", StubServer.lastRequest("requestUsers").param("userid"));
        assertEquals(View.VISIBLE, row(rv, "Alex Reed").findViewById(R.id.pendingTxtLyt).getVisibility());
        assertEquals(View.GONE, row(rv, "Jordan Lee").findViewById(R.id.pendingTxtLyt).getVisibility());
        row(rv, "Jordan Lee").findViewById(R.id.callIconLyt).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+10000000013", dial.getDataString());
        type(users, R.id.search_et, "emp013");
        assertTrue(waitUntil(() -> rv.getChildCount() == 1));
        assertEquals("Jordan Lee", ((TextView) rv.getChildAt(0).findViewById(R.id.empName_tv)).getText().toString());
        type(users, R.id.search_et, "nobody");
        assertTrue(waitUntil(() -> users.findViewById(R.id.noDataFoundLyt).getVisibility() == View.VISIBLE));
    }

    @Test
    public void unreadableTeamReplyClosesTheProgressAndLeavesTheScreenUp() {
        StubServer.mutate(state -> state.put("outage", Map.of("requestUsers", 200)));
        Activity users = fromHub("supervisor", "super123", R.id.users_linerLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(waitUntil(() -> StubServer.lastRequest("requestUsers") != null));
        assertTrue(waitUntil(() -> KotlinUtilities.INSTANCE.getMProgressPopupWindow() == null));
        assertFalse(users.isFinishing());
    }

    @Test
    public void supervisorSeesTeamMembersMonth() {
        Activity users = fromHub("supervisor", "super123", R.id.users_linerLayout);
        RecyclerView rv = team(users);
        row(rv, "Jordan Lee").findViewById(R.id.attendanceTxtLyt).performClick();
        Activity month = next();
        CompactCalendarView cal = month.findViewById(R.id.compactCalendar_view);
        assertTrue(waitUntil(() -> !cal.getEvents(date(today.minusDays(1))).isEmpty()));
        assertEquals("13", StubServer.lastRequest("attendanceinfo").param("user_id"));
        assertEquals("Jordan Lee", ((TextView) month.findViewById(R.id.empName_tv)).getText().toString());
        assertEquals(col(month, R.color.color_text_green), colour(cal, today.minusDays(1)));
        assertEquals(col(month, R.color.color_text_orange), colour(cal, today.minusDays(5)));
        int asked = StubServer.requests("attendanceinfo").size();
        click(month, R.id.refresh_iv);
        assertTrue(waitUntil(() -> StubServer.requests("attendanceinfo").size() > asked
                && (month.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
        assertEquals("one dot a day after a refresh", 1, cal.getEvents(date(today.minusDays(1))).size());
    }

    private Activity approvals() {
        Activity users = fromHub("supervisor", "super123", R.id.users_linerLayout);
        row(team(users), "Alex Reed").findViewById(R.id.pendingTxtLyt).performClick();
        Activity approve = next();
        ViewPager pager = approve.findViewById(R.id.leavesViewPager);
        assertTrue(waitUntil(() -> pager.getChildCount() == 1));
        return approve;
    }

    @Test
    public void supervisorApprovesLeaveAndThePageGoes() {
        Activity approve = approvals();
        View page = ((ViewPager) approve.findViewById(R.id.leavesViewPager)).getChildAt(0);
        assertEquals("Alex Reed", ((TextView) page.findViewById(R.id.empNameValTxt)).getText().toString());
        page.findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(waitUntil(() -> approve.findViewById(R.id.noDataFoundLyt).getVisibility() == View.VISIBLE));
        StubServer.Request sent = StubServer.lastRequest("respondleave");
        assertEquals("12", sent.param("userid"));
        assertEquals("2", sent.param("status"));
        assertEquals(today.plusDays(3) + "," + today.plusDays(4), sent.param("calculate_date"));
        assertEquals("2", StubServer.row("attendance", "id", "4").get("leave_status"));
    }

    @Test
    public void unreadableLeaveReplyShowsTheFailureAndKeepsTheRequest() {
        StubServer.mutate(state -> state.put("outage", Map.of("respondleave", 200)));
        Activity approve = approvals();
        ((ViewPager) approve.findViewById(R.id.leavesViewPager)).getChildAt(0).findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(waitUntil(() -> KotlinUtilities.INSTANCE.getMProgressPopupWindow() == null && !StubServer.requests("respondleave").isEmpty()));
        assertEquals("Something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) approve.findViewById(R.id.leavesViewPager)).getChildCount());
    }

    @Test
    public void rejectingWithoutReasonShowsErrorAndSendsNothing() {
        Activity approve = approvals();
        View page = ((ViewPager) approve.findViewById(R.id.leavesViewPager)).getChildAt(0);
        page.findViewById(R.id.rejectRadioBtn).performClick();
        page.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter reason for rejection before submitting", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.requests("respondleave").isEmpty());
        ((android.widget.EditText) page.findViewById(R.id.reason_et)).setText("Short staffed");
        page.findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(waitUntil(() -> !StubServer.requests("respondleave").isEmpty()));
        assertEquals("3", StubServer.lastRequest("respondleave").param("status"));
        assertEquals("Short staffed", StubServer.lastRequest("respondleave").param("reason"));
    }
}
