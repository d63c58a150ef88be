/*
 * Shows the trouble tickets stored locally under ticket flag "6" in a vertical list, with a search
 * box that narrows the list as the user types. onCreate runs idInit to bind the toolbar, label,
 * search box and RecyclerView. It then runs closeFragmentRecyclerCall to query SQLite_DataHelper
 * and attach a ClearAdapter, and finally getSearchFilter to hook the search box to that adapter.
 * The later steps and the text watcher read the fields set by the first two, so the order matters.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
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
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.ClearAdapter;
import com.soldetia.mMonit.Adapters.PaginationAdapter.EndlessRecyclerViewScrollListener;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Locale;

public class ClearTicketActivity extends BaseActivity {

    private static final String TAG = ClearTicketActivity.class.getSimpleName();
    private Context context;
    /**
     * Starts empty and is replaced by the query result in closeFragmentRecyclerCall; the adapter
     * is built on the replaced list.
     */
    private ArrayList<TroubleTicketModel> closeTTArrayList = new ArrayList<>();

    private LinearLayoutManager layoutManager;           // RecyclerView layout manager
    private EndlessRecyclerViewScrollListener scrollListener;
    private Parcelable state;
    private SessionManager sessionManager;               //Creating session Manager
    private SQLite_DataHelper local_db;
    private ClearAdapter clearAdapter;
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;

    private EditText search_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planned);

        // idInit has to come first, because closeFragmentRecyclerCall uses layoutManager,
        // recyclerView and noDataFound_tv, which are null until idInit assigns them.
        idInit();
        closeFragmentRecyclerCall();
        /*** Getting data from Edittext Search ****/
        getSearchFilter();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in idInit lands here, and so does any other menu item; each one
        // leads back through onBackPressed.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void idInit() {

        context = ClearTicketActivity.this;
        sessionManager = new SessionManager(ClearTicketActivity.this);
        local_db = SQLite_DataHelper.getInstance(context);

        // The toolbar and search box ids come from the com.soldetia.mmonitwarehouse R class, and
        // the other ids from this package's R. The activity_planned layout has to provide all of
        // them, because each result is used straight away.
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, which is what lets
        // the up arrow be enabled on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noDataFound_tv = findViewById(R.id.noDataFound_tv);
        search_et = findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);
        search_et.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(ClearTicketActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets RecyclerView skip re-measuring itself when adapter contents change, because its
        // size comes from the layout and not from the items.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);
    }

    // Get data from Local data base SQLlite and set data in recyclerview Trouble Ticket Adapter
    private void closeFragmentRecyclerCall() {
        closeTTArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("6");
        clearAdapter = new ClearAdapter(context, closeTTArrayList);
        // The scroll state is read before the adapter is attached and reapplied after, so a
        // repeated call keeps the user's position instead of jumping to the top.
        Parcelable state = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(clearAdapter);
        layoutManager.onRestoreInstanceState(state);

        // The label reflects only this full query result; typing in the search box later does not
        // revisit it, so a search with no matches does not show it.
        if (closeTTArrayList.size() == 0) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);
        }
    }

    private void getSearchFilter() {

        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                // Call back the Adapter with current character to Filter
                // we are now calling filter method of Adapter class
                try {
                    // The query is lowercased with the default locale and its length is passed
                    // alongside, so typing "AbC" calls filter("abc", 3).
                    String str = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int sString = search_et.getText().length();
                    clearAdapter.filter(str, sString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }
}
