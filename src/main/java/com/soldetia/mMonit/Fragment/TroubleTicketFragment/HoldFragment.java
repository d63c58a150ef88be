/*
 * Binds the holdTTArrayList field to a HoldAdapter in a vertical RecyclerView on every resume, and
 * filters it from a search field owned by the host activity. Nothing here queries the local
 * database, so the list shown is whatever holdTTArrayList holds, and it starts empty. The search
 * watcher is added in onCreateView and removed in onDestroyView. It reaches the adapter through
 * the holdAdapter field that onResume sets.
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

import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.HoldAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;
import java.util.Locale;

public class HoldFragment extends Fragment {
    private static final String TAG = HoldFragment.class.getSimpleName();

    private Context context;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private EditText searchApp_et;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;
    private HoldAdapter holdAdapter;
    private ArrayList<TroubleTicketModel> holdTTArrayList =  new ArrayList<>();
    private Parcelable state;
    private LinearLayoutManager layoutManager;

    private View view;
    private TextWatcher searchWatcher;

    public HoldFragment() {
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
        // Looked up on the activity rather than on this fragment's view, so this field is shared
        // with the other ticket lists.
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
        closeFragmentRecyclerCall();
    }

    /**
     * Builds a new HoldAdapter on each call over the same list instance, so a resume rebinds the
     * rows but does not reload them.
     */
    public void closeFragmentRecyclerCall() {
        holdAdapter = new HoldAdapter(context,holdTTArrayList);

        // Capturing the layout state before setAdapter and restoring it afterwards keeps the
        // scroll position across resumes.
        Parcelable parcelable = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(holdAdapter);
        layoutManager.onRestoreInstanceState(parcelable);
        // With the list as initialised, holdTTArrayList is empty, so noDataFound_tv becomes
        // visible and the RecyclerView has no rows.
        if (holdTTArrayList.size() == 0){
            noDataFound_tv.setVisibility(View.VISIBLE);
        }else {
            noDataFound_tv.setVisibility(View.GONE);
        }

    }

    private void getSearchFilter() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Uses the field's full current text, lowercased with the device locale, plus
                    // its length as the adapter's filter arguments.
                    String text = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textLength = searchApp_et.getText().length();
                    holdAdapter.filter(text,textLength);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal, each recreated view would stack another watcher on the activity's
        // field, and one keystroke would run the filter several times.
        searchApp_et.removeTextChangedListener(searchWatcher);
    }

}
