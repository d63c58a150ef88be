package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.soldetia.mMonit.Activity.AccountModule.LocationMapActivity;
import com.squareup.picasso.Picasso;
import com.soldetia.mMonit.Activity.LoginModule.LoginActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Utility.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/** Issue "Account menu": the rows of the account hub, each from the app's start. */
public class AccountMenuTest extends AppTestBase {

    private int count(String table) {
        return SQLite_DataHelper.getInstance(app).getRecordCount(table);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The map the screen's SupportMapFragment hands out. */
    private static GoogleMap mapOf(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
        throw new AssertionError("no marker " + title + " in " + map.getMarkers().size());
    }

    /** Picks an entry of the list dialog on screen. */
    private static void pick(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(position);
        waitUntil(() -> true);
    }

    @Test
    public void syncRefetchesEverythingWithMasterData() {
        Activity hub = loggedIn("supervisor", "super123");
        assertEquals(0, count("SERVICE_TABLE"));
        click(hub, R.id.sync_tv);
        Activity sync = next();
        waitUntil(() -> count("SPARE_MASTER_TABLE") > 0 && sync.findViewById(R.id.syncData_tv).getVisibility() == View.VISIBLE);
        waitUntil(() -> StubServer.requests("newdashboardv2").size() > 1 && StubServer.requests("appkeys").size() > 1);
        assertEquals("Data Synced Successfully", text(sync, R.id.syncData_tv));
        assertEquals(2, StubServer.requests("technicalticket").size());
        assertEquals(2, StubServer.requests("language").size());
        assertTrue(count("SERVICE_TABLE") > 0);
        assertTrue(count("QUESTION_TABLE") > 0);
        assertEquals(7, count("SITE_TABLE"));
    }

    @Test
    public void mapShowsOneMarkerPerSiteAndTapShowsSite() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.map_tv);
        Activity screen = next();
        GoogleMap map = mapOf(screen);
        waitUntil(() -> map.getMarkers().size() == count("SITE_TABLE"));
        assertEquals(7, map.getMarkers().size());
        assertTrue(map.clickMarker(marker(map, "CAM-102")));
        waitUntil(() -> true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("CAM-102", text(sheet, R.id.siteId_tv));
        assertEquals("Yard East Camera", text(sheet, R.id.siteName_tv));
        assertEquals("Sites Map", text(sheet, R.id.title_tv));
    }

    @Test
    public void oneSiteWithoutCoordinatesCentresOnCurrentPosition() {
        Constants.latitude_current = 0;
        Constants.longitude_current = 0;
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9);
        here.setLongitude(77.6);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        loggedIn("supervisor", "super123");
        // as the site lists send it (SiteAdapter): CAM-301 has no coordinates
        Activity screen = open(new Intent(app, LocationMapActivity.class).putExtra("site_latitude", "")
                .putExtra("site_longitude", "").putExtra("site_name", "Cold Store Camera").putExtra("site_id", "301")
                .putExtra("location", "3 Frost Street"));
        GoogleMap map = mapOf(screen);
        waitUntil(() -> map.getMarkers().size() == 1);
        assertEquals(12.9, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(77.6, map.getCameraPosition().target.longitude, 1e-6);
        assertTrue(map.clickMarker(map.getMarkers().get(0)));
        waitUntil(() -> true);
        assertEquals("Cold Store Camera", text(ShadowDialog.getLatestDialog(), R.id.siteName_tv));
    }

    @Test
    public void profileShowsUserAndChangesLanguage() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.profile_tv);
        Activity profile = next();
        assertEquals("supervisor", text(profile, R.id.username_tv));
        assertEquals("English", text(profile, R.id.language_tv));
        ImageView picture = profile.findViewById(R.id.profile_iv);
        // Picasso batches its results on its own thread with a delay: let the clock run
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return picture.getDrawable() instanceof BitmapDrawable;
        }));
        assertFalse(StubServer.requests("images/user_11.png").isEmpty());

        click(profile, R.id.language_tv);
        pick(1);
        assertEquals("Français", text(profile, R.id.language_tv));
        assertEquals("Profil", profile.getTitle().toString());
        assertEquals("2", new SessionManager(app).getLanguageID());
        Activity hubAgain = open(new Intent(app, hub.getClass()));
        assertEquals("Synchroniser", text(hubAgain, R.id.sync_tv));
    }

    @Test
    public void profilePictureByCamera() throws Exception {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.profile_tv);
        Activity profile = next();
        String before = new SessionManager(app).getProfilePic();
        click(profile, R.id.profile_iv);
        pick(0);
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File out = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream os = new FileOutputStream(out)) { photo.compress(Bitmap.CompressFormat.JPEG, 90, os); }
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(() -> true);
        String after = new SessionManager(app).getProfilePic();
        assertNotEquals(before, after);
        assertTrue(after, after.startsWith("content://") || after.startsWith("file:"));
    }

    @Test
    public void aboutShowsTitleAndVersion() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.about_us_tv);
        Activity about = next();
        assertEquals("About Us", about.getTitle().toString());
        assertEquals("V1.0", text(about, R.id.version_tv));
    }

    @Test
    public void logoutClearsSessionAndRestartShowsLogin() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.logout_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", text(dialog, R.id.message_tv));
        dialog.findViewById(R.id.yes_btn).performClick();
        waitUntil(() -> true);
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        assertEquals(0, count("SITE_TABLE"));
        assertEquals(0, count("TROUBLE_TICKET_TABLE"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertEquals(LoginActivity.class, startApp().getClass());
    }
}
