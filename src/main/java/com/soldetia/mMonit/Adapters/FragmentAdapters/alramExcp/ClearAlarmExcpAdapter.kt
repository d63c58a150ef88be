/*
 * Shows alarm exception tickets in a RecyclerView list, fills each row from an
 * AlarmExceptionsModel and opens AlarmExceptionDetails when a row is tapped. The constructor list
 * is the live list that rows are bound from, and searchArrayList keeps a full copy of it. filter()
 * clears the live list and refills it from that copy, while updateAdapterData() replaces both
 * lists. The live list is the same object the caller passed in, so filtering also changes the
 * caller's list.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.alramExcp

import android.annotation.SuppressLint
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
 * isCleared shows the submitted-date row, and isTodayTab shows the receive time without the date.
 * Both are read with !! during binding, so passing an explicit null throws there.
 */
class ClearAlarmExcpAdapter (
    private val context: Context,
    private var troubleTicketModelArrayList: java.util.ArrayList<AlarmExceptionsModel>,
    private val isCleared: Boolean? = false,
    private val isTodayTab: Boolean? = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var local_db: SQLite_DataHelper
    private lateinit var sessionManager: SessionManager

    /**
     * Held per adapter instance, so each adapter keeps its own items.
     */
    // Full, unfiltered copy of the list used as the source for filter()
    private lateinit var searchArrayList:  java.util.ArrayList<AlarmExceptionsModel>

    init {
        // Copying the contents, not the reference, keeps the source intact when filter() clears
        // the live list.
        searchArrayList = java.util.ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(troubleTicketModelArrayList)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val listItem: View = LayoutInflater.from(context).inflate(R.layout.list_alarm_excp_tt, parent, false)
        return ViewHolder(listItem)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val holder:ViewHolder=viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)



        // The background cycles by position mod 3. Position 0 is red, 1 is green, 2 is blue and 3
        // is red again. Every position hits one branch, so a recycled row never keeps its old
        // colour.
        if(position % 3 ==0) {
            holder.view.setBackgroundColor(Color.RED)
        }

        if(position % 3 ==1) {
            holder.view.setBackgroundColor(Color.GREEN)
        }

        if(position % 3 ==2) {
            holder.view.setBackgroundColor(Color.BLUE)
        }


        // Text fields read holder.adapterPosition, while the date and the click use position. Both
        // are equal during a normal bind.
        holder.covidTTVal.setText(troubleTicketModelArrayList[holder.adapterPosition].ttID.toString())

        holder.siteCodeVal.setText(troubleTicketModelArrayList[holder.adapterPosition].siteCode!!)
        holder.alarmNameVal.setText(troubleTicketModelArrayList[holder.adapterPosition].ttAlarmName)


        // For the same server timestamp, the today tab shows a pattern like "HH:mm" and other tabs
        // show "MMM dd, HH:mm".
        if (isTodayTab!!)
            holder.receiveDateVal.setText(Utils.convertDateFormat(troubleTicketModelArrayList[position].ttReOpenTime, KotlinUtilities.SERVER_DATE_TIME_FORMAT, "HH:mm"))
        else
            holder.receiveDateVal.setText(Utils.convertDateFormat(troubleTicketModelArrayList[position].ttReOpenTime, KotlinUtilities.SERVER_DATE_TIME_FORMAT,"MMM dd, HH:mm"))


        holder.groupVal.setText(troubleTicketModelArrayList[holder.adapterPosition].customerName)
        // The layout is set to GONE explicitly because a recycled row may still be visible from an
        // earlier cleared item.
        if(isCleared!!){
            holder.sendDateLyt.visibility=View.VISIBLE
            holder.submitVal.setText(troubleTicketModelArrayList[holder.adapterPosition].submittedOn)
        } else {
            holder.sendDateLyt.visibility=View.GONE
        }

        // The listener captures the bound position, so a tap opens the item that was at that index
        // when the row was bound. Any exception from building or starting the intent is printed
        // and swallowed.
        holder.relative_layout.setOnClickListener { view ->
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
     * searchArrayList is refreshed here, so filter() draws from the updated items.
     */
    fun updateAdapterData(updatedTTArrayList:  java.util.ArrayList<AlarmExceptionsModel>) {
        // The search copy is a new list, so later filter() calls clear the live list without
        // emptying the source.
        this.troubleTicketModelArrayList = updatedTTArrayList
        searchArrayList = java.util.ArrayList(updatedTTArrayList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // This count follows the filtered live list, not the full search copy.
        return troubleTicketModelArrayList.size
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var covidTTVal: TextView
        var siteCodeVal: TextView
        var receiveDateVal: TextView
        var alarmNameVal: TextView
        var submitVal: TextView
        var viewMore_iv: ImageView? = null
        var ttIDVal: TextView
        var groupVal: TextView
        var view: View
        var relative_layout: RelativeLayout
        var sendDateLyt: RelativeLayout
        var customerzoneLyt: RelativeLayout

        init {
            covidTTVal = itemView.findViewById(R.id.ttIDVal)
            siteCodeVal = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.siteCodeVal)
            receiveDateVal = itemView.findViewById(R.id.receiveDateVal)
            alarmNameVal = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.alarmNameVal)
            submitVal = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.submitVal)
            ttIDVal = itemView.findViewById(R.id.ttIDVal)
            groupVal = itemView.findViewById(R.id.groupVal)
            view = itemView.findViewById(R.id.view)
            relative_layout = itemView.findViewById(R.id.relative_layout)
            sendDateLyt = itemView.findViewById(R.id.sendDateLyt)
            customerzoneLyt = itemView.findViewById(R.id.groupNameLyt)
        }

    }

    @SuppressLint("DefaultLocale")
    fun filter(charText: String, textLength: Int) {

        val charText: String = charText.lowercase(Locale.getDefault())
        troubleTicketModelArrayList.clear()
        // Empty text restores every item from the full copy.
        if (charText.isEmpty()) {
            troubleTicketModelArrayList.addAll(searchArrayList)

        } else {

            // Match on site code prefix, alarm name substring or ticket id prefix
            for (troubleTicket:AlarmExceptionsModel in searchArrayList) {
                // A null site code throws before the other fields are checked. The item is then
                // skipped even if its alarm name or id would match. A null alarm name only matters
                // when the site code did not match.
                try {

                    if (troubleTicket.siteCode!!.lowercase(Locale.getDefault()).startsWith(charText.lowercase(Locale.getDefault()))||
                        troubleTicket.ttAlarmName!!.lowercase(Locale.getDefault()).contains(charText.lowercase(Locale.getDefault()))
                        ||troubleTicket.ttID!!.toString().lowercase(Locale.getDefault()).startsWith(charText.lowercase(Locale.getDefault()))

                    ) {

                        troubleTicketModelArrayList.add(troubleTicket)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The list is rebuilt in place, so a full refresh is needed for RecyclerView to redraw the
        // rows.
        notifyDataSetChanged()
    }
}
