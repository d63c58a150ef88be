package com.soldetia.mMonit;

import static org.junit.Assert.assertTrue;

import com.soldetia.mMonit.Base.InetApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Checks the build: manifest, resources and the Application class load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void applicationIsInetApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof InetApplication);
    }
}
