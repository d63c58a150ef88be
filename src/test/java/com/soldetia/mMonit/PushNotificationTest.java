package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.soldetia.mMonit.Activity.Covid.CovidDashboardActivity;
import com.soldetia.mMonit.Activity.Covid.CovidExceptionsActivity;
import com.soldetia.mMonit.Activity.Covid.CovidTicketActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;

import org.junit.Test;


/** Issue 13, job 1: each kind of push stores its data and shows a notification whose tap opens its screen. */
public class PushNotificationTest extends DeviceTestBase {

    @Test
    public void newTicketPushStoresTicketRefreshesOpenListAndOpensTicketList() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.trouble_LinearLayout);
        Activity list = next();
        assertEquals(CovidTicketActivity.class, list.getClass());
        push("title", "New ticket", "body", "Ticket 7777 raised", "type", "TT", "w_id", "1", "nvr_no", "NVR-1",
                "datas", "{\"ttID\":\"7777\",\"site_id\":\"101\",\"site_code\":\"CAM-101\",\"site_name\":\"Dock Gate Camera\","
                        + "\"ttAlarmName\":\"Power Failure\",\"ttStatus\":\"1\",\"ttSource\":\"1\",\"ttOpenTime\":\"2026-12-17 10:00:00\","
                        + "\"ttreopentime\":\"2099-01-01 10:00:00\",\"planned_date\":\"\"}");
        assertEquals(1, count("SELECT COUNT(*) FROM TROUBLE_TICKET_TABLE WHERE ttID=? AND ttAlarmName=?", "7777", "Power Failure"));
        assertTrue(texts(list).toString(), texts(list).toString().contains("7777"));
        Activity screen = tapNotification();
        assertEquals(CovidTicketActivity.class, screen.getClass());
        assertTrue(texts(screen).toString(), texts(screen).toString().contains("7777"));
    }

    @Test
    public void cameraAlarmPushStoresExceptionAndOpensExceptions() {
        loggedIn("supervisor", "super123");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        push("title", "Camera alarm", "body", "Crowd at CAM-301",
                "datas", "{\"ttID\":\"9901\",\"site_code\":\"CAM-301\",\"site_id\":\"301\",\"customer_id\":\"1\",\"site_name\":\"Cold Store Camera\","
                        + "\"ttAlarmName\":\"CRW\",\"ttOpenTime\":\"" + now + "\",\"ttreopentime\":\"" + now + "\",\"ttStatus\":\"1\",\"nvr_no\":\"NVR-3\"}");
        assertEquals(1, count("SELECT COUNT(*) FROM ALARM_EXCP_TABLE WHERE ttID=9901"));
        Activity screen = tapNotification();
        assertEquals(CovidExceptionsActivity.class, screen.getClass());
        assertTrue(texts(screen).toString(), texts(screen).toString().contains("CAM-301"));
    }

    @Test
    public void rejectedQuestionsPushStoresThemAndOpensRejectedTab() {
        loggedIn("supervisor", "super123");
        push("title", "Answers rejected", "body", "Recheck CAM-101", "question_status", "1", "message_data", "CAM-101,101,104");
        assertEquals(1, count("SELECT COUNT(*) FROM REJECTED_QUES_TABLE WHERE rej_site_id=?", "CAM-101"));
        Activity sites = tapNotification();
        assertEquals(SiteActivity.class, sites.getClass());
        waitUntil(() -> ((ViewPager) sites.findViewById(R.id.attendanceViewPager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) sites.findViewById(R.id.attendanceViewPager)).getCurrentItem());
        assertTrue(texts(sites).toString(), texts(sites).contains("CAM-101"));
    }

    @Test
    public void attendanceReminderOpensDashboard() {
        loggedIn("supervisor", "super123");
        push("title", "Attendance", "body", "Mark your attendance", "attendace_status", "1");
        Activity screen = tapNotification();
        assertEquals(CovidDashboardActivity.class, screen.getClass());
        assertEquals("1", screen.getIntent().getStringExtra("attendance_status"));
    }
}
