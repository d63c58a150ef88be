/*
 * Shows a searchable vertical list of sites passed in as a serializable list, and when a site is
 * tapped offers to reopen that site's attendance for editing. getInstance puts the list and tab
 * into the arguments bundle. onCreate reads them into filteredList and tabType, so it must run
 * before onViewCreated builds the adapter from them. Each change in the search field goes to the
 * adapter's filter, and a confirmed tap starts AttendanceActivity with the site's details and
 * tabType.
 */
package com.soldetia.mMonit.Fragment.RoamingPatrol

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

class PendingDraftSitesFragment() : Fragment() {

    private var search_et: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var attendanceAdapter: AttendanceSiteListAdapter? = null
    /**
     * Replaced in onCreate by the list from the arguments. The adapter receives the list object
     * this field holds at onViewCreated time, so reassigning the field later does not reach the
     * adapter.
     */
    internal var filteredList: ArrayList<SearchSiteModel> = ArrayList()
    val filterArrayList: ArrayList<SearchSiteModel> = ArrayList()
    /**
     * Stays 0 until onCreate reads "selected_tab". It is then passed both to the adapter and to
     * the edit intent.
     */
    private var tabType: Int = 0

    companion object {
        // The tab goes into the bundle, so each instance keeps its own value; it is also copied to
        // the top-level selectedTabType.
        fun getInstance(position: ArrayList<SearchSiteModel>, selectedTab : Int): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("pos", position)
            bundle.putInt("selected_tab", selectedTab)
            // The latest factory call sets the shared value, so creating tabs 0 and then 1 leaves
            // selectedTabType at 1 for every instance that reads it.
            selectedTabType = selectedTab
            val fragment = PendingDraftSitesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without arguments. Only the ArrayList type is
        // checked by the cast, so elements of the wrong type would fail later, when they are used.
        filteredList = this.arguments!!.getSerializable("pos") as ArrayList<SearchSiteModel>
        // The selectedTabType fallback applies only when "selected_tab" is missing, and a bundle
        // made by getInstance always has it.
        tabType = this.arguments!!.getInt("selected_tab", selectedTabType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_location_radius_attendance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search field id comes from com.soldetia.mmonitwarehouse.R; if the layout lacks it,
        // the !! calls below throw.
        search_et = view.findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Built here rather than in onCreate because it needs the context and the list and tab
        // unpacked there.
        attendanceAdapter =
            AttendanceSiteListAdapter(
                context, filteredList,
                object : AttendanceInterface {
                    override fun onClickSite(
                        siteId: String?,
                        siteName: String?,
                        siteAddress: String?, latitude: String?, longitude: String?
                    ) {
                        // Every tap first shows a confirmation popup, and the activity starts only
                        // from its submit callback.
                        Utils.AlertPopup(
                            "You have already sent attendance to server!! if you want modify today attendance than click on edit button.",
                            "Edit Attendance",
                            activity,
                            object : AlertResponseAbstract() {
                                override fun submitButtonClicked() {
                                    super.submitButtonClicked()
                                    val intent = Intent(context, AttendanceActivity::class.java)
                                    intent.putExtra("site_name", siteName)
                                    intent.putExtra(
                                        "site_address",
                                        "" + siteAddress
                                    )
                                    intent.putExtra("latitude", latitude)
                                    intent.putExtra("longitude", longitude)
                                    // Carries the tab this instance was created with.
                                    intent.putExtra("selected_tab_type", tabType)
                                    intent.putExtra("site_id", siteId)
                                    startActivity(intent)
                                }
                            })
                    }

                }, tabType
            )
        // RecyclerView lays out nothing until both the adapter and the layout manager below are
        // set.
        recyclerView!!.adapter = attendanceAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = layoutManager

        // AllCaps rewrites typed text to upper case, and the query is lowercased again before it
        // reaches the adapter. For example, typing "ab" shows "AB" and filters with "ab".
        search_et!!.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        search_et!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // Runs on every edit with the lowercased query and its length, so "AB" is
                    // passed as ("ab", 2).
                    attendanceAdapter!!.filter(s.toString().toLowerCase(Locale.getDefault()), s.toString().length)
                } catch (e: Exception) {
                    // Any error from filtering is printed and dropped, so the text field keeps
                    // accepting input.
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }
}
