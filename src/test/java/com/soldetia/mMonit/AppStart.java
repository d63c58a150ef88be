package com.soldetia.mMonit;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

/**
 * The app's start command (README): `mvn -o -q test -Dtest=AppStart`. Starts the server stand-in
 * in this JVM unless one already listens (AppTestBase), launches SplashActivity under Robolectric,
 * lets the splash delay pass and prints the screen it reached with its visible texts.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity screen = startApp();
        assertNotNull(screen);
        System.out.println("Reached " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }
}
