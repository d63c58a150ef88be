/*
 * Runs the account menu screen: it fills menu and logout-dialog text from the session's language
 * data, opens other screens on taps, and, when started with an "initial" extra, runs a chained
 * data sync with the server. The sync is a strict sequence driven by Volley callbacks. Open
 * tickets are parsed off the main thread by the inner TicketBackgroundDataSync, then site data,
 * customer id, exception master and camera tickets are each requested only from the previous
 * step's callback, ending in a dashboard refresh and a success toast. Each step writes into the
 * SQLite helper or the SessionManager, and later requests read from them; for example, the
 * customer id stored by getCustomerIdInfo is posted by getExceptionMaster. Language types and app
 * keys are fetched in a second chain started at the same moment. Every request method checks
 * connectivity first and shows a toast instead of sending when offline, which also ends that
 * chain.
 */
package com.soldetia.mMonit.Activity.Covid

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Activity.AccountModule.AboutActivity
import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.AttendanceOptionActivity
import com.soldetia.mMonit.Activity.AccountModule.MapActivity
import com.soldetia.mMonit.Activity.AccountModule.ProfileActivity
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SearchSiteStatusActivity
import com.soldetia.mMonit.Activity.AccountModule.SyncActivity
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.BackgroundTasks.StoreSiteDataDetailsBackgroundTask
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionResponseModel
import com.soldetia.mMonit.Model.Covid.CovidCutomerResponse
import com.soldetia.mMonit.Model.Covid.CovidExceptionsMasterRspModel
import com.soldetia.mMonit.Model.LanguageDataModel
import com.soldetia.mMonit.Model.LanguageTypeModel
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.TroubleTicketModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature

import java.io.IOException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every sync method below registers a VolleyResponseListener under a string key and then sends its
 * request with that same key, so the key in addResponseListener and in getMethod/postMethod must
 * match.
 */
class CovidAccountActivity : BaseActivity(), View.OnClickListener {
    private lateinit var context: Context
    private var profile_linerLayout: LinearLayout? = null
    private var sync_linerLayout: LinearLayout? = null
    private var map_linerLayout: LinearLayout? = null
    private var aboutUS_linerLayout: LinearLayout? = null
    private var logout_linerLayout: LinearLayout? = null
    private var liveSite_linerLayout: LinearLayout? = null
    private var siteInstl_linerLayout: LinearLayout? = null
    private var travelExp_linerLayout: LinearLayout? = null
    private var sessionManager: SessionManager? = null
    private var sync_tv: TextView? = null
    private var map_tv: TextView? = null
    private var about_us_tv: TextView? = null
    private var logout_tv: TextView? = null
    private var profile_tv: TextView? = null
    /**
     * These views belong to the single logout dialog built in idInit. setTextMethod writes their
     * text and logoutPopup wires the buttons, so idInit must run before either of them.
     */
    private var dialogView: View? = null
    private var alertDialog: AlertDialog? = null
    private var title_tv: TextView? = null
    private var message_tv: TextView? = null
    private var cancel_btn: Button? = null
    private var yes_btn: Button? = null
    private var local_db: SQLite_DataHelper? = null
    private var userRoleArrayList = ArrayList<UserRoleModel>()
    private var arrayListLanguage = ArrayList<ListLanguageModel>()
    /**
     * Holds the language id parsed from the session in setTextMethod. If that text is not numeric,
     * it keeps its previous value, which is 0 before the first successful parse.
     */
    private var check_id = 0
    /**
     * Set by the first back press and reset by a Handler callback 2000 ms later. A second press
     * while it is true leaves the app.
     */
    private var doubleBackToExitPressedOnce = false
    private var attendance_linerLayout: LinearLayout? = null
    private var liveSite_tv: TextView? = null
    private var attendance_tv: TextView? = null
    private var users_linerLayout: LinearLayout? = null
    private var toolbar: Toolbar? = null
    private var onlineExam_linerLayout: LinearLayout? = null
    private var onlineExamRslts_linerLayout: LinearLayout? = null
    private var travel_exp_txt: TextView? = null
    private var onlineExm_txt: TextView? = null
    private var siteInst_tv: TextView? = null
    /**
     * Filled only inside TicketBackgroundDataSync.doInBackground, on the AsyncTask's worker
     * thread, and then passed to the local database in one call.
     */
    private val troubleTicketArrayList = ArrayList<TroubleTicketModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_account)
        idInit()
        // userRoleFeature reads the layouts found in idInit, so this order is required.
        userRoleFeature()
    }

    /**
     * Text is reapplied on every resume, not only in onCreate, so labels follow whatever language
     * id the session holds each time the screen comes back. This runs before super.onResume.
     */
    override fun onResume() {
        setTextMethod()
        super.onResume()
    }

    private fun idInit() {
        // context is assigned first because the database helper, the session manager and the
        // dialog builder below all take it.
        context = this
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar)
        setSupportActionBar(toolbar)
        title = "Account"
        local_db = SQLite_DataHelper.getInstance(context)
        sessionManager = SessionManager(context)
        // The logout dialog is built once here and reused by every logoutPopup call; onDestroy
        // dismisses it and drops the reference.
        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_layout, null)
        builder.setView(dialogView)
        alertDialog = builder.create()
        title_tv = dialogView!!.findViewById(R.id.title_tv)
        message_tv = dialogView!!.findViewById(R.id.message_tv)
        cancel_btn = dialogView!!.findViewById(R.id.cancel_btn)
        yes_btn = dialogView!!.findViewById(R.id.yes_btn)
        profile_linerLayout = findViewById(R.id.profile_linerLayout)
        sync_linerLayout = findViewById(R.id.sync_linerLayout)
        map_linerLayout = findViewById(R.id.map_linerLayout)
        aboutUS_linerLayout = findViewById(R.id.aboutUS_linerLayout)
        liveSite_linerLayout = findViewById(R.id.liveSite_linerLayout)
        attendance_linerLayout = findViewById(R.id.attendance_linerLayout)
        logout_linerLayout = findViewById(R.id.logout_linerLayout)
        travelExp_linerLayout = findViewById(R.id.travelExp_linerLayout)
        users_linerLayout = findViewById(R.id.users_linerLayout)
        onlineExam_linerLayout = findViewById(R.id.onlineExam_linerLayout)
        onlineExamRslts_linerLayout = findViewById(R.id.onlineExamRslts_linerLayout)
        sync_tv = findViewById(R.id.sync_tv)
        map_tv = findViewById(R.id.map_tv)
        about_us_tv = findViewById(R.id.about_us_tv)
        logout_tv = findViewById(R.id.logout_tv)
        profile_tv = findViewById(R.id.profile_tv)
        attendance_tv = findViewById(R.id.attendance_tv)
        liveSite_tv = findViewById(R.id.liveSite_tv)
        siteInst_tv = findViewById(R.id.siteInst_tv)
        travel_exp_txt = findViewById(R.id.travel_exp_txt)
        onlineExm_txt = findViewById(R.id.onlineExm_txt)
        siteInstl_linerLayout = findViewById(R.id.siteInstl_linerLayout)

        // Only the text-view ids are matched in onClick; the layout listeners registered below go
        // through the same onClick.
        sync_tv!!.setOnClickListener(this)
        map_tv!!.setOnClickListener(this)
        about_us_tv!!.setOnClickListener(this)
        logout_tv!!.setOnClickListener(this)
        profile_tv!!.setOnClickListener(this)
        attendance_tv!!.setOnClickListener(this)
        liveSite_tv!!.setOnClickListener(this)
        users_linerLayout!!.setOnClickListener(this)
        siteInstl_linerLayout!!.setOnClickListener(this)
        travelExp_linerLayout!!.setOnClickListener(this)
        onlineExam_linerLayout!!.setOnClickListener(this)
        onlineExamRslts_linerLayout!!.setOnClickListener(this)

        // Marks the account tab as selected in the bottom bar and shakes it once; the posted
        // callback clears the animation after 2200 ms.
        val selectedTV = findViewById<TextView>(R.id.profile_tab_tv)
        selectedTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_option_active, 0, 0)
        selectedTV.setTextColor(resources.getColor(R.color.app_bar_color))
        val animShake: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        animShake.reset()
        selectedTV.clearAnimation()
        selectedTV.startAnimation(animShake)
        selectedTV.visibility = View.VISIBLE
        Handler().postDelayed({
            selectedTV.clearAnimation()
        }, 2200)

        if (sessionManager!!.isHierarchyExists) {
            users_linerLayout!!.visibility = View.VISIBLE
        } else {
            users_linerLayout!!.visibility = View.GONE
        }
        // An "initial" extra in the launching intent is what triggers the full sync. Without it
        // the screen only shows the menu.
        if (intent.hasExtra("initial")) {
            updateSyncData()
        }

        KotlinUtilities.covidBtmBarclickEvents(this@CovidAccountActivity)
    }

    /**
     * Each navigation branch calls overridePendingTransition(0, 0) right after startActivity so
     * the next screen opens without a transition. The logout branch opens the confirmation dialog
     * instead of navigating.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sync_tv -> {
                startActivity(Intent(context, SyncActivity::class.java))
                overridePendingTransition(0, 0)
            }
            R.id.map_tv -> {
                startActivity(Intent(context, MapActivity::class.java))
                overridePendingTransition(0, 0)
            }
            R.id.about_us_tv -> {
                startActivity(Intent(context, AboutActivity::class.java))
                overridePendingTransition(0, 0)
            }
            R.id.logout_tv -> {
                logoutPopup()
            }
            R.id.profile_tv -> {
                startActivity(Intent(context, ProfileActivity::class.java))
                overridePendingTransition(0, 0)
            }
            R.id.attendance_tv -> {
                startActivity(Intent(context, AttendanceOptionActivity::class.java))
                overridePendingTransition(0, 0)
            }
            R.id.liveSite_tv -> {
                startActivity(Intent(context, SearchSiteStatusActivity::class.java))
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * troubleTicketApi only queues its request and returns, so getLanguageTypes starts straight
     * after it. The ticket/site chain and the language chain then run side by side, and each shows
     * the progress dialog.
     */
    private fun updateSyncData() = troubleTicketApi("open").also { getLanguageTypes() }

    /**
     * First step of the language chain. It stores the language types locally and then calls
     * getLanguageAppKeys. A failure only hides the progress dialog and does not continue.
     */
    fun getLanguageTypes() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("language", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            Log.d("master", "->$response")
                            hideProgressBar()
                            try {
                                val languageTypeArrayList = ArrayList<LanguageTypeModel>()
                                languageTypeArrayList.clear()
                                // The delete call runs before the status is checked, so it happens
                                // even when the response is not a success.
                                local_db!!.deleteLanguageTypeArrayList()
                                hideProgressBar()
                                val jsonObject = JSONObject(response)
                                // The status is compared ignoring case, so "Success" and "success"
                                // are both accepted.
                                if (jsonObject.optString("status")
                                                .equals("Success", ignoreCase = true)
                                ) {
                                    // The "data" value is read with optString and reparsed as an
                                    // array, so it works whether the server sends a JSON array or
                                    // its text.
                                    val jsonArrayData = JSONArray(jsonObject.optString("data"))
                                    for (i in 0 until jsonArrayData.length()) {
                                        val item = jsonArrayData.optJSONObject(i)
                                        val model = LanguageTypeModel()
                                        model.id = item.optString("id")
                                        model.name = item.optString("name")
                                        languageTypeArrayList.add(model)
                                    }
                                    local_db!!.setLanguageTypeArrayList(languageTypeArrayList)
                                }
                                // App keys are requested after any response that parses, whether
                                // or not the status matched. A parse exception above skips this
                                // call.
                                getLanguageAppKeys()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            hideProgressBar()
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            VolleySingleton.getInstance(context).getMethod(
                    "language",
                    11,
                    NetworkConstants.getConstants("language"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Last step of the language chain. The raw response is handed to
     * KotlinUtilities.setLanguagesData together with the session manager, and any exception it
     * throws is only printed.
     */
    fun getLanguageAppKeys() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("appkeys", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            Log.d("master", "->$response")
                            hideProgressBar()
                            try {
                                KotlinUtilities.setLanguagesData(response, sessionManager!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            hideProgressBar()
                            Utils.volleyError(error, this@CovidAccountActivity)
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            VolleySingleton.getInstance(context).getMethod(
                    "appkeys",
                    10,
                    NetworkConstants.getConstants("appkeys"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * First step of the ticket/site chain; the parameterType argument is not sent. Success passes
     * the raw body to TicketBackgroundDataSync, whose onPostExecute calls getSiteList. Failure
     * also calls getSiteList, so a ticket error does not stop the rest of the sync.
     */
    private fun troubleTicketApi(parameterType: String) {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("technicalticket", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            try {
                                Log.d("", "GET_TT_API Response==> $response")
                                // Building the task runs its init block here on the main thread,
                                // which calls the ticket-table delete before execute queues the
                                // background parse.
                                TicketBackgroundDataSync(response).execute()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            hideProgressBar()
                            getSiteList()
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            map["user_id"] = sessionManager!!.userId
            VolleySingleton.getInstance(context).postMethod(
                    "technicalticket",
                    13,
                    NetworkConstants.getConstants("technicalticket"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Second step of the ticket/site chain. StoreSiteDataDetailsBackgroundTask receives the
     * response and local_db, and its taskCompleted callback hides the progress dialog and moves on
     * to getCustomerIdInfo.
     */
    fun getSiteList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("syncsitedata", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            Log.d("", "SITE_LIST_SYNC_DATA Response==> $response")
                            try {
                                showProgressBar()
                                StoreSiteDataDetailsBackgroundTask(
                                        response,
                                        local_db,
                                        object : AsyncResponseAbstract() {
                                            override fun taskCompleted(isCompleted: Boolean) {
                                                super.taskCompleted(isCompleted)
                                                hideProgressBar()
                                                getCustomerIdInfo()
                                            }
                                        }).execute()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            // Auth failures are handed to Utils.volleyError and all other errors
                            // show a generic toast. In both cases the chain stops here, so the
                            // customer, exception and camera steps do not run.
                            if (error is AuthFailureError) {
                                Utils.volleyError(error, this@CovidAccountActivity)
                            } else {
                                Toast.makeText(
                                        this@CovidAccountActivity,
                                        getString(R.string.api_error_fail_msg),
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                            hideProgressBar()
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            // This endpoint's parameter is keyed "userid", unlike the "user_id" key of the other
            // posts in this class.
            map["userid"] = sessionManager!!.userId
            VolleySingleton.getInstance(context).postMethod(
                    "syncsitedata",
                    2,
                    NetworkConstants.getConstants("syncsitedata"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Third step. The response is mapped by Jackson into CovidCutomerResponse, ignoring unknown
     * properties. On a "success" status the text form of getDatas() is saved as the session's
     * customer id.
     */
    fun getCustomerIdInfo() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("synccustomer", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            Log.d("Camera", "->$response")
                            hideProgressBar()
                            val customerResponse = CovidCutomerResponse()
                            try {
                                KotlinUtilities.objectMapper.configure(
                                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                                        false
                                )
                                val customerRspModel = KotlinUtilities.objectMapper
                                        .readValue(
                                                response,
                                                object : TypeReference<CovidCutomerResponse>() {})
                                val status = customerRspModel.getStatus()
                                // status!! throws if the status field is absent. The finally block
                                // below still runs before that exception leaves onSuccess.
                                if (status!!.equals("success", ignoreCase = true)) {
                                    sessionManager!!.setCustomerId(customerRspModel.getDatas()!!.toString())
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // finally makes getExceptionMaster run once any response arrives,
                                // even when parsing throws. An IOException is printed and
                                // swallowed, and the previously stored customer id stays in the
                                // session.
                                getExceptionMaster()
                            }
                        }

                        // A failed customer request ends the chain; the exception master and
                        // camera tickets are not requested.
                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            hideProgressBar()
                            Utils.volleyError(error, this@CovidAccountActivity)
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            map["user_id"] = sessionManager!!.userId
            VolleySingleton.getInstance(context).postMethod(
                    "synccustomer",
                    33,
                    NetworkConstants.getConstants("synccustomer"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fourth step. It posts the session's customer id, which is the one getCustomerIdInfo has just
     * stored, or the earlier value if that step did not store one.
     */
    fun getExceptionMaster() {
        if (Utils.isNetworkAvailable(context)) {
            Log.d("customer", "->" + sessionManager!!.customerId)
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("exceptionmasterv1", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            Log.d("master", "->$response")
                            hideProgressBar()
                            val exceptionMasterRspModel = CovidExceptionsMasterRspModel()
                            try {
                                KotlinUtilities.objectMapper.configure(
                                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                                        false
                                )
                                val model = KotlinUtilities.objectMapper
                                        .readValue(response, object :
                                                TypeReference<CovidExceptionsMasterRspModel>() {})
                                val status = model.getStatus()
                                // The delete and the insert both run only on a "success" status,
                                // so a non-success or unparsable response leaves the earlier
                                // master data in place.
                                if (status!!.equals("success", ignoreCase = true)) {
                                    local_db!!.deleteCovidMasterData()
                                    local_db!!.insertExceptionsMasterData(model.getDatas())
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // As in getCustomerIdInfo, finally continues the chain to
                                // getCameraTTList whatever the parse outcome.
                                getCameraTTList()
                            }
                        }

                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            hideProgressBar()
                            Utils.volleyError(error, this@CovidAccountActivity)
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            map["customer_id"] = sessionManager!!.customerId
            VolleySingleton.getInstance(context).postMethod(
                    "exceptionmasterv1",
                    32,
                    NetworkConstants.getConstants("exceptionmasterv1"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Final server step. It posts user_id, replaces the local camera-ticket and alarm-exception
     * data, and then refreshes the dashboard through KotlinUtilities.getUserDashboardData.
     */
    fun getCameraTTList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context)
                    .addResponseListener("synctroubleticket", object : VolleyResponseListener {
                        override fun onSuccess(type: String, response: String, url_id: Int) {
                            Log.d("Camera", "->$response")
                            hideProgressBar()
                            // Both delete calls run before parsing and without a status check, so
                            // they happen even if the parse below fails.
                            local_db!!.deleteCovidTTTable()
                            local_db!!.deleteAlarmExcpTable()
                            val alarmRspModel = AlarmExceptionResponseModel()
                            try {
                                KotlinUtilities.objectMapper.configure(
                                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                                        false
                                )
                                val model = KotlinUtilities.objectMapper
                                        .readValue(response, object :
                                                TypeReference<AlarmExceptionResponseModel?>() {})
                                // model!! and getDatas() are used without checking the status
                                // field, unlike the previous two steps.
                                local_db!!.insertAlarmExcpData(model!!.getDatas())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // Runs whether or not the parse succeeded. taskCompleted shows the
                                // localised sync-success message, falling back to the literal
                                // "Data Sync Successfull" when no translation is found. apiFailure
                                // only defers to the base class, so a dashboard failure shows no
                                // message here.
                                KotlinUtilities.getUserDashboardData(
                                        this@CovidAccountActivity,
                                        sessionManager!!,
                                        local_db!!,
                                        "",
                                        object : AsyncResponseAbstract() {
                                            override fun taskCompleted(isCompleted: Boolean) {
                                                super.taskCompleted(isCompleted)
                                                Toast.makeText(
                                                        this@CovidAccountActivity,
                                                        KotlinUtilities.getLanguageBasedKey(
                                                                KotlinUtilities.getLanguageData(
                                                                                this@CovidAccountActivity
                                                                        )
                                                                        .dtSyncScsMsg,
                                                                "Data Sync Successfull"
                                                        ),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            }

                                            override fun apiFailure() {
                                                super.apiFailure()
                                            }
                                        })
                            }
                        }

                        // Auth failures go to Utils.volleyError; any other error shows the generic
                        // failure toast through KotlinUtilities.displayToast.
                        override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                            hideProgressBar()
                            if (error is AuthFailureError) {
                                Utils.volleyError(error, this@CovidAccountActivity)
                            } else {
                                KotlinUtilities.displayToast(
                                        this@CovidAccountActivity,
                                        getString(R.string.api_error_fail_msg)
                                )
                            }
                        }
                    })
            val map: MutableMap<String, String> = HashMap()
            map["user_id"] = sessionManager!!.userId
            VolleySingleton.getInstance(context).postMethod(
                    "synctroubleticket",
                    49,
                    NetworkConstants.getConstants("synctroubleticket"),
                    map
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The display is posted to the main layout's message queue instead of being shown directly, so
     * it runs on the UI thread when that view processes its queued runnables. Several steps call
     * this in turn while a sync runs.
     */
    fun showProgressBar() {
        findViewById<RelativeLayout>(R.id.mainLyt).post {
            KotlinUtilities.displayProgressDialog(
                    this@CovidAccountActivity
            )
        }
    }

    /**
     * Dismisses right away; unlike showProgressBar, this call is not posted through a view.
     */
    fun hideProgressBar() = KotlinUtilities.dismissProgressDialog()

    /**
     * The role list is copied from the session, and then every role-gated row is set to GONE
     * regardless of its contents.
     */
    private fun userRoleFeature() {
        userRoleArrayList = sessionManager!!.userRoleArrayList
        attendance_linerLayout!!.visibility = View.GONE
        siteInstl_linerLayout!!.visibility = View.GONE
        travelExp_linerLayout!!.visibility = View.GONE
        liveSite_linerLayout!!.visibility = View.GONE
        onlineExam_linerLayout!!.visibility = View.GONE
        onlineExamRslts_linerLayout!!.visibility = View.GONE
        users_linerLayout!!.visibility = View.GONE
    }

    /**
     * Scans the session's languages for the one whose id equals the session's language id. For
     * that language, it writes each data entry's strings into the dialog and menu views.
     */
    private fun setTextMethod() {
        arrayListLanguage = sessionManager!!.languageArrayList
        // Example: with language ids "1" and "2" and a session id of "2", only the second
        // language's entries are applied. If that language has three entries, each one overwrites
        // the views and the third entry's text remains.
        for (language_i in arrayListLanguage.indices) {
            // getLanguage_id() must be numeric; toInt() here is outside the try block, so a
            // non-numeric id throws out of setTextMethod.
            val languageId = arrayListLanguage[language_i].getLanguage_id().toInt()
            try {
                check_id = sessionManager!!.getLanguageID().toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            if (languageId == check_id) {
                val dataArrayList: ArrayList<LanguageDataModel> =
                        arrayListLanguage[language_i].dataArrayList
                var dataIndex = 0
                while (dataIndex < dataArrayList.size) {
                    // When the local draft-question count is above zero, the logout message uses
                    // the logout_dataremove text instead of the plain logout_text.
                    if (local_db!!.getDraftQuestionsCount() > 0) {
                        // Html.fromHtml lets the dialog strings carry markup, while the menu
                        // labels below are set as plain text.
                        message_tv!!.text = Html.fromHtml(
                                dataArrayList[dataIndex].logout_dataremove
                        )
                    } else {
                        message_tv!!.text = Html.fromHtml(
                                dataArrayList[dataIndex].logout_text
                        )
                    }
                    title_tv!!.text = Html.fromHtml(dataArrayList[dataIndex].logout_text_title)
                    cancel_btn!!.text = Html.fromHtml(dataArrayList[dataIndex].no)
                    yes_btn!!.text = Html.fromHtml(dataArrayList[dataIndex].yes)

                    profile_tv!!.text = dataArrayList[dataIndex].bottom_profile
                    sync_tv!!.text = dataArrayList[dataIndex].menu_sync
                    map_tv!!.text = dataArrayList[dataIndex].menu_map
                    about_us_tv!!.text = dataArrayList[dataIndex].menu_about_us
                    logout_tv!!.text = dataArrayList[dataIndex].menu_logout
                    title = arrayListLanguage[language_i].getDataArrayList()
                            .get(dataIndex).title_MoreActivity
                    dataIndex++
                }
            }
        }
        // This overrides the title set inside the loop. The title always ends up as the language
        // key title_MoreActivity, or "Account" when getLanguageBasedKey falls back.
        title = KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(
                        this@CovidAccountActivity
                ).title_MoreActivity, "Account"
        )
    }

    /**
     * The dialog is centred, and its dim flag is cleared by ANDing the flags with the flag's
     * inverse, which keeps every other flag set. The button listeners are reassigned on each call,
     * replacing earlier ones, and the yes button calls yesLogout.
     */
    private fun logoutPopup() {
        val window = alertDialog!!.window
        val wlp = window!!.attributes
        wlp.gravity = Gravity.CENTER
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = wlp
        window.attributes.windowAnimations = R.style.DialogAnimation_2
        cancel_btn!!.setOnClickListener { alertDialog!!.dismiss() }
        yes_btn!!.setOnClickListener { yesLogout() }
        // With cancelable false, back presses and outside taps do not close the dialog; only the
        // two buttons do.
        alertDialog!!.setCancelable(false)
        alertDialog!!.show()
    }

    /**
     * Dismissing here keeps the dialog's window from outliving the destroyed activity. Nulling the
     * field means later dialog calls would hit the !! checks.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (alertDialog != null) {
            alertDialog!!.dismiss()
            alertDialog = null
        }
    }

    /**
     * Two presses within 2000 ms leave the app. For example, the first press at t=0 sets the flag
     * and shows a toast, and a second press at t=1500 takes the branch below; a press at t=2500
     * starts over.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            // The HOME intent is started before finish() is called.
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(homeIntent)
            finish()
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /**
     * Inner class, so it shares local_db, troubleTicketArrayList and getSiteList with the
     * activity. The order of its steps is: init (ticket-table delete on the constructing thread),
     * then onPreExecute (progress), then doInBackground (parse and store), then onPostExecute
     * (continue with getSiteList).
     */
    private inner class TicketBackgroundDataSync(private var apiResponse: String) : AsyncTask<String?, Void?, String?>() {
        private val progressDialog: ProgressDialog = ProgressDialog(context)
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressBar()
        }

        /**
         * Always returns null; the result only triggers onPostExecute. If the status is not
         * "success", nothing is stored but the chain still continues.
         */
        override fun doInBackground(vararg strings: String?): String? {
            try {
                val jsonObject = JSONObject(apiResponse)
                if (jsonObject.optString("status").equals("success", ignoreCase = true)) {
                    troubleTicketArrayList.clear()
                    // Tickets are read from "datas" here, whereas the language response above uses
                    // "data".
                    val jsonArrayData = JSONArray(jsonObject.optString("datas"))
                    for (i in 0 until jsonArrayData.length()) {
                        val item = jsonArrayData.optJSONObject(i)
                        val ticketsModel = TroubleTicketModel()
                        ticketsModel.ttID = (item.optString("ttID"))
                        ticketsModel.site_id = (item.optString("site_id"))
                        ticketsModel.site_code = (item.optString("site_code"))
                        ticketsModel.cust_sitecode = (item.optString("cust_sitecode"))
                        ticketsModel.site_name = (item.optString("site_name"))
                        ticketsModel.customer_id = (item.optString("customer_id"))
                        ticketsModel.customer_name = (item.optString("customer_name"))
                        ticketsModel.ttAlarmID = (item.optString("ttAlarmID"))
                        ticketsModel.ttAlarmPinNo = (item.optString("ttAlarmPinNo"))
                        ticketsModel.ttAlarmName = (item.optString("ttAlarmName"))
                        ticketsModel.ttAlarmPriority = (item.optString("ttAlarmPriority"))
                        ticketsModel.ttOpenTime = (item.optString("ttOpenTime"))
                        ticketsModel.ttreopentime = (item.optString("ttreopentime"))
                        ticketsModel.ttSystemreopentime = (item.optString("ttSystemreopentime"))
                        ticketsModel.ttCloseTime = (item.optString("ttCloseTime"))
                        ticketsModel.ttAckBy = (item.optString("ttAckBy"))
                        ticketsModel.ttAckDt = (item.optString("ttAckDt"))
                        ticketsModel.ttAssignedTo = (item.optString("ttAssignedTo"))
                        ticketsModel.ttDescription = (item.optString("ttDescription"))
                        ticketsModel.ttRootCause = (item.optString("ttRootCause"))
                        ticketsModel.ttActionTaken = (item.optString("ttActionTaken"))
                        ticketsModel.ttClearedDt = (item.optString("ttClearedDt"))
                        ticketsModel.alarmCount = (item.optString("alarmCount"))
                        ticketsModel.ttSiteVisited = (item.optString("ttSiteVisited"))
                        ticketsModel.ttActionType = (item.optString("ttActionType"))
                        ticketsModel.ttCreatedDt = (item.optString("ttCreatedDt"))
                        ticketsModel.ttCreatedBy = (item.optString("ttCreatedBy"))
                        ticketsModel.ttUpdatedDt = (item.optString("ttUpdatedDt"))
                        ticketsModel.ttUpdatedBy = (item.optString("ttUpdatedBy"))
                        ticketsModel.ttSLA_duration = (item.optString("ttSLA_duration"))
                        ticketsModel.ttSiteVisitDetails = (item.optString("ttSiteVisitDetails"))
                        ticketsModel.ttAssignedEmpid = (item.optString("ttAssignedEmpid"))
                        ticketsModel.reference_id = (item.optString("reference_id"))
                        ticketsModel.subcategory_name = (item.optString("subcategory_name"))
                        ticketsModel.site_address = (item.optString("site_address"))
                        ticketsModel.latitude = (item.optString("latitude"))
                        ticketsModel.longitude = (item.optString("longitude"))
                        // ttSource codes "1" to "6" map to readable source names. Any other code
                        // leaves ticketSourceType unset while ttSource keeps the raw code.
                        val ticketSource = item.optString("ttSource")
                        ticketsModel.ttSource = (ticketSource)
                        if (ticketSource != null) {
                            when (ticketSource) {
                                "1" -> ticketsModel.ticketSourceType = ("System")
                                "2" -> ticketsModel.ticketSourceType = ("SIROC")
                                "3" -> ticketsModel.ticketSourceType = ("Manual")
                                "4" -> ticketsModel.ticketSourceType = ("Customer")
                                "5" -> ticketsModel.ticketSourceType = ("Projects")
                                "6" -> ticketsModel.ticketSourceType = ("Footage Request")
                            }
                        }
                        ticketsModel.ttStatus = item.optString("ttStatus")
                        try {
                            val planned_date = item.optString("planned_date")
                            // A JSON null comes back from optString as the text "null", so it is
                            // checked for alongside a real null and treated as no planned date.
                            if (planned_date != null && planned_date != "null") {
                                // The server's "yyyy-MM-dd HH:mm:ss" text is reformatted by
                                // Utils.convertDateFormat. If that throws, the exception is
                                // printed, planned_date_server stays unset, and the ticket is
                                // still added.
                                ticketsModel.planned_date_server =
                                        Utils.convertDateFormat(
                                                planned_date,
                                                "yyyy-MM-dd HH:mm:ss",
                                                "dd-MM-yyy"
                                        )
                            } else {
                                ticketsModel.planned_date_server = ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ticketsModel.zone_id = item.optString("zone_id")
                        ticketsModel.zone_name = item.optString("zone_name")
                        ticketsModel.circle_id = item.optString("circle_id")
                        ticketsModel.circle_name = item.optString("circle_name")
                        ticketsModel.cluster_id = item.optString("cluster_id")
                        ticketsModel.cluster_name = item.optString("cluster_name")
                        // The server's w_id, w_sitename and nvr_no fields are stored under the
                        // model's wLoc and wNvr names.
                        ticketsModel.wLocID = item.optString("w_id")
                        ticketsModel.wLocName = item.optString("w_sitename")
                        ticketsModel.wNvrName = item.optString("nvr_no")
                        troubleTicketArrayList.add(ticketsModel)
                    }
                    // All tickets are stored in one call after the loop, so an exception on any
                    // item skips storing every ticket of this response.
                    local_db!!.setTroubleTicketData(troubleTicketArrayList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Only an OutOfMemoryError is caught here; the sync chain continues through getSiteList
         * unless that error is thrown.
         */
        override fun onPostExecute(s: String?) {
            try {
                super.onPostExecute(s)
                hideProgressBar()

                getSiteList()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }

        /**
         * Runs when the task is constructed in troubleTicketApi's callback, before execute. Any
         * exception from the ticket-table delete call is ignored, and the progress dialog
         * configured here is separate from the one shown by showProgressBar.
         */
        init {
            this.apiResponse = apiResponse
            progressDialog.setCancelable(false)
            progressDialog.setMessage("Data Sync please wait...")
            try {
                local_db!!.deleteTroubleTicketTable()
            } catch (e: Exception) {
            }
        }
    }
}
