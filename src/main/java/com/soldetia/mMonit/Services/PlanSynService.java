/*
 * Uploads pending plan records one at a time. When the service is created it takes one record from
 * the local database, turns the record's JSON params into a form-encoded POST body, and sends it
 * to the URL looked up by the record's API name. Each response that is not a "fail" status deletes
 * the first plan row. The same method then runs again while plan syncing is still needed, so at
 * most one request is in flight at any moment.
 */
package com.soldetia.mMonit.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlanSynService extends Service {
    private String TAG = "PlanSynService";

    private ArrayList<String> strArrayList = new ArrayList<>();
    private SQLite_DataHelper local_db;
    IBinder mBinder;
    boolean mAllowRebind;

    @Override
    public void onCreate() {
        Log.d("MVP", "service is started");
        // local_db has to be set before callAPIs runs, because callAPIs reads the record to send
        // from it.
        local_db = SQLite_DataHelper.getInstance(this);
        // Syncing starts in onCreate, so it runs once for each new service instance. Later start
        // requests on a running instance only reach onStartCommand, which starts nothing.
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

        // START_NOT_STICKY means the system does not recreate the service if its process is
        // killed. Rows that were not synced wait until the service is next created.
        return Service.START_NOT_STICKY;
    }


    private void callAPIs() {
        final SyncingModel hashMapToSync = local_db.getPlanRecordToSync();
        final Gson gson = new Gson();
        final Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The stored params are JSON with string values, for example {"id":"5","name":"a b"},
        // which parses to a map of id to 5 and name to a b. The map is parsed once here and
        // captured by getBody.
        final Map<String, String> params = gson.fromJson(hashMapToSync.getParams(), type);
        Log.e("params", " " + params);
        //api called
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, NetworkConstants.getConstants(hashMapToSync.getAPI_name()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String responseString = "";
                String status = "";
                responseString = new String(response);
                Log.e(TAG, "Data Sync Success " + responseString);
                try {
                    // A body that is not JSON throws here, is caught below, and leaves the row in
                    // place with no further call.
                    JSONObject jsobj = new JSONObject(responseString);
                    // optString returns an empty string when "status" is missing, so a JSON
                    // response without a status still deletes the row.
                    status = jsobj.optString("status");
                    // every status except "fail" removes the synced row
                    if (!status.equals("fail")) {
                        SQLite_DataHelper localDb = SQLite_DataHelper.getInstance(PlanSynService.this);
                        localDb.deletePlanFirstRow();
                        // Only after the row was removed; a kept row waits for the next run.
                        if (localDb.isPlanSyncingNeeded()) {
                            // The next call happens from inside the response callback, so each
                            // record gets its own queued request rather than a deep synchronous
                            // recursion.
                            callAPIs();
                        }
                    }
                    Log.e(TAG, "status " + status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    String message = error.getMessage();

                    // On error the row is kept for a later run and the chain ends.
                    error.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        ) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                Log.e("params", "" + params);
                // With no params, or an empty map, the request is sent without a body.
                if (params != null && params.size() > 0) {
                    return encodeParameters(params, getParamsEncoding());
                }
                return null;
            }

            @Override
            public String getBodyContentType() {
                // The body content type includes the charset used by encodeParameters, so the
                // server decodes the bytes with the same encoding.
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            // Builds key=value pairs, each URL-encoded and followed by '&'. For example,
            // {"name":"a b"} becomes "name=a+b&". The trailing '&' is kept.
            private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
                StringBuilder encodedParams = new StringBuilder();
                try {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                        encodedParams.append('&');
                    }
                    return encodedParams.toString().getBytes(paramsEncoding);
                } catch (UnsupportedEncodingException uee) {
                    // Wraps the checked encoding exception, because getBody can only throw
                    // AuthFailureError.
                    throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
                }
            }
        };
        // 25 second timeout with one retry. A backoff multiplier of 1.0 keeps the retry's timeout
        // at 25 seconds as well.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(mStringRequest);


    }
}
