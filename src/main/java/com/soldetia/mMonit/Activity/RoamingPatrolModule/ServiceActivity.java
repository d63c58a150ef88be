/*
 * Lists the services that belong to the customer held in the session. onCreate first localizes the
 * title and offline message, then either requests the full service list from the server, when the
 * local service table is empty, or reads straight from SQLite. A successful response replaces the
 * whole table, and the list is then reread from the database filtered by customer id, so the
 * RecyclerView always shows database rows rather than the raw response. Requests go through
 * VolleySingleton under the tag "service" with request code 3, which onSuccess checks before
 * parsing. Back navigation always returns to SiteActivity.
 */
package com.soldetia.mMonit.Activity.RoamingPatrolModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.SiteAdapter.ServiceAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.ServiceModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceActivity extends BaseActivity implements VolleyResponseListener {
    private static final String TAG = ServiceActivity.class.getSimpleName();
    private Context context;
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private SQLite_DataHelper local_db;
    private TextView noDataFound_tv;
    private RecyclerView service_RecyclerView;
    private ArrayList<ServiceModel> serviceArrayList = new ArrayList<>();
    private ServiceAdapter serviceAdapter;
    /**
     * Holds the last successfully parsed session language id; it keeps its previous value, 0 at
     * first, when parsing fails.
     */
    private int check_id = 0;
    /**
     * Localized offline text; while empty, getServicesList falls back to the string resource.
     */
    private String network_check_msg = "";
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        idInit();
        // Runs before any loading so that network_check_msg is already filled if the offline toast
        // is needed.
        setTextMethod();
        // Only an empty table triggers a request; a non-empty table is shown as is.
        if (local_db.getServiceTableCount() == 0)
            getServicesList();
        else
            getLocalDB_Data();
    }

    private void idInit() {
        context = this;
        sessionManager = new SessionManager(this);

        progressBar = (ProgressBar) findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);

        local_db = SQLite_DataHelper.getInstance(context);
        noDataFound_tv = (TextView) findViewById(R.id.noDataFound_tv);

        toolbar = (Toolbar) findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        service_RecyclerView = (RecyclerView) findViewById(R.id.service_RecyclerView);
        LinearLayoutManager venueLayoutManager = new LinearLayoutManager(this);
        venueLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        service_RecyclerView.setLayoutManager(venueLayoutManager);
    }

    private void getServicesList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            // The listener is registered under "service" before posting so that the response
            // reaches this activity; the tag and code 3 must match those tested in onSuccess.
            VolleySingleton.getInstance(this).addResponseListener("service", this);
            // The request body is empty; filtering by customer happens locally in getLocalDB_Data.
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(this).postMethod("service", 3, NetworkConstants.getConstants("service"), params);
        } else {
            if (!network_check_msg.isEmpty()) {
                Toast.makeText(context, network_check_msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks every touch on the window, so hideProgressBar must run on each
        // outcome; the success path, its catch block and onFailure all call it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onSuccess(String response_tag, String response, int REQUEST_CODE) {

        // Responses with any other tag or code are ignored here.
        if (response_tag.equals("service") && REQUEST_CODE == 3) {
            try {
                ServiceModel model;
                serviceArrayList.clear();
                hideProgressBar();
                Log.e(TAG, "GET_SERVICES Response==> " + response);
                // The table is cleared before parsing, so if parsing throws, the table stays empty
                // and the next launch requests the list again.
                local_db.deleteServiceTable();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The opt getters give an empty string for a missing key instead of throwing.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    model = new ServiceModel();
                    model.setId(jsonObject.optString("id"));
                    model.setService_type(jsonObject.optString("service_type"));
                    model.setCustomer_id(jsonObject.optString("customer_id"));
                    serviceArrayList.add(model);
                }
                // The whole list is stored and then reloaded through getLocalDB_Data so that only
                // this customer's services are shown.
                local_db.setServiceTableList(serviceArrayList);
                getLocalDB_Data();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressBar();
            }
        }
    }

    @Override
    public void onFailure(String response_tag, VolleyError error, int REQUEST_CODE) {
        hideProgressBar();
        Log.e(TAG, "Volley Error==> " + error);
    }

    private void getLocalDB_Data() {
        // Replaces the list reference rather than filling it, and a new adapter is built on every
        // call.
        serviceArrayList = local_db.getServiceDetailsBasedOnCustomerId(sessionManager.getCustomerId());
        if (serviceArrayList.size() == 0) {
            noDataFound_tv.setVisibility(View.VISIBLE);
        } else {
            noDataFound_tv.setVisibility(View.GONE);
        }

        serviceAdapter = new ServiceAdapter(this, serviceArrayList);
        service_RecyclerView.setAdapter(serviceAdapter);
    }

    public void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // Each language entry is compared with the session language; for a session id "2",
            // only the entry whose language_id is "2" sets the title and message, and if it has
            // several data rows the last one wins.
            int language_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // On a parse failure check_id keeps its earlier value, so with the initial 0 only
                // an entry with id 0 would match.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (language_id == check_id) {
                ArrayList<LanguageDataModel> modelArrayList = arrayListLanguage.get(i).getDataArrayList();
                for (int k = 0; k < modelArrayList.size(); k++) {
                    setTitle(modelArrayList.get(k).getTitle_ServicesActivity());
                    network_check_msg = modelArrayList.get(k).getNetwork_check_msg();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item goes through the overridden onBackPressed below.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, SiteActivity.class));
        // Passing 0 for both animations switches to SiteActivity with no transition, and finish
        // removes this screen from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }
}
