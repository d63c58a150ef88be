package com.soldetia.mMonit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetia.mMonit.Activity.SplashActivity;
import androidx.core.content.FileProvider;

import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Drives the app as a user would: from SplashActivity, through the screens it starts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // statics that would carry the last test's application, session or folders over to this one
        Field helper = SQLite_DataHelper.class.getDeclaredField("sOMDataHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        KotlinUtilities.INSTANCE.setSessionManager(null);
        Field language = KotlinUtilities.class.getDeclaredField("languageSelectedIndexPosition");
        language.setAccessible(true);
        language.set(null, -1);
        KotlinUtilities.INSTANCE.setSpareMgmtList(new ArrayList<>());
        KotlinUtilities.INSTANCE.setConsumeMgmtList(new ArrayList<>());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
    }

    /** Idles the main looper until the condition holds (Volley answers arrive on it). */
    protected static boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Starts the app at its launcher and lets the splash delay pass; returns the screen it opens. */
    protected Activity startApp() {
        open(new Intent(app, SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return next();
    }

    /** Opens the screen the app last asked for. */
    protected Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    protected Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            opened.add(c);
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the credentials and taps Login; waits for the server's answer. */
    protected void logIn(Activity login, String user, String password) {
        int toasts = ShadowToast.shownToastCount();
        type(login, R.id.username_et, user);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Logs in from the app's start and opens the account hub with its first sync done. */
    protected Activity loggedIn(String user, String password) {
        Activity login = startApp();
        logIn(login, user, password);
        Activity hub = next();
        waitUntil(() -> !StubServer.requests("newdashboardv2").isEmpty());
        waitUntil(() -> false == hasPendingWork());
        return hub;
    }

    private static boolean hasPendingWork() {
        try { Thread.sleep(300); } catch (InterruptedException ignored) { }
        shadowOf(Looper.getMainLooper()).idle();
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The visible texts of a screen, in layout order. */
    protected static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
