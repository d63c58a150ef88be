/*
 * Shows pie-chart legend rows, each with a title looked up through
 * SQLite_DataHelper.getExceptionName from the slice name, the slice count, and the slice colour.
 * The colour is applied to a swatch view and passed with colorLyt's background. The constructor
 * copies the slices into searchArrayList, a companion field shared by every instance. filter
 * rebuilds the shown list from that copy, matching on the same looked-up titles. The list passed
 * to the constructor is the one filter clears and refills.
 */
package com.soldetia.mMonit.Adapters.Covid

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardDynamicPieChartGraph
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities

import java.util.Locale

class LegendCovidDataAdapter(
    private val context: Context,
    private var covidDashboardNamesList: ArrayList<CovidDashboardDynamicPieChartGraph>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sessionManager: SessionManager? = null
    private var local_db: SQLite_DataHelper? = null
    companion object {
        /**
         * Shared by all instances; each constructor replaces it with a copy of its own slices.
         */
        private lateinit var searchArrayList: ArrayList<CovidDashboardDynamicPieChartGraph>


    }


    init {
        searchArrayList = ArrayList()
        searchArrayList.clear()
        searchArrayList.addAll(covidDashboardNamesList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.list_lyt_dsh_legend_name, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder
        sessionManager = SessionManager(context)
        local_db = SQLite_DataHelper.getInstance(context)

        // The title comes from the database helper rather than from name directly, so filter
        // matches on this looked-up text.
        holder.legendTitle.text = local_db!!.getExceptionName(covidDashboardNamesList[holder.adapterPosition].name)
        holder.countTxt.text = covidDashboardNamesList[holder.adapterPosition].count.toString()
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for text it cannot parse, which fails the bind.
        holder.viewClr.setBackgroundColor(Color.parseColor(covidDashboardNamesList[holder.adapterPosition].color))
        // The same parsed colour goes to KotlinUtilities.setColorFilter together with colorLyt's
        // background drawable.
        KotlinUtilities.setColorFilter(holder.colorLyt.background, Color.parseColor(covidDashboardNamesList[holder.adapterPosition].color))
    }


    override fun getItemCount(): Int {
        return covidDashboardNamesList.size
    }

    /**
     * Clears the list and restores the saved slices: all of them for empty text, else those whose
     * shown title contains the text. Then rebinds all rows.
     */
    fun filter(charText: String, textLength: Int) {
        val charText = charText.lowercase(Locale.getDefault())
        covidDashboardNamesList.clear()
        if (charText.isEmpty()) {
            covidDashboardNamesList.addAll(searchArrayList)
        } else {
            // Looks up the title once for each saved slice on every call.
            searchArrayList.filterTo(covidDashboardNamesList) { SQLite_DataHelper.getInstance(context).getExceptionName(it.name).lowercase(Locale.getDefault()).contains(charText) }
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var legendTitle: TextView =
            itemView.findViewById(R.id.legendTitle)
        var viewClr: View =
            itemView.findViewById(R.id.viewClr)
        var countTxt: TextView =
            itemView.findViewById(R.id.countTxt)
        var colorLyt: RelativeLayout =
            itemView.findViewById(R.id.colorLyt)
    }
}
