/*
 * Shows trouble tickets as RecyclerView rows, with a search filter and a date picker for planning
 * a ticket. The constructor keeps the caller's list as the live list and copies it into a
 * snapshot. Each bind reloads session data and labels through setTextMethod, then fills one row.
 * Tapping a row opens TicketActionActivity for that ticket. For users with planning access,
 * tapping an open ticket's date opens getDatePicker, which saves the date locally and calls back
 * through RefreshTicketsAdapter. filter() rebuilds the live list from the snapshot and redraws
 * every row.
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

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Abstract.AlertResponseAbstract;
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

/**
 * Label strings are shared fields that setTextMethod rewrites on every bind, so all rows use the
 * labels from the most recent pass; ttnumber and source are set by the ViewHolder constructor, so
 * they hold the views of the most recently created row.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A snapshot taken at construction, used by filter() to restore or search the full set.
     * Each adapter keeps its own snapshot.
     */
    private ArrayList<TroubleTicketModel> searchArrayList;
    /**
     * Used to inflate rows, start the ticket screen, build the date dialog and show toasts.
     */
    private Context context;
    /**
     * This is the same list object the caller passed in, not a copy, so filter() clearing and
     * refilling it also changes the caller's list.
     */
    private ArrayList<TroubleTicketModel> troubleTicketModelArrayList;
    /**
     * Called after a new plan date is saved, with the ticket's site code, site id and chosen date.
     */
    private RefreshTicketsAdapter RefreshTicketsAdapter;
    private SQLite_DataHelper local_db;
    /**
     * The value "Activity" shows the site id and prefers the re-plan date; any other value shows
     * the server planned date and hides the site id.
     */
    private String TypeFlag = "";
    /**
     * Language id parsed from the session; if parsing fails it keeps its previous value, which
     * starts at 0.
     */
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList();
    /**
     * Shown after the category and subcategory labels when the ticket has no value; stays "" if no
     * language pack matches.
     */
    private String empty = "";
    private SessionManager sessionManager;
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
    private String clearDateStr = "";
    private String closeDateStr = "";
    /**
     * Written from the last ViewHolder created and then set by setTextMethod.
     */
    private TextView ttnumber;
    private TextView source;
    /**
     * Only the first role entry is consulted, so binding needs at least one entry here.
     */
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList();

    /**
     * The snapshot is a separate list holding the same ticket objects, so filter() can clear the
     * live list and still rebuild it from every ticket given here.
     */
    public FilterAdapter(Context context, ArrayList<TroubleTicketModel> troubleTicketModelArrayList,
                         RefreshTicketsAdapter RefreshTicketsAdapter, String typeFlag) {
        this.context = context;
        this.troubleTicketModelArrayList = troubleTicketModelArrayList;
        this.RefreshTicketsAdapter = RefreshTicketsAdapter;
        this.searchArrayList = new ArrayList();
        searchArrayList.clear();
        searchArrayList.addAll(troubleTicketModelArrayList);
        this.TypeFlag = typeFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(context).inflate(R.layout.planed_ticket_adapter_layout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final ViewHolder holder = (ViewHolder) holder1;
        // Session and role data are fetched on every bind, and setTextMethod below needs
        // sessionManager set first.
        local_db = SQLite_DataHelper.getInstance(context);
        sessionManager = new SessionManager(context);
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        setTextMethod();
        // The colour strip cycles by position: for example, position 4 gives 4 % 3 = 1, which is
        // green, and positions 0, 3 and 6 are red.
        int flag = position % 3;
        if (flag == 0) {
            holder.view.setBackgroundColor(Color.RED);
        }

        if (flag == 1) {
            holder.view.setBackgroundColor(Color.GREEN);
        }

        if (flag == 2) {
            holder.view.setBackgroundColor(Color.BLUE);
        }

        // The re-plan date wins when it is present; an empty re-plan date falls back to the server
        // planned date.
        if (TypeFlag.equals("Activity")) {
            holder.siteId_tv.setVisibility(View.VISIBLE);
            if (troubleTicketModelArrayList.get(position).getRe_plan_date().isEmpty())
                holder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getPlanned_date_server());
            else
                holder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getRe_plan_date());
        } else {
            holder.todayShowDate_tv.setText(troubleTicketModelArrayList.get(position).getPlanned_date_server());
            holder.siteId_tv.setVisibility(View.GONE);
        }
        // A session status of "1" shows the site id whatever TypeFlag is.
        if (sessionManager.getTicketAdapterStatus().equals("1"))
            holder.siteId_tv.setVisibility(View.VISIBLE);

        // Produces the label followed by the site code in brackets, for example "Site ID (X1)"
        // when the code is X1.
        holder.siteId_tv.setText(("" + site_id_adapter + " (" + troubleTicketModelArrayList.get(position).getSite_code() + ")"));
        // Null, the literal text "null" and the empty string all count as missing, and all three
        // show the localized empty placeholder.
        if (troubleTicketModelArrayList.get(position).getTtAlarmName() != null && !troubleTicketModelArrayList.get(position).getTtAlarmName().equals("null") && !troubleTicketModelArrayList.get(position).getTtAlarmName().isEmpty()) {
            holder.alarmname_tv.setText(("" + category_adapter + ":- " + troubleTicketModelArrayList.get(position).getTtAlarmName()));

        } else {
            holder.alarmname_tv.setText(("" + category_adapter + ":- " + empty));
        }
        if (troubleTicketModelArrayList.get(position).getSubcategory_name() != null && !troubleTicketModelArrayList.get(position).getSubcategory_name().equals("null") && !troubleTicketModelArrayList.get(position).getSubcategory_name().isEmpty()) {
            holder.subcategory_tv.setText(("" + sub_category_adapter + ":- " + troubleTicketModelArrayList.get(position).getSubcategory_name()));

        } else {
            holder.subcategory_tv.setText(("" + sub_category_adapter + ":- " + empty));
        }
        // Source codes 1 to 6 map to fixed English labels. Any other code clears the label.
        if (troubleTicketModelArrayList.get(position).getTtSource().equals("1")) {
            holder.source_tv.setText("System");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("2")) {
            holder.source_tv.setText("SIROC");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("3")) {
            holder.source_tv.setText("Manual");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("4")) {
            holder.source_tv.setText("Customer");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("5")) {
            holder.source_tv.setText("Projects");
        } else if (troubleTicketModelArrayList.get(position).getTtSource().equals("6")) {
            holder.source_tv.setText("Footage Request");
        } else {
            // Clearing the text matters because rows are recycled, and a reused view would
            // otherwise keep the previous ticket's source.
            holder.source_tv.setText("");
        }

        holder.ttnumber_tv.setText(troubleTicketModelArrayList.get(position).getTtID());
        // The listener uses the position captured at bind time; filter() rebinds every row through
        // notifyDataSetChanged, so the position keeps matching the live list.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TicketActionActivity.class);
                // The ticket id goes both into the session and into the intent extra before the
                // screen starts.
                sessionManager.setTtId(troubleTicketModelArrayList.get(position).getTtID());
                intent.putExtra("ttid", troubleTicketModelArrayList.get(position).getTtID() + "");
                // Statuses "6" and "4" are both sent as closed.
                if (troubleTicketModelArrayList.get(position).getTtStatus().equals("6") || troubleTicketModelArrayList.get(position).getTtStatus().equals("4")) {
                    intent.putExtra("ClosedStatus", "1");
                }
                context.startActivity(intent);
            }
        });
        // Order matters here: a planned date equal to the current date wins even for status 6 or
        // 4. Otherwise status 6 shows the cleared time, status 4 the close time, and any other
        // status shows the plan label plus the open time. The comparison is a plain string match
        // against Utils.compareCurrentDate().
        if (troubleTicketModelArrayList.get(position).getPlanned_date_server().equals(Utils.compareCurrentDate())) {
            holder.opentime_tv.setVisibility(View.GONE);
            holder.todayPlan.setText(todayPlanStr);
        } else if (troubleTicketModelArrayList.get(position).getTtStatus().equals("6")) {
            holder.todayPlan.setText(clearDateStr);
            // This replaces the date set earlier in the bind with the cleared time, converted from
            // the server date-time format to the display format.
            holder.todayShowDate_tv.setText(""+Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtClearedDt(),KotlinUtilities.INSTANCE.getSERVER_DATE_TIME_FORMAT(),KotlinUtilities.INSTANCE.getDisplayDateFmt()));
        } else if (troubleTicketModelArrayList.get(position).getTtStatus().equals("4")) {
            holder.todayPlan.setText(closeDateStr);
            holder.todayShowDate_tv.setText(""+Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtCloseTime(),KotlinUtilities.INSTANCE.getSERVER_DATE_TIME_FORMAT(),KotlinUtilities.INSTANCE.getDisplayDateFmt()));
        } else {
            holder.todayPlan.setText(upcoming_plan_date);
            holder.opentime_tv.setVisibility(View.VISIBLE);
            // The open time is reduced to month and day, for example "Mar 05" from a "yyyy-MM-dd
            // HH:mm:ss" value.
            holder.opentime_tv.setText("" + Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(),
                    "yyyy-MM-dd HH:mm:ss", "MMM dd"));
        }
        // The old listener is removed first, so a recycled row that last showed a plannable ticket
        // doesn't keep its date click on a closed ticket.
        holder.todayShowDate_tv.setOnClickListener(null);
        // Planning needs the "access" value on the first role, and closed tickets (status 6 or 4)
        // never get the date listener.
        if (userRoleArrayList.get(0).getTicket_Planning().equals("access")) {
            if (!troubleTicketModelArrayList.get(position).getTtStatus().equals("6") &&
                    !troubleTicketModelArrayList.get(position).getTtStatus().equals("4")) {

                holder.todayShowDate_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens only when the device time zone is set automatically;
                        // otherwise a long toast asks the user to enable it.
                        if (KotlinUtilities.INSTANCE.isTimeZoneAutomatic(context))
                            getDatePicker(position, new AlertResponseAbstract() {
                                @Override
                                public void submitButtonClicked(String reason) {
                                    super.submitButtonClicked(reason);
                                    // The row shows the chosen date at once, before the refresh
                                    // callback reloads anything.
                                    holder.todayShowDate_tv.setText("" + reason);
                                }
                            });
                        else {
                            Toast.makeText(context, "" + context.getString(R.string.set_timezone_automatic), Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        }
        // Any failure in these date conversions is printed and ignored, so the bind still
        // completes.
        try {
            if (!troubleTicketModelArrayList.get(position).getTtOpenTime().isEmpty() &&
                    !troubleTicketModelArrayList.get(position).getTtOpenTime().equals("null")) {
                if (!troubleTicketModelArrayList.get(position).getTtreopentime().isEmpty() &&
                        !troubleTicketModelArrayList.get(position).getTtreopentime().equals("null")) {
                    if (Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(),
                            "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy").equals(
                            Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtreopentime(),
                                    "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"))) {
                        holder.todayDate_tv.setVisibility(View.GONE);
                    } else {
                        holder.todayDate_tv.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count follows the live list, so it shrinks and grows with filter().
     */
    @Override
    public int getItemCount() {
        return troubleTicketModelArrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding doesn't search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView siteId_tv;
        public TextView siteName_tv;
        public TextView todayDate_tv;
        public TextView alarmname_tv;
        public TextView subcategory_tv;
        public TextView rootcase_tv;
        public TextView ttnumber_tv;
        public TextView priority_tv;
        public TextView source_tv;
        public TextView opentime_tv;
        public TextView alarm_id_tv;
        public TextView nextPlandate;
        public View view;
        public TextView todayShowDate_tv;
        public RelativeLayout relativeLayout;
        public ImageView viewMore_iv;
        public TextView todayPlan;

        public ViewHolder(View itemView) {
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
            // ttnumber and source are adapter fields, not holder fields, so each new holder
            // overwrites them.
            ttnumber = itemView.findViewById(R.id.ttnumber);
            source = itemView.findViewById(R.id.source);
            ttnumber = itemView.findViewById(R.id.ttnumber);
            source = itemView.findViewById(R.id.source);

            view = itemView.findViewById(R.id.view);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            viewMore_iv = itemView.findViewById(R.id.viewMore_iv);

        }
    }


    /**
     * Opens a date dialog that starts on today's date but allows only later days. On selection it
     * formats the date as dd-MM-yyyy, hands it to the callback, stores it in the local database
     * under the ticket's site code, and then asks RefreshTicketsAdapter to refresh.
     */
    private void getDatePicker(final int position, final AlertResponseAbstract alertResponseAbstract) {
        // Current date of the device
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the + 1: day 5 and month index 2 give
                // "5-3-" plus the year, which the conversion below turns into "05-03-" plus the
                // year.
                String MyDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                String finalDate = Utils.convertDateFormat(MyDate, "d-MM-yyyy", "dd-MM-yyyy");
                alertResponseAbstract.submitButtonClicked(finalDate);

                // Builds a field-by-field copy of the chosen ticket in a one-item list.
                ArrayList<TroubleTicketModel> troubleTicketArrayList = new ArrayList<>();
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


                troubleTicketArrayList.add(troubleTicketModel);
                // Stores the status value "2" and the chosen date against the ticket's site code,
                // not its ticket id.
                local_db.setTroubleTicketUpdateData(troubleTicketModelArrayList.get(position).getSite_code(),
                        "2", finalDate);
                // The refresh runs after the local write, so the reload can see the stored date.
                RefreshTicketsAdapter.onRefreshMethod(
                        troubleTicketModelArrayList.get(position).getSite_code(),
                        troubleTicketModelArrayList.get(position).getSite_id(),
                        finalDate);
            }
        }, year, month, day);
        // 86,400,000 ms is one day, so the earliest selectable date is one day after the current
        // moment and today can't be chosen.
        dialog.getDatePicker().setMinDate(new Date().getTime() + 86400000);
        dialog.show();
    }

    /**
     * Resets the labels to English defaults, then finds the language pack whose id equals the
     * session language id. It copies that pack's labels, using a fallback for any that are null or
     * empty. Every entry in the matching pack is applied in turn, so the last entry's values win.
     */
    public void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        site_id_adapter = "Camera ID";
        category_adapter = "Category";
        sub_category_adapter = "Sub Category";
        source_system_adapter = "System";
        source_manual_adapter = "Manual";
        ttnumberStr = "TT Number";
        sourceStr = "Source";
        todayPlanStr = "Today Plan";
        today_plan_logo_adapter = "Today Plan";
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // A pack id that isn't numeric throws out of this method; only the session id parse
            // below is guarded.
            int findId = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // The session id is parsed again on each pass with the same result; if parsing
                // fails, check_id keeps its previous value.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (findId == check_id) {
                ArrayList<LanguageDataModel> languageDataModelArrayList = arrayListLanguage.get(i).getDataArrayList();
                for (int j = 0; j < languageDataModelArrayList.size(); j++) {
                    // An exception in one entry is printed and skips the rest of that entry,
                    // leaving the labels already assigned; the loop then moves on to the next
                    // entry.
                    try {
                        empty = languageDataModelArrayList.get(j).getEmpty();
                        if (empty == null || empty.isEmpty()) {
                            empty = "Empty";
                        }
                        site_id_adapter = languageDataModelArrayList.get(j).getSite_id_adapter();
                        if (site_id_adapter == null || site_id_adapter.isEmpty()) {
                            // With a matching pack but no site label, the fallback is "Site ID"
                            // rather than the "Camera ID" default set above.
                            site_id_adapter = "Site ID";
                        }
                        category_adapter = languageDataModelArrayList.get(j).getCategory_adapter();
                        if (category_adapter == null || category_adapter.isEmpty()) {
                            category_adapter = "Category";
                        }
                        sub_category_adapter = languageDataModelArrayList.get(j).getSub_category_adapter();
                        if (sub_category_adapter == null || sub_category_adapter.isEmpty()) {
                            sub_category_adapter = "Sub Category";
                        }
                        source_system_adapter = languageDataModelArrayList.get(j).getSource_system_adapter();
                        if (source_system_adapter == null || source_system_adapter.isEmpty()) {
                            source_system_adapter = "System";
                        }
                        source_manual_adapter = languageDataModelArrayList.get(j).getSource_manual_adapter();
                        if (source_manual_adapter == null || source_manual_adapter.isEmpty()) {
                            source_manual_adapter = "Manual";
                        }
                        ttnumberStr = languageDataModelArrayList.get(j).getTt_number_adapter();
                        // The header text is set before the check, so a null or empty value is
                        // then replaced by the fallback text.
                        ttnumber.setText(ttnumberStr);
                        if (ttnumberStr == null || ttnumberStr.isEmpty()) {
                            ttnumberStr = "TT Number";
                            ttnumber.setText("TT Number");
                        }
                        sourceStr = languageDataModelArrayList.get(j).getTt_source_adapter();
                        source.setText(sourceStr);
                        if (sourceStr == null || sourceStr.isEmpty()) {
                            sourceStr = "Source";
                            source.setText("Source");
                        }
                        todayPlanStr = languageDataModelArrayList.get(j).getToday_plan_adapter();
                        if (todayPlanStr == null || todayPlanStr.isEmpty()) {
                            todayPlanStr = "Today Plan";
                        }
                        clearDateStr = languageDataModelArrayList.get(j).getClose_date_adapter();
                        if (clearDateStr == null || clearDateStr.isEmpty()) {
                            // Falls back to "Cleared Date"; this label is shown for status 6
                            // tickets.
                            clearDateStr = "Cleared Date";
                        }
                        closeDateStr = languageDataModelArrayList.get(j).getClose_date_adapter();
                        if (closeDateStr == null || closeDateStr.isEmpty()) {
                            closeDateStr = "Close Date";
                        }
                        upcoming_plan_date = languageDataModelArrayList.get(j).getUpcoming_plan_date();
                        if (upcoming_plan_date == null || upcoming_plan_date.isEmpty()) {
                            // This label is shown for tickets that are neither planned for today
                            // nor closed.
                            upcoming_plan_date = "Plan Date";
                        }
                        today_plan_logo_adapter = languageDataModelArrayList.get(j).getToday_plan_logo_adapter();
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
     * Lowercases the query with the default locale. An empty query restores every ticket from the
     * snapshot. Otherwise a ticket is kept when its site code starts with the query, or its site
     * name, address, ticket id, source type or subcategory contains it; for example, "ab" matches
     * site code "AB12" but not "XAB" by code. The flag argument isn't read.
     */
    public void filter(String charText, int flag) {
        charText = charText.toLowerCase(Locale.getDefault());
        troubleTicketModelArrayList.clear();
        if (charText.length() == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList);
        } else {
            for (TroubleTicketModel wp : searchArrayList) {
                try {
                    // A null field throws here before the later fields are checked; the catch then
                    // drops that ticket from the results.
                    if (wp.getSite_code().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase())
                            || wp.getSite_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getSite_address().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getTtID().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getTicketSourceType().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())
                            || wp.getSubcategory_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {

                        troubleTicketModelArrayList.add(wp);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // A full refresh is used because the whole list was rebuilt, not changed item by item.
        notifyDataSetChanged();
    }

}
