/*
 * Shows one trouble ticket's details from the local SQLite store and offers two actions:
 * acknowledge and request spare. onCreate first binds the views and reads the caller's extras in
 * idInit. It then fills the fields from the ticket rows selected by the session's ticket id.
 * Finally setTextMethod titles the fields from the session's language data. Acknowledge forwards
 * the ticket's alarm, source, site and status values to ResolvedTicketActivity, unless
 * KotlinUtilities.consumeMgmtList has entries, in which case the spare history opens instead. A
 * companion reference to the live instance lets isTicketActionActivityFinish close it, and
 * onDestroy clears that reference along with the shared requested-spares flag.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.RequestSpareActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.SpareHistoryDataActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.LanguageDataModel
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SpareManagmentModel
import com.soldetia.mMonit.Model.TroubleTicketModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils

/**
 * Acts as its own click listener, so the acknowledge and request-spare buttons registered in
 * idInit both land in onClick and are told apart by view id.
 */
class TicketActionActivity : BaseActivity(), View.OnClickListener {
    private var toolbar: Toolbar? = null
    /**
     * Hidden together with btn_layout when the caller marks the ticket closed; otherwise its click
     * starts the resolve or spare-history flow.
     */
    private var acknowledge_btn: Button? = null
    private var progressBar: ProgressBar? = null
    private var context: Context? = null
    private var local_db: SQLite_DataHelper? = null
    private var site_id_tv: TextView? = null
    private var site_name_tv: TextView? = null
    private var tt_id_tv: TextView? = null
    private var customer_name_tv: TextView? = null
    private var alarm_name_tv: TextView? = null
    private var reopen_time_tv: TextView? = null
    private var ttDescription_tv: TextView? = null
    private var ttSource_tv: TextView? = null
    private var ttStatus_tv: TextView? = null

    private var subCategory_tv: TextView? = null

    private var site_address_tv: TextView? = null
    private var faultCode_tv: TextView? = null
    private var locationId_tv: TextView? = null
    private var problemFound_tv: TextView? = null
    private var ActionResolve_tv: TextView? = null
    private var reason_tv: TextView? = null
    private var rePlan_tv: TextView? = null
    private var footage_tv: TextView? = null


    //  Label (TextView title)
    private var tt_idTitle_tv: TextView? = null
    private var customer_nameTitle_tv: TextView? = null
    private var site_idTitle_tv: TextView? = null
    private var site_nameTitle_tv: TextView? = null
    private var site_address: TextView? = null
    private var alarm_NameTitle_tv: TextView? = null
    private var subCategory_Title_tv: TextView? = null
    private var reopen_timeTitle_tv: TextView? = null
    private var ttSource_Title_tv: TextView? = null
    private var ttStatus_Title_tv: TextView? = null
    private var ttDescription_Title_tv: TextView? = null
    private var faultCode_Title_tv: TextView? = null
    private var locationId_Title_tv: TextView? = null
    private var ActionResolve_Title_tv: TextView? = null
    private var reason_Title_tv: TextView? = null
    private var rePlan_Title_tv: TextView? = null
    private var footage_Title_tv: TextView? = null


    /**
     * Detail sections that idInit only ever switches to VISIBLE, when the matching ticket field is
     * non-empty; their starting visibility comes from the layout file.
     */
    private var faultCode_Layout: RelativeLayout? = null
    private var location_id_Layout: RelativeLayout? = null
    private var problemFound_Layout: RelativeLayout? = null
    private var ActionResolve_Layout: RelativeLayout? = null
    private var reason_Layout: RelativeLayout? = null
    private var rePlan_Layout: RelativeLayout? = null

    private var footage_req_Layout: RelativeLayout? = null

    private val network_check_msg = ""
    /**
     * Ticket id from the caller's extras; the rows shown come from sessionManager.ttId instead,
     * and this value is written back to the session only when acknowledge proceeds to the resolve
     * screen.
     */
    private var ttid: String? = ""
    /**
     * Never reassigned here, so the "position" extra sent to ResolvedTicketActivity is always 0.
     */
    private var position = 0
    private var backStatus: String? = ""
    /**
     * Holds the ticket's alarm name, not a sub-category, and is forwarded under the
     * "sub_category_status" key.
     */
    private var sub_category_status = ""
    /**
     * ClosedStatus and ClosedTicket arrive as extras; either one equal to "1", ignoring case,
     * hides the action buttons, and ClosedTicket is also passed on to the resolve screen.
     */
    private var ClosedStatus: String? = ""
    /**
     * These four copy values from the loaded ticket rows; with more than one row the last row's
     * values win, and they are what onClick forwards.
     */
    private var ttAlramID = ""
    private var ttSource = ""
    private var site_code = ""
    private var statusCloseTT: String = ""
    private var ClosedTicket: String? = ""
    /**
     * Language id parsed from the session in setTextMethod; if parsing fails it keeps its previous
     * value, starting at 0.
     */
    private var check_id = 0

    private var troubleTicketArrayList = java.util.ArrayList<TroubleTicketModel>()
    private var arrayListLanguage = java.util.ArrayList<ListLanguageModel>()
    private var sessionManager: SessionManager? = null
    private var userRoleArrayList = java.util.ArrayList<UserRoleModel>()

    private var ttRootCase_Title_tv: TextView? = null // Root Case
    private var ttActionTaken_Title_tv: TextView? = null
    private var ttRootCase_tv: TextView? = null // Root Case
    private var ttActionTaken_tv: TextView? = null
    private var alarm_priority_tv: TextView? = null // Alarm Priority

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_action)
        // Order matters: idInit must bind the views before setTextMethod writes labels into them
        // through non-null assertions.
        idInit()
        setTextMethod()
    }

    private fun idInit() {
        context = this
        // Publishes this instance in the companion field so isTicketActionActivityFinish can close
        // it; onDestroy clears it again.
        ctx = this
        sessionManager = SessionManager(context)
        userRoleArrayList = sessionManager!!.userRoleArrayList
        progressBar = findViewById(R.id.progressBar)
        local_db = SQLite_DataHelper.getInstance(context)
        site_id_tv = findViewById(R.id.site_id_tv)
        site_name_tv = findViewById(R.id.site_name_tv)
        tt_id_tv = findViewById(R.id.tt_id_tv)
        customer_name_tv = findViewById(R.id.customer_name_tv)
        alarm_name_tv = findViewById(R.id.alarm_name_tv)
        reopen_time_tv = findViewById(R.id.reopen_time_tv)
        ttDescription_tv = findViewById(R.id.ttDescription_tv)
        ttSource_tv = findViewById(R.id.ttSource_tv)
        ttStatus_tv = findViewById(R.id.ttStatus_tv)

        subCategory_tv = findViewById(R.id.subCategory_tv)

        site_address_tv = findViewById(R.id.site_address_tv)
        faultCode_tv = findViewById(R.id.faultCode_tv)
        locationId_tv = findViewById(R.id.locationId_tv)
        problemFound_tv = findViewById(R.id.problemFound_tv)
        ActionResolve_tv = findViewById(R.id.ActionResolve_tv)
        reason_tv = findViewById(R.id.reason_tv)
        rePlan_tv = findViewById(R.id.rePlan_tv)
        footage_tv = findViewById(R.id.footage_tv)

        //  Label (TextView title)
        tt_idTitle_tv = findViewById(R.id.tt_idTitle_tv)
        customer_nameTitle_tv = findViewById(R.id.customer_nameTitle_tv)
        site_idTitle_tv = findViewById(R.id.site_idTitle_tv)
        site_nameTitle_tv = findViewById(R.id.site_nameTitle_tv)
        site_address = findViewById(R.id.site_address)
        alarm_NameTitle_tv = findViewById(R.id.alarm_NameTitle_tv)
        subCategory_Title_tv = findViewById(R.id.subCategory_Title_tv)
        reopen_timeTitle_tv = findViewById(R.id.reopen_timeTitle_tv)
        ttSource_Title_tv = findViewById(R.id.ttSource_Title_tv)
        ttStatus_Title_tv = findViewById(R.id.ttStatus_Title_tv)
        ttDescription_Title_tv = findViewById(R.id.ttDescription_Title_tv)
        faultCode_Title_tv = findViewById(R.id.faultCode_Title_tv)
        locationId_Title_tv = findViewById(R.id.locationId_Title_tv)
        ActionResolve_Title_tv = findViewById(R.id.ActionResolve_Title_tv)
        reason_Title_tv = findViewById(R.id.reason_Title_tv)
        rePlan_Title_tv = findViewById(R.id.rePlan_Title_tv)
        footage_Title_tv = findViewById(R.id.footage_Title_tv)




        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Shows the toolbar's up arrow; tapping it reaches onOptionsItemSelected, which goes back.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        faultCode_Layout = findViewById<View>(R.id.faultCode_Layout) as RelativeLayout?
        location_id_Layout = findViewById<View>(R.id.location_id_Layout) as RelativeLayout?
        problemFound_Layout = findViewById<View>(R.id.problemFound_Layout) as RelativeLayout?
        ActionResolve_Layout = findViewById<View>(R.id.ActionResolve_Layout) as RelativeLayout?
        reason_Layout = findViewById<View>(R.id.reason_Layout) as RelativeLayout?
        rePlan_Layout = findViewById<View>(R.id.rePlan_Layout) as RelativeLayout?
        footage_req_Layout = findViewById<View>(R.id.footage_req_Layout) as RelativeLayout?


        acknowledge_btn = findViewById(R.id.acknowledge_btn)
        acknowledge_btn!!.setOnClickListener(this)
        findViewById<Button>(R.id.reqSpare_btn).setOnClickListener(this)
        // A null bundle skips these reads and leaves the fields at their initial values; a key
        // absent from a present bundle yields null.
        try {
            val i = intent //getting the bundle extra from the caller intent
            val b = i.extras
            if (b != null) {
                ttid = b.getString("ttid")
                backStatus = b.getString("backStatus")
                ClosedStatus = b.getString("ClosedStatus")
                ClosedTicket = b.getString("ClosedTicket")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Kotlin's nullable equals returns false for a null receiver, so absent extras keep the
        // buttons visible.
        if (ClosedStatus.equals("1", ignoreCase = true) ||
            ClosedTicket.equals("1", ignoreCase = true)
        ) {
            acknowledge_btn!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_layout).visibility = View.GONE
        }
        // The query key is the session's ticket id, not the ttid extra read above.
        troubleTicketArrayList = local_db!!.getTroubleTicketListTTID(sessionManager!!.ttId)

        // Each row rewrites the same views, so when the query returns several rows only the last
        // one remains visible; an empty result leaves every field as laid out.
        for (j in troubleTicketArrayList.indices) {
            ttAlramID = troubleTicketArrayList[j].ttAlarmID
            ttSource = troubleTicketArrayList[j].ttSource
            site_code = troubleTicketArrayList[j].site_code
            statusCloseTT = troubleTicketArrayList[j].ttStatus
            site_id_tv!!.text = troubleTicketArrayList[j].site_code
            site_name_tv!!.text = troubleTicketArrayList[j].site_name
            tt_id_tv!!.text = troubleTicketArrayList[j].ttID
            customer_name_tv!!.text = troubleTicketArrayList[j].customer_name
            alarm_name_tv!!.text = troubleTicketArrayList[j].ttAlarmName
            val emptyText: String? = troubleTicketArrayList[j].site_address
            // The literal string "null" counts as a missing address, and the label, value and
            // underline are hidden together so no empty row remains.
            if (!emptyText.isNullOrEmpty() && emptyText != "null") {
                site_address_tv!!.text = troubleTicketArrayList[j].site_address
            } else {
                site_address!!.visibility = View.GONE
                site_address_tv!!.visibility = View.GONE
                val site_address_underline = findViewById<View>(R.id.site_address_underline)
                site_address_underline!!.visibility = View.GONE
            }
            // Reformats the stored timestamp from "yyyy-MM-dd HH:mm:ss" to an abbreviated month,
            // day and time, dropping year and seconds.
            reopen_time_tv!!.text = Utils.convertDateFormat(
                troubleTicketArrayList[j].ttreopentime,
                "yyyy-MM-dd HH:mm:ss",
                "MMM dd, HH:mm"
            )
            ttDescription_tv!!.text = troubleTicketArrayList[j].ttDescription
            // Maps the numeric status code to a label: 1 Open, 2 or 5 O&M, 3 WIP, 6 Clear, 4
            // Closed; any other code leaves the view's existing text.
            if (troubleTicketArrayList[j].ttStatus == "1") {
                ttStatus_tv!!.text = "Open"
            } else if (troubleTicketArrayList[j].ttStatus == "2" ||
                troubleTicketArrayList[j].ttStatus == "5"
            ) {
                ttStatus_tv!!.text = "O&M"
            } else if (troubleTicketArrayList[j].ttStatus == "3") {
                ttStatus_tv!!.text = "WIP"
            } else if (troubleTicketArrayList[j].ttStatus == "6") {
                ttStatus_tv!!.text = "Clear"
            } else if (troubleTicketArrayList[j].ttStatus == "4") {
                ttStatus_tv!!.text = "Closed"
            }
            // Source codes 1 to 6 map to System, SIROC, Manual, Customer, Projects and Footage
            // Request; unmatched codes leave the text untouched.
            if (troubleTicketArrayList[j].ttSource == "1") {
                ttSource_tv!!.text = "System"
            } else if (troubleTicketArrayList[j].ttSource == "2") {
                ttSource_tv!!.text = "SIROC"
            } else if (troubleTicketArrayList[j].ttSource == "3") {
                ttSource_tv!!.text = "Manual"
            } else if (troubleTicketArrayList[j].ttSource == "4") {
                ttSource_tv!!.text = "Customer"
            } else if (troubleTicketArrayList[j].ttSource == "5") {
                ttSource_tv!!.text = "Projects"
            } else if (troubleTicketArrayList[j].ttSource == "6") {
                ttSource_tv!!.text = "Footage Request"
            }

            val subcategory_name: String? = troubleTicketArrayList[j].subcategory_name

            // Both a real null and the string "null" show "Empty"; an empty string passes through
            // and leaves the view blank.
            if (subcategory_name != "null" && subcategory_name != null) {
                subCategory_tv!!.text = troubleTicketArrayList[j].subcategory_name
            } else {
                subCategory_tv!!.text = "Empty"
            }
            // The alarm name becomes the sub-category status that onClick forwards.
            sub_category_status = troubleTicketArrayList[j].ttAlarmName


            val footage_request: String = troubleTicketArrayList[j].footage_request
            // An empty value leaves the footage section at its layout visibility.
            if (footage_request.isNotEmpty()) {
                footage_req_Layout!!.visibility = View.VISIBLE
                val finalFootage_request =
                    troubleTicketArrayList[j].footage_request
                footage_tv!!.text = finalFootage_request
                // Values starting with "http" (which also covers https) become clickable; any
                // other value stays plain text with no click handler.
                try {
                    // Web links open in an external viewer
                    if (finalFootage_request.startsWith("http"))
                        footage_tv!!.setOnClickListener {
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(finalFootage_request))
                            startActivity(intent)
                        }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // A null or empty location name hides the location row.
            if (!troubleTicketArrayList[j].wLocName.isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.locNameeLyt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.locNameVal).text =
                    troubleTicketArrayList[j].wLocName
            } else {
                findViewById<RelativeLayout>(R.id.locNameeLyt).visibility = View.GONE
            }
            if (!troubleTicketArrayList[j].getwNvrName().isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.nvrNameeLyt).visibility = View.VISIBLE
                // The NVR cell joins location name and NVR name with no separator, so location
                // "L1" and NVR "N2" give "L1N2"; a missing location yields just "N2".
                findViewById<TextView>(R.id.nvrNameVal).text =
                    (""
                            + if (troubleTicketArrayList[j].wLocName != null
                                && troubleTicketArrayList[j].wLocName != ""
                            ) troubleTicketArrayList[j].wLocName else "") +
                            troubleTicketArrayList[j].getwNvrName()
                // Hide the NVR cell when it only repeats the site name
                if (findViewById<TextView>(R.id.nvrNameVal).text == troubleTicketArrayList[j].site_name) {
                    findViewById<RelativeLayout>(R.id.nvrNameeLyt).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.nvrNameeLyt).visibility = View.GONE
            }

            val problem_found: String = troubleTicketArrayList[j].problem_found

            // A non-empty problem reveals four sections at once (fault code, location id, problem
            // found and action taken), even if some of those values are themselves empty.
            if (problem_found.isNotEmpty()) {
                faultCode_Layout!!.visibility = View.VISIBLE
                location_id_Layout!!.visibility = View.VISIBLE
                problemFound_Layout!!.visibility = View.VISIBLE
                ActionResolve_Layout!!.visibility = View.VISIBLE


                faultCode_tv!!.text = troubleTicketArrayList[j].fault_code
                locationId_tv!!.text = troubleTicketArrayList[j].location_id
                problemFound_tv!!.text = troubleTicketArrayList[j].problem_found
                ActionResolve_tv!!.text = troubleTicketArrayList[j].action_taken_close
            }
            val reason_not_resolve: String = troubleTicketArrayList[j].reason_not_resolve
            // Likewise, a non-empty reason reveals both the reason and the re-plan date sections.
            if (reason_not_resolve.isNotEmpty()) {
                reason_Layout!!.visibility = View.VISIBLE
                rePlan_Layout!!.visibility = View.VISIBLE
                reason_tv!!.text = troubleTicketArrayList[j].reason_not_resolve
                rePlan_tv!!.text = troubleTicketArrayList[j].re_plan_date
            }
        }
    }

    /**
     * Adds nothing beyond the superclass.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.acknowledge_btn -> {
                // Spares already pending consumption are shown before resolving
                val consumeMgmtList: ArrayList<SpareManagmentModel> = KotlinUtilities.consumeMgmtList!!
                if (consumeMgmtList.size == 0) {

                    // Writes the extra's ticket id into the session just before the resolve screen
                    // starts.
                    sessionManager!!.ttId = ttid
                    // Forwards the values captured from the ticket rows; NotResolvedStatus is
                    // fixed at "0" on this path.
                    startActivity(
                        Intent(context, ResolvedTicketActivity::class.java)
                            .putExtra("position", position)
                            .putExtra("sub_category_status", sub_category_status)
                            .putExtra("ttAlramID", ttAlramID)
                            .putExtra("ttSource", ttSource)
                            .putExtra("site_code", site_code)
                            .putExtra("ClosedTicket", ClosedTicket)
                            .putExtra("statusCloseTT", statusCloseTT)
                            .putExtra("NotResolvedStatus", "0")
                    )

                    // Zero resource ids suppress the transition animation.
                    overridePendingTransition(0, 0)
                } else {
                    // With pending entries the user goes to the spare history with "oldData" set,
                    // and the resolve screen is not opened.
                    val i =
                        Intent(this, SpareHistoryDataActivity::class.java)
                    i.putExtra("oldData", true)
                    startActivity(i)
                }
            }

            R.id.reqSpare_btn -> {
                // Opens the spare request screen without passing any ticket data.
                startActivity(Intent(this, RequestSpareActivity::class.java))
            }
        }
    }

    /**
     * Finds the language whose id matches the session's language id and applies its strings to the
     * titles; labels it does not reach keep their layout text.
     */
    private fun setTextMethod() {
        arrayListLanguage = sessionManager!!.languageArrayList
        for (j in arrayListLanguage.indices) {
            // Parsed outside the try block below, while the session id is re-parsed on every loop
            // pass.
            val languageId = arrayListLanguage[j].language_id.toInt()
            try {
                // A non-numeric session id is caught here and leaves check_id at its previous
                // value, initially 0, so only a language with id 0 could then match.
                check_id = sessionManager!!.languageID.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            if (languageId == check_id) {
                val dataArrayList: ArrayList<LanguageDataModel> =
                    arrayListLanguage[j].dataArrayList
                // Every entry of the matched language overwrites the same labels, so the last
                // entry's values are the ones shown.
                for (i_lan in dataArrayList.indices) {
                    // Sets the activity title from the resolved-ticket title string.
                    title = dataArrayList[i_lan].title_ResolvedTicketActivity
                    // Both "null" text and an empty value fall back to "Acknowledge".
                    if (dataArrayList[i_lan].acknowledge_btn == "null" || dataArrayList[i_lan].acknowledge_btn.isEmpty()) {
                        acknowledge_btn!!.text = "Acknowledge"
                    } else {
                        acknowledge_btn!!.text = dataArrayList[i_lan].acknowledge_btn
                    }
                    tt_idTitle_tv!!.text = dataArrayList[i_lan].tt_id_text
                    customer_nameTitle_tv!!.text = dataArrayList[i_lan].customer_name_text
                    site_idTitle_tv!!.text = dataArrayList[i_lan].site_id_text
                    site_nameTitle_tv!!.text = dataArrayList[i_lan].site_name_text
                    site_address!!.text = dataArrayList[i_lan].site_address
                    alarm_NameTitle_tv!!.text = dataArrayList[i_lan].alarm_name
                    subCategory_Title_tv!!.text = dataArrayList[i_lan].tt_sub_category
                    reopen_timeTitle_tv!!.text = dataArrayList[i_lan].tt_reopen_time
                    ttSource_Title_tv!!.text = dataArrayList[i_lan].tt_source
                    ttStatus_Title_tv!!.text = dataArrayList[i_lan].tt_status
                    // The description title falls back to "Description" when the value is "null",
                    // empty or null.
                    if (dataArrayList[i_lan].tt_description == "null" || dataArrayList[i_lan].tt_description.isNullOrEmpty() ||
                        dataArrayList[i_lan].tt_description == null
                    ) {
                        ttDescription_Title_tv!!.text = "Description"
                    } else {
                        ttDescription_Title_tv!!.text = dataArrayList[i_lan].tt_description
                    }


                    faultCode_Title_tv!!.text = dataArrayList[i_lan].tt_fault_code
                    locationId_Title_tv!!.text = dataArrayList[i_lan].tt_location_id
                    ActionResolve_Title_tv!!.text = dataArrayList[i_lan].tt_action_taken_to_resolve
                    reason_Title_tv!!.text = dataArrayList[i_lan].tt_reason
                    rePlan_Title_tv!!.text = dataArrayList[i_lan].tt_re_plan
                    footage_Title_tv!!.text = dataArrayList[i_lan].tt_footage_request
                }
            }
        }
        // The location and NVR titles come from a separate language lookup, with "Location" and
        // "NVR" passed alongside the key; they are set even when no language matched above.
        findViewById<TextView>(R.id.locNameTxt)!!.text = KotlinUtilities.getLanguageBasedKey(
            KotlinUtilities.getLanguageData(
                this
            ).ttDtLocNm, "Location"
        )
        findViewById<TextView>(R.id.nvrNameTxt)!!.text = KotlinUtilities.getLanguageBasedKey(
            KotlinUtilities.getLanguageData(
                this
            ).ttDtNVR, "NVR"
        )
    }

    /**
     * Every menu item, the up arrow included, triggers back navigation before the superclass
     * handles it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun isTicketActionActivityFinish() {
        // This finishes the instance stored in ctx, which is not necessarily the receiver; it
        // does nothing if no instance is currently held.
        ctx?.finish()
    }

    /**
     * ctx is shared across all instances; idInit sets it and onDestroy clears it.
     */
    companion object {
        private var ctx: Activity? = null
        private val TAG = TicketActionActivity::class.java.simpleName
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared requested-spares flag whenever this screen is destroyed.
        KotlinUtilities.isRequestedSpares = false
        // Clears the shared reference only when it still points at this instance, so destroying an
        // older instance does not drop a newer one that replaced it.
        if (ctx === this) {
            ctx = null
        }
    }
}
