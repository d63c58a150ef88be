/*
 * Feeds a spinner from a list of DropDownData entries and shows each entry's name both in the
 * closed spinner and in its dropdown. Unlike the plan spinner adapter, there is no placeholder
 * slot: every position, including 0, shows its own name and stays selectable. Each row is inflated
 * fresh and convertView is ignored.
 */
package com.soldetia.mMonit.Adapters.Spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.DropDownData
import com.soldetia.mMonit.R

class CustomSpinnerAdapter(
    private val mContext: Context, private val items: List<DropDownData>,
) : ArrayAdapter<DropDownData>(mContext, R.layout.spinner_dropdown_item, 0, items) {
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
        // position indexes items directly, so it must lie within the list given to the
        // constructor.
        val name = items[position]
        title.text = name.name
        return view
    }

    val data: List<DropDownData?>
        get() = items
}
