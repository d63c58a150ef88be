package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity;
import com.soldetia.mMonit.Activity.LoginVerificationModule.FaceMatchActivity;
import com.soldetia.mMonit.Activity.LoginVerificationModule.SignatureActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.ServiceActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Services.QCTrackService;
import com.soldetia.mMonit.Services.TimeService;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Issue 13, jobs 2-4: face check, login verification screens, background tracking. */
public class VerificationAndTrackingTest extends DeviceTestBase {

    /** The patrol from its push, with a new site's row tapped: the face check opens. */
    private Activity faceCheckFromPatrol() {
        loggedIn("supervisor", "super123");
        push("title", "Answers rejected", "question_status", "1", "message_data", "CAM-102,101");
        Activity sites = tapNotification();
        waitUntil(() -> ((TabLayout) sites.findViewById(R.id.tabLayout)).getTabCount() == 3);
        ((TabLayout) sites.findViewById(R.id.tabLayout)).getTabAt(0).select();
        settle();
        tapText(sites, "CAM-101");
        Activity face = next();
        assertEquals(FaceMatchActivity.class, face.getClass());
        return face;
    }

    @Test
    public void blankPictureHasNoFaceAndSendsNothing() throws Exception {
        Activity face = faceCheckFromPatrol();
        takePicture(face, true);
        waitUntil(() -> face.findViewById(R.id.bottomBtnLyt).getVisibility() == View.VISIBLE);
        assertEquals("Invalid selfie image. Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastRequest("faceverify"));
        click(face, R.id.retakeBtn);
        takePicture(face, false);
        assertTrue(waitUntil(() -> StubServer.lastRequest("faceverify") != null));
    }

    @Test
    public void unreadableFaceReplyOffersARetake() throws Exception {
        StubServer.mutate(state -> state.put("outage", Map.of("faceverify", 200)));
        Activity face = faceCheckFromPatrol();
        takePicture(face, false);
        assertTrue(waitUntil(() -> face.findViewById(R.id.bottomBtnLyt).getVisibility() == View.VISIBLE));
        assertNotNull(StubServer.lastRequest("faceverify"));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void offlineCheckInQueuesSelfieAndOpensServices() throws Exception {
        Activity face = faceCheckFromPatrol();
        setOnline(false);
        takePicture(face, false);
        assertTrue(waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(ServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, count("SELECT COUNT(*) FROM SYNC_TABLE"));
        assertNull(StubServer.lastRequest("faceverify"));
    }

    @Test
    public void signatureThenSelfieVerifiesLogin() throws Exception {
        loggedIn("supervisor", "super123");
        Activity sign = open(new Intent(app, SignatureActivity.class)); // as the start opens it when verification is on
        View pad = sign.findViewById(R.id.signature_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 90, 30, 0));
        click(sign, R.id.saveBtn);
        Activity face = next();
        assertEquals(FaceMatchActivity.class, face.getClass());
        takePicture(face, false);
        assertTrue(waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(CovidAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StubServer.Request sent = StubServer.lastRequest("faceverify");
        assertNotNull(sent.parts.get("source"));
        assertNotNull(sent.parts.get("srcSign"));
        assertTrue(new SessionManager(app).isUserVerificationSuccess());
    }

    @Test
    public void trackingPostsFixesAndResendsUnsentOnes() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        loggedIn("supervisor", "super123");
        push("title", "Answers rejected", "question_status", "1", "message_data", "CAM-102,101");
        Activity sites = tapNotification();
        ServiceController<TimeService> tracker = startService(TimeService.class);
        try {
            assertTrue(waitUntil(() -> StubServer.lastRequest("trackinfo") != null));
            StubServer.Request fix = StubServer.lastRequest("trackinfo");
            assertEquals("11", fix.param("userid"));
            assertEquals("12.9716", fix.param("latitude"));
            assertEquals("80.0", fix.param("batterylevel"));
            StubServer.stop();
            assertTrue(waitUntil(() -> count("SELECT COUNT(*) FROM pendingdata") > 0));
        } finally {
            tracker.destroy();
            StubServer.ensureStarted();
        }
        int sent = StubServer.requests("trackinfo").size();
        opened.get(opened.size() - 1).pause().resume(); // back to the app: queued work is picked up
        runService(QCTrackService.class);
        assertTrue(waitUntil(() -> count("SELECT COUNT(*) FROM pendingdata") == 0));
        assertTrue(StubServer.requests("trackinfo").size() > sent);
        assertEquals("12.9716", StubServer.lastRequest("trackinfo").param("latitude"));
    }
}
