/*
 * Shows a searchable vertical list of alarm-exception records loaded from the local SQLite helper
 * and shown through a PendingAlarmExcpAdapter. onCreateView binds the views and attaches the
 * search watcher. onResume and later visibility hints rebuild the list and adapter via
 * newFragmentRecyclerCall. Each text change filters the current adapter and toggles the no-data
 * text by the filtered item count. The search text is kept across visibility changes and
 * re-applied to each new adapter.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.mMonit.Adapters.FragmentAdapters.alramExcp.PendingAlarmExcpAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import java.util.ArrayList
import java.util.Locale

class NewCovidTicketFragment : Fragment() {
    private var local_db: SQLite_DataHelper? = null
    private var sessionManager: SessionManager? = null
    private var context: FragmentActivity? = null

    private var layoutManager: LinearLayoutManager? = null
    private var noDataFound_tv: TextView? = null
    private var searchApp_et: EditText? = null
    private var search_iv: ImageView? = null

    private var recyclerView: RecyclerView? = null
    private var state: Parcelable? = null

    private var troubleTicketArrayList = ArrayList<AlarmExceptionsModel>()
    private var newAdapter: PendingAlarmExcpAdapter? = null
    /**
     * Becomes true only after the first refresh in onResume and is never set false again in this
     * class. It keeps setUserVisibleHint from refreshing before the views exist.
     */
    private var isVisible: Boolean? = false

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val myView =
            LayoutInflater.from(activity).inflate(R.layout.fragment_new_covid_ticket, container, false)
        // idInit comes first because getSearchFilter attaches its watcher to the EditText that
        // idInit finds.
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
        // Every resume reloads the rows from the database, so stored changes appear when the user
        // returns to this screen.
        newFragmentRecyclerCall()
        isVisible = true
    }

    fun newFragmentRecyclerCall() {
        // Any exception in the rebuild is swallowed without output. A failure part way, e.g. a
        // null view, leaves the screen in whatever state the earlier steps produced.
        try {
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

            // The returned list replaces the field, so the clear above only empties the previous
            // list object. The rows are those selected by the arguments "1" and false.
            troubleTicketArrayList = local_db!!.getAlarmExcpData("1", false)
            newAdapter = PendingAlarmExcpAdapter(context!!, troubleTicketArrayList, false, false)
            // The scroll position is saved before and restored after installing the new adapter,
            // so a refresh keeps the user's place.
            val recyclerState = layoutManager!!.onSaveInstanceState()
            recyclerView!!.setLayoutManager(layoutManager)
            recyclerView!!.setAdapter(newAdapter)
            layoutManager!!.onRestoreInstanceState(recyclerState)
            // With zero rows the search field is hidden and the no-data text is shown. Otherwise
            // the reverse applies.
            if (troubleTicketArrayList.size == 0) {
                searchApp_et!!.setVisibility(View.GONE)
                noDataFound_tv!!.setVisibility(View.VISIBLE)
            } else {
                searchApp_et!!.setVisibility(View.VISIBLE)
                noDataFound_tv!!.setVisibility(View.GONE)
                // re-apply the current search text so the new adapter is filtered
                if (searchApp_et!!.getText().toString().length > 0) {
                    // Setting the field to its own text fires onTextChanged, which filters
                    // newAdapter and updates the no-data text. This is skipped for an empty query.
                    searchApp_et!!.setText(searchApp_et!!.getText())
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Refresh your fragment here
            if (isVisible == true) {
                // The search text is not cleared here, so the current query survives switching
                // back to this page and is re-applied by the refresh.
                newFragmentRecyclerCall()
            }
        }
    }

    // ====== Search ========
    private fun getSearchFilter() {
        searchApp_et!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A null adapter or view makes these lines throw. The exception is caught and
                // printed, so it does not leave the listener.
                try {
                    //filter as you type
                    val text = searchApp_et!!.text.toString().lowercase(Locale.getDefault())
                    val length = searchApp_et!!.text.length
                    newAdapter!!.filter(text, length)
                    // Checked after filtering, so a query with no match, e.g. "zzz", shows the
                    // no-data text while the search field stays visible for editing.
                    noDataFound_tv!!.visibility = if (newAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = NewCovidTicketFragment::class.java.simpleName
    }
}
