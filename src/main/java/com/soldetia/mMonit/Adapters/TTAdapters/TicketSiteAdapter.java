package com.soldetia.mMonit.Adapters.TTAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.AnimationClass;

import java.util.ArrayList;
import java.util.Locale;

public class TicketSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held per instance, so each adapter keeps its own snapshot, which filter() restores from.
     */
    private ArrayList<TroubleTicketModel> searchArrayList;
    /**
     * Local Variables
     */
    private Context context;
    /**
     * This is the caller's own list, and filter() clears and refills it in place.
     */
    private ArrayList<TroubleTicketModel> arrayList;
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;

    /**
     * Called when Instance of class is created
     *
     * @param context   The current context
     * @param arrayList Then assign all arrayList values to Activity to show
     *                  values on ID's
     */
    public TicketSiteAdapter(Context context, ArrayList<TroubleTicketModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
       /*(used for searchView in RecyclerView)*/
        searchArrayList = new ArrayList<TroubleTicketModel>();
        searchArrayList.clear();
        searchArrayList.addAll(arrayList);
    }

    /**
     * Inflate the layout of an Adapter
     *
     * @param parent   The view group of parent of inflated layout
     * @param viewType The view type of inflated layout
     * @return Returns our custom view holder as inflated layout view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.ticket_site_adapter_layout, null, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Called after onCreateViewHolder() method to bind all the data to our holder
     *
     * @param holder   The view holder data to bind to cards
     * @param position The position of cards in recycler view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The planned-count lookups below use this helper.
        local_db = SQLite_DataHelper.getInstance(context);
        /**
         * Create the Session Manager
         * */
        sessionManager = new SessionManager(context);

        // The stripe colour cycles by position: 0 red, 1 green, 2 blue. For example, position 4
        // gives 4 % 3 = 1, which is green.
        int mod = position % 3;
        if (mod == 0) {
            viewHolder.view.setBackgroundColor(Color.RED);
        }
        if (mod == 1) {
            viewHolder.view.setBackgroundColor(Color.GREEN);
        }
        if (mod == 2) {
            viewHolder.view.setBackgroundColor(Color.BLUE);
        }

        /**
         * Site Id details binding
         * */
        viewHolder.siteId_tv.setText(arrayList.get(position).getSite_code());

        /**
         * Site name details binding
         * */
        viewHolder.siteName_tv.setText(arrayList.get(position).getSite_name());
        /**
         * On Click of Next Forward keys
         * */
        viewHolder.next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The site code and site id are stored in the session before TroubleTicketActivity
                // starts. The row tap below does the same.
                sessionManager.setSiteId(arrayList.get(position).getSite_code());
                sessionManager.setSiteIdValue(arrayList.get(position).getSite_id());
                context.startActivity(new Intent(context, TroubleTicketActivity.class));

            }
        });

        viewHolder.relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.setSiteId(arrayList.get(position).getSite_code());
                sessionManager.setSiteIdValue(arrayList.get(position).getSite_id());
                context.startActivity(new Intent(context, TroubleTicketActivity.class));
            }
        });

        /**
         * Location Details*/
        viewHolder.location_tv.setText(arrayList.get(position).getSite_address());
        viewHolder.location_tv.setAnimationDuration(1000L);
        // set interpolators for both expanding and collapsing animations
        viewHolder.location_tv.setInterpolator(new OvershootInterpolator());

        // or set them separately
        viewHolder.location_tv.setExpandInterpolator(new OvershootInterpolator());
        viewHolder.location_tv.setCollapseInterpolator(new OvershootInterpolator());
        // toggle the ExpandableTextView
        viewHolder.viewMore_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewHolder.location_tv.toggle();
                // change the image of the button, depending on the state of the
                // ExpandableTextView

                if (viewHolder.location_tv.isExpanded())
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_more));
                else
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_less));

            }
        });
        /*
         * Click listener for view More or Less
         * */
        viewHolder.viewMore_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon shows ic_view_more after collapsing and ic_view_less after expanding.
                if (viewHolder.location_tv.isExpanded()) {
                    viewHolder.location_tv.collapse();
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_more));

                } else {
                    viewHolder.location_tv.expand();
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_less));

                }


            }
        });

        /**
         * Count number of TroubleTicket
         * */
        viewHolder.counter_text.setText(arrayList.get(position).getTt_count());
        /**
         * Customer Name details
         * */
        if (arrayList.get(position).getCustomer_name() == null || arrayList.get(position).getCustomer_name().equals("null")) {
            // Hidden when the name is null or the literal text "null". The else branch sets
            // VISIBLE again because recycled rows keep their earlier visibility.
            viewHolder.customerName_tv.setVisibility(View.GONE);
        } else {
            viewHolder.customerName_tv.setVisibility(View.VISIBLE);
            viewHolder.customerName_tv.setText(arrayList.get(position).getCustomer_name());
        }

        /**
         * Number of Planned Troubleticket
         * */
        if (local_db.getNumberOfPlannedTT(arrayList.get(position).getSite_code(),"2").equals("0")) {
            // The planned count comes back as a string, and "0" hides both the count and its
            // container. The same query runs again below to fill the text.
            viewHolder.planned_tv.setVisibility(View.GONE);
            viewHolder.counter_relative_layout.setVisibility(View.GONE);
        } else {
            // Both views are made visible again because a recycled row may have hidden them.
            viewHolder.counter_relative_layout.setVisibility(View.VISIBLE);
            viewHolder.planned_tv.setVisibility(View.VISIBLE);
            viewHolder.planned_tv.setText(local_db.getNumberOfPlannedTT(arrayList.get(position).getSite_code(),"2"));
        }

        /**
         * Animation Class for onBind on each Ticket Site list
         * */
        AnimationClass.setScaleAnimation(viewHolder.itemView);

    }

    /**
     * Called to get the size of an arrayList
     *
     * @return The integer value of size of arrayList
     */
    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list.
        return arrayList.size();
    }

    /**
     * For searchView Filter
     */
    public void filter(String charText, int position) {
        // Lowercased with the default locale, and an empty query restores everything. The position
        // argument is not used.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(searchArrayList);
        } else {
            for (TroubleTicketModel wp : searchArrayList) {
                try {
                    // The site code must start with the query, while the other eight fields only
                    // need to contain it. For example, "ab" matches code "AB12" but not "XAB1".
                    // Evaluation stops at the first match.
                    if (wp.getSite_code().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase()) || wp.getSite_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getSite_address().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getCustomer_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getCustomer_id().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getTtStatus().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getTtSource().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getTtAlarmName().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getTtID().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            ) {
                        arrayList.add(wp);
                    }
                } catch (Exception e) {
                    // A throwing field, such as a null customer name, drops that item from the
                    // results.
                    e.printStackTrace();
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Declare all UI Views
     */

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView siteName_tv, siteId_tv, customerName_tv, counter_text, planned_tv;
        public ExpandableTextView location_tv;
        public ImageView next_iv, viewMore_iv;
        public RelativeLayout relative_layout, counter_relative_layout;
        public View view;

        /**
         * It contains all findViewById here
         *
         * @param itemView The view holder data to bind cards
         */

        public ViewHolder(View itemView) {
            super(itemView);

            /**
             * findViewById of ImageView
             * */
            next_iv = (ImageView) itemView.findViewById(R.id.next_iv);
            viewMore_iv = (ImageView) itemView.findViewById(R.id.viewMore_iv);

            /**
             * findViewById of TextView
             * */
            siteName_tv = (TextView) itemView.findViewById(R.id.siteName_tv);    // Site Name
            siteId_tv = (TextView) itemView.findViewById(R.id.siteId_tv);          //Site Code
            location_tv = (ExpandableTextView) itemView.findViewById(R.id.location_tv);    // Site Location
            counter_text = (TextView) itemView.findViewById(R.id.counter_text);            // number of trouble ticket count
            location_tv.setMovementMethod(new ScrollingMovementMethod());              // Site location address view
            customerName_tv = (TextView) itemView.findViewById(R.id.customerName_tv);
            planned_tv = (TextView) itemView.findViewById(R.id.planned_tv);

            /**
             * findViewById for Relative Layout
             * */
            relative_layout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            counter_relative_layout = (RelativeLayout) itemView.findViewById(R.id.counter_relative_layout);

            /**
             * findViewById for View
             * */
            view = itemView.findViewById(R.id.view);

        }
    }
}
