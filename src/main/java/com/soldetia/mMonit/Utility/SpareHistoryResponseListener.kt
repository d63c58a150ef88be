/*
 * Handles the Volley reply for spare history by parsing the body into SparesResponseData. Its data
 * list is stored in KotlinUtilities.consumeMgmtList, and then the caller is told true. A parse
 * failure or a network error reports false instead, and every path dismisses the progress dialog.
 */
package com.soldetia.mMonit.Utility

import android.util.Log
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SparesResponseData
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.fasterxml.jackson.databind.DeserializationFeature

class SpareHistoryResponseListener (private val responseAbstract: AsyncResponseAbstract?) : VolleyResponseListener{
    override fun onSuccess(type: String, response: String, urlId: Int) {
        Log.e("History Questions", "->${response}")
        KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // The try is used as an expression and the catch returns early, so consumeMgmtList keeps
        // its previous value when parsing fails.
        val event: SparesResponseData = try {
            KotlinUtilities.objectMapper.readValue(response, SparesResponseDataTypeReference())
        } catch (e: Exception) {
            Log.e("History Questions", "Could not parse response", e)
            KotlinUtilities.dismissProgressDialog()
            responseAbstract?.taskCompleted(false)
            return
        }
        KotlinUtilities.consumeMgmtList = event.data
        responseAbstract?.taskCompleted(true)
        KotlinUtilities.dismissProgressDialog()
    }

    override fun onFailure(type: String, error: VolleyError, urlId: Int) {
        KotlinUtilities.dismissProgressDialog()
        responseAbstract?.taskCompleted(false)
    }
}
