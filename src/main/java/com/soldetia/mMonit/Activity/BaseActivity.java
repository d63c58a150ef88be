package com.soldetia.mMonit.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.soldetia.mMonit.Activity.LoginModule.LoginActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Network.GPSTracker;
import com.soldetia.mMonit.Services.PlanSynService;
import com.soldetia.mMonit.Services.QCTrackService;
import com.soldetia.mMonit.Services.QuestionSyncService;
import com.soldetia.mMonit.Services.SyncService;
import com.soldetia.mMonit.Services.TravelSpareSyncService;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

/**
 * Base of the app's screens: current position, logout, runtime permission answers, and the
 * upload of work queued while offline each time a screen comes to the front.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void onResume() {
        super.onResume();
        updateCount(this);
    }

    /**
     * Takes the last known position from GPSTracker into Constants.latitude_current and
     * longitude_current. Without a fix the previous values stay.
     */
    public void getLocation() {
        try {
            GPSTracker gpsTracker = new GPSTracker(this);
            Location location = gpsTracker.getLocation();
            if (location != null) {
                Constants.latitude_current = location.getLatitude();
                Constants.longitude_current = location.getLongitude();
            }
            gpsTracker.stopUsingGPS();
        } catch (Exception e) {
            Log.e(TAG, "getLocation: " + e.getMessage());
        }
    }

    /**
     * Logs out: clears the session, the local tables and the stored pictures, then opens the
     * login screen as a new task.
     */
    public void yesLogout() {
        new SessionManager(this).ClearSessionManager();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("userid").commit();
        try {
            SQLite_DataHelper.getInstance(this).deleteAllTables();
        } catch (Exception e) {
            Log.e(TAG, "deleteAllTables: " + e.getMessage());
        }
        KotlinUtilities.INSTANCE.deleteAllImagesInPath();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Looks at the queues of work done offline and, when the network is there, starts the
     * service that uploads each queue holding rows.
     */
    public static void updateCount(Context context) {
        if (!Utils.isNetworkAvailable(context)) {
            return;
        }
        SQLite_DataHelper localDb = SQLite_DataHelper.getInstance(context);
        if (localDb.isSyncingNeeded() || localDb.isCloseTTSyncingNeeded()) {
            context.startService(new Intent(context, SyncService.class));
        }
        if (localDb.isQuestionSyncingNeeded()) {
            context.startService(new Intent(context, QuestionSyncService.class));
        }
        if (localDb.isPlanSyncingNeeded()) {
            context.startService(new Intent(context, PlanSynService.class));
        }
        if (localDb.getTravelDetailsSyncData(true, "").getSyncDataSize() > 0) {
            context.startService(new Intent(context, TravelSpareSyncService.class));
        }
        try {
            if (localDb.getRecordCount("pendingdata") > 0) {
                context.startService(new Intent(context, QCTrackService.class));
            }
        } catch (Exception e) {
            // no fix kept yet: the table is made by TimeService
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                new SessionManager(this).setPermissionGranted(true);
            }
        }
    }
}
