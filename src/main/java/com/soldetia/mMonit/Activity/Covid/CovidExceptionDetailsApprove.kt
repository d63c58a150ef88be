/*
 * Shows one camera ticket passed in through the intent and lets the user submit it with remarks.
 * onCreate calls init, which sets up the database helper, session and ticket model that every
 * later step reads, then setData fills the screen. The resolve button calls makeResultApi, which
 * either posts the form to the server or, when offline, queues it in SQLite for later sync. Only a
 * server response with a success status reaches updateDataToDB, which rewrites the local ticket as
 * submitted and closes the screen.
 */
package com.soldetia.mMonit.Activity.Covid

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidCameraTTModel
import com.soldetia.mMonit.Model.Covid.CovidSuccessResponseModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.SyncKeyConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature

import java.util.ArrayList
import java.util.HashMap

class CovidExceptionDetailsApprove : AppCompatActivity() {
    /**
     * Deserialized from the "coviddata" extra in init; setData reads it, and updateDataToDB
     * changes it before saving it back.
     */
    private lateinit var coviDataTTModel: CovidCameraTTModel
    private lateinit var local_db: SQLite_DataHelper
    private lateinit var sessionMngr: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_exception_details_approve)
         init()
    }

    /**
     * Must run before setData and the button handlers, since they use the lateinit fields set
     * here. The cast throws if the "coviddata" extra is missing or is of another type.
     */
    private fun init() {
        local_db= SQLite_DataHelper.getInstance(this)
        sessionMngr = SessionManager(this)
        val toolbar = findViewById<Toolbar>(com.soldetia.mmonitwarehouse.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        coviDataTTModel = intent.getSerializableExtra("coviddata") as CovidCameraTTModel

        setTitle("Exception Details")
        setData()
        findViewById<Button>(R.id.cancelBtn).setOnClickListener { finish() }
        // The timestamp is taken once per click, so the request and the saved local record carry
        // the same sendtime.
        findViewById<Button>(R.id.resolveBtn).setOnClickListener { val convertedServerDateTimeStringFromLocalDateTime =
            Utils.getConvertedServerDateTimeStringFromLocalDateTime()
            makeResultApi(convertedServerDateTimeStringFromLocalDateTime)}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The image URL is a fixed server prefix plus hkimagepth, and the same string is handed to the
     * full-screen viewer. The !! on exceptionData and submitstatus throw if the ticket lacks them.
     */
    private fun setData() {
        val s = "http://monitoring-server.example:4080/" + coviDataTTModel.hkimagepth
        displayImage(s)
        findViewById<CardView>(R.id.imgCard).setOnClickListener {
            val i = Intent(this@CovidExceptionDetailsApprove, CovidImageViewActivity::class.java)
            i.putExtra("img", s)
            startActivity(i)
        }
        findViewById<TextView>(R.id.tt_id_tv).text = coviDataTTModel.id.toString()
        findViewById<TextView>(R.id.customer_name_tv).text = coviDataTTModel.channelName
        findViewById<TextView>(R.id.created_on_val_tv).text = coviDataTTModel.hkdate
        findViewById<TextView>(R.id.siteCodeVal).text = coviDataTTModel.siteCode
        findViewById<TextView>(R.id.exceptionVal).text = KotlinUtilities.getCameraTTUpdatedExceptionList(coviDataTTModel.exceptionData!!)

        // Status 3: ticket already submitted, show its details instead of the action buttons
        if(coviDataTTModel.submitstatus!! != Integer.parseInt("3")) {
            findViewById<RelativeLayout>(R.id.submittedOnLyt).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_layout).visibility = View.VISIBLE
        } else{
            findViewById<LinearLayout>(R.id.btn_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.submittedOnLyt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.submitVal).text = coviDataTTModel.submittedOn
            val remarks = coviDataTTModel.hkfailedreason
            // A null or empty stored remark hides the whole remarks section instead of showing a
            // blank, disabled field.
            if(!remarks.isNullOrEmpty()){
                findViewById<EditText>(R.id.remarksRespTxt).setText(remarks)
                findViewById<EditText>(R.id.remarksRespTxt).isEnabled = false
            }else{
                findViewById<RelativeLayout>(R.id.remarksLyt).visibility = View.GONE
            }
        }
    }

    fun displayImage(imageUrl: String) {
        // The placeholder drawable stays in the ImageView until Glide finishes loading the URL.
        Glide.with(this)
            .load(imageUrl)
            .apply(RequestOptions().placeholder(R.drawable.placeholder_ticket))
            .into(findViewById<ImageView>(R.id.captured_img))
    }

    /**
     * Remarks are read from the EditText when this is called, and clearstatus is always sent as
     * "3" for this screen.
     */
    fun makeResultApi(sendTime: String) {
        val map = HashMap<String, String>()

        map["userid"] = sessionMngr.userId
        map["id"] = coviDataTTModel.id.toString()
        map["clearstatus"] = "3"
        map["remarks"] = findViewById<EditText>(R.id.remarksRespTxt).text.toString()
        map["sendtime"]=sendTime

        if (Utils.isNetworkAvailable(this)) {
            KotlinUtilities.displayProgressDialog(this)
            // The listener is registered under the same "submittechticket" key used by postMethod
            // below, so the response reaches these callbacks. The progress dialog shown above is
            // dismissed in both callbacks.
            VolleySingleton.getInstance(this)
                .addResponseListener("submittechticket", object : VolleyResponseListener {
                    override fun onSuccess(type: String, response: String, url_id: Int) {
                        Log.e("Response submission", "->" + response)
                        // This changes the shared mapper itself, so unknown response fields are
                        // ignored here and for every later use of that mapper.
                        KotlinUtilities.objectMapper.configure(
                            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                            false)

                        try {
                        val model = KotlinUtilities.objectMapper.readValue(
                            response,
                            object : TypeReference<CovidSuccessResponseModel>() {})
                        // The match ignores case. Any other status skips the local update, and the
                        // screen stays open with only the dialog dismissed.
                        if (model.status.equals(getString(R.string.success), ignoreCase = true)) {
                            updateDataToDB(sendTime)
                            model.datas?.let {
                                KotlinUtilities.displayToast(
                                    this@CovidExceptionDetailsApprove,
                                    it
                                )
                            }
                        }
                        } catch (e: Exception) {
                            // A parse failure is only logged. Execution falls through to the
                            // dismissal below, so the dialog still closes.
                            Log.e("Response submission", "Unreadable response", e)
                        }
                        // The dismissal is moved onto the UI thread and then posted again, so it
                        // runs after work already queued there.
                        runOnUiThread {
                            Handler().post {
                                KotlinUtilities.dismissProgressDialog()
                            }
                        }
                    }

                    override fun onFailure(
                        type: String,
                        error: VolleyError,
                        url_id: Int
                    ) {
                        runOnUiThread {
                            KotlinUtilities.dismissProgressDialog()
                            // Auth failures go to Utils.volleyError. Any other error shows a
                            // generic toast and leaves the screen open so the user can retry.
                            if (error is AuthFailureError)
                                Utils.volleyError(
                                    error,
                                    this@CovidExceptionDetailsApprove
                                )
                            else
                                Toast.makeText(
                                    this@CovidExceptionDetailsApprove,
                                    getString(R.string.api_error_fail_msg),
                                    Toast.LENGTH_SHORT
                                ).show()
                        }
                    }
                })
            VolleySingleton.getInstance(this).postMethod(
                "submittechticket", 50,
                NetworkConstants.getConstants("submittechticket"), map
            )
        } else {
            // Offline: queue the request for later sync
            val string = Utils.getStringFromObject(map)
            // The serialized form is stored under the ticket id with the covid sync type. The
            // local ticket is not marked submitted, and the screen stays open.
            local_db.insertTravelSyncData(
                "submittechticket",
                string,
                coviDataTTModel.id.toString(), null, SyncKeyConstants.covidSyncType
            )
            Toast.makeText(this, "Data Saved successfully", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Called only after a successful submission. updatedAt is copied from hkdate, the remarks come
     * from the current EditText text, and submittedOn uses the request's sendtime. The ticket is
     * wrapped in a one-item list because insertCovidTTData takes a list.
     */
    fun updateDataToDB(dateTime: String) {
        coviDataTTModel.updatedAt = coviDataTTModel.hkdate
        coviDataTTModel.hkfailedreason = findViewById<EditText>(R.id.remarksRespTxt).text.toString()
        coviDataTTModel.submittedOn = dateTime
        coviDataTTModel.submitstatus = Integer.parseInt("3")
        val covidCameraTTModels = ArrayList<CovidCameraTTModel?>()
        covidCameraTTModels.add(coviDataTTModel)
        local_db.insertCovidTTData(covidCameraTTModels)
        // Closing here returns to the previous screen once the local record holds status 3.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity if it is closed while a
        // request is still running.
        KotlinUtilities.dismissProgressDialog()
    }
}
