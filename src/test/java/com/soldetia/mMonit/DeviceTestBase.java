package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.FCM.MyFirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/** The device's parts for the patrol and push tests: push delivery, notification taps, camera, started services, network. */
public abstract class DeviceTestBase extends AppTestBase {

    /** Delivers a data message as Firebase would, to the service the manifest registers. */
    protected void push(String... kv) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("mmonit@fcm.googleapis.com");
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(b.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the latest notification: opens the screen its PendingIntent ends with. */
    protected Activity tapNotification() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertTrue("no notification shown", !all.isEmpty());
        Intent[] stack = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntents();
        Activity a = open(stack[stack.length - 1]);
        settle();
        return a;
    }

    /** From the start to the older account hub: a rejected-questions push, its notification tapped (the patrol
     *  site list), then "more" (the Covid hub has no way there). */
    protected Activity legacyHub(String user, String password) {
        loggedIn(user, password);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        push("question_status", "1", "message_data", "101,1", "title", "Rejected", "body", "Answers rejected");
        Activity site = tapNotification();
        assertEquals(SiteActivity.class, site.getClass());
        while (shadowOf(app).getNextStartedActivity() != null) { }
        click(site, R.id.more_LinearLayout);
        Activity hub = next();
        assertEquals(AccountActivity.class, hub.getClass());
        return hub;
    }

    /** Lets the screens' short start-up delays pass. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected int count(String sql, String... args) {
        try (SQLiteDatabase db = app.openOrCreateDatabase("mwarehouse.db", 0, null); Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Plays the camera: answers the capture intent the screen started with a picture at EXTRA_OUTPUT. */
    protected void takePicture(Activity a, boolean blank) throws Exception {
        settle();
        ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no camera opened", cam);
        shadowOf(app).getNextStartedActivity(); // the same start, also kept in the app's list
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(cam.intent.getAction()));
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (!blank) for (int x = 30; x < 90; x++) for (int y = 40; y < 120; y++) picture.setPixel(x, y, Color.rgb(150, 90, 60));
        // a content Uri of the app's FileProvider names a file in its external pictures folder (Temp/)
        File file = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) + "/Temp", out.getLastPathSegment());
        try (OutputStream os = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the system: runs the last started service of this type as Android would. */
    protected <T extends Service> T runService(Class<T> type) {
        return startService(type).get();
    }

    protected <T extends Service> ServiceController<T> startService(Class<T> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        assertNotNull(type.getSimpleName() + " was not started", found);
        ServiceController<T> s = Robolectric.buildService(type, found).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    private android.net.NetworkInfo onlineInfo;

    protected void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        if (onlineInfo == null) onlineInfo = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? onlineInfo : null);
    }

    /** The visible view showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest tappable thing holding it (a list row). */
    protected static void tapText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }
}
