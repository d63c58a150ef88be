/*
 * Handles the Volley reply for the user dashboard by parsing the body into CovidDashboardRspModel.
 * When the status is "success" in any letter case, it clears the two COVID dashboard tables,
 * stamps the last sync time in display format and writes the returned data through
 * setCovidDashboardExceptionData. Parse or storage errors are only logged and shown as a toast.
 * The caller's callback and the progress dialog are handled on both the success and the failure
 * callbacks.
 */
package com.soldetia.mMonit.Utility

import android.app.Activity
import android.util.Log
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardRspModel
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.fasterxml.jackson.databind.DeserializationFeature

class UserDashboardResponseListener(private val localDb: SQLite_DataHelper, private val sessionManager: SessionManager,
                                    private val activity: Activity, private val responseAbstract: AsyncResponseAbstract?) :
    VolleyResponseListener {

    override fun onSuccess(type: String, response: String, urlId: Int) {
        Log.d("Dashboard", "->${response}")
        KotlinUtilities.objectMapper.configure(
            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
            false
        )
        try {
            val userDashboardDataResponse: CovidDashboardRspModel = KotlinUtilities.objectMapper.readValue(response, CovidDashboardTypeReference())
            if (userDashboardDataResponse.status.equals("success",true)) {
                // Both tables are cleared before anything new is written, so if a later step
                // throws they are left cleared.
                localDb.deleteCovidDashboardTableData()
                localDb.deleteCovidDashboardScoreTableData()
                sessionManager.lastsyncktime =
                    Utils.convertDateFormat(Utils.getConvertedServerDateTimeStringFromLocalDateTime(),
                        KotlinUtilities.SERVER_DATE_TIME_FORMAT, KotlinUtilities.displayDateTimeFmt)
                localDb.setCovidDashboardExceptionData(userDashboardDataResponse.datas)
            }
        } catch (exe: Exception) {
            Log.d("excp", "->${exe.localizedMessage}")
            KotlinUtilities.displayToast(activity, "No user data found")
        }

        // Unlike ExceptionMasterResponseListener, this reports true even when parsing or storing
        // failed.
        responseAbstract?.taskCompleted(true)
        KotlinUtilities.dismissProgressDialog()
    }

    /**
     * Network errors go to apiFailure rather than taskCompleted, and the error is passed to
     * Utils.volleyError along with the activity.
     */
    override fun onFailure(type: String, error: VolleyError, urlId: Int) {
        KotlinUtilities.dismissProgressDialog()
        responseAbstract?.apiFailure()
        Utils.volleyError(error, activity)
    }
}
