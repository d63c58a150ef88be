/*
 * Shows one employee's attendance on a month calendar, colouring each day by the status the server
 * returns and marking past days of the shown month that have no record as absent. onCreate binds
 * the views and reads the employee from the intent. getAttendanceInfo then posts a Volley request
 * with this activity as the listener. onSuccess parses the reply into arrayList and rebuilds the
 * calendar through compactCalendarSetup, getDaysBetweenDates and getAbsentDate, in that order, so
 * arrayList and dateArrayList are the state those steps share. The cards open other attendance
 * screens, and onResume refreshes the pending-sync counter from the local database.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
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
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.AttendanceInfoModel
import com.soldetia.mMonit.Model.UserAttendance.UsersInfoModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as the click listener for the cards, month arrows and refresh icon, and as the Volley
 * response listener registered under the "attendanceinfo" key.
 */
class OtherUserAttendanceActivity: BaseActivity(), View.OnClickListener, VolleyResponseListener {

    /**
     * Log tag taken from the class's simple name.
     */
    private val TAG: String = OtherUserAttendanceActivity::class.java.getSimpleName()
    private lateinit var context: Activity
    /**
     * Holds one string per day from getDaysBetweenDates, each in java.util.Date's toString form.
     * getAbsentDate reads it afterwards, so it must be filled first.
     */
    private var dateArrayList: MutableList<String> = ArrayList()

    private lateinit var attendance_iv: ImageView
    private lateinit var planLeave_iv: ImageView

    private lateinit var toolbar: Toolbar
    private lateinit var planLeave_cardView: CardView
    private lateinit var attendance_cardView: CardView

    private lateinit var compactCalendarView: CompactCalendarView

    private lateinit var header_tv: TextView

    private lateinit var preview_iv: ImageView
    private lateinit var next_iv: ImageView
    private lateinit var refresh_iv: ImageView

    private lateinit var local_db: SQLite_DataHelper
    private lateinit var sessionManager: SessionManager
    private lateinit var reason_tv: TextView
    private lateinit var attendanceUpdateLayout: RelativeLayout
    private lateinit var attendanceUpdate_tv: TextView
    private lateinit var colorsLinearLayout: LinearLayout
    private lateinit var colorsLinearLayout1: LinearLayout
    /**
     * Holds the records from the latest successful response. onSuccess clears it before refilling,
     * so a refresh does not duplicate entries; the day-click and absence checks look up dates in
     * it as dd-MM-yyyy strings.
     */
    private val arrayList = ArrayList<AttendanceInfoModel>()
    private lateinit var reasonLayout: RelativeLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var approvedTxtIndicator: TextView
    private lateinit var applyLeaveTxtIndicator: TextView
    /**
     * Holds an empty model until idInit copies the "userData" extra into it; getAttendanceInfo
     * sends its userId.
     */
    private var userDetails = UsersInfoModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_user_attendance)
        // Must run before getAttendanceInfo, because it binds the views and loads userDetails,
        // which the request needs.
        idInit()
        getAttendanceInfo()
        // Runs right after the request is queued; the response arrives later through onSuccess.
        attendanceValidation()
    }

    private fun idInit() {
        // Keeps a reference to this activity, used as the Context for drawables, colours, toasts
        // and intents.
        context = this
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        compactCalendarView = findViewById(R.id.compactCalendar_view)
        planLeave_cardView = findViewById(R.id.planLeave_cardView)
        attendance_cardView = findViewById(R.id.attendance_cardView)
        planLeave_cardView.setOnClickListener(this)
        attendance_cardView.setOnClickListener(this)
        attendance_iv = findViewById(R.id.attendance_iv)
        planLeave_iv = findViewById(R.id.planLeave_iv)
        refresh_iv = findViewById(R.id.refresh_iv)
        // The refresh icon is made visible here; tapping it fetches the attendance again through
        // onClick.
        refresh_iv.setVisibility(View.VISIBLE)
        refresh_iv.setOnClickListener(this)
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar)


        sessionManager = SessionManager(this)
        local_db = SQLite_DataHelper.getInstance(context)

        preview_iv = findViewById(R.id.preview_iv)
        next_iv = findViewById(R.id.next_iv)
        preview_iv.setOnClickListener(this)
        next_iv.setOnClickListener(this)

        header_tv = findViewById(R.id.header_tv)
        reason_tv = findViewById(R.id.reason_tv)
        attendanceUpdate_tv = findViewById(R.id.attendanceUpdate_tv)
        reasonLayout = findViewById(R.id.reasonLayout)
        attendanceUpdateLayout = findViewById(R.id.attendanceUpdateLayout)
        approvedTxtIndicator = findViewById(R.id.approvedTxtIndicator)
        colorsLinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.colorsLinearLayout)
        colorsLinearLayout1 = findViewById(com.soldetia.mmonitwarehouse.R.id.colorsLinearLayout1)
        applyLeaveTxtIndicator = findViewById(R.id.applyLeaveTxtIndicator)

        var extras: Bundle? = null
        extras = intent.extras
        // The two extras are exclusive: when "attendance_status" is present, "userData" is not
        // read, and the dialog shows only if the status string is non-empty.
        if (extras != null && intent.hasExtra("attendance_status")) {
            val attendanceStatus = extras.getString("attendance_status")
            if (!attendanceStatus.isNullOrEmpty()) {
                notificationDialog()
            }
        }else if (intent.hasExtra("userData")) {
            // The cast throws if the extra is not a UsersInfoModel; after it, the header shows the
            // employee's id, name and picture.
            userDetails = intent.getSerializableExtra("userData") as UsersInfoModel
            val empId_tv = findViewById<TextView>(R.id.empId_tv)
            empId_tv.text = userDetails.empId
            val empName_tv = findViewById<TextView>(R.id.empName_tv)
            empName_tv.text = userDetails.empName
            val iv_profile_pic = findViewById<CircleImageView>(R.id.empImg)
            KotlinUtilities.displayImage(this, iv_profile_pic, userDetails.empImg)
        }

        reason_tv.setMovementMethod(ScrollingMovementMethod())
        // Stops the parent from intercepting touches while the reason text is pressed, so the text
        // can scroll inside a scrolling container, and hands control back on ACTION_UP. Returning
        // false lets the ScrollingMovementMethod still handle the event.
        reason_tv.setOnTouchListener(View.OnTouchListener { v, event ->
            v.getParent().requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false)
            }
            false
        })

        // Sizes the colour legend once the layout has been measured.
        setIndicatorLyt()

    }


    /**
     * The two cards tick their own icon, clear the other, and open a different screen; onResume
     * clears both ticks when the user comes back.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.planLeave_cardView -> {
                attendance_iv.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_blank
                    )
                )
                planLeave_iv.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_fill
                    )
                )
                // Opens AttendanceActivity with "plan_leave" set to true.
                startActivity(
                    Intent(context, AttendanceActivity::class.java).putExtra(
                        "plan_leave",
                        true
                    )
                )
            }
            R.id.attendance_cardView -> {
                attendance_iv.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_fill
                    )
                )
                planLeave_iv.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_blank
                    )
                )
                startActivity(Intent(context, NewAttendanceSiteListActivity::class.java))
            }
            // The arrows move the calendar by one month, and onMonthScroll then updates the header
            // text.
            R.id.preview_iv -> compactCalendarView.scrollLeft()
            R.id.next_iv -> compactCalendarView.scrollRight()
            // Refresh fetches again only when a network is available; otherwise it shows the same
            // toast that getAttendanceInfo shows.
            R.id.refresh_iv -> when {
                Utils.isNetworkAvailable(context) -> {
                    getAttendanceInfo()
                }
                else -> {
                    Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets both card ticks so neither card looks selected after returning from the screen it
        // opened.
        attendance_iv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_check_blank
            )
        )
        planLeave_iv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_check_blank
            )
        )
        // Reads the local count on every resume, so rows added while another screen was open show
        // up here.
        updateAttendanceCounter()
    }

    /**
     * Adds one coloured event per record in arrayList, then sets the month header and the
     * day-click listener. It relies on onSuccess having cleared the old events, or days would get
     * duplicate markers.
     */
    private fun compactCalendarSetup() {
        for (i in arrayList.indices) {
            val attendanceDate = arrayList[i].attendance_date
            // Record dates are stored as dd-MM-yyyy by onSuccess, so they are parsed with the same
            // pattern.
            val f = SimpleDateFormat("dd-MM-yyyy")
            var milli = 0L
            try {
                val d = f.parse(attendanceDate)
                milli = d.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val attendanceStatus = arrayList[i].status
            val attendance_leave_status = arrayList[i].leave_status
            val events = getEvents(milli, i, attendanceStatus, attendance_leave_status)

            compactCalendarView.addEvents(events)
        }

        // dateFormatForMonth is a property initialised when the object is built, so it is ready
        // here even though it is declared further down.
        header_tv.setText(dateFormatForMonth.format(compactCalendarView.firstDayOfCurrentMonth))
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true)
        compactCalendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                header_tv.setText(dateFormatForMonth.format(dateClicked))

                try {
                    // Turns the clicked Date into its toString text and then into dd-MM-yyyy, the
                    // format of attendance_date, so it can be matched against arrayList.
                    val date: String = Utils.convertDateFormat(
                        dateClicked.toString(),
                        "EEE MMM dd HH:mm:ss z yyyy",
                        "dd-MM-yyyy"
                    )
                    val arrayListData =
                        arrayList.filter { it.attendance_date.equals(date) } as ArrayList<AttendanceInfoModel>

                    // Only the first matching record is used. Status "3" shows the leave reason,
                    // "2" an absent message, "1" a present message, and any other status or no
                    // match hides the reason area.
                    if (arrayListData.size > 0) {
                        if (arrayListData[0].status.equals("3")) {
                            reasonLayout.setVisibility(View.VISIBLE)
                            reason_tv.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_text_green
                                )
                            )
                            val content1 = SpannableString("Leave Reason:- ${arrayListData[0].reason}")
                            // Colours the label plus two characters: "Leave Reason" has 12
                            // characters, so the span covers 0 to 14, which is "Leave Reason:-".
                            val firstWordLength = "Leave Reason".length + 2
                            content1.setSpan(ForegroundColorSpan(Color.BLUE), 0, firstWordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (arrayListData[0].leave_status != null) {
                                val empLeaveStatus: String = arrayListData[0].leave_status
                                // A second line is added only when leave_status equals the
                                // rejected-status string and a reject reason is present.
                                if (empLeaveStatus.isNotEmpty() && arrayListData[0].leave_status.equals(getString(R.string.leave_rej_status))) {
                                    val rejectReason =
                                        arrayListData[0].reject_reason
                                    if (!rejectReason.isNullOrEmpty()) {
                                        val content2 = SpannableString("Rejected Reason:- ${rejectReason}")
                                        // "Rejected Reason" has 15 characters, so the grey span
                                        // covers 0 to 17, which is "Rejected Reason:-".
                                        val secondWordLength = "Rejected Reason".length + 2
                                        content2.setSpan(
                                            ForegroundColorSpan(Color.DKGRAY),
                                            0,
                                            secondWordLength,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        reason_tv.text = TextUtils.concat(content1, "\n", content2)
                                        // Returning here keeps the two-line text; otherwise the
                                        // next assignment would replace it with only the leave
                                        // reason.
                                        return
                                    }
                                }
                            }
                            reason_tv.text = content1
                        } else if (arrayListData[0].status.equals("2")) {
                            reasonLayout.setVisibility(View.VISIBLE)
                            reason_tv.setText(
                                "You marked as Absent for " + arrayListData[0].attendance_date
                            )
                            reason_tv.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_text_red
                                )
                            )
                        } else if (arrayListData[0].status.equals("1")) {
                            reasonLayout.setVisibility(View.VISIBLE)
                            reason_tv.setText(
                                "You marked as Present for " + arrayListData[0].attendance_date
                            )
                            reason_tv.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_text_green
                                )
                            )
                        } else {
                            reasonLayout.setVisibility(View.GONE)
                        }
                    }else {
                        reasonLayout.setVisibility(View.GONE)
                    }
                } catch (e: java.lang.Exception) {
                    // Any failure during conversion or lookup hides the reason area rather than
                    // leaving text from an earlier day.
                    reasonLayout.setVisibility(View.GONE)
                    e.printStackTrace()
                }
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                // Only the header changes on a month scroll; the events are not rebuilt for the
                // new month.
                header_tv.setText(dateFormatForMonth.format(firstDayOfNewMonth))

            }
        })
    }

    /**
     * ********* call compactCalendarView , set the month name *********************
     */
    private val dateFormatForMonth = SimpleDateFormat("MMM - yyyy", Locale.getDefault())

    /**
     * ********* return the dates between start & end date *********************
     */
    private fun getDaysBetweenDates(startdate: Date, enddate: Date): List<Date>? {
        // Resets the shared list so that dateArrayList only reflects this call's range.
        dateArrayList = ArrayList()
        val dates: MutableList<Date> = ArrayList()
        val calendar = GregorianCalendar()
        calendar.time = startdate

        // Steps one day at a time from startdate, adding each day while it is not later than
        // enddate; a start at the first day and an end two days later in the day gives three
        // entries.
        while (calendar.time.time <= enddate.time) {
            dates.add(calendar.time)
            calendar.add(Calendar.DATE, 1)
            // The list's toString joins the Dates with ", " inside brackets. Stripping the
            // brackets and splitting on commas yields one Date.toString string per day, since that
            // format contains no commas.
            val dateString: String = dates.toString().replace("[", "").replace("]", "")
            if (dateString.isNotEmpty()) {
                val splitArray =
                    dateString.split("\\s*,\\s*".toRegex()).dropLastWhile { it.isEmpty() }
                // Rebuilt on every pass, so after the loop it holds every day in the range.
                dateArrayList = Arrays.asList(*splitArray.toTypedArray())
            }
        }
        return dates
    }

    private fun setIndicatorLyt() {
        // Waits for the first layout pass, because the line count of the legend text is only known
        // after measuring.
        colorsLinearLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes the listener on the first callback so the legend is adjusted only
                    // once; the removal method used depends on the API level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        colorsLinearLayout.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this)
                    } else {
                        colorsLinearLayout.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this)
                    }
                    // If the leave legend text wraps onto more than one line, three labels in the
                    // first row are hidden and the second legend row is shown; otherwise the
                    // second row stays hidden.
                    if (applyLeaveTxtIndicator.getLineCount() > 1) {
                        colorsLinearLayout.setWeightSum(3f)
                        applyLeaveTxtIndicator.setVisibility(View.GONE)
                        approvedTxtIndicator.setVisibility(View.GONE)
                        val rejTxtIndicator: TextView =
                            findViewById(R.id.rejTxtIndicator)
                        rejTxtIndicator.setVisibility(View.GONE)
                        colorsLinearLayout1.setVisibility(View.VISIBLE)
                    } else {
                        colorsLinearLayout1.setVisibility(View.GONE)
                    }
                }
            })
    }

    /**
     * Marks each day from dateArrayList that has no record in arrayList with a red absent event.
     * It must run after getDaysBetweenDates and after arrayList is filled.
     */
    private fun getAbsentDate() {
        // Declared outside the loop, so a day whose date fails to parse reuses the previous day's
        // time, or 0 before any success.
        var milli1 = 0L
        for (d in dateArrayList) {
            // Converts the Date.toString text to dd-MM-yyyy so it can be compared with
            // attendance_date.
            val date = Utils.convertDateFormat(d, "EEE MMM dd HH:mm:ss z yyyy", "dd-MM-yyyy")
            val result = arrayList.filter { it.attendance_date.equals(date) }
            if (result.isEmpty()) {
                val f1 = SimpleDateFormat("dd-MM-yyyy")
                try {
                    val d2 = f1.parse(date)
                    milli1 = d2.time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Passes status "2", which getEvents maps to a red "Absent" event.
                val events = getEvents(milli1, 0, "2", "0")
                compactCalendarView.addEvents(events)
            }
        }
    }

    /**
     * ************** Event(color, timeInMillis, data) ********************
     * Color : colour of the attendance status,
     * timeInMillis : day of the event,
     * data: status label followed by the date
     */
    private fun getEvents(
        timeInMillis: Long,
        day: Int,
        attendanceStatus: String,
        attendance_leave_status: String
    ): List<Event>? {
        // Status "1" is green Present, "2" red Absent, "4" Late colour and "5" orange Approved.
        // For "3" the leave status picks orange Approved (accept string or "5"), the rejected
        // colour (reject string or "6"), or blue planned leave.
        when (attendanceStatus) {
            "1" -> return Arrays.asList(
                Event(
                    ContextCompat.getColor(this, R.color.color_text_green),
                    timeInMillis,
                    "Present " + Date(timeInMillis)
                )   // for marking present on that date
            )
            "2" ->
                //*********** absent
                return Arrays.asList(
                    Event(
                        ContextCompat.getColor(
                            this,
                            R.color.color_text_red
                        ), timeInMillis, "Absent " + Date(timeInMillis)
                    )  // for marking absent on that date
                )
            // verify leave status
            "3" -> when (attendance_leave_status) {
                // Branch conditions are checked top to bottom, so a leave status matching the
                // accept string is never tested against the reject branch.
                getString(R.string.leave_accept_status), "5" -> return Arrays.asList(
                    Event(
                        ContextCompat.getColor(this, R.color.color_text_orange),
                        timeInMillis,
                        "Approved " + Date(timeInMillis)
                    )   // for marking approved leave on that date
                )
                getString(R.string.leave_rej_status), "6" -> return Arrays.asList(
                    Event(
                        ContextCompat.getColor(this, R.color.color_text_rej),
                        timeInMillis,
                        "Rejected " + Date(timeInMillis)
                    )  // for marking rejected leave on that date
                )
                else ->  //*********  Leave
                    return Arrays.asList(
                        Event(
                            ContextCompat.getColor(
                                this,
                                R.color.color_text_blue
                            ), timeInMillis, "Planed Leave " + Date(timeInMillis)
                        )  // for marking Leave on that date
                    )
            }
            //*************** Late
            "4" -> return Arrays.asList(
                Event(
                    ContextCompat.getColor(this, R.color.color_text_late),
                    timeInMillis,
                    "Late " + Date(timeInMillis)
                )  // for marking late on that date
            )

            "5" -> return Arrays.asList(
                Event(
                    ContextCompat.getColor(this, R.color.color_text_orange),
                    timeInMillis,
                    "Approved " + Date(timeInMillis)
                )   // for marking approved on that date
            )

        }
        // Any status not listed above, including an empty one, falls through to a red "Default
        // Absent" event.
        return Arrays.asList(
            Event(
                ContextCompat.getColor(this, R.color.color_text_red),
                timeInMillis,
                "Default Absent " + Date(timeInMillis)
            )  // for marking absent on that date
        )
    }

    /**
     * Blocks all touches on the window while a request runs; hideProgressBar must clear the flag,
     * or the screen stays unresponsive.
     */
    fun showProgressBar() {
        try {
            progressBar.setVisibility(View.VISIBLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from both onSuccess and onFailure, so touches come back whether the request succeeds
     * or fails.
     */
    fun hideProgressBar() {
        try {
            progressBar.setVisibility(View.GONE)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /** ********************** Get Attendance Info ************************ */
    private fun getAttendanceInfo() {
        // Without a network it only shows a toast and leaves the current events unchanged.
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar()
            // The listener key and the request id 26 must match what onSuccess checks, or the
            // response is ignored.
            VolleySingleton.getInstance(context).addResponseListener(
                "attendanceinfo",
                this
            )
            val params = HashMap<String, String>()
            // The !! throws if userDetails has no userId, for example when no "userData" extra was
            // read.
            params["user_id"] = userDetails.userId!!
            VolleySingleton.getInstance(context).postMethod(
                "attendanceinfo", 26,
                NetworkConstants.getConstants("attendanceinfo"), params
            )
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onSuccess(type: String, response: String, url_id: Int) {
        when {
            "attendanceinfo" == type && url_id == 26 -> {
                try {
                    arrayList.clear()
                    // Hides the progress bar before parsing, so touch is restored even if parsing
                    // throws.
                    hideProgressBar()
                    Log.e(TAG, "GET_ATTENDANCE_INFO Response==> $response")
                    val jsonObj = JSONObject(response)
                    val status = jsonObj.optString("status")
                    // "data" is read as text and then parsed as an array, so the server's array
                    // arrives through its JSON string form.
                    val data = jsonObj.optString("data")
                    // Any status other than "success" leaves arrayList empty and the old calendar
                    // events in place.
                    if (status == "success"  ) {
                        val jsonArray = JSONArray(data)
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val attendanceInfoModel = AttendanceInfoModel()

                            attendanceInfoModel.id = jsonObject.optString("id")
                            attendanceInfoModel.status = jsonObject.optString("status")
                            attendanceInfoModel.leave_status = jsonObject.optString("leave_status")
                            attendanceInfoModel.reject_reason = jsonObject.optString("reject_reason")
                            attendanceInfoModel.attendance_date =
                                Utils.convertDateFormat(
                                    jsonObject.optString("attendance_date"),
                                    "yyyy-MM-dd",
                                    "dd-MM-yyyy"
                                )
                            // optString yields the text "null" for a JSON null, so both "null" and
                            // an empty value are stored as "".
                            if (jsonObject.optString("from_date") != "null" && jsonObject.optString(
                                    "from_date"
                                ).isNotEmpty()
                            ) {
                                // Date-time values "yyyy-MM-dd HH:mm:ss" are reduced to the
                                // dd-MM-yyyy day.
                                attendanceInfoModel.from_date =
                                    Utils.convertDateFormat(
                                        jsonObject.optString("from_date"),
                                        "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"
                                    )
                            } else {
                                attendanceInfoModel.from_date = ""
                            }
                            if (jsonObject.optString("to_date") != "null" && jsonObject.optString(
                                    "to_date"
                                ).isNotEmpty()
                            ) {
                                attendanceInfoModel.to_date = Utils.convertDateFormat(
                                    jsonObject.optString("to_date"),
                                    "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"
                                )
                            } else {
                                attendanceInfoModel.to_date = ""
                            }
                            attendanceInfoModel.reason = jsonObject.optString("reason")
                            arrayList.add(attendanceInfoModel)
                        }
                        // The order is required: clear old events, add record events, build the
                        // day list from the shown month's first day up to now, then fill the
                        // missing days as absent.
                        compactCalendarView.removeAllEvents()
                        compactCalendarSetup()
                        val startDate =
                            compactCalendarView.firstDayOfCurrentMonth
                        getDaysBetweenDates(startDate, Date())
                        getAbsentDate()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only the progress bar is reset on failure; arrayList and the events keep their previous
     * state.
     */
    override fun onFailure(type: String, error: VolleyError, url_id: Int) {
        hideProgressBar()
        Log.e(TAG, "Volley Error==> $error")
    }

    private fun attendanceValidation() {
        // Today's dd-MM-yyyy string is converted to yyyy-MM-dd to compare it with the value stored
        // in the session.
        val currentDate = Utils.convertDateFormat(
            Utils.compareCurrentDate(),
            "dd-MM-yyyy",
            "yyyy-MM-dd"
        )
        val result = arrayList.filter { it.attendance_date.equals(currentDate) }
        // The layout is hidden unconditionally; the branches below only prepare its text and
        // colour.
        attendanceUpdateLayout.setVisibility(View.GONE)
        // Shows the green "marked" text when the session's stored day equals today and arrayList
        // has no record matching that string; otherwise it shows the red prompt.
        if (sessionManager.sendAttendance == currentDate && result.isEmpty()) {
            attendanceUpdate_tv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_text_green
                )
            )
            attendanceUpdate_tv.text = "You have marked " + Utils.compareCurrentDate() + " Attendance"
        } else {
            attendanceUpdate_tv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_text_red
                )
            )
            attendanceUpdate_tv.text = "Please mark " + Utils.compareCurrentDate() + " Attendance"
        }

    }

    private fun notificationDialog() {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // Reuses the popup layout: the update button is hidden and the cancel button becomes an
        // "OK" that only dismisses the dialog.
        val dialogView: View = inflater.inflate(R.layout.app_update_popup_layout, null)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        val window = alertDialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // Clears FLAG_DIM_BEHIND with a bitwise and of its inverse, so the screen behind the
        // dialog is not darkened.
        layoutParams.flags =
            layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = layoutParams
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation_2
        val textView = dialogView.findViewById<TextView>(R.id.message_tv)
        textView.text = "Please submit Today attendance"
        val updateBtn = dialogView.findViewById<Button>(R.id.update_btn)
        updateBtn.visibility = View.GONE
        val cancelBtn = dialogView.findViewById<Button>(R.id.cancel_btn)
        cancelBtn.text = "OK"
        cancelBtn.setOnClickListener { alertDialog.dismiss() }
        // Touching outside does not dismiss the dialog; the OK button does.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    fun AttendanceOptionFinish() {
        // context is this activity, so this finishes the current screen.
        context.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up arrow, acts as back.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun updateAttendanceCounter() {
        val databaseHelper: SQLite_DataHelper =
            SQLite_DataHelper.getInstance(context)
        // Shows the counter badge with the local table's row count when it is non-zero, and hides
        // the badge when the count is 0.
        if (databaseHelper.questionSyncDataTableCount != 0) {
            val counterLayout: RelativeLayout = findViewById(R.id.counterLayout)
            counterLayout.setVisibility(View.VISIBLE)
            val counter_tv: TextView = findViewById(R.id.counter_tv)
            counter_tv.setText("" + databaseHelper.questionSyncDataTableCount)
        } else {
            val counterLayout: RelativeLayout = findViewById(R.id.counterLayout)
            counterLayout.setVisibility(View.GONE)
        }

    }


}
