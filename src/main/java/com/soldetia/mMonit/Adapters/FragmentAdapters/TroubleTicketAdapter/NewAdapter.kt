/*
 * Shows trouble tickets as RecyclerView rows, filters them by a search string, and lets a row open
 * the ticket screen or pick a plan date. The constructor and updateAdapterData() keep two lists:
 * the visible list that binding and getItemCount() read, and the searchArrayList copy that
 * filter() rebuilds the visible list from. Each bind creates a SessionManager, points the shared
 * label fields at the bound row, and calls setTextMethod() to fill them with text for the session
 * language. A chosen plan date goes to planDateInterface first and RefreshTicketsAdapter second.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.mMonit.Activity.TroubleTicketModule.TicketActionActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.TroubleTicketModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The list argument is kept by reference, not copied, so filter() clears and refills the caller's
 * own list object; only searchArrayList is a separate copy.
 */
class NewAdapter(
    private val context: Context,
    troubleTicketModelArrayList: ArrayList<TroubleTicketModel>?,
    private val planDateInterface: PlanDateInterface,
    RefreshTicketsAdapter: RefreshTicketsAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callback that receives the site code, site id and formatted plan date, called after the same
     * date has been passed to planDateInterface.
     */
    private val RefreshTicketsAdapter: RefreshTicketsAdapter

    /**
     * Each NewAdapter instance keeps its own snapshot. filter() rebuilds the visible rows from
     * this snapshot.
     */
    private lateinit var searchArrayList: ArrayList<TroubleTicketModel>

    /**
     * Rows currently shown; getItemCount() and every bind read it by position, and filter()
     * replaces its contents in place.
     */
    private var troubleTicketModelArrayList: ArrayList<TroubleTicketModel>?
    private var sessionManager: SessionManager? = null
    /**
     * Text appended after the "Category:-" and "Sub Category:-" labels when a row has no value. It
     * starts as "" and only becomes the language text, or "Empty", once setTextMethod() finds an
     * entry for the session language; it is not reset between binds.
     */
    private var empty: String?

    init {
        this.troubleTicketModelArrayList = troubleTicketModelArrayList

        this.RefreshTicketsAdapter = RefreshTicketsAdapter

        empty = ""

        searchArrayList= ArrayList()
        searchArrayList.clear()
        // This takes a copy of the rows at construction time. A null list throws here.
        // updateAdapterData() refreshes this copy with the rows it receives.
        searchArrayList.addAll(this.troubleTicketModelArrayList!!)
    }

    /**
     * Every row uses the same layout, whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.trouble_ticket_adapter,
            parent,
            false
        )
        return ViewHolder(view)
    }

    /**
     * Binds one row: labels first, then cell texts, then click handlers. Every lookup goes through
     * troubleTicketModelArrayList[position], so the row shown is whatever sits at that index in
     * the visible list at bind time.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder

        // A fresh SessionManager is made on every bind; the click listener below and
        // setTextMethod() use whichever instance was created last.
        sessionManager = SessionManager(context)
        userRoleArrayList=sessionManager!!.userRoleArrayList


        // These three fields must point at this row's label views before setTextMethod() runs,
        // because it writes to them with !! and would throw on null.
        ttnumber = holder.itemView.findViewById(R.id.ttnumber)
        source = holder.itemView.findViewById(R.id.source)
        todayPlan = holder.itemView.findViewById(R.id.todayPlan)
        setTextMethod()
        // Colours cycle every three rows by position: position 4 gives 4 % 3 = 1, so green, while
        // positions 0, 3 and 6 are red.
        if (position % 3 == 0) {
            holder.view.setBackgroundColor(Color.RED)
        }

        if (position % 3 == 1) {
            holder.view.setBackgroundColor(Color.GREEN)
        }

        if (position % 3 == 2) {
            holder.view.setBackgroundColor(Color.BLUE)
        }
        local_db = SQLite_DataHelper.getInstance(context)

        holder.siteId_tv.visibility = View.VISIBLE
        // The site code is shown in brackets after the label, so label "Camera ID" and code "S12"
        // give "Camera ID (S12)".
        holder.siteId_tv.text = "" + site_id_adapter+" ("+ troubleTicketModelArrayList!![position].site_code+")"

        // The literal text "null" counts as missing, as do a null and an empty name; any of these
        // shows the label followed by ":-" and the empty text, without the space used when a name
        // is present.
        if (troubleTicketModelArrayList!![position].ttAlarmName != "null" && troubleTicketModelArrayList!![position].getTtAlarmName() != null && troubleTicketModelArrayList!![position].getTtAlarmName().length != 0) {
            holder.alarmname_tv.text =
                category_adapter.toString() + ":- " + troubleTicketModelArrayList!![position].ttAlarmName
        } else {
            holder.alarmname_tv.text = "" + category_adapter + ":-" + empty
        }

        // Same three-way missing check as the alarm name, applied to the subcategory name.
        if (troubleTicketModelArrayList!![position].subcategory_name != "null" && troubleTicketModelArrayList!![position].subcategory_name != null && troubleTicketModelArrayList!![position].subcategory_name.length != 0) {
            holder.subcategory_tv.text =
                sub_category_adapter.toString() + ":- " + troubleTicketModelArrayList!![position].subcategory_name
        } else {
            holder.subcategory_tv.text = "" + sub_category_adapter + ":-" + empty
        }

        // Codes outside "1"–"6" clear source_tv.
        if (troubleTicketModelArrayList!![position].ttSource == "1") {
            holder.source_tv.text = "System"
        } else if (troubleTicketModelArrayList!![position].ttSource == "2") {
            holder.source_tv.text = "SIROC"
        } else if (troubleTicketModelArrayList!![position].ttSource == "3") {
            holder.source_tv.text = "Manual"
        } else if (troubleTicketModelArrayList!![position].ttSource == "4") {
            holder.source_tv.text = "Customer"
        } else if (troubleTicketModelArrayList!![position].ttSource == "5") {
            holder.source_tv.text = "Projects"
        } else if (troubleTicketModelArrayList!![position].ttSource == "6") {
            holder.source_tv.text = "Footage Request"
        } else {
            holder.source_tv.text = ""
        }
        holder.ttnumber_tv.text = troubleTicketModelArrayList!![position].ttID

        // The reopen time is read as "yyyy-MM-dd HH:mm:ss" and shown as a three-letter month and
        // two-digit day.
        holder.opentime_tv.text = Utils.convertDateFormat(
            troubleTicketModelArrayList!![position].ttreopentime,
            "yyyy-MM-dd HH:mm:ss",
            "MMM dd"
        )

        // The handler reads the row at the position given to this bind, not the holder's current
        // position.
        holder.relativeLayout.setOnClickListener {

            try {

                // The ticket id, site id and site code are stored in the session before the
                // activity starts; any exception here or in startActivity is only printed, and the
                // tap then does nothing further.
                sessionManager!!.directTicketFlag="1"
                sessionManager!!.ttId=troubleTicketModelArrayList!![position].ttID
                sessionManager!!.siteIdValue=troubleTicketModelArrayList!![position].site_id
                sessionManager!!.siteId=troubleTicketModelArrayList!![position].site_code

                val intent = Intent(context, TicketActionActivity::class.java)
                // The "ttid" extra is the ticket id forced to a String, so a null ttID is sent as
                // the text "null"; "spare" is the Int 1.
                intent.putExtra("ttid", "" + troubleTicketModelArrayList!![position].ttID)
                intent.putExtra("spare", 1)
                context.startActivity(intent)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if(userRoleArrayList[0].ticket_Planning=="access"){
            holder.next_iv.visibility=View.GONE
        }else{
            holder.next_iv.visibility=View.GONE
        }


        // Picking a plan date needs the automatic time zone setting; otherwise only a long toast
        // asking for it is shown.
        holder.next_iv.setOnClickListener{

            if (KotlinUtilities.isTimeZoneAutomatic(context)) {
                getDatePicker(position)

            } else {
                Toast.makeText(context, context.getString(R.string.set_timezone_automatic), Toast.LENGTH_LONG).show()
            }


        }

    }

    /**
     * The passed list becomes the visible list by reference, so filter() later mutates it, while
     * the snapshot gets its own copy of the rows, so clearing the visible list never empties the
     * snapshot.
     */
    fun updateAdapterData(updatedTTArrayList: ArrayList<TroubleTicketModel>) {
        // This swaps the list reference and refreshes searchArrayList.
        troubleTicketModelArrayList = updatedTTArrayList
        searchArrayList.clear()
        searchArrayList.addAll(updatedTTArrayList)
        notifyDataSetChanged()
    }


    /**
     * Throws if the visible list is null; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return troubleTicketModelArrayList!!.size
    }


    /**
     * Holds the per-row views, found once by id and reused across binds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var priority_tv: TextView? = null
        var viewMore_iv: ImageView? = null
        var siteId_tv: TextView = itemView.findViewById(R.id.siteId_tv)
        var alarmname_tv: TextView = itemView.findViewById(R.id.alarmname_tv)
        var subcategory_tv: TextView = itemView.findViewById(R.id.subcategory_tv)
        var ttnumber_tv: TextView = itemView.findViewById(R.id.ttnumber_tv)
        var source_tv: TextView = itemView.findViewById(R.id.source_tv)
        var opentime_tv: TextView = itemView.findViewById(R.id.opentime_tv)

        /**
         * Each new ViewHolder overwrites the adapter-level ttnumber, source and todayPlan fields.
         * onBindViewHolder points them at the bound holder's views before setTextMethod runs.
         */
        init {
            // label views used by setTextMethod
            ttnumber = itemView.findViewById(R.id.ttnumber)
            source = itemView.findViewById(R.id.source)
            todayPlan = itemView.findViewById(R.id.todayPlan)
        }

        /**
         * The view coloured red, green or blue by position in onBindViewHolder.
         */
        var view: View = itemView.findViewById(R.id.view)
        var relativeLayout: RelativeLayout = itemView.findViewById(R.id.relativeLayout)
        var next_iv: ImageView = itemView.findViewById(R.id.next_iv)

    }
    /**
     * Shared label views: they belong to whichever row was last created or bound, so they only
     * refer to the current row inside a bind call.
     */
    private var source : TextView? = null
    private var ttnumber : TextView? = null


    /**
     * Parsed session language id; if parsing fails it keeps its previous value, starting at 0.
     */
    private var check_id = 0
    /**
     * Assigned on every bind from SQLite_DataHelper.getInstance(context); reading it before the
     * first bind throws.
     */
    private lateinit var local_db: SQLite_DataHelper
    private var arrayListLanguage: ArrayList<ListLanguageModel> = ArrayList()
    /**
     * Row labels; setTextMethod() resets them to English defaults and then overwrites them from
     * the matching language entry.
     */
    private var site_id_adapter: String? = ""
    private var category_adapter: String? = ""
    private var sub_category_adapter: String? = ""
    private var source_system_adapter: String? = ""
    private var source_manual_adapter: String? = ""
    private var ttnumberStr: String? = ""
    private var sourceStr: String? = ""
    private var todayPlanStr: String? = ""
    private var today_plan_logo_adapter: String? = ""
    private var todayPlan : TextView? = null
    /**
     * Roles read from the session on each bind, where the first entry's ticket_Planning is read,
     * so an empty list throws at that point.
     */
    private var userRoleArrayList: ArrayList<UserRoleModel> = ArrayList()

    /**
     * Opens a date picker preset to today for the ticket at position; on confirmation it formats
     * the date and notifies both callbacks in order.
     */
    private fun getDatePicker(position: Int) {

        val mcurrentDate = Calendar.getInstance()
        val mYear = mcurrentDate[Calendar.YEAR]
        val mMonth = mcurrentDate[Calendar.MONTH]
        val mDay = mcurrentDate[Calendar.DAY_OF_MONTH]

        val mDatePicker = DatePickerDialog(context, { datepicker, selectedyear, selectedmonth, selectedday ->

            val date = "$selectedday-${selectedmonth + 1}-$selectedyear"

            // The picker month is 0-based, so day 5 with month index 2 builds "5-3-" followed by
            // the year; the target pattern "dd-MM-yyyy" has two-digit day and month.
            val planDate=Utils.convertDateFormat(date,"d-MM-yyyy","dd-MM-yyyy")
            val ttId= troubleTicketModelArrayList!![position].ttID
            planDateInterface.setPlanDate(ttId, troubleTicketModelArrayList!![position].site_code,planDate)
            // Runs after setPlanDate, with the same planDate string, for the site of this row.
            RefreshTicketsAdapter.onRefreshMethod(troubleTicketModelArrayList!![position].site_code,troubleTicketModelArrayList!![position].site_id,planDate)

        }, mYear, mMonth, mDay)
        // 86400000 ms is 24 × 60 × 60 × 1000, so the limit is exactly 24 hours after the moment
        // the dialog opens, not the next midnight.
        mDatePicker.datePicker.minDate = Date().time + 86400000 // earliest selectable date is tomorrow
        mDatePicker.show()
    }

    /**
     * Fills the label fields and the three label views for the session language. Defaults are set
     * first; then each language entry whose numeric id equals the session language id applies
     * every one of its data entries in turn, so the last data entry wins. With no match the views
     * are not written at all and keep their current text.
     */
    fun setTextMethod() {
        arrayListLanguage = sessionManager!!.languageArrayList

        site_id_adapter = "Camera ID"
        category_adapter = "Category"
        sub_category_adapter = "Sub Category"
        source_system_adapter = "System"
        source_manual_adapter = "Manual"
        ttnumberStr = "TT Number"
        sourceStr = "Source"
        todayPlanStr = "Today Plan"
        today_plan_logo_adapter = "Today Plan"

        var j = 0
        while (j <= arrayListLanguage.size - 1) {
            // A language_id that is not an integer throws NumberFormatException out of this
            // method, since only the session id parse is caught.
            val languageId = arrayListLanguage[j].getLanguage_id().toInt()
            try {
                check_id = sessionManager!!.languageID.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            // Ids are compared as Ints, so "02" and "2" match.
            if (languageId == check_id) {
                var i = 0
                while (i <= arrayListLanguage[j].getDataArrayList().size - 1) {
                    // Each label follows the same rule: a null or empty value falls back to its
                    // default, so an empty category_adapter gives "Category", and an empty or null
                    // empty value gives "Empty".
                    empty = arrayListLanguage[j].getDataArrayList()[i].empty
                    if (empty != null) {
                        if (empty!!.length == 0) {
                            empty = "Empty"
                        }
                    } else {
                        empty = "Empty"
                    }

                    site_id_adapter =
                        arrayListLanguage[j].getDataArrayList()[i].site_id_adapter
                    if (site_id_adapter != null) {
                        if (site_id_adapter!!.length == 0) {
                            site_id_adapter = "Camera ID"
                        }
                    } else {
                        site_id_adapter = "Camera ID"
                    }

                    category_adapter =
                        arrayListLanguage[j].getDataArrayList()[i].category_adapter
                    if (category_adapter != null) {
                        if (category_adapter!!.length == 0) {
                            category_adapter = "Category"
                        }
                    } else {
                        category_adapter = "Category"
                    }

                    sub_category_adapter =
                        arrayListLanguage[j].getDataArrayList()[i].sub_category_adapter
                    if (sub_category_adapter != null) {
                        if (sub_category_adapter!!.length == 0) {
                            sub_category_adapter = "Sub Category"
                        }
                    } else {
                        sub_category_adapter = "Sub Category"
                    }

                    source_system_adapter =
                        arrayListLanguage[j].getDataArrayList()[i].source_system_adapter
                    if (source_system_adapter != null) {
                        if (source_system_adapter!!.length == 0) {
                            source_system_adapter = "System"
                        }
                    } else {
                        source_system_adapter = "System"
                    }

                    source_manual_adapter =
                        arrayListLanguage[j].getDataArrayList()[i].source_manual_adapter
                    if (source_manual_adapter != null) {
                        if (source_manual_adapter!!.length == 0) {
                            source_manual_adapter = "Manual"
                        }
                    } else {
                        source_manual_adapter = "Manual"
                    }

                    ttnumberStr = arrayListLanguage[j].getDataArrayList()[i].tt_number_adapter
                    // The label view receives the value after the fallback below applies.
                    if (ttnumberStr != null) {
                        if (ttnumberStr!!.length == 0) {
                            ttnumberStr = "TT Number"
                        }
                    } else {
                        ttnumberStr = "TT Number"
                    }
                    ttnumber!!.text = ttnumberStr

                    sourceStr = arrayListLanguage[j].getDataArrayList()[i].tt_source_adapter
                    if (sourceStr != null) {
                        if (sourceStr!!.length == 0) {
                            sourceStr = "Source"
                        }
                    } else {
                        sourceStr = "Source"
                    }
                    source!!.text = sourceStr

                    todayPlanStr = arrayListLanguage[j].getDataArrayList()[i].today_plan_adapter
                    if (todayPlanStr != null) {
                        if (todayPlanStr!!.length == 0) {
                            todayPlanStr = "Today Plan"
                        }
                    } else {
                        todayPlanStr = "Today Plan"
                    }
                    todayPlan!!.text = todayPlanStr

                    today_plan_logo_adapter =
                        arrayListLanguage[j].getDataArrayList()[i].today_plan_logo_adapter
                    if (today_plan_logo_adapter != null) {
                        if (today_plan_logo_adapter!!.length == 0) {
                            today_plan_logo_adapter = "Today Plan"
                        }
                    } else {
                        today_plan_logo_adapter = "Today Plan"
                    }

                    i++
                }
            }
            j++
        }

    }

    /**
     * Rebuilds the visible list from searchArrayList. An empty query restores every row; otherwise
     * a row stays if its site code starts with the query or its site name, address, ticket id,
     * source type or subcategory contains it, all compared in lowercase with the default locale.
     */
    fun filter(charText: String, textLength: Int) {
        val query = charText.lowercase(Locale.getDefault())

        // Clearing first works because the rows are re-added from searchArrayList, a separate
        // list.
        troubleTicketModelArrayList!!.clear()

        if (query.length == 0) {
            troubleTicketModelArrayList!!.addAll(searchArrayList)
        } else {

            for (troubleTicketModel: TroubleTicketModel in searchArrayList) {
                try {
                    // Checks run left to right and stop at the first match: a null field reached
                    // before a match throws and the catch below skips that row, but a null after a
                    // matching field is never read. Query "ab" keeps site code "AB7" by prefix,
                    // but "XAB" only if another field contains "ab".
                    if (((troubleTicketModel.site_code!!
                            .lowercase(Locale.getDefault())).startsWith(query.lowercase(Locale.getDefault()))
                                || troubleTicketModel.site_name!!.lowercase(Locale.getDefault()).contains(
                            query.lowercase(Locale.getDefault())
                        )
                                || troubleTicketModel.site_address!!.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))
                                || troubleTicketModel.ttID!!.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))
                                || troubleTicketModel.ticketSourceType!!.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))
                                || troubleTicketModel.subcategory_name!!.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault())))
                    ) {

                        troubleTicketModelArrayList!!.add(troubleTicketModel)

                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // Redraws every row, since any number of rows may have been removed or restored.
        notifyDataSetChanged()
    }

}
