/*
 * Receives either a request's text response or its VolleyError, tagged with functionTag and an int
 * apiId.
 */
package com.soldetia.mMonit.Network;

import com.android.volley.VolleyError;

public interface VolleyResponseListener {

    void onSuccess(String functionTag, String response, int apiId);

    void onFailure(String functionTag, VolleyError errorResp, int apiId);

}
