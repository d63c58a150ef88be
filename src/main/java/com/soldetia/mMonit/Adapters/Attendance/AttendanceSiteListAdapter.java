/*
 * Lists sites for attendance in a RecyclerView. Clicking a row reports the site to an
 * AttendanceInterface and may open the attendance screen, and the map icon opens a map screen. The
 * constructor keeps the caller's list as the displayed list and copies it into a second, full
 * list. filter clears the displayed list and refills it from that copy, so the caller's own list
 * changes with every filter. Each row also gets a colour stripe that cycles red, green and blue by
 * position.
 */
package com.soldetia.mMonit.Adapters.Attendance;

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

import com.soldetia.mMonit.Activity.AccountModule.AttendanceModule.AttendanceActivity;
import com.soldetia.mMonit.Activity.AccountModule.LocationMapActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class AttendanceSiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * searchSiteArrayList is the caller's list shown on screen. searchArrayList is the unfiltered
     * copy made in the constructor and is not changed afterwards.
     */
    private ArrayList<SearchSiteModel> searchSiteArrayList,searchArrayList;
    private SessionManager sessionManager;
    private AttendanceInterface attendanceInterface;
    /**
     * Passed unchanged to AttendanceActivity as the selected_tab_type extra.
     */
    private Integer selectedTabViewPosition;

    public AttendanceSiteListAdapter(Context context, ArrayList<SearchSiteModel> searchSiteArrayList, AttendanceInterface attendanceInterface, Integer selectedTabViewPosition) {
        this.context = context;
        this.searchSiteArrayList = searchSiteArrayList;
        this.attendanceInterface = attendanceInterface;
        this.selectedTabViewPosition = selectedTabViewPosition;
        searchArrayList = new ArrayList<>();
        this.searchArrayList.clear();
        // The copy is taken once, so items added to the caller's list later are not in it and will
        // not come back after a filter.
        this.searchArrayList.addAll(searchSiteArrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_site_status_adapter_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // A new SessionManager is made on every bind. The click listener reads this field, so it
        // uses whichever instance the latest bind created.
        sessionManager = new SessionManager(context);
        viewHolder.siteId_tv.setText(searchSiteArrayList.get(position).getSite_id());
        viewHolder.siteName_tv.setText(searchSiteArrayList.get(position).getSite_name());
        viewHolder.siteAddress_tv.setText(searchSiteArrayList.get(position).getSite_address());
        // position is captured at bind time, so both listeners read whatever item sits at that
        // index in the displayed list when the click happens.
        viewHolder.relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interface is notified on every click before the date check, so the callback
                // runs even when the attendance screen is not opened.
                attendanceInterface.onClickSite(searchSiteArrayList.get(position).getSite_id(),searchSiteArrayList.get(position).getSite_name(),
                        searchSiteArrayList.get(position).getSite_address(),searchSiteArrayList.get(position).getLatitude(),
                        searchSiteArrayList.get(position).getLongitude());
                // AttendanceActivity opens only when the session's stored send-attendance value
                // differs from the current date. That date comes from Utils, reformatted with the
                // patterns dd-MM-yyyy and yyyy-MM-dd. When the two are equal, the click does
                // nothing more.
                if (!sessionManager.getSendAttendance().equals(Utils.convertDateFormat(Utils.compareCurrentDate(),"dd-MM-yyyy",
                        "yyyy-MM-dd"))){
                    context.startActivity(new Intent(context, AttendanceActivity.class)
                            .putExtra("site_id",searchSiteArrayList.get(position).getSite_id())
                            .putExtra("site_name",searchSiteArrayList.get(position).getSite_name())
                            .putExtra("site_address",searchSiteArrayList.get(position).getSite_address())
                            .putExtra("latitude",searchSiteArrayList.get(position).getLatitude())
                            .putExtra("longitude",searchSiteArrayList.get(position).getLongitude())
                            .putExtra("selected_tab_type",selectedTabViewPosition)
                    );
                }
            }
        });

        viewHolder.googleMap_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen uses its own extra keys (site_latitude, site_longitude,
                // location), which differ from those sent to AttendanceActivity.
                context.startActivity(new Intent(context, LocationMapActivity.class)
                        .putExtra("site_latitude",searchSiteArrayList.get(position).getLatitude())
                        .putExtra("site_longitude",searchSiteArrayList.get(position).getLongitude())
                        .putExtra("site_name",searchSiteArrayList.get(position).getSite_name())
                        .putExtra("site_id",searchSiteArrayList.get(position).getSite_id())
                        .putExtra("location",searchSiteArrayList.get(position).getSite_address())
                );
            }
        });
        // Cycles colours by position: 0 and 3 are red, 1 and 4 green, 2 and 5 blue. For example,
        // position 7 gives 7 % 3 = 1, which is green.
        int i = position % 3;
        if (i == 0){
            viewHolder.view.setBackgroundColor(Color.RED);
        }
        if (i == 1){
            viewHolder.view.setBackgroundColor(Color.GREEN);
        }
        if (i == 2){
            viewHolder.view.setBackgroundColor(Color.BLUE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered list, not the full copy.
        return searchSiteArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView siteId_tv,siteName_tv,siteAddress_tv;
        public ImageView googleMap_iv;
        public RelativeLayout relative_layout;
        public View view;

        public ViewHolder(View view) {
            super(view);
            relative_layout = view.findViewById(R.id.relative_layout);
            siteId_tv = view.findViewById(R.id.siteId_tv);
            siteName_tv = view.findViewById(R.id.siteName_tv);
            siteAddress_tv = view.findViewById(R.id.siteAddress_tv);
            // The field named view is the child with id view, used for the colour stripe, not the
            // row's root passed in as the parameter.
            this.view= view.findViewById(R.id.view);
            googleMap_iv = view.findViewById(R.id.googleMap_iv);
        }
    }


    /**
     * Keeps each site from the full copy whose id, name or address starts with the query, ignoring
     * case. For example, "ab" keeps a site named "Abbey Road" but not "The Abbey". An empty query
     * restores every site.
     */
    public void filter(String charText, int Tabposition){
        charText = charText.toLowerCase(Locale.getDefault());
        // This also empties the caller's list, since it is the same object the constructor stored.
        searchSiteArrayList.clear();
        if (charText.length() == 0){
            searchSiteArrayList.addAll(searchArrayList);
        }else {
            for (SearchSiteModel s : searchArrayList){
                // If reading any of the three fields throws, for example because the id is null,
                // the exception is printed and that site is left out, even if its name or address
                // would have matched.
                try {
                    if (s.getSite_id().toLowerCase(Locale.getDefault())
                            .startsWith(charText.toLowerCase()) || s.getSite_name().toLowerCase(Locale.getDefault())
                            .startsWith(charText.toLowerCase()) || s.getSite_address().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())){
                        searchSiteArrayList.add(s);
                    }
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        }
        // Redraws all rows, since the whole list may have changed.
        notifyDataSetChanged();
    }
}
