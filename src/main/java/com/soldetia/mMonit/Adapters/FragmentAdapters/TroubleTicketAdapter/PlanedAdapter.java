/*
 * Shows planned trouble tickets as list rows, puts the row labels in the session language, and
 * lets users with planning access move a ticket to a new date. For each row, onBindViewHolder
 * reads the session and role data and runs setTextMethod to load the label strings into adapter
 * fields. It then fills the row from the ticket at that position and makes a tap open
 * TicketActionActivity. Tapping the plan date opens getDatePicker, which saves the chosen date to
 * the local database and hands it to the RefreshTicketsAdapter callback. filter rebuilds the shown
 * list from a static snapshot taken in the constructor.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.TroubleTicketModule.TicketActionActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlanedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback told about a rescheduled ticket once its new plan date is saved; only the date
     * picker's listener calls it.
     */
    private RefreshTicketsAdapter RefreshTicketsAdapter;
    /**
     * Only the exact value "Activity" shows the site ID and prefers the re-plan date; any other
     * value, including the empty default, takes the other branch in onBindViewHolder.
     */
    private String TypeFlag ="";
    /**
     * Language id parsed from the session in setTextMethod; it keeps its last value, 0 at first,
     * when the session value is not a number.
     */
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * These localized labels are filled by setTextMethod on every bind. Each one falls back to an
     * English default when the language entry has no value, so they are blank only until a
     * matching language is found.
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
    private String upcoming_plan_date = "";
    private String today_plan_logo_adapter = "";
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();

    /**
     * Header views of the holder being bound, reassigned in onBindViewHolder right before
     * setTextMethod writes their text.
     */
    private TextView ttnumber,source;
    /**
     * The caller's list itself, not a copy, so filter clears and refills the very list the caller
     * passed in.
     */
    private ArrayList<TroubleTicketModel> troubleTicketModelArrayList;
    /**
     * Static, so every PlanedAdapter shares one snapshot and each new adapter replaces it with its
     * own tickets; filter restores from whatever the latest constructor stored.
     */
    private static ArrayList<TroubleTicketModel> searchArrayList;
    private Context context;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;

    public PlanedAdapter(Context context, ArrayList<TroubleTicketModel> troubleTicketModelArrayList, RefreshTicketsAdapter RefreshTicketsAdapter, String TypeFlag) {
        this.context = context;
        this.troubleTicketModelArrayList = troubleTicketModelArrayList;
        this.RefreshTicketsAdapter=RefreshTicketsAdapter;
        this.TypeFlag = TypeFlag;
        searchArrayList = new ArrayList<TroubleTicketModel>();
        searchArrayList.clear();
        // addAll copies the references, so the snapshot holds the same ticket objects but does not
        // follow later additions or removals in the caller's list.
        searchArrayList.addAll(troubleTicketModelArrayList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.planed_ticket_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Database, session and role list are fetched again on each bind, so session changes to
        // roles or language show up on the next bind.
        local_db = SQLite_DataHelper.getInstance(context);
        sessionManager=new SessionManager(context);
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        // These must be set before setTextMethod, which writes the header labels through these two
        // fields.
        ttnumber = viewHolder.itemView.findViewById(R.id.ttnumber);
        source = viewHolder.itemView.findViewById(R.id.source);
        setTextMethod();

        // Background cycles by position: position 4 gives 4 % 3 = 1, so green; positions 0, 3 and
        // 6 are red, and 2 and 5 are blue.
        if (position % 3 == 0) {
            viewHolder.view.setBackgroundColor(Color.RED);
        }
        if (position % 3 == 1) {
            viewHolder.view.setBackgroundColor(Color.GREEN);
        }
        if (position % 3 == 2) {
            viewHolder.view.setBackgroundColor(Color.BLUE);
        }
        // Activity mode shows the re-plan date when it is present and the server planned date
        // otherwise; other modes always show the planned date and hide the site ID.
        if(TypeFlag.equals("Activity")){
            viewHolder.siteId_tv.setVisibility(View.VISIBLE);
            if (troubleTicketModelArrayList.get(position).getRe_plan_date().isEmpty()){
                viewHolder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getPlanned_date_server());
            }else{
                viewHolder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getRe_plan_date());
            }
        }else{
            viewHolder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getPlanned_date_server());
            viewHolder.siteId_tv.setVisibility(View.GONE);
        }
        // A session status of "1" shows the site ID whatever TypeFlag chose above.
        if (sessionManager.getTicketAdapterStatus().equals("1")) {
            viewHolder.siteId_tv.setVisibility(View.VISIBLE);
        }
        // With the English default this reads as Site ID followed by the ticket's site code in
        // brackets.
        viewHolder.siteId_tv.setText(site_id_adapter + " (" + troubleTicketModelArrayList.get(position).getSite_code() + ")");
        // A null, empty or literal "null" alarm name shows the empty label, e.g. Category:- Empty
        // with the defaults. The null test comes first, so equals and isEmpty are never called on
        // null.
        if (troubleTicketModelArrayList.get(position).getTtAlarmName() == null || troubleTicketModelArrayList.get(position).getTtAlarmName().equals("null") || troubleTicketModelArrayList.get(position).getTtAlarmName().isEmpty()) {
            viewHolder.alarmname_tv.setText(category_adapter + ":- " + empty);
        } else {
            viewHolder.alarmname_tv.setText(category_adapter + ":- " + troubleTicketModelArrayList.get(position).getTtAlarmName());
        }
        // Same rule as the alarm name: a missing subcategory shows the localized empty label after
        // the prefix.
        if (troubleTicketModelArrayList.get(position).getSubcategory_name() == null || troubleTicketModelArrayList.get(position).getSubcategory_name().equals("null") || troubleTicketModelArrayList.get(position).getSubcategory_name().isEmpty()) {
            viewHolder.subcategory_tv.setText(sub_category_adapter + ":- " + empty );
        } else {
            viewHolder.subcategory_tv.setText(sub_category_adapter + ":- " + troubleTicketModelArrayList.get(position).getSubcategory_name());
        }
        // Source codes 1 to 6 map to fixed English labels. Any other code clears the label.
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

        // Tapping a row stores the ticket id, site id and site code in the session before opening
        // TicketActionActivity, which gets the ticket id as a string and spare as 2.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.setTtId(troubleTicketModelArrayList.get(position).getTtID());
                sessionManager.setSiteIdValue(troubleTicketModelArrayList.get(position).getSite_id());
                sessionManager.setSiteId(troubleTicketModelArrayList.get(position).getSite_code());
                context.startActivity(new Intent(context, TicketActionActivity.class)
                        .putExtra("ttid", troubleTicketModelArrayList.get(position).getTtID() + "")
                        .putExtra("spare", 2));
            }
        });
        // Compares the server planned date as text with Utils.compareCurrentDate(). A match gets
        // the today-plan label and hides the open time. Otherwise the row gets the upcoming label
        // and the open time, turned from yyyy-MM-dd HH:mm:ss into month name and day.
        if (troubleTicketModelArrayList.get(position).getPlanned_date_server().equals(Utils.compareCurrentDate())) {
            viewHolder.opentime_tv.setVisibility(View.GONE);
            viewHolder.todayPlan.setText(todayPlanStr); } else {
            viewHolder.todayPlan.setText(upcoming_plan_date);
            viewHolder.opentime_tv.setVisibility(View.VISIBLE);
            viewHolder.opentime_tv.setText(Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(), "yyyy-MM-dd HH:mm:ss", "MMM dd"));
        }
        // Only the first role entry is checked. With access, the plan date is shown and can be
        // tapped; otherwise its visibility and click handling are left as they were.
        if (userRoleArrayList.get(0).getTicket_Planning().equals("access")) {
            viewHolder.todayShowDate_tv.setVisibility(View.VISIBLE);
            viewHolder.todayShowDate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rescheduling is offered only when the device uses the automatic time zone;
                    // otherwise a long toast asks the user to switch it on.
                    if (KotlinUtilities.INSTANCE.isTimeZoneAutomatic(context))
                        getDatePicker(position);
                    else
                        Toast.makeText(context, context.getString(R.string.set_timezone_automatic), Toast.LENGTH_LONG).show();
                }
            });
        }

        // Open and reopen times are compared by calendar day only: todayDate_tv is hidden when
        // both fall on the same day and shown when they differ.
        try {
            // Both values must be present and not the text "null"; if either is missing,
            // todayDate_tv keeps its earlier visibility. A null value throws here and is only
            // logged.
            if ((!troubleTicketModelArrayList.get(position).getTtOpenTime().isEmpty() && !troubleTicketModelArrayList.get(position).getTtOpenTime().equals("null"))
                    && (!troubleTicketModelArrayList.get(position).getTtreopentime().isEmpty() && !troubleTicketModelArrayList.get(position).getTtreopentime().equals("null"))) {

                if (Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy").equals(Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtreopentime(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"))) {
                    viewHolder.todayDate_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.todayDate_tv.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which filter may have narrowed, not the snapshot.
        return troubleTicketModelArrayList.size();
    }

    /**
     * Holds the row's views, found once when the holder is created and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView siteId_tv, siteName_tv,opentime_tv;
        public TextView todayDate_tv, alarmname_tv, subcategory_tv, rootcase_tv, ttnumber_tv, source_tv, todayShowDate_tv, todayPlan,alarm_id_tv,priority_tv,nextPlandate;
        public RelativeLayout relativeLayout;
        public ImageView viewMore_iv;
        public View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            siteId_tv = itemView.findViewById(R.id.siteId_tv);
            siteName_tv = itemView.findViewById(R.id.siteName_tv);
            todayDate_tv = itemView.findViewById(R.id.todayDate_tv);
            alarmname_tv = itemView.findViewById(R.id.alarmname_tv);
            subcategory_tv = itemView.findViewById(R.id.subcategory_tv);
            rootcase_tv = itemView.findViewById(R.id.rootcase_tv);
            ttnumber_tv = itemView.findViewById(R.id.ttnumber_tv);
            source_tv = itemView.findViewById(R.id.source_tv);
            opentime_tv = itemView.findViewById(R.id.opentime_tv);
            todayShowDate_tv = itemView.findViewById(R.id.todayShowDate_tv);
            todayPlan = itemView.findViewById(R.id.todayPlan);
            // header labels are kept on the adapter so setTextMethod can localize them
            ttnumber = itemView.findViewById(R.id.ttnumber);
            source = itemView.findViewById(R.id.source);
            ttnumber = itemView.findViewById(R.id.ttnumber);
            source = itemView.findViewById(R.id.source);
            view = itemView.findViewById(R.id.view);
            relativeLayout=(RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            viewMore_iv = (ImageView) itemView.findViewById(R.id.viewMore_iv);
        }
    }

    /**
     * Opens a date picker for the ticket at position, starting on today's year, month and day from
     * the device calendar.
     */
    private void getDatePicker(int position) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // The listener runs only when the user confirms a date; cancelling the dialog leaves the
        // ticket and database unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. Day and month are joined as plain ints
                // without padding, and the patterns tell Utils.convertDateFormat to read that form
                // and write the two-digit dd-MM-yyyy form.
                String date = Utils.convertDateFormat(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year, "d-MM-yyyy", "dd-MM-yyyy");
                ArrayList<TroubleTicketModel> update_trouble_ticket_list = new ArrayList<>();
                TroubleTicketModel troubleTicketModel = new TroubleTicketModel();
                troubleTicketModel.setTtID(troubleTicketModelArrayList.get(position).getTtID());
                troubleTicketModel.setSite_id(troubleTicketModelArrayList.get(position).getSite_id());
                troubleTicketModel.setSite_code(troubleTicketModelArrayList.get(position).getSite_code());
                troubleTicketModel.setCust_sitecode(troubleTicketModelArrayList.get(position).getCust_sitecode());
                troubleTicketModel.setSite_name(troubleTicketModelArrayList.get(position).getSite_name());
                troubleTicketModel.setCustomer_id(troubleTicketModelArrayList.get(position).getCustomer_id());
                troubleTicketModel.setCustomer_name(troubleTicketModelArrayList.get(position).getCustomer_name());
                troubleTicketModel.setTtAlarmID(troubleTicketModelArrayList.get(position).getTtAlarmID());
                troubleTicketModel.setTtAlarmPinNo(troubleTicketModelArrayList.get(position).getTtAlarmPinNo());
                troubleTicketModel.setTtAlarmName(troubleTicketModelArrayList.get(position).getTtAlarmName());
                troubleTicketModel.setTtAlarmPriority(troubleTicketModelArrayList.get(position).getTtAlarmPriority());
                troubleTicketModel.setTtOpenTime(troubleTicketModelArrayList.get(position).getTtOpenTime());
                troubleTicketModel.setTtreopentime(troubleTicketModelArrayList.get(position).getTtreopentime());
                troubleTicketModel.setTtSystemreopentime(troubleTicketModelArrayList.get(position).getTtSystemreopentime());
                troubleTicketModel.setTtCloseTime(troubleTicketModelArrayList.get(position).getTtCloseTime());
                troubleTicketModel.setTtAckBy(troubleTicketModelArrayList.get(position).getTtAckBy());
                troubleTicketModel.setTtAckDt(troubleTicketModelArrayList.get(position).getTtAckDt());
                troubleTicketModel.setTtAssignedTo(troubleTicketModelArrayList.get(position).getTtAssignedTo());
                troubleTicketModel.setTtDescription(troubleTicketModelArrayList.get(position).getTtDescription());
                troubleTicketModel.setTtRootCause(troubleTicketModelArrayList.get(position).getTtRootCause());
                troubleTicketModel.setTtActionTaken(troubleTicketModelArrayList.get(position).getTtActionTaken());
                troubleTicketModel.setTtClearedDt(troubleTicketModelArrayList.get(position).getTtClearedDt());
                troubleTicketModel.setTtSource(troubleTicketModelArrayList.get(position).getTtSource());
                troubleTicketModel.setTtStatus(troubleTicketModelArrayList.get(position).getTtStatus());
                troubleTicketModel.setAlarmCount(troubleTicketModelArrayList.get(position).getAlarmCount());
                troubleTicketModel.setTtSiteVisited(troubleTicketModelArrayList.get(position).getTtSiteVisited());
                troubleTicketModel.setTtActionType(troubleTicketModelArrayList.get(position).getTtActionType());
                troubleTicketModel.setTtCreatedDt(troubleTicketModelArrayList.get(position).getTtCreatedDt());
                troubleTicketModel.setTtCreatedBy(troubleTicketModelArrayList.get(position).getTtCreatedBy());
                troubleTicketModel.setTtUpdatedDt(troubleTicketModelArrayList.get(position).getTtUpdatedDt());
                troubleTicketModel.setTtUpdatedBy(troubleTicketModelArrayList.get(position).getTtUpdatedBy());
                troubleTicketModel.setTtSLA_duration(troubleTicketModelArrayList.get(position).getTtSLA_duration());
                troubleTicketModel.setTtSiteVisitDetails(troubleTicketModelArrayList.get(position).getTtSiteVisitDetails());
                troubleTicketModel.setTtAssignedEmpid(troubleTicketModelArrayList.get(position).getTtAssignedEmpid());
                troubleTicketModel.setReference_id(troubleTicketModelArrayList.get(position).getReference_id());
                troubleTicketModel.setSubcategory_name(troubleTicketModelArrayList.get(position).getSubcategory_name());
                troubleTicketModel.setSite_address(troubleTicketModelArrayList.get(position).getSite_address());
                troubleTicketModel.setPlanned_date_server(troubleTicketModelArrayList.get(position).getPlanned_date_server());
                update_trouble_ticket_list.add(troubleTicketModel);
                // The new date is saved locally against the ticket's site code along with the
                // value "2". Only after that is it passed, with the site code and site id, to the
                // refresh callback.
                local_db.setTroubleTicketUpdateData(troubleTicketModelArrayList.get(position).getSite_code(), "2", date);
                RefreshTicketsAdapter.onRefreshMethod(troubleTicketModelArrayList.get(position).getSite_code(), troubleTicketModelArrayList.get(position).getSite_id(), date);
            }
        }, mYear, mMonth, mDay);
        // The earliest date that can be picked is now plus 86,400,000 ms, which is 24 hours, so
        // today and earlier days cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime() + (86400000));
        datePickerDialog.show();
    }

    /**
     * Loads the label strings for the session's language id into the adapter fields and the two
     * header views. Each language whose id matches check_id is scanned entry by entry, and every
     * entry overwrites all the fields, so the last entry of the last matching language wins.
     */
    public void setTextMethod() {
        // The language list is read from the session on every call, so each bind repeats this
        // whole scan.
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // A language id that is not a number throws here, outside the try below, and ends the
            // bind.
            int id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Only matching languages are applied. If none matches, the fields keep the values
            // from the previous call, or the empty initial strings on the first call, so prefixes
            // such as category_adapter can show as blank.
            if (id == check_id) {
                ArrayList<LanguageDataModel> dataModelArrayList = arrayListLanguage.get(i).getDataArrayList();
                for (int j = 0; j < dataModelArrayList.size(); j++) {
                    try {
                        empty = dataModelArrayList.get(j).getEmpty();
                        // Every label follows the same rule: a null or empty value from the entry
                        // is replaced by an English default.
                        if (empty == null || empty.isEmpty()) {
                            empty = "Empty";
                        }
                        site_id_adapter = dataModelArrayList.get(j).getSite_id_adapter();
                        if (site_id_adapter == null || site_id_adapter.isEmpty()) {
                            site_id_adapter = "Site ID";
                        }
                        category_adapter = dataModelArrayList.get(j).getCategory_adapter();
                        if (category_adapter == null || category_adapter.isEmpty()) {
                            category_adapter = "Category";
                        }
                        sub_category_adapter = dataModelArrayList.get(j).getSub_category_adapter();
                        if (sub_category_adapter == null || sub_category_adapter.isEmpty()) {
                            sub_category_adapter = "Sub Category";
                        }
                        source_system_adapter = dataModelArrayList.get(j).getSource_system_adapter();
                        if (source_system_adapter == null || source_system_adapter.isEmpty()) {
                            source_system_adapter = "System";
                        }
                        source_manual_adapter = dataModelArrayList.get(j).getSource_manual_adapter();
                        if (source_manual_adapter == null || source_manual_adapter.isEmpty()) {
                            source_manual_adapter = "Manual";
                        }
                        ttnumberStr = dataModelArrayList.get(j).getTt_number_adapter();
                        // ttnumber and source point to the header views of the holder being
                        // bound. They get the raw value first and the default if that
                        // value is empty.
                        ttnumber.setText(ttnumberStr);
                        if (ttnumberStr == null || ttnumberStr.isEmpty()) {
                            ttnumberStr = "TT Number";
                            ttnumber.setText(ttnumberStr);
                        }
                        sourceStr = dataModelArrayList.get(j).getTt_source_adapter();
                        source.setText(sourceStr);
                        if (sourceStr == null || sourceStr.isEmpty()) {
                            sourceStr = "Source";
                            source.setText(sourceStr);
                        }
                        todayPlanStr = dataModelArrayList.get(j).getToday_plan_adapter();
                        if (todayPlanStr == null || todayPlanStr.isEmpty()) {
                            todayPlanStr = "Today Plan";
                        }
                        upcoming_plan_date = dataModelArrayList.get(j).getUpcoming_plan_date();
                        if (upcoming_plan_date == null || upcoming_plan_date.isEmpty()) {
                            upcoming_plan_date = "Plan Date";
                        }
                        today_plan_logo_adapter = dataModelArrayList.get(j).getToday_plan_logo_adapter();
                        if (today_plan_logo_adapter == null || today_plan_logo_adapter.isEmpty()) {
                            today_plan_logo_adapter = "Today Plan";
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the shown list from the static snapshot and redraws it. The query is lowercased
     * with the default locale, and an empty query restores every ticket. Otherwise a ticket is
     * kept when its site code starts with the query or its site name, address, ticket id, source
     * type or subcategory contains it. Example: query "ab" keeps a ticket with site code "AB12" at
     * the first test.
     */
    public void filter(String charText, int position) {
        charText = charText.toLowerCase(Locale.getDefault());
        troubleTicketModelArrayList.clear();
        if (charText.length() == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList);
        } else {
            for (TroubleTicketModel trl : searchArrayList) {
                // A null field throws and drops that ticket, unless an earlier test in the chain
                // already matched, since || stops at the first true result.
                try {
                    if (trl.getSite_code().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())
                            || trl.getSite_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || trl.getSite_address().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || trl.getTtID().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || trl.getTicketSourceType().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || trl.getSubcategory_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                        troubleTicketModelArrayList.add(trl);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // A whole-list refresh, because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }
}
