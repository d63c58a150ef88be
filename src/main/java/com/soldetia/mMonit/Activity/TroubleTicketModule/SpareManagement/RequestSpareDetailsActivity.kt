/*
 * Shows the pending spare-part rows held in the shared KotlinUtilities.spareMgmtList, lets the
 * user edit them, and posts them to the "sendspares" endpoint. init binds a SpareMgmtAdapter to
 * that shared list, and onResume pushes the list into the adapter again, so changes other screens
 * make to it appear here. On submit, the adapter's filled rows replace the shared list, every row
 * is checked for required fields, and a non-empty list is sent as JSON together with session and
 * location fields. A success reply clears the shared list, sets isRequestedSpares, reloads spare
 * history and closes this screen and KotlinUtilities.latestActivity.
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
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature

class RequestSpareDetailsActivity : AppCompatActivity() {
    private var sessionManager: SessionManager? = null
    private var spareMgmtAdapter:SpareMgmtAdapter? = null
    private var awesomeValidation:AwesomeValidation? = null

    fun init(){
        setSupportActionBar(findViewById<Toolbar>(com.soldetia.mmonitwarehouse.R.id.toolbar))
        // Safe to force-unwrap only because setSupportActionBar ran on the line before; the up
        // arrow it shows is handled by onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        awesomeValidation = AwesomeValidation(ValidationStyle.BASIC)

        sessionManager = SessionManager(this)


        if(intent.hasExtra("spareDetails")){
        }
        // With "oldData" the rows are still shown, but hiding the submit button means this screen
        // cannot send them.
        if(intent.hasExtra("oldData")){
            findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
        }

        //Request Spares
        spareMgmtAdapter = SpareMgmtAdapter(this, KotlinUtilities.spareMgmtList!!,awesomeValidation!!)

        // The adapter and its validator both work on the shared list; setRecyclerManager then
        // gives the RecyclerView the layout manager it needs before it can lay out rows.
        findViewById<RecyclerView>(R.id.requestSparesRecyclerView).adapter = spareMgmtAdapter
        KotlinUtilities.setRecyclerManager(this,findViewById<RecyclerView>(R.id.requestSparesRecyclerView))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_spare_details)

        // init looks views up by id, so it has to run after setContentView.
        init()

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            validateAndRequestForSpare()
        }

    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate; it throws if another screen has set the shared list to
        // null.
        spareMgmtAdapter?.updateSparesData(KotlinUtilities.spareMgmtList!!)
    }

    /**
     * Every menu item, not just home, is treated as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun validateAndRequestForSpare(){

        if(spareMgmtAdapter!=null){
            // The adapter's rows overwrite the shared list before any check, so edits are kept
            // even when validation fails below.
            KotlinUtilities.spareMgmtList = spareMgmtAdapter!!.getFilledDetails()
            // Checks run row by row in the order location, fault, part, reason, serial, and the
            // first gap stops everything; a row with a location code but an empty fault code shows
            // "Fault code cannot be empty" and nothing is sent.
            for(i in KotlinUtilities.spareMgmtList!!){
                if(i.locationCode.isNullOrEmpty()){
                    displayResponse("Location code cannot be empty")
                    return
                }else if (i.faultCode.isNullOrEmpty()){
                    displayResponse("Fault code cannot be empty")
                    return
                }else if(i.partCode.isNullOrEmpty()){
                    displayResponse("Part code cannot be empty")
                    return
                }else if(i.requestReason.isNullOrEmpty()){
                    displayResponse("Reason for request cannot be empty")
                    return
                }
                else if(i.serialNo.isNullOrEmpty()){
                    displayResponse("Serial Number cannot be empty")
                    return
                }

            }

            // An empty list passes the loop untouched, so it is rejected here.
            if(KotlinUtilities.spareMgmtList!!.size>0){
                apiRequestForSpare()
            }else{
                displayResponse("Need to have atleast one spare to submit")
            }
            // Logged on every path, including the empty-list one.
            Log.e("Spare Details","-->"+KotlinUtilities.objectMapper.writeValueAsString(KotlinUtilities.spareMgmtList))
        }



    }
    fun displayResponse(message:String){
        Toast.makeText(this@RequestSpareDetailsActivity, message, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * writeValueAsString for the "data" field below can throw this.
     */
    @Throws(JsonProcessingException::class)
    fun apiRequestForSpare(){
        if (Utils.isNetworkAvailable(this@RequestSpareDetailsActivity)) {
            KotlinUtilities.displayProgressDialog(this@RequestSpareDetailsActivity)
            // The listener is registered under "sendspares", the same key postMethod uses below,
            // before the request is posted.
            VolleySingleton.getInstance(this@RequestSpareDetailsActivity)
                .addResponseListener("sendspares", object : VolleyResponseListener{
                    override fun onSuccess(type: String?, response: String?, url_id: Int) {
                        Log.e("Response","->"+response)
                        // This changes the shared mapper, so unknown properties are ignored for
                        // every later read that uses it.
                        KotlinUtilities.objectMapper.configure(
                            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                            false
                        )
                        // A reply that cannot be parsed closes the progress dialog, shows the
                        // generic error and stops here.
                        val mainModel: RejectedQuestionsMainModel = try {
                            KotlinUtilities.objectMapper.readValue(
                                response,
                                object :
                                    TypeReference<RejectedQuestionsMainModel>() {})
                        } catch (e: JsonProcessingException) {
                            KotlinUtilities.dismissProgressDialog()
                            Toast.makeText(
                                this@RequestSpareDetailsActivity,
                                getString(R.string.api_error_fail_msg), Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        if (mainModel.status.equals(
                                getString(R.string.success_status_txt)
                            )
                        ) {
                            Toast.makeText(this@RequestSpareDetailsActivity,"Data Submitted successfully",Toast.LENGTH_LONG).show()
                            // Clearing the list after success means the next visit to this screen
                            // starts with no pending spares.
                            KotlinUtilities.spareMgmtList!!.clear()
                            KotlinUtilities.isRequestedSpares = true
                            KotlinUtilities.getSpareHistoryData(
                                this@RequestSpareDetailsActivity, sessionManager!!, null

                            )
                            finish()
                            // Besides this screen, the activity held in latestActivity is finished
                            // too.
                            if(KotlinUtilities.latestActivity!=null){
                                KotlinUtilities.latestActivity!!.finish()
                            }
                        } else {
                            // A non-success status only closes the dialog; the shared list is
                            // untouched, so the user can submit again.
                            KotlinUtilities.dismissProgressDialog()
                        }
                    }

                    // Volley errors show the generic failure message and keep the list for a
                    // retry.
                    override fun onFailure(type: String?, error: VolleyError?, url_id: Int) {
                        Toast.makeText(
                            this@RequestSpareDetailsActivity,
                            getString(R.string.api_error_fail_msg), Toast.LENGTH_LONG
                        )
                            .show()
                        KotlinUtilities.dismissProgressDialog()
                    }
                })
            // Each session value is force-unwrapped, so a missing user, site or ticket id throws
            // before the request is posted.
            val params: MutableMap<String, String> = HashMap()
            params["userid"] = sessionManager!!.userId!!
            params["username"] = sessionManager!!.userName!!
            params["latitude"] = Constants.latitude_current.toString()
            params["longitude"] = Constants.longitude_current.toString()
            params["siteid"] = sessionManager!!.siteIdValue!!
            params["ttid"] = sessionManager!!.ttId!!
            params["sitecode"] = sessionManager!!.siteId!!
            params["requestdate"] =  Utils.getConvertedServerDateTimeStringFromLocalDateTime()
            // The validated rows are sent as one JSON string in a single form field.
            params["data"] = KotlinUtilities.objectMapper.writeValueAsString(KotlinUtilities.spareMgmtList)
            VolleySingleton.getInstance(this@RequestSpareDetailsActivity)
                .postMethod("sendspares", 42, NetworkConstants.getConstants("sendspares"), params)
        } else {
            // With no network nothing is posted and no progress dialog is opened.
            Toast.makeText(
                this@RequestSpareDetailsActivity,
                getString(R.string.network_check_msg), Toast.LENGTH_SHORT
            ).show()
        }

    }
}
