/*
 * Drives a menu screen that links to other screens, with a bottom tab bar and a logout
 * confirmation dialog. onCreate must call idInit first, because it finds every view, builds the
 * dialog and creates the session and database helpers. setTextMethod then fills the labels from
 * the session's language list, and userRoleFeature hides rows that the stored role marks "denied".
 * Clicks on every registered view go to one onClick, which starts the matching activity and, for
 * tab targets, also finishes this one. The logout dialog is built once, reused on each logout tap
 * and dismissed in onDestroy, and back must be pressed twice within two seconds to leave.
 */
package com.soldetia.mMonit.Activity.AccountModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.AttendanceOptionActivity
import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.UsersListForAttendance
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SearchSiteStatusActivity
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.DashboardActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.PlannedtodayActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.SiteListTTActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketTabActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.R

import java.util.ArrayList

/**
 * Acts as its own click listener for every menu row and tab, so all navigation is chosen by view
 * id in onClick.
 */
class AccountActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; while it is true,
     * the next back press exits.
     */
    private var doubleBackToExitPressedOnce = false

    private var title_tv: TextView? = null
    private var message_tv: TextView? = null
    private var cancel_btn: Button? = null
    private var yes_btn: Button? = null
    /**
     * The inflated dialog_layout view and the dialog built around it are created once in idInit
     * and reused for every logout prompt; alertDialog is set to null in onDestroy.
     */
    private var dialogView: View? = null
    private var alertDialog: AlertDialog? = null
    private var home_tv: TextView? = null
    private var siteList_tv: TextView? = null
    private var profile_tab_tv: TextView? = null
    private var troubleTicket_tv: TextView? = null
    private var plannedtoday_tv: TextView? = null

    private lateinit var sessionManager: SessionManager
    /**
     * Replaced from the session in userRoleFeature; only its first entry is ever read.
     */
    private var userRoleArrayList = ArrayList<UserRoleModel>()
    //initialize db
    private lateinit var local_db: SQLite_DataHelper
    /**
     * Replaced from the session in setTextMethod and searched there for the entry matching the
     * session's language id.
     */
    private var arrayListLanguage = ArrayList<ListLanguageModel>()

    private lateinit var context: Context

    //Attendance
    private lateinit var users_linerLayout: LinearLayout
    private lateinit var attendance_tv: TextView

    private lateinit var toolbar: Toolbar

    private lateinit var logout_linerLayout: LinearLayout
    private lateinit var profile_linerLayout: LinearLayout
    private lateinit var aboutUS_linerLayout: LinearLayout
    private lateinit var map_linerLayout: LinearLayout
    private lateinit var sync_linerLayout: LinearLayout
    private lateinit var liveSite_linerLayout: LinearLayout
    private lateinit var attendance_linerLayout: LinearLayout
    private lateinit var siteInstl_linerLayout: LinearLayout

    //Sync
    private lateinit var sync_tv: TextView
    /**
     * Holds the session's language id as an int, starting at 0; if parsing fails it keeps its last
     * value, so the comparison in setTextMethod still runs.
     */
    private var check_id: Int = 0
    //Map
    private lateinit var map_tv: TextView
    //AboutUs
    private lateinit var about_us_tv: TextView
    //Logout
    private lateinit var logout_tv: TextView
    private lateinit var profile_tv: TextView
    private lateinit var liveSite_tv: TextView
    private lateinit var siteInst_tv: TextView

    private lateinit var roamingPatrol_tv: TextView
    private lateinit var ndHelper_tv: TextView
    private lateinit var dashboard_LinearLayout: LinearLayout
    private lateinit var siteList_LinearLayout: LinearLayout
    private lateinit var more_LinearLayout: LinearLayout
    private lateinit var trouble_LinearLayout: LinearLayout
    private lateinit var plannedtoday_LinearLayout: LinearLayout
    private lateinit var roamingPatrol_LinearLayout: LinearLayout
    private lateinit var nD_LinearLayout: LinearLayout
    private lateinit var travelExp_linerLayout: LinearLayout
    private lateinit var travel_exp_txt: TextView

    private lateinit var onlineExam_linerLayout: LinearLayout
    private lateinit var onlineExamRslts_linerLayout: LinearLayout
    private lateinit var onlineExm_txt: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        // idInit has to come before setTextMethod and userRoleFeature, since both write to views
        // and dialog widgets that are only assigned here.
        idInit()
        setTextMethod()

        //setUserRoleFeature
        userRoleFeature()
    }

    private fun idInit() {
        context = this
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar)
        // Installs the toolbar as the action bar, so setting title in setTextMethod shows on this
        // toolbar.
        setSupportActionBar(toolbar)

        //db
        local_db = SQLite_DataHelper.getInstance(context)
        sessionManager = SessionManager(context)


        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        // Inflated with a null parent because the AlertDialog hosts the view through setView, not
        // the activity layout.
        dialogView = inflater.inflate(R.layout.dialog_layout, null)

        builder.setView(dialogView)
        alertDialog = builder.create()

        // These widgets are looked up inside dialogView, not the activity layout, because they
        // belong to the dialog's own view tree; setTextMethod and logoutPopup both depend on them
        // being set here.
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

        //Attendance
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

        // Each view registered here reports to onClick, which acts only on the ids it has a case
        // for.
        sync_tv.setOnClickListener(this)
        map_tv.setOnClickListener(this)
        about_us_tv.setOnClickListener(this)
        logout_tv.setOnClickListener(this)
        profile_tv.setOnClickListener(this)
        attendance_tv.setOnClickListener(this)
        liveSite_tv.setOnClickListener(this)
        users_linerLayout.setOnClickListener(this)
        siteInstl_linerLayout.setOnClickListener(this)
        travelExp_linerLayout.setOnClickListener(this)
        onlineExam_linerLayout.setOnClickListener(this)
        onlineExamRslts_linerLayout.setOnClickListener(this)


        home_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.home_tv)
        siteList_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.siteList_tv)
        profile_tab_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.profile_tab_tv)
        troubleTicket_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.troubleTicket_tv)
        plannedtoday_tv = findViewById(R.id.plannedtodayTicket_tv)
        roamingPatrol_tv = findViewById(R.id.roamingPatrol_tv)
        ndHelper_tv = findViewById(R.id.ndHelper_tv)

        // Marks the current tab as active with the active top icon and the app bar colour.
        profile_tab_tv!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_option_active, 0, 0)
        profile_tab_tv!!.setTextColor(resources.getColor(R.color.app_bar_color))
        dashboard_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout)
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout)
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout)
        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout)
        plannedtoday_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout)
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout)
        nD_LinearLayout = findViewById(R.id.nD_LinearLayout)
        dashboard_LinearLayout!!.setOnClickListener(this)
        siteList_LinearLayout!!.setOnClickListener(this)
        more_LinearLayout!!.setOnClickListener(this)
        trouble_LinearLayout!!.setOnClickListener(this)
        roamingPatrol_LinearLayout!!.setOnClickListener(this)
        plannedtoday_LinearLayout!!.setOnClickListener(this)
        nD_LinearLayout!!.setOnClickListener(this)

// Load the animation in bottom navigation
        val pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        pulseAnimation.reset()
        profile_tab_tv!!.clearAnimation()
        profile_tab_tv!!.startAnimation(pulseAnimation)
        profile_tab_tv!!.visibility = View.VISIBLE
        Handler().postDelayed({ profile_tab_tv!!.clearAnimation() }, 2200)


        //setUsersLogic
        val isHierarchyExists = sessionManager!!.isHierarchyExists
        if (isHierarchyExists) {
            users_linerLayout.visibility = View.VISIBLE
        } else {
            users_linerLayout.visibility = View.GONE
        }
    }

    /**
     * Tab cases call finish() after starting their target, so tabs replace one another instead of
     * stacking, while menu entries leave this screen on the back stack so back returns here.
     * overridePendingTransition(0, 0) after each startActivity turns off the transition animation.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sync_tv -> {
                startActivity(Intent(context, SyncActivity::class.java))
                overridePendingTransition(0, 0)
            }

            R.id.map_tv -> {
                startActivity(Intent(context, MapActivity::class.java))
                overridePendingTransition(0, 0)
            }

            R.id.about_us_tv -> {
                val intent = Intent(context, AboutActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
            }

            // Opens the confirmation dialog instead of logging out at once; the logout itself runs
            // only from the dialog's yes button.
            R.id.logout_tv -> {
                logoutPopup()
            }

            R.id.profile_tv -> {
                startActivity(Intent(context, ProfileActivity::class.java))
                overridePendingTransition(0, 0)
            }

            com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout -> {
                val intent = Intent(context, DashboardActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            R.id.siteList_LinearLayout -> {
                val intent = Intent(context, SiteListTTActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout -> {
                val intent = Intent(context, TroubleTicketTabActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            R.id.roamingPatrol_LinearLayout -> {
                val intent = Intent(context, SiteActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            R.id.plannedtoday_LinearLayout -> {
                println("Plannedtoday Case Stmt Triggered#########")
                val intent = Intent(context, PlannedtodayActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()

            }

            R.id.liveSite_tv -> {
                startActivity(Intent(context, SearchSiteStatusActivity::class.java))
                overridePendingTransition(0, 0)
            }

            R.id.attendance_tv -> {
                val intent = Intent(context, AttendanceOptionActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
            //Attendance
            R.id.users_linerLayout -> {
                val intent = Intent(context, UsersListForAttendance::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        }
    }



    /**
     * Needs at least one entry in the session's role list, and reads only the first. Each feature
     * is compared with the exact string "denied", and any other value, null included, leaves the
     * row as laid out. For example, dashboard "denied" with profile "allowed" hides the dashboard
     * tab and keeps the profile row. Rows are only hidden here, never made visible again.
     */
    private fun userRoleFeature() {
        userRoleArrayList = sessionManager!!.userRoleArrayList
        // Finds again the same views idInit found; plannedtoday_LinearLayout is not looked up
        // here, so this relies on idInit having assigned it.
        dashboard_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout)
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout)
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout)
        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout)
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout)
        nD_LinearLayout = findViewById(R.id.nD_LinearLayout)

        if (userRoleArrayList!![0].dashboard == "denied") {
            dashboard_LinearLayout!!.visibility = View.GONE
        }
        if (userRoleArrayList!![0].ticket_List == "denied") {
            siteList_LinearLayout!!.visibility = View.GONE
        }
        if (userRoleArrayList!![0].getplannedtoday_Ticket() == "denied") {
            plannedtoday_LinearLayout!!.visibility = View.GONE
        }
        if (userRoleArrayList!![0].roaming_Patrol == "denied") {
            roamingPatrol_LinearLayout!!.visibility = View.GONE
        }
        if (userRoleArrayList!![0].trouble_Ticket == "denied") {
            trouble_LinearLayout!!.visibility = View.GONE
        }
        if (userRoleArrayList!![0].nisaDiagnosticsAllowed== "denied") {
            nD_LinearLayout!!.visibility = View.GONE
        }
        if (userRoleArrayList!![0].profile == "denied") {
            profile_linerLayout.visibility = View.GONE
        }
        if (userRoleArrayList!![0].google_Map == "denied") {
            map_linerLayout.visibility = View.GONE
        }
        if (userRoleArrayList!![0].about_Us == "denied") {
            aboutUS_linerLayout.visibility = View.GONE
        }
        if (userRoleArrayList!![0].site_Live_Status == "denied") {
            liveSite_linerLayout.visibility = View.GONE
        }
        if (userRoleArrayList!![0].attendance_System == "denied") {
            attendance_linerLayout.visibility = View.GONE
        }
        //setUsersLogic
        val isHierarchyExists = sessionManager!!.isHierarchyExists
        if (isHierarchyExists) {
            siteInstl_linerLayout.visibility = View.VISIBLE
        } else {
            siteInstl_linerLayout.visibility = View.GONE
        }
    }


    /**
     * Walks every language in the session list and applies the texts of each entry whose numeric
     * language_id equals the session's languageID. Example: with session languageID "2" and list
     * ids "1" and "2", only the second entry's data is applied. If that entry holds several data
     * items, each one overwrites the same views, so the last item wins.
     */
    private fun setTextMethod() {
        arrayListLanguage = sessionManager!!.languageArrayList
        for (i in arrayListLanguage.indices) {
            val list_lang_id = Integer.parseInt(arrayListLanguage[i].language_id)
            try {
                // Parsed again on every pass of the loop; on a NumberFormatException, check_id
                // keeps its previous value (0 before any success), so an entry with id 0 would
                // then match.
                check_id = Integer.parseInt(sessionManager!!.languageID)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            if (list_lang_id == check_id) {
                for (j in arrayListLanguage[i].dataArrayList.indices) {
                    val languageDataModel = arrayListLanguage[i].dataArrayList[j]
                    // The message is chosen once, at setup: logout_dataremove when the local
                    // database reports draft questions, logout_text otherwise. Drafts added later
                    // don't change it until the activity is created again.
                    if (local_db!!.draftQuestionsCount > 0) {
                        // Html.fromHtml renders markup in the language strings, so these labels
                        // may carry formatting.
                        message_tv!!.text = Html.fromHtml(languageDataModel.logout_dataremove)
                    } else {
                        message_tv!!.text = Html.fromHtml(languageDataModel.logout_text)
                    }


                    title_tv!!.text = Html.fromHtml(languageDataModel.logout_text_title)
                    cancel_btn!!.text = Html.fromHtml(languageDataModel.no)
                    yes_btn!!.text = Html.fromHtml(languageDataModel.yes)

                    profile_tv!!.text = languageDataModel.bottom_profile
                    sync_tv.text = languageDataModel.menu_sync
                    map_tv.text = languageDataModel.menu_map
                    about_us_tv.text = languageDataModel.menu_about_us
                    logout_tv.text = languageDataModel.menu_logout
                    liveSite_tv.text = languageDataModel.menu_live_site
                    attendance_tv.text = languageDataModel.menu_attendance
                    // Sets the activity title, which the toolbar installed in idInit displays.
                    title = languageDataModel.title_MoreActivity

                    home_tv!!.text = languageDataModel.bottom_home
                    siteList_tv!!.text = languageDataModel.bottom_site
                    profile_tab_tv!!.text = languageDataModel.bottom_other
                    troubleTicket_tv!!.text = languageDataModel.bottom_trouble
                    plannedtoday_tv!!.text =languageDataModel.bottom_plannedtodayTT
                    ndHelper_tv!!.text =languageDataModel.bottom_nd
                    roamingPatrol_tv!!.text =languageDataModel.bottom_qc
                }
            }
        }


    }

    /**
     * Each call sets centred gravity, removes the dim flag and sets the animation style again,
     * then attaches fresh listeners to the reused buttons before showing the same dialog instance.
     */
    private fun logoutPopup() {
        val window = alertDialog!!.window!!
        val wlp = window.attributes

        wlp.gravity = Gravity.CENTER
        // ANDing with the inverted constant clears only the FLAG_DIM_BEHIND bit and leaves every
        // other flag as it was, so the screen behind the dialog is not darkened.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = wlp
        alertDialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation_2

        cancel_btn!!.setOnClickListener { alertDialog!!.dismiss() }
        yes_btn!!.setOnClickListener { yesLogout() }
        // With cancelable false, back presses and outside taps don't close the dialog; only the
        // cancel button's dismiss and the yes button's yesLogout handler respond.
        alertDialog!!.setCancelable(false)
        alertDialog!!.show()
    }

    /**
     * Dismisses the dialog and drops the reference so its window is not left attached after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (alertDialog != null) {
            alertDialog!!.dismiss()
            alertDialog = null
        }
    }
    /**
     * Example: a press at 0 ms sets the flag and shows the toast; a second press at 1500 ms calls
     * super and leaves; a press at 2500 ms finds the flag already reset and starts the cycle
     * again.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        this.doubleBackToExitPressedOnce = true
        Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

        // The Handler is created on the main thread, so the reset runs there after 2000 ms.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }


}
