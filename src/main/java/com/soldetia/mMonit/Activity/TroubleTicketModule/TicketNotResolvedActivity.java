/*
 * Lets a technician mark a trouble ticket as not resolved, with a reason, a replan date and a
 * camera photo as proof. The Not Resolved button checks both fields, asks for confirmation and
 * opens the camera. onActivityResult then compresses the photo and fires the stored callback,
 * which runs sendResolvedTicket. Online, the fields and the image go out in one multipart request,
 * and onSuccess updates the local ticket before returning to the ticket tabs. Offline, the same
 * local update is made at once and the request is queued in SQLite for a later sync.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Abstract.AlertResponseAbstract;
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.RequestSpareActivity;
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
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class TicketNotResolvedActivity extends BaseActivity implements View.OnClickListener, VolleyResponseListener {

    private Context context;
    private ProgressBar progressBar;
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private EditText selectReplanDate_et, reasonNotResolve_et;
    private Button notResolved_btn, reqSpare_btn;
    private SQLite_DataHelper local_db;
    /**
     * Request fields passed in by the caller under the "HashMap" intent extra; sendResolvedTicket
     * adds the reason and the replan date to it before sending or queueing.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Compressed photo from onActivityResult; sendResolvedTicket reads it, so it must be set
     * before that method runs.
     */
    private File imageFile;
    /**
     * File name chosen by captureImage; onActivityResult uses it to find the camera's output in
     * the temp folder.
     */
    private String imageName;
    private Uri imageUri;
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();
    private static final String TAG = TicketNotResolvedActivity.class.getSimpleName();

    /**
     * Callback saved by captureImage and fired by onActivityResult once the photo is compressed,
     * which links the camera round trip back to the upload.
     */
    public AsyncResponseAbstract responseAbstract;

    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Translated toast texts filled in by setTextMethod; while they are empty the validation falls
     * back to the string resources.
     */
    private String reason_not_resolve_valid_toast = "", next_plan_date_valid_toast = "";
    private int check_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_not_resolved);

        // idInit must run first because setTextMethod and userRoleFeature use the views and the
        // sessionManager it creates.
        idInit();
        setTextMethod();
        userRoleFeature();

    }

    private void idInit() {
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        reasonNotResolve_et = findViewById(R.id.reasonNotResolve_et);
        selectReplanDate_et = findViewById(R.id.selectReplanDate_et);
        selectReplanDate_et.setOnClickListener(this);

        notResolved_btn = findViewById(R.id.notResolved_btn);
        reqSpare_btn = findViewById(com.soldetia.mmonitwarehouse.R.id.reqSpare_btn);
        notResolved_btn.setOnClickListener(this);
        reqSpare_btn.setOnClickListener(this);

        sessionManager = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(context);

        try {
            // If the cast throws, the exception is caught and the map created at the field stays
            // in place.
            hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("HashMap");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notResolved_btn:
                if (notResolveValidation()) {
                    // Only after confirmation is the camera opened; the upload is chained as the
                    // capture callback, so nothing is sent without a photo.
                    KotlinUtilities.INSTANCE.displayConfirmationDialog(this, "Capture Image that is not resolved", "Capture", false, new AlertResponseAbstract() {
                        @Override
                        public void submitButtonClicked() {
                            super.submitButtonClicked();
                            captureImage(new AsyncResponseAbstract() {
                                @Override
                                public void taskCompleted(boolean isSuccess) {
                                    super.taskCompleted(isSuccess);
                                    sendResolvedTicket();
                                }
                            });
                        }
                    });
                }
                break;

            case R.id.selectReplanDate_et:
                getDatePicker();
                break;

            case com.soldetia.mmonitwarehouse.R.id.reqSpare_btn:
                // Opens the spare request screen without passing any ticket data.
                startActivity(new Intent(this, RequestSpareActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one captureImage uses. A cancelled capture returns early, so
        // the callback is never fired and nothing is sent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String myFileName = "";
            String path = android.os.Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder;
            File file = new File(path);
            // listFiles returns null when the folder is missing or cannot be read; in that case
            // nothing happens.
            File files[] = file.listFiles();
            if (files == null) {
                return;
            }
            for (File myfile : files) {
                myFileName = imageName;
                // Only the file from this capture is processed; other photos left in the temp
                // folder are skipped.
                if (myfile.getName().equals("" + myFileName)) {
                    try {
                        String finalPath;
                        finalPath = android.os.Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder;

                        File finalF = new File(finalPath);
                        if (!finalF.exists() || !finalF.isDirectory()) {
                            finalF.mkdirs();
                        }
                        // Scales the photo to fit within 640 by 480 and saves it as JPEG at
                        // quality 75 in the saved-images folder, which keeps the upload small.
                        imageFile = new Compressor(this)
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(75)
                                .setDestinationDirectoryPath(android.os.Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(myfile);
                        try {
                            imageUri = Uri.fromFile(imageFile);
                            // Starts the upload through the callback chain. If compression throws,
                            // the outer catch skips this line and nothing is sent.
                            responseAbstract.taskCompleted(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }


    private void userRoleFeature() {
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        // Reads only the first role entry, so the list must not be empty. A "denied" value hides
        // the Not Resolved button, so the upload path cannot start.
        if (userRoleArrayList.get(0).getNot_Resolve_Ticket().equals("denied")) {
            notResolved_btn.setVisibility(View.GONE);
        }
    }

    private boolean notResolveValidation() {
        // Checks the reason first; when both fields are empty only the reason toast is shown.
        // Whitespace-only input counts as empty.
        if (reasonNotResolve_et.getText().toString().trim().length() == 0) {
            if (reason_not_resolve_valid_toast.isEmpty()) {
                Toast.makeText(context, R.string.reason_not_resolve_valid_toast, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, reason_not_resolve_valid_toast, Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (selectReplanDate_et.getText().toString().trim().length() == 0) {
            if (next_plan_date_valid_toast.isEmpty()) {
                Toast.makeText(context, R.string.next_plan_date_valid_toast, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, next_plan_date_valid_toast, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // The language id is parsed on every pass. If parsing fails, check_id keeps its
            // previous value, which starts at 0.
            int language_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (language_id == check_id) {
                ArrayList<LanguageDataModel> arrayList = arrayListLanguage.get(i).getDataArrayList();

                // Every entry overwrites the title, hints and toasts, so the last entry in the
                // list decides the final values.
                for (int j = 0; j < arrayList.size(); j++) {
                    setTitle(arrayList.get(j).getTitle_ResolvedTicketActivity());
                    reasonNotResolve_et.setHint(arrayList.get(j).getReason_hint());
                    selectReplanDate_et.setHint(arrayList.get(j).getReplan_hint());
                    reason_not_resolve_valid_toast = arrayList.get(j).getReason_not_resolve_valid_toast();
                    next_plan_date_valid_toast = arrayList.get(j).getNext_plan_date_valid_toast();
                }
            }
        }
    }

    private void getDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1. Day and month are zero-padded,
                        // so day 5 of month index 2 becomes "05-03-" followed by the year.
                        selectReplanDate_et.setText(String.format(java.util.Locale.US, "%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year));
                    }
                }, mYear, mMonth, mDay);

        // Adds 86,400,000 ms, which is one day, to the current time, so today and earlier dates
        // cannot be picked and the earliest replan date is tomorrow.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime() + (1000 * 60 * 60 * 24));
        datePickerDialog.show();
        // The dialog can only close through its buttons, not by a tap outside it.
        datePickerDialog.setCancelable(false);
    }

    private void sendResolvedTicket() {

        hashMap.put("reason_not_resolved", "" + reasonNotResolve_et.getText().toString());
        // Converts the picker's day-month-year text into year-first form with a time part; the
        // offline path below instead stores the picker text as it is.
        hashMap.put("re_plan_date", "" + (Utils.convertDateFormat(selectReplanDate_et.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd HH:mm:ss")));

        if (Utils.isNetworkAvailable(context)) {
            HashMap<String, VolleyMultipartRequest.DataPart> imageHashMap = new HashMap<>();
            imageHashMap.put("source", new VolleyMultipartRequest.DataPart(imageFile.getName(), Utils.getByteArrayFromFilePath(imageFile.toString()), "image/jpeg"));

            // The listener is registered under the same tag before the post, and together with
            // request code 14 it lets onSuccess pick out this response.
            VolleySingleton.getInstance(context).addResponseListener("closeticket", this);
            // The window stops taking touches from here until onSuccess or onFailure hides the
            // bar, which blocks a second submission.
            showProgressBar();
            VolleySingleton.getInstance(context).postMethodMultipart("closeticket", 14, NetworkConstants.getConstants("closeticket"), hashMap, imageHashMap);
        } else {
            local_db.setTroubleTicketUpdateSingleData(sessionManager.getTtId(), "2", selectReplanDate_et.getText().toString());
            // Queues the request as JSON text with the image path, to be sent later under the same
            // "closeticket" key used online.
            local_db.insertSyncData("closeticket", Utils.getStringFromObject(hashMap), imageFile.toString(), "0");

            Toast.makeText(this, "Data has been stored", Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, TroubleTicketTabActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes this screen and any above the ticket tab screen from
            // the back stack.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onSuccess(String tag, String response, int requestCode) {

        if (tag.equals("closeticket") && requestCode == 14) {
            try {
                // The bar is hidden before parsing, so the screen unlocks even if the JSON is
                // malformed.
                hideProgressBar();
                Log.e(TAG, "SEND_TICKET_ACTION Response==> " + response);
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                // Only a "success" status updates the local ticket and leaves; any other status
                // keeps the user on this screen.
                if (status.equals("success")) {
                    setUpdateTableData();
                    Intent i = new Intent(this, TroubleTicketTabActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String tag, VolleyError volleyError, int requestCode) {
        Log.e(TAG, "Volley Error==> " + volleyError);
        hideProgressBar();

    }

    private void setUpdateTableData() {

        // Records the ticket with status value "2" and the picker-format replan date; the offline
        // path makes the same call.
        local_db.setTroubleTicketUpdateSingleData(sessionManager.getTtId(), "2", selectReplanDate_et.getText().toString());
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar Up arrow, acts as Back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void captureImage(AsyncResponseAbstract responseAbstract) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String path = android.os.Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        // Stored before the camera starts because onActivityResult arrives later and needs the
        // callback.
        this.responseAbstract = responseAbstract;

        // The file is named from the camera time; the name is kept in imageName so the result
        // handler can find this exact file.
        file = new File(path, "ticket_" + Utils.getCameraTime() + ".jpg");
        imageName = file.getName();
        // A file Uri tells the camera app where to write the full-size photo, so the result Intent
        // carries no image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 1);
    }

}
