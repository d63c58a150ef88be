/*
 * Shows camera trouble-ticket rows in a RecyclerView, filling each card with site code, channel,
 * received time, customer, exception text, an optional zone and an optional submitted time, and
 * opening the detail screen for a tapped row. The adapter holds two lists: the displayed list it
 * binds from, and a snapshot copy that filter rebuilds the displayed list from. updateAdapterData
 * replaces both lists and redraws. Because the displayed list is the caller's own list object,
 * filtering empties and refills that object in place.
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
 * Both flags default to false but are read with !! during binding, so callers must not pass an
 * explicit null.
 */
class ClearCovidAdapter internal constructor(
    private val context: Context,
    private var troubleTicketModelArrayList: ArrayList<CovidCameraTTModel>,
    private val isCleared: Boolean?=false,private val isTodayTab: Boolean?=false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var local_db: SQLite_DataHelper
    private lateinit var sessionManager: SessionManager
    private lateinit var searchArrayList: ArrayList<CovidCameraTTModel>

    /**
     * Snapshot of the starting rows, replaced by updateAdapterData; the displayed list is emptied
     * and refilled from this copy when filtering.
     */
    init {
        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(troubleTicketModelArrayList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(context)
            .inflate(
                R.layout.list_covid_camera_tt,
                parent, false
            )

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)

        // The background cycles by position, so exactly one branch applies: for example, pos 4
        // gives 4 % 3 = 1 (green) and pos 5 gives 2 (blue).
        val colorpos =pos%3
        if (colorpos==0) {
            holder.view.setBackgroundColor(Color.RED)
        }

        if (colorpos==1) {
            holder.view.setBackgroundColor(Color.GREEN)
        }

        if (colorpos==2) {
            holder.view.setBackgroundColor(Color.BLUE)
        }



        holder.covidTTVal.text =   troubleTicketModelArrayList.get(holder.adapterPosition).siteCode.toString()
        holder.cameraTitleVal.text =  troubleTicketModelArrayList.get(holder.adapterPosition).channelName
        // Both branches parse hkdate with SERVER_DATE_TIME_FORMAT. The today tab shows only hours
        // and minutes, while other tabs also show month and day.
        if (isTodayTab!!) {
            holder.receiveDateVal.text =
                Utils.convertDateFormat(
                    troubleTicketModelArrayList.get(pos).hkdate
                , KotlinUtilities.SERVER_DATE_TIME_FORMAT,"HH:mm")
        }else{
            holder.receiveDateVal.text =
                Utils.convertDateFormat(
                    troubleTicketModelArrayList.get(pos).hkdate
                    , KotlinUtilities.SERVER_DATE_TIME_FORMAT,"MMM dd, HH:mm")
        }



        holder.groupVal.text = troubleTicketModelArrayList.get(holder.adapterPosition).customerName

        // exceptionData must be non-null, or binding throws.
        holder.exceptionVal.text = KotlinUtilities.getCameraTTUpdatedExceptionList(troubleTicketModelArrayList.get(holder.adapterPosition).exceptionData!!)



        // Both branches set visibility because views are recycled, and a hidden or shown state
        // left by an earlier row would otherwise carry over.
        if (troubleTicketModelArrayList.get(holder.adapterPosition).customerZone.isNullOrEmpty()){
            holder.customerzoneLyt.visibility = View.GONE
        }else{
            holder.customerzoneLyt.visibility = View.VISIBLE
            holder.locVal.text = troubleTicketModelArrayList.get(holder.adapterPosition).customerZone
        }

        // Only the cleared list shows the submittedOn row, and it is explicitly hidden otherwise
        // for the same recycling reason.
        if (isCleared!!){
            holder.sendDateLyt.visibility = View.VISIBLE
            holder.submitVal.text = troubleTicketModelArrayList.get(holder.adapterPosition).submittedOn
        }else{
            holder.sendDateLyt.visibility = View.GONE
        }

        //Event Trigger
        holder.relative_layout.setOnClickListener(View.OnClickListener {

            // The extra holds the row at the bind-time pos. Any failure in building or starting
            // the intent is printed and ignored, so a tap then does nothing.
            try {
                val intent = Intent(context, CovidExceptionDetailsApprove::class.java)
                intent.putExtra("coviddata", troubleTicketModelArrayList.get(pos))

                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

    }


    override fun getItemCount(): Int {
        // The count follows the displayed list, so it shrinks while a filter is active.
        return troubleTicketModelArrayList.size
    }

    /**
     * Each view is looked up once when the holder is created, so rebinding a recycled card does
     * not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewMore_iv: ImageView? = null
        var covidTTVal: TextView
        var cameraTitleVal: TextView
        var receiveDateVal: TextView
        var submitVal: TextView
        var exceptionVal: TextView
        var groupVal: TextView
        var locVal: TextView
        var customerzoneLyt: RelativeLayout
        var view: View
        var relative_layout: RelativeLayout
        var sendDateLyt: RelativeLayout
        init {
            covidTTVal = itemView.findViewById(R.id.covidTTVal)
            cameraTitleVal = itemView.findViewById(R.id.cameraTitleVal)
            receiveDateVal = itemView.findViewById(R.id.receiveDateVal)
            submitVal = itemView.findViewById(R.id.submitVal)
            exceptionVal = itemView.findViewById(R.id.exceptionVal)
            groupVal= itemView.findViewById(R.id.groupVal)
            locVal= itemView.findViewById(R.id.locVal)
            customerzoneLyt= itemView.findViewById(R.id.customerzoneLyt)
            view= itemView.findViewById(R.id.view)
            relative_layout= itemView.findViewById(R.id.relative_layout)
            sendDateLyt= itemView.findViewById(R.id.sendDateLyt)

        }
    }

    //replacing the displayed list with the updated one
    fun updateAdapterData(updatedTTArrayList: ArrayList<CovidCameraTTModel>) {
        // The displayed list becomes the passed object itself, while the snapshot is a separate
        // copy, so a later filter clears and refills the caller's list but never the snapshot.
        troubleTicketModelArrayList = updatedTTArrayList
        searchArrayList = ArrayList(updatedTTArrayList)
        notifyDataSetChanged()
    }


    /**
     * An empty query restores every snapshot row. Otherwise a row is kept if its lowercased
     * siteCode starts with the query or its channelName contains it; for example, "ab" keeps
     * siteCode "ABC12" and channelName "Lab Cam". Because of ||, a null channelName is reached
     * only when siteCode fails to match. A null field throws inside the try, and that row is
     * skipped.
     */
    fun filter(charText: String, textLength: Int) {
        var charText = charText
        charText = charText.toLowerCase(Locale.getDefault())
        troubleTicketModelArrayList.clear()
        if (charText.isEmpty()) {
            troubleTicketModelArrayList.addAll(searchArrayList)
        } else {
            for (wp in searchArrayList) {

                try {
                    if (wp.siteCode!!.lowercase(Locale.getDefault()).startsWith(charText.lowercase(Locale.getDefault())) ||
                        wp.channelName!!.lowercase(Locale.getDefault()).contains(charText.lowercase(Locale.getDefault()))
                    ) {
                        troubleTicketModelArrayList.add(wp)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The displayed list may change at any position, so the whole list is redrawn.
        notifyDataSetChanged()
    }

}
