/*
 * Shows alarm exception tickets in a RecyclerView, one row per AlarmExceptionsModel, and opens
 * AlarmExceptionDetails when a row is tapped. The displayed list is the one passed to the
 * constructor or to updateAdapterData, and onBindViewHolder reads every row value from it. At
 * construction the adapter copies that list's items into searchArrayList, a companion field shared
 * by all instances. Each filter call rebuilds the displayed list from that copy. The two flags
 * shape each row: isTodayTab picks a time-only or a month-day-time format, and isCleared shows or
 * hides the submitted-on line.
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
 * Both flags are unwrapped with !! during binding, so passing null for either one throws a
 * NullPointerException as soon as a row is bound.
 */
class NewAlarmExcpAdapter(
    private val context: Context,
    private var troubleTicketModelArrayList: ArrayList<AlarmExceptionsModel>,
    private val isCleared: Boolean? = false,
    private val isTodayTab: Boolean? = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var local_db: SQLite_DataHelper
    private lateinit var sessionManager: SessionManager

    /**
     * The copy has to be a separate list because filter clears the displayed list in place, and
     * that is the caller's own list object; the copy keeps every item so an empty query can bring
     * them back.
     */
    init {
        //for search view
        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(troubleTicketModelArrayList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.list_alarm_excp_tt, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)

        // Each position matches exactly one branch, so a recycled row always has its color reset;
        // positions 0, 1, 2 and 3 become red, green, blue and red.
        if (position % 3 == 0) {
            holder.view.setBackgroundColor(Color.RED)
        }
        if (position % 3 == 1) {
            holder.view.setBackgroundColor(Color.GREEN)
        }
        if (position % 3 == 2) {
            holder.view.setBackgroundColor(Color.BLUE)
        }

        // Language Job
        holder.siteCodeTitle.text =
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpCmIdTxt,
                "Camera ID"
            ) + " : "
        holder.alarmNameTitle.text =
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpAlmNmTxt,
                "Alarm Name"
            ) + " : "
        holder.ttIDTitle.text =
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpttIDTxt,
                "TT ID"
            ) + " : "
        holder.submtTitle.text =
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpSbtOnTxt,
                "Submitted On"
            ) + " : "
        holder.groupTitle.text =
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(context).excpAdpGrpTxt,
                "Group"
            ) + " : "


        // Val Set
        holder.covidTTVal.text = troubleTicketModelArrayList[holder.adapterPosition].ttID.toString()
        holder.siteCodeVal.text =
            troubleTicketModelArrayList[holder.adapterPosition].siteCode
        holder.alarmNameVal.text =
            troubleTicketModelArrayList[holder.adapterPosition].ttAlarmName

        // ttReOpenTime is parsed with the server date-time format; the today tab shows only hours
        // and minutes, and the other tabs put the abbreviated month and day in front of the time.
        if (isTodayTab!!) {
            holder.receiveDateVal.text = Utils.convertDateFormat(
                troubleTicketModelArrayList[position].ttReOpenTime,
                KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                "HH:mm"
            )
        } else {
            holder.receiveDateVal.text = Utils.convertDateFormat(
                troubleTicketModelArrayList[position].ttReOpenTime,
                KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                "MMM dd, HH:mm"
            )
        }

        holder.groupVal.text =
            troubleTicketModelArrayList[holder.adapterPosition].customerName

        // Rows that are not cleared set the submitted-on line to GONE, which also hides it on a
        // recycled row that showed it before.
        if (isCleared!!) {
            holder.sendDateLyt.visibility = View.VISIBLE
            holder.submitVal.text =
                troubleTicketModelArrayList[holder.adapterPosition].submittedOn
        } else {
            holder.sendDateLyt.visibility = View.GONE
        }

        // The listener captures the position given to this bind and sends that list item under the
        // "coviddata" extra; an exception while starting the activity is printed and nothing else
        // happens.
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
     * Replaces the displayed list and redraws every row; searchArrayList keeps the items copied at
     * construction, so later filter calls rebuild from those items and not from this list.
     */
    fun updateAdapterData(updatedTTArrayList: ArrayList<AlarmExceptionsModel>) {
        this.troubleTicketModelArrayList = updatedTTArrayList
        notifyDataSetChanged()
    }

    /**
     * covidTTVal and ttIDVal are both looked up with R.id.ttIDVal, so they refer to the same
     * TextView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var relative_layout: RelativeLayout
        var covidTTVal: TextView
        var siteCodeVal: TextView
        var alarmNameVal: TextView
        var submitVal: TextView
        var ttIDVal: TextView
        var groupVal: TextView
        var viewMore_iv: ImageView? = null
        var view: View
        var customerzoneLyt: RelativeLayout
        var sendDateLyt: RelativeLayout
        var receiveDateVal: TextView

        // Language Job
        lateinit var siteCodeTitle: TextView
        lateinit var alarmNameTitle: TextView
        lateinit var ttIDTitle: TextView
        lateinit var submtTitle: TextView
        lateinit var groupTitle: TextView

        init {
            // Language Job
            siteCodeTitle = itemView.findViewById(R.id.siteCodeTitle)
            alarmNameTitle = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.alarmNameTitle)
            ttIDTitle = itemView.findViewById(R.id.ttIDTitle)
            submtTitle = itemView.findViewById(R.id.submtTitle)
            groupTitle = itemView.findViewById(R.id.groupTitle)


            covidTTVal = itemView.findViewById(R.id.ttIDVal)
            siteCodeVal = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.siteCodeVal)
            alarmNameVal = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.alarmNameVal)
            receiveDateVal = itemView.findViewById(R.id.receiveDateVal)
            submitVal = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.submitVal)
            ttIDVal = itemView.findViewById(R.id.ttIDVal)
            groupVal = itemView.findViewById(R.id.groupVal)
            view = itemView.findViewById(R.id.view)
            relative_layout = itemView.findViewById(R.id.relative_layout)
            sendDateLyt = itemView.findViewById(R.id.sendDateLyt)
            customerzoneLyt = itemView.findViewById(R.id.groupNameLyt)
        }
    }

    /**
     * Counts the displayed list, so after filter this is the number of matches.
     */
    override fun getItemCount(): Int {
        return troubleTicketModelArrayList.size
    }

    //filter here
    fun filter(charText: String, textLength: Int) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        // The displayed list is emptied and then refilled from searchArrayList. An empty query
        // restores every item; otherwise an item is kept when its site code or ticket ID starts
        // with the lowercased query, or when its alarm name contains it. For the query "AB", site
        // code "Ab12" matches by prefix and alarm name "Cabinet" matches by substring.
        troubleTicketModelArrayList.clear()
        if (charText.length == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList)
        } else {
            for (casearchArrayList in searchArrayList) {
                try {
                    // A null siteCode, ttAlarmName or ttID counts as no match for that field, so
                    // the other checks still run.
                    if (casearchArrayList.siteCode?.lowercase(Locale.getDefault())?.startsWith(charText.lowercase(Locale.getDefault())) == true ||
                        casearchArrayList.ttAlarmName?.lowercase(Locale.getDefault())?.contains(charText.lowercase(Locale.getDefault())) == true || casearchArrayList.ttID?.toString()
                            ?.lowercase(Locale.getDefault())?.startsWith(charText.lowercase(Locale.getDefault())) == true
                    ) {
                        troubleTicketModelArrayList.add(casearchArrayList)
                    }
                } catch (ex: Exception) {
                    // If testing one item fails, the error is printed and that item is left out
                    // while the loop goes on.
                    ex.printStackTrace()
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * There is one list for the whole class: each new adapter replaces it, so filter on an older
     * adapter searches the newest adapter's items.
     */
    companion object {
        private lateinit var searchArrayList: ArrayList<AlarmExceptionsModel>
    }


}
