/*
 * Lists site search results with id, name and address, a colored marker per row, and taps that
 * open the site status screen or a map. The constructor keeps the caller's list as the displayed
 * list and copies its items into a backup that filter rebuilds from, so the caller's list changes
 * in place. A Dashboard value of "1" makes both taps do nothing, and the Google_Map role of the
 * first session role entry decides whether the map icon shows.
 */
package com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.AccountModule.LocationMapActivity;
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SiteStatusActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchSiteStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SearchSiteModel> searchSiteArrayList;
    private ArrayList<SearchSiteModel> searchArrayList;
    private SessionManager sessionManager;
    private ArrayList<UserRoleModel>userRoleArrayList = new ArrayList<>();
    /**
     * When this equals "1", rows only display data and taps start no activity.
     */
    private String Dashboard = "";

    public SearchSiteStatusAdapter(Context mContext, ArrayList<SearchSiteModel> searchSiteArrayList,String Dashboard) {
        this.context = mContext;
        this.searchSiteArrayList = searchSiteArrayList;

        searchArrayList = new ArrayList<>();
        searchArrayList.clear();
        searchArrayList.addAll(searchSiteArrayList);

        this.Dashboard = Dashboard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(context).inflate(R.layout.search_site_status_adapter_layout, parent, false);
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        sessionManager = new SessionManager(context);
        userRoleArrayList = sessionManager.getUserRoleArrayList();

        // Needs at least one role entry in the session; only the exact value "access" shows the
        // map icon.
        if (userRoleArrayList.get(0).getGoogle_Map().equals("access")){
            holder.googleMap_iv.setVisibility(View.VISIBLE);
        }else {
            holder.googleMap_iv.setVisibility(View.GONE);
        }

        holder.siteId_tv.setText(searchSiteArrayList.get(position).getSite_id());
        holder.siteName_tv.setText(searchSiteArrayList.get(position).getSite_name());
        holder.siteAddress_tv.setText(searchSiteArrayList.get(position).getSite_address());

        // Opens SiteStatusActivity with the site id as the "site_code" string extra.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Dashboard.equals("1")){
                    context.startActivity(new Intent(context, SiteStatusActivity.class)
                            .putExtra("site_code", "" + searchSiteArrayList.get(position).getSite_id()));
                }
            }
        });

        holder.googleMap_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Dashboard.equals("1")){
                    // Passes coordinates, name, id and address under the same extra keys
                    // SiteAdapter uses for LocationMapActivity.
                    context.startActivity(new Intent(context, LocationMapActivity.class)
                        .putExtra("site_latitude", searchSiteArrayList.get(position).getLatitude())
                        .putExtra("site_longitude", searchSiteArrayList.get(position).getLongitude())
                        .putExtra("site_name", searchSiteArrayList.get(position).getSite_name())
                        .putExtra("site_id", searchSiteArrayList.get(position).getSite_id())
                        .putExtra("location", searchSiteArrayList.get(position).getSite_address()));
                }
            }
        });


        // The marker color cycles with the displayed position: 0 red, 1 green, 2 blue, so position
        // 7 (7 % 3 = 1) is green; the color follows position, not the site, so it can change after
        // filtering.
        if ((position % 3) == 0){
            holder.view.setBackgroundColor(Color.RED);
        }

        if ((position % 3) == 1){
            holder.view.setBackgroundColor(Color.GREEN);
        }

        if ((position % 3) == 2){
            holder.view.setBackgroundColor(Color.BLUE);
        }
    }

    @Override
    public int getItemCount() {
        return searchSiteArrayList.size();
    }

    /**
     * Holds the row views found once per holder; view is the colored marker.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView  googleMap_iv;
        public TextView siteName_tv, siteId_tv, siteAddress_tv;
        public RelativeLayout contentLayout;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);

            siteId_tv = (TextView) itemView.findViewById(R.id.siteId_tv);
            siteName_tv = (TextView) itemView.findViewById(R.id.siteName_tv);
            siteAddress_tv = (TextView) itemView.findViewById(R.id.siteAddress_tv);
            contentLayout = (RelativeLayout)itemView.findViewById(R.id.contentLayout);
            view = (View)itemView.findViewById(R.id.view);
            googleMap_iv = (ImageView) itemView.findViewById(R.id.googleMap_iv);
        }
    }


    // Filter Class
    public void filter(String charText, int isOpenTrip) {
        // Each of id, name and address is tested by prefix, ignoring case; for "ma", name "Main
        // Road" matches but "Old Market" does not. The else-if chain adds an item once even when
        // several fields match.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means the caller's list, which is this same object, holds only the
        // matches afterwards.
        searchSiteArrayList.clear();

        if (charText.length() == 0) {
            searchSiteArrayList.addAll(searchArrayList);
        } else {
            for (SearchSiteModel vh : searchArrayList) {
                // An exception for one item, such as a null field, is printed and that item is
                // left out while the loop goes on.
                try {
                    if (vh.getSite_id().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())) {
                        searchSiteArrayList.add(vh);
                    } else if ((vh.getSite_name().toLowerCase(Locale.getDefault())).startsWith(charText.toLowerCase())) {
                        searchSiteArrayList.add(vh);
                    } else if ((vh.getSite_address().toLowerCase(Locale.getDefault())).startsWith(charText.toLowerCase())) {
                        searchSiteArrayList.add(vh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Rebinds every row, since the whole displayed list may have changed.
        notifyDataSetChanged();
    }
}
