package com.soldetia.mMonit.Network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one request queue. A caller registers a VolleyResponseListener under a tag, then
 * sends a request with that tag and an api id; the answer comes back to that listener as
 * onSuccess(tag, body, apiId) or onFailure(tag, error, apiId).
 * The listener is taken when the request is sent, so a later registration under the same tag
 * doesn't take over answers to requests already on their way.
 */
public class VolleySingleton {

    private static final String TAG = "VolleySingleton";
    private static final int TIMEOUT_MS = 25 * 1000;

    private static VolleySingleton mInstance;
    private final Context mCtx;
    private RequestQueue mRequestQueue;
    private final Map<String, VolleyResponseListener> listeners = new HashMap<>();

    private VolleySingleton(Context context) {
        mCtx = context;
        mRequestQueue = getRequestQueue();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mInstance == null || mInstance.mCtx != app) {
            mInstance = new VolleySingleton(app);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mCtx);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void addResponseListener(String tag, VolleyResponseListener listener) {
        listeners.put(tag, listener);
    }

    /** Form-encoded POST of params. */
    public void postMethod(final String tag, final int apiId, String url, final Map<String, String> params) {
        send(Request.Method.POST, tag, apiId, url, params);
    }

    /** GET with params as the query string. */
    public void getMethod(final String tag, final int apiId, String url, final Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        send(Request.Method.GET, tag, apiId, url, null);
    }

    /** multipart/form-data POST of params (text fields) and parts (files). */
    public void postMethodMultipart(final String tag, final int apiId, String url, final Map<String, String> params,
                                    final Map<String, VolleyMultipartRequest.DataPart> parts) {
        final VolleyResponseListener listener = listeners.get(tag);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, url,
                response -> deliverSuccess(listener, tag, bodyOf(response), apiId),
                error -> deliverFailure(listener, tag, error, apiId)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                return parts;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        request.setTag(tag);
        addToRequestQueue(request);
    }

    private void send(int method, final String tag, final int apiId, String url, final Map<String, String> params) {
        final VolleyResponseListener listener = listeners.get(tag);
        StringRequest request = new StringRequest(method, url,
                response -> deliverSuccess(listener, tag, response, apiId),
                error -> deliverFailure(listener, tag, error, apiId)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(bodyOf(response), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        request.setTag(tag);
        addToRequestQueue(request);
    }

    /** Body text; UTF-8 unless the server names another charset. */
    private static String bodyOf(NetworkResponse response) {
        if (response == null || response.data == null) {
            return "";
        }
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        try {
            return new String(response.data, Charset.forName(charset));
        } catch (Exception e) {
            return new String(response.data, Charset.forName("UTF-8"));
        }
    }

    private void deliverSuccess(VolleyResponseListener listener, String tag, String body, int apiId) {
        if (listener == null) {
            listener = listeners.get(tag);
        }
        if (listener != null) {
            listener.onSuccess(tag, body != null ? body : "", apiId);
        } else {
            Log.w(TAG, "no listener for " + tag);
        }
    }

    private void deliverFailure(VolleyResponseListener listener, String tag, VolleyError error, int apiId) {
        if (listener == null) {
            listener = listeners.get(tag);
        }
        if (listener != null) {
            listener.onFailure(tag, error != null ? error : new VolleyError(), apiId);
        } else {
            Log.w(TAG, "no listener for " + tag + ": " + error);
        }
    }
}
