/*
 * Records how a trouble ticket ended and submits that result. On launch it reads ticket details
 * from the intent extras, hides the buttons the user's role denies, and shows one of three
 * layouts: footage fields (a URL or a fail remark, chosen by two radio buttons), root cause and
 * action fields, or the not-resolved reason and replan date. A resolve click validates the visible
 * fields, asks for confirmation and opens the camera. Only after the photo is compressed in
 * onActivityResult does the stored callback build the request map, which is then posted as a
 * multipart upload or, when offline, queued in the local database. A not-resolved click instead
 * hands a prepared map to TicketNotResolvedActivity, and a successful server reply updates the
 * local ticket status and returns to CovidTicketActivity.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.soldetia.mMonit.Abstract.AlertResponseAbstract;
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.Covid.CovidTicketActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyMultipartRequest;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * Purpose of the Activity is to set resolved TroubleTicket (mMonit) -
 * TroubleTicket Resolved/Not Resolved and also for Covid TroubleTicket Resolved
 */
public class ResolvedTicketActivity extends BaseActivity implements View.OnClickListener, VolleyResponseListener {
    /**
     * Log tag used by onSuccess and onFailure; the TAG parameters of those callbacks hide it, so
     * they name it through the class.
     */
    private static final String TAG = ResolvedTicketActivity.class.getSimpleName();
    /**
     * Static handle to the newest live instance. idInit sets it, onDestroy clears it only while it
     * still points at the closing instance, and isFinishActivity finishes it.
     */
    public static Activity ctx;
    private RadioGroup radio_group;
    private RadioButton success_rb, fail_rb;
    /**
     * Tells which footage radio button was last checked. sendDataToServer reads it to choose
     * between the URL path and the fail remark path.
     */
    private boolean isSuccess = false;
    /**
     * Callback kept by captureImage and run by onActivityResult after the photo is compressed;
     * each new capture replaces it, so only the latest capture's callback can fire.
     */
    public AsyncResponseAbstract responseAbstract;
    private EditText failRemark_et, ticket_url_et, reasonNotResolve_et;
    /**
     * Set by sendDataToServer to "Success", "Fail" or "Failure", then read by sendResolvedTicket
     * to decide which optional keys go into the request.
     */
    private String footage_status = "", footage_req_status = "", ticket_resolved_status = "";
    private Button submit_btn, resolvedSubmit_btn, resolved_btn, notResolved_btn;
    /**
     * Filled from the intent extras in idInit; they stay "" when there is no bundle, but a bundle
     * without a given key sets that field to null.
     */
    private String ttAlramID = "", ttSource = "", site_code = "", statusCloseTT = "", ClosedTicket = "";
    private LinearLayout btn_layout;
    private EditText RootCause_et, faultCode_et, locationCode_et, serial_No_et, consumption_et, actionTaken_et, selectReplanDate_et;
    /**
     * sub_category_status picks the footage or non-footage layout and the button set;
     * NotResolvedStatus "1" picks the not-resolved layout instead.
     */
    private String sub_category_status = "", NotResolvedStatus = "";
    /**
     * Set only by visibilityMethod; when true, a resolve click takes the footage branch of
     * sendDataToServer.
     */
    private boolean FootageRequest = false;
    /**
     * True after a resolve click and false after a not-resolved click; the URL, fail remark and
     * action taken checks apply only while it is true.
     */
    private boolean resolvedSelect = false;
    private Context context;
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;
    /**
     * resolvedImgFile is where the camera writes the full photo, and imageFile is the compressed
     * JPEG that makeApiCall uploads or stores as a path for later sync.
     */
    private File imageFile, resolvedImgFile;
    private String imageName;
    private Uri imageUri;
    private ProgressBar progressBar;
    /**
     * Request parameters, built anew by sendResolvedTicket and then used by makeApiCall for the
     * upload or the offline queue.
     */
    private HashMap<String, String> hashMap;
    private Toolbar toolbar;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Language id parsed from the session; if parsing fails it keeps its earlier value, which
     * starts at 0.
     */
    private int check_id = 0;
    /**
     * Localized toast texts loaded by setTextMethod; each validator shows the bundled string
     * resource instead whenever its localized text is empty.
     */
    private String url_valid_toast = "", url_prefix_valid_toast = "", fault_code_valid_toast = "",
            location_id_valid_toast = "", problem_found_valid_toast = "", action_taken_resolve_valid_toast = "",
            fail_remark_valid_toast = "", reason_not_resolve_valid_toast = "", next_plan_date_valid_toast = "";
    /**
     * Rebuilt by getPrepareHashMap and sent as the "HashMap" extra to TicketNotResolvedActivity.
     */
    private HashMap<String, String> dataMap = new HashMap<>();
    private boolean lastKnownStatus = false;
    /**
     * Role permissions from the session; userRoleFeature reads only the first entry.
     */
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resolved_ticket);
        // Must run first, because userRoleFeature and setTextMethod both use the views and the
        // session manager that idInit assigns.
        idInit();
        userRoleFeature();
        setTextMethod();
    }

    /*default ID init*/
    private void idInit() {
        context = this;
        ctx = this;
        sessionManager = new SessionManager(ResolvedTicketActivity.this);
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        RootCause_et = findViewById(R.id.RootCause_et);
        faultCode_et = findViewById(R.id.faultCode_et);
        locationCode_et = findViewById(R.id.locationCode_et);
        serial_No_et = findViewById(R.id.serial_No_et);
        consumption_et = findViewById(R.id.consumption_et);
        actionTaken_et = findViewById(R.id.actionTaken_et);
        ticket_url_et = findViewById(R.id.ticket_url_et);
        failRemark_et = findViewById(R.id.failRemark_et);
        reasonNotResolve_et = findViewById(R.id.reasonNotResolve_et);
        selectReplanDate_et = findViewById(R.id.selectReplanDate_et);
        selectReplanDate_et.setOnClickListener(this);
        local_db = SQLite_DataHelper.getInstance(context);
        btn_layout = findViewById(com.soldetia.mmonitwarehouse.R.id.btn_layout);
        submit_btn = findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        resolvedSubmit_btn = findViewById(R.id.resolvedSubmit_btn);
        resolvedSubmit_btn.setOnClickListener(this);
        notResolved_btn = findViewById(R.id.notResolved_btn);
        resolved_btn = findViewById(R.id.resolved_btn);
        notResolved_btn.setOnClickListener(this);
        resolved_btn.setOnClickListener(this);
        radio_group = findViewById(R.id.radio_group);
        success_rb = findViewById(R.id.success_rb);
        fail_rb = findViewById(R.id.fail_rb);
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        // Works only after setSupportActionBar has installed the toolbar; without it
        // getSupportActionBar would return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Any exception while reading the extras is logged and skipped, so the fields keep
            // whatever values they held before it.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                ttAlramID = bundle.getString("ttAlramID");
                site_code = bundle.getString("site_code");
                ttSource = bundle.getString("ttSource");
                sub_category_status = bundle.getString("sub_category_status");
                NotResolvedStatus = bundle.getString("NotResolvedStatus");
                statusCloseTT = bundle.getString("statusCloseTT");
                ClosedTicket = bundle.getString("ClosedTicket");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A footage-request sub category shows the single resolvedSubmit button instead of the
        // resolved/not-resolved pair; userRoleFeature, which runs later, may still hide either
        // one.
        if (sub_category_status.contains("Footage Request")) {
            btn_layout.setVisibility(View.GONE);
            resolvedSubmit_btn.setVisibility(View.VISIBLE);
        } else {
            btn_layout.setVisibility(View.VISIBLE);
            resolvedSubmit_btn.setVisibility(View.GONE);
        }
        // Runs after the extras are read, because the layout depends on NotResolvedStatus and
        // sub_category_status.
        visibilityMethod();
        // Until a radio listener fires, a footage resolve therefore takes the ticket URL path.
        isSuccess = true; // by default success click
        // Each listener acts only when its own button becomes checked; it shows its matching
        // field, hides the other and swaps the selected and unselected styling of both buttons.
        success_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ticket_url_et.setVisibility(View.VISIBLE);
                    failRemark_et.setVisibility(View.GONE);
                    isSuccess = true;
                    success_rb.setBackground(getResources().getDrawable(R.drawable.background_square_select_tt));
                    fail_rb.setBackground(getResources().getDrawable(R.drawable.background_square_not_select_tt));
                    fail_rb.setTextColor(getResources().getColor(R.color.select_color));
                    success_rb.setTextColor(getResources().getColor(R.color.white_text_color));
                }
            }
        });
        fail_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    failRemark_et.setVisibility(View.VISIBLE);
                    ticket_url_et.setVisibility(View.GONE);
                    isSuccess = false;
                    fail_rb.setBackground(getResources().getDrawable(R.drawable.background_square_select_tt));
                    success_rb.setBackground(getResources().getDrawable(R.drawable.background_square_not_select_tt));
                    success_rb.setTextColor(getResources().getColor(R.color.select_color));
                    fail_rb.setTextColor(getResources().getColor(R.color.white_text_color));
                }
            }
        });
    }

    /**
     * For Footage Request UrlValidation in ticket_url_et value
     **/

    private boolean validationFootage() {
        // Checks nothing unless a resolve click set resolvedSelect; the not-resolved path never
        // needs a URL.
        if (resolvedSelect) {
            // The emptiness test trims the text, so a value made only of spaces is rejected here.
            if (ticket_url_et.getText().toString().trim().length() == 0) {
                if (url_valid_toast.isEmpty()) {
                    Toast.makeText(context, R.string.url_valid_toast, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, url_valid_toast, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            String url = ticket_url_et.getText().toString();
            if (!url.equals("")) {
                Uri uriUrl = Uri.parse(url);
                if (!(uriUrl.equals(Uri.parse("")))) {
                    if (!(uriUrl.toString().startsWith("http://")) && !(uriUrl.toString().startsWith("https://"))) {
                        if (url_prefix_valid_toast.isEmpty()) {
                            Toast.makeText(context, R.string.url_prefix_valid_toast, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, url_prefix_valid_toast, Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Requires a non-blank fail remark only on the resolve path, when the footage radio is set to
     * fail.
     */
    private boolean validationFailRemark() {
        if (resolvedSelect) {
            if (failRemark_et.getText().toString().trim().length() == 0) {
                if (fail_remark_valid_toast.isEmpty()) {
                    Toast.makeText(context, R.string.fail_remark_valid_toast, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, fail_remark_valid_toast, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    /*Method for validations for NonFootage request*/
    private boolean validationNonFootage() {
        // Root cause is needed on both paths; notResolved_btn runs this before it sets
        // resolvedSelect to false, so after an earlier resolve click the action-taken field is
        // also required.
        if (RootCause_et.getText().toString().trim().length() == 0) {
            if (problem_found_valid_toast.isEmpty()) {
                Toast.makeText(context, R.string.problem_found_valid_toast, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, problem_found_valid_toast, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (resolvedSelect) {
            if (actionTaken_et.getText().toString().trim().length() == 0) {
                if (action_taken_resolve_valid_toast.isEmpty()) {
                    Toast.makeText(context, R.string.action_taken_resolve_valid_toast, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, action_taken_resolve_valid_toast, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    /*update status flags of ticket data in table*/
    private void setDeleteTableData() {

        // Writes status "4" for the local ticket when the ClosedTicket extra is "1", and "6"
        // otherwise, both stamped with the current date; the null check covers a missing extra.
        if (ClosedTicket != null && ClosedTicket.equals("1")) {
            local_db.setTroubleTicketUpdateSingleData(sessionManager.getTtId(), "4", Utils.formatCurrentDate());
        } else {
            local_db.setTroubleTicketUpdateSingleData(sessionManager.getTtId(), "6", Utils.formatCurrentDate());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both resolve buttons take the same route with "0", meaning resolved. The buttons
            // shown depend on the sub category.
            case R.id.resolved_btn:
                resolvedSelect = true;
                sendDataToServer("0");
                break;
            case R.id.resolvedSubmit_btn:
                resolvedSelect = true;
                sendDataToServer("0");
                break;
            // Opens the not-resolved screen only when the root cause is filled in.
            case R.id.notResolved_btn:
                if (validationNonFootage()) {
                    resolvedSelect = false;
                    NotResolvedStatus = "0";
                    sendDataToServer("1");
                }
                break;
            // The replan date field opens a picker when tapped instead of taking typed text.
            case R.id.selectReplanDate_et:
                getDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches captureImage. If the camera is cancelled, the callback never runs
        // and nothing is sent.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                // Shrinks the photo to at most 640x480 at JPEG quality 75 and writes it to the
                // storage path chosen by the true flag, separate from the camera's own file.
                imageFile = new Compressor(this).setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setDestinationDirectoryPath(KotlinUtilities.INSTANCE.getImgStoragePath(this, true))
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(resolvedImgFile);
                // An exception thrown by the callback is caught and logged here, so it cannot
                // reach the outer handler.
                try {
                    responseAbstract.taskCompleted(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*check User Role which rights its have to perform Resolved button clicks*/
    private void userRoleFeature() {
        // get(0) requires at least one role entry in the session; an empty list makes it throw.
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        // Only the exact value "denied" hides a button; any other value leaves it visible.
        if (userRoleArrayList.get(0).getNot_Resolve_Ticket().equals("denied")) {
            notResolved_btn.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getResolve_Ticket().equals("denied")) {
            resolved_btn.setVisibility(View.GONE);
        }
        // The resolve permission also controls the footage-only submit button.
        if (userRoleArrayList.get(0).getResolve_Ticket().equals("denied")) {
            resolvedSubmit_btn.setVisibility(View.GONE);
        }
    }

    /*DatePicker method for date*/
    private void getDatePicker() {
        //DatePicker code for date
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months start at 0, hence the +1; day 5, month index 2 and year Y give
                // "5-3-Y", with no zero padding.
                selectReplanDate_et.setText(i2 + "-" + (i1 + 1) + "-" + i);
            }
        }, year, month, dayOfMonth);
        // Days before today cannot be picked as a replan date.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
        // Set after show so the dialog cannot be dismissed by tapping outside or pressing back.
        datePickerDialog.setCancelable(false);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks every touch on the window until hideProgressBar clears it,
        // which onSuccess and onFailure do.
        getWindow().
                setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /*server request for resolved ticket*/
    private void sendResolvedTicket() {
        // A fresh map for each send, so keys from an earlier attempt on another branch do not
        // carry over.
        hashMap = new HashMap<>();
        hashMap.put("ttID", "" + sessionManager.getTtId());
        hashMap.put("tt_close_time", "" + Utils.formatCurrentDate());
        hashMap.put("latitude", "" + Constants.latitude_current);
        hashMap.put("longitude", "" + Constants.longitude_current);
        hashMap.put("username", "" + sessionManager.getUserName());
        hashMap.put("ttAlarmID", "" + ttAlramID);
        hashMap.put("ttSource", "" + ttSource);
        hashMap.put("site_code", "" + site_code);
        hashMap.put("ticket_resolved_status", "" + ticket_resolved_status);
        // Keys are nested by status. A non-footage resolve sends Success, footage_req_status Fail
        // and the four fault fields, while a footage resolve sends ticket_url or fail_remark
        // depending on footage_status.
        if (ticket_resolved_status.equals("Success")) {
            hashMap.put("footage_req_status", "" + footage_req_status);
            if (footage_req_status.equals("Success")) {
                hashMap.put("footage_status", "" + footage_status);
                if (footage_status.equals("Success")) {
                    hashMap.put("ticket_url", "" + ticket_url_et.getText().toString());
                } else {
                    if (footage_status.equals("Failure")) {
                        hashMap.put("fail_remark", "" + failRemark_et.getText().toString());
                    }
                }
            } else {
                if (footage_req_status.equals("Fail")) {
                    /* non - footage*/
                    hashMap.put("fault_code", "" + faultCode_et.getText().toString());
                    hashMap.put("location_id", "" + locationCode_et.getText().toString());
                    hashMap.put("action_taken", "" + actionTaken_et.getText().toString());
                    hashMap.put("problem_found", "" + RootCause_et.getText().toString());
                }
            }
        }
        // Runs only from a capture callback, so imageFile already holds the compressed photo when
        // the request is built.
        makeApiCall();
    }

    /*make api calls*/
    private void makeApiCall() {
        // The offline branch skips the progress bar and queues the same map and image path for a
        // later sync.
        if (Utils.isNetworkAvailable(context)) {
            /* Volley call -*/
            VolleySingleton.getInstance(context).addResponseListener("closeticket", this);
            showProgressBar();
            Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
            // Uploads the compressed JPEG as the "source" part, reading its bytes from the file
            // path.
            params.put("source", new VolleyMultipartRequest.DataPart(imageFile.getName().toString(), Utils.getByteArrayFromFilePath(imageFile.toString()), "image/jpeg"));
            Log.e("DataPart", "->" + params.toString());
            VolleySingleton.getInstance(context).postMethodMultipart("closeticket", 14, NetworkConstants.getConstants("closeticket"),
                    hashMap, params);
        } else {
            // Offline, the ticket is marked status "3" locally, the serialized map and image path
            // are saved, and the user is sent to CovidTicketActivity with CLEAR_TOP.
            local_db.setTroubleTicketUpdateSingleData(sessionManager.getTtId(), "3", Utils.formatCurrentDate());
            local_db.insertCloseTTSyncData("closeticket", Utils.getStringFromObject(hashMap), sessionManager.getTtId(), imageFile.toString(), "");
            Toast.makeText(this, KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtSbtLocMsg(), "Data has been stored"), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(ResolvedTicketActivity.this, CovidTicketActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /*set language based titles, hints and messages*/
    private void setTextMethod() {
        // Finds the language entry whose id matches the session's language id and applies its
        // title, hints, button text and toast messages.
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            int lang_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            // Parsed again on every pass; a bad session value leaves check_id unchanged, so
            // matching falls back to its previous value.
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            if (lang_id == check_id) {
                ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                // If an entry holds several data records, each one overwrites the last, so the
                // final record's texts win.
                for (int j = 0; j < dataArrayList.size(); j++) {
                    setTitle(dataArrayList.get(j).getTitle_ResolvedTicketActivity());
                    RootCause_et.setHint(dataArrayList.get(j).getRoot_cause_hint());
                    faultCode_et.setHint(dataArrayList.get(j).getFault_hint());
                    locationCode_et.setHint(dataArrayList.get(j).getLocation_id_hint());
                    actionTaken_et.setHint(dataArrayList.get(j).getAction_taken_hint());
                    ticket_url_et.setHint(dataArrayList.get(j).getTicket_url_hint());
                    failRemark_et.setHint(dataArrayList.get(j).getFail_remark_hint());
                    reasonNotResolve_et.setHint(dataArrayList.get(j).getReason_hint());
                    selectReplanDate_et.setHint(dataArrayList.get(j).getReplan_hint());
                    submit_btn.setText(dataArrayList.get(j).getSubmit_btn());

                    url_valid_toast = dataArrayList.get(j).getUrl_valid_toast();
                    url_prefix_valid_toast = dataArrayList.get(j).getUrl_prefix_valid_toast();
                    fault_code_valid_toast = dataArrayList.get(j).getFault_code_valid_toast();
                    location_id_valid_toast = dataArrayList.get(j).getLocation_id_valid_toast();
                    problem_found_valid_toast = dataArrayList.get(j).getProblem_found_valid_toast();
                    action_taken_resolve_valid_toast = dataArrayList.get(j).getAction_taken_resolve_valid_toast();
                    fail_remark_valid_toast = dataArrayList.get(j).getFail_remark_valid_toast();
                    reason_not_resolve_valid_toast = dataArrayList.get(j).getReason_not_resolve_valid_toast();
                    next_plan_date_valid_toast = dataArrayList.get(j).getNext_plan_date_valid_toast();
                }
            }
        }
        // Set after the loop from a separate language source, with "Resolve" when no localized key
        // is found.
        resolved_btn.setText(KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtRslvBtn(), "Resolve"));
    }

    /*set Visible or gone which item will be open in screen*/
    private void visibilityMethod() {
        // A not-resolved status takes priority. It blanks sub_category_status, but the buttons
        // shown were already chosen in idInit from the earlier value.
        if (NotResolvedStatus != null && NotResolvedStatus.equals("1")) {
            sub_category_status = "";
            reasonNotResolve_et.setVisibility(View.VISIBLE);
            selectReplanDate_et.setVisibility(View.VISIBLE);
            RootCause_et.setVisibility(View.GONE);
            actionTaken_et.setVisibility(View.GONE);
            radio_group.setVisibility(View.GONE);
            faultCode_et.setVisibility(View.GONE);
            locationCode_et.setVisibility(View.GONE);
            serial_No_et.setVisibility(View.GONE);
            consumption_et.setVisibility(View.GONE);
            ticket_url_et.setVisibility(View.GONE);
        } else {
            // With a null or empty sub category, the views keep their layout defaults and
            // FootageRequest stays false.
            if (sub_category_status != null && !sub_category_status.isEmpty()) {
                // A substring match, so any sub category containing "Footage Request" gets the
                // footage layout.
                if (sub_category_status.contains("Footage Request")) {
                    radio_group.setVisibility(View.VISIBLE);
                    RootCause_et.setVisibility(View.GONE);
                    actionTaken_et.setVisibility(View.GONE);
                    faultCode_et.setVisibility(View.GONE);
                    locationCode_et.setVisibility(View.GONE);
                    serial_No_et.setVisibility(View.GONE);
                    consumption_et.setVisibility(View.GONE);
                    reasonNotResolve_et.setVisibility(View.GONE);
                    selectReplanDate_et.setVisibility(View.GONE);
                    FootageRequest = true;
                } else {
                    RootCause_et.setVisibility(View.VISIBLE);
                    actionTaken_et.setVisibility(View.VISIBLE);
                    faultCode_et.setVisibility(View.GONE);
                    locationCode_et.setVisibility(View.GONE);
                    radio_group.setVisibility(View.GONE);
                    serial_No_et.setVisibility(View.GONE);
                    consumption_et.setVisibility(View.GONE);
                    ticket_url_et.setVisibility(View.GONE);
                    reasonNotResolve_et.setVisibility(View.GONE);
                    selectReplanDate_et.setVisibility(View.GONE);
                    FootageRequest = false;
                }
            }
        }
    }

    /*send data to server*/
    private void sendDataToServer(String successFailure) {

        // "1" is the not-resolved path: status "Fail" goes into dataMap, and the map is handed to
        // TicketNotResolvedActivity instead of being posted here.
        if (successFailure.equals("1")) {
            ticket_resolved_status = "Fail";
            if (successFailure.equals("1")) {
                getPrepareHashMap();
                Intent intent = new Intent(context, TicketNotResolvedActivity.class);
                intent.putExtra("HashMap", dataMap);
                intent.putExtra("ticket_resolved_status", ticket_resolved_status);
                startActivity(intent);
            } else {
                sendResolvedTicket();
            }
        } else {
            // "0" is the resolve path. Each branch below validates first, then chains a
            // confirmation dialog, the camera and a capture callback, and only that callback
            // sends.
            ticket_resolved_status = "Success";
            if (FootageRequest) {
                // 1st set Footage Request
                footage_req_status = "Success";
                // The radio state picks the footage result: a checked success requires a valid
                // URL, and otherwise a fail remark is required.
                if (isSuccess) {
                    footage_status = "Success";
                    if (validationFootage()) {
                        KotlinUtilities.INSTANCE.displayConfirmationDialog(this, KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtCpImgRsPPMsg(), "Capture Image that is rectified"),
                                KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtCpImgCptPPBtn(), "Capture"), false, new AlertResponseAbstract() {
                                    @Override
                                    public void submitButtonClicked() {
                                        super.submitButtonClicked();
                                        captureImage(new AsyncResponseAbstract() {
                                            @Override
                                            public void taskCompleted(boolean isSaved) {
                                                super.taskCompleted(isSaved);
                                                // The ticket URL is saved locally before sending, so
                                                // it is kept even if the upload is queued.
                                                local_db.setTroubleTicketUpdateFootage(sessionManager.getTtId(), ticket_url_et.getText().toString());
                                                sendResolvedTicket();
                                            }
                                        });
                                    }
                                });
                    }
                } else {
                    footage_status = "Failure";
                    if (validationFailRemark()) {
                        KotlinUtilities.INSTANCE.displayConfirmationDialog(this, KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtCpImgRsPPMsg(), "Capture Image that is rectified"),
                                KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtCpImgCptPPBtn(), "Capture"), false, new AlertResponseAbstract() {
                                    @Override
                                    public void submitButtonClicked() {
                                        super.submitButtonClicked();
                                        captureImage(new AsyncResponseAbstract() {
                                            @Override
                                            public void taskCompleted(boolean isSaved) {
                                                super.taskCompleted(isSaved);
                                                // The fail remark is saved through the same footage
                                                // update that stores the URL on the success branch.
                                                local_db.setTroubleTicketUpdateFootage(sessionManager.getTtId(), failRemark_et.getText().toString());
                                                sendResolvedTicket();
                                            }
                                        });
                                    }
                                });
                    }
                }
            } else {
                footage_req_status = "Fail";
                if (validationNonFootage()) {
                    KotlinUtilities.INSTANCE.displayConfirmationDialog(this, KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtCpImgRsPPMsg(), "Capture Image that is rectified"),
                            KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this, false).getTtCpImgCptPPBtn(), "Capture"), false, new AlertResponseAbstract() {
                                @Override
                                public void submitButtonClicked() {
                                    super.submitButtonClicked();
                                    captureImage(new AsyncResponseAbstract() {
                                        @Override
                                        public void taskCompleted(boolean isSaved) {
                                            super.taskCompleted(isSaved);
                                            // Clears the four not-resolve columns before saving
                                            // the non-footage fields, so the local row keeps no
                                            // leftover not-resolved data.
                                            local_db.setTroubleTicketUpdateNotResolve(sessionManager.getTtId(), "", "", "", "");
                                            local_db.setTroubleTicketUpdateNonFootage(sessionManager.getTtId(), faultCode_et.getText().toString(), locationCode_et.getText().toString(), RootCause_et.getText().toString(), actionTaken_et.getText().toString());
                                            sendResolvedTicket();
                                        }
                                    });
                                }
                            });
                }
            }
        }
    }


    private void getPrepareHashMap() {
        // Unlike sendResolvedTicket, this map always carries all four non-footage fields and no
        // close time, and it must be built after ticket_resolved_status is set.
        dataMap.clear();
        dataMap.put("ttID", "" + sessionManager.getTtId());
        dataMap.put("latitude", "" + Constants.latitude_current);
        dataMap.put("longitude", "" + Constants.longitude_current);
        dataMap.put("username", "" + sessionManager.getUserName());
        dataMap.put("ttAlarmID", "" + ttAlramID);
        dataMap.put("ttSource", "" + ttSource);
        dataMap.put("site_code", "" + site_code);
        dataMap.put("ticket_resolved_status", "" + ticket_resolved_status);
        dataMap.put("fault_code", "" + faultCode_et.getText().toString());
        dataMap.put("location_id", "" + locationCode_et.getText().toString());
        dataMap.put("action_taken", "" + actionTaken_et.getText().toString());
        dataMap.put("problem_found", "" + RootCause_et.getText().toString());
    }

    /* Response Listener of Volley*/
    @Override
    public void onSuccess(String TAG, String result, int requestcode) {
        // Only the close-ticket reply with request code 14 is handled; other tags or codes are
        // ignored.
        if (TAG.equals("closeticket") && requestcode == 14) {
            try {
                // Hidden before parsing, so a malformed reply that lands in the catch still leaves
                // the window touchable.
                hideProgressBar();
                Log.e(ResolvedTicketActivity.TAG, "SEND_TICKET_ACTION Response==> " + result);
                JSONObject object = new JSONObject(result);
                String status = object.optString("status");
                // Only the exact status "success" updates local data and navigates away; any other
                // status is just shown in the toast below.
                if (status.equals("success")) {
                    // A statusCloseTT of "4" also records an edit status for the closed ticket
                    // before the ticket status is updated.
                    if (statusCloseTT.equals("4")) {
                        local_db.insertClosedTicketEditStatus(sessionManager.getTtId());
                    }
                    // Either value of the direct-ticket flag leads to the same status update.
                    if (!sessionManager.getDirectTicketFlag().equals("1")) {
                        setDeleteTableData();
                    } else {
                        setDeleteTableData();
                    }
                    Intent intent = new Intent(ResolvedTicketActivity.this, CovidTicketActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Shows the server's raw status text, including on a non-success reply.
                Toast.makeText(context, "" + status, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String TAG, VolleyError error, int requestcode) {
        Log.e(ResolvedTicketActivity.TAG, "Volley Error==> " + error);
        // Auth failures go to the shared error handler; any other error shows a generic toast
        // unless its request code is 16 or 11.
        if (error instanceof AuthFailureError) {
            Utils.volleyError(error, ResolvedTicketActivity.this);
        } else if (requestcode != 16 && requestcode != 11) {
            Toast.makeText(ResolvedTicketActivity.this, getString(R.string.api_error_fail_msg), Toast.LENGTH_SHORT).show();
        }
        // Always runs, so a failed request never leaves the screen locked.
        hideProgressBar();
    }

    /**
     * ctx is static and points to the most recently created instance still alive, so this finishes
     * that one, which is not always the instance it is called on, and does nothing when none is.
     */
    public void isFinishActivity() {
        if (ctx != null) {
            ctx.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced ctx, so the reference is cleared only if it
        // still points at this instance.
        if (ctx == this) {
            ctx = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void captureImage(AsyncResponseAbstract responseAbstract) {
        //create intent to call camera
        Intent camera_intent
                = new Intent(MediaStore
                .ACTION_IMAGE_CAPTURE);
        // Stored before launching the camera so onActivityResult finds the callback for this
        // capture.
        this.responseAbstract = responseAbstract;
        // A name stamped with the camera time keeps each capture in its own file.
        imageName = "ticket_" + Utils.getCameraTime() + ".jpg";
        // Uses the storage path for the false flag, separate from the compressed output path used
        // in onActivityResult.
        resolvedImgFile = new File(KotlinUtilities.INSTANCE.getImgStoragePath(this, false), imageName);
        // From Android N a FileProvider uri is needed to share the file
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Getting the uri of the file
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, KotlinUtilities.INSTANCE.getFileProviderUri(this, resolvedImgFile));
            // On Android N and later the camera gets a FileProvider content URI plus a read grant,
            // since file URIs cannot be shared there.
            camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Earlier versions accept a plain file URI for the output.
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(resolvedImgFile));
        }
        //Start Activity
        startActivityForResult(camera_intent, 1);
    }
}
