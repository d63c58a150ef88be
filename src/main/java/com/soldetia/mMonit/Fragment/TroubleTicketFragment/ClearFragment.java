/*
 * Lists the trouble tickets stored with flag "6" in the local SQLite helper, shown in a vertical
 * RecyclerView and filtered from a search field that belongs to the host activity. onCreateView
 * wires the views and adds the search watcher. onResume loads the tickets again and builds a fresh
 * ClearAdapter. onDestroyView detaches the watcher. The watcher reaches the adapter through the
 * clearAdapter field, so filtering only has an adapter to work on after the first onResume.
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

import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.ClearAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Locale;

public class ClearFragment extends Fragment{
    private static final String TAG = ClearFragment.class.getSimpleName();

    private Context context;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private EditText searchApp_et;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;
    private ClearAdapter clearAdapter;
    private ArrayList<TroubleTicketModel> closeTTArrayList =  new ArrayList<>();
    private Parcelable state;
    private LinearLayoutManager layoutManager;

    private View view;
    /**
     * Kept as a field so onDestroyView removes the same watcher instance that getSearchFilter
     * added.
     */
    private TextWatcher searchWatcher;

    public ClearFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_ticket, container, false);
        idInit(view);
        getSearchFilter();
        return view;
    }

    private void idInit(View view) {
        //direct init
        context = getActivity();
        sessionManager = new SessionManager(context);
        local_db = SQLite_DataHelper.getInstance(context);
        //view init
        noDataFound_tv = view.findViewById(R.id.noDataFound_tv);
        // Looked up on the activity rather than on this fragment's view, so each ticket list that
        // uses this id works on one shared EditText.
        searchApp_et = getActivity().findViewById(R.id.searchApp_et);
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
        // Rebuilding here means ticket changes written while another screen was in front appear
        // when this one returns.
        clearFragmentRecyclerCall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchApp_et.removeTextChangedListener(searchWatcher);
    }

    /**
     * The session's ticket adapter status picks the query. "1" loads every flag "6" ticket. Any
     * other non-empty value loads the site's planned tickets with flag "6". A null or empty status
     * falls back to the unfiltered flag query. The list field is replaced, not merged, so the new
     * adapter sees only this query's rows.
     */
    public void clearFragmentRecyclerCall() {
        //check adapter value
        if (sessionManager.getTicketAdapterStatus() != null && !sessionManager.getTicketAdapterStatus().isEmpty()){
            if (sessionManager.getTicketAdapterStatus().equals("1")){
                closeTTArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("6");
            }else {
                closeTTArrayList = local_db.getTroubleTicketPlanedArrayList(sessionManager.getSiteId(),"6");
            }
        }else {
            closeTTArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("6");
        }
        clearAdapter = new ClearAdapter(context,closeTTArrayList);

        // The scroll state is captured before the adapter is swapped and restored after, so a
        // resume keeps the list near where the user left it instead of jumping to the top.
        Parcelable parcelable = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(clearAdapter);
        layoutManager.onRestoreInstanceState(parcelable);
        if (closeTTArrayList.size() == 0){
            noDataFound_tv.setVisibility(View.VISIBLE);
        }else {
            noDataFound_tv.setVisibility(View.GONE);
        }

    }

    private void getSearchFilter() {
        // Adds this view's listener to the activity's shared search field; onDestroyView removes
        // it.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Reads the field's current text rather than the callback arguments and
                    // lowercases it with the device locale, passing its length alongside to the
                    // adapter's filter.
                    String text = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textLength = searchApp_et.getText().length();
                    clearAdapter.filter(text,textLength);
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
