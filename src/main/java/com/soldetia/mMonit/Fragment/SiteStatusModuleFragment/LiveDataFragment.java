/*
 * Shows the cached live readings of the current site as a vertical list. onCreateView inflates the
 * layout, and idInit looks up the views and sets up the session, the local database singleton and
 * a vertical layout manager. Nothing is loaded at creation: an outside caller must invoke
 * liveDataFragmentRecyclerCall after the view exists. That call reads the stored JSON for the
 * session's site id, keeps only the digital pins, and hands them to a new adapter.
 */
package com.soldetia.mMonit.Fragment.SiteStatusModuleFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter.SiteLiveDataAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.LiveDataModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDataFragment extends Fragment {

    private static final String TAG = LiveDataFragment.class.getSimpleName();
    private Context context;
    private SQLite_DataHelper local_db;
    private SiteLiveDataAdapter siteLiveDataAdapter;
    private SessionManager sessionManager;


    private ProgressBar progressBar;
    private RecyclerView recyclerView;


    private LinearLayoutManager layoutManager;
    private TextView noDataFound_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site_status_layout, container, false);
        idInit(view);
        return view;
    }

    private void idInit(View view) {
        FragmentActivity activity = getActivity();
        context = activity;

        sessionManager = new SessionManager(activity);

        progressBar = (ProgressBar) view.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);


        // Every field used by liveDataFragmentRecyclerCall is set in idInit, so that call must
        // come after onCreateView has run.
        local_db = SQLite_DataHelper.getInstance(context);
        noDataFound_tv = (TextView) view.findViewById(R.id.noDataFound_tv);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


    }

    public void liveDataFragmentRecyclerCall() {
        // The cached row of the site on screen (SiteStatusActivity keeps its code as the session site id).
        ArrayList<SiteStatusModel> siteRows = local_db.getLiveDataList(sessionManager.getSiteId());
        // An empty result and a null live_data both become "", so either one shows the no-data
        // text instead of failing on get(0).
        String response_data = siteRows.isEmpty() || siteRows.get(0).getLive_data() == null ? "" : siteRows.get(0).getLive_data();
        if (response_data.isEmpty()) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);

            ArrayList<LiveDataModel> liveDataArrayList = new ArrayList<>();
            try {
                // The stored text must be a JSON array of objects; if it fails to parse, the catch
                // below only logs, so the no-data text stays hidden and the list keeps its
                // previous adapter.
                JSONArray jsonArray = new JSONArray(response_data);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject element = jsonArray.optJSONObject(index);
                    LiveDataModel liveDataModel = new LiveDataModel();
                    liveDataModel.setAlarm_name(element.optString("alarmname"));
                    liveDataModel.setAlarm_status(element.optString("alarmstatus"));
                    // optString returns "" for a missing key, so an entry without alarmpin fails
                    // both prefix tests and is dropped; for example "Di1" and "Do3" are kept and
                    // "Ai2" is not.
                    liveDataModel.setAlarmpin(element.optString("alarmpin"));
                    // Only digital input/output pins are listed
                    if(element.optString("alarmpin").startsWith("Di") || element.optString("alarmpin").startsWith("Do")) {
                        liveDataArrayList.add(liveDataModel);
                    }
                }




                // Each call builds a new adapter, so the list is replaced as a whole rather than
                // merged with earlier rows.
                siteLiveDataAdapter = new SiteLiveDataAdapter(context, liveDataArrayList);
                recyclerView.setAdapter(siteLiveDataAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
