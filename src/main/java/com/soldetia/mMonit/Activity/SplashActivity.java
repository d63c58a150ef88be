/*
 * Shows a splash layout and, after a fixed delay, sends the user to the first real screen based on
 * the stored session state. Launch also stores the installed version name for the about screen to
 * display. The routing reads the login flag, the verification flag and whether login verification
 * is enabled. Every route finishes the splash screen, so back navigation never returns to it.
 */
package com.soldetia.mMonit.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity;
import com.soldetia.mMonit.Activity.Covid.CovidExceptionsActivity;
import com.soldetia.mMonit.Activity.LoginModule.LoginActivity;
import com.soldetia.mMonit.Activity.LoginVerificationModule.SignatureActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;

import java.lang.reflect.Method;


public class SplashActivity extends BaseActivity {
    // This is the loading time of the splash screen
    private static int SPLASH_TIME_OUT = 3000;
    private SessionManager sessionManager;
    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the StrictMode method by reflection and invokes it as a static method with a
        // null receiver. Any failure, including a missing method, is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_splash);

        idInit();
        splashSleepThread();

    }


    private void idInit() {
        ctx = this;
        sessionManager = new SessionManager(ctx);
        try {
            // getPackageInfo can throw if the package name is not found. The catch leaves the
            // stored version unchanged.
            sessionManager.setAppVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void splashSleepThread() {
        // The Handler is bound to the main thread's looper here, so the routing runs on the UI
        // thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With verification enabled, a logged-in user who is verified goes to
                // CovidAccountActivity and one who is not goes to SignatureActivity. Without
                // verification, a logged-in user goes to CovidExceptionsActivity. Anyone not
                // logged in goes to LoginActivity.
                if (sessionManager.isLoggedIn() &&
                        KotlinUtilities.INSTANCE.isLoginVerificationEnabled()) {
                    if (sessionManager.isLoggedIn() && sessionManager.isUserVerificationSuccess()) {
                        Intent intent = new Intent(ctx, CovidAccountActivity.class);                        startActivity(intent);
                        // Passing 0 for both animations switches to the next screen without a
                        // transition.
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (sessionManager.isLoggedIn() && !sessionManager.isUserVerificationSuccess()) {
                        Intent intent = new Intent(ctx, SignatureActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                } else if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(ctx, CovidExceptionsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    // close this activity
                    finish();
                }

            }
        }, SPLASH_TIME_OUT);
    }
}
