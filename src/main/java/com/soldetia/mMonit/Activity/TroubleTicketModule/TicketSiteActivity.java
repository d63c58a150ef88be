/*
 * Shows the ticket sites stored in the local database, sorted so that the sites with the most
 * tickets come first. Typing in the app search field filters the adapter live, and the search icon
 * opens a separate search screen. Navigation taps replace this screen with the chosen one.
 * onCreate attaches the text watcher before the list and its adapter are built.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteListActivity;
import com.soldetia.mMonit.Adapters.PaginationAdapter.EndlessRecyclerViewScrollListener;
import com.soldetia.mMonit.Adapters.TTAdapters.TicketSiteAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class TicketSiteActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Toolbar toolbar;
    private static final String TAG = TicketSiteActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView title_tv;
    private Parcelable state;
    private SessionManager sessionManager;
    private EditText search_et, searchApp_et;
    private ImageView search_iv;
    private TicketSiteAdapter ticketSiteAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private SQLite_DataHelper local_db;
    /**
     * Not read by any method shown here.
     */
    boolean isTap = true;
    private ProgressBar progressBar;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private int check_id = 0;
    /**
     * Ticket rows loaded from SQLite; the adapter is built over this list.
     */
    private ArrayList<TroubleTicketModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_site);

        idInit();
        getSearchFilter();
        setTextMethod();
        // Runs after getSearchFilter, so the text watcher exists before the adapter does; the
        // watcher's try block absorbs a null adapter if text arrives early.
        getLocalDbSiteList();

    }

    private void idInit() {
        context = this;
        sessionManager = new SessionManager(this);
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.WHITE);
        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);

        searchApp_et = findViewById(R.id.searchApp_et);
        searchApp_et.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Saves the layout manager's state and restores it right away, before any adapter is
        // attached.
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);

        title_tv = findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);
        search_iv = findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        search_iv.setVisibility(View.VISIBLE);
        search_iv.setOnClickListener(this);

    }

    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // A row whose id is not numeric throws here, because only the session id parse below
            // is guarded.
            int language_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // If the session id does not parse, check_id keeps its previous value, starting at
                // 0.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (language_id == check_id) {
                ArrayList<LanguageDataModel> arrayList = arrayListLanguage.get(i).getDataArrayList();
                // Every entry writes the title, so the last matching entry's text is the one
                // shown.
                for (int j = 0; j < arrayList.size(); j++) {
                    title_tv.setText(arrayList.get(j).getTitle_TicketSiteActivity());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each navigation case starts its target, turns off the transition animation with
            // overridePendingTransition(0, 0) and finishes this screen, so Back does not return
            // here.
            case R.id.siteList_LinearLayout:
                 startActivity(new Intent(context, SiteListActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.plannedtoday_LinearLayout:
                startActivity(new Intent(context, PlannedtodayActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;

            case com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout:
                startActivity(new Intent(context, SiteActivity.class));
                overridePendingTransition(0, 0);
                finish();

                break;

            case com.soldetia.mmonitwarehouse.R.id.more_LinearLayout:
                startActivity(new Intent(context, AccountActivity.class));
                overridePendingTransition(0, 0);
                finish();

                break;
            case com.soldetia.mmonitwarehouse.R.id.search_iv:
                // Opens the search screen for a result with request code 3.
                startActivityForResult(new Intent(context, SearchActivity.class), 3);
                break;
        }
    }

    private void getLocalDbSiteList() {
        arrayList = local_db.getTroubleTicketListWithCount();
        // Sorts in place by ticket count, highest first. The comparator compares obj2 against
        // obj1, so counts "5", "" and "12" end up ordered 12, 5 and the empty one, which counts as
        // 0.
        Collections.sort(arrayList, new Comparator<TroubleTicketModel>() {
            @Override
            public int compare(TroubleTicketModel obj1, TroubleTicketModel obj2) {
                String t1 = obj2.getTt_count();
                String m1 = obj1.getTt_count();

                Double dt1=0.0, dm1=0.0;

                if (!t1.isEmpty()) {
                     dt1 =  Double.parseDouble(t1);
                }
                if (!m1.isEmpty()) {
                     dm1 =  Double.parseDouble(m1);
                }

                // Double.compare is used rather than comparing the text, so "12" sorts above "5"
                // instead of below it.
                return Double.compare(dt1,dm1);
            }
        });
        ticketSiteAdapter = new TicketSiteAdapter(context, arrayList);
        // Captures the current scroll position before the new adapter is attached and reapplies it
        // afterwards, so rebuilding the list does not jump back to the top.
        Parcelable recyclerState = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ticketSiteAdapter);
        layoutManager.onRestoreInstanceState(recyclerState);
    }

    private void getSearchFilter() {
        searchApp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // Lowercases the query with the default locale and passes its length; the
                    // adapter decides how both are matched.
                    String text = searchApp_et.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    int textlenghth = searchApp_et.getText().length();
                    ticketSiteAdapter.filter(text,textlenghth);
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
        // Leaves menu and Up handling entirely to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
