package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity;
import com.soldetia.mMonit.Activity.LoginModule.LoginActivity;

import org.junit.Test;

/** Issue "start and log in": the splash, the login, the first sync. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void startOpensLoginAfterSplash() {
        Activity screen = startApp();
        System.out.println("Reached " + screen.getClass().getSimpleName() + ": " + texts(screen));
        assertEquals(LoginActivity.class, screen.getClass());
    }

    @Test
    public void loginRunsFirstSync() {
        Activity hub = loggedIn("supervisor", "super123");
        System.out.println("Reached " + hub.getClass().getSimpleName() + ": " + texts(hub));
        assertEquals(CovidAccountActivity.class, hub.getClass());
    }
}
