/*
 * Builds the attendance site lists from the local SQLite store and shows them in a three-page
 * pager: sites within range, all sites, and a new-site page. onCreate sets up the toolbar and then
 * calls initializeAndSetData. That method attaches the pager adapter, loads the session's user
 * roles, calls getLocation and then callAdapter. callAdapter refills the two top-level lists and
 * chooses the page to show first. The lists are top-level so that the nested adapter class, which
 * holds no reference to the activity, can hand them to its fragments.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Fragment.Attendance.AllSitesAttendanceFragment
import com.soldetia.mMonit.Fragment.Attendance.LocationRadiusAttendanceFragment
import com.soldetia.mMonit.Fragment.Attendance.NewSiteAttendanceFragment
import com.soldetia.mMonit.Model.SiteModel
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel
import com.soldetia.mMonit.Model.TroubleTicketModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Constants
import com.soldetia.mMonit.Utility.Utils
import kotlinx.android.synthetic.main.activity_new_attendance_site_list.*

import java.util.ArrayList

/**
 * Holds the sites whose distance is below Constants.earthRadius, copied out of searchArrayList;
 * callAdapter clears and rebuilds it on each run.
 */
val filterArrayList = ArrayList<SearchSiteModel>()
/**
 * Holds every site with usable coordinates, each with its distance from the current position set.
 */
val searchArrayList = ArrayList<SearchSiteModel>()

class NewAttendanceSiteListActivity : BaseActivity() {
    private var local_db: SQLite_DataHelper? = null
    private var sessionManager: SessionManager? = null
    // Replaced with the session's saved roles in initializeAndSetData.
    private var userRoleArrayList = ArrayList<UserRoleModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_attendance_site_list)


        setSupportActionBar(toolbar)

        // The !! throws if there is no action bar, so setSupportActionBar(toolbar) must run first.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        initializeAndSetData()
    }

    fun initializeAndSetData() {
        // The adapter passes the shared list objects themselves to the page fragments, so their
        // contents are whatever callAdapter has put in them.
        val fragmentAdapter = TabFragmentAttendanceAdapter(supportFragmentManager)
        attendanceViewPager.adapter = fragmentAdapter

        tabLayout.setupWithViewPager(attendanceViewPager)


        local_db = SQLite_DataHelper.getInstance(this)

        // The tab strip is hidden, so the page shown first is set in code by callAdapter.
        tabLayout.visibility = View.GONE

        sessionManager = SessionManager(this)

        userRoleArrayList = sessionManager!!.getUserRoleArrayList()

        // callAdapter measures distances from Constants.latitude_current and longitude_current, so
        // those must hold the current position before it runs.
        getLocation()
        callAdapter()

    }

    // Fills searchArrayList from the chosen source, derives filterArrayList from it, then picks
    // the pager page from the sizes of the two lists. Any exception thrown along the way is shown
    // to the user in an alert.
    private fun callAdapter() {
        try {
            Log.e("Current Lat" + Constants.latitude_current, "current Long" + Constants.longitude_current)

            // "1" searches the site list, "2" the trouble ticket list
            val siteSearchBy = "1"

            // siteSearchBy is fixed to "1", so only the site-list branch runs.
            when (siteSearchBy) {
                "1" -> {
                    // The lists are top-level and outlive this activity, so clearing them keeps a
                    // reopened screen from holding duplicates.
                    searchArrayList.clear()

                    val responseList = ArrayList<SearchSiteModel>()

                    val siteModelArrayList: ArrayList<SiteModel> = local_db!!.siteList
                    for (i in siteModelArrayList.indices) {
                        val searchSiteModel = SearchSiteModel()
                        searchSiteModel.setSite_id(siteModelArrayList[i].getSiteid());
                        searchSiteModel.setSite_name(siteModelArrayList[i].getSitename());
                        searchSiteModel.setSite_address(siteModelArrayList[i].getLocation());

                        if (siteModelArrayList[i].getSite_latitude() != "null" && siteModelArrayList[i].getSite_latitude() != "" && siteModelArrayList[i].getSite_latitude() != "0" &&
                                siteModelArrayList[i].getSite_latitude() != null && siteModelArrayList[i].getSite_longitude() != "null" && siteModelArrayList[i].getSite_longitude() != "" && siteModelArrayList[i].getSite_longitude() != "0" &&
                                siteModelArrayList[i].getSite_longitude() != null) {
                            searchSiteModel.setLatitude(siteModelArrayList[i].getSite_latitude())
                            searchSiteModel.setLongitude(siteModelArrayList[i].getSite_longitude())

                            // The distance is taken from the current position to the site and is
                            // compared with Constants.earthRadius further down.
                            searchSiteModel.setNearByDistance(Utils.distance(Constants.latitude_current, Constants.longitude_current, siteModelArrayList[i].getSite_latitude().toDouble(), siteModelArrayList[i].getSite_longitude().toDouble()))


                            searchSiteModel.setSelected(false)

                            searchArrayList.add(searchSiteModel)
                        }
                    }

                }
                "2" -> {
                    searchArrayList.clear()

                    val responseList = ArrayList<SearchSiteModel>()
                    // This branch follows the same steps for trouble tickets, using the ticket's
                    // site code as the site id.
                    val siteModelArrayList: ArrayList<TroubleTicketModel> = local_db!!.troubleTicketListFilterTest
                    for (i in siteModelArrayList.indices) {
                        val searchSiteModel = SearchSiteModel()
                        searchSiteModel.setSite_id(siteModelArrayList[i].getSite_code());
                        searchSiteModel.setSite_name(siteModelArrayList[i].getSite_name());
                        searchSiteModel.setSite_address(siteModelArrayList[i].getSite_address());

                        if (siteModelArrayList[i].getLatitude() != "null" && siteModelArrayList[i].getLatitude() != "" && siteModelArrayList[i].getLatitude() != "0" &&
                                siteModelArrayList[i].getLatitude() != null && siteModelArrayList[i].getLongitude() != "null" && siteModelArrayList[i].getLongitude() != "" && siteModelArrayList[i].getLongitude() != "0" &&
                                siteModelArrayList[i].getLongitude() != null) {
                            searchSiteModel.setLatitude(siteModelArrayList[i].getLatitude())
                            searchSiteModel.setLongitude(siteModelArrayList[i].getLongitude())

                            Log.e("Current Lat" + Constants.latitude_current, "current Long" + Constants.longitude_current)
                            searchSiteModel.setNearByDistance(Utils.distance(Constants.latitude_current, Constants.longitude_current, siteModelArrayList[i].getLatitude().toDouble(), siteModelArrayList[i].getLongitude().toDouble()))


                            searchSiteModel.setSelected(false)

                            searchArrayList.add(searchSiteModel)
                        }
                    }


                }
            }


            // The copies made here get id, name, address and coordinates but no nearby distance.
            filterArrayList.clear()

            for (i in searchArrayList.indices) {
                // Only strictly smaller distances pass. For example, with a distance of 4.9 and an
                // earthRadius of 5 the site is kept, while a distance of exactly 5 drops it.
                if (searchArrayList[i].getNearByDistance() < Constants.earthRadius) {
                    val model = SearchSiteModel()
                    model.setSite_id(searchArrayList[i].getSite_id());
                    model.setSite_name(searchArrayList[i].getSite_name());
                    model.setSite_address(searchArrayList[i].getSite_address());
                    model.setLatitude(searchArrayList[i].getLatitude())
                    model.setLongitude(searchArrayList[i].getLongitude())
                    model.setSelected(false)

                    filterArrayList.add(model)
                }
            }

            // filterArrayList is a subset of searchArrayList, so this case means no site was found
            // at all. The pager then opens the New Site page (index 2) and shows an alert.
            // Otherwise it opens Location Wise if any site passed the range check, or All Sites if
            // none did.
            if (searchArrayList.size == 0 && filterArrayList.size == 0) {
                attendanceViewPager.currentItem = 2
                Utils.AlertPopup("System could not able to find any site please enter the location",
                        "OK", this@NewAttendanceSiteListActivity, object : AlertResponseAbstract() {
                    override fun submitButtonClicked() {
                        super.submitButtonClicked()
                    }
                })
            } else if (filterArrayList.size > 0) {
                attendanceViewPager.currentItem = 0
            } else {
                attendanceViewPager.currentItem = 1
            }

        } catch (e: Exception) {
            // The exception text is shown as it is, and the pager stays on whatever page it was
            // on.
            Utils.AlertPopup(e.toString(),
                    "OK", this@NewAttendanceSiteListActivity, object : AlertResponseAbstract() {
                override fun submitButtonClicked() {
                    super.submitButtonClicked()
                }
            })
        }
    }


    // Every menu item, including the home/up arrow, acts as back.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    // The class is nested but not inner, so it reaches only the top-level lists and not the
    // activity's fields.
    class TabFragmentAttendanceAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    LocationRadiusAttendanceFragment.getInstance(filterArrayList, 1)
                }
                1 -> {
                    AllSitesAttendanceFragment.getInstance(searchArrayList, 2)
                }
                else -> {
                    // Any position other than 0 or 1 falls through to the New Site page.
                    NewSiteAttendanceFragment()
                }
            }
        }

        /**
         * The page count follows the title array, one title for each of the three pages.
         */
        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return title[position]
        }

        /**
         * The title order must match the positions in getItem: 0 for the in-range list, 1 for all
         * sites, 2 for a new site.
         */
        private val title = arrayOf("Location Wise", "All Sites", "New Site")
    }

}
