/*
 * Adapts a list of UsersInfoModel rows to a RecyclerView, showing each user's department, id and
 * name. listdata holds the full list, and filteredData is the list actually bound and counted.
 * getFilter builds the subset whose empId contains the query. publishResults then swaps
 * filteredData and refreshes every row.
 */
package com.soldetia.mMonit.Adapters.Attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.mMonit.Model.UserAttendance.UsersInfoModel
import com.soldetia.mMonit.R

class LeaveRequestsAdapter(private val context: Context, private val listdata: ArrayList<UsersInfoModel>) :
        RecyclerView.Adapter<LeaveRequestsAdapter.ViewHolder>(), Filterable {

    /**
     * Starts empty, but init immediately points it at the same listdata object, so before any
     * filtering the adapter shows listdata itself.
     */
    var filteredData: ArrayList<UsersInfoModel>? = ArrayList()

    init {
        filteredData = listdata
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(R.layout.list_users_attendance, parent, false)
        return ViewHolder(listItem)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var empName_tv: TextView = itemView.findViewById<View>(com.soldetia.mmonitwarehouse.R.id.empName_tv) as TextView
        var empId_tv: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.empId_tv)
        var empDpt_tv: TextView = itemView.findViewById(R.id.empDpt_tv)
        var clickableLyt: RelativeLayout = itemView.findViewById(R.id.clickableLyt)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes filteredData, not listdata, so rows follow the latest filter result.
        val userInfo = filteredData!![position]
        holder.empDpt_tv.text = userInfo.empDept
        holder.empId_tv.text = userInfo.empId
        holder.empName_tv.text = userInfo.empName

        holder.clickableLyt.setOnClickListener {

        }
    }


    override fun getItemCount(): Int {
        // Counts filteredData so the count matches what onBindViewHolder indexes.
        return filteredData!!.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                var results_list: MutableList<UsersInfoModel> = ArrayList()
                // An empty query returns the full listdata object, so clearing the search restores
                // every row.
                if (charString.isEmpty()) {
                    results_list = listdata
                } else {
                    // Every empId must be non-null or the !! throws. For example, query "ab"
                    // matches empId "XAB12".
                    listdata.forEach {
                        // Case-insensitive substring match on empId only, lowercased
                        // independently of the locale.
                        if(it.empId!!.lowercase().contains(charString.lowercase()))
                        {
                            results_list.add(it)
                        }
                    }

                }

                val filterResults = Filter.FilterResults()
                filterResults.count = results_list.size
                filterResults.values = results_list
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                // The cast holds because performFiltering always stores an ArrayList: either
                // listdata or the new results list.
                filteredData = filterResults.values as ArrayList<UsersInfoModel>
                notifyDataSetChanged()
            }
        }
    }
}
