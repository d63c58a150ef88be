/*
 * Shows the trouble ticket screen: a toolbar with a filter icon, a pager with two tabs holding
 * NewFragment and ClearFragment, and a bottom navigation bar. onCreate runs idInit, which binds
 * views and creates the pager adapter, then setTextMethod, which applies texts from the session's
 * language list and registers both tabs. After that a page-change listener is attached that asks
 * the selected tab's fragment to reload its list. Toolbar and bottom bar taps open other screens
 * with no transition animation, and most of them finish this activity; back and any options item
 * lead to AccountActivity. showProgressBar and hideProgressBar toggle a spinner and block touches
 * while it shows.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.soldetia.mMonit.Activity.AccountModule.AccountActivity
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Fragment.TroubleTicketFragment.ClearFragment
import com.soldetia.mMonit.Fragment.TroubleTicketFragment.NewFragment
import com.soldetia.mMonit.Model.LanguageDataModel
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mmonitwarehouse.R as WarehouseR
import com.google.android.material.tabs.TabLayout

/**
 * Controller/UI class to show View including tabs
 * */
class TroubleTicketTabActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds this activity itself, set in idInit; Intent creation and drawable lookup later rely on
     * idInit having run first.
     */
    private var context: Context? = null
    private var local_db: SQLite_DataHelper? = null
    /**
     * Session store read for the language list, the selected language id and user roles; null
     * until idInit runs, and every !! call after it assumes that order.
     */
    private var sessionManager: SessionManager? = null
    /**
     * Role list copied from the session in idInit and read again by userRoleFeature.
     */
    private var userRoleArrayList: ArrayList<UserRoleModel> = ArrayList()
    /**
     * Languages from the session; setTextMethod searches it for the entry whose id matches the
     * session language id.
     */
    private var arrayListLanguage: ArrayList<ListLanguageModel> = ArrayList()

    private var toolbar: Toolbar? = null
    private var searchApp_et: EditText? = null
    private var search_iv: ImageView? = null
    private var title_tv: TextView? = null
    private var progressBar: ProgressBar? = null

    private var tabs: TabLayout? = null
    /**
     * Created in idInit and filled in setTextMethod; onPageSelected also uses it to reach the live
     * fragment of a tab.
     */
    private var adapter: ViewPagerAdapter? = null
    private var viewPager: ViewPager? = null

    private var bottom_relative_layout: RelativeLayout? = null
    private var dropShadow_view: View? = null

    /*Bottom bar*/
    private var home_tv: TextView? = null
    /**
     * Bottom bar labels, each given its text from the matching language entry in setTextMethod.
     */
    private var profile_tab_tv: TextView? = null
    private var ndHelper_tv: TextView? = null
    private var plannedtoday_tv: TextView? = null
    private var troubleTicket_tv: TextView? = null
    private var roamingPatrol_tv: TextView? = null
    private var siteList_tv: TextView? = null

    /**
     * Bottom bar containers; onClick matches their view ids rather than reading these fields.
     */
    private var dashboard_LinearLayout: LinearLayout? = null
    private var more_LinearLayout: LinearLayout? = null
    private var plannedtodayTT_LinearLayout: LinearLayout? = null
    private var trouble_LinearLayout: LinearLayout? = null
    private var roamingPatrol_LinearLayout: LinearLayout? = null
    private var siteList_LinearLayout: LinearLayout? = null
    private var nD_LinearLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trouble_ticket)

        // Order matters: idInit creates the views and adapter that setTextMethod fills, and
        // FragmentCallMethod attaches its listener only after setTextMethod has set the pager's
        // adapter.
        idInit()
        setTextMethod()
        userRoleFeature()
        FragmentCallMethod()
    }

    /** * Initializes the session, the views and the tab adapter; called from onCreate */
    private fun idInit() {
        context = this@TroubleTicketTabActivity

        sessionManager = SessionManager(context) //session Class Object in Call
        sessionManager!!.ticketAdapterStatus = "1"

        progressBar = findViewById<View>(WarehouseR.id.progressBar) as ProgressBar

        local_db = SQLite_DataHelper.getInstance(context) //Object of SQLite db utils Class

        //Toolbar
        searchApp_et = findViewById<View>(R.id.searchApp_et) as EditText
        searchApp_et!!.visibility = View.VISIBLE
        search_iv = findViewById<View>(WarehouseR.id.search_iv) as ImageView
        search_iv!!.visibility = View.VISIBLE
        // The filter icon is drawn on search_iv; its tap reaches onClick and opens SearchActivity.
        search_iv!!.setOnClickListener(this)
        search_iv!!.setImageDrawable(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_filter
            )
        )

        toolbar = findViewById<View>(WarehouseR.id.toolbar) as Toolbar
        title_tv = findViewById<View>(R.id.title_tv) as TextView
        title_tv!!.visibility = View.VISIBLE

        bottom_relative_layout = findViewById<View>(R.id.bottom_relative_layout) as RelativeLayout
        bottom_relative_layout!!.visibility = View.VISIBLE
        dropShadow_view = findViewById<View>(R.id.dropShadow_view) as View
        dropShadow_view!!.visibility = View.VISIBLE
        home_tv = findViewById(WarehouseR.id.home_tv)
        siteList_tv = findViewById(WarehouseR.id.siteList_tv)
        profile_tab_tv = findViewById(WarehouseR.id.profile_tab_tv)
        troubleTicket_tv = findViewById(WarehouseR.id.troubleTicket_tv)
        plannedtoday_tv = findViewById(R.id.plannedtodayTicket_tv)
        ndHelper_tv = findViewById(R.id.ndHelper_tv)
        roamingPatrol_tv = findViewById(R.id.roamingPatrol_tv)

        //Bottom bar click event
        KotlinUtilities.covidBtmBarclickEvents(this)

        //TabViews
        viewPager = findViewById<View>(WarehouseR.id.viewpager) as ViewPager
        // Only creates the adapter; tabs are added in setTextMethod before it is attached to the
        // pager.
        adapter = ViewPagerAdapter(supportFragmentManager)

        //Call UserRole
        userRoleArrayList = sessionManager!!.userRoleArrayList
    }

    /** * Method to handles the click events */
    public override fun onClick(view: View) {
        // Each navigation branch except search finishes this activity, so the bottom bar swaps
        // screens instead of stacking them; search keeps this screen on the back stack.
        // overridePendingTransition(0, 0) turns off the switch animation.
        when (view.id) {
            WarehouseR.id.dashboard_LinearLayout -> {
                startActivity(Intent(context, DashboardActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            WarehouseR.id.more_LinearLayout -> {
                startActivity(Intent(context, AccountActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            R.id.plannedtoday_LinearLayout -> {
                startActivity(Intent(context, PlannedtodayActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            R.id.roamingPatrol_LinearLayout -> {
                startActivity(Intent(context, SiteActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
            WarehouseR.id.search_iv -> {
                startActivity(Intent(context, SearchActivity::class.java))
                overridePendingTransition(0, 0)
            }
            R.id.siteList_LinearLayout -> {
                startActivity(Intent(context, SiteListTTActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }

    private fun FragmentCallMethod() {
        // Only page selection is acted on; the scroll callbacks are left empty.
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Positions follow the order of the addFragment calls, 0 for NewFragment and 1 for
            // ClearFragment, so these casts hold only while that order is kept.
            override fun onPageSelected(position: Int) {
                // instantiateItem returns the fragment the pager holds for the position, including
                // one restored from saved state, so this refreshes the list of the selected tab.
                if (position == 0) {
                    (adapter!!.instantiateItem(viewPager!!, 0) as NewFragment).newFragmentRecyclerCall()
                }
                if (position == 1) {
                    (adapter!!.instantiateItem(viewPager!!, 1) as ClearFragment).clearFragmentRecyclerCall()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Reloads the role list from the session, replacing the list read in idInit.
     */
    private fun userRoleFeature() {
        userRoleArrayList = sessionManager!!.userRoleArrayList
    }

    /** * Applies the texts of the selected language and sets up the tabs.*/
    private fun setTextMethod() {
        arrayListLanguage = sessionManager!!.languageArrayList
        // Keeps the last successfully parsed session language id
        var sessionLanguageId = 0
        // The session id is parsed again on each pass; a failed parse keeps the previous value.
        // Example: with entries of ids 1 and 2 and a session language id of "2", only the second
        // entry passes the check below.
        for (i in arrayListLanguage.indices) {
            val languageIdString = arrayListLanguage[i].language_id.toInt()
            try {
                sessionLanguageId = sessionManager!!.languageID.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            if (languageIdString == sessionLanguageId) {
                val dataArrayList = arrayListLanguage[i].dataArrayList
                // Every data entry is applied in turn, so when the list holds several, the texts
                // of the last one remain on screen.
                for (j in dataArrayList.indices) {
                    val languageData: LanguageDataModel = dataArrayList[j]
                    // Sets the activity title as well as the toolbar's own text view below.
                    setTitle(languageData.title_troubleTicketTabActivity)
                    title_tv!!.setTextColor(resources.getColor(R.color.white_text_color))
                    title_tv!!.text = languageData.title_troubleTicketTabActivity

                    //Bottom bar
                    home_tv!!.text = languageData.bottom_home
                    siteList_tv!!.text = languageData.bottom_site
                    profile_tab_tv!!.text = languageData.bottom_other
                    troubleTicket_tv!!.text = languageData.bottom_trouble
                    plannedtoday_tv!!.text = languageData.bottom_plannedtodayTT
                    ndHelper_tv!!.text = languageData.bottom_nd
                    roamingPatrol_tv!!.text = languageData.bottom_qc
                }
            }
        }

        // These fixed strings are the labels the tabs show, read back through getPageTitle.
        adapter!!.addFragment(NewFragment(), "New")
        adapter!!.addFragment(ClearFragment(), "Clear")

        // Both fragments are added before the adapter is attached, so the pager sees a count of 2
        // from the start.
        viewPager!!.adapter = adapter
        tabs = findViewById<View>(WarehouseR.id.tabs) as TabLayout
        // Builds one tab per page and takes each tab's label from getPageTitle.
        tabs!!.setupWithViewPager(viewPager)
    }

    /**
     * Keeps fragments and titles in two parallel lists whose index i describes page i; getItem
     * hands back the instance stored by addFragment.
     */
    inner class ViewPagerAdapter constructor(manager: FragmentManager) :
        FragmentStatePagerAdapter(
            manager
        ) {
        private val mFragmentList: ArrayList<Fragment> = ArrayList()
        private val mFragmentTitleList: ArrayList<String> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Both lists grow together so they stay the same length; getPageTitle would throw for a
         * position that has no title.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList.get(position)
        }
    }

    /**
     * Progress Bar Method
     */
    fun showProgressBar() {
        // FLAG_NOT_TOUCHABLE stops the window from taking touches while loading, so each call
        // needs a matching hideProgressBar or the screen stays unresponsive.
        progressBar!!.visibility = View.VISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Progress Bar Method
     */
    fun hideProgressBar() {
        // Removes the touch block set by showProgressBar; clearing the flag when it is not set has
        // no effect.
        progressBar!!.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Any options item, such as the toolbar's home button, is treated as back, so the screen is
     * replaced by AccountActivity before super runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling is not called; back always opens AccountActivity and finishes this
     * screen.
     */
    public override fun onBackPressed() {
        startActivity(Intent(context, AccountActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    companion object {
        private val TAG = TroubleTicketActivity::class.java.simpleName
    }
}
