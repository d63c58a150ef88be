/*
 * Lists sites from the local SQLite database and filters them as the user types. idInit reads the
 * optional "Dashboard" extra and picks the data source from the first user role in the session. It
 * maps each row into a SearchSiteModel and gives the list and the Dashboard value to
 * SearchSiteStatusAdapter. getSearchFilter then forwards every text change to the adapter's
 * filter, so it must run after idInit has created both search_et and the adapter.
 */
package com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter.SearchSiteStatusAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;

import java.util.ArrayList;
import java.util.Locale;

public class SearchSiteStatusActivity extends BaseActivity {

    private static final String TAG = SearchSiteStatusActivity.class.getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    /**
     * Rows shown by the adapter, rebuilt in idInit from either the site table or the ticket table.
     */
    private ArrayList<SearchSiteModel> searchArrayList = new ArrayList<>();
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();
    private SearchSiteStatusAdapter siteStatusAdapter;
    private EditText search_et;
    /**
     * Passed unchanged to the adapter; stays "" unless the intent carries a non-empty "Dashboard"
     * extra.
     */
    private String Dashboard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sites);

        idInit();
        // Must follow idInit, which assigns search_et and siteStatusAdapter that the watcher uses.
        getSearchFilter();
    }

    private void idInit() {
        context = this;

        local_db = SQLite_DataHelper.getInstance(this);
        sessionManager = new SessionManager(context);

        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing or empty extra keeps the default "" instead of overwriting it.
                if (extras.getString("Dashboard") != null && !extras.getString("Dashboard").isEmpty()) {
                    Dashboard = extras.getString("Dashboard");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Tool bar
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //Check user roles
        String roamingPatrolTest = "";
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        // get(0) needs at least one role entry in the session, and only that first entry is
        // checked.
        if (userRoleArrayList.get(0).getRoaming_Patrol().equals("access")) {
            roamingPatrolTest = "1";
        }

        // Runs after the Roaming_Patrol check and overwrites it: with both set to "access" the
        // value goes "1" then "2", so the ticket-based list wins.
        if (userRoleArrayList.get(0).getDashboard().equals("access")) {
            roamingPatrolTest = "2";
        }

        // With neither access the value stays "", neither branch runs and the adapter gets an
        // empty list.
        if (roamingPatrolTest.equals("1")) {
            searchArrayList.clear();
            ArrayList<SiteModel> siteList = new ArrayList<>();
            // Site rows map siteid to site_id and location to the address.
            siteList = local_db.getSiteList();

            for (int i = 0; i < siteList.size(); i++) {

                SearchSiteModel siteModel = new SearchSiteModel();
                siteModel.setSite_id(siteList.get(i).getSiteid());
                siteModel.setSite_name(siteList.get(i).getSitename());
                siteModel.setSite_address(siteList.get(i).getLocation());
                siteModel.setLatitude(siteList.get(i).getSite_latitude());
                siteModel.setLongitude(siteList.get(i).getSite_longitude());
                // Every row starts unselected.
                siteModel.setSelected(false);

                searchArrayList.add(siteModel);
            }
        } else if (roamingPatrolTest.equals("2")) {
            searchArrayList.clear();
            ArrayList<TroubleTicketModel> ticketArrayList = new ArrayList<>();
            // Here the site fields come from each trouble ticket row rather than the site table.
            ticketArrayList = local_db.getTroubleTicketListFilterTest();

            for (int i = 0; i < ticketArrayList.size(); i++) {

                SearchSiteModel siteModel = new SearchSiteModel();
                siteModel.setSite_id(ticketArrayList.get(i).getSite_code());
                siteModel.setSite_name(ticketArrayList.get(i).getSite_name());
                siteModel.setSite_address(ticketArrayList.get(i).getSite_address());
                siteModel.setLatitude(ticketArrayList.get(i).getLatitude());
                siteModel.setLongitude(ticketArrayList.get(i).getLongitude());
                siteModel.setSelected(false);

                searchArrayList.add(siteModel);
            }
        }

        // The adapter is given this list instance together with the Dashboard value.
        siteStatusAdapter = new SearchSiteStatusAdapter(context, searchArrayList, Dashboard);
        recyclerView.setAdapter(siteStatusAdapter);

        // Title and hint are set only after the views above exist.
        setTextBasedOnLangauge();
    }

    /**
     * Takes the screen title and search hint from the language data returned by KotlinUtilities.
     */
    public void setTextBasedOnLangauge() {
        setTitle(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTitle_SiteListActivity());
        search_et.setHint(KotlinUtilities.INSTANCE.getLanguageData(this, false).getSearch_box());
    }

    // For All filter in site list
    private void getSearchFilter() {

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Matching text is lowercased with the default locale, while search_len is the
                    // length of the raw text.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int search_len = search_et.getText().length();
                    siteStatusAdapter.filter(text, search_len);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item, the home arrow included, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
