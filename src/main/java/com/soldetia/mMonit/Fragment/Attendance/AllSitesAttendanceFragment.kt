/*
 * Shows one tab's list of sites for attendance, with a search box that narrows the list as the
 * user types. getInstance packs the site list and tab type into the fragment's arguments, and
 * onCreate reads both back. onViewCreated builds the list adapter from them and wires the search
 * field to it. Tapping a site opens a popup whose submit action starts AttendanceActivity with
 * that site's details and this fragment's tab type.
 */
package com.soldetia.mMonit.Fragment.Attendance

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.AttendanceActivity
import com.soldetia.mMonit.Adapters.Attendance.AttendanceInterface
import com.soldetia.mMonit.Adapters.Attendance.AttendanceSiteListAdapter
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Utils

import java.util.Locale

/**
 * Held at file level and set by the most recent getInstance call; each instance reads its own tab
 * type from its arguments.
 */
private var allSitesSelectedTabType = 0

class AllSitesAttendanceFragment : Fragment() {


    private var attendanceAdapter: AttendanceSiteListAdapter? = null
    /**
     * Stays 0 until onCreate copies the tab type from the arguments; onViewCreated passes it to
     * the adapter and to the launched activity.
     */
    private var selectedTabType = 0
    private var recyclerView: RecyclerView? = null
    private var search_et: TextView? = null
    /**
     * Replaced in onCreate by the list deserialized from the arguments; the adapter is built from
     * that list.
     */
    internal var filteredList: kotlin.collections.ArrayList<SearchSiteModel> = ArrayList()
    val filterArrayList = ArrayList<SearchSiteModel>()


    companion object {
        // Create the fragment through this method: onCreate dereferences arguments with !!, so an
        // instance without this bundle throws a NullPointerException in onCreate.
        fun getInstance(position: java.util.ArrayList<SearchSiteModel>, selectedTab: Int): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("pos", position)
            bundle.putInt("selected_tab_type", selectedTab)
            allSitesSelectedTabType = selectedTab
            val fragment = AllSitesAttendanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys pos and selected_tab_type must match the ones written by getInstance.
        filteredList = arguments!!.getSerializable("pos") as java.util.ArrayList<SearchSiteModel>
        selectedTabType = arguments!!.getInt("selected_tab_type")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location_radius_attendance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_et = view.findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)
        recyclerView = view.findViewById(R.id.recyclerView)
        // The adapter shows the list from the arguments and also receives this instance's tab type.
        attendanceAdapter = AttendanceSiteListAdapter(context,
            filteredList,
            object : AttendanceInterface {
                override fun onClickSite(
                    site_id: String?,
                    site_name: String?,
                    site_address: String?,
                    latitude: String?,
                    longitude: String?
                ) {
                    Utils.AlertPopup(
                        "You have already sent attendance to server!! if you want modify today attendance than click on edit button.",
                        "Edit Attendance",
                        activity,
                        object : AlertResponseAbstract() {
                            // The activity is started only from the popup's submit callback, not
                            // from the tap on the site itself.
                            override fun submitButtonClicked() {
                                super.submitButtonClicked()
                                val properties: Intent = Intent(context, AttendanceActivity::class.java)
                                properties.putExtra("site_name", site_name)
                                // Concatenating with an empty string passes a String extra, and a
                                // null address arrives as the text null.
                                properties.putExtra("site_address", "" + site_address)
                                properties.putExtra("latitude", latitude)
                                properties.putExtra("longitude", longitude)
                                properties.putExtra("selected_tab_type", selectedTabType)
                                properties.putExtra("site_id", site_id)
                                startActivity(properties)
                            }
                        })
                }
            },
            selectedTabType
        )
        recyclerView!!.adapter = attendanceAdapter
        val llm: RecyclerView.LayoutManager = LinearLayoutManager(context)
        (llm as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = llm
        // AllCaps uppercases what the user types, and onTextChanged lowercases it again before
        // filtering, so the adapter always receives lower-case text; typing del shows as DEL and
        // filters with del.
        search_et!!.setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
        search_et!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                try {
                    val text = cs.toString().lowercase(Locale.getDefault())
                    val len = cs.toString().length
                    // The length is measured on the raw text and passed along with the lowered
                    // text. Any exception from filtering is caught and printed, so a keystroke
                    // cannot crash the screen.
                    attendanceAdapter!!.filter(text, len)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Left empty because only onTextChanged drives the search, while TextWatcher requires
            // all three methods.
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun afterTextChanged(arg0: Editable) {}
        })
    }
}
