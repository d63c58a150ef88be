/*
 * Downloads the session user's reference and work data from the server and replaces the matching
 * local SQLite tables, so later screens can read fresh copies. onCreate starts four request chains
 * at once: language types then app keys; tickets then site data; customer id, exception master and
 * alarm exceptions, then dashboard data; and services, questions, customer services, rejected
 * questions, installation master, vendors, planned installations, live sites, spares and travel
 * expenses. Each step registers a listener for its tag and sends its request. The listener's
 * response handling, often in a finally block or onFailure, starts the next step, so these
 * callbacks fix the order. All steps share one progress bar and one window touch block through
 * showProgressBar and hideProgressBar, and the success text is made visible when the installation
 * or dashboard steps end.
 */
package com.soldetia.mMonit.Activity.AccountModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Adapters.SiteAdapter.SiteAdapterInterface;
import com.soldetia.mMonit.BackgroundTasks.StoreSiteDataDetailsBackgroundTask;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.AnswerModel;
import com.soldetia.mMonit.Model.Covid.AlarmExceptionResponseModel;
import com.soldetia.mMonit.Model.Covid.CovidCutomerResponse;
import com.soldetia.mMonit.Model.Covid.CovidExceptionsMasterRspModel;
import com.soldetia.mMonit.Model.CustomerServiceModel;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.LanguageTypeModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterResponse;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationsResponseModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.VendorIdMasterResponse;
import com.soldetia.mMonit.Model.QuestionModel;
import com.soldetia.mMonit.Model.ServiceModel;
import com.soldetia.mMonit.Model.SiteCountModel;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.soldetia.mMonit.Utility.doAsync;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests registered with `this` are answered in onSuccess and onFailure below and told apart by
 * tag and reqType together; the other steps pass their own anonymous listeners, whose reqType
 * values are never checked, so numbers such as 32 or 33 may repeat across them.
 */
public class SyncActivity extends AppCompatActivity implements VolleyResponseListener, SiteAdapterInterface {

    /**
     * Kept as a field and cleared at the start of each questions response, then refilled with the
     * answers of every question flattened into one list, each tagged with its question, language
     * and customer ids.
     */
    private ArrayList<AnswerModel> answerList = new ArrayList<>();
    private static final String TAG = "SyncActivity";
    private Context context;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Language id parsed from the session in setTextMethod; it keeps its last value, 0 at first,
     * when the stored id is not a valid integer.
     */
    private int check_id = 0;
    /**
     * Localized offline text chosen in setTextMethod; while it is empty, the offline toasts that
     * check it fall back to R.string.network_check_msg.
     */
    private String network_check_msg = "";
    /**
     * Single SQLite helper that every step uses to delete old rows and insert the downloaded ones.
     */
    private SQLite_DataHelper local_db;

    private TextView syncData_tv;

    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private ArrayList<LanguageTypeModel> arrayListLanguageType = new ArrayList<>();
    private SessionManager sessionManager;
    /**
     * Filled in the background by TicketBackgroundDataSync and written to the database as one list
     * once parsing finishes.
     */
    private ArrayList<TroubleTicketModel> troubleTicketArrayList = new ArrayList<>();

    private ArrayList<SiteModel> siteArrayList = new ArrayList<>();
    private ArrayList<SiteCountModel> siteCountArrayList = new ArrayList<>();
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();
    private ArrayList<ServiceModel> serviceArrayList = new ArrayList<>();

    private RecyclerView siteRecyclerView;
    /**
     * Incremented each time a ticket background task reaches onPostExecute.
     */
    private int callTTApiOpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        // Must run first: setTextMethod and every request method rely on context, sessionManager
        // and local_db assigned there.
        idInit();
        setTextMethod();

        // First chain: the language response is stored, then the app keys are requested.
        getLanguageSelectApi();

        ArrayList<ListLanguageModel> languageModelArrayList = new ArrayList<>();
        languageModelArrayList.clear();
        // Stores an empty language list in the session after setTextMethod has already read the
        // old one for the title and offline text.
        sessionManager.setLanguageArrayList(languageModelArrayList);
        // Second chain: the tickets are parsed and stored by TicketBackgroundDataSync, which then
        // requests the site data.
        troubleTicketApi("open");
        // getCustomerIdInfo starts a third request chain that runs alongside the language and
        // ticket requests, and getServicesList below a fourth. All four share one progress bar
        // and one touch block, so the first response that calls hideProgressBar makes the window
        // touchable again while the other chains may still be running.
        getCustomerIdInfo();
        // Fourth chain: master data (services, questions, ... travel expenses). Its live-site step
        // reads the roles, so they are loaded first.
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        getServicesList();
    }

    private void idInit() {
        context = SyncActivity.this;
        // Built from the activity itself; all session reads (user id, language id, roles, customer
        // id) go through this instance.
        sessionManager = new SessionManager(SyncActivity.this);
        sessionManager.getLanguageArrayList().clear();
        progressBar = findViewById(R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);
        syncData_tv = findViewById(R.id.syncData_tv);

        siteRecyclerView = findViewById(R.id.siteRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        siteRecyclerView.setLayoutManager(layoutManager);

        // The success text is set now from the language data, with an English fallback when the
        // key is missing, but the view only becomes visible at the end of a chain.
        LanguageDataModel languageDataModel = KotlinUtilities.INSTANCE.getLanguageData(this, false);
        syncData_tv.setText(KotlinUtilities.INSTANCE.getLanguageBasedKey(languageDataModel.getDtSyncScsMsg(), "Data Synced Successfully"));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar; taps on the up
        // arrow reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the spinner and blocks every touch on the window until hideProgressBar clears the
     * flag; any exception is printed and swallowed, so the caller still sends its request.
     */
    public void showProgressBar() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            System.out.println("Ex" + e.getLocalizedMessage());
        }
    }

    /**
     * Not reference-counted: one call undoes every earlier showProgressBar, whichever chain made
     * it, so the bar and touch block can vanish while other requests are still running.
     */
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Posts the user id to get online and offline site counts; the response goes to the sitecount
     * branch of onSuccess, which hands it to BackgroundSiteCountSync for storage.
     */
    private void getSiteCountAPI() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).
                    addResponseListener("sitecount", this);

            HashMap<String, String> params = new HashMap<>();
            params.put("userid", "" + sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("sitecount", 2,
                    NetworkConstants.getConstants("sitecount"), params);
        } else {
            // Offline: no request is sent, so the chain this call belongs to stops here; the
            // localized message is used when setTextMethod found one.
            if (!network_check_msg.isEmpty()) {
                Toast.makeText(context, network_check_msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * GET with no parameters; the reply is the bare JSON array parsed in the questions branch of
     * onSuccess, which then moves on to customer services.
     */
    private void getQuestionsApi() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).
                    addResponseListener("questions", this);
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(context).getMethod("questions", 4,
                    NetworkConstants.getConstants("questions"), params);
        } else {
            if (!network_check_msg.isEmpty()) {
                Toast.makeText(context, network_check_msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the session user id under the tag technicalticket with reqType 13; only that pair is
     * matched in onSuccess, where TicketBackgroundDataSync takes over.
     */
    private void troubleTicketApi(String status) {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("technicalticket", this);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", sessionManager.getUserId());
            VolleySingleton.getInstance(context).
                    postMethod("technicalticket", 13, NetworkConstants.getConstants("technicalticket"), params);
        } else {
            if (!network_check_msg.isEmpty()) {
                Toast.makeText(context, network_check_msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chooses the next request from the first stored role: ticket sync when its dashboard value is
     * "access", otherwise the site list. An empty role list throws inside the try and is only
     * printed; offline, nothing happens.
     */
    private void userRoleApi() {
        if (Utils.isNetworkAvailable(context)) {
            try {
                userRoleArrayList = sessionManager.getUserRoleArrayList();
                if (userRoleArrayList.get(0).getDashboard().equals("access")) {
                    troubleTicketApi("open");
                } else {
                    getSiteList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public entry to the site data request; it is reached after the ticket sync and from the
     * userrole handling, and its response is stored by StoreSiteDataDetailsBackgroundTask.
     */
    public void getSiteList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("syncsitedata", this);
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("syncsitedata", 2,
                    NetworkConstants.getConstants("syncsitedata"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the first entry of userRoleArrayList, loaded in onCreate, so that list must be
     * non-empty when this step is reached. Users without diagnostics access skip straight to the
     * spares step.
     */
    private void getLiveSiteListApiMethod() {
        if (Utils.isNetworkAvailable(context)) {
            if (userRoleArrayList.get(0).getNisaDiagnosticsAllowed().equals("access")) {
                showProgressBar();
                VolleySingleton.getInstance(context).addResponseListener("livesitesync", new VolleyResponseListener() {
                    @Override
                    public void onSuccess(String tag, String result, final int reqType) {
                        // Parsing is passed to doAsync.execute as a Runnable; the spares step is
                        // started from its finally block, so it runs whether or not parsing
                        // succeeds.
                        doAsync.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ArrayList<SiteModel> arrayList1 = new ArrayList<>();
                                    arrayList1.clear();
                                    JSONObject jsonObject = new JSONObject(result.toString());
                                    // The status must equal "success" exactly, case included; any
                                    // other reply keeps the old live-site rows because the delete
                                    // below is not reached.
                                    if (jsonObject.optString("status").equals("success")) {
                                        try {
                                            // A failed delete is ignored so the fresh rows are
                                            // still inserted.
                                            local_db.deleteLiveSiteTable();
                                        } catch (Exception e) {
                                        }
                                        // optString returns the JSON text of a nested array, so
                                        // datas may arrive as an array or as a string holding one;
                                        // a missing datas gives "" and throws, which ends in the
                                        // catch below.
                                        JSONArray jsonArray = new JSONArray(jsonObject.optString("datas"));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.optJSONObject(i);
                                            SiteModel model = new SiteModel();
                                            model.setSiteCode(object.optString("site_code"));
                                            model.setSerial_no(object.optString("device_serialNo"));
                                            arrayList1.add(model);
                                        }
                                        local_db.setLiveSiteListData(arrayList1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The success path does not hide the progress bar itself; the
                                    // spares step shows it again and hides it when its own reply
                                    // arrives.
                                    getSpareMasterDropDownData();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String tag, VolleyError error, int reqType) {
                        hideProgressBar();
                        getSpareMasterDropDownData();
                    }
                });

                HashMap<String, String> params = new HashMap<>();
                VolleySingleton.getInstance(context).getMethod("livesitesync", 39, NetworkConstants.getConstants("livesitesync"), params);
            } else {
                getSpareMasterDropDownData();
            }
        } else {
            // This step uses a fixed English message instead of the localized offline text.
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user id for rejected questions and moves on to the installation master on both
     * success and failure.
     */
    public void getRejQuestionsApi() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("rejectquestion", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.e("Rej Questions", "->" + result);
                    hideProgressBar();
                    // Old rows are deleted before the conversion, and no try surrounds it, so if
                    // the conversion throws the table stays empty and
                    // getInstallationMasterDataDropDown is not called.
                    local_db.deleteRejQuesTable();
                    local_db.insertRejQuestionsSites(KotlinUtilities.INSTANCE.convertRejectedQuestModelForDb(result));
                    getInstallationMasterDataDropDown();
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    getInstallationMasterDataDropDown();
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("rejectquestion", 29, NetworkConstants.getConstants("rejectquestion"), params);

        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void getSpareMasterDropDownData() {
        if (Utils.isNetworkAvailable(context)) {
            try {
                // Wrapped separately so that an exception from showProgressBar does not stop the
                // spares request.
                showProgressBar();
            } catch (Exception e) {
            }
            VolleySingleton.getInstance(context).addResponseListener("getspares", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.e("Spares Data", "->" + result);
                    hideProgressBar();
                    // The spares table is emptied first; if the conversion then fails, it stays
                    // empty, and the finally still starts the travel expense step.
                    local_db.deleteSpareMasterTable();
                    try {
                        KotlinUtilities.INSTANCE.convertSparePartsMasterDataToDb(result, local_db);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        getTravelExpMasterDropDownData();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    getTravelExpMasterDropDownData();
                }
            });
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(context).getMethod("getspares", 40, NetworkConstants.getConstants("getspares"), params);

        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last step of the fourth chain: nothing is requested after it, and both callbacks only hide
     * the progress bar.
     */
    public void getTravelExpMasterDropDownData() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("travelexpensesmaster", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.d("Spares Data", "->" + result);
                    hideProgressBar();
                    try {
                        // The reply goes through the same converter used for spares, with the same
                        // local_db; no table is cleared beforehand in this step.
                        KotlinUtilities.INSTANCE.convertSparePartsMasterDataToDb(result, local_db);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                }
            });
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(context).getMethod("travelexpensesmaster", 45, NetworkConstants.getConstants("travelexpensesmaster"), params);

        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Start of the fourth chain. Errors here reach the class onFailure, which only shows a
     * message, so a failed services request ends this chain before questions are fetched.
     */
    private void getServicesList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(this).
                    addResponseListener("service", this);
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(this).postMethod("service", 3,
                    NetworkConstants.getConstants("service"), params);
        } else {
            if (!network_check_msg.isEmpty()) {
                Toast.makeText(context, network_check_msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getCustomerServiceApi() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            // Sets the same touch block that showProgressBar has just set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            VolleySingleton.getInstance(context).addResponseListener("customerservice", this);
            HashMap<String, String> params = new HashMap<>();
            // Reply handled in the customerservice branch of onSuccess, whose finally always moves
            // on to rejected questions.
            VolleySingleton.getInstance(context).getMethod("customerservice", 27, NetworkConstants
                    .getConstants("customerservice"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the installation master lists, then vendors; the vendor step runs after success,
     * failure or a parse error.
     */
    public void getInstallationMasterDataDropDown() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("planinfo", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.e("Installation Master", "Data->" + result);
                    hideProgressBar();
                    // Deleted before parsing, so a reply that fails to parse leaves the table
                    // empty rather than keeping the previous data.
                    local_db.deletePlanInstMasterData();

                    PlanInstallationMasterResponse response = new PlanInstallationMasterResponse();
                    try {
                        // The shared mapper is set to ignore fields the model does not declare, so
                        // extra server fields do not throw during readValue.
                        KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        response = KotlinUtilities.INSTANCE.getObjectMapper().readValue(result, new TypeReference<PlanInstallationMasterResponse>() {
                        });
                        local_db.setPlanInstalMasterDropDownData(response.getData());

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        getVendorList();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    getVendorList();
                }
            });
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(context).getMethod("planinfo", 32, NetworkConstants.getConstants("planinfo"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user id for planned installations; after any outcome it shows the success text and
     * starts the live-site step.
     */
    public void getPlannedInstallationList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("getsiteinstallation", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.e("Installation Master", "->" + result);
                    hideProgressBar();
                    // Cleared before parsing; an IOException leaves the table empty, and the
                    // finally still continues the chain.
                    local_db.deletePlanInstlData();

                    //convert json response into model using objectmapper
                    PlanInstallationsResponseModel responseModel = new PlanInstallationsResponseModel();
                    try {
                        KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        responseModel = KotlinUtilities.INSTANCE.getObjectMapper().readValue(result, new TypeReference<PlanInstallationsResponseModel>() {
                        });
                        local_db.insertInstallationPlanData(responseModel.getData());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        getLiveSiteListApiMethod();
                        syncData_tv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    getLiveSiteListApiMethod();
                    syncData_tv.setVisibility(View.VISIBLE);
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("getsiteinstallation", 35, NetworkConstants.getConstants("getsiteinstallation"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Third chain's last request. On success it rebuilds the alarm-exception data and fetches
     * dashboard data; on failure it reports through Utils.volleyError and the success text is not
     * shown by this chain.
     */
    public void getCameraTTList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("synctroubleticket", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.d("Camera", "->" + result);
                    hideProgressBar();

                    // Both tables are cleared before parsing, but only the alarm-exception table
                    // is refilled from this reply.
                    local_db.deleteCovidTTTable();
                    local_db.deleteAlarmExcpTable();
                    AlarmExceptionResponseModel responseModel = new AlarmExceptionResponseModel();
                    try {
                        KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        responseModel = KotlinUtilities.INSTANCE.getObjectMapper().readValue(result, new TypeReference<AlarmExceptionResponseModel>() {
                        });
                        local_db.insertAlarmExcpData(responseModel.getDatas());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so dashboard data is fetched even when parsing failed;
                        // the success text becomes visible on either callback of that request.
                        KotlinUtilities.INSTANCE.getUserDashboardData(SyncActivity.this, sessionManager, local_db, "", new AsyncResponseAbstract() {
                            @Override
                            public void taskCompleted(boolean res) {
                                super.taskCompleted(res);
                                syncData_tv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void apiFailure() {
                                super.apiFailure();
                                syncData_tv.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    Utils.volleyError(error, SyncActivity.this);
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("synctroubleticket", 49, NetworkConstants.getConstants("synctroubleticket"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Start of the third chain. A failure here only reports the error, so the exception master and
     * later steps are not requested.
     */
    public void getCustomerIdInfo() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("synccustomer", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.d("Camera", "->" + result);
                    hideProgressBar();

                    CovidCutomerResponse responseModel = new CovidCutomerResponse();
                    try {
                        KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        responseModel = KotlinUtilities.INSTANCE.getObjectMapper().readValue(result, new TypeReference<CovidCutomerResponse>() {
                        });
                        if (responseModel.getStatus().equalsIgnoreCase("success")) {
                            // Stored only when the status matches "success" ignoring case;
                            // otherwise the customer id already in the session is the one sent by
                            // getExceptionMaster.
                            sessionManager.setCustomerId(responseModel.getDatas().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        getExceptionMaster();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    Utils.volleyError(error, SyncActivity.this);
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("synccustomer", 33, NetworkConstants.getConstants("synccustomer"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the session customer id, so it depends on getCustomerIdInfo having run first; it then
     * always proceeds to getCameraTTList unless the request itself fails.
     */
    public void getExceptionMaster() {
        if (Utils.isNetworkAvailable(context)) {
            Log.d("customer", "->" + sessionManager.getCustomerId());
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("exceptionmasterv1", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.d("master", "->" + result);
                    hideProgressBar();

                    CovidExceptionsMasterRspModel responseModel = new CovidExceptionsMasterRspModel();
                    try {
                        KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        responseModel = KotlinUtilities.INSTANCE.getObjectMapper().readValue(result, new TypeReference<CovidExceptionsMasterRspModel>() {
                        });

                        // The master table is replaced only on a success status; any other status
                        // keeps the old rows.
                        if (responseModel.getStatus().equalsIgnoreCase("success")) {
                            local_db.deleteCovidMasterData();
                            local_db.insertExceptionsMasterData(responseModel.getDatas());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        getCameraTTList();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    Utils.volleyError(error, SyncActivity.this);
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("customer_id", sessionManager.getCustomerId());
            VolleySingleton.getInstance(context).postMethod("exceptionmasterv1", 32, NetworkConstants.getConstants("exceptionmasterv1"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user id for the vendor list, then requests planned installations after success,
     * failure or a parse error.
     */
    public void getVendorList() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("getvendor", new VolleyResponseListener() {
                @Override
                public void onSuccess(String tag, String result, int reqType) {
                    Log.d("Installation", "->" + result);
                    hideProgressBar();
                    // Old vendor rows are removed before parsing, so an unparsable reply leaves
                    // none.
                    local_db.deleteVendorListData();

                    VendorIdMasterResponse responseModel = new VendorIdMasterResponse();
                    KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        responseModel = KotlinUtilities.INSTANCE.getObjectMapper().readValue(result, new TypeReference<VendorIdMasterResponse>() {
                        });
                        local_db.setVendorsDropDownData(responseModel.getData());

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        getPlannedInstallationList();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int reqType) {
                    hideProgressBar();
                    getPlannedInstallationList();
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", sessionManager.getUserId());
            VolleySingleton.getInstance(context).postMethod("getvendor", 33, NetworkConstants.getConstants("getvendor"), params);
        } else {
            Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline, this returns silently with no message, unlike most steps.
     */
    private void getLanguageAppKeys() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("appkeys", this);
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(context).getMethod("appkeys", 10, NetworkConstants
                    .getConstants("appkeys"), params);
        }
    }

    /**
     * Offline, this also returns silently, so neither the language types nor the app keys are
     * refreshed.
     */
    private void getLanguageSelectApi() {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            VolleySingleton.getInstance(context).addResponseListener("language", this);
            HashMap<String, String> params = new HashMap<>();
            VolleySingleton.getInstance(context).getMethod("language", 11, NetworkConstants
                    .getConstants("language"), params);
        }
    }

    /**
     * A branch runs only when both tag and reqType match; for example sitecount and syncsitedata
     * both use reqType 2 and are told apart by tag. Replies with no matching pair are ignored.
     */
    @Override
    public void onSuccess(String tag, String result, int reqType) {
        if (tag.equals("syncsitedata") && reqType == 2) {
            try {
                Log.d(TAG, "SITE_LIST_SYNC_DATA Response==> " + result);
                siteArrayList.clear();
                // The bar is shown again while the background task stores site data and hidden
                // from its taskCompleted callback.
                showProgressBar();

                StoreSiteDataDetailsBackgroundTask siteDataDetailsBackgroundTask = new StoreSiteDataDetailsBackgroundTask(result, local_db,
                        new AsyncResponseAbstract() {
                            @Override
                            public void taskCompleted(boolean response) {
                                super.taskCompleted(response);
                                hideProgressBar();
                            }
                        });
                siteDataDetailsBackgroundTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("sitecount") && reqType == 2) {
            try {
                Log.d(TAG, "SITE_COUNT Response==> " + result);
                siteCountArrayList.clear();
                // Site-count storage is moved off this callback into BackgroundSiteCountSync.
                BackgroundSiteCountSync backgroundSiteCountSync = new BackgroundSiteCountSync(result);
                backgroundSiteCountSync.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("appkeys") && reqType == 10) {
            Log.d("Appkeys", "->" + result);
            // End of the first chain: app keys are stored in the session through KotlinUtilities.
            KotlinUtilities.INSTANCE.setLanguagesData(result, sessionManager);
            hideProgressBar();
        } else if (tag.equals("language") && reqType == 11) {
            try {
                Log.d(TAG, "GET_LANGUAGE_TYPE Response==> " + result);
                arrayListLanguageType.clear();
                // The language type table is emptied before parsing, so a reply with a non-success
                // status leaves it empty.
                local_db.deleteLanguageTypeArrayList();
                hideProgressBar();
                JSONObject jsonObject = new JSONObject(result.toString());
                // Status is compared ignoring case; the app keys request below runs for any
                // status, but not when the JSON itself fails to parse.
                if (jsonObject.optString("status").equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        LanguageTypeModel languageTypeModel = new LanguageTypeModel();
                        languageTypeModel.setId(jsonObject1.optString("id"));
                        languageTypeModel.setName(jsonObject1.optString("name"));
                        arrayListLanguageType.add(languageTypeModel);
                    }
                    local_db.setLanguageTypeArrayList(arrayListLanguageType);

                }
                getLanguageAppKeys();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equals("technicalticket") && reqType == 13) {
            try {
                Log.d(TAG, "GET_TT_API Response==> " + result);
                // Creating the task already deletes the stored tickets in its constructor, before
                // any parsing happens.
                TicketBackgroundDataSync troubleTicketStoreBackgroundTask =
                        new TicketBackgroundDataSync(result);
                troubleTicketStoreBackgroundTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("userrole") && reqType == 17) {
            try {
                hideProgressBar();
                userRoleArrayList = sessionManager.getUserRoleArrayList();
                if (userRoleArrayList.get(0).getRoaming_Patrol().equals("access")) {
                    getSiteList();
                }
                if (userRoleArrayList.get(0).getDashboard().equals("access")) {
                    troubleTicketApi("open");
                } else {
                    syncData_tv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("questions") && reqType == 4) {
            try {
                Log.e(TAG, "GET_QUESTIONS Response==> " + result);
                local_db.deleteQuestionTable();
                local_db.deleteAnswerTable();
                answerList.clear();
                // The reply is a bare JSON array of questions, not wrapped in a status object.
                JSONArray jsonArray = new JSONArray(result);
                ArrayList<QuestionModel> questionModelArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    QuestionModel questionModel = new QuestionModel();
                    String questionID = jsonObject.optString("question_id");
                    String languageID = jsonObject.optString("language_id");
                    String customerID = jsonObject.optString("customer_id");
                    questionModel.setId(jsonObject.optString("id"));
                    questionModel.setQuestion_id(questionID);
                    questionModel.setCustomer_id(customerID);
                    questionModel.setLanguage_id(languageID);
                    questionModel.setTool_type(jsonObject.optString("tool_type"));
                    questionModel.setService_id(jsonObject.optString("service_id"));
                    // The answer type is taken from tool_type, the same field as the tool type
                    // above.
                    questionModel.setAnswer_type_status(jsonObject.optString("tool_type"));
                    questionModel.setQuestion(jsonObject.optString("question"));
                    questionModel.setValidation_size(jsonObject.optString("validation_size"));
                    questionModel.setValidation_special_char(jsonObject.optString("validation_special_char"));
                    questionModel.setImage_flag(jsonObject.optString("image_flag"));
                    questionModel.setAnswer(jsonObject.optString("answer"));

                    String answer = jsonObject.optString("answer");
                    // Each question's answer field is itself a JSON array; e.g.
                    // [{"answer":"Yes","image_flag":"0","default_select":"true"}] gives one
                    // AnswerModel with default select true. A value that is not an array throws,
                    // aborting the whole loop with both tables already cleared.
                    JSONArray answerJsonArray = new JSONArray(answer);
                    for (int j = 0; j < answerJsonArray.length(); j++) {
                        JSONObject answerJsonObject = answerJsonArray.optJSONObject(j);
                        AnswerModel answerModel = new AnswerModel();
                        answerModel.setQuestion_id(questionID);
                        answerModel.setLanguage_id(languageID);
                        answerModel.setCustomer_id(customerID);
                        answerModel.setAnswer(answerJsonObject.optString("answer"));
                        // The reason flag is filled from the answer's image_flag field.
                        answerModel.setReason_flag(answerJsonObject.optString("image_flag"));
                        // Boolean.valueOf is true only for "true" in any case; "1", "" or "yes"
                        // all give false.
                        answerModel.setDefault_select(Boolean.valueOf(answerJsonObject.optString("default_select")));
                        answerList.add(answerModel);
                    }
                    questionModelArrayList.add(questionModel);
                }
                // Written only after every question parsed, so a failure partway through stores
                // nothing.
                local_db.setQuestionsData(questionModelArrayList);
                local_db.setAnswerData(answerList);
                hideProgressBar();
                Log.e("AnswersList", "->" + answerList.size());
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressBar();
            } finally {
                // In finally, so customer services are requested even if the questions could not
                // be parsed.
                getCustomerServiceApi();
            }

        } else if (tag.equals("service") && reqType == 3) {
            try {
                serviceArrayList.clear();
                hideProgressBar();
                Log.e(TAG, "GET_SERVICES Response==> " + result);
                local_db.deleteServiceTable();
                // Bare array of services; each entry gives id, service_type and customer_id.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ServiceModel serviceModel = new ServiceModel();
                    serviceModel.setId(jsonObject.optString("id"));
                    serviceModel.setService_type(jsonObject.optString("service_type"));
                    serviceModel.setCustomer_id(jsonObject.optString("customer_id"));
                    serviceArrayList.add(serviceModel);
                }
                local_db.setServiceTableList(serviceArrayList);
                // Questions are requested only after services are stored; a parse error skips this
                // and ends the fourth chain.
                getQuestionsApi();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressBar();
            }

        } else if (tag.equals("customerservice") && reqType == 27) {
            try {
                Log.e(TAG, "GET_CustomerService Response==> " + result);
                local_db.deleteCustomerServiceTable();
                hideProgressBar();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A fresh mapper set to ignore unknown fields; Jackson builds an ArrayList for a
                // List target, which the cast relies on.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                ArrayList<CustomerServiceModel> customerServiceModels = new ArrayList<>();
                customerServiceModels = (ArrayList<CustomerServiceModel>) objectMapper.readValue(result, new TypeReference<List<CustomerServiceModel>>() {
                });
                local_db.setCustomerServiceData(customerServiceModels);
            } catch (Exception e) {
                hideProgressBar();
                e.printStackTrace();
            } finally {
                // Always reached, so rejected questions are fetched even when customer services
                // failed to parse.
                getRejQuestionsApi();
            }
        }
    }

    @Override
    public void onFailure(String tag, VolleyError error, int reqType) {
        // Runs for every tag registered with `this`, so one failure clears the shared bar and
        // touch block for all chains.
        hideProgressBar();
        Log.e(TAG, "Volley Error==> " + error);
        // Same role-based follow-up as the userrole success branch, so the next requests do not
        // depend on whether the role call succeeded.
        if (tag.equals("userrole") && reqType == 17) {
            try {
                hideProgressBar();
                userRoleArrayList = sessionManager.getUserRoleArrayList();
                if (userRoleArrayList.get(0).getRoaming_Patrol().equals("access")) {
                    getSiteList();
                }
                if (userRoleArrayList.get(0).getDashboard().equals("access")) {
                    troubleTicketApi("open");
                } else {
                    syncData_tv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Auth failures go to Utils.volleyError; other errors show a generic message, except for
        // the language request, which fails silently.
        if (error instanceof AuthFailureError) {
            Utils.volleyError(error, this);
        } else {
            if (!tag.equals("language")) {
                Toast.makeText(this, getString(R.string.api_error_fail_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds the language whose id matches the session language id and takes the title and offline
     * text from its data; e.g. with ids "1" and "2" and session id "2", only the second is used.
     * If its data list has several entries, the last one wins.
     */
    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            int language_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // Parsed inside the loop; a non-numeric session id keeps the previous check_id, so
                // no language matches unless one has id 0.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (language_id == check_id) {
                ArrayList<LanguageDataModel> languageDataModels = arrayListLanguage.get(i).getDataArrayList();
                for (int j = 0; j < languageDataModels.size(); j++) {
                    setTitle(languageDataModels.get(j).getTitle_SyncActivity());
                    network_check_msg = languageDataModels.get(j).getNetwork_check_msg();
                }
            }
        }
    }

    /**
     * Every menu item, not only the up arrow, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Required by SiteAdapterInterface; this activity takes no action on the callback.
     */
    @Override
    public void clickEventFromSiteAdapter() {

    }

    /**
     * Stores a ticket reply: onPreExecute shows the bar, doInBackground parses and saves the
     * tickets, and onPostExecute hides the bar and requests the site list.
     */
    private class TicketBackgroundDataSync extends AsyncTask<String, Void, String> {
        private String apiResponse = "";
        private ProgressDialog progressDialog;

        public TicketBackgroundDataSync(String apiResponse) {
            super();
            this.apiResponse = apiResponse;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Sync please wait...");
            // Runs when the task is constructed, on the caller's thread, so the stored tickets are
            // gone even if the reply later fails to parse; a delete error is ignored.
            try {
                local_db.deleteTroubleTicketTable();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse);
                // Status is compared ignoring case; datas is read through optString, so a nested
                // array or a string holding one both parse.
                if (jsonObject.optString("status").equalsIgnoreCase("success")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("datas"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        TroubleTicketModel troubleTicketModel = new TroubleTicketModel();
                        troubleTicketModel.setTtID(jsonObject1.optString("ttID"));
                        troubleTicketModel.setSite_id(jsonObject1.optString("site_id"));
                        troubleTicketModel.setSite_code(jsonObject1.optString("site_code"));
                        troubleTicketModel.setCust_sitecode(jsonObject1.optString("cust_sitecode"));
                        troubleTicketModel.setSite_name(jsonObject1.optString("site_name"));
                        troubleTicketModel.setCustomer_id(jsonObject1.optString("customer_id"));
                        troubleTicketModel.setCustomer_name(jsonObject1.optString("customer_name"));
                        troubleTicketModel.setTtAlarmID(jsonObject1.optString("ttAlarmID"));
                        troubleTicketModel.setTtAlarmPinNo(jsonObject1.optString("ttAlarmPinNo"));
                        troubleTicketModel.setTtAlarmName(jsonObject1.optString("ttAlarmName"));
                        troubleTicketModel.setTtAlarmPriority(jsonObject1.optString("ttAlarmPriority"));
                        troubleTicketModel.setTtOpenTime(jsonObject1.optString("ttOpenTime"));
                        troubleTicketModel.setTtreopentime(jsonObject1.optString("ttreopentime"));
                        troubleTicketModel.setTtSystemreopentime(jsonObject1.optString("ttSystemreopentime"));
                        troubleTicketModel.setTtCloseTime(jsonObject1.optString("ttCloseTime"));
                        troubleTicketModel.setTtAckBy(jsonObject1.optString("ttAckBy"));
                        troubleTicketModel.setTtAckDt(jsonObject1.optString("ttAckDt"));
                        troubleTicketModel.setTtAssignedTo(jsonObject1.optString("ttAssignedTo"));
                        troubleTicketModel.setTtDescription(jsonObject1.optString("ttDescription"));
                        troubleTicketModel.setTtRootCause(jsonObject1.optString("ttRootCause"));
                        troubleTicketModel.setTtActionTaken(jsonObject1.optString("ttActionTaken"));
                        troubleTicketModel.setTtClearedDt(jsonObject1.optString("ttClearedDt"));
                        troubleTicketModel.setAlarmCount(jsonObject1.optString("alarmCount"));
                        troubleTicketModel.setTtSiteVisited(jsonObject1.optString("ttSiteVisited"));
                        troubleTicketModel.setTtActionType(jsonObject1.optString("ttActionType"));
                        troubleTicketModel.setTtCreatedDt(jsonObject1.optString("ttCreatedDt"));
                        troubleTicketModel.setTtCreatedBy(jsonObject1.optString("ttCreatedBy"));
                        troubleTicketModel.setTtUpdatedDt(jsonObject1.optString("ttUpdatedDt"));
                        troubleTicketModel.setTtUpdatedBy(jsonObject1.optString("ttUpdatedBy"));
                        troubleTicketModel.setTtSLA_duration(jsonObject1.optString("ttSLA_duration"));
                        troubleTicketModel.setTtSiteVisitDetails(jsonObject1.optString("ttSiteVisitDetails"));
                        troubleTicketModel.setTtAssignedEmpid(jsonObject1.optString("ttAssignedEmpid"));
                        troubleTicketModel.setReference_id(jsonObject1.optString("reference_id"));
                        troubleTicketModel.setSubcategory_name(jsonObject1.optString("subcategory_name"));
                        troubleTicketModel.setSite_address(jsonObject1.optString("site_address"));
                        troubleTicketModel.setLatitude(jsonObject1.optString("latitude"));
                        troubleTicketModel.setLongitude(jsonObject1.optString("longitude"));
                        String ticketSource = jsonObject1.optString("ttSource");
                        troubleTicketModel.setTtSource(ticketSource);
                        // Maps the numeric source code to a display label, e.g. "4" becomes
                        // "Customer"; any code outside 1 to 6 leaves the label unset.
                        if (ticketSource.equals("1")) {
                            troubleTicketModel.setTicketSourceType("System");
                        } else if (ticketSource.equals("2")) {
                            troubleTicketModel.setTicketSourceType("SIROC");
                        } else if (ticketSource.equals("3")) {
                            troubleTicketModel.setTicketSourceType("Manual");
                        } else if (ticketSource.equals("4")) {
                            troubleTicketModel.setTicketSourceType("Customer");
                        } else if (ticketSource.equals("5"))
                            troubleTicketModel.setTicketSourceType("Projects");
                        else if (ticketSource.equals("6")) {
                            troubleTicketModel.setTicketSourceType("Footage Request");
                        }

                        troubleTicketModel.setTtStatus(jsonObject1.optString("ttStatus"));
                        try {
                            String plannedDate = jsonObject1.optString("planned_date");
                            // optString returns the text "null" for a JSON null, which stores an
                            // empty date; a missing key gives "", which goes to convertDateFormat,
                            // and any exception there is caught with the date left unset.
                            if (plannedDate != null && !plannedDate.equals("null")) {
                                troubleTicketModel.setPlanned_date_server(Utils.convertDateFormat(plannedDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyy"));
                            } else {
                                troubleTicketModel.setPlanned_date_server("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        troubleTicketModel.setZone_id(jsonObject1.optString("zone_id"));
                        troubleTicketModel.setZone_name(jsonObject1.optString("zone_name"));
                        troubleTicketModel.setCircle_id(jsonObject1.optString("circle_id"));
                        troubleTicketModel.setCircle_name(jsonObject1.optString("circle_name"));
                        troubleTicketModel.setCluster_id(jsonObject1.optString("cluster_id"));
                        troubleTicketModel.setCluster_name(jsonObject1.optString("cluster_name"));
                        troubleTicketModel.setwLocID(jsonObject1.optString("w_id"));
                        troubleTicketModel.setwLocName(jsonObject1.optString("w_sitename"));
                        troubleTicketModel.setwNvrName(jsonObject1.optString("nvr_no"));

                        troubleTicketArrayList.add(troubleTicketModel);
                    }
                    // The list is written once after the loop, so a parse error on any ticket
                    // stores none of them.
                    local_db.setTroubleTicketData(troubleTicketArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                super.onPostExecute(s);
                hideProgressBar();
                callTTApiOpen++;
                // The site list is requested whether or not the tickets parsed, since
                // doInBackground swallows its exceptions.
                getSiteList();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the stored site counts with the single summary from the sitecount reply, doing the
     * database work in doInBackground.
     */
    private class BackgroundSiteCountSync extends AsyncTask<String, Void, String> {
        private String apiResponse = "";

        public BackgroundSiteCountSync(String apiResponse) {
            super();
            this.apiResponse = apiResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showProgressBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse);
                siteCountArrayList.clear();
                local_db.deleteSiteCountTableData();
                // Needs exactly "success"; for any other status an empty list is stored, so the
                // table ends up empty.
                if (jsonObject.optString("status").equals("success")) {
                    SiteCountModel siteCountModel = new SiteCountModel();
                    siteCountModel.setOnline(jsonObject.optString("online"));
                    siteCountModel.setOffline(jsonObject.optString("offline"));
                    siteCountModel.setOnlinecnt(jsonObject.optString("onlinecnt"));
                    siteCountModel.setOfflinecnt(jsonObject.optString("offlinecnt"));
                    siteCountArrayList.add(siteCountModel);
                }
                local_db.setSiteCountData(siteCountArrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                super.onPostExecute(s);
                // Hides the bar whatever the parse result, since doInBackground always returns
                // null after catching its errors.
                hideProgressBar();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }
    }
}
