/*
 * Lists the locally stored trouble tickets of flag "2", sorted by planned date, with a live text
 * search and a filter icon that opens SearchActivity. Each onResume rebuilds the list from SQLite
 * through planedFragmentRecyclerCall. The adapter calls back into onRefreshMethod when a planned
 * date is chosen. That callback writes a setPlannedDate row to the local plan-sync table and
 * rebuilds the list again. The title and search hint come from the session's language list,
 * matched on the stored language id.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.PlanedAdapter;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.RefreshTicketsAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class PlannedTicketActivity extends BaseActivity implements RefreshTicketsAdapter{

    private static final String TAG = PlannedTicketActivity.class.getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private TextView noDataFound_tv;
    private RecyclerView recyclerView;
    private PlanedAdapter planedAdapter;
    private SQLite_DataHelper local_db;
    private EditText search_et;
    private LinearLayoutManager layoutManager;
    private Parcelable state;
    private ImageView search_iv;
    private SessionManager sessionManager;
    private ArrayList<TroubleTicketModel> troubleTicketArrayList=new ArrayList<>();
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private String title_PlannedTicketActivity ="";
    /**
     * Set from the session language id in setTextMethod. If that id is not a number, check_id
     * keeps its last value, which is 0 at start.
     */
    private int check_id=0;
    private String cust_nameValue="",tt_statusValue="",tt_sourceValue="",categoryValue="",subCategoryValue="",filter_value="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planned);
        // idInit must run first, because getSearchFilter and setTextMethod both use the search_et
        // it finds. The list is built first in onResume, not here.
        idInit();
        getSearchFilter();
        setTextMethod();

    }

    private void idInit() {
        context=this;
        sessionManager = new SessionManager(this);
        local_db=SQLite_DataHelper.getInstance(context);
        search_iv = findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        search_iv.setVisibility(View.VISIBLE);
        search_iv.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_filter));
        toolbar = (Toolbar)findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noDataFound_tv=findViewById(R.id.noDataFound_tv);
        search_et = (EditText) findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);
        search_et.setVisibility(View.VISIBLE);
        recyclerView=findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity for a result with request code 3. The icon shows a filter
                // drawable, not a search glyph.
                startActivityForResult(new Intent(context, SearchActivity.class),3);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means tickets changed while this activity was in the
        // background appear without any other refresh code.
        planedFragmentRecyclerCall();
    }

    @Override
    public void onRefreshMethod(String ticket_id,String siteId,String plannedDate) {
        HashMap<String, String> setPlannedDate =new HashMap<>();
        setPlannedDate.put("site_id",""+siteId);
        // The date arrives as day-month-year and Utils.convertDateFormat rewrites it as
        // year-month-day followed by a time part.
        setPlannedDate.put("planned_date",""+ Utils.convertDateFormat(plannedDate,"dd-MM-yyyy","yyyy-MM-dd HH:mm:ss"));
        setPlannedDate.put("username",""+sessionManager.getUserName());
        // An existing queued row for this ticket is deleted first, so the new insert takes its
        // place. Both branches then insert the same row.
        if(local_db.planSyncTTIDExist(ticket_id)){
            local_db.deletePlanSyncTableTT(ticket_id);
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(setPlannedDate), ticket_id,"","");
        }else{
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(setPlannedDate),ticket_id,"","");
        }
        planedFragmentRecyclerCall();
    }
    private void planedFragmentRecyclerCall() {
        // Each rebuild fetches a new list and sorts it in place with
        // TroubleTicketModel.plannedDateOrder before a new PlanedAdapter wraps it.
        troubleTicketArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("2");
        Collections.sort(troubleTicketArrayList, TroubleTicketModel.plannedDateOrder());
        planedAdapter = new PlanedAdapter(context, troubleTicketArrayList, this,"Activity");
        // Scroll state is captured before the adapter is swapped and restored after it. A reload
        // after a date change therefore keeps the user's place instead of jumping to the top.
        Parcelable recyclerViewState=layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(planedAdapter);
        layoutManager.onRestoreInstanceState(recyclerViewState);
        if(troubleTicketArrayList.size()==0){
            noDataFound_tv.setVisibility(View.VISIBLE);
        }else{
            noDataFound_tv.setVisibility(View.GONE);

        }
        // A new adapter starts unfiltered, so any text still in the box is applied again. It is
        // lower-cased the same way the text watcher does it.
        if (search_et.getText().length() > 0) {
            planedAdapter.filter(search_et.getText().toString().toLowerCase(Locale.getDefault()), search_et.getText().length());
        }
    }

    /**
     * Integer.parseInt on each entry's language id sits outside the try, so a non-numeric entry id
     * throws. Every data row of the matching language is applied in turn, so the last row sets the
     * final title and hint. A blank title falls back to "Planned Tickets".
     */
    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for(int i=0; i<arrayListLanguage.size(); i++){
            int Language_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(Language_id == check_id){
                ArrayList<LanguageDataModel> language_dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                for(int k=0; k<language_dataArrayList.size(); k++){
                    title_PlannedTicketActivity= language_dataArrayList.get(k).getTitle_PlannedTicketActivity();
                    search_et.setHint(language_dataArrayList.get(k).getSearch_box());

                    if(title_PlannedTicketActivity.isEmpty()){
                        setTitle("Planned Tickets");
                    }else{
                        setTitle(title_PlannedTicketActivity);
                    }

                }
            }
        }
    }
    private void getSearchFilter() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the full lower-cased text and its length. Any
                // exception from filter is caught and printed, so typing cannot end the activity.
                try {
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int length = search_et.getText().length();
                    planedAdapter.filter(text, length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Any toolbar item, including the up arrow, triggers back navigation before the base
            // class sees it.
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }
    }
