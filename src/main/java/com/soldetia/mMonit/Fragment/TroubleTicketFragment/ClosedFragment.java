/*
 * Lists trouble tickets stored with flag "4" and prunes the old ones on each resume. It loads the
 * tickets from the local database, deletes every ticket whose close day is earlier than the
 * current day from both the database and the list, then binds what remains to a fresh
 * CloseAdapter. A search field owned by the host activity drives the adapter's filter through a
 * watcher added in onCreateView and removed in onDestroyView. Pruning runs before the adapter is
 * built, so neither the adapter nor the filter sees deleted tickets.
 */
package com.soldetia.mMonit.Fragment.TroubleTicketFragment;

import android.content.Context;
import android.net.ParseException;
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

import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.CloseAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ClosedFragment extends Fragment {
    private static final String TAG = ClosedFragment.class.getSimpleName();

    private Context context;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private EditText searchApp_et;
    private TextWatcher searchWatcher;

    private RecyclerView recyclerView;
    private TextView noDataFound_tv;
    private CloseAdapter closeAdapter;
    private ArrayList<TroubleTicketModel> closeTTArrayList =  new ArrayList<>();
    private Parcelable state;
    private LinearLayoutManager layoutManager;

    private View view;

    public ClosedFragment() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchApp_et.removeTextChangedListener(searchWatcher);
    }

    /**
     * A status of "1", or a null or empty status, loads all flag "4" tickets. Any other value
     * restricts the list to the session's site through the planned-ticket query.
     */
    public void closeFragmentRecyclerCall() {
        //check adapter value
        if (sessionManager.getTicketAdapterStatus() != null && !sessionManager.getTicketAdapterStatus().isEmpty()){
            if (sessionManager.getTicketAdapterStatus().equals("1")){
                closeTTArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("4");
            }else {
                closeTTArrayList = local_db.getTroubleTicketPlanedArrayList(sessionManager.getSiteId(),"4");
            }
        }else {
            closeTTArrayList = local_db.getTroubleTicketListAccordingToTicketFlag("4");
        }
        //check 24 hr
        check24HrTime();
        closeAdapter = new CloseAdapter(context,closeTTArrayList);

        // Saving the layout state before setAdapter and restoring it after keeps the scroll
        // position across resumes.
        Parcelable parcelable = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(closeAdapter);
        layoutManager.onRestoreInstanceState(parcelable);
        if (closeTTArrayList.size() == 0){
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
                    String text = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textLength = searchApp_et.getText().length();
                    closeAdapter.filter(text,textLength);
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

    /**
     * Dates are compared as integers built in yyyyMMdd form. A ticket is deleted when the current
     * value is greater than its close value.
     */
    private void check24HrTime() {
        for (int i=0; i<closeTTArrayList.size(); i++){
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The current day comes back in ddMMyyyy form and is rewritten as yyyyMMdd. In
                // that order the year leads, then the month, then the day, so plain integer
                // comparison follows the calendar. For example, the last day of one month is still
                // smaller than the first day of the next.
                String newTime = Utils.convertDateFormat(Utils.check24HrDateTime(),"ddMMyyyy","yyyyMMdd");
                //close time
                String oldTime = "";
                // A close time stored as the text "null" leaves oldTime empty. Parsing that empty
                // string then throws, oldTimeInt stays 0, and the ticket is removed because any
                // parsed current day exceeds 0.
                if (!closeTTArrayList.get(i).getTtCloseTime().equals("null"))
                    oldTime = Utils.convertDateFormat(closeTTArrayList.get(i).getTtCloseTime(),"yyyy-MM-dd HH:mm:ss","yyyyMMdd");
                int newTimeInt = 0;
                int oldTimeInt = 0;
                // Both values start at 0 and keep it when parsing fails. If the current day itself
                // cannot be parsed, the second parse is never reached and the comparison is 0 > 0,
                // so nothing is deleted.
                try {
                    newTimeInt = Integer.parseInt(newTime);
                    oldTimeInt = Integer.parseInt(oldTime);
                } catch (NumberFormatException e) { e.printStackTrace(); }
                // Only the day is compared. A ticket closed earlier on the current day compares
                // equal and stays; one closed on any earlier day is deleted.
                if (newTimeInt > oldTimeInt){
                    local_db.deleteCloseTT(closeTTArrayList.get(i).getTtID());
                    // Removing shifts the next ticket into index i, so i is stepped back to
                    // examine that ticket on the next pass instead of skipping it.
                    closeTTArrayList.remove(i);
                    i--;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
