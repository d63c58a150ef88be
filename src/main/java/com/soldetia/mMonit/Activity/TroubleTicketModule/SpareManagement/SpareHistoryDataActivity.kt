/*
 * Shows a list of spare entries from the shared KotlinUtilities.consumeMgmtList and, on submit,
 * checks them before sending a network request. onCreate runs init first, which sets up the
 * toolbar, validation object, session and layout manager. Then every onResume builds a new
 * SpareMgmtAdapter and attaches it. Submitting copies the adapter's filled entries into
 * KotlinUtilities.spareMgmtList and stops at the first entry with a missing field. Otherwise it
 * posts the user, site and current location and reads the JSON reply while a progress dialog is
 * shown.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.SpareMangement.SpareMgmtAdapter
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsMainModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Constants
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature

class SpareHistoryDataActivity : AppCompatActivity() {

    private var spareMgmtAdapter: SpareMgmtAdapter? = null

    private var awesomeValidation: AwesomeValidation? = null
    private var sessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_spare_details)

        // Clears the shared isRequestedSpares flag in KotlinUtilities each time the screen is
        // created, before init runs.
        KotlinUtilities.isRequestedSpares = false
        init()
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            validateAndRequestForSpare()
        }
    }

    fun init() {
        setSupportActionBar(findViewById<Toolbar>(com.soldetia.mmonitwarehouse.R.id.toolbar))
        // The !! relies on setSupportActionBar on the line above having supplied an action bar;
        // without it this throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        awesomeValidation = AwesomeValidation(ValidationStyle.BASIC)
        sessionManager = SessionManager(this)
        // Publishes this activity through the shared KotlinUtilities.latestActivity field.
        KotlinUtilities.latestActivity = this
        // The submit button starts hidden, so the click listener set in onCreate cannot fire while
        // it stays GONE.
        findViewById<Button>(R.id.btnSubmit).visibility = View.GONE

        // The layout manager is set here, once, while the adapter is only attached later in
        // onResume.
        KotlinUtilities.setRecyclerManager(this, findViewById<RecyclerView>(R.id.requestSparesRecyclerView))
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume from the shared consumeMgmtList, so changes made to that list
        // elsewhere appear on return. This throws if consumeMgmtList is null or if init has not
        // set awesomeValidation.
        spareMgmtAdapter = SpareMgmtAdapter(this, KotlinUtilities.consumeMgmtList!!, awesomeValidation!!, true)
        findViewById<RecyclerView>(R.id.requestSparesRecyclerView).adapter = spareMgmtAdapter
    }

    /**
     * Every menu item, including the up arrow enabled in init, is treated as going back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Runs only when an adapter exists, since a null adapter skips everything. Each entry is
     * checked in the order locationCode, faultCode, partCode, requestReason, serialNo. For
     * example, if the second entry has an empty faultCode, the user sees "Fault code cannot be
     * empty" and no request is sent.
     */
    fun validateAndRequestForSpare() {
        if (spareMgmtAdapter != null) {
            KotlinUtilities.spareMgmtList = spareMgmtAdapter!!.getFilledDetails()
            // forEach is inline, so each return below leaves validateAndRequestForSpare itself and
            // skips apiRequestForSpare.
            KotlinUtilities.spareMgmtList!!.forEach {
                if(it.locationCode.isNullOrEmpty()) {
                    displayResponse("Location code cannot be empty")
                    return
                }
                else if(it.faultCode.isNullOrEmpty()) {
                    displayResponse("Fault code cannot be empty")
                    return
                }
                else if(it.partCode.isNullOrEmpty()) {
                    displayResponse("Part code cannot be empty")
                    return
                }
                else if(it.requestReason.isNullOrEmpty()) {
                    displayResponse("Reason for request cannot be empty")
                    return
                }
                else if(it.serialNo.isNullOrEmpty()) {
                    displayResponse("Serial Number cannot be empty")
                    return
                }
            }

            // Reached only when every entry passes, which includes an empty list.
            apiRequestForSpare()
        }

    }

    fun displayResponse(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun apiRequestForSpare() {
        // With no network, only a short toast is shown; neither the dialog nor the request is
        // started.
        if(Utils.isNetworkAvailable(this)) {
            KotlinUtilities.displayProgressDialog(this)
            // The listener is registered under the same key that postMethod uses below, so the
            // reply for that post is delivered here.
            VolleySingleton.getInstance(this).addResponseListener("respondleave", object : VolleyResponseListener {
                override fun onSuccess(type: String?, response: String?, url_id: Int) {
                    Log.e("Response", "->"+response)
                    // Ignoring unknown properties lets replies with extra fields still parse; this
                    // setting changes the shared objectMapper for every caller.
                    KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                    val volleyResponseData: RejectedQuestionsMainModel = KotlinUtilities.objectMapper.readValue(response, object :
                        TypeReference<RejectedQuestionsMainModel>() {})

                    // The dialog is closed here only when the parsed status differs from the
                    // success_status_txt string.
                    if (!volleyResponseData.status.equals(getString(R.string.success_status_txt))) {
                        KotlinUtilities.dismissProgressDialog()
                    }
                    } catch (e: Exception) {
                        // An unreadable reply is taken as a failed request.
                        e.printStackTrace()
                        onFailure(type, VolleyError(e), url_id)
                    }
                }

                override fun onFailure(type: String?, error: VolleyError?, url_id: Int) {
                    Toast.makeText(this@SpareHistoryDataActivity,"Something went wrong. Please try again", Toast.LENGTH_LONG).show()
                    KotlinUtilities.dismissProgressDialog()
                }

            })

            // The body carries the session's userid and siteId plus the current latitude and
            // longitude from Constants, converted to text.
            val map: HashMap<String, String> = HashMap()
            map["userid"] = sessionManager!!.userId

            map["latitude"] = Constants.latitude_current.toString()
            map["longitude"] = Constants.longitude_current.toString()
            map["siteId"] = sessionManager!!.siteId

            VolleySingleton.getInstance(this).postMethod("respondleave", 30,
                NetworkConstants.getConstants("respondleave"), map)

        } else {
            Toast.makeText(this, getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show()
        }
    }

    fun isFinishActivity() {
        finish()
    }

}
