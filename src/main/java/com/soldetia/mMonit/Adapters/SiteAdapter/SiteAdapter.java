/*
 * Shows sites in a RecyclerView, each row with id, name and an expandable location text, and lets
 * the user open a map or select the site. The constructor keeps the caller's list as the displayed
 * list and copies its items into a backup list. filter rebuilds the displayed list from that
 * backup, so the caller's list object changes in place. On each bind, the first user-role entry
 * from the session decides whether the map icon and the row tap are offered. A row tap stores the
 * site id, customer id and a login time in the session, then calls back to the host through
 * SiteAdapterInterface.
 */
package com.soldetia.mMonit.Adapters.SiteAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.soldetia.mMonit.Activity.AccountModule.LocationMapActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.AnimationClass;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SiteModel> siteModelArrayList;
    private SiteAdapterInterface siteAdapterInterface;
    /**
     * Snapshot of all items taken in the constructor; filter reads from it and never changes it,
     * so items added to the caller's list afterwards are never restored by filter.
     */
    private ArrayList<SiteModel> searchArrayList;
    /**
     * Read by each new ViewHolder to hide or show the map and next icons; onBindViewHolder then
     * sets both again from the user role, so the role decides what is finally shown after binding.
     */
    private boolean isFromSyncActivity;
    private SessionManager sessionManager;
    private ArrayList<UserRoleModel>userRoleArrayList = new ArrayList<>();

    public SiteAdapter(Context context, ArrayList<SiteModel> siteModelArrayList,
                       SiteAdapterInterface siteAdapterInterface, boolean isFromSyncActivity) {
        this.context = context;
        this.siteModelArrayList = siteModelArrayList;
        this.siteAdapterInterface = siteAdapterInterface;
        this.isFromSyncActivity = isFromSyncActivity;

        // Copies the items rather than the reference, so clearing the displayed list in filter
        // leaves this backup intact.
        searchArrayList = new ArrayList<>();
        searchArrayList.clear();
        searchArrayList.addAll(siteModelArrayList);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = LayoutInflater.from(context).inflate(R.layout.site_adpater_layout, null, false);
        viewHolder = new ViewHolder(v1);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        final ViewHolder holder = (ViewHolder) holder1;
        // A new SessionManager is built and the role list re-read on every bind; get(0) below
        // needs the session to hold at least one role entry.
        sessionManager = new SessionManager(context);
        userRoleArrayList = sessionManager.getUserRoleArrayList();

        holder.siteId_tv.setText(siteModelArrayList.get(position).getSiteid());
        holder.siteName_tv.setText(siteModelArrayList.get(position).getSitename());

        // Only the exact value "access" shows the map icon; any other value hides it.
        if (userRoleArrayList.get(0).getLocation_Map().equals("access")){
            holder.mapLocation_iv.setVisibility(View.VISIBLE);
        }else {
            holder.mapLocation_iv.setVisibility(View.GONE);
        }

        // The listener captures the position passed to this bind and reads the displayed list at
        // that index when tapped.
        holder.mapLocation_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LocationMapActivity.class);
                // Prefixing "" turns each value into a String extra, so a null value arrives as
                // the text "null".
                intent.putExtra("site_latitude", "" + siteModelArrayList.get(position).getSite_latitude());
                intent.putExtra("site_longitude", "" + siteModelArrayList.get(position).getSite_longitude());
                intent.putExtra("site_id", "" + siteModelArrayList.get(position).getSiteid());
                intent.putExtra("site_name", "" + siteModelArrayList.get(position).getSitename());
                intent.putExtra("location", "" + siteModelArrayList.get(position).getLocation());
                context.startActivity(intent);
            }
        });

        // The row tap and the next icon are wired only when the Services role is "access".
        if (userRoleArrayList.get(0).getServices().equals("access")){
            holder.next_iv.setVisibility(View.VISIBLE);
            holder.relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Site id, customer id and login time are written to the session before the
                    // callback, so the host can read them when clickEventFromSiteAdapter runs.
                    sessionManager.setSiteId(siteModelArrayList.get(position).getSiteid());
                    sessionManager.setCustomerId(siteModelArrayList.get(position).getCustomer_id());
                    sessionManager.setLoginInTime(Utils.formatCurrentDate());
                    siteAdapterInterface.clickEventFromSiteAdapter();
                }
            });
        } else {
            holder.next_iv.setVisibility(View.GONE);
        }

        holder.location_tv.setText(siteModelArrayList.get(position).getLocation());
        // Expand and collapse each run for 1000 ms with an overshoot easing.
        holder.location_tv.setAnimationDuration(1000L);
        holder.location_tv.setInterpolator(new OvershootInterpolator());
        holder.location_tv.setExpandInterpolator(new OvershootInterpolator());
        holder.location_tv.setCollapseInterpolator(new OvershootInterpolator());

        holder.viewMore_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.location_tv.toggle();
                if (holder.location_tv.isExpanded()) {
                    holder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_more));
                } else {
                    holder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_less));
                }
            }
        });

        // Collapses when expanded and expands otherwise, showing ic_view_less while the text is
        // expanded and ic_view_more while it is collapsed.
        holder.viewMore_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.location_tv.isExpanded()) {
                    holder.location_tv.collapse();
                    holder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_more));
                } else {
                    holder.location_tv.expand();
                    holder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_less));
                }
            }
        });

        // Apply Animation
        AnimationClass.setScaleAnimation(holder.itemView);
    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, which shrinks after a non-empty filter and is refilled by an
        // empty one.
        return siteModelArrayList.size();
    }

    /**
     * Looks up the row views once per holder so binds only set values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mapLocation_iv, next_iv, viewMore_iv;
        public RelativeLayout relative_layout;

        public TextView siteName_tv, siteId_tv;
        public ExpandableTextView location_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            mapLocation_iv = (ImageView) itemView.findViewById(R.id.mapLocation_iv);
            next_iv = (ImageView) itemView.findViewById(R.id.next_iv);
            viewMore_iv = (ImageView) itemView.findViewById(R.id.viewMore_iv);

            siteName_tv = (TextView) itemView.findViewById(R.id.siteName_tv);
            siteId_tv = (TextView) itemView.findViewById(R.id.siteId_tv);
            location_tv = (ExpandableTextView) itemView.findViewById(R.id.location_tv);
            // Lets the location text scroll inside its bounds when the text is longer than the
            // view shows.
            location_tv.setMovementMethod(new ScrollingMovementMethod());

            relative_layout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);

            if (isFromSyncActivity) {
                mapLocation_iv.setVisibility(View.GONE);
                next_iv.setVisibility(View.GONE);
            } else {
                mapLocation_iv.setVisibility(View.VISIBLE);
                next_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    // Filter Class
    public void filter(String charText, int isOpenTrip) {
        // Matching ignores case with the default locale; for "ab", site id "AB12" matches by
        // prefix and site name "Lab West" matches by containment.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means the caller's list, which is this same object, holds only the
        // matches afterwards.
        siteModelArrayList.clear();

        if (charText.length() == 0) {
            siteModelArrayList.addAll(searchArrayList);
        } else {
            for (SiteModel vh : searchArrayList) {
                // An exception for one item, such as a null id or name, is printed and that item
                // is left out while the loop goes on.
                try {
                    if (vh.getSiteid().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())) {
                        siteModelArrayList.add(vh);
                    } else if (vh.getSitename().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                        siteModelArrayList.add(vh);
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
