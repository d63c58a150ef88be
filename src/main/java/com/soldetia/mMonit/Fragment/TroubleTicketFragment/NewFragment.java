/*
 * Lists trouble tickets with flag "1" from the local database and handles two callbacks from its
 * NewAdapter rows: setting a plan date, and queueing a plan-date sync. onResume reloads the list
 * and builds a fresh adapter that receives this fragment as both callback targets. setPlanDate
 * writes the ticket with flag "2" and the chosen date, then restarts the ticket screen.
 * onRefreshMethod stores a "setPlannedDate" request in the local sync table and closes the host
 * activity. The search field belongs to the host activity; its watcher is added in onCreateView
 * and removed in onDestroyView.
 */
package com.soldetia.mMonit.Fragment.TroubleTicketFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.TroubleTicketTabActivity;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.NewAdapter;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.PlanDateInterface;
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.RefreshTicketsAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NewFragment extends Fragment implements PlanDateInterface, RefreshTicketsAdapter {
    private static final String TAG = NewFragment.class.getSimpleName();

    private Context context;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private ProgressBar progressBar;
    private EditText searchApp_et;
    private ImageView search_iv;
    private TextWatcher searchWatcher;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;
    private NewAdapter newAdapter;
    private ArrayList<TroubleTicketModel> troubleTicketArrayList =  new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private Parcelable state;

    public NewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_ticket, container, false);
        idInit(view);
        getSearchFilter();
        return view;
    }

    private void idInit(View view) {
        //direct init
        context = getActivity();
        sessionManager = new SessionManager(context);
        //view init
        progressBar = view.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);
        noDataFound_tv = view.findViewById(R.id.noDataFound_tv);
        // The search field and the search icon are both looked up on the activity, so they are
        // shared with the other ticket lists rather than part of this view.
        searchApp_et = getActivity().findViewById(R.id.searchApp_et);
        search_iv = getActivity().findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        recyclerView = view.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up plan dates and flag changes written while another
        // screen was in front.
        newFragmentRecyclerCall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchApp_et.removeTextChangedListener(searchWatcher);
    }

    public void newFragmentRecyclerCall() {
       // Empties the list the previous adapter was showing before the field is replaced. When the
       // status is null no query runs and the list stays empty.
       troubleTicketArrayList.clear();
       //getting tt based on adapter status
        if (sessionManager.getTicketAdapterStatus() != null){
            if (sessionManager.getTicketAdapterStatus().equals("1")){
                troubleTicketArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("1");
            }else {
                troubleTicketArrayList = local_db.getTroubleTicketListFragment(sessionManager.getSiteId(),"1");
            }
        }
        // Passing this twice wires the adapter's plan-date and refresh callbacks back to
        // setPlanDate and onRefreshMethod.
        newAdapter = new NewAdapter(context,troubleTicketArrayList,this,this);

        // Saving before setAdapter and restoring after keeps the scroll position when the list is
        // rebuilt.
        Parcelable parcelable = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newAdapter);
        layoutManager.onRestoreInstanceState(parcelable);
        if (troubleTicketArrayList.size() == 0){
            noDataFound_tv.setVisibility(View.VISIBLE);
        }else {
            noDataFound_tv.setVisibility(View.GONE);
        }

    }

    /**
     * The plan date is stored exactly as received.
     */
    @Override
    public void setPlanDate(String siteID, String ticketID, String planDate) {
        // With a null or empty status nothing is written and the screen stays open. Both branches
        // write the same update, moving the ticket to flag "2" with the given date. They differ
        // only in the activity started: TroubleTicketTabActivity for status "1",
        // TroubleTicketActivity otherwise. Turning off the transition and finishing the current
        // activity makes the relaunch look like an in-place refresh and keeps the old screen off
        // the back stack.
        if (sessionManager.getTicketAdapterStatus() != null && !sessionManager.getTicketAdapterStatus().isEmpty()){
            //perform plan date function
            if (sessionManager.getTicketAdapterStatus().equals("1")){
                local_db.setTroubleTicketUpdateDataNew(ticketID, "2", planDate);
                startActivity(new Intent(context, TroubleTicketTabActivity.class));
            }else {
                local_db.setTroubleTicketUpdateDataNew(ticketID, "2", planDate);
                startActivity(new Intent(context, TroubleTicketActivity.class));
            }
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
        }
    }

    /**
     * Queues the request rather than sending it: the body is serialised and stored under the
     * "setPlannedDate" name with the ticket ID. The host activity is then closed without starting
     * another one.
     */
    @Override
    public void onRefreshMethod(String ticketID, String siteID, String ttPlanDate) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        // Each value is concatenated onto an empty string, so a null argument is stored as the
        // text "null" rather than left out.
        bodyMap.put("site_id", ""+ siteID);
        // The row's plan date arrives as dd-MM-yyyy and is stored in yyyy-MM-dd HH:mm:ss form.
        bodyMap.put("planned_date", ""+ Utils.convertDateFormat(ttPlanDate,"dd-MM-yyyy","yyyy-MM-dd HH:mm:ss"));
        bodyMap.put("username", ""+ sessionManager.getUserName());

        // Any row already queued for the same ticket is deleted before inserting. That way this
        // method leaves only the latest plan date queued for a ticket.
        if (local_db.planSyncTTIDExist(ticketID)){
            local_db.deletePlanSyncTableTT(ticketID);
            local_db.insertPlanSyncData("setPlannedDate",Utils.getStringFromObject(bodyMap), ticketID,"","");
        }else {
            local_db.insertPlanSyncData("setPlannedDate",Utils.getStringFromObject(bodyMap), ticketID,"","");
        }
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).finish();
    }

    private void getSearchFilter() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Reads the field's full current text, lowercased with the device locale, and
                    // passes its length alongside to the adapter's filter.
                    String text = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textLength = searchApp_et.getText().length();
                    newAdapter.filter(text,textLength);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        searchApp_et.addTextChangedListener(searchWatcher);
    }

}
