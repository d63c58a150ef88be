/*
 * Shows spare-part entries in a RecyclerView and lets the user edit or delete them in place. The
 * constructor's list, listData and filteredData all point to one ArrayList, so deleteItem changes
 * the caller's list and what getFilledDetails returns. updateSparesData moves all three references
 * to a new list together. The isConsumption flag picks which blocks each row shows and which
 * activity editItem opens.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.SpareMangement

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.basgeekball.awesomevalidation.AwesomeValidation
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.ConsumeSpareActivity
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.RequestSpareActivity
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SpareManagmentModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils

import java.util.ArrayList

/**
 * isConsumption is nullable with a default of false, but it must not be passed as null, because
 * onBindViewHolder and editItem unwrap isForConsumption with !!.
 */
class SpareMgmtAdapter(private val context: Activity, private var listdata: ArrayList<SpareManagmentModel>, awesomeValid: AwesomeValidation,isConsumption:Boolean? = false) :
        RecyclerView.Adapter<SpareMgmtAdapter.ViewHolder>() {
    var filteredData: ArrayList<SpareManagmentModel>? = ArrayList<SpareManagmentModel>()
    var listData: ArrayList<SpareManagmentModel>? = ArrayList<SpareManagmentModel>()
    var awesomeValidation: AwesomeValidation?
    var isForConsumption:Boolean? = false
    init {
        listData = listdata
        filteredData = listData
        this.awesomeValidation = awesomeValid
        this.isForConsumption = isConsumption
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_spare_management, parent, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = filteredData!![position]

        // Consumption mode shows the consume and requested-on blocks and hides the edit/delete
        // button row. Request mode does the reverse.
        if(isForConsumption!!){
            holder.cosumeLyt.visibility = View.VISIBLE
            holder.spareBtnLyt.visibility = View.GONE
            holder.reqOnLyt.visibility = View.VISIBLE
        } else {
            holder.cosumeLyt.visibility = View.GONE
            holder.spareBtnLyt.visibility = View.VISIBLE
            holder.reqOnLyt.visibility = View.GONE
        }

        // Passes the button tap to cosumeLyt, so both routes reach editItem through the same
        // listener.
        holder.consumeBtn.setOnClickListener { holder.cosumeLyt.performClick()}

        // Listeners read adapterPosition at click time instead of capturing position, so they
        // still find the right row after earlier rows are removed.
        holder.cosumeLyt.setOnClickListener { editItem(holder.adapterPosition) }

        // Ignores taps that come while the row has no adapter position, such as during its removal
        // animation.
        holder.deleteBtn.setOnClickListener { val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) deleteItem(pos)
        }

        holder.editIcon.setOnClickListener { editItem(holder.adapterPosition) }

        // listData and filteredData hold the same list, so indexing either one by position gives
        // the same entry.
        holder.serialNoVal.text = listData!![position].serialNo
        holder.locationCodeVal.text = listData!![position].locationName
        holder.faultCodeVal.text = listData!![position].faultName
        holder.partCodeVal.text = listData!![position].partName
        holder.reasonVal.text = listData!![position].requestReason

        holder.reqVal.text = Utils.convertDateFormat(listData!![position].requestedDate,
                KotlinUtilities.serverDateFmt,
                KotlinUtilities.displayDateFmt)
    }


    override fun getItemCount(): Int {
        return listData!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** Spare Details **/
        var locationCodeVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.locationCodeVal)
        var faultCodeVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.faultCodeVal)
        var partCodeVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.partCodeVal)
        var serialNoVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.serialNoVal)
        var deleteBtn: ImageView = itemView.findViewById(R.id.deleteImg)
        var editIcon: ImageView = itemView.findViewById(R.id.editIcon)
        var reasonVal: TextView = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.reasonVal)
        var reqVal: TextView = itemView.findViewById(R.id.reqVal)
        var cosumeLyt: RelativeLayout = itemView.findViewById(R.id.cosumeLyt)
        var reqOnLyt: RelativeLayout = itemView.findViewById(R.id.reqOnLyt)
        var consumeBtn:Button = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.consumeBtn)
        var spareBtnLyt: LinearLayout = itemView.findViewById(R.id.spareBtnLyt)

    }


    /**
     * Opens ConsumeSpareActivity in consumption mode and RequestSpareActivity otherwise. Only the
     * row index is passed, as the editPosition extra.
     */
    fun editItem(updatePosition: Int) {
        val intent: Intent
        intent = if(isForConsumption!!) Intent(context, ConsumeSpareActivity::class.java) else Intent(context, RequestSpareActivity::class.java)
        intent.putExtra("editPosition", updatePosition)
        context.startActivity(intent)
    }

    /**
     * Removes the entry from the shared list, so the caller's list loses it too. notifyItemRemoved
     * animates only this row.
     */
    fun deleteItem(position: Int) {
        listData!!.removeAt(position)
        notifyItemRemoved(position)
    }
    /**
     * Points all three references at the new list and redraws every row, since its size and order
     * may be entirely different.
     */
    fun updateSparesData(sparesList : ArrayList<SpareManagmentModel>) {
        listData = sparesList
        listdata = sparesList
        filteredData = sparesList
        notifyDataSetChanged()
    }


    /**
     * Returns the live list, not a copy, so later deletes through the adapter change what the
     * caller holds.
     */
    fun getFilledDetails(): ArrayList<SpareManagmentModel>  {
        return listData!!
    }


}
