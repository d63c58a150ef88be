/*
 * Feeds a spinner whose first slot is a placeholder: position 0 shows the hint Select One instead
 * of an entry name and cannot be picked. Every other position shows its entry's name. The same
 * freshly inflated row serves both the closed spinner and the dropdown list.
 */
package com.soldetia.mMonit.Adapters.Spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown
import com.soldetia.mMonit.R

class CustomPlanSpinnerAdapter(
    private val mContext: Context, private val items: List<PlanInstallationMasterDataDropDown>,
) : ArrayAdapter<PlanInstallationMasterDataDropDown>(mContext, R.layout.spinner_dropdown_item, 0, items) {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = mInflater.inflate(R.layout.spinner_dropdown_item, parent, false)
        val title = view.findViewById<View>(R.id.title) as TextView
        // The element at index 0 is never displayed, so the list needs a filler element first for
        // its real choices to start at index 1.
        if (position == 0) {
            title.hint = "Select One"
        } else {
            title.text = items[position].name
        }
        return view
    }

    val data: List<PlanInstallationMasterDataDropDown?>
        get() = items

    /**
     * Disabling position 0 keeps the placeholder row from being chosen in the dropdown.
     */
    override fun isEnabled(position: Int): Boolean {
        return if (position == 0) {
            false
        } else true
    }
}
