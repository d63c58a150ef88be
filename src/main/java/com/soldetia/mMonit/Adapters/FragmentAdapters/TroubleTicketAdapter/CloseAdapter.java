/*
 * Binds closed trouble-ticket records into a RecyclerView, one card per ticket showing site code,
 * category, subcategory, source, ticket id, open date, close date and a reopen marker. On each
 * bind, onBindViewHolder first points the shared label fields at the current row's views and then
 * calls setTextMethod, which fills those labels and the adapter's caption strings from the
 * session's language list, so that order must be kept. Tapping the card opens TicketActionActivity
 * directly, while tapping the inner layout first asks the local database for edit records on the
 * ticket and only opens the screen when there are none. filter rebuilds the displayed list in
 * place from a snapshot taken at construction and refreshes the whole view.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.TroubleTicketModule.TicketActionActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.CloseEditModel;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every row uses the same layout and ViewHolder type, so the view type passed to
 * onCreateViewHolder is ignored.
 */
public class CloseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<TroubleTicketModel> troubleTicketModelArrayList;
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;
    /**
     * Static, so it is shared by every CloseAdapter instance; each construction replaces it with a
     * copy of the new adapter's list, and filter always restores from whichever copy was made
     * last.
     */
    private static ArrayList<TroubleTicketModel> searchArrayList;
    /**
     * Reassigned by every ViewHolder construction and every bind, so these always refer to the
     * header labels of the most recently created or bound row, not to a fixed row.
     */
    private TextView ttnumber, source, todayPlan;
    /**
     * Keeps the last language id that parsed successfully; if the session value is not numeric it
     * stays at its previous value, which starts at 0.
     */
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Caption strings filled by setTextMethod; they stay empty until a language entry matching the
     * session language is found.
     */
    private String empty = "", site_id_adapter = "", category_adapter = "", sub_category_adapter = "", source_system_adapter = "",
            source_manual_adapter = "", ttnumberStr = "", sourceStr = "", todayPlanStr = "", today_plan_logo_adapter = "";

    /**
     * The list is kept by reference, so filter clears and refills the caller's own list; the
     * snapshot used to restore it is a separate copy.
     */
    public CloseAdapter(Context context, ArrayList<TroubleTicketModel> troubleTicketModelArrayList) {
        this.context=context;
        this.troubleTicketModelArrayList=troubleTicketModelArrayList;
        searchArrayList = new ArrayList<>();
        searchArrayList.clear();
        searchArrayList.addAll(troubleTicketModelArrayList);
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trouble_ticket_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder holdView = (ViewHolder) holder;

        // Recreated on every bind and stored in fields, so the click listeners and setTextMethod
        // use the session and database objects from the latest bind.
        sessionManager = new SessionManager(context);
        local_db = SQLite_DataHelper.getInstance(context);

        // These lookups must run before setTextMethod, which writes the translated header captions
        // into exactly these three views.
        ttnumber = (TextView) holdView.itemView.findViewById(R.id.ttnumber);
        source = (TextView) holdView.itemView.findViewById(R.id.source);
        todayPlan = (TextView) holdView.itemView.findViewById(R.id.todayPlan);

        setTextMethod();

        // Background cycles with the adapter position, e.g. position 4 gives 4 % 3 = 1 and a green
        // bar, position 6 gives 0 and red.
        switch(position%3){

            case 0:
                holdView.view.setBackgroundColor(Color.RED);
                break;

            case 1:
                holdView.view.setBackgroundColor(Color.GREEN);
                break;

            case 2:
                holdView.view.setBackgroundColor(Color.BLUE);
                break;

        }

        holdView.siteId_tv.setText(site_id_adapter+" ("+troubleTicketModelArrayList.get(position).getSite_code()+")");
        // Only ever switches the site line on; when the status is not "1" the visibility is left
        // as the layout or a recycled row had it.
        if(sessionManager.getTicketAdapterStatus().equals("1")){
            holdView.siteId_tv.setVisibility(View.VISIBLE);
        }

        // The literal string "null", as well as empty text, counts as missing, and the row then
        // shows the caption followed by the empty label, e.g. "Category:- Empty" when no
        // translation supplies either word.
        if(!troubleTicketModelArrayList.get(position).getTtAlarmName().equals("null") &&
                troubleTicketModelArrayList.get(position).getTtAlarmName() != null &&
                !troubleTicketModelArrayList.get(position).getTtAlarmName().isEmpty()){
            holdView.alarmname_tv.setText(category_adapter+":- "
                    +troubleTicketModelArrayList.get(position).getTtAlarmName());
        }else{
            holdView.alarmname_tv.setText(category_adapter+":- "+empty);
        }

        if(!troubleTicketModelArrayList.get(position).getSubcategory_name().equals("null") &&
                troubleTicketModelArrayList.get(position).getSubcategory_name() != null &&
                !troubleTicketModelArrayList.get(position).getSubcategory_name().isEmpty()){
            holdView.subcategory_tv.setText(sub_category_adapter+":- "
                    +troubleTicketModelArrayList.get(position).getSubcategory_name());
        }else{
            holdView.subcategory_tv.setText(sub_category_adapter+":- "+empty);
        }

        // Source codes 1 to 6 map to fixed English names. Any other code clears the text.
        if(troubleTicketModelArrayList.get(position).getTtSource().equals("1")){
            holdView.source_tv.setText("System");
        }else if(troubleTicketModelArrayList.get(position).getTtSource().equals("2")){
            holdView.source_tv.setText("SIROC");
        }else if(troubleTicketModelArrayList.get(position).getTtSource().equals("3")){
            holdView.source_tv.setText("Manual");
        }
        else if(troubleTicketModelArrayList.get(position).getTtSource().equals("4")){
            holdView.source_tv.setText("Customer");
        }
        else if(troubleTicketModelArrayList.get(position).getTtSource().equals("5")){
            holdView.source_tv.setText("Projects");
        }
        else if(troubleTicketModelArrayList.get(position).getTtSource().equals("6")){
            holdView.source_tv.setText("Footage Request");
        }
        else{
            holdView.source_tv.setText("");
        }
        holdView.ttnumber_tv.setText(troubleTicketModelArrayList.get(position).getTtID());
        // The stored open time must match "yyyy-MM-dd HH:mm:ss" and is shown as a short month name
        // followed by a two-digit day.
        holdView.opentime_tv.setText(Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(),
                "yyyy-MM-dd HH:mm:ss", "MMM dd"));
        
        // A close time stored as the text "null" hides both the close date and its "Close Date"
        // caption; otherwise both are shown and the date is reformatted to "dd-MM-yyyy".
        if(troubleTicketModelArrayList.get(position).getTtCloseTime().equals("null")){
             holdView.todayShowDate_tv.setVisibility(View.GONE);
             todayPlan.setVisibility(View.GONE);
        }else{
            holdView.todayShowDate_tv.setVisibility(View.VISIBLE);
            todayPlan.setVisibility(View.VISIBLE);
            holdView.todayShowDate_tv.setText(Utils.convertDateFormat(troubleTicketModelArrayList.get(position).
                            getTtCloseTime(),
                    "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
        }

        // position is captured when the row is bound, so the ticket id saved to the session is the
        // one shown on this card at that time.
        holdView.relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sessionManager.setTtId(troubleTicketModelArrayList.get(position).getTtID());
                context.startActivity(new Intent(context, TicketActionActivity.class)
                        .putExtra("ClosedStatus", "1")
                );
            }
        });

        // Compares only the calendar day of open and reopen times: the same day hides the reopen
        // marker, a different day shows it, and if either value is empty or "null" the marker's
        // visibility is left untouched. Any failure during parsing or comparison is printed and
        // the row is still shown.
        try{
            if(!troubleTicketModelArrayList.get(position).getTtOpenTime().isEmpty() &&
                    !troubleTicketModelArrayList.get(position).getTtOpenTime().equals("null") &&
                    !troubleTicketModelArrayList.get(position).getTtreopentime().isEmpty() &&
                    !troubleTicketModelArrayList.get(position).getTtreopentime().equals("null")){

                if(Utils.convertDateFormat(troubleTicketModelArrayList.get(position).getTtOpenTime(),
                        "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")
                        .equals(
                                Utils.convertDateFormat(troubleTicketModelArrayList.get(position).
                                                getTtreopentime(),
                                        "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"))){
                    holdView.todayDate_tv.setVisibility(View.GONE);
                }else{
                    holdView.todayDate_tv.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The inner layout performs a guarded open: it reads the closed-ticket edit records for
        // this ticket id from the local database and opens the action screen with the ticket id
        // and a closed-ticket flag only when no record exists.
        holdView.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<CloseEditModel> closeEditModelArrayList =
                        local_db.getClosedTTEditStatusList(troubleTicketModelArrayList.get(position).getTtID());

                if(closeEditModelArrayList.size() == 0){
                    sessionManager.setTtId(troubleTicketModelArrayList.get(position).getTtID());
                    context.startActivity(new Intent(context, TicketActionActivity.class)
                            .putExtra("ttid", "" + troubleTicketModelArrayList.
                                    get(position).getTtID()).putExtra("ClosedTicket", "1")
                    );
                }else{
                    // With one or more records present, navigation is skipped and
                    // checkClosedEditTT shows a message instead.
                    checkClosedEditTT(closeEditModelArrayList, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reflects the current, possibly filtered list, not the snapshot.
        return troubleTicketModelArrayList.size();
    }

    /**
     * Looks up each child view once per created row and caches it on the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView siteId_tv, siteName_tv, alarmname_tv, subcategory_tv, rootcase_tv,
                ttnumber_tv, source_tv, opentime_tv, alarm_id_tv, open_time_tv, priority_tv,
                todayShowDate_tv, todayDate_tv;
        public RelativeLayout expandableRelativeLayout;
        public RelativeLayout relativeLayout, relative_layout;
        public View view;
        public ImageView next_iv;

        public ViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            siteId_tv = (TextView) itemView.findViewById(R.id.siteId_tv);
            siteName_tv = (TextView) itemView.findViewById(R.id.siteName_tv);
            alarmname_tv = (TextView) itemView.findViewById(R.id.alarmname_tv);
            subcategory_tv = (TextView) itemView.findViewById(R.id.subcategory_tv);
            rootcase_tv = (TextView) itemView.findViewById(R.id.rootcase_tv);
            ttnumber_tv = (TextView) itemView.findViewById(R.id.ttnumber_tv);
            source_tv = (TextView) itemView.findViewById(R.id.source_tv);
            opentime_tv = (TextView) itemView.findViewById(R.id.opentime_tv);
            // These three assignments write the outer adapter's shared fields rather than holder
            // fields, so a newly created holder redirects them until the next bind reassigns them.
            ttnumber = (TextView) itemView.findViewById(R.id.ttnumber);
            source = (TextView) itemView.findViewById(R.id.source);
            todayPlan = (TextView) itemView.findViewById(R.id.todayPlan);
            todayDate_tv = (TextView) itemView.findViewById(R.id.todayDate_tv);
            todayShowDate_tv = (TextView) itemView.findViewById(R.id.todayShowDate_tv);
            // Resets the initial visibility of the close date and the arrow icon; onBindViewHolder
            // may hide the close date again for tickets without a close time.
            todayShowDate_tv.setVisibility(View.VISIBLE);
            view = itemView.findViewById(R.id.view);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            relative_layout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            next_iv = (ImageView) itemView.findViewById(R.id.next_iv);
            next_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the session language list for the entry whose numeric id equals the session language
     * id, then walks all of that entry's data records; each record overwrites the captions, so the
     * last record wins. Any caption that is null or empty falls back to a fixed English default.
     */
    public void setTextMethod() {

        arrayListLanguage = sessionManager.getLanguageArrayList();

        for (int l = 0; l < arrayListLanguage.size(); l++) {

            // Parsing the entry id is not inside the try block, so a non-numeric entry id throws
            // out of this method and out of the bind that called it.
            int data_id = Integer.parseInt(arrayListLanguage.get(l).getLanguage_id());
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // If no entry matches, every caption and header label keeps the value from the
            // previous call, or empty text on the first call.
            if (data_id == (check_id)) {

                ArrayList<LanguageDataModel> languageDataModelArrayList = arrayListLanguage.get(l).getDataArrayList();

                for (int i = 0; i < languageDataModelArrayList.size(); i++) {

                    // A failure while reading one record is printed and the loop moves on, keeping
                    // whatever captions earlier records already set.
                    try {

                        empty = languageDataModelArrayList.get(i).getEmpty();
                        if (empty == null || empty.isEmpty()) {
                            empty = "Empty";
                        }

                        site_id_adapter = languageDataModelArrayList.get(i).getSite_id_adapter();
                        if (site_id_adapter == null || site_id_adapter.isEmpty()) {
                            site_id_adapter = "Site ID";
                        }

                        category_adapter = languageDataModelArrayList.get(i).getCategory_adapter();
                        if (category_adapter == null || category_adapter.isEmpty()) {
                            category_adapter = "Category";
                        }

                        sub_category_adapter = languageDataModelArrayList.get(i).getSub_category_adapter();
                        if (sub_category_adapter == null || sub_category_adapter.isEmpty()) {
                            sub_category_adapter = "Sub Category";
                        }

                        source_system_adapter = languageDataModelArrayList.get(i).getSource_system_adapter();
                        if (source_system_adapter == null || source_system_adapter.isEmpty()) {
                            source_system_adapter = "System";
                        }

                        source_manual_adapter = languageDataModelArrayList.get(i).getSource_manual_adapter();
                        if (source_manual_adapter == null || source_manual_adapter.isEmpty()) {
                            source_manual_adapter = "Manual";
                        }

                        ttnumberStr = languageDataModelArrayList.get(i).getTt_number_adapter();
                        // The label is set before the check so that a missing translation is
                        // immediately replaced by the English default text.
                        ttnumber.setText(ttnumberStr);
                        if (ttnumberStr == null || ttnumberStr.isEmpty()) {
                            ttnumberStr = "TT Number";
                            ttnumber.setText(ttnumberStr);
                        }

                        sourceStr = languageDataModelArrayList.get(i).getTt_source_adapter();
                        source.setText(sourceStr);
                        if (sourceStr == null || sourceStr.isEmpty()) {
                            sourceStr = "Source";
                            source.setText(sourceStr);
                        }

                        todayPlanStr = languageDataModelArrayList.get(i).getClose_date_adapter();
                        todayPlan.setText(todayPlanStr);
                        if (todayPlanStr == null || todayPlanStr.isEmpty()) {
                            todayPlanStr = "Close Date";
                            todayPlan.setText(todayPlanStr);
                        }

                        today_plan_logo_adapter = languageDataModelArrayList.get(i).getToday_plan_logo_adapter();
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
     * Lowercases the query with the default locale; an empty query restores the full snapshot.
     * Otherwise a record is kept when its site code starts with the query or when its site name,
     * address, ticket id, source type or subcategory contains it, e.g. "ab" keeps site code "AB12"
     * but matches "XAB1" only through the other fields.
     */
    public void filter(String charText, int filter) {

        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the shared list first, so the rebuilt result never holds duplicates from an
        // earlier filter.
        troubleTicketModelArrayList.clear();

        if (charText.length() == 0) {
            troubleTicketModelArrayList.addAll(searchArrayList);
        } else {
            for (TroubleTicketModel troubleTicketModel : searchArrayList) {
                // If any compared field throws, for example because it is null, the record is
                // printed and skipped instead of ending the whole filter.
                try {
                    if (troubleTicketModel.getSite_code().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase()) ||
                            troubleTicketModel.getSite_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) ||
                            troubleTicketModel.getSite_address().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) ||
                            troubleTicketModel.getTtID().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())||
                            troubleTicketModel.getTicketSourceType().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())||
                            troubleTicketModel.getSubcategory_name().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                        troubleTicketModelArrayList.add(troubleTicketModel);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Refreshes every row because the list contents may change completely between calls.
        notifyDataSetChanged();
    }

    /**
     * Shows one short message for each edit record whose ticket id equals the tapped ticket's id,
     * so several matching records give several messages; it never opens a screen.
     */
    private void checkClosedEditTT(ArrayList<CloseEditModel> closeEditModelArrayList, int position) {

        for(int i = 0; i<closeEditModelArrayList.size(); i++){
            if(closeEditModelArrayList.get(i).getTtID().equals(troubleTicketModelArrayList.get(position).getTtID())){
                Toast.makeText(context, "You have already edit this ticket", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
