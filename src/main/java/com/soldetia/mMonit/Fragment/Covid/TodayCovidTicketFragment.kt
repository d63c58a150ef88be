/*
 * Shows a searchable list of alarm exception records read from the local SQLite helper through
 * getAlarmExcpData("1", true) and bound to a NewAlarmExcpAdapter. onCreateView binds the views and
 * attaches the search watcher. onResume stores this instance in
 * KotlinUtilities.newCovidTicketFragment and reloads the list. setUserVisibleHint reloads again
 * when the page becomes visible, but only after a first resume. Each reload builds a new adapter,
 * keeps the scroll position and reapplies any search text already typed, while the watcher filters
 * whichever adapter is current.
 */
package com.soldetia.mMonit.Fragment.Covid

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Adapters.FragmentAdapters.alramExcp.NewAlarmExcpAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities

import java.util.Locale

class TodayCovidTicketFragment : Fragment() {

    companion object {
        private val TAG = TodayCovidTicketFragment::class.java.simpleName
    }
    private lateinit var context: FragmentActivity
    private var troubleTicketArrayList = ArrayList<AlarmExceptionsModel>()
    private lateinit var recyclerView : RecyclerView
    private lateinit var searchApp_et : EditText
    private lateinit var noDataFound_tv : TextView
    private lateinit var local_db : SQLite_DataHelper
    private lateinit var sessionManager: SessionManager
    private lateinit var layoutManager : LinearLayoutManager
    private var state : Parcelable? = null
    private lateinit var newAdapter : NewAlarmExcpAdapter
    /**
     * Becomes true only in onResume, after idInit has set every lateinit view field, so
     * setUserVisibleHint cannot start a reload on a fragment whose views do not exist yet.
     */
    private var isVisible : Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.fragment_new_covid_ticket, container, false)
        idInit(view)
        getSearchFilter()
        return view
    }

    /**
     * Needs a non-null activity, because of the !! check; binds the views and gives the
     * RecyclerView a vertical LinearLayoutManager that newFragmentRecyclerCall reuses.
     */
    private fun idInit(view : View) {
        context = activity!!
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)
        noDataFound_tv = view.findViewById(R.id.noDataFound_tv)
        searchApp_et = view.findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)
        recyclerView = view.findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        state = layoutManager.onSaveInstanceState()
        layoutManager.onRestoreInstanceState(state)
    }

    override fun onResume() {
        super.onResume()
        KotlinUtilities.newCovidTicketFragment = this@TodayCovidTicketFragment
        newFragmentRecyclerCall()
        isVisible = true
    }

    /**
     * Rebuilds the list from the database on every call, replacing the list and the adapter rather
     * than updating them in place; the texts for the empty label and the search hint come from the
     * language data, with English fallbacks.
     */
    fun newFragmentRecyclerCall() {
        troubleTicketArrayList.clear()
        noDataFound_tv.text = KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(activity!!).noDtFndTxt, "No Data Found")
        searchApp_et.hint = KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(activity!!).excpSrchCmHnt, "Search camera ID's")
        troubleTicketArrayList = local_db.getAlarmExcpData("1", true)
        newAdapter = NewAlarmExcpAdapter(context, troubleTicketArrayList, false, true)
        // Saving the layout manager state before swapping in the new adapter and restoring it
        // afterwards keeps the user's scroll position across reloads.
        val parcel = layoutManager.onSaveInstanceState()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = newAdapter
        layoutManager.onRestoreInstanceState(parcel)
        // With no records, the search field is hidden and only the no-data label is shown.
        if (troubleTicketArrayList.size == 0) {
            searchApp_et.visibility = View.GONE
            noDataFound_tv.visibility = View.VISIBLE
        } else {
            searchApp_et.visibility = View.VISIBLE
            noDataFound_tv.visibility = View.GONE
            if (searchApp_et.text.toString().length > 0) {
                // Re-setting the text re-applies the current search filter to the new adapter
                searchApp_et.setText(searchApp_et.text)
            }
        }
    }

    /**
     * Called when a paging container changes which page is visible; the isVisible check skips the
     * reload until onResume has run once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isVisible) {
                newFragmentRecyclerCall()
            }
        }
    }

    private fun getSearchFilter() {
        searchApp_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) { }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) { }

            // Lower-cases the whole field text with the default locale and passes it to the
            // adapter together with its length. The no-data label then shows only when the filter
            // leaves zero items. Any exception is printed and ignored, including the one thrown
            // when newAdapter has not been assigned yet.
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                try {
                    val query: String = searchApp_et.text.toString().toLowerCase(Locale.getDefault())
                    newAdapter.filter(query, searchApp_et.text.length)
                    noDataFound_tv.visibility = if (newAdapter.itemCount == 0) View.VISIBLE else View.GONE
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }


}
