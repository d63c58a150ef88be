/*
 * Fills a grid of numbered cells, one per submitted exam answer, and colours each cell by whether
 * its answer was marked. Taps go to responseAbstract.itemClicked with the cell's current adapter
 * position, and the caller decides what to do with it. listData refers to the constructor's list,
 * not a copy.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.SpareMangement

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Model.OnlineExam.ExamSubmitDataModel
import com.soldetia.mMonit.R

import java.util.ArrayList

class SubmittedAnswersViewGridAdapter(private val context: Activity, private var listdata: ArrayList<ExamSubmitDataModel>, private val responseAbstract: AlertResponseAbstract) : RecyclerView.Adapter<SubmittedAnswersViewGridAdapter.ViewHolder>() {
    var listData: ArrayList<ExamSubmitDataModel>? = ArrayList<ExamSubmitDataModel>()

    init {
        listData = listdata
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_submit_answers_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = listData!![holder.adapterPosition]
        holder.relative_layout.setOnClickListener(View.OnClickListener {
            // Reads adapterPosition at tap time, so the reported index matches where the cell is
            // now.
            responseAbstract.itemClicked(holder.adapterPosition)
        })
        // Numbering starts at 1: the cell at position 0 shows "1" and the one at position 9 shows
        // "10".
        holder.info_text.text = (holder.adapterPosition+1).toString()


        // Every item needs a non-null marked_answer, because !! throws otherwise. An empty string
        // counts as unmarked.
        if (item.marked_answer!!.length > 0) {
            holder.info_text.setBackgroundColor(ContextCompat.getColor(context,R.color.assess_answer_marked_clr));
        } else {
            holder.info_text.setBackgroundColor(ContextCompat.getColor(context,R.color.assess_answer_unmarked_clr));
        }
    }

    override fun getItemCount(): Int {
        return listData!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var info_text: TextView = itemView.findViewById(R.id.info_text)
        var relative_layout: RelativeLayout = itemView.findViewById(R.id.relative_layout)

    }


}
