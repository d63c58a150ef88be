/*
 * Shows a searchable vertical list of alarm-exception records read from the local SQLite helper
 * and handed to a ClearAlarmExcpAdapter. onCreateView binds the views and attaches the search
 * watcher. onResume, and later each visibility hint, rebuilds the list and adapter through
 * newFragmentRecyclerCall. Searching goes through the TextWatcher, which passes the lowercased
 * query to the current adapter, so a refresh re-enters any search text to filter the fresh
 * adapter. The isVisible flag is shared between onResume and setUserVisibleHint so that no refresh
 * touches views before they are bound.
 */
package com.soldetia.mMonit.Fragment.Covid

import android.annotation.SuppressLint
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
import com.soldetia.mMonit.Adapters.FragmentAdapters.alramExcp.ClearAlarmExcpAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import java.util.ArrayList
import java.util.Locale

class ClearCovidTicketFragment : Fragment() {

    private var local_db: SQLite_DataHelper? = null
    private var sessionManager: SessionManager? = null
    private var context: FragmentActivity? = null

    private var layoutManager: LinearLayoutManager? = null
    private var noDataFound_tv: TextView? = null
    private var searchApp_et: EditText? = null

    private var recyclerView: RecyclerView? = null
    private var state: Parcelable? = null

    private var troubleTicketArrayList = ArrayList<AlarmExceptionsModel>()
    private var newAdapter: ClearAlarmExcpAdapter? = null
    /**
     * Set true only in onResume and never reset in this class. setUserVisibleHint reads it so it
     * does not refresh before onCreateView has bound the views, where the !! calls would throw.
     */
    private var isVisible: Boolean? = false

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val myView =
            LayoutInflater.from(activity).inflate(R.layout.fragment_new_covid_ticket, container, false)
        // idInit must run before getSearchFilter, because the watcher is attached to searchApp_et,
        // which idInit looks up.
        idInit(myView)
        getSearchFilter()
        return myView
    }

    @SuppressLint("WrongConstant")
    private fun idInit(myView: View) {
        context = activity
        sessionManager = SessionManager(context!!)
        local_db = SQLite_DataHelper.getInstance(context)

        noDataFound_tv = myView.findViewById(R.id.noDataFound_tv)
        searchApp_et = myView.findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)

        // init recyclerview
        recyclerView = myView.findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(context)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setLayoutManager(layoutManager)
        state = layoutManager!!.onSaveInstanceState()
        layoutManager!!.onRestoreInstanceState(state)
    }

    override fun onResume() {
        super.onResume()
        // Set before the refresh, so any later visibility hint also rebuilds the list.
        isVisible = true
        newFragmentRecyclerCall()
    }

    /**
     * Rebuilds from scratch on every call. It sets the localized texts from KotlinUtilities with
     * the given English defaults, reloads the rows, installs a new adapter, and then shows either
     * the list with the search field or the no-data text.
     */
    fun newFragmentRecyclerCall() {
        troubleTicketArrayList.clear()

        noDataFound_tv!!.setText(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(activity!!).noDtFndTxt,
                "No Data Found"
            )
        )
        searchApp_et!!.setHint(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(activity!!).excpSrchCmHnt,
                "Search camera ID's"
            )
        )

        // The returned list replaces the field, so the clear above only empties the previous list
        // object. The rows are those selected by the arguments "6" and false.
        troubleTicketArrayList = local_db!!.getAlarmExcpData("6", false)
        newAdapter = ClearAlarmExcpAdapter(context!!, troubleTicketArrayList, true)
        // The scroll position is captured before the adapter swap and restored after it, so
        // refreshing with a new adapter keeps the user's place in the list.
        val recyclerState = layoutManager!!.onSaveInstanceState()
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.setAdapter(newAdapter)
        layoutManager!!.onRestoreInstanceState(recyclerState)

        // With zero rows the search box is hidden because there is nothing to filter. An empty
        // result therefore shows only the no-data text.
        if (troubleTicketArrayList.size == 0) {
            searchApp_et!!.setVisibility(View.GONE)
            noDataFound_tv!!.setVisibility(View.VISIBLE)
        } else {
            searchApp_et!!.setVisibility(View.VISIBLE)
            noDataFound_tv!!.setVisibility(View.GONE)
            // re-apply the current search text so the new adapter is filtered
            if (searchApp_et!!.getText().toString().length > 0) {
                // Assigning the field its own text fires onTextChanged in getSearchFilter, which
                // filters newAdapter. This is skipped when the query is empty.
                searchApp_et!!.setText(searchApp_et!!.getText())
            }
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Refresh your fragment here
            if (isVisible == true) {
                // Clearing first fires the watcher with an empty query on the old adapter. The
                // refresh then finds empty text and so applies no re-filter to the new adapter.
                searchApp_et!!.setText("")
                newFragmentRecyclerCall()
            }
        }
    }

    // ======search=======
    private fun getSearchFilter() {
        searchApp_et!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any failure is caught and only printed. For example, newAdapter may still be
                // null if text changes before the first refresh.
                try {
                    //filter as you type
                    val text = searchApp_et!!.text.toString().lowercase(Locale.getDefault())
                    val length = searchApp_et!!.text.length
                    newAdapter!!.filter(text, length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    companion object {
        private val TAG = ClearCovidTicketFragment::class.java.simpleName
    }
}
