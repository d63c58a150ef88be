/*
 * Shows a filterable list of site codes in a RecyclerView and reports the tapped site to an
 * AutoCompleteInterface. The list handed to the constructor is the displayed list. searchArrayList
 * holds a snapshot of that list's contents, taken at construction. filter rebuilds the displayed
 * list from the snapshot and then calls notifyDataSetChanged so the rows rebind. A tap on a row's
 * text passes that site's code, name, address and customer name to onSiteIDSelect.
 */
package com.soldetia.mMonit.Adapters.nDiagnosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Interface.nDiagnosticsModule.AutoCompleteInterface;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Locale;

public class AutoCompleteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * This is the same object the caller passed in, not a copy. getItemCount and onBindViewHolder
     * read it, and filter clears and refills it in place.
     */
    private ArrayList<SiteModel> siteArrayList = new ArrayList<>();
    private Context context;
    /**
     * Per instance, so each adapter keeps its own copy of its own sites.
     */
    private ArrayList<SiteModel> searchArrayList;
    private AutoCompleteInterface autoCompleteInterface;

    public AutoCompleteRecyclerAdapter(Context context, ArrayList<SiteModel> siteArrayList, AutoCompleteInterface autoCompleteInterface)
    {
        this.context = context;
        this.siteArrayList = siteArrayList;
        this.autoCompleteInterface = autoCompleteInterface;

        searchArrayList = new ArrayList<SiteModel>();
        searchArrayList.clear();
        // The snapshot is filled only here, so filter restores from the contents as they were at
        // construction, not from later changes to the caller's list.
        searchArrayList.addAll(siteArrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with attachToRoot false lets RecyclerView attach the row view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.auto_complete_adapter_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Binds the site code and a click listener that looks up the item at this bound position when
     * the click happens, not when binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ViewHolder) holder).siteID_tv.setText(siteArrayList.get(position).getSiteCode());

        ((ViewHolder) holder).siteID_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Arguments are passed in the order code, name, address, customer name.
                autoCompleteInterface.onSiteIDSelect(siteArrayList.get(position).getSiteCode(), siteArrayList.get(position).getSitename(), siteArrayList.get(position).getSite_address(), siteArrayList.get(position).getCustomer_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after a filter only the matching sites become rows.
        return siteArrayList.size();
    }

    // Keeps the sites whose code, name, address or customer name starts with the given text
    public void filter(String charText, int choose)
    {
        // Lowercasing both the text and each field makes matching ignore case. For example, "AB"
        // becomes "ab", which matches site code "ABC12" as "abc12".
        charText = charText.toLowerCase(Locale.getDefault());
        // Each call starts from empty and rebuilds from the full snapshot, so deleting characters
        // widens the result again.
        siteArrayList.clear();
        if (charText.length() == 0)
        {
            // Empty text brings back every site in the snapshot.
            siteArrayList.addAll(searchArrayList);
        }
        else
        {
            for (SiteModel vc : searchArrayList)
            {
                // An exception from a field checked before a match, such as a null value, skips
                // only that site. The loop then goes on to the next one.
                try
                {
                    if(vc.getSiteCode().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())
                            || vc.getSitename().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())
                            || vc.getSite_address().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())
                            || vc.getCustomer_name().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase()))
                    {
                        siteArrayList.add(vc);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Needed after the in-place rewrite so RecyclerView rebinds every row against the new
        // contents.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView siteID_tv;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Looked up once per holder, so binding doesn't search the view tree each time.
            siteID_tv = (TextView) itemView.findViewById(R.id.siteID_tv);
        }
    }
}
