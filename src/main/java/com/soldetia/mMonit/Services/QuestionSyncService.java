/*
 * Each run takes one stored question record and sends it as a multipart POST. The text fields come
 * from the record's JSON params and the file parts from its list of image paths. The record is
 * fetched once per call, and the request's overridden methods read it when Volley builds the body.
 * Rows are deleted without looking at the response body. The next call is made from inside the
 * success callback, so uploads never overlap.
 */
package com.soldetia.mMonit.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyMultipartRequest;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.Utility.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads question records one at a time as multipart requests with optional images. Each success
 * continues the chain while syncing is needed; every response refreshes the pending count.
 */
public class QuestionSyncService extends Service {
    private String TAG = "QuestionSyncService";
    /**
     * Holds the service itself. It is set in onCreate before callAPIs so both callbacks can pass
     * it to updateCount.
     */
    private Context context;

    IBinder mBinder;
    boolean mAllowRebind;

    @Override
    public void onCreate() {
        Log.d("MVP", "service is started");
        context=this;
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
        return Service.START_NOT_STICKY;
    }

    private void callAPIs() {
        // The record is captured once. getParams and getByteData read from this same record when
        // the request is sent.
        final SyncingModel hashMapToSync = SQLite_DataHelper.getInstance(this).getQuestionRecordToSync();

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, NetworkConstants.getConstants(hashMapToSync.getAPI_name()), response -> {
            // The raw response bytes are decoded with the platform's default charset and used only
            // for logging.
            String resultResponse = new String(response.data);
            Log.e(TAG, "Data Sync Success " + resultResponse);

            // Any successful HTTP response deletes the row, whatever the body says.
            SQLite_DataHelper.getInstance(QuestionSyncService.this).deleteQuestionTableRow();

            // The row is deleted before this check, so the check sees the remaining count and the
            // next call picks up a different row.
            if (SQLite_DataHelper.getInstance(this).isQuestionSyncingNeeded()) {
                callAPIs();
            }
            try {
                // Wrapped so an exception from the count update cannot escape the Volley callback.
                BaseActivity.updateCount(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                String message = error.getMessage() != null ? error.getMessage().trim() : "";

                // On error the row is kept for a later run and the chain ends.
                try {
                    BaseActivity.updateCount(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                error.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns an empty header map, so the request sends no custom headers.
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {
                Gson gson = new Gson();
                Type type1 = new TypeToken<Map<String, String>>() {
                }.getType();
                // The params are parsed again on every call to getParams, not cached. The result
                // becomes the multipart text fields.
                Map<String, String> dataHashMap = gson.fromJson(hashMapToSync.getParams(), type1);
                Log.e("params", " " + dataHashMap);
                return dataHashMap;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> dataMap = new HashMap<>();
                if (hashMapToSync.getImageParams() != null && !hashMapToSync.getImageParams().isEmpty()) {
                    // image paths are stored as a list string like "[a, b, c]"
                    List<String> imagePathsList = Arrays.asList(hashMapToSync.getImageParams().replace("[", "").replace("]", "").split("\\s*,\\s*"));
                    for (int i = 0; i < imagePathsList.size(); i++) {
                        // Empty entries are skipped. "[]" splits to a single empty string, so no
                        // file part is added. Part names use the list index, so a skipped entry
                        // leaves a gap, as in source0 followed by source2.
                        if (!imagePathsList.get(i).isEmpty()) {
                            // Each file is read fully into memory. Its path is used as the part's
                            // file name, and the MIME type is always image/jpeg.
                            dataMap.put("source" + i, new VolleyMultipartRequest.DataPart(imagePathsList.get(i), Utils.getByteArrayFromFilePath(imagePathsList.get(i)), "image/jpeg"));
                        }
                    }
                }
                Log.e("params", " " + dataMap);
                return dataMap;
            }
        };
        // 25 second timeout with one retry at the same timeout.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0f));
        VolleySingleton.getInstance(QuestionSyncService.this).addToRequestQueue(multipartRequest);
    }
}
