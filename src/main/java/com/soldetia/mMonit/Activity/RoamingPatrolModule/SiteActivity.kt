/*
 * Shows the roaming-patrol site list in three tabs (new, saved, rejected) and hosts the network
 * calls and selfie check around it. onCreate waits 150 ms, then binds views, applies language
 * labels and hides tabs the user role denies. It then either downloads sites (syncsitedata, stored
 * by a background task, then rejectquestion) or reads them from SQLite directly; both paths end in
 * getLocalDbSiteList, which fills the top-level lists that TabFragmentSitesAdapter reads. Volley
 * replies to the activity's listener arrive in onSuccess, matched on both type key and url id. The
 * selfie path runs through onActivityResult and sendImage to ServiceActivity, and response() is a
 * second route to that screen.
 */
package com.soldetia.mMonit.Activity.RoamingPatrolModule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Abstract.FaceVerificationResponseInterface
import com.soldetia.mMonit.Activity.AccountModule.AccountActivity
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.LoginVerificationModule.FaceMatchActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.DashboardActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.PlannedtodayActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.SiteListTTActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketTabActivity
import com.soldetia.mMonit.Adapters.SiteAdapter.SiteAdapter
import com.soldetia.mMonit.BackgroundTasks.CheckIsFaceAvailableBackgroundTask
import com.soldetia.mMonit.BackgroundTasks.StoreSiteDataDetailsBackgroundTask
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Fragment.RoamingPatrol.AllSitesFragment
import com.soldetia.mMonit.Model.AnswerModel
import com.soldetia.mMonit.Model.CustomerServiceModel
import com.soldetia.mMonit.Model.FaceVerificationModel.FaceResponseModel
import com.soldetia.mMonit.Model.FaceVerificationModel.FaceVerificationActivityModel
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.QuestionModel
import com.soldetia.mMonit.Model.ServiceModel
import com.soldetia.mMonit.Model.SiteModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyMultipartRequest
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Services.TimeService
import com.soldetia.mMonit.Utility.Constants
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.soldetia.mMonit.Utility.doAsync
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.vision.face.FaceDetector
import com.google.android.material.tabs.TabLayout
import id.zelory.compressor.Compressor
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tab titles live at top level so the nested adapter, which has no outer instance, can read them;
 * setTextMethod overwrites them with language labels, and an adapter only picks them up when it is
 * constructed.
 */
var tabTxtNew = "New"
var tabTxtSave = "Saved"
var tabTxtRej = "Rejected"
/**
 * The three site lists shown in the tabs; getLocalDbSiteList rebuilds them so that each site is in
 * at most one of them.
 */
var siteArrayList = arrayListOf<SiteModel>()
var draftedSitesArrayList = arrayListOf<SiteModel>()
var rejSitesArrayList = arrayListOf<SiteModel>()

class SiteActivity : BaseActivity(), FaceVerificationResponseInterface, VolleyResponseListener, View.OnClickListener {

    private var context: Context? = null
    private lateinit var local_db: SQLite_DataHelper
    private lateinit var toolbar: Toolbar
    private var arrayListLanguage = ArrayList<ListLanguageModel>()
    private val serviceArrayList = ArrayList<ServiceModel>()
    private val answerList = ArrayList<AnswerModel>()
    private var imageName = ""
    private var userRoleArrayList = ArrayList<UserRoleModel>()
    private var draftSiteIds = ArrayList<String>()
    private var rejSiteIds = ArrayList<String>()
    // Language id parsed from the session; if parsing fails it keeps its previous value, initially
    // 0.
    private var check_id = 0
    private lateinit var sessionManager: SessionManager
    private lateinit var volleyResponseListener: VolleyResponseListener
    // Set in onActivityResult just before sendImage reads it; sendImage relies on that order.
    private lateinit var imageFile: File
    private var imageUri: Uri? = null
    // Stays null when the vision classes cannot be loaded, and is passed on as null to the face
    // check in that case.
    private var detector: FaceDetector? = null
    private lateinit var siteAdapter: SiteAdapter
    /* from set text function*/
    private lateinit var title_tv: TextView
    private lateinit var home_tv: TextView
    private lateinit var siteList_tv: TextView
    private lateinit var profile_tab_tv: TextView
    private lateinit var troubleTicket_tv: TextView
    private lateinit var plannedtoday_tv: TextView
    private lateinit var ndHelper_tv: TextView
    private lateinit var roamingPatrol_tv: TextView
    private lateinit var noDataFound_tv: TextView
    private lateinit var dashboard_LinearLayout: LinearLayout
    private lateinit var siteList_LinearLayout: LinearLayout
    private lateinit var more_LinearLayout: LinearLayout
    private lateinit var trouble_LinearLayout: LinearLayout
    private lateinit var plannedtodayTT_LinearLayout: LinearLayout
    private lateinit var roamingPatrol_LinearLayout: LinearLayout
    private lateinit var nD_LinearLayout: LinearLayout

    private lateinit var counter_relative_layout: RelativeLayout

    companion object {
        private val TAG = SiteActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_site)
        // The counter views are bound here, not in the delayed init, because onResume runs before
        // the 150 ms delay ends and would otherwise touch unset lateinit fields.
        counter_relative_layout=findViewById(R.id.counter_relative_layout)
        counter_text=findViewById(R.id.counter_text)
        // idInit must run first: local_db and sessionManager are lateinit and are only assigned
        // there, and every later step uses them.
        Handler().postDelayed({
            idInit()
            setTextMethod()
            userRoleFeature()
            // An empty local site table means a first load from the server; otherwise the tabs are
            // built from the stored rows without a request.
            if (local_db.siteTableCount==0){
                getSiteList()
            }else {
                runOnUiThread { getLocalDbSiteList() }
            }
            // A questions_status of 1 selects page index 2, the Rejected tab. getLocalDbSiteList
            // makes the same selection again once the adapter is attached, because the pager may
            // have no adapter yet at this point.
            if (intent.hasExtra("questions_status")){
                if (intent.getIntExtra("questions_status",0)==1){
                    val attendanceViewPager = findViewById<ViewPager>(R.id.attendanceViewPager)
                    if (attendanceViewPager!=null){
                        attendanceViewPager.setCurrentItem(2,true)
                    }

                }
            }
        }, 150)
    }

    private lateinit var counter_text:TextView


    // Shows a badge with the number of pending question-sync rows while syncing is needed, and
    // hides it otherwise; this runs on every return to the screen.
    override fun onResume() {
        super.onResume()
        val localDb = SQLite_DataHelper.getInstance(this)
        if (localDb.isQuestionSyncingNeeded){
            counter_relative_layout.visibility= View.VISIBLE
            val questionSyncDataTableCount = localDb.questionSyncDataTableCount
            counter_text.text=""+questionSyncDataTableCount
        }else{
            counter_relative_layout.visibility= View.GONE
        }
    }

    // Binds the toolbar, bottom-tab views and click listeners, and builds the face detector. The
    // trouble tab is hidden and then shown again a few lines below, so every bottom tab except the
    // ND one ends up visible here. userRoleFeature, which runs next, hides the tabs the role
    // denies. The ND tab keeps the visibility set by the layout until userRoleFeature runs.
    private fun idInit() {
        context = this
        volleyResponseListener = this
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        title_tv=findViewById(R.id.title_tv)
        title_tv.visibility= View.GONE
        home_tv=findViewById(R.id.home_tv)
        siteList_tv=findViewById(R.id.siteList_tv)
        profile_tab_tv=findViewById(R.id.profile_tab_tv)
        troubleTicket_tv=findViewById(R.id.troubleTicket_tv)
        plannedtoday_tv=findViewById(R.id.plannedtodayTicket_tv)
        ndHelper_tv=findViewById(R.id.ndHelper_tv)
        roamingPatrol_tv=findViewById(R.id.roamingPatrol_tv)
        roamingPatrol_tv.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_rp_selected,0,0)
        roamingPatrol_tv.setTextColor(resources.getColor(R.color.app_bar_color))
        noDataFound_tv=findViewById(R.id.noDataFound_tv)
        dashboard_LinearLayout=findViewById(R.id.dashboard_LinearLayout)
        siteList_LinearLayout=findViewById(R.id.siteList_LinearLayout)
        more_LinearLayout=findViewById(R.id.more_LinearLayout)
        trouble_LinearLayout=findViewById(R.id.trouble_LinearLayout)
        plannedtodayTT_LinearLayout=findViewById(R.id.plannedtoday_LinearLayout)
        roamingPatrol_LinearLayout=findViewById(R.id.roamingPatrol_LinearLayout)
        nD_LinearLayout=findViewById(R.id.nD_LinearLayout)
        trouble_LinearLayout.visibility = View.GONE
        dashboard_LinearLayout.setOnClickListener(this)
        siteList_LinearLayout.setOnClickListener(this)
        trouble_LinearLayout.setOnClickListener(this)
        plannedtodayTT_LinearLayout.setOnClickListener(this)
        roamingPatrol_LinearLayout.setOnClickListener(this)
        more_LinearLayout.setOnClickListener(this)
        nD_LinearLayout.setOnClickListener(this)
        dashboard_LinearLayout.visibility = View.VISIBLE
        siteList_LinearLayout.visibility = View.VISIBLE
        trouble_LinearLayout.visibility = View.VISIBLE
        plannedtodayTT_LinearLayout.visibility = View.VISIBLE
        roamingPatrol_LinearLayout.visibility = View.VISIBLE
        more_LinearLayout.visibility = View.VISIBLE
        // The roaming patrol tab plays the shake animation once, and it is cleared after 2200 ms.
        val zoomInZoomOut = AnimationUtils.loadAnimation(context, R.anim.shake)
        zoomInZoomOut.reset()
        roamingPatrol_tv.clearAnimation()
        roamingPatrol_tv.startAnimation(zoomInZoomOut)
        roamingPatrol_tv.visibility = View.VISIBLE
        Handler().postDelayed({ roamingPatrol_tv.clearAnimation() }, 2200)
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; when it
        // is thrown, detector keeps its null value.
        try {
            detector = FaceDetector.Builder(context)
                    .setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                    .build()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Each handled tab opens its screen with no transition animation and finishes this one. The
    // site list and more tabs first send the FCM key if it has not been confirmed yet.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.dashboard_LinearLayout -> {
                startActivity(Intent(context, DashboardActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            R.id.siteList_LinearLayout -> {
                checkFCMKey()
                startActivity(Intent(context, SiteListTTActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            R.id.trouble_LinearLayout -> {
                startActivity(Intent(context, TroubleTicketTabActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            R.id.plannedtoday_LinearLayout -> {
                startActivity(Intent(context, PlannedtodayActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            R.id.more_LinearLayout -> {
                checkFCMKey()
                startActivity(Intent(context, AccountActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }

    // Only the first role entry is read, so the session must hold at least one entry or the index
    // throws. Only the exact string denied hides a tab; any other value leaves it as idInit set
    // it. The views looked up again here are the same ones idInit bound.
    private fun userRoleFeature() {
        userRoleArrayList = sessionManager.userRoleArrayList
        dashboard_LinearLayout = findViewById(R.id.dashboard_LinearLayout)
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout)
        more_LinearLayout = findViewById(R.id.more_LinearLayout)
        trouble_LinearLayout = findViewById(R.id.trouble_LinearLayout)
        plannedtodayTT_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout)
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout)
        if (userRoleArrayList[0].dashboard == "denied") {
            dashboard_LinearLayout.visibility = View.GONE
        }
        if (userRoleArrayList[0].ticket_List == "denied") {
            siteList_LinearLayout.visibility = View.GONE
        }
        if (userRoleArrayList[0].roaming_Patrol == "denied") {
            roamingPatrol_LinearLayout.visibility = View.GONE
        }
        if (userRoleArrayList[0].trouble_Ticket == "denied") {
            trouble_LinearLayout.visibility = View.GONE
        }
        if (userRoleArrayList[0].getplannedtoday_Ticket() == "denied") {
            plannedtodayTT_LinearLayout.visibility = View.GONE
        }
        if (userRoleArrayList[0].nisaDiagnosticsAllowed == "denied") {
            nD_LinearLayout.visibility = View.GONE
        }
    }

    // The request is registered under the key syncsitedata and sent with url id 2, and onSuccess
    // needs both to match. The progress dialog appears after 500 ms, so a reply that arrives first
    // may call hide before the dialog is shown.
    fun getSiteList() {
        if (Utils.isNetworkAvailable(context!!)) {
            Handler().postDelayed({
                showProgressBar()
            }, 500)
            VolleySingleton.getInstance(context).addResponseListener("syncsitedata", volleyResponseListener)
            val map: MutableMap<String, String> = HashMap()
            val userId = sessionManager.userId
            map.put("userid", userId)
            VolleySingleton.getInstance(context).postMethod("syncsitedata", 2, NetworkConstants.getConstants("syncsitedata"), map)
        } else {
            // Offline, no list is built at all; the screen shows only the no-data text and a
            // toast.
            noDataFound_tv.visibility = View.VISIBLE
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    // The reply (url id 3) replaces the service table and, if the question table is empty,
    // triggers the questions request, which in turn can trigger the customer-service request.
    fun getServicesList() {
        if (Utils.isNetworkAvailable(context!!)) {
            showProgressBar()
            VolleySingleton.getInstance(this).addResponseListener("service", this)
            val map: MutableMap<String, String> = HashMap()
            VolleySingleton.getInstance(this).postMethod("service", 3, NetworkConstants.getConstants("service"), map)
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getQuestionsApi() {
        if (Utils.isNetworkAvailable(context!!)) {
            showProgressBar()
            // Touches are blocked until the questions reply, the customer-service reply or
            // onFailure clears the flag.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            VolleySingleton.getInstance(context).addResponseListener("questions", volleyResponseListener)
            val map: MutableMap<String, String> = HashMap()
            VolleySingleton.getInstance(context).getMethod("questions", 4, NetworkConstants.getConstants("questions"), map)
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    // Uses its own listener instead of the activity's onSuccess. On success it replaces the
    // rejected-question table and rebuilds the tabs from the database, which is the last step
    // after a site sync. On failure it only hides the progress dialog and leaves the tabs unbuilt.
    fun getRejQuestionsApi() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            VolleySingleton.getInstance(context).addResponseListener("rejectquestion", object : VolleyResponseListener {
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.e("Rej Questions","->"+response)
                    local_db.deleteRejQuesTable()
                    local_db.insertRejQuestionsSites(KotlinUtilities.convertRejectedQuestModelForDb(response))
                    hideProgressBar()
                    runOnUiThread {
                        getLocalDbSiteList()
                    }
                }

                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    hideProgressBar()
                }
            })
            val map: MutableMap<String, String> = HashMap()
            val userId = sessionManager.userId
            map.put("userid", userId)
            VolleySingleton.getInstance(context).postMethod("rejectquestion", 29, NetworkConstants.getConstants("rejectquestion"), map)
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getCustomerServiceApi() {
        if (Utils.isNetworkAvailable(context!!)) {
            showProgressBar()
            // The flag is set again here after the questions reply cleared it; the
            // customer-service branch of onSuccess, or onFailure, clears it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            VolleySingleton.getInstance(context).addResponseListener("customerservice", volleyResponseListener)
            val map: MutableMap<String, String> = HashMap()
            VolleySingleton.getInstance(context).getMethod("customerservice", 27, NetworkConstants.getConstants("customerservice"), map)
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
        }
    }

    // Sends the FCM key only while no confirmed key is stored and the network is up; otherwise it
    // does nothing and the next tab click tries again.
    private fun checkFCMKey() {
        val SharedCheckFCM_Key = sessionManager.checkFcmId
        if (SharedCheckFCM_Key.isEmpty()) {
            if (Utils.isNetworkAvailable(context!!)) {
                VolleySingleton.getInstance(context).addResponseListener("updatefcm", volleyResponseListener)
                val map: MutableMap<String, String> = HashMap()
                map["userid"] = "" + sessionManager.userId
                map["fcmkey"] = "" + sessionManager.fcmId
                VolleySingleton.getInstance(context).postMethod("updatefcm", 12, NetworkConstants.getConstants("updatefcm"), map)
            }
        }
    }

    override fun onSuccess(type: String, response: String, url_id: Int) {
        // The stored sites are written by a background task, and its completion starts
        // getRejQuestionsApi, which then builds the tabs. The chain runs store, then rejected
        // questions, then local list, whatever the value of isCompleted.
        if (type == "syncsitedata" && url_id==2) {
            try {
                Log.e(TAG, "SITE_LIST_SYNC_DATA Response==> $response")
                // Clearing here empties the shared New-tab list until getLocalDbSiteList assigns
                // it again.
                siteArrayList.clear()
                showProgressBar()
                StoreSiteDataDetailsBackgroundTask(response, local_db, object : AsyncResponseAbstract() {
                    override fun taskCompleted(isCompleted: Boolean) {
                        super.taskCompleted(isCompleted)
                        hideProgressBar()
                        getRejQuestionsApi()
                    }
                }).execute()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else if (type == "selfyimage"&& url_id==8) {
            try {
                Log.e(TAG, "SEND_SELFI_IMAGE_TO_SERVER Response==> $response")
                hideProgressBar()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (type == "updatefcm"&& url_id==12) {
            try {
                val fcmObject = JSONObject(response)
                val mstatus = fcmObject.optString("status")
                if (mstatus == "success") {
                    // Copying fcmId into checkFcmId marks the key as confirmed, so later
                    // checkFCMKey calls skip the request.
                    sessionManager.checkFcmId = sessionManager.fcmId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (type == "service"&& url_id==3) {
            try {
                serviceArrayList.clear()
                hideProgressBar()
                Log.e(TAG, "GET_SERVICES Response==> $response")
                // The table is emptied before parsing, so a response that fails to parse leaves no
                // services stored.
                local_db.deleteServiceTable()
                val serviceJsonArray = JSONArray(response)
                var i = 0
                val len = serviceJsonArray.length()
                if (len > 0) {
                    while (i < len) {
                        val serviceJsObj = serviceJsonArray.optJSONObject(i)
                        val service_Model = ServiceModel()
                        // optString returns an empty string for a missing key, so incomplete
                        // entries are still stored with blank fields.
                        service_Model.id = serviceJsObj.optString("id")
                        service_Model.service_type = serviceJsObj.optString("service_type")
                        service_Model.customer_id = serviceJsObj.optString("customer_id")
                        serviceArrayList.add(service_Model)
                        i++
                    }
                }
                local_db.setServiceTableList(serviceArrayList)
                // Questions are downloaded only when none are stored yet.
                if (local_db.questionTableCount==0){
                    getQuestionsApi()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hideProgressBar()
            }
        } else if (type == "questions"&& url_id==4) {
            try {
                try {
                    Log.e(TAG, "GET_QUESTIONS Response==> $response")
                    hideProgressBar()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    answerList.clear()
                    val questionsJsonArray = JSONArray(response)
                    var i = 0
                    val questionArrayList = ArrayList<QuestionModel>()
                    val len = questionsJsonArray.length()
                    if (len > 0) {
                        while (i < len) {
                            val questionsJsObj = questionsJsonArray.optJSONObject(i)
                            val questionModel = QuestionModel()
                            val question_id = questionsJsObj.optString("question_id")
                            val language_id = questionsJsObj.optString("language_id")
                            val customer_id = questionsJsObj.optString("customer_id")
                            questionModel.id = questionsJsObj.optString("id")
                            questionModel.question_id = question_id
                            questionModel.customer_id = customer_id
                            questionModel.language_id = language_id
                            questionModel.tool_type = questionsJsObj.optString("tool_type")
                            questionModel.service_id = questionsJsObj.optString("service_id")
                            // answer_type_status is filled from tool_type, the same key as the
                            // tool_type field above.
                            questionModel.answer_type_status = questionsJsObj.optString("tool_type")
                            questionModel.question = questionsJsObj.optString("question")
                            questionModel.validation_size = questionsJsObj.optString("validation_size")
                            questionModel.validation_special_char = questionsJsObj.optString("validation_special_char")
                            questionModel.image_flag = questionsJsObj.optString("image_flag")
                            questionModel.answer = questionsJsObj.optString("answer")
                            // The answer field is itself a JSON array held in a string. A question
                            // whose answer is not such an array throws here, which ends the whole
                            // parse before anything is written to the database.
                            val answerString = questionsJsObj.optString("answer")
                            val answerJsonArray = JSONArray(answerString)
                            var a = 0
                            val answerlen = answerJsonArray.length()
                            if (answerlen > 0) {
                                while (a < answerlen) {
                                    val answerJsObj = answerJsonArray.optJSONObject(a)
                                    val answerModel = AnswerModel()
                                    // Each answer carries its parent question, language and
                                    // customer ids, which is how the answers table is linked to
                                    // its questions.
                                    answerModel.question_id = question_id
                                    answerModel.language_id = language_id
                                    answerModel.customer_id = customer_id
                                    answerModel.answer = answerJsObj.optString("answer")
                                    // reason_flag takes the answer's image_flag value.
                                    answerModel.reason_flag = answerJsObj.optString("image_flag")
                                    // Boolean.valueOf is true only for the text true in any letter
                                    // case; a missing or other value gives false.
                                    answerModel.setDefault_select(java.lang.Boolean.valueOf(answerJsObj.optString("default_select")))
                                    answerList.add(answerModel)
                                    a++
                                }
                            }
                            questionArrayList.add(questionModel)
                            i++
                        }
                    }
                    local_db.setQuestionsData(questionArrayList)
                    local_db.setAnswerData(answerList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                if (local_db.customerServiceTableCount==0){
                    getCustomerServiceApi()
                }
            }
        }else if (type == "customerservice"&& url_id==27) {
            try {
                Log.e(TAG, "GET_CustomerService Response==> $response")
                hideProgressBar()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                val mapper = ObjectMapper()
                // Unknown JSON fields are ignored instead of failing the whole read.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false)
                var customerServiceModel = ArrayList<CustomerServiceModel>()
                // The cast relies on Jackson building a List target as an ArrayList by default.
                customerServiceModel = mapper.readValue(response, object : TypeReference<List<CustomerServiceModel>>() {}) as ArrayList<CustomerServiceModel>
                local_db.setCustomerServiceData(customerServiceModel)
            } catch (e: Exception) {
                e.printStackTrace()
                hideProgressBar()
            }
        }
    }

    // Handles errors for every request registered with the activity as listener: it hides progress
    // and clears any touch block left by the questions or customer-service request.
    override fun onFailure(type: String, error: VolleyError, url_id: Int) {
        hideProgressBar()
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        Log.e(TAG, "Volley Error==> $error")
    }

    fun showProgressBar() {
        // The dialog is posted to the looper, so it appears only after the current callback
        // returns.
        Handler().post { KotlinUtilities.displayProgressDialog(this@SiteActivity, "") }
    }

    fun hideProgressBar() {
        KotlinUtilities.dismissProgressDialog()
    }

    // Registers this activity in KotlinUtilities so that the face-match result comes back through
    // response(), and passes the verification type and the session's site id in the facedata
    // extra.
    fun ClickImageFromCamera() {
        KotlinUtilities.faceVerificationResponseInterface = this
        val faceMatchIntent = Intent(this, FaceMatchActivity::class.java)
        val faceData = FaceVerificationActivityModel()
        faceData.verificationForType = getString(R.string.face_vrf_site)
        faceData.siteId = sessionManager.siteId
        faceMatchIntent.putExtra("facedata", faceData)
        startActivity(faceMatchIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled. The temp folder is scanned for a file
        // named exactly imageName; a missing folder gives a null listing, which orEmpty turns into
        // no iterations.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                for (strFile in File(Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder).listFiles().orEmpty()) {
                    if (strFile.name == "" + imageName) {
                        try {
                            val file = File(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                            if (!file.exists() || !file.isDirectory) file.mkdirs()
                            // The photo is scaled to fit within 640 by 480 and written as JPEG at
                            // quality 75 into the saved-image folder, which is created first if it
                            // is missing.
                            imageFile = Compressor(this)
                                    .setMaxWidth(640)
                                    .setMaxHeight(480)
                                    .setQuality(75)
                                    .setDestinationDirectoryPath(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .compressToFile(strFile)
                            try {
                                imageUri = Uri.fromFile(imageFile)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If compression fails, the image is neither sent nor queued.
                            return
                        }
                        sendImage()
                        // sendImage runs once, for the first matching file.
                        break
                    }
                }
            }
        }
    }

    // Runs the face check in the background on imageUri with the shared detector. With a face, it
    // sends the selfie as a multipart upload (url id 8) when online, or queues the params, the
    // file path and status 0 in the sync table when offline; either way it then moves on to
    // ServiceActivity without waiting for the upload. Without a face it shows a toast and stays
    // here.
    private fun sendImage() {
        showProgressBar()
        CheckIsFaceAvailableBackgroundTask(this, imageUri, detector, object : AsyncResponseAbstract() {
            override fun isFaceValueResponse(isFace: Boolean) {
                super.isFaceValueResponse(isFace)
                hideProgressBar()
                if (isFace) {
                    val params: MutableMap<String, String> = HashMap()
                    params["userid"] = "" + sessionManager.getUserId()
                    params["siteid"] = "" + sessionManager.getSiteId()
                    params["latitude"] = "" + Constants.latitude_current
                    params["longitude"] = "" + Constants.longitude_current
                    params["datetime"] = "" + Utils.formatCurrentDate()
                    val headers: MutableMap<String, VolleyMultipartRequest.DataPart> = HashMap()
                    // The image is read from imageFile, so that field must already be set by
                    // onActivityResult.
                    headers["source"] = VolleyMultipartRequest.DataPart("image_" + Utils.formatCurrentDate() + ".jpg", Utils.getByteArrayFromFilePath(imageFile.toString()), "image/jpeg")
                    if (Utils.isNetworkAvailable(context!!)) {
                        VolleySingleton.getInstance(context).addResponseListener("selfyimage", volleyResponseListener)
                        VolleySingleton.getInstance(context).postMethodMultipart("selfyimage", 8, NetworkConstants.getConstants("selfyimage"), params, headers)
                    } else {
                        local_db.insertSyncData("selfyimage", Utils.getStringFromObject(params), imageFile.toString(), "0")
                    }
                    startActivity(Intent(context, ServiceActivity::class.java))
                    overridePendingTransition(0,0)
                    finish()
                } else {
                    Toast.makeText(context, "Invalid selfie image. Please try again!", Toast.LENGTH_SHORT).show()
                }
            }
        }).execute()
    }

    // Builds the three tab lists off the main thread, then attaches a new adapter on the UI
    // thread. Example: sites A, B, C, draft ids {A, B}, rejected ids {B}. Draft ids become {A}, so
    // Saved shows A, Rejected shows B and New keeps only C. A site that is both drafted and
    // rejected appears only under Rejected.
    private fun getLocalDbSiteList() {
        showProgressBar()
        doAsync {
            rejSiteIds = local_db.getRejRDraftSiteIds(true)
            draftSiteIds = local_db.getRejRDraftSiteIds(false)
            siteArrayList = local_db.siteList
            draftSiteIds.removeAll(rejSiteIds)
            draftedSitesArrayList.clear()
            rejSitesArrayList.clear()
            for (id in draftSiteIds) {
                for (siteModel in siteArrayList) {
                    if (id == siteModel.siteid) {
                        draftedSitesArrayList.add(siteModel)
                    }
                }
            }
            for (id in rejSiteIds) {
                for (siteModel in siteArrayList) {
                    if (id == siteModel.siteid) {
                        rejSitesArrayList.add(siteModel)
                    }
                }
            }
            // removeAll works here because the saved and rejected lists hold the same instances
            // taken from siteArrayList.
            siteArrayList.removeAll(draftedSitesArrayList)
            siteArrayList.removeAll(rejSitesArrayList)
            runOnUiThread {
                // A fresh adapter is made on each rebuild, so it reads the tab titles and lists as
                // they are now.
                val adapter = TabFragmentSitesAdapter(supportFragmentManager)
                findViewById<ViewPager>(R.id.attendanceViewPager).adapter=adapter
                findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.attendanceViewPager))
                findViewById<ViewPager>(R.id.attendanceViewPager).offscreenPageLimit = 1
                // Page index 2 is the Rejected tab.
                if (intent.getIntExtra("questions_status", 0) == 1) findViewById<ViewPager>(R.id.attendanceViewPager).currentItem = 2
                hideProgressBar()
            }
        }
    }

    // Serves the three tabs from the top-level lists: position 0 gives the New list with mode 1,
    // position 1 the saved list with mode 2, and any other position the rejected list with mode 3.
    // The titles are copied once, when the adapter is constructed.
    class TabFragmentSitesAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val title = arrayOf(tabTxtNew,tabTxtSave,tabTxtRej)
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    AllSitesFragment.getInstance(siteArrayList,1)
                }
                1 -> {
                    AllSitesFragment.getInstance(draftedSitesArrayList,2)
                }
                else -> {
                    AllSitesFragment.getInstance(rejSitesArrayList,3)
                }
            }
        }

        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return title[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        /**
         * Puts null in place of the per-page saved-state array, so restoreState finds no page
         * states to reapply. The !! needs the base class to return a Bundle.
         */
        override fun saveState(): Parcelable? {
            val bundle = super.saveState() as? Bundle
            bundle!!.putParcelableArray("states", null)
            return bundle
        }

    }

    /*Language implementation*/
    private fun setTextMethod() {
        // Walks every language and applies the labels of the one whose id matches check_id. Each
        // settings row of that language overwrites the same labels, so the last row wins. An id
        // that is not a number throws from toInt, since only the session value is caught.
        arrayListLanguage = sessionManager.languageArrayList
        var i = 0
        // The size check skips the loops for an empty list; the while(true) loops with a break at
        // the last index visit each index once.
        if (arrayListLanguage.size - 1 >= 0) {
            while (true) {
                var l_ID = arrayListLanguage[i].language_id.toInt()
                try {
                    check_id = sessionManager.languageID.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                if (l_ID == check_id) {
                    val settingModelArrayList = arrayListLanguage[i].dataArrayList
                    var j = 0
                    if (settingModelArrayList.size - 1 >= 0) {
                        while (true) {
                            setTitle(settingModelArrayList[j].title_SiteActivity)
                            title_tv.setTextColor(ContextCompat.getColor(this, R.color.white_text_color))
                            title_tv.text=settingModelArrayList[j].title_SiteActivity
                            KotlinUtilities.searchEtHint = settingModelArrayList[j].search_box
                            home_tv.text = settingModelArrayList[j].bottom_home
                            siteList_tv.text = settingModelArrayList[j].bottom_site
                            profile_tab_tv.text = settingModelArrayList[j].bottom_other
                            troubleTicket_tv.text = settingModelArrayList[j].bottom_trouble
                            plannedtoday_tv.text = settingModelArrayList[j].bottom_plannedtodayTT
                            ndHelper_tv.text=settingModelArrayList[j].bottom_nd
                            roamingPatrol_tv.text = settingModelArrayList[j].bottom_qc
                            // Tab titles are set here, before getLocalDbSiteList builds the
                            // adapter that copies them.
                            tabTxtNew = settingModelArrayList[j].qc_tab_new
                            tabTxtRej = settingModelArrayList[j].qc_tab_rej
                            tabTxtSave = settingModelArrayList[j].qc_tab_saved
                            if (j != settingModelArrayList.size - 1) {
                                j++
                            } else {
                                break
                            }
                        }
                    }
                }
                if (i != arrayListLanguage.size -1) {
                    i++
                } else {
                    break
                }
            }
        }
        // TimeService is started even when no language matches or the list is empty.
        startService(Intent(this, TimeService::class.java))
    }

    // Back always leads to AccountActivity and closes this screen.
    override fun onBackPressed() {
        startActivity(Intent(context, AccountActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onDestroy() {
        detector?.release()
        super.onDestroy()
        // Dismisses any progress dialog still showing, for example one shown after a request whose
        // reply has not yet arrived.
        KotlinUtilities.dismissProgressDialog()
    }

    override fun response(faceResponseModel: FaceResponseModel, noInternet: Boolean?) {
        // && binds tighter than ||, so this reads as (status equals the success text, ignoring
        // case) or noInternet. noInternet is only read when the status test fails, and then it
        // must be non-null for the !!.
        if (faceResponseModel != null && faceResponseModel.status != null && faceResponseModel.status.equals(
                getString(R.string.face_resp_success_status),
                ignoreCase = true
            ) || noInternet!!
        ) {
            startActivity(Intent(this, ServiceActivity::class.java))
            overridePendingTransition(0,0)
            finish()
        }
    }
}
