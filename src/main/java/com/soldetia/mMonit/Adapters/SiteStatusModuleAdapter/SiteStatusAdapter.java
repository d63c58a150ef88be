/*
 * Inflates site_status_adapter_layout once for each SiteStatusModel in the list, so the row count
 * follows the list size. Binding sets no data from the model, so each row shows the layout exactly
 * as inflated.
 */
package com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;

public class SiteStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SiteStatusModel> siteStatusModelArrayList;

    public SiteStatusAdapter(Context context, ArrayList<SiteStatusModel> siteStatusModelArrayList) {
        this.context = context;
        this.siteStatusModelArrayList = siteStatusModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View v1 = LayoutInflater.from(context).inflate(R.layout.site_status_adapter_layout, parent, false);
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
         final ViewHolder holder = (ViewHolder) holder1;
    }

    @Override
    public int getItemCount() {
        return siteStatusModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

         }
    }
}
