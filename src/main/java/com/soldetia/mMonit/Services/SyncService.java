/*
 * Uploads one record per request from two queues. Records in the main sync table go first.
 * Close-ticket records go only once the main table is empty. Each request sends the record's
 * params together with one image part through VolleySingleton, and the response comes back to a
 * listener registered under the record's API name. A "success" status deletes the first row of the
 * table the record came from, and the chain continues while either table still has rows.
 */
package com.soldetia.mMonit.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyMultipartRequest;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SyncService extends Service {
    private String TAG = "SyncService";

    private ArrayList<String> strArrayList = new ArrayList<>();
    private SQLite_DataHelper local_db;
    IBinder mBinder;
    boolean mAllowRebind;

    @Override
    public void onCreate() {
        Log.d("MVP", "service is started");
        // The database helper is set before callAPIs starts the first request.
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

        // Not restarted after its process is killed. Rows that were not synced remain for the next
        // creation.
        return Service.START_NOT_STICKY;
    }


    private void callAPIs() {
        // Tickets resolved offline wait in CLOSE_TT_SYNC_TABLE; they go once SYNC_TABLE is empty.
        final boolean closeTicket = !SQLite_DataHelper.getInstance(this).isSyncingNeeded();
        // closeTicket is captured per call, so the callback deletes from the same table this
        // record was read from.
        final SyncingModel hashMapToSync = closeTicket ? SQLite_DataHelper.getInstance(this).getCloseTTRecordToSync() : SQLite_DataHelper.getInstance(this).getRecordToSync();
        final Gson gson = new Gson();
        final Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Parses the stored JSON into string pairs, for example {"ttid":"12"} becomes ttid=12.
        // These are sent as the multipart text fields.
        final Map<String, String> params = gson.fromJson(hashMapToSync.getParams(), type);
        Log.e("params", " " + params);


        // The listener key is the record's API name, the same key passed as the first argument of
        // postMethodMultipart below.
        VolleySingleton.getInstance(getApplicationContext()).addResponseListener(hashMapToSync.getAPI_name(), new VolleyResponseListener() {
            @Override
            public void onSuccess(String requestId, String response, int taskId) {
                String responseString = "";
                responseString = new String(response);
                Log.e(TAG, "Data Sync Success " + responseString);
                try {
                    JSONObject jsobj = new JSONObject(responseString);
                    String status = jsobj.optString("status");
                    // Any other status, including "fail", keeps the row for a later run and ends the chain.
                    if (status.equalsIgnoreCase("success")) {
                        SQLite_DataHelper localDb = SQLite_DataHelper.getInstance(SyncService.this);
                        if (closeTicket) {
                            localDb.deleteCloseTTFirstRow();
                        } else {
                            localDb.deleteFirstRow();
                        }
                    }
                    // Both tables are checked again after the delete. For example, if the main
                    // table now has 0 rows and the close table has 2, the next call sees
                    // isSyncingNeeded as false and picks a close-ticket record.
                    if (status.equalsIgnoreCase("success") && (SQLite_DataHelper.getInstance(SyncService.this).isSyncingNeeded() || SQLite_DataHelper.getInstance(SyncService.this).isCloseTTSyncingNeeded())) {
                        callAPIs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String requestId, VolleyError error, int taskId) {
                // On failure the row is kept for a later run and the chain ends.
                error.printStackTrace();
            }
        });

        Map<String, VolleyMultipartRequest.DataPart> dataPartMap = new HashMap<>();
        // One part named "source" is sent, using the single image path stored on the record. The
        // whole file is read into memory and labelled image/jpeg.
        dataPartMap.put("source", new VolleyMultipartRequest.DataPart(KotlinUtilities.INSTANCE.getFileNameWithLastIndex(hashMapToSync.getImageParams()), Utils.getByteArrayFromFilePath(hashMapToSync.getImageParams()),"image/jpeg"));

        // Task id 14 goes with the API-name key, the resolved URL, the text params and the single
        // file part.
        VolleySingleton.getInstance(getApplicationContext()).postMethodMultipart(hashMapToSync.getAPI_name(), 14, NetworkConstants.getConstants(hashMapToSync.getAPI_name()), params, dataPartMap);
    }
}
