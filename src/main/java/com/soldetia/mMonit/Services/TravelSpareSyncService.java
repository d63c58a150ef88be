package com.soldetia.mMonit.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends queued travel sync rows one request at a time, starting when the service is created.
 */
public class TravelSpareSyncService extends Service {

    private SQLite_DataHelper local_db;
    private String TAG = TravelSpareSyncService.class.getSimpleName();

    private ArrayList<String> strArrayList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    boolean mAllowRebind;
    IBinder mBinder;

    @Override
    public void onRebind(Intent intent) {
    }
    @Override
    public boolean onUnbind(Intent intent) {
        return mAllowRebind;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "service is started");
        local_db = SQLite_DataHelper.getInstance(this);

        callAPIs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The sync pass starts in onCreate, so a later start command on a running instance does
        // not start another pass. The service is not recreated if it is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "service is stopped");
    }

    /**
     * Each call sends one queued row. After a success it calls itself again while rows remain. A
     * row that comes back without status "success", or whose request fails, stays queued for a
     * later run and ends the chain.
     */
    private void callAPIs() {


        final SyncingModel syncingModel = local_db.getTravelDetailsSyncData(false, "");

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        // The stored params must be a JSON object whose values map to strings.
        final Map<String, String> map = gson.fromJson( syncingModel.getParams(), type);
        Log.e(TAG, "params " + map);


        VolleySingleton.getInstance(getApplicationContext()).addResponseListener(syncingModel.getAPI_name(), new VolleyResponseListener() {
            @Override
            public void onSuccess(String functionTag, String message, int requestType) {
                String result = new String(message);
                Log.e(TAG, "Data Sync Success " + result);
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // keyId must be numeric text; if it is not, parsing throws, the catch logs
                        // it and the row is kept.
                        local_db.deleteTravelSyncData(Integer.valueOf(syncingModel.getKeyId()));
                        if (local_db.getTravelDetailsSyncData(true, "").getSyncDataSize() > 0) {
                            callAPIs();
                        }
                    }

                    Log.e(TAG, "status " + status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String functionTag,VolleyError error, int requestType) {
                error.printStackTrace();
            }
        });

        VolleySingleton.getInstance(getApplicationContext()).postMethod(syncingModel.getAPI_name(), 34, NetworkConstants.getConstants(syncingModel.getAPI_name()), map);
    }
}
