/*
 * A RecyclerView adapter that lists employees for attendance, with a text search over them. The
 * constructor's list is kept as listData, and filteredData starts as that same list. Every bind,
 * count and click reads filteredData. The filter builds a new list from listData, and publishing
 * it swaps filteredData and redraws the rows. Row clicks open the phone dialer, the leave
 * acceptance screen or the user's attendance screen.
 */
package com.soldetia.mMonit.Adapters.Attendance

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.LeaveAcceptanceActivity
import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.OtherUserAttendanceActivity
import com.soldetia.mMonit.Model.UserAttendance.UsersInfoModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities

import java.io.Serializable

class UsersListAttendanceAdapter(
        private val context: Context,
        listdata: ArrayList<UsersInfoModel>
) :
        RecyclerView.Adapter<UsersListAttendanceAdapter.ViewHolder>(), Filterable {
    private var listdata: ArrayList<UsersInfoModel>
    var filteredData: ArrayList<UsersInfoModel>?
    var listData: ArrayList<UsersInfoModel>? = ArrayList<UsersInfoModel>()

    /**
     * Kotlin assigns references here, so listdata, listData and filteredData all point at the
     * caller's list. Until a filter is published, changes the caller makes to that list show up on
     * the next redraw.
     */
    init {
        this.listdata = listdata
        filteredData = ArrayList()
        listData = this.listdata
        filteredData = listData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.list_users_attendance, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val myListData = filteredData!![position]
        holder.empDpt_tv.text =
                if (myListData.empDept.isNullOrEmpty()) "" else myListData.empDept
        holder.empId_tv.text = myListData.empId
        holder.empName_tv.text = myListData.empName
        if (!myListData.empImg.isNullOrEmpty()) {
            KotlinUtilities.displayImage(context, holder.empImg, myListData.empImg)
        }

        // The weight total is 2.4 only while the pending-approvals view is shown, and 1.4 when it
        // is gone. The row's weighted children are sized against that total.
        if (myListData.isPending) {
            holder.pendingApprovalsTxt.visibility = View.VISIBLE
            holder.attendanceBtnLyt.weightSum = 2.4f
        } else {
            holder.pendingApprovalsTxt.visibility = View.GONE
            holder.attendanceBtnLyt.weightSum = 1.4f
        }

        holder.callIconLyt.setOnClickListener(View.OnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            callIntent.data = Uri.parse("tel:" + myListData.empContactNo)
            context.startActivity(callIntent)
        })

        // The extra holds every pending row of the list as it stands when clicked, not only this
        // row. The id comes from the holder's position at click time.
        holder.pendingApprovalsTxt.setOnClickListener(View.OnClickListener {
            val i = Intent(context, LeaveAcceptanceActivity::class.java)
            i.putExtra(
                    "pendingList", filteredData!!
                    .filter { it.isPending } as Serializable)
            i.putExtra("empId", filteredData!![holder.adapterPosition].empId)
            context.startActivity(i)
        })

        holder.attendanceTxtLyt.setOnClickListener(View.OnClickListener {
            val i = Intent(context, OtherUserAttendanceActivity::class.java)
            // The position is read when the click happens, so a view rebound to a new row reports
            // that row.
            i.putExtra("userData", filteredData!![holder.adapterPosition])
            context.startActivity(i)
        })
    }

    override fun getItemCount(): Int {
        return filteredData!!.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this on a worker thread and reads only listData, so narrowing a query
             * never filters an already filtered list. An empty query returns listData itself.
             * Otherwise a row is kept when its id or name contains the query, ignoring case. For
             * example, "ab" keeps a row with id "XAB1" or name "Abigail".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                Log.e("ListData before", "-->" + listData!!.size)
                Log.e("ListData after", "-->" + listData!!.size)
                var filteredList: MutableList<UsersInfoModel> = ArrayList()
                if (charString.isEmpty()) {
                    filteredList = listData as ArrayList<UsersInfoModel>
                } else {
                    // match on employee id or name, ignoring case
                    for (row in listData as ArrayList<UsersInfoModel>) {
                        if (row.empId.lowercase().contains(charString.lowercase()) || row.empName.lowercase().contains(charString.lowercase())) {
                            filteredList.add(row)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.count = filteredList.size
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, results: FilterResults) {
                // Filter calls this on the main thread. The new list replaces filteredData, and
                // every visible row is rebound.
                filteredData = results.values as ArrayList<UsersInfoModel>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        var empName_tv: TextView
        var empId_tv: TextView
        var empDpt_tv: TextView
        var empImg: ImageView
        var pendingApprovalsTxt: RelativeLayout
        var attendanceTxtLyt: RelativeLayout
        var clickableLyt: RelativeLayout
        var callIconLyt: RelativeLayout
        var attendanceBtnLyt: LinearLayout

        init {
            empName_tv = itemView.findViewById<View>(com.soldetia.mmonitwarehouse.R.id.empName_tv) as TextView
            empId_tv = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.empId_tv)
            empDpt_tv = itemView.findViewById(R.id.empDpt_tv)
            empImg = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.empImg)
            pendingApprovalsTxt = itemView.findViewById(R.id.pendingTxtLyt)
            attendanceTxtLyt = itemView.findViewById(R.id.attendanceTxtLyt)
            clickableLyt = itemView.findViewById(R.id.clickableLyt)
            callIconLyt = itemView.findViewById(R.id.callIconLyt)
            attendanceBtnLyt = itemView.findViewById(R.id.attendanceBtnLyt)
        }
    }
}
