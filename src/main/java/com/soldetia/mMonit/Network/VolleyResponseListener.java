package com.soldetia.mMonit.Network;

import com.android.volley.VolleyError;

public interface VolleyResponseListener {

    void onSuccess(String response, String functionTag, int apiId);

    void onFailure(String responseMsg, VolleyError errorResp, int apiId);

}
