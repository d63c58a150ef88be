/*
 * Collects app-wide helpers in one singleton object: progress popups, dialogs, toasts and
 * bottom-bar wiring for activities, date parsing and formatting, turning server JSON into models
 * saved in SessionManager or SQLite, and starting Volley requests. The object's fields hold shared
 * mutable state. One progress PopupWindow and one toast are reused across calls. A cached language
 * index and LanguageDataModel are filled by getSelectedLanguagePosition and getLanguageData from
 * the list that setLanguagesData saves, so language lookups fall back to an empty model until that
 * list exists. Each request starter registers a response listener on VolleySingleton under a key,
 * then sends the request with the same key.
 */
package com.soldetia.mMonit.Utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationHolder
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Abstract.FaceVerificationResponseInterface
import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity
import com.soldetia.mMonit.Activity.Covid.CovidDashboardActivity
import com.soldetia.mMonit.Activity.Covid.CovidExceptionsActivity
import com.soldetia.mMonit.Activity.Covid.CovidTicketActivity
import com.soldetia.mMonit.Activity.Covid.SiteArmActivity
import com.soldetia.mMonit.Adapters.Spinner.CustomPlanSpinnerAdapter
import com.soldetia.mMonit.Adapters.Spinner.CustomSpinnerAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Fragment.Covid.TodayCovidTicketFragment
import com.soldetia.mMonit.Model.LanguageDataModel
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsMainModel
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsModel
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.DropDownData
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SpareManagmentModel
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SparesMasterData
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

/**
 * Being a Kotlin object, every field below is one process-wide instance shared by all activities
 * that call these helpers, so state such as the popup, toast and language cache outlives any
 * single screen.
 */
object KotlinUtilities {

    /**
     * The last toast shown by displayToast; it starts null, which sends the first displayToast
     * call down its exception path.
     */
    var toast: Toast? = null
    /**
     * The single progress popup; displayProgressDialog creates it only while this is null and
     * dismissProgressDialog sets it back to null, so at most one is held at a time.
     */
    var mProgressPopupWindow: PopupWindow? = null
    /**
     * Created on demand by getLanguageData and covidBtmBarclickEvents when still null, then
     * reused; methods that take a SessionManager parameter use that instead.
     */
    var sessionManager:SessionManager? = null
    var latestActivity:Activity? = null
    var newCovidTicketFragment: TodayCovidTicketFragment? = null
    var covidTrblTicketActivity: CovidTicketActivity? = null

    var faceVerificationResponseInterface: FaceVerificationResponseInterface? =
        null
    /**
     * Index into the saved language list of the user's language; -1 means not resolved yet and
     * forces getSelectedLanguagePosition to search again.
     */
    private var languageSelectedIndexPosition: Int? = -1
    var onlineQuestionNotAnsweredVal: Int? = 99
    /**
     * Numeric language id last read from the session; if the stored id is not a number, the
     * previous value (1 at start) is kept and used for matching.
     */
    private var check_id: Int? = 1
    /**
     * Working copy of the session's language list, replaced on every getSelectedLanguagePosition
     * call.
     */
    private var arrayListLanguage: ArrayList<ListLanguageModel>? = ArrayList<ListLanguageModel>()

    var siteSelectedTabId: Int? = 1
    /**
     * Date patterns for SimpleDateFormat; displayFromToDateAssessment converts server strings in
     * SERVER_DATE_TIME_FORMAT into these display forms.
     */
    var serverDateFmt: String? = "yyyy-MM-dd"
    var displayDateFmt: String? = "dd-MM-yyyy"
    var displayDateTimeFmt: String? = "dd-MM-yyyy hh:mm a"
    var displayTimeFmt: String? = "hh:mm a"
    val SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    val SERVER_TIME_FORMAT = "HH:mm:ss"
    var leaveAcceptanceUpdated: Boolean? = false
    var isLoginVerificationEnabled: Boolean? = false

    var englishLanguageId = "1"
    /**
     * Cached language strings returned by getLanguageData; replaced with an empty model whenever a
     * lookup fails.
     */
    var languageDataModel: LanguageDataModel? = LanguageDataModel()

    /**
     * Shared Jackson mapper; the conversion methods switch off FAIL_ON_UNKNOWN_PROPERTIES on it
     * before reading, so extra JSON fields in responses are ignored.
     */
    val objectMapper = ObjectMapper()

    var searchEtHint = ""

    /**
     * Row keys handed to insertSpareMasterData by convertSparePartsMasterDataToDb, one per
     * master-data group.
     */
    var locationCodes = "Location"
    var partCodes = "PartCodes"
    var faultCodes = "faultCodes"
    var requestReasonCodes = "RequestReason"
    var travelMode = "travelMode"
    var visitReason = "visitReason"

    var spareMgmtList: ArrayList<SpareManagmentModel>? = ArrayList<SpareManagmentModel>()
    var consumeMgmtList: ArrayList<SpareManagmentModel>? = ArrayList<SpareManagmentModel>()
    var isRequestedSpares: Boolean? = false



    /**
     * Inflates a fresh view on each call, but only builds the popup when none exists, so the
     * loading text is applied only when the popup is created; a second call while one exists shows
     * the earlier popup and text. An empty loadingTxt hides the text view, and a null one fails at
     * the not-null assertion.
     */
    fun displayProgressDialog(activity: Activity, loadingTxt: String? = "") {
        val inflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_progress_bar, null)
        if (mProgressPopupWindow == null) {
            // MATCH_PARENT in both directions makes the popup cover the whole window while it is
            // shown.
            mProgressPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)

            val progress_txt_tv = view.findViewById<TextView>(R.id.progressTxt)
            val progressBar = view.findViewById<ProgressBar>(com.soldetia.mmonitwarehouse.R.id.progressBar)

            if (loadingTxt!!.isEmpty()) {
                progress_txt_tv.visibility = View.GONE
            }
            else {
                progress_txt_tv.visibility = View.VISIBLE
                progress_txt_tv.text = loadingTxt
            }
        }

        // Checking isShowing keeps repeated calls, such as the Handler posts in the request
        // starters, from showing the same popup twice.
        if (mProgressPopupWindow != null && !mProgressPopupWindow!!.isShowing){
            // Anchoring on the decor view needs the activity's window to be attached; callers post
            // this through a Handler so it runs after the current work on the thread's looper.
            mProgressPopupWindow!!.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Clearing the field after dismiss lets the next displayProgressDialog build a new popup with
     * its own text; any exception during dismiss is swallowed.
     */
    fun dismissProgressDialog() {
        try {
            if (mProgressPopupWindow != null) {
                mProgressPopupWindow!!.dismiss()
                mProgressPopupWindow = null
            }
        } catch (ignored: Exception) {}
    }

    fun setRecyclerManager(context: Context, targetRecyclerView: RecyclerView) {
        val recyclerManager = LinearLayoutManager(context)
        recyclerManager.orientation = RecyclerView.VERTICAL
        targetRecyclerView.layoutManager = recyclerManager
    }

    /**
     * Picks one of three Glide paths. A non-empty URL with rounding is center-cropped with a 1000
     * px corner radius, which turns most images into a circle or pill. A non-empty URL without
     * rounding loads as is. An empty URL loads the placeholder drawable with the same rounding.
     */
    fun displayImage(context: Context, imageView: ImageView, imgUrl: String, isRoundCorners: Boolean? = true) {

        if (imgUrl.isNotEmpty() && isRoundCorners!!){
            Glide.with(context).load(imgUrl).apply(
                    (RequestOptions())
                        .placeholder(R.drawable.ic_placeholder)
                        .centerCrop()
                        .transforms(CenterCrop(), RoundedCorners(1000))
                )
                .into(imageView)
        }
        else if (imgUrl.isNotEmpty() && !isRoundCorners!!){
            Glide.with(context).load(imgUrl).into(imageView)
        }
        else {
            Glide.with(context).load(R.drawable.ic_placeholder).apply(
                (RequestOptions())
                    .placeholder(R.drawable.ic_placeholder)
                    .centerCrop()
                    .transforms(CenterCrop(), RoundedCorners(1000))
            )
                .into(imageView)
        }
    }

    /**
     * Builds a custom confirmation dialog from app_confirmation_dialog_lyt and reports the choice
     * through alertResponse. The Yes button calls submitButtonClicked() with no argument. The No
     * button, shown only when isForConfirmation is true, calls submitButtonClicked(false), and any
     * exception from that call is ignored.
     */
    fun displayConfirmationDialog(
        currentActivity: Activity,
        msg: String, btn_text: String? = "",
        isForConfirmation: Boolean? = false,
        alertResponse: AlertResponseAbstract
    ) {
        try {
            val builder = AlertDialog.Builder(currentActivity)
            val inflater = currentActivity.layoutInflater
            val dialogView = inflater.inflate(R.layout.app_confirmation_dialog_lyt, null)

            builder.setView(dialogView)

            val alertDialog = builder.create()
            val window = alertDialog.window!!
            val wlp = window.attributes
            wlp.gravity = Gravity.CENTER
            // Clearing FLAG_DIM_BEHIND with a bitwise AND of its inverse keeps the screen behind
            // the dialog from being dimmed while leaving every other flag as it was.
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = wlp
            alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation_2

            val message_tv = dialogView.findViewById<TextView>(R.id.message_tv)
            val yes_btn = dialogView.findViewById<Button>(R.id.yes_btn)
            val no_btn = dialogView.findViewById<Button>(R.id.no_btn)

            message_tv.text = msg
            // A null or empty btn_text falls back to the label Confirm.
            yes_btn.text = if(btn_text.isNullOrEmpty()) "Confirm" else btn_text
            if(isForConfirmation!!) no_btn.visibility = View.VISIBLE
            else no_btn.visibility = View.GONE

            yes_btn.setOnClickListener {
                alertDialog.dismiss()
                alertResponse.submitButtonClicked()
            }

            no_btn.setOnClickListener {
                alertDialog.dismiss()
                try {
                    alertResponse.submitButtonClicked(false)
                }catch (e:Exception){}
            }
            // Not cancelable, so back presses and outside taps do nothing and only the buttons
            // close the dialog.
            alertDialog.setCancelable(false)
            alertDialog.show()
        } catch (e: Exception) {

            // Any failure while building or showing the dialog is shown to the user as the
            // exception text in a short toast instead of propagating.
            Toast.makeText(currentActivity, e.toString(), Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Arrays.asList on the split result wraps the whole token list as one element, so
     * responseArray[0] is the token list and responseArray[0][0] is its first token. For "12,5,7"
     * this gives siteId "12" and responses ["5","7"].
     */
    fun getRejectedQuestions(response:String): RejectedQuestionsModel {
        val listArray = Arrays.asList(response.split(","))
        val responseArray = ArrayList(listArray)
        val rejectedQuestionsModel = RejectedQuestionsModel()

        Log.e("Response ", "->" + responseArray[0])
        Log.e("Response ", "siteId->" + responseArray[0][0])

        rejectedQuestionsModel.siteId = responseArray[0][0] // site id is the first element of the response
        rejectedQuestionsModel.resposne = ArrayList(responseArray[0].toList())
        rejectedQuestionsModel.resposne!!.removeAt(0) // drop the site id, keeping only the responses
        return rejectedQuestionsModel
    }

    /**
     * Turns a list printed as text into a quoted SQL IN-list body: "[3, 7, 9]" loses its brackets
     * and spaces to become "3,7,9", and then each comma becomes ',' with quotes added around the
     * whole, giving '3','7','9'.
     */
    fun getRejQuestionIdsForQuery(questions: String): String {
        var modqustionId = questions.replace("[","")
        modqustionId = modqustionId.replace("]","")
        modqustionId = modqustionId.replace(" ","")
        val questionsVal = modqustionId.replace(",","','")
        return "'" + questionsVal + "'"
    }

    /**
     * Reads the response as a RejectedQuestionsMainModel and, only when status equals "success",
     * makes one RejectedQuestionsModel per data entry holding that entry's siteId and the
     * questionId of each of its questions. Any other status gives an empty list, and a parse
     * failure propagates to the caller.
     */
    fun convertRejectedQuestModelForDb(response:String): ArrayList<RejectedQuestionsModel> {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        var model = RejectedQuestionsMainModel()
        var rejQuestionsArrayList = arrayListOf<RejectedQuestionsModel>()

        model = objectMapper.readValue(response, object : TypeReference<RejectedQuestionsMainModel>() {})

        if (model.status.equals("success")){
            for (i in model.data!!){
                val rejectedQuestionsModel = RejectedQuestionsModel()
                rejectedQuestionsModel.siteId = i.siteId
                val responseArr = i.questionsList!!.map {
                    it.questionId
                }
                rejectedQuestionsModel.resposne = responseArr as ArrayList<String>
                rejQuestionsArrayList.add(rejectedQuestionsModel)
            }
        }
        return rejQuestionsArrayList
    }

    /**
     * Expands an inclusive dd-MM-yyyy range into a comma-separated list of yyyy-MM-dd days. The
     * input pattern passed to convertDateFormat matches the Date.toString() form that
     * getDaysBetweenDates produces, so the two methods must change together.
     */
    fun calculateDateToSendToServer (fromDate:String, toDate:String): String {
        var dateArray:List<String> = getDaysBetweenDates(fromDate,toDate)
        var dateString = ""
        for (i in 0 .. dateArray.size-1){
            val modDate = Utils.convertDateFormat(dateArray[i],"EEE MMM dd HH:mm:ss z yyyy","yyyy-MM-dd")
            // The first date is taken as is and later ones are prefixed with a comma, so the
            // result has no leading or trailing comma; a range with no days gives "".
            dateString = if (dateString.isEmpty()) modDate else "$dateString,$modDate"
        }
        return dateString
    }

    /**
     * Walks day by day from start to end, both included, adding each day's Date.toString(). An end
     * the same as the start gives one entry, and an end before the start gives an empty list. A
     * start or end that fails to parse leaves its Date null and the not-null assertion below
     * throws.
     */
    fun getDaysBetweenDates(startdate: String?, enddate: String): List<String> {
        val dates: MutableList<String> = ArrayList()
        var date1: Date? = null
        var date2: Date? = null
        // No locale is passed, so parsing uses the device's default locale.
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        try {
            date1 = sdf.parse(startdate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            date2 = sdf.parse(enddate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val startCal: Calendar = GregorianCalendar()
        startCal.time = date1!!
        while (startCal.time.time <= date2!!.time) {
            dates.add(startCal.time.toString())
            startCal.add(Calendar.DATE, 1)
        }

        return dates
    }

    /**
     * Uses the default time zone and locale of Calendar.getInstance(), so the same millisecond
     * value can show different fields on different devices.
     */
    fun formatTimeMillisToCalendar(dateInMillis:Long): Calendar {
        val date = Date(dateInMillis)
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /**
     * Parses dd-MM-yyyy into a Calendar set to midnight of that day. On a parse failure it prints
     * the stack trace and returns a Calendar still set to the current time.
     */
    fun convertDateToCalendar(date: String): Calendar {
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
        try {
            calendar.time = simpleDateFormat.parse(date)
            System.out.println("time:" + calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return calendar
    }

    /**
     * Returns today as ddMMyyyy, falling back to Date().toString() if formatting throws.
     */
    fun formatCurrentDate(): String {
        var customerDt:String = Date().toString()
        try {
            val date = Date()
            val dateFormat = SimpleDateFormat("ddMMyyyy")
            customerDt = dateFormat.format(date)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return customerDt
    }

    /**
     * Returns the current year as two digits from the "yy" pattern.
     */
    fun compareCurrentDate(): String {
        var customerDt:String = Date().toString()
        try {
            val date = Date()
            val dateFormat = SimpleDateFormat("yy")
            customerDt = dateFormat.format(date)
            Log.e("compareCurrentDate", " " + customerDt)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return customerDt
    }

    /**
     * Same layout and window setup as displayConfirmationDialog, plus a text field for a rejection
     * reason. Yes stays open and shows a toast while the field is empty. Otherwise it closes and
     * passes the typed text to submitButtonClicked. No only closes the dialog and does not call
     * back.
     */
    fun displayConfirmationWithEditDialog(
        currentActivity: Activity,
        msg: String, btn_text: String? = "",
        isForConfirmation: Boolean? = false,
        alertResponse: AlertResponseAbstract
    ) {
        try {
            val builder = AlertDialog.Builder(currentActivity)
            val inflater = currentActivity.layoutInflater
            val dialogView = inflater.inflate(R.layout.app_confirmation_edittxt_dialog_lyt, null)

            builder.setView(dialogView)

            val alertDialog = builder.create()
            val window = alertDialog.window!!
            val wlp = window.attributes
            wlp.gravity = Gravity.CENTER
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = wlp
            alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation_2

            val message_tv = dialogView.findViewById<TextView>(R.id.message_tv)
            val rejReasonRespTxt = dialogView.findViewById<EditText>(R.id.rejReasonRespTxt)
            val yes_btn = dialogView.findViewById<Button>(R.id.yes_btn)
            val no_btn = dialogView.findViewById<Button>(R.id.no_btn)

            message_tv.text = msg
            yes_btn.text = if(btn_text.isNullOrEmpty()) "Confirm" else btn_text
            if(isForConfirmation!!) no_btn.visibility = View.VISIBLE
            else no_btn.visibility = View.GONE

            yes_btn.setOnClickListener {
                // Only an empty string is refused; a reason of spaces alone passes this check.
                if (rejReasonRespTxt.text.toString().isEmpty()){
                    displayToast(currentActivity,"Reject Reason cannot be empty")
                }
                else {
                    alertDialog.dismiss()
                    alertResponse.submitButtonClicked(rejReasonRespTxt.text.toString())
                }
            }

            no_btn.setOnClickListener {
                alertDialog.dismiss()
            }
            alertDialog.setCancelable(false)
            alertDialog.show()
        } catch (e: Exception) {

            Toast.makeText(currentActivity, e.toString(), Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * API 17 and above keep this setting in Settings.Global and older versions in Settings.System;
     * a missing setting reads as the default 0 and gives false.
     */
    fun isTimeZoneAutomatic(c: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) Settings.Global.getInt(c.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1 else Settings.System.getInt(c.contentResolver, Settings.System.AUTO_TIME_ZONE, 0) == 1
    }

    /**
     * Builds a menu-access JSON text from restrictedStatus, reads it back into one UserRoleModel
     * and saves it as a one-item list in the session. Callers rely on the session's stored role
     * list being replaced by this single entry.
     */
    fun setUserPermissions(restrictedStatus: String , activity: Activity){

        // Exactly "3" gets a fixed map that denies only Nisa Eye and Zonal Manager. Any other
        // value is checked by substring: 3 opens Dashboard, 1 opens Trouble Ticket, Ticket List
        // and Today Planned, 4 opens Nisa Eye, 2 opens Roaming Patrol and 5 opens Zonal Manager.
        // For "1,5" that gives Dashboard denied, the three ticket entries allowed, Nisa Eye and
        // Roaming Patrol denied, and Zonal Manager allowed.
        val menuAccessTxt : String = when(restrictedStatus) {
            "3" -> {
                "{\n" +
                        "\t\"menu_access\": {\n" +
                        "\t\t\"Dashboard\": \"access\",\n" +
                        "\t\t\"Site Access\": \"access\",\n" +
                        "\t\t\"Trouble Ticket\": \"access\",\n" +
                        "\t\t\"Today Planned\": \"access\",\n" +
                        "\t\t\"Ticket List\": \"access\",\n" +
                        "\t\t\"Ticket Planning\": \"access\",\n" +
                        "\t\t\"Nisa Eye\": \"denied\",\n" +
                        "\t\t\"Resolve Ticket\": \"access\",\n" +
                        "\t\t\"Not Resolve Ticket\": \"access\",\n" +
                        "\t\t\"Clear Ticket\": \"access\",\n" +
                        "\t\t\"Account\": \"access\",\n" +
                        "\t\t\"Profile\": \"access\",\n" +
                        "\t\t\"User Picture\": \"access\",\n" +
                        "\t\t\"Langauge\": \"access\",\n" +
                        "\t\t\"Sync\": \"access\",\n" +
                        "\t\t\"About Us\": \"access\",\n" +
                        "\t\t\"Google Map\": \"access\",\n" +
                        "\t\t\"Attendance System\": \"access\",\n" +
                        "\t\t\"Site Live Status\": \"access\",\n" +
                        "\t\t\"Logout\": \"access\",\n" +
                        "\t\t\"Roaming Patrol\": \"access\",\n" +
                        "\t\t\"Zonal Manager\": \"denied\",\n" +
                        "\t\t\"Location Map\": \"access\",\n" +
                        "\t\t\"Services\": \"access\",\n" +
                        "\t\t\"Question Form\": \"access\"\n" +
                        "\t}\n" +
                        "}"

            }
            else -> {
                "{\n" +
                        "\t\"menu_access\": {\n" +
                        "\t\t\"Dashboard\": ${if (restrictedStatus.contains("3")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Site Access\": \"access\",\n" +
                        "\t\t\"Trouble Ticket\":${if (restrictedStatus.contains("1")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Ticket List\": ${if (restrictedStatus.contains("1")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Today Planned\": ${if (restrictedStatus.contains("1")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Ticket Planning\": \"access\",\n" +
                        "\t\t\"Nisa Eye\": ${if (restrictedStatus.contains("4")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Resolve Ticket\": \"access\",\n" +
                        "\t\t\"Not Resolve Ticket\": \"access\",\n" +
                        "\t\t\"Clear Ticket\": \"access\",\n" +
                        "\t\t\"Account\": \"access\",\n" +
                        "\t\t\"Profile\": \"access\",\n" +
                        "\t\t\"User Picture\": \"access\",\n" +
                        "\t\t\"Langauge\": \"access\",\n" +
                        "\t\t\"Sync\": \"access\",\n" +
                        "\t\t\"About Us\": \"access\",\n" +
                        "\t\t\"Google Map\": \"access\",\n" +
                        "\t\t\"Attendance System\": \"access\",\n" +
                        "\t\t\"Site Live Status\": \"access\",\n" +
                        "\t\t\"Logout\": \"access\",\n" +
                        "\t\t\"Roaming Patrol\": ${if (restrictedStatus.contains("2")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Zonal Manager\":  ${if (restrictedStatus.contains("5")) "\"access\",\n" else "\"denied\",\n"}" +
                        "\t\t\"Location Map\": \"access\",\n" +
                        "\t\t\"Services\": \"access\",\n" +
                        "\t\t\"Question Form\": \"access\"\n" +
                        "\t}\n" +
                        "}"
            }
        }

        // The text is parsed rather than built as a JSONObject directly; the menu_access value is
        // read back as a string and parsed again to get the inner map.
        val menuAccessJsonObj = JSONObject(menuAccessTxt)

        val menuList = JSONObject(menuAccessJsonObj.optString("menu_access"))
        val userRoleModel = UserRoleModel()

        // optString returns "" for a missing key, so a key spelled differently here than in the
        // text above yields an empty permission rather than an error.
        userRoleModel.dashboard = menuList.optString("Dashboard")
        userRoleModel.site_Access = menuList.optString("Site Access")
        userRoleModel.trouble_Ticket = menuList.optString("Trouble Ticket")
        userRoleModel.ticket_List = menuList.optString("Ticket List")
        userRoleModel.setplannedtoday_Ticket(menuList.optString("Today Planned"))
        userRoleModel.nisaDiagnosticsAllowed = menuList.optString("Nisa Eye")
        userRoleModel.ticket_Planning = menuList.optString("Ticket Planning")
        userRoleModel.resolve_Ticket = menuList.optString("Resolve Ticket")
        userRoleModel.not_Resolve_Ticket = menuList.optString("Not Resolve Ticket")
        userRoleModel.clear_Ticket = menuList.optString("Clear Ticket")
        userRoleModel.account = menuList.optString("Account")
        userRoleModel.profile = menuList.optString("Profile")
        userRoleModel.user_Picture = menuList.optString("User Picture")
        userRoleModel.langauge = menuList.optString("Langauge")
        userRoleModel.sync = menuList.optString("Sync")
        userRoleModel.about_Us = menuList.optString("About Us")
        userRoleModel.zonal_Manager_UR = menuList.optString("Zonal Manager")
        userRoleModel.google_Map = menuList.optString("Google Map")
        userRoleModel.attendance_System = menuList.optString("Attendance System")
        userRoleModel.site_Live_Status = menuList.optString("Site Live Status")
        userRoleModel.logout = menuList.optString("Logout")
        userRoleModel.roaming_Patrol = menuList.optString("Roaming Patrol")
        userRoleModel.location_Map = menuList.optString("Location Map")
        userRoleModel.services = menuList.optString("Services")
        userRoleModel.question_Form = menuList.optString("Question Form")

        var userRoleList: ArrayList<UserRoleModel> = ArrayList<UserRoleModel>()
        userRoleList.add(userRoleModel)

        val sessionManager = SessionManager(activity)
        sessionManager.setUserRoleArrayList(userRoleList)

    }

    /**
     * Shows one long toast per Volley error type. NoConnectionError is a subclass of NetworkError
     * in Volley, so it must be checked before NetworkError to get its own message. An error of any
     * other type shows nothing.
     */
    fun volleyError(activity: Activity, errorInstance: VolleyError) {
        if (errorInstance is TimeoutError) {
            Toast.makeText(activity, "Network connectivity is too slow. Please try again", Toast.LENGTH_LONG).show()
        } else if (errorInstance is NoConnectionError) {
            Toast.makeText(activity, "Please check your internet connection and try again", Toast.LENGTH_LONG).show()
        } else if (errorInstance is AuthFailureError) {
            Toast.makeText(activity, "Authentication/ Auth Error!", Toast.LENGTH_LONG).show()
        } else if (errorInstance is ServerError) {
            Toast.makeText(activity, "Something went wrong. Plaese try again", Toast.LENGTH_LONG).show()
        } else if (errorInstance is NetworkError) {
            Toast.makeText(activity, "Unable to connect to internet. Please check your connection", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Deletes the file only if it exists and logs only when deletion succeeds; a missing path does
     * nothing.
     */
    fun deleteImage(path:String){
        val file = File(path)
        if (file.exists()) {
            if (file.delete()) {
                Log.d("Delete", "image")
            }
        }
    }

    /**
     * Removes the RoamingPatrol folder under external storage with all its contents; any exception
     * is ignored.
     */
    fun deleteAllImagesInPath(){
        try {
            val root = "${Environment.getExternalStorageDirectory()}/RoamingPatrol"
            File(root).deleteRecursively()
        }catch (e:Exception){ }
    }

    /**
     * Set language data from string to language model array list.
     */



    fun setLanguagesData(response: String , sessionManager: SessionManager) {
        // The new list is built locally and saved to the session only after the whole response has
        // been read, so a malformed response leaves the stored language list unchanged.
        try {
            val arrayListLanguage = ArrayList<ListLanguageModel>()
            arrayListLanguage.clear()
            // The UTF-8 round trip only feeds the log line; the JSON parse below uses the original
            // response.
            var utfdata = response.toByteArray(Charsets.UTF_8)
            var utf8String = String(utfdata, Charset.forName("utf-8"))
            val responseJsonObject = JSONObject(response)
            Log.e("", "GET_LANGUAGE_APPS_KEYS Response==> $utf8String")

            // Expects language_array to hold objects with language_name, language_id and a datas
            // array; each datas element is mapped to a LanguageDataModel by Gson.
            val jsonArrayLanguage = JSONArray(responseJsonObject.optString("language_array"))
            val List_Count = jsonArrayLanguage.length()
            if (List_Count > 0) {
                for (i in 0 until List_Count) {
                    val jsonObjectData = jsonArrayLanguage.optJSONObject(i)
                    val listLanguageModel = ListLanguageModel()
                    listLanguageModel.language_name = jsonObjectData.optString("language_name")
                    listLanguageModel.language_id = jsonObjectData.optString("language_id")

                    val dataArrayList = ArrayList<LanguageDataModel>()
                    dataArrayList.clear()

                    val jsonArrayLanguageData = JSONArray(jsonObjectData.optString("datas"))
                    val gson = Gson()
                    val type = object : TypeToken<LanguageDataModel>(){}.type
                    val data_count = jsonArrayLanguageData.length()

                    if (data_count > 0) {
                        for (j in 0 until data_count) {
                            val languageDataObj = jsonArrayLanguageData.optJSONObject(j)
                            val languageDataModel: LanguageDataModel = gson.fromJson(languageDataObj.toString() ,type)
                            dataArrayList.add(languageDataModel)
                        }
                    }
                    listLanguageModel.setDataArrayList(dataArrayList)
                    arrayListLanguage.add(listLanguageModel)
                }
            }
            sessionManager.languageArrayList = arrayListLanguage
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Returns the cached index unless toUpdateLanguage is true or no index has been resolved yet.
     * When it searches, it matches the session's language id against each entry's language_id and
     * the last match wins; with no match, the previous index, possibly -1, is returned. A
     * non-numeric language_id in the list throws here.
     */
    fun getSelectedLanguagePosition (sessionManager: SessionManager,
                                     toUpdateLanguage:Boolean? = false,
                                     activity: Context? = null):Int {
        arrayListLanguage = sessionManager.languageArrayList
        if (toUpdateLanguage!! || languageSelectedIndexPosition == -1) {

            try {
                check_id = Integer.parseInt(sessionManager.languageID)
            } catch (e: NumberFormatException) { e.printStackTrace() }

            for (i in arrayListLanguage!!.indices) {
                if (check_id == arrayListLanguage!![i].language_id.toInt()) {
                    // The index is stored before getLanguageData is called. That call comes back
                    // here with toUpdateLanguage false, sees an index other than -1 and returns at
                    // once, so the two methods do not keep calling each other.
                    languageSelectedIndexPosition = i
                    if (activity != null) {
                        getLanguageData(activity, true)
                    }
                }
            }
        }
        return languageSelectedIndexPosition!!
    }

    /**
     * Returns the cached model when an index is known, update is false and a model exists.
     * Otherwise it reloads from the session's list, taking only the first element of the selected
     * language's data list. If the index is -1, or the list or data is empty, the lookup throws
     * and an empty LanguageDataModel is cached and returned.
     */
    fun getLanguageData(activity: Context,update: Boolean? = false): LanguageDataModel {
        if (sessionManager == null){
            sessionManager = SessionManager(activity)
        }

        if (languageSelectedIndexPosition != -1 && !update!! && languageDataModel != null ) {
            return languageDataModel!!
        }

        try {
            val data = sessionManager!!.languageArrayList.get(getSelectedLanguagePosition(sessionManager!!,false,activity))
            languageDataModel = data.dataArrayList.get(0)
        }catch (e:Exception){ languageDataModel = LanguageDataModel()  }

        return languageDataModel!!
    }

    /**
     * A null or empty translation falls back to the default, for example (null, "Dashboard") gives
     * "Dashboard" and ("Inicio", "Dashboard") gives "Inicio".
     */
    fun getLanguageBasedKey(languageKey:String? , defaultKey:String): String
    {return if (languageKey == null || languageKey == "")  defaultKey  else  languageKey }

    fun setSpinnerAdapter(
        context: Context,
        destinationSpinner: AppCompatSpinner? = null,
        destinedSpinner: AppCompatSpinner? = null,
        spinnerDataList: Array<String>? = null,
        spinnerModelList: ArrayList<PlanInstallationMasterDataDropDown>? = null,
        spareSpinnerModelList: ArrayList<DropDownData>? = null
    ) {

        // Only the first non-null list is used, in this order: string array, spare list, plan
        // list.
        when {
            // A plain string array uses the platform spinner layouts; it goes to
            // destinationSpinner if given, otherwise destinedSpinner, which must then be non-null.
            spinnerDataList != null -> {
                val spinnerArrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                spinnerDataList)
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                if (destinationSpinner!= null){
                    destinationSpinner.adapter = spinnerArrayAdapter
                }else{
                    destinedSpinner!!.adapter = spinnerArrayAdapter
                }
            }
            spareSpinnerModelList != null -> {
                val adapter = CustomSpinnerAdapter(context, spareSpinnerModelList)
                if (destinationSpinner!= null){
                    destinationSpinner.adapter = adapter
                }
            }
            // A blank model is inserted at index 0 of the caller's own list as the placeholder
            // entry, which setValidationForSpinners treats as no selection; every call adds one
            // more entry to that list.
            spinnerModelList != null -> {
                val selectModel = PlanInstallationMasterDataDropDown()
                spinnerModelList.add(0,selectModel)
                val adapter = CustomPlanSpinnerAdapter(context, spinnerModelList)
                if (destinationSpinner!= null){
                    destinationSpinner.adapter = adapter
                }
            }
        }

    }

    /**
     * With isCustomAdapter true, the spinner's adapter must be a CustomPlanSpinnerAdapter.
     * Otherwise it must be an ArrayAdapter of strings, as set by the string-array branch of
     * setSpinnerAdapter.
     */
    fun setValueToSpinner(spinner: AppCompatSpinner, value: String,isCustomAdapter:Boolean? = false) {
        if (isCustomAdapter!!)
            selectSpinnerItemByValue(spinner, value)
        else{
            val index = (spinner.adapter as ArrayAdapter<String>).getPosition(value)
            spinner.setSelection(index)
        }
    }

    /**
     * Selects the first item whose name equals value; when none matches, the current selection is
     * left unchanged.
     */
    fun selectSpinnerItemByValue(spinner: Spinner, value: String) {

        val adapter: CustomPlanSpinnerAdapter = spinner.adapter as CustomPlanSpinnerAdapter
        val count = adapter.count
        for (d in 0 until count) {
            if ((adapter.data[d] as PlanInstallationMasterDataDropDown).name.equals(value)) {
                spinner.setSelection(d)
                break
            }
        }
    }

    /**
     * Registers a custom AwesomeValidation rule on the spinner with the given id. The rule passes
     * only when an item past the placeholder at position 0 is selected. On failure the error
     * message is set on the selected item's TextView, and the reset clears it.
     */
    fun setValidationForSpinners(activity: Activity,
                                 spinner:Int?,
                                 awesomeValidation: AwesomeValidation,
                                 regexString:String,
                                 errorText:Int) {
        awesomeValidation.addValidation(activity,
            spinner!!,
            object : CustomValidation {
                override fun compare(validationHolder: ValidationHolder): Boolean {
                    // the first spinner entry is the placeholder
                    return (validationHolder.view as Spinner).selectedItemPosition > 0
                }
            },
            object : CustomValidationCallback {
                override fun execute(validationHolder: ValidationHolder) {
                    val selectedTextView = (validationHolder.view as Spinner).selectedView as? TextView
                    selectedTextView?.error = validationHolder.errMsg
                }
            },
            object : CustomErrorReset {
                override fun reset(validationHolder: ValidationHolder) {
                    val selectedTextView = (validationHolder.view as Spinner).selectedView as? TextView
                    selectedTextView?.error = null
                }
            },errorText)
    }

    /**
     * Shows the progress popup, registers a SpareHistoryResponseListener under the key
     * requestspare and posts the current ticket id from the session as ttid with request code 41.
     * Without a network it does nothing and shows no message.
     */
    fun getSpareHistoryData(activity:Activity , sessionManager: SessionManager, responseAbstract: AsyncResponseAbstract? = null) {

        if (Utils.isNetworkAvailable(activity)) {
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // that has one, normally the main thread.
            Handler().post {
                try {
                    displayProgressDialog(activity, "")
                } catch (ignored: Exception) { }
            }
            // The listener is registered before the request is sent so that it is in place under
            // the same key when the response comes back.
            VolleySingleton.getInstance(activity).addResponseListener("requestspare",
                SpareHistoryResponseListener(responseAbstract))
            val reqParamJson: MutableMap<String, String> = HashMap()
            reqParamJson["ttid"] = sessionManager.ttId

            VolleySingleton.getInstance(activity).postMethod(
                "requestspare", 41,
                NetworkConstants.getConstants("requestspare"),reqParamJson
            )
        }
    }

    /**
     * Shows a new short toast only when the previous one is not on screen, so rapid calls do not
     * stack toasts. When no toast exists yet or its view cannot be read, the not-null assertions
     * throw and the catch branch makes and shows one.
     */
    fun displayToast(context: Context, message: String){
        try {
            if (!toast!!.view!!.isShown) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                toast!!.show()
            }
        } catch (e:Exception){
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast!!.show()
        }
    }

    /**
     * The response is parsed outside the try, so invalid JSON propagates to the caller, while
     * database errors are only printed. Any of locations, spares or faults being present stores
     * all three, with an absent one written as the JSON text null. Only when all three are missing
     * are the travel mode and visit reason groups stored.
     */
    fun convertSparePartsMasterDataToDb(response:String , database: SQLite_DataHelper){
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        var sparesMasterData = SparesMasterData()

        sparesMasterData = objectMapper.readValue(response, object : TypeReference<SparesMasterData>() {})

        try {

            if (sparesMasterData.locations != null || sparesMasterData.spares != null || sparesMasterData.faults != null) {
                database.insertSpareMasterData(locationCodes, objectMapper.writeValueAsString(sparesMasterData.locations))
                database.insertSpareMasterData(partCodes, objectMapper.writeValueAsString(sparesMasterData.spares))
                database.insertSpareMasterData(faultCodes, objectMapper.writeValueAsString(sparesMasterData.faults))
            }
            else if (sparesMasterData.travelMode != null ||
                sparesMasterData.visitReason != null ){
                database.insertSpareMasterData(travelMode, objectMapper.writeValueAsString(sparesMasterData.travelMode))
                database.insertSpareMasterData(visitReason, objectMapper.writeValueAsString(sparesMasterData.visitReason))
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Returns the text after the last slash: "a/b/c.jpg" gives "c.jpg", and a string with no slash
     * comes back whole because lastIndexOf returns -1 and the start becomes 0.
     */
    fun getFileNameWithLastIndex(filePath:String): String = filePath.substring(filePath.lastIndexOf("/") + 1)

    /**
     * When both ends fall on the same day, the end shows only its time, giving "dd-MM-yyyy hh:mm a
     * to hh:mm a"; otherwise both ends show the full date and time.
     */
    fun displayFromToDateAssessment(fromDate:String,toDate:String):String{
        var displayText = ""
        if (Utils.convertDateFormat(fromDate, SERVER_DATE_TIME_FORMAT, displayDateFmt).equals(Utils.convertDateFormat(toDate, SERVER_DATE_TIME_FORMAT, displayDateFmt))){
            displayText = Utils.convertDateFormat(fromDate, SERVER_DATE_TIME_FORMAT, displayDateTimeFmt) + " to " +
                    Utils.convertDateFormat(toDate, SERVER_DATE_TIME_FORMAT, displayTimeFmt)
        }
        else{
            displayText = Utils.convertDateFormat(fromDate, SERVER_DATE_TIME_FORMAT, displayDateTimeFmt) + " to " +
                    Utils.convertDateFormat(toDate, SERVER_DATE_TIME_FORMAT, displayDateTimeFmt)
        }
        return displayText
    }

    /**
     * Formatting and parsing the current time again drops its milliseconds so it compares at
     * second precision like the bounds. Both comparisons are strict, so a current time equal to
     * either bound returns false.
     */
    fun isAllowedForAssessment(fromDate:String,toDate:String):Boolean{
        val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH)
        val fromDtLocal =  sdf.parse(Utils.convertDateFormat(fromDate,SERVER_DATE_TIME_FORMAT,SERVER_DATE_TIME_FORMAT))
        val toDtLocal =  sdf.parse(Utils.convertDateFormat(toDate,SERVER_DATE_TIME_FORMAT,SERVER_DATE_TIME_FORMAT))
        val currentDtLocal = sdf.parse(sdf.format(Date()))

        return currentDtLocal.after(fromDtLocal) && currentDtLocal.before(toDtLocal)
    }

    /**
     * True only when the current time, cut to whole seconds, is strictly after toDate; equal times
     * give false.
     */
    fun isAfterDuration(toDate:String):Boolean{
        val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH)
        val toDtLocal =  sdf.parse(Utils.convertDateFormat(toDate,SERVER_DATE_TIME_FORMAT,SERVER_DATE_TIME_FORMAT))
        val currentDtLocal = sdf.parse(sdf.format(Date()))
        return if (currentDtLocal.after(toDtLocal)) {
            true
        }else{
            false
        }
    }

    /**
     * Get date difference in minutes.
     */
    fun getDifferenceInMinutes(toDate: String): Long {
        // Subtracts now from toDate in milliseconds, adds one minute and truncates to whole
        // minutes. A target 90 s ahead gives 150000 ms and returns 2, and a target 30 s in the
        // past gives 30000 ms and returns 0.
        val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH)
        val toDtLocal = sdf.parse(Utils.convertDateFormat(toDate, SERVER_DATE_TIME_FORMAT, SERVER_DATE_TIME_FORMAT))
        val currentDtLocal = sdf.parse(sdf.format(Date()))
        val diff = toDtLocal.getTime() - currentDtLocal.getTime()
        return try {
            TimeUnit.MILLISECONDS.toMinutes(diff + 60000)
        } catch (e: Exception) {
            1000
        }
    }

    /**
     * Joins the entries with newlines and ends with a space after the last one instead of a
     * newline: ["a","b"] gives "a\nb ". An empty array returns "".
     */
    fun getCameraTTUpdatedExceptionList(excpDataArray: Array<String>): String {
        var listBuffer = StringBuffer()
        var counter = 0
        for (data in excpDataArray) {
            listBuffer.append(data)

            if (counter == excpDataArray.size - 1)
                listBuffer.append(' ')
            else
                listBuffer.append('\n')
            counter++
        }

        var listString: String = ""
        if (listBuffer.isEmpty()) {
        } else {
            listString = listBuffer.toString()
        }
        return listString
    }

    /**
     * Sets up the shared bottom bar on whichever activity includes it. The Arm tab is shown only
     * when the session's rStatus contains 5. Labels come from the cached language data with
     * English defaults. The Exceptions and Arm tabs are wired only when the current activity is
     * not already that screen, and the Account and Trouble Ticket tabs are always wired.
     */
    fun covidBtmBarclickEvents(activity: Activity) {
        if (sessionManager == null){
            sessionManager = SessionManager(activity)
        }
        if (sessionManager!!.rStatus.contains("5"))
            activity.findViewById<LinearLayout>(R.id.arm_LinearLyt).visibility = View.VISIBLE
        else
            activity.findViewById<LinearLayout>(R.id.arm_LinearLyt).visibility = View.GONE

        if (!activity.javaClass.simpleName.equals(SiteArmActivity::class.java.simpleName)){
            // On every screen except the arm screen, the Arm tab gets the padlock icon tinted
            // black with SRC_IN, which replaces the icon's colours with black while keeping its
            // shape.
            activity.findViewById<TextView>(R.id.arm_tv).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.padlock, 0, 0)

            for (drawable in activity.findViewById<TextView>(R.id.arm_tv).compoundDrawablesRelative) {
                drawable?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(activity.findViewById<TextView>(R.id.arm_tv).context, R.color.black), PorterDuff.Mode.SRC_IN
                )
            }
        }
        activity.findViewById<TextView>(R.id.home_tv).text =  getLanguageBasedKey(getLanguageData(activity).bottom_home,"Dashboard")
        activity.findViewById<TextView>(R.id.siteList_tv).text =  getLanguageBasedKey(getLanguageData(activity).menuExcp,"Exceptions")
        activity.findViewById<TextView>(R.id.troubleTicket_tv).text =  getLanguageBasedKey(getLanguageData(activity).bottom_trouble,"Trouble Ticket")
        activity.findViewById<TextView>(R.id.profile_tab_tv).text =  getLanguageBasedKey(getLanguageData(activity).bottom_other,"Account")
        activity.findViewById<TextView>(R.id.arm_tv).text =  getLanguageBasedKey(getLanguageData(activity).bottom_sitearm,"Arm")

        if (!activity.javaClass.simpleName.equals(CovidExceptionsActivity::class.java.simpleName)) {
            activity.findViewById<LinearLayout>(R.id.exceptionsLinearLayout)
                .setOnClickListener {
                    activity.startActivity(Intent(activity, CovidExceptionsActivity::class.java))
                    // A zero transition on each navigation makes switching tabs look like an
                    // in-place change rather than a new screen sliding in.
                    activity.overridePendingTransition(0, 0)
                }
        }

        if (!activity.javaClass.simpleName.equals(SiteArmActivity::class.java.simpleName)){
            activity.findViewById<LinearLayout>(R.id.arm_LinearLyt)
                .setOnClickListener {
                    activity.startActivity(Intent(activity, SiteArmActivity::class.java))
                    activity.overridePendingTransition(0, 0)
                }
        }

        activity.findViewById<LinearLayout>(R.id.more_LinearLayout).setOnClickListener {
            activity.startActivity(Intent(activity, CovidAccountActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }

        activity.findViewById<LinearLayout>(R.id.dashboard_LinearLayout).setOnClickListener {
            // The dashboard opens only when the device sets its time zone automatically; otherwise
            // a long toast asks the user to turn that setting on.
            if (isTimeZoneAutomatic(activity)){
                activity.startActivity(Intent(activity, CovidDashboardActivity::class.java))
                activity.overridePendingTransition(0, 0)
            }
            else{
                Toast.makeText(activity, activity.getString(R.string.set_timezone_automatic), Toast.LENGTH_LONG).show()
            }
        }

        activity.findViewById<LinearLayout>(R.id.trouble_LinearLayout).setOnClickListener {
            activity.startActivity(Intent(activity, CovidTicketActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * To get user dashboard data.
     */
    fun getUserDashboardData(
        activity: Activity,
        sessionManager: SessionManager,
        localdb: SQLite_DataHelper,
        customerId: String, responseAbstract: AsyncResponseAbstract? = null
    ) {
        // Posts the session's userid with a fixed hrs value of 4 under the key newdashboardv2 and
        // request code 51, after registering a UserDashboardResponseListener under the same key.
        // Without a network it shows the network-check message instead.
        if (Utils.isNetworkAvailable(activity)) {
            Handler().post {
                try {
                    displayProgressDialog(activity, "")
                } catch (ignored: Exception) { }
            }
            VolleySingleton.getInstance(activity).addResponseListener("newdashboardv2",
                UserDashboardResponseListener(
                    localdb,
                    sessionManager,
                    (activity), responseAbstract
                )
            )
            val reqParamJson: MutableMap<String, String> = HashMap()
            reqParamJson["userid"] = sessionManager.userId
            reqParamJson["hrs"] = "4"
            VolleySingleton.getInstance(activity).postMethod(
                "newdashboardv2",
                51, NetworkConstants.getConstants("newdashboardv2"),
                reqParamJson
            )
        } else {
            val message = activity.getString(R.string.network_check_msg)
            displayToast(activity, message)
        }
    }

    fun convertDpToPixel(dp: Int, context: Context?): Int {
        // A null context falls back to the system resources, which gives the default display's
        // density.
        val resources = context?.resources ?: Resources.getSystem()
        val metrics = resources.displayMetrics
        // The scale is densityDpi / 160 and the result is rounded to the nearest pixel. At 480 dpi,
        // 10 dp gives 30 px.
        return Math.round(dp * (metrics.densityDpi / 160f))
    }

    /**
     * API request for the exception master.
     */
    fun getExceptionMaster(
        activity: Activity,
        sessionManager: SessionManager,
        localdb: SQLite_DataHelper,
        customerId: String,
        responseAbstract: AsyncResponseAbstract?=null
    ) {
        // Same pattern as the dashboard request, but sent as a GET with request code 32 and only
        // the user id, under the key exceptionmasterv1 and handled by
        // ExceptionMasterResponseListener.
        if (Utils.isNetworkAvailable(activity)) {
            Handler().post {
                try {
                    displayProgressDialog(activity, "")
                } catch (ignored: Exception) { }
            }
            VolleySingleton.getInstance(activity).addResponseListener("exceptionmasterv1",
                ExceptionMasterResponseListener(localdb, sessionManager, activity,responseAbstract))
            val reqParamJson: MutableMap<String, String> = HashMap()
            reqParamJson["userid"] = sessionManager.userId
            VolleySingleton.getInstance(activity).getMethod(
                "exceptionmasterv1",
                32, NetworkConstants.getConstants("exceptionmasterv1"), reqParamJson
            )
        } else {
            val message= activity.getString(R.string.network_check_msg)
            displayToast(activity, message)
        }
    }

    /**
     * Store path for the Directory
     */
    fun getImgStoragePath(context: Context, isTempFolder: Boolean? = false):String{
        // Builds the path in the app's external Pictures folder, adding Utils.TempImageFolder when
        // isTempFolder is true, and creates any missing folders so callers can write to the
        // returned path straight away.
        var imgDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() +
                    (if (isTempFolder!!) Utils.TempImageFolder else "")

        var storageDir = File(imgDir)
        if (!storageDir.exists() || !storageDir.isDirectory) {
            // create empty directory
            storageDir.mkdirs()
        }
        imgDir = storageDir.toString()
        return imgDir
    }

    fun getFileProviderUri(context: Context, imgFile: File):Uri{
        // FileProvider.getUriForFile needs this authority to match a provider declared for the app
        // and the file to be inside one of that provider's configured paths; otherwise it throws.
        return FileProvider.getUriForFile(context,
            "com.soldetia.mmonitwarehouse.fileprovider",imgFile)
    }

    /**
     * Both branches tint with SRC_ATOP, which paints the colour only over the drawable's
     * non-transparent pixels; API 29 and above use the BlendMode form.
     */
    fun setColorFilter(drawable: Drawable, color: Int) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            // Use version with a deprecation warning
            @Suppress("DEPRECATION")
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }


    fun getExceptionName(activity: Activity) {

    }

}
