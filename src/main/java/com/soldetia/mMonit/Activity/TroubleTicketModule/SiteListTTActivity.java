/*
 * Shows the sites that have trouble tickets, read from the local SQLite store and sorted by ticket
 * count with the highest first, plus a search box that filters them and a bottom navigation bar.
 * onCreate first finds and wires the views in idInit. It then attaches the search watcher, sets
 * labels from the session's language data and hides the navigation entries that the user's role
 * denies. Finally it loads, sorts and binds the list. The navigation taps open another screen with
 * no transition animation and close this one, as does Back.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Adapters.TTAdapters.TicketSiteAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class SiteListTTActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Variable Declaration
     */
    private static final String TAG = SiteListTTActivity.class.getSimpleName();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Parcelable state;
    private Toolbar toolbar;
    private ImageView search_iv;
    private EditText search_et, searchApp_et;
    private TextView title_tv, siteList_tv;
    private LinearLayout trouble_LinearLayout, roamingPatrol_LinearLayout, plannedtoday_LinearLayout, nD_LinearLayout;
    /**
     * Only declared with a default of true; it is not read anywhere in this class.
     */
    boolean isTap = true;
    private SQLite_DataHelper local_db;
    private Context context;
    private TicketSiteAdapter ticketSiteAdapter;
    private TextView noDataFound_tv, home_tv, profile_tab_tv, troubleTicket_tv, plannedtoday_tv, roamingPatrol_tv, ndHelper_tv;
    private SessionManager sessionManager;
    private LinearLayout dashboard_LinearLayout, siteList_LinearLayout, more_LinearLayout;
    private View dropShadow_view;
    private RelativeLayout bottom_relative_layout;

    /**
     * Holds the session language id parsed in setTextMethod; it starts at 0 and keeps its earlier
     * value when parsing fails.
     */
    private int check_id = 0;
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Site rows with their ticket counts; they are replaced and sorted on each load, then handed
     * to the adapter.
     */
    private ArrayList<TroubleTicketModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_site);

        idInit();
        // Registers the watcher before the adapter exists; the watcher reads ticketSiteAdapter on
        // each keystroke, so it uses the adapter set later by getLocalDbSiteList.
        getSearchFilter();
        // Must run after idInit, because it writes into text views that idInit looks up.
        setTextMethod();
        // Runs after idInit has made the navigation entries visible, so any entry the role denies
        // ends up hidden.
        userRoleFeature();
        getLocalDbSiteList();
    }

    /*
     * ID INITIALIZATION
     * */
    private void idInit() {
        context = this;

        /**
         * Session class instance
         */
        sessionManager = new SessionManager(this);
        // Stores "1" as the ticket adapter status in the session before the adapter is built.
        sessionManager.setTicketAdapterStatus("1");

        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);

        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar cannot be null here because the toolbar was installed just above; the Up
        // arrow is passed on through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.WHITE);

        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);

        // searchApp_et is the box the filter listens to; search_et is only looked up.
        searchApp_et = findViewById(R.id.searchApp_et);
        searchApp_et.setVisibility(View.VISIBLE);

        /**
         * following code is related to recycle view
         */
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Takes the layout manager's state before any adapter is set and restores it at once;
        // state is not read again in this class.
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);

        title_tv = findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);

        search_iv = findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        search_iv.setVisibility(View.VISIBLE);
        search_iv.setOnClickListener(this);

        noDataFound_tv = findViewById(R.id.noDataFound_tv);

        home_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.home_tv);
        siteList_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.siteList_tv);
        profile_tab_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.profile_tab_tv);
        troubleTicket_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.troubleTicket_tv);
        plannedtoday_tv = findViewById(R.id.plannedtodayTicket_tv);
        roamingPatrol_tv = findViewById(R.id.roamingPatrol_tv);
        ndHelper_tv = findViewById(R.id.ndHelper_tv);

        //bottom bar section start
        siteList_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_site_list_active, 0, 0);
        siteList_tv.setTextColor(getResources().getColor(R.color.app_bar_color));

        Animation an = AnimationUtils.loadAnimation(this, R.anim.shake);
        an.reset();
        siteList_tv.clearAnimation();
        siteList_tv.startAnimation(an);
        siteList_tv.setVisibility(View.VISIBLE);
        // The Handler is created on the main thread, so the Runnable that stops the shake
        // animation runs there after 2200 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                siteList_tv.clearAnimation();

            }
        }, 2200);

        dashboard_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);

        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        plannedtoday_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout);
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout);
        nD_LinearLayout = findViewById(R.id.nD_LinearLayout);

        dashboard_LinearLayout.setOnClickListener(this);
        siteList_LinearLayout.setOnClickListener(this);
        more_LinearLayout.setOnClickListener(this);
        trouble_LinearLayout.setOnClickListener(this);
        plannedtoday_LinearLayout.setOnClickListener(this);
        roamingPatrol_LinearLayout.setOnClickListener(this);
        nD_LinearLayout.setOnClickListener(this);

        // Shows each navigation entry here; userRoleFeature hides the denied ones afterwards.
        dashboard_LinearLayout.setVisibility(View.VISIBLE);
        siteList_LinearLayout.setVisibility(View.VISIBLE);
        trouble_LinearLayout.setVisibility(View.VISIBLE);
        plannedtoday_LinearLayout.setVisibility(View.VISIBLE);
        roamingPatrol_LinearLayout.setVisibility(View.VISIBLE);
        more_LinearLayout.setVisibility(View.VISIBLE);

        //bottom nav bar section start
        bottom_relative_layout = findViewById(R.id.bottom_relative_layout);
        bottom_relative_layout.setVisibility(View.VISIBLE);
        dropShadow_view = findViewById(R.id.dropShadow_view);
        dropShadow_view.setVisibility(View.VISIBLE);
    }

    private void userRoleFeature() {
        // Only the first role entry is read, so the list must hold at least one entry or get(0)
        // throws; a getter that returns null would also throw on equals.
        userRoleArrayList = sessionManager.getUserRoleArrayList();

        // Looks up the same views again; nD_LinearLayout keeps the instance found in idInit.
        dashboard_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        plannedtoday_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout);
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout);

        // Only the exact text "denied" hides an entry; any other value leaves it visible.
        if (userRoleArrayList.get(0).getDashboard().equals("denied")) {
            dashboard_LinearLayout.setVisibility(View.GONE);
        }
        // The Ticket_List permission controls the site list tab.
        if (userRoleArrayList.get(0).getTicket_List().equals("denied")) {
            siteList_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getRoaming_Patrol().equals("denied")) {
            roamingPatrol_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getNisaDiagnosticsAllowed().equals("denied")) {
            nD_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getTrouble_Ticket().equals("denied")) {
            trouble_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getplannedtoday_Ticket().equals("denied")) {
            plannedtoday_LinearLayout.setVisibility(View.GONE);
        }
    }

    private void setTextMethod() {
        // For every language entry whose id matches the session language id, every data entry's
        // texts are applied, so the last matching data entry wins. For example, with session id
        // "2" and entries with ids 1 and 2, only entry 2's texts are shown.
        arrayListLanguage = sessionManager.getLanguageArrayList();

        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // This parse is not guarded, so a language id that is not a number throws out of
            // onCreate.
            int id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());

            try {
                // Parsed again on every pass; if it fails, check_id keeps 0 or its earlier value,
                // so an entry with id 0 can match.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (id == check_id) {
                ArrayList<LanguageDataModel> arrayListData = arrayListLanguage.get(i).getDataArrayList();
                for (int j = 0; j < arrayListData.size(); j++) {
                    title_tv.setText(arrayListData.get(j).getTitle_TicketSiteActivity());
                    home_tv.setText(arrayListData.get(j).getBottom_home());
                    siteList_tv.setText(arrayListData.get(j).getBottom_site());
                    profile_tab_tv.setText(arrayListData.get(j).getBottom_other());
                    troubleTicket_tv.setText(arrayListData.get(j).getBottom_trouble());
                    plannedtoday_tv.setText(arrayListData.get(j).getBottom_plannedtodayTT());
                    ndHelper_tv.setText(arrayListData.get(j).getBottom_nd());
                    roamingPatrol_tv.setText(arrayListData.get(j).getBottom_qc());
                }
            }
        }
    }

    /*
     * ON CLICK
     * */
    @Override
    public void onClick(View view) {
        // A tap on the site list tab itself or on the nD entry matches no case and does nothing.
        switch (view.getId()) {
            case com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout:
                /*****GO TO DashboardActivity**/
                startActivity(new Intent(context, DashboardActivity.class));
                // A zero transition makes the tab switch look instant; finish removes this screen
                // from the back stack.
                overridePendingTransition(0, 0);
                finish();
                break;

            case com.soldetia.mmonitwarehouse.R.id.more_LinearLayout:
                /*****GO TO AccountActivity**/
                startActivity(new Intent(context, AccountActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;

            case com.soldetia.mmonitwarehouse.R.id.search_iv:
                // Opens search expecting a result, with request code 3, and does not finish this
                // screen, so Back returns here.
                startActivityForResult(new Intent(context, SearchActivity.class), 3);
                break;

            case com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout:
                startActivity(new Intent(context, TroubleTicketTabActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;

            case R.id.plannedtoday_LinearLayout:
                startActivity(new Intent(context, PlannedtodayActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;

            case R.id.roamingPatrol_LinearLayout:
                startActivity(new Intent(context, SiteActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;

        }
    }


    /*****
     * LOAD SITE LIST FROM LOCAL DB
     * AND SHOW IN UI*********
     ****/
    private void getLocalDbSiteList() {
        // Reloads the whole list from the local database on each call.
        arrayList = local_db.getTroubleTicketListWithCount();

        // sort by ticket count, highest first
        Collections.sort(arrayList, new Comparator<TroubleTicketModel>() {
            @Override
            public int compare(TroubleTicketModel o1, TroubleTicketModel o2) {
                String kValue1 = o2.getTt_count();
                String kValue2 = o1.getTt_count();

                Double value1 = 0.0, value2 = 0.0;

                // An empty count is treated as 0; a count that is not a number throws
                // NumberFormatException out of the sort.
                if (kValue1.isEmpty()) {
                    value1 = 0.0;
                } else {
                    value1 = Double.parseDouble(kValue1);
                }

                if (!kValue2.isEmpty()) {
                    value2 = Double.parseDouble(kValue2);
                }

                // For o1=3 and o2=7 this evaluates Double.compare(7, 3), which returns 1, so o1
                // goes after o2.
                return Double.compare(value1, value2);
            }
        });


        // A new adapter is built on each load with the sorted list, which then becomes the target
        // of the search watcher.
        ticketSiteAdapter = new TicketSiteAdapter(context, arrayList);
        // The scroll position is saved before the adapter is set and restored afterwards, so
        // rebinding does not jump back to the top.
        Parcelable savedState = layoutManager.onSaveInstanceState();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ticketSiteAdapter);
        layoutManager.onRestoreInstanceState(savedState);

        // An empty result shows the no-data text in place of an empty list.
        if (arrayList.size() == 0) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);
        }
    }

    /*****
     * SEARCH EVENT
     * AND SHOW IN UI*********
     ****/
    private void getSearchFilter() {
        searchApp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // Reads the whole field rather than the changed part in s and lowercases it in
                    // the default locale; the raw text length goes to the filter with it.
                    String etSearch = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int charCount = searchApp_et.getText().length();
                    ticketSiteAdapter.filter(etSearch, charCount);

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
        // Up and other menu items are left entirely to the base class.
        return super.onOptionsItemSelected(item);
    }

    /*****GO TO AccountActivity**/
    @Override
    public void onBackPressed() {
        // Back always goes to AccountActivity and closes this screen, rather than returning to the
        // screen that opened it.
        startActivity(new Intent(context, AccountActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

}
