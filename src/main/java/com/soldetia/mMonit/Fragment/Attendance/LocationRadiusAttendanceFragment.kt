/*
 * Shows a searchable list of nearby sites and lets the user reopen today's already-sent attendance
 * for editing. getInstance puts the site list into the arguments under "pos" and writes the chosen
 * tab into the file-level selectedTabType. onCreate reads that list back, and onViewCreated builds
 * the adapter, vertical layout, empty-state message and search listener around it. A tap on a site
 * acts only when the session's stored attendance date equals today: it shows a popup whose confirm
 * button starts AttendanceActivity with that site's details.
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
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Utils
import java.util.Locale

/**
 * Top-level and shared by every instance of this fragment, so each getInstance call overwrites it
 * and it holds the tab of the most recently created instance.
 */
internal var selectedTabType: Int = 0

class LocationRadiusAttendanceFragment : Fragment() {
    private var attendanceAdapter: AttendanceSiteListAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Replaced in onCreate by the list from the arguments and handed to the adapter, and its size
     * decides the empty-state view.
     */
    internal var filteredList: ArrayList<SearchSiteModel> = ArrayList<SearchSiteModel>()
    private var search_et: TextView? = null
    private var noDataFound_tv: TextView? = null
    private var sessionManager: SessionManager? = null
    val filterArrayList = ArrayList<SearchSiteModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getSerializable returns a plain Serializable, so the cast to a typed list is unchecked,
        // and arguments!! throws if the fragment was created without getInstance.
        @Suppress("UNCHECKED_CAST")
        filteredList = arguments!!.getSerializable("pos") as ArrayList<SearchSiteModel>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_radius_attendance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_et = view.findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)
        recyclerView = view.findViewById(R.id.recyclerView)
        noDataFound_tv = view.findViewById(R.id.noDataFound_tv)
        // Created here and read again on every site tap to get the stored attendance date.
        sessionManager = SessionManager(activity)
        attendanceAdapter = AttendanceSiteListAdapter(
            context,
            filteredList, object : AttendanceInterface {
                override fun onClickSite(siteId: String?, siteName: String?, siteAddress: String?, latitude: String?, longitude: String?) {
                    // The current date is converted from dd-MM-yyyy to yyyy-MM-dd before comparing
                    // with the stored value. If they differ, the tap does nothing.
                    if (sessionManager!!.sendAttendance == Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd")) {
                        Utils.AlertPopup("You have already send attendance to server!! if you want modify today attendance than click on edit button.", "Edit Attendance",activity,object : AlertResponseAbstract() {
                                override fun submitButtonClicked() {
                                    super.submitButtonClicked()
                                    val intent = Intent(context, AttendanceActivity::class.java)
                                    intent.putExtra("site_name",  siteName)
                                    // String concatenation makes this extra a non-null String, so
                                    // a null address arrives as the text "null".
                                    intent.putExtra("site_address", "" + siteAddress)
                                    intent.putExtra("latitude", latitude)
                                    intent.putExtra("longitude", longitude)
                                    // Always 1 here, whatever selectedTabType holds.
                                    intent.putExtra("selected_tab_type", 1)
                                    intent.putExtra("site_id", siteId)
                                    startActivity(intent)
                                }
                            })
                    }
                }
            }, 1)
        recyclerView!!.adapter = attendanceAdapter
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = linearLayout
        // Typed text is forced to uppercase on screen, but onTextChanged lowercases it again, so
        // the adapter always filters on lowercase text.
        search_et!!.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // Chosen once from the initial list. Later filtering through the adapter does not switch
        // between the list and this message.
        if (filteredList.size == 0) {
            noDataFound_tv!!.text = "No sites exist in the nearby location"
            recyclerView!!.visibility = View.GONE
            noDataFound_tv!!.visibility = View.VISIBLE
        } else {
            recyclerView!!.visibility = View.VISIBLE
            noDataFound_tv!!.visibility = View.GONE
        }
        search_et!!.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
            override fun afterTextChanged(arg0: Editable) {}
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                // When user changed the Text
                try {
                    val text: String = cs.toString().lowercase(Locale.getDefault())
                    // Length of the raw input, passed with the text. Typing "ab" displays "AB" and
                    // calls filter("ab", 2).
                    val charText: Int = cs.toString().length
                    attendanceAdapter!!.filter(text, charText)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        /**
         * The list travels as a Serializable in the arguments so it survives fragment re-creation,
         * while the tab goes only to the shared top-level variable.
         */
        fun getInstance(position: ArrayList<SearchSiteModel>, selectedTab: Int): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("pos", position)
            selectedTabType = selectedTab
            val fragment = LocationRadiusAttendanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
