/*
 * Shows the local trouble tickets queried with the value "2" in a RecyclerView, sorted by planned
 * date, and lets the user replan or filter them. On each onResume, and after each replan,
 * planedFragmentRecyclerCall picks a query from the session's ticket adapter status. It then sorts
 * the result, installs a new PlanedAdapter and shows or hides the empty-list message. Acting as
 * the adapter's RefreshTicketsAdapter callback, onRefreshMethod queues a setPlannedDate request in
 * the plan sync table and reloads. A TextWatcher on the host activity's search field passes each
 * edit to the current adapter's filter.
 */
package com.soldetia.mMonit.Fragment.TroubleTicketFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.PlanedAdapter;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.RefreshTicketsAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PlannedFragment extends Fragment implements RefreshTicketsAdapter {

    /*Context*/
    private Context context;

    /*TextView*/
    private TextView noDataFound_tv;

    /*EditText*/
    private EditText searchApp_et;

    /*RecyclerView*/
    private RecyclerView recyclerView;

    /*Layout*/
    private LinearLayoutManager layoutManager;

    /*Adapter*/
    private PlanedAdapter planedAdapter;

    /*View*/
    private View view;

    /*CLass*/
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;

    /*Model*/
    private ArrayList<TroubleTicketModel> troubleTicketModelArrayList = new ArrayList<>();
    private Parcelable state;
    /**
     * Kept as a field so that onDestroyView can remove the same listener instance that
     * getSearchFilter added.
     */
    private TextWatcher searchWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_ticket, container, false);
        // idInit must run before getSearchFilter, because the watcher needs searchApp_et to be
        // assigned.
        idInit(view);
        getSearchFilter();
        return view;
    }

    private void idInit(View view) {
        context = getActivity();
        sessionManager = new SessionManager(getActivity());
        local_db = SQLite_DataHelper.getInstance(context);

        noDataFound_tv = view.findViewById(R.id.noDataFound_tv);

        // The search field is looked up in the host activity's layout, not in this fragment's
        // view, so it outlives this fragment's view.
        searchApp_et = getActivity().findViewById(R.id.searchApp_et);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from the database on every resume, so tickets changed on other
        // screens show up when the user returns.
        planedFragmentRecyclerCall();
    }

    public void planedFragmentRecyclerCall() {
        // A null or empty status and any value other than "1" both give the site-scoped query for
        // the session's site id. Only "1" uses the flag query, which takes no site id.
        if (sessionManager.getTicketAdapterStatus() == null || sessionManager.getTicketAdapterStatus().isEmpty()) {
            troubleTicketModelArrayList = local_db.getTroubleTicketListFragment(sessionManager.getSiteId(), "2");
        } else {
            if (sessionManager.getTicketAdapterStatus().equals("1")) {
                troubleTicketModelArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("2");
            } else {
                troubleTicketModelArrayList = local_db.getTroubleTicketListFragment(sessionManager.getSiteId(), "2");
            }
        }

        /********************** Sorting Date Wise ***********************/
        Collections.sort(troubleTicketModelArrayList, TroubleTicketModel.plannedDateOrder());
        /********************** Sorting Date Wise End ***********************/
        planedAdapter = new PlanedAdapter(context, troubleTicketModelArrayList, this, "Fragment");
        // The scroll state is captured before the new adapter is set and restored afterwards, so
        // the reload does not jump the list back to the top.
        Parcelable state = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(planedAdapter);
        layoutManager.onRestoreInstanceState(state);

        // The list was already sorted above by TroubleTicketModel.plannedDateOrder(), so only the
        // empty case needs handling here.
        if (troubleTicketModelArrayList.size() == 0) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Called back by PlanedAdapter when a ticket gets a new planned date; tt_refresh_date is
     * expected in dd-MM-yyyy form.
     */
    @Override
    public void onRefreshMethod(String tt_id, String siteID, String tt_refresh_date) {
        /* Queue a setPlannedDate request in the plan sync table when a ticket is replanned */

        HashMap<String, String> plan_params = new HashMap<>();
        // Java string concatenation turns a null siteID into the text "null" rather than failing.
        plan_params.put("site_id", "" + siteID);
        // The date is handed to Utils.convertDateFormat with the dd-MM-yyyy input pattern and the
        // yyyy-MM-dd HH:mm:ss output pattern.
        plan_params.put("planned_date", "" + Utils.convertDateFormat(tt_refresh_date, "dd-MM-yyyy", "yyyy-MM-dd HH:mm:ss"));
        plan_params.put("username", "" + sessionManager.getUserName());

        // Both branches insert a setPlannedDate row, so a request is queued either way; an
        // existing row for this tt_id is deleted first.
        if (local_db.planSyncTTIDExist(tt_id)) {
            local_db.deletePlanSyncTableTT(tt_id);
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(plan_params), tt_id, "", "");
        } else {
            local_db.insertPlanSyncData("setPlannedDate", Utils.getStringFromObject(plan_params), tt_id, "", "");
        }

        // Reloads the list so the replanned ticket moves to its new place in the planned-date
        // order.
        planedFragmentRecyclerCall();
    }

    private void getSearchFilter() {
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The text is lower-cased with the default locale and passed to the adapter
                    // together with its length. Any exception, such as one raised before onResume
                    // has created the adapter, is printed and that edit goes unfiltered.
                    String text = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textlength = searchApp_et.getText().length();
                    planedAdapter.filter(text, textlength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchApp_et.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field belongs to the activity, so without this removal the watcher would keep
        // running for a fragment view that no longer exists.
        searchApp_et.removeTextChangedListener(searchWatcher);
    }
}
