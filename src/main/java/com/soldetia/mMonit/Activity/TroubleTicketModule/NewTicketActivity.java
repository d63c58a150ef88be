/*
 * Lists the tickets stored locally under ticket flag "1", lets the user search them, and handles
 * two callbacks from the list's NewAdapter. onCreate sets the context, session and database
 * helper; idInit then binds the views, and closeFragmentRecyclerCall loads the list and attaches
 * the adapter with this activity as its callbacks. getSearchFilter hooks the search box to that
 * adapter. setPlanDate writes a new status and date for a ticket and relaunches this screen so the
 * list is read again, while onRefreshMethod queues a planned-date change for sync and closes the
 * screen.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.NewAdapter;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.PlanDateInterface;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.RefreshTicketsAdapter;
import com.soldetia.mMonit.Adapters.PaginationAdapter.EndlessRecyclerViewScrollListener;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements both callback interfaces so the NewAdapter built in closeFragmentRecyclerCall can
 * call setPlanDate and onRefreshMethod on this activity.
 */
public class NewTicketActivity extends BaseActivity implements PlanDateInterface, RefreshTicketsAdapter {

    private static final String TAG = NewTicketActivity.class.getSimpleName();
    private Context context;
    private ArrayList<TroubleTicketModel> newTTArrayList = new ArrayList<>();

    private LinearLayoutManager layoutManager;           // RecyclerView layout manager
    private EndlessRecyclerViewScrollListener scrollListener;
    private Parcelable state;
    private SessionManager sessionManager;               //Creating session Manager
    private SQLite_DataHelper local_db;
    private NewAdapter newTTAdapter;
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;

    private EditText search_et;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planned);

        // These three are set before idInit and the list load, because closeFragmentRecyclerCall
        // reads context and local_db.
        context = NewTicketActivity.this;
        sessionManager = new SessionManager(NewTicketActivity.this);
        local_db = SQLite_DataHelper.getInstance(context);

        idInit();
        closeFragmentRecyclerCall();
        /*** Getting data from Edittext Search ****/
        getSearchFilter();
    }

    private void idInit() {


        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noDataFound_tv = findViewById(R.id.noDataFound_tv);
        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);
        search_et.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(NewTicketActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);
    }

    // Get data from Local data base SQlite and set data in recyclerview Trouble Ticket Adapter
    private void closeFragmentRecyclerCall() {
        // Get data from the local data base according to the ticket flag into the arraylist
        newTTArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("1");  //ticket_flag
        // This activity is passed for both callback arguments of the adapter.
        newTTAdapter = new NewAdapter(context, newTTArrayList, this, this);

        // The scroll state is read before the adapter is attached and reapplied after, which keeps
        // the position across repeated calls.
        Parcelable state = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newTTAdapter);
        layoutManager.onRestoreInstanceState(state);

        // The label reflects only this full query; typing in the search box later does not update
        // it.
        if (newTTArrayList.size() == 0) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);
        }
    }

    /*** Filter the recyclerview adapter as the search text changes ***/
    private void getSearchFilter() {

        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                /*  we are now calling filter method of Adapter class */
                try {
                    // Lowercased with the default locale, so typing "Tt" calls filter("tt", 2).
                    String str = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int sString = search_et.getText().length();
                    newTTAdapter.filter(str, sString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /*** Plan a ticket's date ****/
    @Override
    public void setPlanDate(String tt_id, String description, String currentDate) {
        // Nothing happens unless the session's ticket adapter status is set and non-empty; "1" and
        // any other value lead to the same status update and relaunch.
        if (sessionManager.getTicketAdapterStatus() != null && !sessionManager.getTicketAdapterStatus().isEmpty()) {
            if (sessionManager.getTicketAdapterStatus().equals("1")) {
                /*** Set trouble ticket Status on Planned ticket  ***/
                local_db.setTroubleTicketUpdateDataNew(tt_id, "2", currentDate);
                // A fresh instance re-reads the list from the updated database; this one is then
                // finished with transitions suppressed, so the swap is not animated.
                startActivity(new Intent(context, NewTicketActivity.class));
            } else {
                /*** Set trouble ticket Status on Planned ticket  ***/

                local_db.setTroubleTicketUpdateDataNew(tt_id, "2", currentDate);
                startActivity(new Intent(context, NewTicketActivity.class));
            }
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
        }
    }

    // RefreshMethod
    @Override
    public void onRefreshMethod(String ttId, String sideId, String plannedDate) {
        // Payload for the sync row: the planned date is converted from dd-MM-yyyy to yyyy-MM-dd
        // HH:mm:ss, and the "" prefix turns a null into the text "null".
        Map<String, String> planned_map = new HashMap<String, String>();
        planned_map.put("site_id", "" + sideId);
        planned_map.put("planned_date", "" + Utils.convertDateFormat(plannedDate, "dd-MM-yyyy", "yyyy-MM-dd HH:mm:ss"));
        planned_map.put("username", "" + sessionManager.getUserName());

        // An existing queued row for this ticket is deleted first, so the new request replaces it.
        // Both branches insert the same row, and afterwards the screen closes without a transition
        // and, unlike setPlanDate, starts no new instance.
        if (local_db.planSyncTTIDExist(ttId)) {
            local_db.deletePlanSyncTableTT(ttId);
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(planned_map), ttId, "", "");
        } else {
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(planned_map), ttId, "", "");
        }
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, including the up arrow, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
