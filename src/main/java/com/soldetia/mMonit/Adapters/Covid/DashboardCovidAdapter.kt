/*
 * Shows one card per dashboard entry, titled with selectedLocName followed by the entry id. Each
 * card sits on a background that cycles blue, red and orange by position, and the card at
 * selectedPos is highlighted. A tap highlights the card, stores its position in selectedPos and
 * passes the entry id to clickedData.submitButtonClicked. The constructor copies the entries into
 * searchArrayList. filter rebuilds the shown list from that copy, clearing and refilling the same
 * list object the caller passed in.
 */
package com.soldetia.mMonit.Adapters.Covid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardCardNamesModel
import com.soldetia.mMonit.R

import java.util.Locale

class DashboardCovidAdapter(
    private val context: Context,
    private var covidDashboardNamesList: ArrayList<CovidDashboardCardNamesModel>,
    var selectedLocName : String,
    var clickedData : AlertResponseAbstract
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sessionManager: SessionManager? = null
    private var local_db: SQLite_DataHelper? = null
    companion object {
        /**
         * One list serves all instances, and each constructor replaces it, so filter on any
         * instance works from the entries given to the latest one.
         */
        private lateinit var searchArrayList: ArrayList<CovidDashboardCardNamesModel>
    }
    /**
     * Starts at 0, so the first card is highlighted before any tap.
     */
    private var selectedPos = 0

    init {
        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(covidDashboardNamesList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.dashboard_locations_list, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)
        // Together the three when blocks pick a background from position mod 3: 0 is blue, 1 red
        // and 2 orange. Position 4 gives 4 % 3 = 1, a red card.
        when(position%3) {
            0 -> {
                holder.loc_rl_bg.background =
                    ContextCompat.getDrawable(context, R.drawable.covid_dsh_loc_blue_bg)
            }
        }
        when(position%3) {
            1 -> {
                holder.loc_rl_bg.background =
                    ContextCompat.getDrawable(context, R.drawable.covid_dsh_loc_red_bg)
            }
        }
        when(position%3) {
            2 -> {
                holder.loc_rl_bg.background =
                    ContextCompat.getDrawable(context, R.drawable.covid_dsh_loc_orange_bg)
            }
        }
        // Both branches set a colour, so a recycled card never keeps the highlight of the item it
        // showed before.
        if (selectedPos == holder.adapterPosition){
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.nvr_sel_clr))
        }else{
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }



        // filter matches against this same text; for selectedLocName "North" and an id of 7 the
        // title is "North7".
        holder.idTitle_tv.text = selectedLocName+covidDashboardNamesList[holder.adapterPosition].id


        holder.cardView.setOnClickListener {
            holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.nvr_sel_clr
                )
            )
            // Only this card is recoloured here; the others read the new selectedPos when they are
            // next bound.
            selectedPos = holder.adapterPosition
            clickedData.submitButtonClicked(covidDashboardNamesList[holder.adapterPosition].id)
        }
    }


    override fun getItemCount(): Int {
        return covidDashboardNamesList.size
    }

    /**
     * Clears the list and refills it from searchArrayList: every card for empty text, else the
     * cards whose title contains the text. notifyDataSetChanged then rebinds every row.
     */
    fun filter(charText: String, textLength: Int) {
        val charText = charText.lowercase(Locale.getDefault())
        covidDashboardNamesList.clear()
        if (charText.isEmpty()) {
            covidDashboardNamesList.addAll(searchArrayList)
        } else {
            // Matching ignores case: text "NO" becomes "no" and keeps the card titled "North7".
            searchArrayList.filterTo(covidDashboardNamesList) { (selectedLocName + it.id).lowercase(Locale.getDefault()).contains(charText) }
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var idTitle_tv: TextView =
            itemView.findViewById(R.id.idTitle_tv)
        var loc_rl_bg: RelativeLayout =
            itemView.findViewById(R.id.loc_rl_bg)
        var cardView: CardView =
            itemView.findViewById(R.id.cardView)
    }
}
