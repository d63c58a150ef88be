/*
 * Shows Covid camera trouble tickets in a RecyclerView, one row per CovidCameraTTModel, and opens
 * CovidExceptionDetailsApprove for the tapped row. The adapter keeps two lists: the displayed list
 * and searchArrayList, a separate copy of all items. filter() empties the displayed list and
 * refills it from that copy. updateAdapterData() replaces both lists. isTodayTab selects the date
 * format, and isCleared decides whether the submitted-on row is shown.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.CovidAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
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
 * The displayed list is held by reference, so filter() clears and refills the same list object the
 * caller passed in.
 */
class PendingCovidAdapter(
    private val context: Context,
    private var troubleTicketModelArrayList: ArrayList<CovidCameraTTModel>,
    private val isCleared: Boolean? = false,
    private val isTodayTab: Boolean? = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sessionManager: SessionManager? = null
    private var local_db: SQLite_DataHelper? = null

    // Unfiltered copy of the items that filter() searches in, held per adapter
    private lateinit var searchArrayList: ArrayList<CovidCameraTTModel>

    /**
     * The copy is a new list, so clearing the displayed list in filter() leaves every item still
     * available for later searches.
     */
    init {
        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(troubleTicketModelArrayList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.list_covid_camera_tt, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)
        // Row colours cycle by position. For example, position 4 gives 4 % 3 = 1, which is green.
        val b = position % 3
        if (b == 0) holder.view.setBackgroundColor(Color.RED)
        if (b == 1) holder.view.setBackgroundColor(Color.GREEN)
        if (b == 2) holder.view.setBackgroundColor(Color.BLUE)
        holder.apply {

            covidTTVal.text = troubleTicketModelArrayList[adapterPosition].siteCode.toString()
            cameraTitleVal.text = troubleTicketModelArrayList[adapterPosition].channelName

            // isTodayTab must not be null here. True shows only the time of day, for example
            // "14:05". Otherwise the month and day are added, for example "Mar 03, 14:05".
            if (isTodayTab!!)
                receiveDateVal.text = Utils.convertDateFormat(
                    troubleTicketModelArrayList[position].hkdate,
                    KotlinUtilities.SERVER_DATE_TIME_FORMAT, "HH:mm")
            else
                receiveDateVal.text = Utils.convertDateFormat(
                    troubleTicketModelArrayList[position].hkdate,
                    KotlinUtilities.SERVER_DATE_TIME_FORMAT, "MMM dd, HH:mm")

            groupVal.text = troubleTicketModelArrayList[adapterPosition].customerName

            // Every item must carry a non-null exceptionData list, or both this line and the next
            // throw.
            Log.e("ExcpCnt", "-->" + troubleTicketModelArrayList[adapterPosition].exceptionData!!.size)
            exceptionVal.text = KotlinUtilities.getCameraTTUpdatedExceptionList(troubleTicketModelArrayList[adapterPosition].exceptionData!!)

            // Both branches set the visibility because holders are recycled. Otherwise a hidden
            // zone row from an earlier item would stay hidden.
            if (troubleTicketModelArrayList[adapterPosition].customerZone.isNullOrEmpty())
                customerzoneLyt.visibility = View.GONE
            else {
                customerzoneLyt.visibility = View.VISIBLE
                locVal.text = troubleTicketModelArrayList[adapterPosition].customerZone
            }

            // Only cleared lists show the submitted-on row. Other lists hide it explicitly for the
            // same recycling reason.
            if (isCleared!!) {
                sendDateLyt.visibility = View.VISIBLE
                submitVal.text = troubleTicketModelArrayList[adapterPosition].submittedOn
            } else {
                sendDateLyt.visibility = View.GONE
            }

            // The listener captures the position from this bind, so the tap opens the item that
            // was at that index when the row was bound.
            relative_layout.setOnClickListener {
                try {

                    val intent = Intent(context, CovidExceptionDetailsApprove::class.java)
                    // Passing the model as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("coviddata", troubleTicketModelArrayList[position])
                    context.startActivity(intent)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return troubleTicketModelArrayList.size
    }

    fun updateAdapterData(updatedTTArrayList: ArrayList<CovidCameraTTModel>) {
        // searchArrayList is refreshed here, so filter() searches the updated items.
        troubleTicketModelArrayList = updatedTTArrayList
        // The displayed list becomes the caller's list itself, while the search copy is a new
        // list. A later filter() therefore rewrites the caller's list but never the copy.
        searchArrayList = ArrayList(updatedTTArrayList)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var covidTTVal: TextView = itemView.findViewById(R.id.covidTTVal)

        var cameraTitleVal: TextView = itemView.findViewById(R.id.cameraTitleVal)

        var receiveDateVal: TextView = itemView.findViewById(R.id.receiveDateVal)

        var submitVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.submitVal)

        var viewMore_iv: ImageView? = null

        var exceptionVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.exceptionVal)

        var groupVal: TextView = itemView.findViewById(R.id.groupVal)

        var locVal: TextView = itemView.findViewById(R.id.locVal)

        var customerzoneLyt: RelativeLayout = itemView.findViewById(R.id.customerzoneLyt)

        var view: View = itemView.findViewById(R.id.view)

        var relative_layout: RelativeLayout = itemView.findViewById(R.id.relative_layout)

        var sendDateLyt: RelativeLayout = itemView.findViewById(R.id.sendDateLyt)

    }

    /**
     * Matching ignores case in the default locale. An item matches when its siteCode starts with
     * the text or its channelName contains it. For example, "ab" matches siteCode "ABC12" and also
     * channelName "Lab Camera".
     */
    fun filter(charText: String, textLength: Int) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        troubleTicketModelArrayList.clear()
        // Empty text restores every item from the copy.
        if (charText.isEmpty()) {
            troubleTicketModelArrayList.addAll(searchArrayList)
        } else {
            for (wp in searchArrayList) {
                // A null siteCode or channelName throws at `!!` and is caught here. That item is
                // left out even if its other field would match.
                try {
                    if (wp.siteCode!!.lowercase(Locale.getDefault()).startsWith(charText.lowercase(Locale.getDefault())) ||
                        wp.channelName!!.lowercase(Locale.getDefault()).contains(charText.lowercase(Locale.getDefault()))
                    ) {
                        troubleTicketModelArrayList.add(wp)
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // The list size and contents can both change, so the whole list is redrawn.
        notifyDataSetChanged()
    }
}
