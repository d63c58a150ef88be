/*
 * Shows the exceptions screen as a two-tab pager whose tabs are backed by ticket fragments and
 * titled through KotlinUtilities language lookups with English fallbacks. onCreate inflates the
 * layout and hands off to init, which sets up the toolbar, hides the search icon, wires the bottom
 * bar and the pager, then highlights the site-list item and briefly shakes it. The inner adapter
 * keeps fragments and titles in two parallel lists. Back must be pressed twice within two seconds
 * to leave for the home screen, and onDestroy clears the shared newCovidTicketFragment reference
 * in KotlinUtilities.
 */
package com.soldetia.mMonit.Activity.Covid

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.SearchActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Fragment.Covid.NewCovidTicketFragment
import com.soldetia.mMonit.Fragment.Covid.TodayCovidTicketFragment
import com.soldetia.mMonit.R
import com.soldetia.mMonit.R.id as ViewId
import com.soldetia.mmonitwarehouse.R.id as WarehouseViewId
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.google.android.material.tabs.TabLayout

class CovidExceptionsActivity : BaseActivity() {
    private var local_db: SQLite_DataHelper? = null
    private var sessionMngr: SessionManager? = null

    private var covidPagerAdapter: ViewPagerAdapter? = null

    /**
     * Set by the first back press and reset to false by a delayed handler 2000 ms later; while it
     * is true, the next back press exits.
     */
    private var doubleBackToExitPressedOnce: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exceptions)

        init()
    }

    private fun init() {
        local_db = SQLite_DataHelper.getInstance(this)
        sessionMngr = SessionManager(this)

        setSupportActionBar(findViewById<Toolbar>(WarehouseViewId.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        title = KotlinUtilities.getLanguageBasedKey(
            KotlinUtilities.getLanguageData(this).actExcp,
            "Exceptions")
        // The icon is hidden before clickEvents attaches its listener, so that listener only fires
        // if the icon is later made visible.
        findViewById<ImageView>(ViewId.search_iv).visibility = View.GONE

        clickEvents()
        // Fragments are added in order, so position 0 is the Today tab and position 1 is the
        // Pending tab.
        setViewPagerAdapter()

        // Marks the site-list item as active by giving it the active icon and the app-bar colour.
        findViewById<TextView>(ViewId.siteList_tv)!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_site_list_active, 0, 0)
        findViewById<TextView>(ViewId.siteList_tv)!!.setTextColor(resources.getColor(R.color.app_bar_color))
        val animShake = AnimationUtils.loadAnimation(this, R.anim.shake)
        animShake.reset()
        findViewById<TextView>(ViewId.siteList_tv)!!.clearAnimation()
        findViewById<TextView>(ViewId.siteList_tv)!!.startAnimation(animShake)
        findViewById<TextView>(ViewId.siteList_tv)!!.visibility = View.VISIBLE
        // Ends the shake after 2200 ms; the no-argument Handler posts to the looper of the current
        // thread, which here is the UI thread.
        Handler().postDelayed({ findViewById<TextView>(ViewId.siteList_tv)!!.clearAnimation() }, 2200)
    }

    private fun setViewPagerAdapter() {
        covidPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // The !! asserts that the lookup, given "Today" as its fallback, returns a non-null title.
        covidPagerAdapter!!.addFragment(TodayCovidTicketFragment(), KotlinUtilities.getLanguageBasedKey(
            KotlinUtilities.getLanguageData(this).excpTdTabTxt,
            "Today"
        )!!)
        covidPagerAdapter!!.addFragment(NewCovidTicketFragment(), KotlinUtilities.getLanguageBasedKey(
            KotlinUtilities.getLanguageData(this).excpPnTabTxt,
            "Pending"
        )!!)
        // setupWithViewPager takes the tab labels from getPageTitle, so the tabs show the titles
        // stored by addFragment.
        findViewById<ViewPager>(ViewId.viewpager).adapter = covidPagerAdapter
        findViewById<TabLayout>(ViewId.tabs).setupWithViewPager(findViewById<ViewPager>(ViewId.viewpager))
    }

    private fun clickEvents() {
        KotlinUtilities.covidBtmBarclickEvents(this)
        findViewById<ImageView>(ViewId.search_iv).setOnClickListener {
            startActivity(Intent(this@CovidExceptionsActivity, SearchActivity::class.java))
        }
    }

    /**
     * The first press arms the flag and shows a toast. A second press within 2000 ms runs the
     * default back handling, then starts the home screen and finishes.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /**
     * Fragments and titles sit in parallel lists, and addFragment appends to both, so index i of
     * each list belongs to the same tab.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
         * recreates the pages instead of keeping the existing fragments.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    /**
     * Drops the static fragment reference held in KotlinUtilities so that it does not outlive this
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        KotlinUtilities.newCovidTicketFragment = null
    }
}
