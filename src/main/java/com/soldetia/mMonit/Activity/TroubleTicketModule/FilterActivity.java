/*
 * Shows trouble tickets from the local database that match filter values passed in the intent
 * extras, sorted by planned date, with a search box that narrows the shown list. idInit binds the
 * views, reads the extras into fields and calls planedFragmentRecyclerCall, which queries
 * SQLite_DataHelper.getTTFilterList with those values and attaches a FilterAdapter. onCreate then
 * hooks the search box to that adapter in getSearchFilter and sets the localized title and hint in
 * setTextMethod. The adapter holds this activity as its RefreshTicketsAdapter, through which
 * onRefreshMethod queues a planned-date change in the local sync table.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.FilterAdapter;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.RefreshTicketsAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements RefreshTicketsAdapter so the FilterAdapter built in planedFragmentRecyclerCall can
 * call onRefreshMethod on this activity.
 */
public class FilterActivity extends BaseActivity implements RefreshTicketsAdapter {

    private static final String TAG = FilterActivity.class.getSimpleName();
    private Context context;
    private ArrayList<TroubleTicketModel> troubleTicketArrayList = new ArrayList<>();
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();

    private LinearLayoutManager layoutManager;           // Creating RecyclerView Linear Layout
    private Parcelable state;
    private SessionManager sessionManager;               //Creating session Manager
    private SQLite_DataHelper local_db;
    private FilterAdapter filterAdapter;
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;

    private EditText search_et;
    private ImageView search_iv;

    /**
     * Holds the session's language id parsed as an int; it stays 0 if every parse of it fails.
     */
    private int check_id = 0;
    private String title_PlannedTicketActivity = "";

    /**
     * These "" defaults hold only when the intent has no extras; when a bundle exists, a missing
     * key makes getString return null, which replaces the default.
     */
    private String cust_nameValue = "", tt_statusValue = "", tt_sourceValue = "", categoryValue = "", subCategoryValue = "";
    private String planDateVal = "";
    private String reopenDateVal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planned);

        // idInit runs first because it binds search_et, which getSearchFilter and setTextMethod
        // both use, and it also loads the list the search filters.
        idInit();
        /*** Getting data from Edittext Search ****/
        getSearchFilter();

        setTextMethod();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void idInit() {

        context = FilterActivity.this;
        sessionManager = new SessionManager(FilterActivity.this);
        local_db = SQLite_DataHelper.getInstance(context);

        search_iv = findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        // The search icon is hidden, yet it is still given the filter drawable and a click handler
        // that opens SearchActivity.
        search_iv.setVisibility(View.GONE);
        search_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_filter));
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noDataFound_tv = findViewById(R.id.noDataFound_tv);
        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);
        search_et.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(FilterActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);

        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SearchActivity with request code 3, so its result is returned to this
                // activity under that code.
                startActivityForResult(new Intent(context, SearchActivity.class), 3);
            }
        });


        /****** Read the filter values passed in the intent extras ******/
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                cust_nameValue = bundle.getString("cust_nameValue");
                tt_statusValue = bundle.getString("tt_statusValue");
                tt_sourceValue = bundle.getString("tt_sourceValue");
                categoryValue = bundle.getString("categoryValue");
                subCategoryValue = bundle.getString("subCategoryValue");
                planDateVal = bundle.getString("planDateVal");
                // The reopen date is read from the key "reopenVal", not "reopenDateVal".
                reopenDateVal = bundle.getString("reopenVal");

                Log.e("TTstatus", "-->" + tt_statusValue);

                // When the status value contains the quoted item '2', a quoted '5' is appended to
                // the same list: "'1','2'" becomes "'1','2','5'", while "'1'" is left as it is.
                if (tt_statusValue.contains("'2'")) {
                    tt_statusValue = tt_statusValue + ",'5'";
                    Log.e("TTstatus", "-->" + tt_statusValue);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the extras is printed; the fields keep whatever was
            // assigned before it, and the list query below runs regardless.
            e.printStackTrace();
        }

        // Each column key is paired with its filter value; the planned-date and reopen-date pairs
        // are added inside planedFragmentRecyclerCall from the fields.
        planedFragmentRecyclerCall("customer_name", cust_nameValue, "ttStatus", tt_statusValue,
                "ttSource", tt_sourceValue, "ttAlarmName", categoryValue, "subcategory_name", subCategoryValue);

    }

    // Get data from Local data base SQlite and set data in recyclerview Trouble Ticket Adapter
    private void planedFragmentRecyclerCall(String cust_name_key, String cust_nameValue,
                                            String tt_statusKey, String tt_statusValue,
                                            String tt_source_key, String tt_sourceValue,
                                            String tt_category_key, String category_value,
                                            String tt_subcategory_key, String subcategory_value) {

        // Get filtered data from the local data base into the arraylist
        troubleTicketArrayList = local_db.getTTFilterList(cust_name_key, cust_nameValue,
                tt_statusKey, tt_statusValue,
                tt_source_key, tt_sourceValue,
                tt_category_key, category_value,
                tt_subcategory_key, subcategory_value,
                "planned_date", planDateVal,
                "ttreopentime", reopenDateVal);

        // Sorts ascending by the planned_date_server string with String.compareTo, which is
        // lexicographic, so it follows time order only when every value uses the same year-first,
        // fixed-width format.
        Collections.sort(troubleTicketArrayList, new Comparator<TroubleTicketModel>() {
            @Override
            public int compare(TroubleTicketModel o1, TroubleTicketModel o2) {
                return o1.getPlanned_date_server().compareTo(o2.getPlanned_date_server());
            }
        });

        // The adapter gets this activity as its refresh callback and the literal "Activity" as an
        // extra argument.
        filterAdapter = new FilterAdapter(context, troubleTicketArrayList, this, "Activity");
        Parcelable state = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        layoutManager.onRestoreInstanceState(state);

        // The no-data label reflects the full filtered result only; later typing in the search box
        // does not change it.
        if (troubleTicketArrayList.size() == 0) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);
        }
    }

    // RefreshMethod
    @Override
    public void onRefreshMethod(String ttId, String sideId, String plannedDate) {
        // Builds the sync payload, with the planned date converted from the dd-MM-yyyy pattern to
        // yyyy-MM-dd HH:mm:ss. Each value is prefixed with "", so a null becomes the text "null"
        // rather than a null entry.
        Map<String, String> planned_map = new HashMap<String, String>();
        planned_map.put("site_id", "" + sideId);
        planned_map.put("planned_date", "" + Utils.convertDateFormat(plannedDate, "dd-MM-yyyy", "yyyy-MM-dd HH:mm:ss"));
        planned_map.put("username", "" + sessionManager.getUserName());

        // Any row already queued for this ticket is deleted before inserting, so the new
        // setPlannedDate request replaces it; both branches then insert the same row.
        if (local_db.planSyncTTIDExist(ttId)) {
            local_db.deletePlanSyncTableTT(ttId);
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(planned_map), ttId, "", "");
        } else {
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(planned_map), ttId, "", "");
        }
    }

    // Language Initilize
    private void setTextMethod() {

        // Finds the language entry whose id matches the session's language id, then takes the
        // title and search hint from that entry's data list.
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i <= arrayListLanguage.size() - 1; i++) {

            int getCheckId = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // The session id is parsed again on every pass; a non-numeric one is printed and
                // leaves check_id at its previous value, which is 0 at first.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (getCheckId == check_id) {

                ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                // Each data entry overwrites the title and hint, so with several entries the last
                // one decides what is shown.
                for (int j = 0; j <= dataArrayList.size() - 1; j++) {

                    title_PlannedTicketActivity = dataArrayList.get(j).getTitle_PlannedTicketActivity();
                    search_et.setHint(dataArrayList.get(j).getSearch_box());

                    // An empty translated title falls back to the fixed English title.
                    if (title_PlannedTicketActivity.isEmpty())
                        setTitle("Filter Tickets Result");
                    else
                        setTitle(title_PlannedTicketActivity);

                }
            }
        }
    }

    /*** Filter the recyclerview adapter as the search text changes ***/
    private void getSearchFilter() {

        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /*** Search box for call back the Adapter with current character to Filter ***/
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            /*  we are now calling filter method of Adapter class */
                try {
                    // The query is lowercased with the default locale and its length is passed
                    // alongside, so typing "Ab" calls filter("ab", 2).
                    String str = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int sString = search_et.getText().length();
                    filterAdapter.filter(str, sString);
                } catch (Exception e) {
                    // Any exception from filtering is printed and swallowed, so later keystrokes
                    // still reach the adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }
}
