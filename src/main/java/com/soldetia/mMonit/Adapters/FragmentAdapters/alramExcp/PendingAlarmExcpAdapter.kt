/*
 * Shows alarm-exception items in a RecyclerView, one row per AlarmExceptionsModel, with translated
 * field titles, the item's values and a reopen time whose format depends on the tab. The list
 * passed in is the live data that getItemCount() and onBindViewHolder() read. The init block
 * copies it into a snapshot held in the companion object. filter() rebuilds the live list from
 * that snapshot, and updateAdapterData() swaps the live list for a new one. Tapping a row starts
 * AlarmExceptionDetails with that item.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.alramExcp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Activity.Covid.AlarmExceptionDetails
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils

import java.util.Locale

/**
 * isCleared and isTodayTab default to false but are read with !! on every bind, so passing null
 * for either throws when the first row is bound.
 */
class PendingAlarmExcpAdapter(
    private val context: Context,
    private var troubleTicketModelArrayList: ArrayList<AlarmExceptionsModel>,
   private val isCleared:Boolean?=      false,
   private val isTodayTab:Boolean?=      false

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private  var local_db: SQLite_DataHelper? = null
    private lateinit var sessionManager: SessionManager

    /**
     * One searchArrayList is shared by every instance, so building another adapter replaces the
     * snapshot that filter() on any instance reads.
     */
    companion object{
        // Unfiltered copy of the items, used by filter()
        private lateinit var  searchArrayList:ArrayList<AlarmExceptionsModel>

    }
    /**
     * The items are copied into a new list, so the in-place clear() in filter() empties only the
     * live list and leaves this snapshot intact.
     */
    init {

        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(troubleTicketModelArrayList)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_alarm_excp_tt, parent, false)
        return ViewHolder(view)
    }
    /**
     * Each call rebuilds the row from scratch, because a recycled holder still shows the values
     * and visibility of the item it was last bound to.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: ViewHolder = viewHolder as ViewHolder
        sessionManager= SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)

        // Rows cycle through three colours by position; for example, position 4 gives 4 % 3 = 1,
        // which is green.
        when (position % 3) {
            0 -> holder.view.setBackgroundColor(Color.RED)
            1 -> holder.view.setBackgroundColor(Color.GREEN)
            2 -> holder.view.setBackgroundColor(Color.BLUE)
        }

        // Each title is the language-data text for its key, with the English label as the second
        // argument, followed by " : ".
        holder.siteCodeTitle.setText(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpCmIdTxt,
                "Camera ID"
            ) + " : "        )
        holder.alarmNameTitle.setText(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpAlmNmTxt,
                "Alarm Name"
            ) + " : "
        )
        holder.ttIDTitle.setText(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpttIDTxt,
                "TT ID"
            ) + " : "
        )
        holder.submtTitle.setText(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpSbtOnTxt,
                "Submitted On"
            ) + " : "
        )
        holder.groupTitle.setText(
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpGrpTxt,
                "Group"
            ) + " : "
        )

        holder.covidTTVal.setText(troubleTicketModelArrayList[holder.adapterPosition].ttID.toString())
        holder.siteCodeVal.setText(troubleTicketModelArrayList[holder.adapterPosition].siteCode)
        holder.alarmNameVal.setText(troubleTicketModelArrayList[holder.adapterPosition].ttAlarmName)


        // Today's tab shows only the time, such as "14:05", while the other tabs also show month
        // and day, such as "Mar 03, 14:05", both parsed from SERVER_DATE_TIME_FORMAT.
        if (isTodayTab!!) {
            holder.receiveDateVal.setText(
                Utils.convertDateFormat(
                    troubleTicketModelArrayList[position].ttReOpenTime,
                    KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                    "HH:mm"
                )
            )
        } else {
            holder.receiveDateVal.setText(
                Utils.convertDateFormat(
                    troubleTicketModelArrayList[position].ttReOpenTime,
                    KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                    "MMM dd, HH:mm"
                )
            )
        }


        holder.groupVal.setText(troubleTicketModelArrayList[holder.adapterPosition].customerName)
           // Both branches set the visibility, so a row recycled from a cleared item does not keep
           // showing a submitted-on line for a pending one.
           if(isCleared!!) {
               holder.sendDateLyt.visibility = View.VISIBLE
               holder.submitVal.setText(troubleTicketModelArrayList[holder.adapterPosition].submittedOn)

           }
        else
        {
            holder.sendDateLyt.visibility=View.GONE

           }


        // The listener captures the position the row had when it was bound and sends that item
        // under the key "coviddata". Any exception from building or starting the intent is printed
        // and the tap does nothing.
        holder.relative_layout.setOnClickListener {
            try {
                val intent = Intent(context, AlarmExceptionDetails::class.java)

                intent.putExtra("coviddata", troubleTicketModelArrayList[position])

                context.startActivity(intent)

           } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }
    /**
     * Only the live list is replaced here. searchArrayList keeps the items from construction, so a
     * later filter() works on those and not on the updated ones.
     */
    fun updateAdapterData(updatedTTArrayList: ArrayList<AlarmExceptionsModel>) {
        troubleTicketModelArrayList = updatedTTArrayList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return troubleTicketModelArrayList.size;
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets text and
     * visibility.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)   {
var siteCodeTitle: TextView
var alarmNameTitle: TextView
var ttIDTitle: TextView
var submtTitle: TextView
var groupTitle: TextView

var covidTTVal: TextView
var siteCodeVal: TextView
var receiveDateVal: TextView

var alarmNameVal: TextView
var submitVal: TextView
var ttIDVal: TextView
var groupVal: TextView

var view: View
var viewMore_iv:ImageView? = null

var relative_layout : RelativeLayout ;
var sendDateLyt : RelativeLayout ;
var customerzoneLyt : RelativeLayout ;


init {
    siteCodeTitle = itemView.findViewById(R.id.siteCodeTitle)
    alarmNameTitle = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.alarmNameTitle)
    ttIDTitle = itemView.findViewById(R.id.ttIDTitle)
    submtTitle =itemView.findViewById(R.id.submtTitle)
    groupTitle =itemView.findViewById(R.id.groupTitle)

    // covidTTVal and ttIDVal are found with the same id, so both refer to the same TextView.
    covidTTVal=itemView.findViewById(R.id.ttIDVal)
    siteCodeVal= itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.siteCodeVal)
    receiveDateVal =itemView.findViewById(R.id.receiveDateVal)

    alarmNameVal =itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.alarmNameVal)
    submitVal =itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.submitVal)
    ttIDVal =itemView.findViewById(R.id.ttIDVal)
    groupVal =itemView.findViewById(R.id.groupVal)


view = itemView.findViewById(R.id.view)

relative_layout = itemView.findViewById(R.id.relative_layout)
sendDateLyt = itemView.findViewById(R.id.sendDateLyt)
  customerzoneLyt = itemView.findViewById(R.id.groupNameLyt)

}
    }



    /**
     * Refills the live list in place from the shared snapshot. An item is kept when its siteCode
     * starts with the query, its alarm name contains it, or its ttID text starts with it, all
     * compared in lower case. For example, the query "ab" keeps siteCode "AB12" and alarm name
     * "Cable ab loss".
     */
    fun filter(charText: String, textLength: Int) {
        val lowerCase = charText.toLowerCase(Locale.getDefault())
        troubleTicketModelArrayList.clear()
        // An empty query restores every snapshot item in its stored order.
        if (lowerCase.length == 0) {
            troubleTicketModelArrayList.addAll(PendingAlarmExcpAdapter.searchArrayList)
        } else {
            for (covidModel_search in PendingAlarmExcpAdapter.searchArrayList) {
                // Because the checks short-circuit, ttID!! is reached only when neither text field
                // matched. A null ttID then throws, the exception is printed, and the item is left
                // out.
                try {
                    // A null siteCode or alarm name does not match, and the other fields are
                    // still checked.
                    if (covidModel_search.siteCode?.lowercase(Locale.getDefault())?.startsWith(lowerCase.lowercase(Locale.getDefault())) == true
                        || covidModel_search.ttAlarmName
                            ?.lowercase(Locale.getDefault())
                            ?.contains(lowerCase.lowercase(Locale.getDefault())) == true
                        ||
                        covidModel_search.ttID!!.toString().lowercase(Locale.getDefault()).startsWith(lowerCase.lowercase(Locale.getDefault()))
                    ) {
                        troubleTicketModelArrayList.add(covidModel_search)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The live list may have changed anywhere, so the whole view is redrawn rather than
        // individual rows.
        notifyDataSetChanged()
    }
}
