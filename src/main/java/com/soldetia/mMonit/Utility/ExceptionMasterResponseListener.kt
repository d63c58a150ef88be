/*
 * Handles the Volley reply for the exceptions-master request by parsing the JSON body into
 * CovidExceptionsMasterRspModel. On a "success" status it clears the two COVID dashboard tables,
 * stamps the session's last sync time and stores the returned rows. The caller's
 * AsyncResponseAbstract, if there is one, is then told whether parsing and storing went through.
 * The shared progress dialog is dismissed on both the success and the failure callbacks.
 */
package com.soldetia.mMonit.Utility

import android.app.Activity
import android.util.Log
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidExceptionsMasterRspModel
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.fasterxml.jackson.databind.DeserializationFeature

class ExceptionMasterResponseListener(private val localDb: SQLite_DataHelper,
                                      private val sessionManager: SessionManager,
                                      private val activity: Activity,
                                      private val responseAbstract: AsyncResponseAbstract?) :
    VolleyResponseListener {
    override fun onSuccess(type: String, response: String, urlId: Int) {
        Log.d("Dashboard", "->${response}")
        // This changes the shared mapper, so ignoring unknown JSON fields also holds for every
        // later read through it.
        KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        var succeeded = true
        try{
            val userDashboardDataResponse: CovidExceptionsMasterRspModel = KotlinUtilities.objectMapper.readValue(response, CovidExceptionsMasterTypeReference());
            // The status is compared ignoring case, so "SUCCESS" also passes; any other status
            // leaves the database untouched.
            if (userDashboardDataResponse.status.equals("success",true)) {
                localDb.deleteCovidDashboardTableData()
                localDb.deleteCovidDashboardScoreTableData()
                // The current time is converted to the server format and then reformatted into the
                // display format before it is saved.
                sessionManager.lastsyncktime =
                    Utils.convertDateFormat(Utils.getConvertedServerDateTimeStringFromLocalDateTime(), KotlinUtilities.SERVER_DATE_TIME_FORMAT, KotlinUtilities.displayDateTimeFmt)
                localDb.insertExceptionsMasterData(userDashboardDataResponse.datas)
            }
        }
        catch (exe:Exception){
            Log.d("excp", "->${exe.localizedMessage}")
            KotlinUtilities.displayToast(activity, "No user data found")
            succeeded = false
        }

        // This runs after a success, an ignored status or a parse error alike; callers get false
        // only when parsing or storing the response threw.
        responseAbstract?.taskCompleted(succeeded)
        KotlinUtilities.dismissProgressDialog()
    }

    /**
     * A network error only closes the dialog; responseAbstract is not called on this path.
     */
    override fun onFailure(type: String, error: VolleyError, urlId: Int) {
        KotlinUtilities.dismissProgressDialog();
    }
}
