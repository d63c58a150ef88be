/*
 * Shows camera trouble tickets as rows of a RecyclerView and opens a detail screen when a row is
 * tapped. troubleTicketModelArrayList is the list on screen, and searchArrayList holds a copy of
 * its elements. The copy is taken at construction and again in updateAdapterData. filter() empties
 * the displayed list and refills it from that copy, so the list it edits is the same object the
 * caller passed in. The isCleared and isTodayTab flags decide the date format and which optional
 * rows each item shows.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.CovidAdapters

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
import com.soldetia.mMonit.Activity.Covid.CovidExceptionDetailsApprove
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidCameraTTModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import java.util.Locale

/**
 * Both flags are read with !! in onBindViewHolder, so callers must not pass null even though the
 * types allow it.
 */
class NewCovidAdapter(
    private val context: Context,
    private var troubleTicketModelArrayList: ArrayList<CovidCameraTTModel>,
    private val isCleared: Boolean? = false,
    private val isTodayTab: Boolean? = false,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private lateinit var local_db: SQLite_DataHelper
    private lateinit var sessionManager: SessionManager

    /**
     * Each NewCovidAdapter instance keeps its own snapshot, so constructing another adapter
     * does not affect the copy this one filters from.
     */
        // Unfiltered copy of the list, used as the source when filtering
        private lateinit var searchArrayList : ArrayList<CovidCameraTTModel>
    /**
     * Copies the elements rather than the reference, so filter() can clear
     * troubleTicketModelArrayList without also emptying its own source.
     */
    init {
        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(troubleTicketModelArrayList)
    }

    /**
     * Looks up each child view once per inflated row, so rebinding only sets text and visibility.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var covidTTVal: TextView = itemView.findViewById(R.id.covidTTVal) as TextView
        var cameraTitleVal: TextView = itemView.findViewById(R.id.cameraTitleVal) as TextView
        var receiveDateVal: TextView = itemView.findViewById(R.id.receiveDateVal) as TextView
        var submitVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.submitVal) as TextView
        var exceptionVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.exceptionVal) as TextView
        var groupVal: TextView = itemView.findViewById(R.id.groupVal) as TextView
        var locVal: TextView = itemView.findViewById(R.id.locVal) as TextView
        var view: View = itemView.findViewById(R.id.view) as View
        var relative_layout: RelativeLayout = itemView.findViewById(R.id.relative_layout) as RelativeLayout
        var sendDateLyt: RelativeLayout = itemView.findViewById(R.id.sendDateLyt) as RelativeLayout
        var customerzoneLyt: RelativeLayout = itemView.findViewById(R.id.customerzoneLyt) as RelativeLayout
        var viewMore_iv: ImageView? = null

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val listItem = layoutInflater.inflate(R.layout.list_covid_camera_tt, parent, false)
        return ViewHolder(listItem)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)

        // The stripe colour cycles every three rows by position: for example, position 4 gives 4 %
        // 3 = 1, which is green.
        when (position % 3) {
            0 -> holder.view.setBackgroundColor(Color.RED)
            1 -> holder.view.setBackgroundColor(Color.GREEN)
            2 -> holder.view.setBackgroundColor(Color.BLUE)
        }
        holder.covidTTVal.text = troubleTicketModelArrayList[holder.adapterPosition].siteCode.toString()
        holder.cameraTitleVal.text = troubleTicketModelArrayList[holder.adapterPosition].channelName
        // The today tab shows only the time, as "HH:mm". The other tabs add the month and day, as
        // "MMM dd, HH:mm".
        if(isTodayTab!!){
            holder.receiveDateVal.text = Utils.convertDateFormat(troubleTicketModelArrayList[position].hkdate,KotlinUtilities.SERVER_DATE_TIME_FORMAT,"HH:mm")
        }else{
            holder.receiveDateVal.text = Utils.convertDateFormat(troubleTicketModelArrayList[position].hkdate,KotlinUtilities.SERVER_DATE_TIME_FORMAT,"MMM dd, HH:mm")

        }
        holder.groupVal.text = troubleTicketModelArrayList[holder.adapterPosition].customerName
        // exceptionData is forced non-null, so every ticket bound here must carry exception data.
        holder.exceptionVal.text = KotlinUtilities.getCameraTTUpdatedExceptionList((troubleTicketModelArrayList[holder.adapterPosition].exceptionData!!))
        // The zone row is hidden for both a null and an empty customerZone, and the else branch
        // makes it visible again on recycled holders.
        if (troubleTicketModelArrayList[holder.adapterPosition].customerZone.isNullOrEmpty()) {
            holder.customerzoneLyt.visibility = View.GONE
        } else {
            holder.customerzoneLyt.visibility = View.VISIBLE
            holder.locVal.text = troubleTicketModelArrayList[holder.adapterPosition].customerZone
        }

        // The submission date appears only for cleared tickets; the explicit GONE stops a recycled
        // holder from keeping a row made visible for an earlier item.
        if (isCleared!!){
            holder.sendDateLyt.visibility =View.VISIBLE
            holder.submitVal.text = troubleTicketModelArrayList[holder.adapterPosition].submittedOn }
        else{holder.sendDateLyt.visibility =View.GONE}

        // The listener captures the position from bind time, and any exception from building or
        // starting the intent is printed rather than thrown.
        holder.relative_layout.setOnClickListener {
            try {
                val intent = Intent(context, CovidExceptionDetailsApprove::class.java)

                intent.putExtra("coviddata", troubleTicketModelArrayList[position])
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Replaces the displayed list with the given list object itself, so later filtering clears and
     * refills the caller's list.
     */
    fun updateAdapterData( updatedTTArrayList : java.util.ArrayList<CovidCameraTTModel>) {
        // searchArrayList is refreshed here, so a later filter() rebuilds from this list.
        troubleTicketModelArrayList = updatedTTArrayList
        searchArrayList.clear()
        searchArrayList.addAll(updatedTTArrayList)
        notifyDataSetChanged()
    }
    /**
     * The count follows the displayed list, so it drops to the number of matches while a filter is
     * applied.
     */
    override fun getItemCount(): Int {
        return troubleTicketModelArrayList.size
    }
    /**
     * Matches are case-insensitive in the default locale. A ticket is kept when its siteCode
     * starts with the query or its channelName contains it. For example, "ab" keeps siteCode
     * "AB12" and channel "Lab cam".
     */
    fun filter(charText: String, textLength: Int) {
        var charText = charText

        charText = charText.lowercase(Locale.getDefault())
        // Clears in place, so the list object that the adapter and its caller share is emptied
        // before it is refilled.
        troubleTicketModelArrayList.clear()

        // An empty query restores every element from the copy, which undoes any earlier filtering.
        if (charText.length == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList)
        } else {
            for (i in searchArrayList.indices) {
                try {
                    // A null siteCode makes !! throw, so that item is skipped by the catch.
                    // channelName is evaluated only when the siteCode test fails.
                    if (searchArrayList[i].siteCode!!.lowercase(Locale.getDefault())
                            .startsWith(charText.lowercase(Locale.getDefault()))
                        || searchArrayList[i].channelName!!.lowercase(Locale.getDefault())
                            .contains(charText.lowercase(Locale.getDefault()))
                    ) {
                        troubleTicketModelArrayList.add(searchArrayList[i])
                    }
                }catch (e:Exception)
                {
                    e.printStackTrace()
                }
            }
        }
        // Redraws the whole list, since rows may have been removed or added anywhere.
        notifyDataSetChanged()
    }
}
