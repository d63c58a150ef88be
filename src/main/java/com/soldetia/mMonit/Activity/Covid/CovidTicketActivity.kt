/*
 * Shows a searchable list of locally stored trouble tickets read from SQLite with flag "1", and
 * handles planning callbacks from the list adapter. onCreate wires views first, then builds the
 * adapter, then attaches the search watcher, since each step uses fields the previous one set. A
 * planned date is either written to the ticket table and the screen restarted (setPlanDate), or
 * queued in the plan-sync table and the screen closed (onRefreshMethod). The instance registers
 * itself in KotlinUtilities while resumed and unregisters on destroy.
 */
package com.soldetia.mMonit.Activity.Covid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.NewAdapter
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.PlanDateInterface
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.RefreshTicketsAdapter
import com.soldetia.mMonit.Adapters.PaginationAdapter.EndlessRecyclerViewScrollListener
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.TroubleTicketModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import java.util.Locale

/**
 * Passes itself to NewAdapter as context and callback receiver, so list rows call setPlanDate and
 * onRefreshMethod here.
 */
class CovidTicketActivity : BaseActivity(), PlanDateInterface, RefreshTicketsAdapter {

    private var toolbar: Toolbar? = null
    private var context: Context? = null
    private var search_et: EditText? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var sessionManager: SessionManager? = null
    private var noDataFound_tv: TextView? = null
    private var newTTAdapter: NewAdapter? = null
    /**
     * Holds the layout manager state captured in idInit.
     */
    private var state: Parcelable? = null
    private var local_db: SQLite_DataHelper? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Replaced, not mutated, on each refresh with a fresh query result.
     */
    private var newTTArrayList = ArrayList<TroubleTicketModel>()

    companion object {
        private val TAG = CovidTicketActivity::class.java.simpleName
    }

    /*
    *  Call OnCreate Method
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_ticket)
        idInit()
        setAndUpdateRecyclerView()
        getSearchFilter()
    }

    /*
    *  call Onresume method here
     */
    override fun onResume() {
        super.onResume()
        // Re-registered on every resume, so the shared reference points at whichever instance
        // resumed most recently.
        KotlinUtilities.covidTrblTicketActivity = this
    }

    /*
    *  call Id init  method here
     */
    private fun idInit() {
        context = this@CovidTicketActivity
        // Uses a non-null context, so idInit must run before any method that touches
        // sessionManager or local_db.
        sessionManager = SessionManager(context!!)
        local_db = SQLite_DataHelper.getInstance(context)

        // Toolbar and search field ids come from com.soldetia.mmonitwarehouse.R, while the other
        // views use this package's R.
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        title =
            KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(context!!).actTTTtl, "Trouble Ticket")
        setAnimationBottombar()

        noDataFound_tv = findViewById(R.id.noDataFound_tv)
        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et)
        search_et!!.visibility = View.VISIBLE
        recyclerView = findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(context)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.layoutManager = layoutManager
        state = layoutManager!!.onSaveInstanceState()
        layoutManager!!.onRestoreInstanceState(state)

        noDataFound_tv!!.text =
            KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(context!!).ttNoTtFndTxt, "No Ticket Found")
        search_et!!.hint =
            KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(context!!).excpSrchCmHnt, "Search camera ID's")
        // Sets up the shared bottom bar click handling, with this screen passed in.
        KotlinUtilities.covidBtmBarclickEvents(this)

    }

    /*
    *  set bottom bar Animation
     */
    private fun setAnimationBottombar() {
        // Marks the trouble ticket tab as selected by swapping its top drawable and text colour.
        findViewById<TextView>(R.id.troubleTicket_tv)!!.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_trouble_ticket_selected,
            0,
            0
        )
        findViewById<TextView>(R.id.troubleTicket_tv)!!.setTextColor(resources.getColor(R.color.app_bar_color))

        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.shake)
        animation.reset()

        findViewById<TextView>(R.id.troubleTicket_tv)!!.clearAnimation()
        findViewById<TextView>(R.id.troubleTicket_tv)!!.startAnimation(animation)
        findViewById<TextView>(R.id.troubleTicket_tv)!!.visibility = View.VISIBLE

        val handler = Handler()
        // Handler() binds to the calling thread's looper, here the main thread, so the shake is
        // cleared on the UI thread 2200 ms after it starts.
        handler.postDelayed({ findViewById<TextView>(R.id.troubleTicket_tv)!!.clearAnimation() }, 2200)
    }

    /**
     * Notifying recycler view with current un-planned list change
     */
    fun setAndUpdateRecyclerView() {
        // Reloads tickets with flag "1" from the local database on every call.
        newTTArrayList = local_db!!.getTroubleTicketListAccordingToTicketFlag("1")

        // The first call creates and attaches the adapter. Later calls only push the new list into
        // it.
        if (newTTAdapter == null) {
            newTTAdapter = NewAdapter(this, newTTArrayList, this, this)
            // Saves the scroll state before attaching the adapter and restores it after, so
            // attaching does not reset the position.
            val parcelable = layoutManager!!.onSaveInstanceState()
            recyclerView!!.layoutManager = layoutManager
            recyclerView!!.adapter = newTTAdapter
            layoutManager!!.onRestoreInstanceState(parcelable)

            // The empty view and search field are toggled only when the adapter is first created.
            // Later refreshes leave their visibility unchanged.
            if (newTTArrayList.size == 0) {
                search_et!!.visibility = View.GONE
                noDataFound_tv!!.visibility = View.VISIBLE
            } else {
                search_et!!.visibility = View.VISIBLE
                noDataFound_tv!!.visibility = View.GONE
            }

        } else {
            newTTAdapter!!.updateAdapterData(newTTArrayList)
        }
    }

    /*
    * Search Filter
     */
    private fun getSearchFilter() {
        search_et!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                try {
                    // Reads the field's current text instead of cs, lower-cases it with the
                    // default locale, and passes its length with it. Deleting all text passes
                    // length 0.
                    val text = search_et!!.text.toString().lowercase(Locale.getDefault())
                    newTTAdapter!!.filter(text, search_et!!.text.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Stores the planned date of a ticket and reopens this screen.
     */
    override fun setPlanDate(ttID: String, site_code: String, date: String) {
        // Without a saved adapter status, nothing is written and the screen stays open.
        if (sessionManager!!.ticketAdapterStatus == null
            || sessionManager!!.ticketAdapterStatus!!.isEmpty()
        ) {
            return
        }
        // Both branches write the same update: the site code's ticket gets flag "2" and the chosen
        // date, while the list is loaded with flag "1".
        if (sessionManager!!.ticketAdapterStatus == "1") {
            local_db!!.setTroubleTicketUpdateDataNew(site_code, "2", date)
            // Restarts this activity so the new instance reloads the list from the database. The
            // current one is finished below.
            startActivity(Intent(context, CovidTicketActivity::class.java))
        } else {
            local_db!!.setTroubleTicketUpdateDataNew(site_code, "2", date)
            startActivity(Intent(context, CovidTicketActivity::class.java))
        }
        (context as Activity).overridePendingTransition(0, 0)
        (context as Activity).finish()
    }

    /**
     * Queues the planned date for syncing and closes this screen.
     */
    override fun onRefreshMethod(site_code: String, site_id: String, plan_date: String) {
        // Each value is prefixed with "", so a null becomes the text "null" instead of failing.
        val dataMap = HashMap<String, String>()
        dataMap["site_id"] = "" + site_id
        // Converts from "dd-MM-yyyy" input to "yyyy-MM-dd HH:mm:ss" before the value is stored.
        dataMap["planned_date"] = "" + Utils.convertDateFormat(plan_date, "dd-MM-yyyy", "yyyy-MM-dd HH:mm:ss")
        dataMap["username"] = "" + sessionManager!!.userName

        // Any existing sync entry for this site code is deleted first, then the new payload is
        // inserted under the "setPlannedDate" key.
        if (local_db!!.planSyncTTIDExist(site_code)) {
            local_db!!.deletePlanSyncTableTT(site_code)
            local_db!!.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(dataMap), site_code, "", "")
        } else {
            local_db!!.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(dataMap), site_code, "", "")
        }
        (context as Activity).overridePendingTransition(0, 0)
        (context as Activity).finish()
    }

    /**
     * On Back Pressed and finish this activity
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, not only home, triggers back navigation.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /*
   * Unregister context
    */
    override fun onDestroy() {
        super.onDestroy()
        // The identity check matters because setPlanDate starts a new instance before finishing
        // this one. If the new instance has already resumed and registered, this instance must not
        // clear its reference.
        if (KotlinUtilities.covidTrblTicketActivity === this) {
            KotlinUtilities.covidTrblTicketActivity = null
        }
    }
}
