/*
 * Shows a row of buttons, one per entry and labelled with its name, and keeps one of them in the
 * selected state. selectedPosition records which item is selected and starts at 0. selectedBtn
 * holds the button view last marked selected, so a tap can clear it without rebinding. A tap moves
 * the selection to the tapped button and passes the entry's name to
 * clickedData.submitButtonClicked.
 */
package com.soldetia.mMonit.Adapters.Covid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardCardNamesModel
import com.soldetia.mMonit.R

class MainLocationswareHouseAdapter(
    private val context: Context,
    private var covidDashboardNamesList: ArrayList<CovidDashboardCardNamesModel>,
    var clickedData: AlertResponseAbstract
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Null until the item at selectedPosition is first bound.
     */
    private var selectedBtn : View?=null
    private var selectedPosition = 0

    override fun getItemCount(): Int {
        return covidDashboardNamesList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.list_mainloc_btn, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder

        holder.liveChannelBtn.text = covidDashboardNamesList[holder.adapterPosition].name

        // Position 0 starts selected. Every bind sets the state from selectedPosition, so a
        // recycled button does not keep the state of the item it showed before.
        holder.liveChannelBtn.isSelected = position == selectedPosition
        if (position == selectedPosition)
        {
            selectedBtn = holder.liveChannelBtn
        }

        holder.liveChannelBtn.setOnClickListener {
            // Clears the previous button directly instead of notifying the adapter, so only the
            // two affected views change.
            selectedBtn?.isSelected = false
            holder.liveChannelBtn.isSelected = true

            selectedBtn = it
            // adapterPosition is read at tap time, so a later bind of this row compares against
            // its current position.
            selectedPosition = holder.adapterPosition
            clickedData.submitButtonClicked(covidDashboardNamesList[holder.adapterPosition].name)
        }
    }

    inner class ViewHolder(itemView:View): RecyclerView.ViewHolder(itemView)
    {
        var liveChannelBtn : Button = itemView.findViewById(R.id.liveChannelBtn)
    }
}
