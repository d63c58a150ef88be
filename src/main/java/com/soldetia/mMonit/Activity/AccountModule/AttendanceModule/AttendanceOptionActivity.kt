/*
 * Shows the session user's attendance history on a month calendar and opens either leave planning
 * or on-site attendance marking. On creation it binds the views, then fetches attendance records
 * through VolleySingleton, or reads the SQLite cache when offline. It then rebuilds the calendar
 * with one colored event per stored record, plus an absent event for each day of the current month
 * up to now that has no record. onSuccess replaces the cached table before that rebuild, so
 * calendar events, day-click details and the dates disabled for leave planning all come from the
 * same stored rows. A companion-held Activity reference lets updateAttendanceCounter refresh the
 * pending-sync badge while an instance is alive.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.AttendanceInfoModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Message
import com.soldetia.mMonit.Utility.Utils
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as click listener for the two option cards, the month arrows and the refresh icon, and as
 * the Volley listener for the "attendanceinfo" request, which is tagged with request id 26.
 */
class AttendanceOptionActivity : BaseActivity(), View.OnClickListener, VolleyResponseListener {

    private var toolbar: Toolbar? = null
    private var planLeave_cardView: CardView? = null
    private var attendance_cardView: CardView? = null
    private var preview_iv: ImageView? = null
    private var next_iv: ImageView? = null
    private var header_tv: TextView? = null
    private var reason_tv: TextView? = null
    private var attendanceUpdate_tv: TextView? = null
    private var refresh_iv: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var sessionManager: SessionManager? = null
    private var local_db: SQLite_DataHelper? = null
    private var compactCalendarView: CompactCalendarView? = null
    private var reasonLayout: RelativeLayout? = null
    private var attendanceUpdateLayout: RelativeLayout? = null
    private var approvedTxtIndicator: TextView? = null
    private var rejTxtIndicator: TextView? = null
    private var colorsLinearLayout: LinearLayout? = null
    private var colorsLinearLayout1: LinearLayout? = null
    private var applyLeaveTxtIndicator: TextView? = null
    private var planLeave_iv: ImageView? = null
    private var attendance_iv: ImageView? = null
    /**
     * idInit must run first because it assigns the shared context and every view the later calls
     * dereference. attendanceValidation runs here on whatever rows are already cached, and runs
     * again once a successful reply has been stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_option)
        idInit()
        getAttendanceInfo()
        attendanceValidation()
    }

    private fun idInit() {
        // Assigned before SQLite_DataHelper.getInstance(context) and before any request reads it.
        // It overwrites the reference held by any earlier instance, which is what onDestroy checks
        // against.
        context = this@AttendanceOptionActivity
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        compactCalendarView = findViewById(R.id.compactCalendar_view)
        planLeave_cardView = findViewById(R.id.planLeave_cardView)
        attendance_cardView = findViewById(R.id.attendance_cardView)
        planLeave_cardView!!.setOnClickListener(this)
        attendance_cardView!!.setOnClickListener(this)
        attendance_iv = findViewById(R.id.attendance_iv)
        planLeave_iv = findViewById(R.id.planLeave_iv)
        refresh_iv = findViewById(R.id.refresh_iv)
        refresh_iv!!.setVisibility(View.VISIBLE)
        refresh_iv!!.setOnClickListener(this)
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar)
        sessionManager = SessionManager(this)
        local_db = SQLite_DataHelper.getInstance(context)
        preview_iv = findViewById(R.id.preview_iv)
        next_iv = findViewById(R.id.next_iv)
        preview_iv!!.setOnClickListener(this)
        next_iv!!.setOnClickListener(this)
        header_tv = findViewById(R.id.header_tv)
        reason_tv = findViewById(R.id.reason_tv)
        attendanceUpdate_tv = findViewById(R.id.attendanceUpdate_tv)
        counter_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.counter_tv)
        reasonLayout = findViewById(R.id.reasonLayout)
        attendanceUpdateLayout = findViewById(R.id.attendanceUpdateLayout)
        approvedTxtIndicator = findViewById(R.id.approvedTxtIndicator)
        rejTxtIndicator = findViewById(com.soldetia.mmonitwarehouse.R.id.rejTxtIndicator)
        colorsLinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.colorsLinearLayout)
        colorsLinearLayout1 = findViewById(com.soldetia.mmonitwarehouse.R.id.colorsLinearLayout1)
        applyLeaveTxtIndicator = findViewById(R.id.applyLeaveTxtIndicator)
        counterLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.counterLayout)

        // show the attendance reminder dialog when an attendance status is passed in
        val bundle = intent.extras
        // The reminder dialog opens only when the launching intent carries a non-null, non-empty
        // "attendance_status" extra; any other value of that extra is not examined.
        if (bundle != null) {
            val notiData = bundle.getString("attendance_status")
            if (notiData != null) {
                if (!notiData.isEmpty()) {
                    notificationDialog()
                }
            }
        }

        // let the reason text scroll inside its parent
        reason_tv!!.movementMethod = ScrollingMovementMethod()
        // Claims the touch stream from the parent while a finger is on the text so the parent does
        // not take over the drag, and releases it on ACTION_UP. ACTION_MASK strips the
        // pointer-index bits before the comparison. Returning false lets the TextView still handle
        // the event, which is what drives its scrolling.
        reason_tv!!.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) v.parent.requestDisallowInterceptTouchEvent(
                false
            )
            false
        }
        // Deferred until the first layout pass, because line counts are only known after
        // measurement.
        setIndicatorLyt()
    }

    /**
     * Each card click first ticks its own check icon and clears the other before leaving the
     * screen; onResume clears both again when the user returns.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.next_iv -> compactCalendarView!!.scrollRight()
            R.id.preview_iv -> compactCalendarView!!.scrollLeft()
            R.id.planLeave_cardView -> {
                attendance_iv!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_blank))
                planLeave_iv!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_fill))

                // The disabled dates are computed from arrayList at click time, so they reflect
                // the most recent calendar rebuild, or an empty list if no rebuild has happened
                // yet.
                val intent = Intent(context, AttendanceActivity::class.java)
                intent.putExtra("plan_leave", true)
                    .putExtra("disable_dates", getApprovedAndPendingDates() as Serializable)
                startActivity(intent)
            }
            // Attendance marking is allowed only when the device time zone is set to automatic;
            // otherwise a dialog asks the user to change it and nothing is started.
            R.id.attendance_cardView -> if (KotlinUtilities.isTimeZoneAutomatic(this)) {
                attendance_iv!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_fill))
                planLeave_iv!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_blank))

                // for attendance on mobile
                startActivity(Intent(context, NewAttendanceSiteListActivity::class.java))
            } else {
                Message.AppDialog(this@AttendanceOptionActivity,
                    "mMonit",
                    "Please set timezone to automatic in settings before proceeding..")
            }

            R.id.refresh_iv -> {
                val online = Utils.isNetworkAvailable(context!!)
                if (online) {
                    // The cached table is wiped only when online. The restarted instance then
                    // refetches in onCreate and does not fall back to the now-empty cache.
                    local_db!!.deleteAttendanceInfoTableData()
                    // Starting the new instance before finish() means its idInit has already
                    // replaced the shared context when this instance reaches onDestroy.
                    // overridePendingTransition(0, 0) makes the swap appear instant.
                    startActivity(Intent(context, AttendanceOptionActivity::class.java))
                    overridePendingTransition(0, 0)
                    finish()
                } else {
                    Toast.makeText(context,
                        R.string.network_check_msg,
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets both option ticks so neither card looks selected after returning from the screen
        // it opened.
        attendance_iv!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_blank))
        planLeave_iv!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_blank))
        updateAttendanceCounter()
    }

    override fun onDestroy() {
        // Clears the static references only if they still belong to this instance. After a refresh
        // the new instance has already stored itself, and nulling the fields here would break its
        // counter badge.
        if (context === this) {
            context = null
            counterLayout = null
            counter_tv = null
        }
        super.onDestroy()
    }

    /**
     * Reloads arrayList from the local table, then adds one event per row, so the rows must
     * already be stored, whether from a fresh reply or the offline cache. It also installs the
     * listener that shows per-day details and keeps the month header in sync.
     */
    private fun compactCalendarSetup() {
        arrayList!!.clear()
        arrayList = local_db!!.attendanceInfoList
        for (i in arrayList!!.indices) {
            val dateInString = arrayList!![i].attendance_date
            // Stored dates use this day-month-year pattern, because onSuccess converts the
            // server's year-month-day values before saving them.
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            var milliseconds: Long = 0
            try {
                val mDate = sdf.parse(dateInString)
                milliseconds = mDate.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val events = getEvents(milliseconds, i, arrayList!![i].status, arrayList!![i].leave_status)
            compactCalendarView!!.addEvents(events)
        }
        // Sets the header from the first day of the month currently displayed, formatted with the
        // "MMM - yyyy" pattern.
        header_tv!!.text = dateFormatForMonth.format(compactCalendarView!!.firstDayOfCurrentMonth)
        compactCalendarView!!.shouldDrawIndicatorsBelowSelectedDays(true)
        compactCalendarView!!.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                //set month name on selecting the date
                header_tv!!.text = dateFormatForMonth.format(dateClicked)

                try {
                    // Date.toString() produces the "EEE MMM dd HH:mm:ss z yyyy" form, which is
                    // converted here into the stored day-month-year key before the lookup.
                    val date_format = Utils.convertDateFormat(dateClicked.toString(),
                        "EEE MMM dd HH:mm:ss z yyyy",
                        "dd-MM-yyyy")
                    // Only the first returned row decides what is shown; an empty result hides the
                    // panel.
                    val dataResponse = local_db!!.getAttendanceReason(date_format, "3")
                    if (dataResponse.size > 0) {
                        if (dataResponse[0].status == "3") {
                            reasonLayout!!.visibility = View.VISIBLE
                            reason_tv!!.setTextColor(ContextCompat.getColor(context!!,
                                R.color.color_text_green))
                            val reasonFinalText: Spannable =
                                SpannableString("Leave Reason:- " + dataResponse[0].reason)
                            // Indices 0 to 14 cover "Leave Reason:-" (14 characters), so only the
                            // label is blue and the trailing space and reason keep the green text
                            // color.
                            reasonFinalText.setSpan(ForegroundColorSpan(Color.BLUE),
                                0,
                                14,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (dataResponse[0].leave_status != null) {
                                if (dataResponse[0].leave_status.isNotEmpty()) {
                                    // The rejection line is added only when leave_status equals
                                    // the leave_rej_status string and reject_reason is non-null
                                    // and non-empty; in every other case the leave reason alone is
                                    // shown.
                                    if (dataResponse[0].leave_status == getString(R.string.leave_rej_status)) {
                                        if (dataResponse[0].reject_reason != null) {
                                            if (dataResponse[0].reject_reason.isNotEmpty()) {
                                                val rejreasonFinalText: Spannable =
                                                    SpannableString("Rejected Reason:- " + dataResponse[0].reject_reason)
                                                // Indices 0 to 17 cover the 17 characters of
                                                // "Rejected Reason:-", colouring that label dark
                                                // gray.
                                                rejreasonFinalText.setSpan(ForegroundColorSpan(
                                                    Color.DKGRAY),
                                                    0,
                                                    17,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                reason_tv!!.text = TextUtils.concat(reasonFinalText,
                                                    "\n",
                                                    rejreasonFinalText)
                                                // Returning here skips the assignment below, which
                                                // would otherwise replace the combined two-line text
                                                // with the leave reason alone.
                                                return
                                            }
                                        }
                                    }
                                }
                            }

                            reason_tv!!.text = reasonFinalText
                        } else if (dataResponse[0].status == "2") {
                            reasonLayout!!.visibility = View.VISIBLE
                            reason_tv!!.text =
                                "You marked as Absent for " + dataResponse[0].attendance_date
                            reason_tv!!.setTextColor(ContextCompat.getColor(context!!,
                                R.color.color_text_red))
                        } else if (dataResponse[0].status == "1") {
                            reasonLayout!!.visibility = View.VISIBLE
                            reason_tv!!.text =
                                "You marked as Present for " + dataResponse[0].attendance_date
                            reason_tv!!.setTextColor(ContextCompat.getColor(context!!,
                                R.color.color_text_green))
                        }
                    } else {
                        reasonLayout!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // A failed date conversion or lookup hides the panel rather than leaving stale
                    // text for the new day.
                    reasonLayout!!.visibility = View.GONE
                    e.printStackTrace()
                }
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                header_tv!!.text = dateFormatForMonth.format(firstDayOfNewMonth)
            }
        })
    }

    /**
     * Formats the month header, for example "MMM - yyyy" produces a three-letter month, a dash and
     * a four-digit year in the default locale.
     */
    private val dateFormatForMonth = SimpleDateFormat("MMM - yyyy", Locale.getDefault())
    /**
     * Shared row list: filled by onSuccess, reloaded from the database by compactCalendarSetup,
     * and filtered by getApprovedAndPendingDates.
     */
    private var arrayList = ArrayList<AttendanceInfoModel>()
    /**
     * Holds one Date.toString() string per day in the range built by getDaysBetweenDates;
     * getAbsentDate reads it.
     */
    private var dateArrayList: MutableList<String>? = ArrayList()

    /*Find all dates between two dates*/
    private fun getDaysBetweenDates(startdate: Date, enddate: Date): List<Date> {
        // Besides returning the dates, this rebuilds dateArrayList, which is what getAbsentDate
        // consumes.
        dateArrayList?.clear()
        val dates: MutableList<Date> = ArrayList()
        val calendar = GregorianCalendar()
        calendar.time = startdate
        // Compares epoch milliseconds, so the end date is included when it is later in the day
        // than the step time. For example, with a start at midnight on day 1 and the end at 10:00
        // on day 3, days 1, 2 and 3 are added, and the loop stops once day 4 exceeds the end.
        while (calendar.time.time <= enddate.time) {
            dates.add(calendar.time)
            calendar.add(Calendar.DATE, 1)

            // to convert array to string with remove [] and , (comma with whitespaces)
            val text = dates.toString()
                .replace("[", "")
                .replace("]", "")
            if (text.isNotEmpty()) {
                // The list's string form is split on commas with any surrounding whitespace.
                // Date.toString() contains no commas, so each element is one day's full text, and
                // dropLastWhile removes trailing empty pieces. Because it is rebuilt on every
                // pass, after the loop it holds all days.
                dateArrayList = Arrays.asList(*text.split("\\s*,\\s*".toRegex())
                    .dropLastWhile { s -> s.isEmpty() }
                    .toTypedArray())
            }
        }
        return dates
    }

    private fun setIndicatorLyt() {
        val observer = colorsLinearLayout!!.viewTreeObserver
        // A one-shot layout listener: it unregisters itself first so the check runs once, after
        // the indicator text has been measured.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 onward; older releases only have
                // the removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    colorsLinearLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    colorsLinearLayout!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }

                // When the leave indicator label wraps onto more than one line, the first row's
                // three text labels are hidden and the second row is shown. With one line the
                // second row stays hidden.
                if (applyLeaveTxtIndicator!!.lineCount > 1) {
                    colorsLinearLayout!!.weightSum = 3f
                    applyLeaveTxtIndicator!!.visibility = View.GONE
                    approvedTxtIndicator!!.visibility = View.GONE
                    rejTxtIndicator!!.visibility = View.GONE
                    colorsLinearLayout1!!.visibility = View.VISIBLE
                } else {
                    colorsLinearLayout1!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Marks as absent each day in dateArrayList that has no stored row, so only days inside the
     * month-start-to-now range get default absences.
     */
    private fun getAbsentDate() {
        var milliseconds: Long = 0
        for (i in dateArrayList!!.indices) {
            val date_format =
                Utils.convertDateFormat(dateArrayList!![i], "EEE MMM dd HH:mm:ss z yyyy", "dd-MM-yyyy")
            val listData = local_db!!.getAttendanceInfoListWithDate(date_format)
            // A day with any stored row, whatever its status, is left to the event already added
            // by compactCalendarSetup.
            if (listData.size == 0) {
                val sdf = SimpleDateFormat("dd-MM-yyyy")
                try {
                    val mDate = sdf.parse(date_format)
                    milliseconds = mDate.time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Uses status "2" with leave status "0", which getEvents maps to the red "Absent"
                // event.
                val events = getEvents(milliseconds, 0, "2", "0")
                compactCalendarView!!.addEvents(events)
            }
        }
    }

    /**
     * Maps an attendance status, and for status "3" also a leave status, to a single colored
     * calendar event. Statuses "1", "2", "4" and "5" map directly to a color. Any status outside
     * "1" to "5" falls through to the red "Default Absent" event at the end.
     */
    private fun getEvents(timeInMillis: Long, day: Int, attendance_status: String, leave_status: String): List<Event> {
        when (attendance_status) {
            "1" -> return listOf(Event(ContextCompat.getColor(this, R.color.color_text_green),
                timeInMillis,
                "Present " + Date(timeInMillis)))
            "2" -> return listOf(Event(ContextCompat.getColor(this, R.color.color_text_red),
                timeInMillis,
                "Absent " + Date(timeInMillis)))
            "3" -> {
                // A leave counts as approved when leave_status equals the leave_accept_status
                // string or is "5", and as rejected when it equals leave_rej_status or is "6".
                if (leave_status == getString(R.string.leave_accept_status) || leave_status == "5") {
                    return listOf(Event(ContextCompat.getColor(this, R.color.color_text_orange),
                        timeInMillis,
                        "Approved " + Date(timeInMillis)))
                } else if (leave_status == getString(R.string.leave_rej_status) || leave_status == "6") {
                    return listOf(Event(ContextCompat.getColor(this, R.color.color_text_rej),
                        timeInMillis,
                        "Rejected " + Date(timeInMillis)))
                }
                // Status "3" rows that match neither the approved nor the rejected check are drawn
                // blue as planned leave.
                return listOf(Event(ContextCompat.getColor(this, R.color.color_text_blue),
                    timeInMillis,
                    "Planed Leave " + Date(timeInMillis)))
            }
            "4" -> return listOf(Event(ContextCompat.getColor(this, R.color.color_text_late),
                timeInMillis,
                "Late " + Date(timeInMillis)))
            "5" -> return listOf(Event(ContextCompat.getColor(this, R.color.color_text_orange),
                timeInMillis,
                "Approved " + Date(timeInMillis)))
        }
        return listOf(Event(ContextCompat.getColor(this, R.color.color_text_red),
            timeInMillis,
            "Default Absent " + Date(timeInMillis)))
    }

    fun showProgressBar() {
        try {
            progressBar!!.visibility = View.VISIBLE
            // FLAG_NOT_TOUCHABLE stops the window from receiving touches while the request runs.
            // hideProgressBar must be called on both success and failure to clear it, and both
            // callbacks do so.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgressBar() {
        try {
            progressBar!!.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Online, this only sends the request, and the calendar is built later in onSuccess. Offline,
     * it builds the calendar from the cache, or shows the network toast when the table has no
     * rows.
     */
    private fun getAttendanceInfo() {
        if (Utils.isNetworkAvailable(context!!)) {
            // Posting defers showing the bar until after the current message, since this runs from
            // onCreate.
            Handler().post { showProgressBar() }
            // The listener is registered under the same "attendanceinfo" type that onSuccess
            // checks, before the request is sent.
            VolleySingleton.getInstance(context).addResponseListener("attendanceinfo", this)
            val params: MutableMap<String, String> = HashMap()
            params["user_id"] = sessionManager!!.userId
            VolleySingleton.getInstance(context)
                .postMethod("attendanceinfo", 26, NetworkConstants.getConstants("attendanceinfo"), params)
        } else {
            if (local_db!!.getAttendanceDataCount() != 0) {
                compactCalendarSetup()
                val firstDate = compactCalendarView!!.firstDayOfCurrentMonth
                val lastdate = Date()
                getDaysBetweenDates(firstDate, lastdate)
                getAbsentDate()
            } else {
                Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSuccess(type: String, response: String, url_id: Int) {
        // Both the type and the request id 26 must match, so replies for other requests to this
        // listener are ignored.
        if (type == "attendanceinfo" && url_id == 26) {
            try {
                // arrayList is emptied even when the status is not "success". In that case the
                // stored table and the calendar are left untouched.
                arrayList!!.clear()
                hideProgressBar()
                // The stored table is replaced only after a reply whose status is "success" has
                // been parsed.
                Log.e(TAG, "GET_ATTENDANCE_INFO Response==> $response")
                val object1 = JSONObject(response)
                val status = object1.optString("status")
                val api_data = object1.optString("data")
                if (status == "success") {
                    val array = JSONArray(api_data)
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            val jsonObject = array.optJSONObject(i)
                            val model = AttendanceInfoModel()
                            model.id = jsonObject.optString("id")
                            model.status = jsonObject.optString("status")
                            model.leave_status = jsonObject.optString("leave_status")
                            model.reject_reason = jsonObject.optString("reject_reason")
                            model.attendance_date = Utils.convertDateFormat(jsonObject.optString("attendance_date"), "yyyy-MM-dd", "dd-MM-yyyy")

                            // For a JSON null, optString returns the text "null", so both a null
                            // and an empty value become an empty string. Only a real value is
                            // converted from a timestamp to day-month-year; to_date below follows
                            // the same rule.
                            if (jsonObject.optString("from_date") != "null") {
                                if (jsonObject.optString("from_date").isNotEmpty()) {
                                    model.from_date = Utils.convertDateFormat(jsonObject.optString("from_date"), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")
                                } else {
                                    model.from_date = ""
                                }
                            } else {
                                model.from_date = ""
                            }
                            if (jsonObject.optString("to_date") != "null") {
                                if (jsonObject.optString("to_date").isNotEmpty()) {
                                    model.to_date = Utils.convertDateFormat(jsonObject.optString("to_date"), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")
                                } else {
                                    model.to_date = ""
                                }
                            } else {
                                model.to_date = ""
                            }

                            model.reason = jsonObject.optString("reason")
                            arrayList!!.add(model)
                        }
                    }
                    // An empty but successful "data" array still clears the table, so every day
                    // from month start to now is then drawn as absent.
                    local_db!!.deleteAttendanceInfoTableData()
                    local_db!!.setAttendanceData(arrayList)
                    compactCalendarSetup()
                    val firstDate = compactCalendarView!!.firstDayOfCurrentMonth
                    val lastdate = Date()
                    getDaysBetweenDates(firstDate, lastdate)
                    getAbsentDate()
                    // Re-evaluated against the freshly stored rows, since the first call in
                    // onCreate only saw the older cache.
                    attendanceValidation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(type: String, error: VolleyError, url_id: Int) {
        // Only the progress bar is cleared, so the calendar stays without events until a refresh
        // or the next launch.
        hideProgressBar()
        Log.e(TAG, "Volley Error==> $error")
    }

    private fun attendanceValidation() {
        // compareCurrentDate's day-month-year string is used directly as the database key, and
        // converted to year-month-day only for the comparison with the session value.
        val date_format =
            Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd")
        val listData = local_db!!.getAttendanceInfoListWithDate(Utils.compareCurrentDate())
        // "Marked" is shown when the saved sendAttendance value equals today's date in
        // year-month-day form, or a stored row (day-month-year) marks today present or late.
        if (sessionManager!!.sendAttendance == date_format || listData.any { it.status == "1" || it.status == "4" }) {
            attendanceUpdate_tv!!.setTextColor(ContextCompat.getColor(context!!,
                R.color.color_text_green))
            attendanceUpdate_tv!!.text = "You have marked " + Utils.compareCurrentDate() + " Attendance"
        } else {
            attendanceUpdate_tv!!.setTextColor(ContextCompat.getColor(context!!,
                R.color.color_text_red))
            attendanceUpdate_tv!!.text = "Please mark " + Utils.compareCurrentDate() + " Attendance"
        }
    }

    private fun notificationDialog() {
        // Reuses the update popup layout: the update button is hidden and the cancel button
        // becomes "OK", which only dismisses the dialog.
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.app_update_popup_layout, null)
        dialogBuilder.setView(dialogView)
        val popUpDialog = dialogBuilder.create()
        val window = popUpDialog.window
        val wlp = window!!.attributes
        wlp.gravity = Gravity.CENTER
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the centered dialog undimmed.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = wlp
        popUpDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation_2

        //set on dialog
        val message_tv = dialogView.findViewById<TextView>(R.id.message_tv)
        val update_btn = dialogView.findViewById<Button>(R.id.update_btn)
        val btn_cancel = dialogView.findViewById<Button>(R.id.cancel_btn)
        message_tv.text = "Please submit Today attendance"
        update_btn.visibility = View.GONE
        btn_cancel.text = "OK"
        btn_cancel.setOnClickListener { popUpDialog.dismiss() }
        // Touching outside the dialog does not close it, so the OK button is the way to dismiss
        // it.
        popUpDialog.setCanceledOnTouchOutside(false)
        popUpDialog.show()
    }

    /**
     * Finishes the activity held in the shared context, which is the most recently created
     * instance still alive; does nothing when none is.
     */
    fun AttendanceOptionFinish() {
        context?.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar up arrow, is treated as back navigation before
        // the default handling runs.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    //getting approved and pending leave dates to disable on the calendar
    fun getApprovedAndPendingDates(): ArrayList<Calendar> {
        // Each row whose leave_status is "1" or "2" becomes one Calendar built from its
        // day-month-year attendance_date. For example, rows with leave statuses "1", "0" and "2"
        // give two entries; with no matching rows the list is empty.
        val disabledCalendarDays = ArrayList<Calendar>() // list of calendars for use on our calendarview
        val apporvedAndPendingDatesList =
            arrayList!!.filter { it.leave_status.equals("2") || it.leave_status.equals("1") } // for filter out the approved and pending dates
        if (apporvedAndPendingDatesList.isNotEmpty()) {
            for (i in apporvedAndPendingDatesList.indices step 1) {
                disabledCalendarDays.add(KotlinUtilities.convertDateToCalendar(apporvedAndPendingDatesList[i].attendance_date))
            }
        }
        return disabledCalendarDays
    }

    /**
     * Static state shared by every instance. It holds whichever instance ran idInit most recently
     * until that instance is destroyed.
     */
    companion object {
        private val TAG = AttendanceOptionActivity::class.java.simpleName
        /**
         * Read by updateAttendanceCounter and AttendanceOptionFinish, which can be called without
         * an instance reference.
         */
        private var context: Activity? = null
        fun updateAttendanceCounter() {
            // Does nothing when no instance has stored itself, or after the owning instance has
            // cleared the reference in onDestroy.
            val activity = context ?: return
            val local_db = SQLite_DataHelper.getInstance(activity)
            // The badge shows the number of rows in the question sync table and is hidden when
            // that count is zero. The count is read once for the check and again for the text.
            if (local_db.questionSyncDataTableCount != 0) {
                counterLayout!!.visibility = View.VISIBLE
                counter_tv!!.text = "" + local_db.questionSyncDataTableCount
            } else {
                counterLayout!!.visibility = View.GONE
            }
        }

        //counter
        private var counterLayout: RelativeLayout? = null
        /**
         * Both badge views are bound in idInit and cleared together with context in onDestroy.
         */
        private var counter_tv: TextView? = null
    }
}
