/*
 * Stores the Application object in a static field during onCreate; getInstance returns null until
 * then.
 */
package com.soldetia.mMonit.Base;

import android.app.Application;

public class InetApplication extends Application {

    private static InetApplication mInstance;

    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized InetApplication getInstance() {
        return mInstance;
    }
}
