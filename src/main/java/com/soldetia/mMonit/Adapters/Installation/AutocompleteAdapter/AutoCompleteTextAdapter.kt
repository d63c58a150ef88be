/*
 * Backs an autocomplete field with a list of dropdown entries that narrows as the user types. The
 * caller's full list, items, is left untouched; the adapter works from a second list,
 * filteredData, which getCount, getItem, data and getView all read. The Filter from getFilter
 * matches entry names against the typed text off the main thread. publishResults then swaps or
 * empties filteredData and notifies the view, so the shown rows always follow the last published
 * result.
 */
package com.soldetia.mMonit.Adapters.Installation.AutocompleteAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown
import com.soldetia.mMonit.R

import java.util.Locale

class AutoCompleteTextAdapter(private val mContext: Context, private val items: List<PlanInstallationMasterDataDropDown>) : ArrayAdapter<PlanInstallationMasterDataDropDown>(mContext, R.layout.spinner_dropdown_item, 0, items), Filterable {
    /**
     * Starts empty and is replaced by a copy of items in the init block below, so before any
     * filtering every position maps straight onto items.
     */
    var filteredData: ArrayList<PlanInstallationMasterDataDropDown>? = ArrayList()
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is not reused, so each row costs one
        // inflation.
        val view = mInflater.inflate(R.layout.spinner_dropdown_item, parent, false)
        val title = view.findViewById<View>(R.id.title) as TextView
        title.text = filteredData!![position].name
        return view
    }

    override fun getItem(position: Int): PlanInstallationMasterDataDropDown {
        return filteredData!![position]
    }

    override fun getCount(): Int {
        return filteredData!!.size
    }

    val data: List<PlanInstallationMasterDataDropDown?>
        get() {
            return filteredData!!
        }


    init {
        filteredData = ArrayList(items)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterPattern = charSequence.toString()

                var filtered: MutableList<PlanInstallationMasterDataDropDown> = ArrayList()

                // An empty pattern restores all entries. Otherwise the match is a case-insensitive
                // substring test on name, and entries with a null name never match; with names
                // Pump and pipe, typing PI keeps only pipe.
                if (filterPattern.isEmpty()) {
                    filtered = items.toMutableList()
                } else {
                    for (item in items) {
                        if (item.name != null) {
                            val name = item.name!!
                            if (name.lowercase(Locale.getDefault()).contains(filterPattern.lowercase(Locale.getDefault()))) {
                                filtered.add(item)
                            }
                        }
                    }
                }

                val filterResults = FilterResults()
                filterResults.count = filtered.size
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null && results.count > 0) {
                    // Each result is a freshly built list, so adopting it, and later clearing it,
                    // never changes items.
                    filteredData = results.values as ArrayList<PlanInstallationMasterDataDropDown>
                    notifyDataSetChanged()
                } else {
                    // Emptied here, on the main thread that reads the list, when nothing matches.
                    filteredData!!.clear()
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
