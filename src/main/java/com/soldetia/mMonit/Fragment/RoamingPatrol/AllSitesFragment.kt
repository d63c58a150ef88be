/*
 * Shows one tab of sites from a list supplied in the fragment arguments, with an upper-case search
 * box that filters a SiteAdapter. getInstance stores the list under "pos" and the tab index under
 * "selectedTab", and onCreate reads both back. The host activity is cast to SiteActivity, so this
 * fragment only works inside that activity. A click on an adapter item records the tab in
 * KotlinUtilities.siteSelectedTabId and then calls the activity's ClickImageFromCamera. On tab 1,
 * when the services table is empty, the activity is asked to fetch the services list.
 */
package com.soldetia.mMonit.Fragment.RoamingPatrol

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity
import com.soldetia.mMonit.Adapters.SiteAdapter.SiteAdapter
import com.soldetia.mMonit.Adapters.SiteAdapter.SiteAdapterInterface
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Model.SiteModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities

import java.util.Locale

class AllSitesFragment : Fragment() {

    private lateinit var recyclerView : RecyclerView
    private lateinit var search_et : TextView
    var app_bar : RelativeLayout? = null
    private lateinit var noDataFound_tv : TextView
    private lateinit var noDataFoundLyt : RelativeLayout
    private var selectedTabType : Int = 0
    private lateinit var local_db: SQLite_DataHelper
    var newSiteActivity : SiteActivity? = null
    /**
     * Replaced in onCreate by the list from the arguments; the adapter and the empty-state check
     * both use that list.
     */
    internal var filteredList = ArrayList<SiteModel>()
    private lateinit var siteAdapter: SiteAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required, because of the !! check, so the fragment has to be created
        // through getInstance; the cast to ArrayList<SiteModel> is unchecked.
        filteredList = arguments!!.getSerializable("pos") as ArrayList<SiteModel>
        selectedTabType = arguments!!.getInt("selectedTab")
        newSiteActivity = activity as SiteActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_layout_list_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_et = view.findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)
        recyclerView = view.findViewById(com.soldetia.mmonitwarehouse.R.id.siteRecyclerView)
        noDataFound_tv = view.findViewById(R.id.noDataFound_tv)
        noDataFoundLyt = view.findViewById(com.soldetia.mmonitwarehouse.R.id.noDataFoundLyt)
        app_bar = view.findViewById(R.id.app_bar)

        local_db = SQLite_DataHelper.getInstance(context)
        // The shared layout includes an app bar, which this tab hides.
        app_bar!!.visibility = View.GONE
        search_et.hint = KotlinUtilities.searchEtHint

        // The click callback writes the tab index before calling the activity, so the activity can
        // read which tab the selection came from.
        siteAdapter = SiteAdapter(context, filteredList,object : SiteAdapterInterface{
            override fun clickEventFromSiteAdapter() {
                KotlinUtilities.siteSelectedTabId = selectedTabType
                newSiteActivity!!.ClickImageFromCamera()
            }

        }, false)
        recyclerView.adapter = siteAdapter

        // An empty list shows the no-data layout in place of the RecyclerView; this is decided
        // once here and not again after filtering.
        if (filteredList.size == 0) {
            noDataFoundLyt.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            noDataFoundLyt.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager

        // AllCaps upper-cases whatever is typed, while the watcher lower-cases it again before
        // filtering; typing "ab" shows "AB" and filters with "ab".
        search_et.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        search_et!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {
            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                try {
                    val query: String = cs.toString().toLowerCase(Locale.getDefault())
                    siteAdapter.filter(query, cs.toString().length)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        })

        // The services fetch runs only when the local services table has zero rows and this is tab
        // 1; other tabs never start it.
        if (local_db.getServiceTableCount() == 0) {
            if (selectedTabType == 1)
                newSiteActivity!!.getServicesList()
        }
    }

    companion object {
        /**
         * The parameter named position carries the site list itself, which is stored under the
         * "pos" key.
         */
        fun getInstance(position: ArrayList<SiteModel>, selectedTab : Int): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("pos", position)
            bundle.putInt("selectedTab", selectedTab)
            val fragment = AllSitesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
