/*
 * Binds cleared trouble tickets to rows of a RecyclerView. Each row gets localized captions, a
 * coloured strip, formatted dates and a click that stores the ticket id in SessionManager and
 * opens TicketActionActivity with "ClosedStatus" set to "1". setTextMethod starts from English
 * defaults and overrides them with the entries of the session language whose id matches the
 * session's language id. The constructor keeps a snapshot in searchArrayList, and filter rebuilds
 * the caller's list object in place from that snapshot. The shared fields sessionManager,
 * ttnumber, source and todayPlan are reassigned on every bind, so setTextMethod relies on
 * onBindViewHolder setting them first.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter;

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
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class ClearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Snapshot of the list as it was at construction. filter only reads it, so later changes to
     * the caller's list are not included.
     */
    private ArrayList<TroubleTicketModel> searchArrayList;
    private Context context;
    /**
     * The caller's own list, which filter clears and refills, so the caller sees the filtered
     * contents too.
     */
    private ArrayList<TroubleTicketModel> troubleTicketModelArrayList;
    /**
     * Caption views of the row currently being bound. They are set here and also by each
     * ViewHolder constructor, so they point at whichever row was touched last.
     */
    private TextView ttnumber, source, todayPlan;
    /**
     * Last successfully parsed session language id. It starts at 0 and keeps its earlier value
     * when parsing fails.
     */
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Word appended after the category or subcategory caption when that value is missing.
     */
    private String empty = "";
    private String site_id_adapter = "";
    private String category_adapter = "";
    private String sub_category_adapter = "";
    private String source_system_adapter = "";
    private String source_manual_adapter = "";
    private String ttnumberStr = "";
    private String sourceStr = "";
    private String todayPlanStr = "";
    private String today_plan_logo_adapter = "";
    private SessionManager sessionManager;

    public ClearAdapter(Context context, ArrayList<TroubleTicketModel> troubleTicketModelArrayList) {
        this.context = context;
        this.troubleTicketModelArrayList = troubleTicketModelArrayList;
        searchArrayList = new ArrayList<TroubleTicketModel>();
        searchArrayList.clear();
        searchArrayList.addAll(troubleTicketModelArrayList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.trouble_ticket_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // A new SessionManager is created on every bind, and setTextMethod reads through it.
        sessionManager = new SessionManager(context);
        ttnumber = viewHolder.itemView.findViewById(R.id.ttnumber);
        source = viewHolder.itemView.findViewById(R.id.source);
        todayPlan = viewHolder.itemView.findViewById(R.id.todayPlan);
        // Captions are re-read from the session language list on every bind.
        setTextMethod();

        // colour strip cycles red, green, blue
        switch (position % 3) {
            // For example, position 4 gives 4 % 3 = 1, which is green. The colour follows the
            // position in the current list, so it shifts after filtering.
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

        // Produces text such as "Camera ID (X12)", with the localized caption followed by the site
        // code in parentheses.
        viewHolder.siteId_tv.setText(site_id_adapter+" ("+troubleTicketModelArrayList.get(position).getSite_code()+")");
        // The site id is only ever made visible here and is never hidden, so for other statuses
        // the visibility comes from the layout or an earlier binding.
        if (sessionManager.getTicketAdapterStatus().equals("1")){
            viewHolder.siteId_tv.setVisibility(View.VISIBLE);
        }
        // The literal text "null" counts as missing, the same as null or empty, and the localized
        // empty word is shown instead.
        if ((troubleTicketModelArrayList.get(position).getTtAlarmName() != null) && (!troubleTicketModelArrayList.get(position).getTtAlarmName().equals("null")) && (!troubleTicketModelArrayList.get(position).getTtAlarmName().isEmpty())) {
            viewHolder.alarmname_tv.setText(category_adapter+":- " + troubleTicketModelArrayList.get(position).getTtAlarmName());
        } else {
            viewHolder.alarmname_tv.setText(category_adapter+":- " + empty);
        }

        if ((troubleTicketModelArrayList.get(position).getSubcategory_name() != null) && (!troubleTicketModelArrayList.get(position).getSubcategory_name().equals("null")) && (!troubleTicketModelArrayList.get(position).getSubcategory_name().isEmpty())) {
            viewHolder.subcategory_tv.setText(sub_category_adapter+":- " + troubleTicketModelArrayList.get(position).getSubcategory_name());
        } else {
            viewHolder.subcategory_tv.setText(sub_category_adapter+":- " + empty);
        }

        // Source codes 1 to 6 map to fixed English names; other codes clear the text.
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

        // Converts the open time from "yyyy-MM-dd HH:mm:ss" to the short "MMM dd" month and day
        // form.
        viewHolder.opentime_tv.setText(com.soldetia.mMonit.Utility.Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(), "yyyy-MM-dd HH:mm:ss", "MMM dd"));
        // Any exception while formatting the cleared date leaves the field blank instead of
        // failing the bind.
        try {
            viewHolder.todayShowDate_tv.setText("" + com.soldetia.mMonit.Utility.Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtClearedDt(), KotlinUtilities.INSTANCE.getSERVER_DATE_TIME_FORMAT(), KotlinUtilities.INSTANCE.getDisplayDateFmt()));
        } catch (Exception e) {
            viewHolder.todayShowDate_tv.setText("");
        }

        viewHolder.relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket id travels through SessionManager. The intent itself carries only the
                // "ClosedStatus" flag.
                sessionManager.setTtId(troubleTicketModelArrayList.get(position).getTtID());
                context.startActivity(new Intent(context, TicketActionActivity.class).putExtra("ClosedStatus", "1"));
            }
        });

        try {
            // Both times are reduced to "dd-MM-yyyy", so only the calendar day is compared.
            // todayDate_tv is hidden when the open and reopen days match and shown otherwise. If
            // either value is empty or "null", visibility is left unchanged, and a null value
            // throws into the catch.
            if ((!troubleTicketModelArrayList.get(position).getTtOpenTime().isEmpty()) && (!troubleTicketModelArrayList.get(position).getTtOpenTime().equals("null")) && (!troubleTicketModelArrayList.get(position).getTtreopentime().isEmpty()) && (!troubleTicketModelArrayList.get(position).getTtreopentime().equals("null"))) {
                String dt = com.soldetia.mMonit.Utility.Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                String dtTo = com.soldetia.mMonit.Utility.Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtreopentime(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                if (dt.equals(dtTo)) {
                    viewHolder.todayDate_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.todayDate_tv.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list rather than the snapshot.
        return troubleTicketModelArrayList.size();
    }

    public void setTextMethod() {
        // Reloads the language list from the session on each call.
        arrayListLanguage = sessionManager.getLanguageArrayList();
        // Defaults are set first so they stay in effect when no language id matches.
        site_id_adapter = "Camera ID";
        category_adapter = "Category";
        sub_category_adapter = "Sub Category";
        source_system_adapter = "System";
        source_manual_adapter = "Manual";
        ttnumberStr = "TT Number";
        sourceStr = "Source";
        todayPlanStr = "Cleared Date";
        // onBindViewHolder points todayPlan at the bound row's view before calling this.
        todayPlan.setText(todayPlanStr);
        today_plan_logo_adapter = "Cleared Date";
        // Each language's id must parse as an integer. Only the parse of the session id below is
        // guarded.
        for (int j = 0; j < arrayListLanguage.size(); j++) {
            int data_id = Integer.parseInt(arrayListLanguage.get(j).getLanguage_id());
            try {
                // The session id is parsed again on every iteration. If it is not numeric,
                // check_id keeps its previous value, which is 0 at first.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (data_id == (check_id)) {
                ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(j).getDataArrayList();
                // Every data entry overwrites the same fields, so the last entry in the list
                // decides each caption.
                for (int i = 0; i < dataArrayList.size(); i++) {
                    try {
                        // Each caption falls back to its English default when the entry's value is
                        // null or empty.
                        empty = dataArrayList.get(i).getEmpty();
                        if ((empty == null) || (empty.isEmpty())) {
                            empty = "Empty";
                        }
                        site_id_adapter = dataArrayList.get(i).getSite_id_adapter();
                        if ((site_id_adapter == null) || (site_id_adapter.isEmpty())) {
                            site_id_adapter = "Camera ID";
                        }
                        category_adapter = dataArrayList.get(i).getCategory_adapter();
                        if ((category_adapter == null) || (category_adapter.isEmpty())) {
                            category_adapter = "Category";
                        }
                        sub_category_adapter = dataArrayList.get(i).getSub_category_adapter();
                        if ((sub_category_adapter == null) || (sub_category_adapter.isEmpty())) {
                            sub_category_adapter = "Sub Category";
                        }
                        source_system_adapter = dataArrayList.get(i).getSource_system_adapter();
                        if ((source_system_adapter == null) || (source_system_adapter.isEmpty())) {
                            source_system_adapter = "System";
                        }
                        source_manual_adapter = dataArrayList.get(i).getSource_manual_adapter();
                        if ((source_manual_adapter == null) || (source_manual_adapter.isEmpty())) {
                            source_manual_adapter = "Manual";
                        }

                        ttnumberStr = dataArrayList.get(i).getTt_number_adapter();
                        // The view text is set before the null check, and the fallback then
                        // replaces it with the default.
                        ttnumber.setText(ttnumberStr);
                        if ((ttnumberStr == null) || (ttnumberStr.isEmpty())) {
                            ttnumberStr = "TT Number";
                            ttnumber.setText(ttnumberStr);
                        }
                        sourceStr = dataArrayList.get(i).getTt_source_adapter();
                        source.setText(sourceStr);
                        if ((sourceStr == null) || (sourceStr.isEmpty())) {
                            sourceStr = "Source";
                            source.setText(sourceStr);
                        }
                        todayPlanStr = dataArrayList.get(i).getClose_date_adapter();
                        todayPlan.setText(todayPlanStr);

                        if ((todayPlanStr == null) || (todayPlanStr.isEmpty())) {
                            todayPlanStr = "Cleared Date";
                            todayPlan.setText(todayPlanStr);
                        }
                        today_plan_logo_adapter = dataArrayList.get(i).getToday_plan_logo_adapter();
                        if ((today_plan_logo_adapter == null) || (today_plan_logo_adapter.isEmpty())) {
                            today_plan_logo_adapter = "Cleared Date";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Filters tickets by site code, site name, address, TT id, source type or sub category
    public void filter(String tt, int ClosedStatus) {

        // The query is lower-cased with the default locale, and each field is compared the same
        // way.
        String qString = tt.toLowerCase(Locale.getDefault());
        troubleTicketModelArrayList.clear();
        // An empty query restores every ticket from the snapshot.
        if (qString.length() == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList);
        } else {
            for (TroubleTicketModel troubleTicketModel : searchArrayList) {
                try {
                    // The site code must start with the query, while the other fields may contain
                    // it anywhere. For example, "ab" matches code "AB12" but not "XAB1" by code
                    // alone. The checks short-circuit, so a null field throws only when it is
                    // reached before a match, and the catch then drops that ticket.
                    if (troubleTicketModel.getSite_code().toLowerCase(Locale.getDefault()).startsWith(qString.toLowerCase()) || (troubleTicketModel.getSite_name().toLowerCase(Locale.getDefault()).contains(qString.toLowerCase())) || (troubleTicketModel.getSite_address().toLowerCase(Locale.getDefault()).contains(qString.toLowerCase())) || (troubleTicketModel.getTtID().toLowerCase(Locale.getDefault()).contains(qString.toLowerCase())) || (troubleTicketModel.getTicketSourceType().toLowerCase(Locale.getDefault()).contains(qString.toLowerCase())) || troubleTicketModel.getSubcategory_name().toLowerCase(Locale.getDefault()).contains(qString.toLowerCase())) {
                        troubleTicketModelArrayList.add(troubleTicketModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole list is redrawn because its contents were replaced.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout, relative_layout;
        public RelativeLayout expandableRelativeLayout;
        public TextView siteId_tv, siteName_tv, alarmname_tv, alarm_id_tv, subcategory_tv, rootcase_tv, ttnumber_tv, source_tv, opentime_tv, priority_tv, todayDate_tv, todayShowDate_tv;
        public View view;
        public ImageView next_iv;

        /**
         * Besides filling the holder's own views, this also sets the adapter-wide ttnumber, source
         * and todayPlan fields to this row's views.
         */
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
            // The cleared-date caption and its value are always shown in this adapter's rows.
            todayPlan.setVisibility(View.VISIBLE);
            todayDate_tv = itemView.findViewById(R.id.todayDate_tv);
            todayShowDate_tv = itemView.findViewById(R.id.todayShowDate_tv);
            todayShowDate_tv.setVisibility(View.VISIBLE);

            view = itemView.findViewById(R.id.view);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            relative_layout = itemView.findViewById(R.id.relative_layout);

            next_iv = itemView.findViewById(R.id.next_iv);
            // The next arrow is always hidden in these rows.
            next_iv.setVisibility(View.GONE);
        }
    }

}
