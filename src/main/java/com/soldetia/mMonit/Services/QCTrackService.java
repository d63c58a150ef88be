/*
 * Sends every row of the pendingdata table to the "trackinfo" endpoint in a single pass, ordered
 * by Count. For each row it registers a response listener, builds a location and battery record,
 * and posts it without waiting for earlier responses. A success response deletes the row whose Id
 * was captured for that request. A failure leaves the row in place for the next time the service
 * is created.
 */
package com.soldetia.mMonit.Services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class QCTrackService extends Service {
    private String TAG = "SyncService";

    private ArrayList<String> strArrayList = new ArrayList<>();
    private SQLite_DataHelper local_db;
    IBinder mBinder;
    boolean mAllowRebind;

    @Override
    public void onCreate() {
        Log.d("MVP", "service is started");
        // The database helper must be set before callAPIs, because callAPIs queries it right away.
        local_db = SQLite_DataHelper.getInstance(this);
        callAPIs();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return mAllowRebind;


    }

    @Override
    public void onRebind(Intent intent) {

    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "service is stopped");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The service is not recreated after its process is killed. Unsent rows stay in
        // pendingdata.
        return Service.START_NOT_STICKY;
    }

    private void callAPIs() {
        Cursor cur = null;
        try {
            // Ascending Count decides the order in which posts are queued. It does not decide the
            // order in which responses arrive.
            cur = local_db.getCursorData("select * from pendingdata order by Count");
            // An empty table sends nothing. The cursor is still closed in finally.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    final String id = cur.getString(cur.getColumnIndex("Id"));
                    final String userid = cur.getString(cur.getColumnIndex("Userid"));
                    final String latitude = cur.getString(cur.getColumnIndex("Latitude"));
                    final String longitude = cur.getString(cur.getColumnIndex("Longitude"));
                    final String altitude = cur.getString(cur.getColumnIndex("Altitude"));
                    final String course = cur.getString(cur.getColumnIndex("Course"));
                    final String speed = cur.getString(cur.getColumnIndex("Speed"));
                    final String batterylevel = cur.getString(cur.getColumnIndex("BatteryLevel"));
                    final String datetime = cur.getString(cur.getColumnIndex("DateTime"));
                    final String address = cur.getString(cur.getColumnIndex("Address"));
                    final String siteid = cur.getString(cur.getColumnIndex("Siteid"));
                    // Count is read as an int and sent as recordid further down.
                    final int count = cur.getInt(cur.getColumnIndex("Count"));

                    // The listener is registered under "trackinfo", the same key given as the
                    // first argument of postMethod below. Registration happens before the post so
                    // the response has a listener to reach.
                    VolleySingleton.getInstance(getApplicationContext()).addResponseListener("trackinfo", new VolleyResponseListener() {
                        @Override
                        public void onSuccess(String requestId, String responseString, int taskId) {
                            try {
                                Log.e("Response", "track->" + responseString);
                                // id is the value captured for this row, so each callback deletes
                                // only the row that its own request carried.
                                local_db.executeQuery("delete from pendingdata where Id = " + id);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String requestId, VolleyError error, int taskId) {

                        }
                    });

                    HashMap<String, String> track = new HashMap<>();
                    // Every record is sent with the fixed record type "1".
                    track.put("RecType", "1");
                    track.put("siteid", siteid);
                    track.put("userid", userid);
                    track.put("latitude", latitude);
                    track.put("longitude", longitude);
                    track.put("altitude", altitude);
                    track.put("course", course);
                    track.put("speed", speed);
                    track.put("batterylevel", batterylevel);
                    track.put("datetime", datetime);
                    track.put("address", address);
                    // Concatenating with an empty string turns the int into text, for example 7
                    // becomes "7".
                    track.put("recordid", "" + count);


                    // Task id 9 is passed along with the request key and the URL resolved for
                    // "trackinfo".
                    VolleySingleton.getInstance(getApplicationContext()).postMethod("trackinfo", 9, NetworkConstants.getConstants("trackinfo"), track);


                } while (cur.moveToNext());


            }
        } catch (Exception e) {
            // An exception stops the loop, so any rows after it are not posted in this run.
            // finally still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}
