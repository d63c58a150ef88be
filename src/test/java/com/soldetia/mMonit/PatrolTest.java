package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldetia.mMonit.Activity.LoginVerificationModule.FaceMatchActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.QuestionsActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.ServiceActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteListActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Services.QuestionSyncService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 10: roaming patrol from a push, site lists, selfie check-in, service, questionnaire, rejected answers, site photo and location. */
@Config(qualifiers = "w400dp-h1600dp")
public class PatrolTest extends DeviceTestBase {

    /** From the start: a rejected-answers push for the site, tapped open; the site lists are loaded. */
    private Activity patrol(String messageData) {
        loggedIn("supervisor", "super123");
        push("title", "Answers rejected", "body", "Recheck", "question_status", "1", "message_data", messageData);
        Activity sites = tapNotification();
        return ready(sites);
    }

    private static Activity ready(Activity sites) {
        assertEquals(SiteActivity.class, sites.getClass());
        settle();
        waitUntil(() -> ((ViewPager) sites.findViewById(R.id.attendanceViewPager)).getAdapter() != null);
        settle();
        return sites;
    }

    private static void tab(Activity sites, int index) {
        ((TabLayout) sites.findViewById(R.id.tabLayout)).getTabAt(index).select();
        settle();
    }

    /** Taps the site row, takes the selfie and waits for the check, which opens the service list. */
    private Activity checkIn(Activity sites, String site) throws Exception {
        // the service list is read once: wait until the services and their customer links are stored
        waitUntil(() -> !SQLite_DataHelper.getInstance(app).getServiceDetailsBasedOnCustomerId("1").isEmpty());
        settle();
        tapText(sites, site);
        Activity face = next();
        assertEquals(FaceMatchActivity.class, face.getClass());
        takePicture(face, false);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    @Test
    public void checkInWithSelfieOpensServices() throws Exception {
        Activity sites = patrol("CAM-102,101");
        tab(sites, 0);
        Activity services = checkIn(sites, "CAM-101");
        assertEquals(ServiceActivity.class, services.getClass());
        StubServer.Request face = StubServer.lastRequest("faceverify");
        assertEquals("CAM-101", face.param("siteid"));
        assertNotNull(face.parts.get("source"));
        assertTrue(texts(services).toString(), waitUntil(() -> texts(services).contains("Perimeter Check")));
        tapText(services, "Perimeter Check");
        Activity questions = next();
        assertEquals(QuestionsActivity.class, questions.getClass());
        assertEquals(4, questionRows(questions));
    }

    private static int questionRows(Activity q) {
        return ((RecyclerView) q.findViewById(R.id.question_RecyclerView)).getAdapter().getItemCount();
    }

    /** Check-in at the site from the tab, pick the first service: the questionnaire. */
    private Activity questionnaire(Activity sites, String site) throws Exception {
        Activity services = checkIn(sites, site);
        waitUntil(() -> texts(services).contains("Perimeter Check")); // the list may still be on its way from the server
        tapText(services, "Perimeter Check");
        return next();
    }

    /** The visible view with this id (rows repeat ids). */
    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), id);
            if (v != null) return v;
        }
        return null;
    }

    private static void answerText(Activity q, String text) {
        ((EditText) shown(q.getWindow().getDecorView(), R.id.editText)).setText(text);
        shown(q.getWindow().getDecorView(), R.id.complete_iv).performClick();
    }

    private static void pickDropdown(Activity q, int item) {
        tapText(q, q.getString(R.string.patrol_select_answer));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void photoFor(Activity q, String question) throws Exception {
        ((View) findText(q.getWindow().getDecorView(), question).getParent()).findViewById(R.id.imageView).performClick();
        takePicture(q, false);
    }

    @Test
    public void filledQuestionnaireIsQueuedAndUploaded() throws Exception {
        Activity sites = patrol("CAM-102,101");
        tab(sites, 0);
        Activity q = questionnaire(sites, "CAM-101");
        tapText(q, "Yes");
        tapText(q, "Gate");
        tapText(q, "Yard");
        pickDropdown(q, 0);
        answerText(q, "All clear");
        photoFor(q, "4. Remarks on the patrol");
        click(q, R.id.submit_btn);
        assertEquals(1, count("SELECT COUNT(*) FROM QUESTION_SYNC_TABLE"));
        Activity back = ready(next());
        assertEquals("1", ((TextView) back.findViewById(R.id.counter_text)).getText().toString());
        runService(QuestionSyncService.class);
        assertTrue(waitUntil(() -> StubServer.lastRequest("sendtoserver") != null && count("SELECT COUNT(*) FROM QUESTION_SYNC_TABLE") == 0));
        StubServer.Request sent = StubServer.lastRequest("sendtoserver");
        assertEquals("CAM-101", sent.param("siteid"));
        String answers = sent.param("answers");
        assertTrue(answers, answers.contains("\"answer\":\"Yes\"") && answers.contains("Gate,Yard") && answers.contains("Present") && answers.contains("All clear"));
        assertEquals(1, sent.parts.size());
    }

    @Test
    public void saveKeepsDraftInSavedTab() throws Exception {
        Activity sites = patrol("CAM-102,101");
        tab(sites, 0);
        Activity q = questionnaire(sites, "CAM-101");
        answerText(q, "Half done");
        click(q, R.id.save_btn);
        Activity back = ready(next());
        tab(back, 1);
        assertNotNull(findText(back.getWindow().getDecorView(), "Dock Gate Camera"));
        Activity again = questionnaire(back, "CAM-101");
        assertEquals("Half done", ((EditText) shown(again.getWindow().getDecorView(), R.id.editText)).getText().toString());
    }

    @Test
    public void submitWithAnswerMissingShowsValidationAndQueuesNothing() throws Exception {
        Activity sites = patrol("CAM-102,101");
        tab(sites, 0);
        Activity q = questionnaire(sites, "CAM-101");
        tapText(q, "Gate");
        click(q, R.id.submit_btn);
        assertEquals("Please answer all questions", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM QUESTION_SYNC_TABLE"));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(StubServer.lastRequest("sendtoserver"));
    }

    @Test
    public void submitWithoutRequiredPhotoShowsImageValidation() throws Exception {
        Activity sites = patrol("CAM-102,101");
        tab(sites, 0);
        Activity q = questionnaire(sites, "CAM-101");
        tapText(q, "Yes");
        tapText(q, "Gate");
        pickDropdown(q, 0);
        answerText(q, "All clear");
        click(q, R.id.submit_btn);
        assertEquals("Please capture the required images", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM QUESTION_SYNC_TABLE"));
    }

    @Test
    public void rejectedAnswerIsAnsweredAndSentAgain() throws Exception {
        Activity sites = patrol("CAM-101,101");
        assertEquals(2, ((ViewPager) sites.findViewById(R.id.attendanceViewPager)).getCurrentItem());
        Activity q = questionnaire(sites, "CAM-101");
        assertEquals(1, questionRows(q));
        tapText(q, "Yes");
        click(q, R.id.submit_btn);
        assertEquals(0, count("SELECT COUNT(*) FROM REJECTED_QUES_TABLE"));
        next();
        runService(QuestionSyncService.class);
        assertTrue(waitUntil(() -> StubServer.lastRequest("sendtoserver") != null));
        assertEquals("1", StubServer.lastRequest("sendtoserver").param("rejected"));
        assertTrue(StubServer.lastRequest("sendtoserver").param("answers").contains("\"question_id\":\"101\""));
    }

    @Test
    public void siteListsShowTabsAndSearch() {
        Activity sites = patrol("CAM-102,101");
        TabLayout tabs = sites.findViewById(R.id.tabLayout);
        assertEquals("New", tabs.getTabAt(0).getText().toString());
        assertEquals("Saved", tabs.getTabAt(1).getText().toString());
        assertEquals("Rejected", tabs.getTabAt(2).getText().toString());
        assertNotNull(findText(page(sites, 3), "CAM-102"));
        tab(sites, 0);
        View fresh = page(sites, 1);
        assertNull(findText(fresh, "CAM-102"));
        RecyclerView list = fresh.findViewById(R.id.siteRecyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        ((EditText) fresh.findViewById(R.id.search_et)).setText("gate");
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(fresh, "CAM-202"));
    }

    /** The page of one tab (1 new, 2 saved, 3 rejected). */
    private static View page(Activity sites, int tab) {
        for (Fragment f : ((FragmentActivity) sites).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("selectedTab") == tab && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page for tab " + tab);
    }

    /** From the patrol's bottom bar: site list, a site, its site-maintenance list. */
    private Activity siteMaintenance() {
        Activity sites = patrol("CAM-102,101");
        click(sites, R.id.siteList_LinearLayout);
        Activity tt = next();
        settle();
        waitUntil(() -> findText(tt.getWindow().getDecorView(), "CAM-101") != null);
        tapText(tt, "CAM-101");
        Activity ticket = next();
        click(ticket, R.id.siteList_LinearLayout);
        Activity list = next();
        assertEquals(SiteListActivity.class, list.getClass());
        settle();
        return list;
    }

    private static View rowWith(Activity a, String text, int id) {
        View v = findText(a.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    @Test
    public void sitePhotoAndLocationAreSent() throws Exception {
        Activity list = siteMaintenance();
        rowWith(list, "CAM-102", R.id.camera_iv1).performClick();
        takePicture(list, false);
        assertTrue(waitUntil(() -> StubServer.requests("updateimage").size() == 1));
        rowWith(list, "CAM-102", R.id.camera_iv2).performClick();
        takePicture(list, false);
        assertTrue(waitUntil(() -> StubServer.requests("updateimage").size() == 2));
        assertEquals("CAM-102", StubServer.lastRequest("updateimage").param("siteid"));
        assertNotNull(StubServer.lastRequest("updateimage").parts.get("source"));
        assertTrue(StubServer.row("sites", "site_code", "CAM-102").get("image2").toString().startsWith("/images/up"));
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.98);
        here.setLongitude(77.6);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        rowWith(list, "CAM-102", R.id.location_iv).performClick();
        assertTrue(waitUntil(() -> StubServer.lastRequest("updatesite") != null));
        assertEquals("12.98", StubServer.lastRequest("updatesite").param("latitude"));
        assertEquals("12.98", StubServer.row("sites", "site_code", "CAM-102").get("site_latitude"));
    }

    @Test
    public void offlineSiteLocationIsQueued() {
        Activity list = siteMaintenance();
        setOnline(false);
        rowWith(list, "CAM-102", R.id.location_iv).performClick();
        settle();
        assertEquals(1, count("SELECT COUNT(*) FROM SYNC_TABLE"));
        assertNull(StubServer.lastRequest("updatesite"));
    }
}
