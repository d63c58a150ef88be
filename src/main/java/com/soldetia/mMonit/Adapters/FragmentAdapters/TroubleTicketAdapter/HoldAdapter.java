/*
 * Binds a list of trouble tickets to RecyclerView cards and narrows that list with a text search.
 * Each bind first reloads localized labels from the session through setTextMethod. It then fills
 * the card's text, tints it by position and wires a tap that saves the ticket ID to the session
 * and opens TicketActionActivity. The constructor copies the incoming tickets into a static
 * snapshot, and filter rebuilds the displayed list from that snapshot and refreshes the view. The
 * header views that setTextMethod writes are fields assigned by each ViewHolder constructor, so
 * labels land on the views of the most recently created holder.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.TroubleTicketModule.TicketActionActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class HoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<TroubleTicketModel> troubleTicketModelArrayList;

    /**
     * The caller's list is kept by reference and shown directly, while its contents are copied
     * into searchArrayList. Because filter clears and refills the shown list, it also changes the
     * caller's list.
     */
    public HoldAdapter(Context context, ArrayList<TroubleTicketModel> troubleTicketModelArrayList) {
        this.context = context;
        this.troubleTicketModelArrayList = troubleTicketModelArrayList;
        searchArrayList = new ArrayList<>();
        searchArrayList.clear();
        searchArrayList.addAll(troubleTicketModelArrayList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trouble_ticket_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Language ID read from the session. It starts at 0 and keeps its last parsed value when the
     * session value is not a number.
     */
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Label strings filled by setTextMethod. Each falls back to an English default when the
     * language data leaves it null or blank.
     */
    private String empty = "", site_id_adapter = "", category_adapter = "", sub_category_adapter = "", source_system_adapter = "",
            source_manual_adapter = "", ttnumberStr = "", sourceStr = "", todayPlanStr = "", today_plan_logo_adapter = "";
    /**
     * Header views taken from whichever ViewHolder was constructed last.
     */
    private TextView ttnumber, source, todayPlan;
    private SessionManager sessionManager;
    /**
     * Static, so a newly built adapter replaces the snapshot that every instance's filter reads.
     */
    private static ArrayList<TroubleTicketModel> searchArrayList;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // A fresh session and label lookup run on every bind, so label changes stored in the
        // session appear on the next bind.
        sessionManager = new SessionManager(context);
        setTextMethod();

        // Cycles the strip color by position: position 4 gives 4 % 3 = 1, so green.
        switch (position % 3) {
            case 0:
                viewHolder.view.setBackgroundColor(Color.RED);
                break;
            case 1:
                viewHolder.view.setBackgroundColor(Color.GREEN);
                break;
            case 2:
                viewHolder.view.setBackgroundColor(Color.BLUE);
                break;
        }

        viewHolder.siteId_tv.setText(site_id_adapter + " (" + troubleTicketModelArrayList.get(position).getSite_code() + ")");
        // The view is only ever made visible here. When the status is not "1", it keeps whatever
        // visibility it had, either from the layout or from an earlier bind of a recycled holder.
        if (sessionManager.getTicketAdapterStatus().equals("1")) {
            viewHolder.siteId_tv.setVisibility(View.VISIBLE);
        }
        // A literal "null" string is treated like a missing value, so both show the localized
        // empty label.
        if (troubleTicketModelArrayList.get(position).getTtAlarmName() == null || troubleTicketModelArrayList.get(position).getTtAlarmName().equals("null") ||
                troubleTicketModelArrayList.get(position).getTtAlarmName().isEmpty()) {
            viewHolder.alarmname_tv.setText(category_adapter + ":- " + empty);
        } else {
            viewHolder.alarmname_tv.setText(category_adapter + ":- " + troubleTicketModelArrayList.get(position).getTtAlarmName());
        }
        if (troubleTicketModelArrayList.get(position).getSubcategory_name() == null || troubleTicketModelArrayList.get(position).getSubcategory_name().equals("null") ||
                troubleTicketModelArrayList.get(position).getSubcategory_name().isEmpty()) {
            viewHolder.subcategory_tv.setText(sub_category_adapter + ":- " + empty);
        } else {
            viewHolder.subcategory_tv.setText(sub_category_adapter + ":- " + troubleTicketModelArrayList.get(position).getSubcategory_name());
        }
        // Source codes 1 to 6 map to fixed English labels. Any other code clears the view's
        // text.
        if (troubleTicketModelArrayList.get(position).getTtSource().equals("1")) {
            viewHolder.source_tv.setText("System");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("2")) {
            viewHolder.source_tv.setText("SIROC");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("3")) {
            viewHolder.source_tv.setText("Manual");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("4")) {
            viewHolder.source_tv.setText("Customer");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("5")) {
            viewHolder.source_tv.setText("Projects");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("6")) {
            viewHolder.source_tv.setText("Footage Request");
        } else {
            viewHolder.source_tv.setText("");
        }
        viewHolder.ttnumber_tv.setText(troubleTicketModelArrayList.get(position).getTtID());
        // Reformats the server timestamp pattern into a short month-and-day form.
        viewHolder.opentime_tv.setText(Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime()
                , "yyyy-MM-dd HH:mm:ss", "MMM dd"));
        viewHolder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getPlanned_date_server());

        // The listener captures the bind-time position and reads the list at that index when
        // tapped.
        viewHolder.relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticket ID is stored in the session before the activity starts; the intent
                // itself carries only ClosedStatus "0".
                sessionManager.setTtId(troubleTicketModelArrayList.get(position).getTtID());
                context.startActivity(new Intent(context, TicketActionActivity.class)
                        .putExtra("ClosedStatus", "0"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the currently shown, possibly filtered, list rather than the snapshot.
        return troubleTicketModelArrayList.size();
    }

    /**
     * Finds the language whose numeric ID equals the session's language ID and copies its label
     * strings into the fields. Every entry of that language's data list is visited in order, so a
     * later entry overwrites an earlier one and the last entry wins. The three header views get
     * the raw value first, then the English default if that value was null or blank. An exception
     * in one entry is caught, and fields set before it keep their new values.
     */
    public void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            int id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            // The session ID is re-parsed for every language entry. A failed parse leaves check_id
            // at its previous value, initially 0.
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (id == check_id) {
                ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                for (int j = 0; j < dataArrayList.size(); j++) {
                    try {
                        empty = dataArrayList.get(j).getEmpty();
                        if (empty == null || empty.isEmpty()) {
                            empty = "Empty";
                        }
                        site_id_adapter = dataArrayList.get(j).getSite_id_adapter();
                        if (site_id_adapter == null || site_id_adapter.isEmpty()) {
                            site_id_adapter = "Site ID";
                        }
                        category_adapter = dataArrayList.get(j).getCategory_adapter();
                        if (category_adapter == null || category_adapter.isEmpty()) {
                            category_adapter = "Category";
                        }
                        sub_category_adapter = dataArrayList.get(j).getSub_category_adapter();
                        if (sub_category_adapter == null || sub_category_adapter.isEmpty()) {
                            sub_category_adapter = "Sub Category";
                        }
                        source_system_adapter = dataArrayList.get(j).getSource_system_adapter();
                        if (source_system_adapter == null || source_system_adapter.isEmpty()) {
                            source_system_adapter = "System";
                        }
                        source_manual_adapter = dataArrayList.get(j).getSource_manual_adapter();
                        if (source_manual_adapter == null || source_manual_adapter.isEmpty()) {
                            source_manual_adapter = "Manual";
                        }
                        ttnumberStr = dataArrayList.get(j).getTt_number_adapter();
                        ttnumber.setText(ttnumberStr);
                        if (ttnumberStr == null || ttnumberStr.isEmpty()) {
                            ttnumberStr = "TT Number";
                            ttnumber.setText("TT Number");
                        }
                        sourceStr = dataArrayList.get(j).getTt_source_adapter();
                        source.setText(sourceStr);
                        if (sourceStr == null || sourceStr.isEmpty()) {
                            sourceStr = "Source";
                            source.setText("Source");
                        }
                        todayPlanStr = dataArrayList.get(j).getClose_date_adapter();
                        todayPlan.setText(todayPlanStr);
                        if (todayPlanStr == null || todayPlanStr.isEmpty()) {
                            todayPlanStr = "Close Date";
                            todayPlan.setText("Close Date");
                        }
                        today_plan_logo_adapter = dataArrayList.get(j).getToday_plan_logo_adapter();
                        if (today_plan_logo_adapter == null || today_plan_logo_adapter.isEmpty()) {
                            today_plan_logo_adapter = "Today Plan";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Looks up each card's views once. It also assigns the adapter's shared header fields, forces
     * the planned-date label and value visible, and hides the next arrow.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView siteId_tv, siteName_tv, alarmname_tv, subcategory_tv, rootcase_tv, ttnumber_tv, source_tv, opentime_tv,
                alarm_id_tv, open_time_tv, priority_tv, todayShowDate_tv;
        public RelativeLayout relativeLayout, relative_layout;
        public RelativeLayout expandableRelativeLayout;
        public ImageView next_iv;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            siteId_tv = itemView.findViewById(R.id.siteId_tv);
            siteName_tv = itemView.findViewById(R.id.siteName_tv);
            alarmname_tv = itemView.findViewById(R.id.alarmname_tv);
            subcategory_tv = itemView.findViewById(R.id.subcategory_tv);
            rootcase_tv = itemView.findViewById(R.id.rootcase_tv);
            ttnumber_tv = itemView.findViewById(R.id.ttnumber_tv);
            source_tv = itemView.findViewById(R.id.source_tv);
            opentime_tv = itemView.findViewById(R.id.opentime_tv);
            ttnumber = itemView.findViewById(R.id.ttnumber);
            source = itemView.findViewById(R.id.source);
            todayPlan = itemView.findViewById(R.id.todayPlan);
            todayPlan.setVisibility(View.VISIBLE);
            todayShowDate_tv = itemView.findViewById(R.id.todayShowDate_tv);
            todayShowDate_tv.setVisibility(View.VISIBLE);
            view = itemView.findViewById(R.id.view);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            relative_layout = itemView.findViewById(R.id.relative_layout);
            next_iv = itemView.findViewById(R.id.next_iv);
            next_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the shown list from the snapshot using a lower-cased query, and an empty query
     * restores every ticket. Otherwise a ticket is kept when its site code starts with the query,
     * or its site name, address, ticket ID, source type or subcategory contains it. For example,
     * "ab" keeps site code "AB12" but keeps "XAB1" only if another field contains "ab". A null
     * field makes toLowerCase throw, and the catch drops that ticket unless an earlier field in
     * the chain already matched.
     */
    public void filter(String charText, int position) {
        charText = charText.toLowerCase(Locale.getDefault());
        troubleTicketModelArrayList.clear();
        if (charText.length() == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList);
        } else {
            for (TroubleTicketModel wp : searchArrayList) {
                try {
                    if (wp.getSite_code().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase()) ||
                            wp.getSite_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) ||
                            wp.getSite_address().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) ||
                            wp.getTtID().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) ||
                            wp.getTicketSourceType().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) ||
                            wp.getSubcategory_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                    ) {
                        troubleTicketModelArrayList.add(wp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A full refresh is used because filtering can both remove and add items.
        notifyDataSetChanged();
    }

}
