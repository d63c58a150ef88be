/*
 * Records a user's attendance for today, or a planned leave over a date range, and requires face
 * verification before anything is sent. On create it reads the intent extras and opens the
 * face-match screen; the result comes back through response(), which stores the captured image
 * file and sets the isFace gate. The extras choose present mode or plan-leave mode. In plan-leave
 * mode the user picks from and to dates in pickers that start no earlier than today and block the
 * disabled days passed in. On send, validation checks the dates and reason, then the form fields,
 * a status code and the image go out as a multipart request whose reply reaches onSuccess; with no
 * network the same data is queued in the local database for a later sync. Both paths mark today's
 * attendance as sent, unless this is a leave, and then close the screen, the online path only
 * after a success reply.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Abstract.FaceVerificationResponseInterface;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.LoginVerificationModule.FaceMatchActivity;
import com.soldetia.mMonit.BackgroundTasks.CheckIsFaceAvailableBackgroundTask;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.FaceVerificationModel.FaceResponseModel;
import com.soldetia.mMonit.Model.FaceVerificationModel.FaceVerificationActivityModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyMultipartRequest;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.google.android.gms.vision.face.FaceDetector;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives network replies as the VolleyResponseListener, button and card taps as the click
 * listener, and the face-match result as the FaceVerificationResponseInterface, so all three flows
 * update the same fields below.
 */
public class AttendanceActivity extends BaseActivity implements VolleyResponseListener, View.OnClickListener, FaceVerificationResponseInterface {
    private static final String TAG = AttendanceActivity.class.getSimpleName();
    private Context context;
    private ImageView camera_iv, present_iv, planLeave_iv;
    private Uri imageUri;
    private Bitmap editedBitmap;
    private Button send_btn;
    private TextView date_tv, location_tv, fromDate_tv, toDate_tv, siteId_tv, siteName_tv, siteAddress_tv;
    private CardView present_cardView, planLeave_cardView;
    private LinearLayout planLinearLayout;
    private EditText reason_et;
    /**
     * Mode flags read by validation and sendAttendance; sendAttendance checks them in the order
     * present, absent, plan, and the first one that is true picks the status.
     */
    private boolean isPresent = false, isAbsent = false, isPlan = false;
    private Calendar[] disableCalendarDays;
    /**
     * Start of the chosen leave range, used as the minimum date for the to-date picker, so it must
     * be set before that picker opens.
     */
    private Date fromDateValue;
    /**
     * fromDate and toDate hold picker text in d-M-yyyy form without zero padding; an empty string
     * means no date has been chosen yet.
     */
    private String fromDate = "", toDate = "", imageName = "";
    private Integer selectedTabType = 0;
    /**
     * isFace is the send gate set by the face flow. plan_leave comes from the intent and stays
     * fixed for the activity's life.
     */
    private boolean isFace = false, plan_leave = false;
    private String site_id = "", locationData = "", latitude = "", longitude = "";
    private String siteName = "", site_address = "";
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private File imageFile;
    /**
     * Filled by getDaysBetweenDates with Date.toString texts, one per day of the leave range, and
     * read back by sendAttendance.
     */
    private List<String> dateArrayList = new ArrayList<>();
    private ArrayList<Calendar> disableDatesList = new ArrayList<>();
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh VmPolicy builder has no detections enabled, so this replaces any earlier VM
        // policy with one that reports nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_attendance);
        idInit();
        // Runs after idInit so site_id from the extras is already set when it is copied into the
        // face-verification model.
        selectImageFromCamera();
        getLocation();
    }

    private void idInit() {
        context = this;
        sessionManager = new SessionManager(this);
        toolbar = (Toolbar) findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);
        reason_et = (EditText) findViewById(R.id.reason_et);
        reason_et.setVisibility(View.GONE);

        date_tv = (TextView) findViewById(R.id.date_tv);
        date_tv.setOnClickListener(this);
        date_tv.setText("Today Attendance Date : " + Utils.convertDateFormat(Utils.getCameraTime(), "yyyyMMdd_HHmmss", "dd-MM-yyy hh:mm a"));

        toDate_tv = (TextView) findViewById(R.id.toDate_tv);
        toDate_tv.setOnClickListener(this);

        fromDate_tv = (TextView) findViewById(R.id.fromDate_tv);
        fromDate_tv.setOnClickListener(this);

        siteId_tv = (TextView) findViewById(R.id.siteId_tv);
        siteName_tv = (TextView) findViewById(R.id.siteName_tv);
        siteAddress_tv = (TextView) findViewById(R.id.siteAddress_tv);
        location_tv = (TextView) findViewById(R.id.location_tv);
        present_iv = (ImageView) findViewById(R.id.present_iv);
        planLeave_iv = (ImageView) findViewById(R.id.planLeave_iv);

        planLinearLayout = (LinearLayout) findViewById(R.id.planLinearLayout);
        planLinearLayout.setVisibility(View.GONE);

        present_cardView = (CardView) findViewById(R.id.present_cardView);
        planLeave_cardView = (CardView) findViewById(R.id.planLeave_cardView);
        present_cardView.setOnClickListener(this);
        planLeave_cardView.setOnClickListener(this);

        send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);

        camera_iv = (ImageView) findViewById(R.id.camera_iv);
        camera_iv.setVisibility(View.GONE);
        camera_iv.setOnClickListener(this);

        // Bundle.getString returns null for a missing key, so these fields can become null, which
        // is why the display checks below test for null first. getBoolean and getInt default to
        // false and 0.
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                site_id = extra.getString("site_id");
                locationData = extra.getString("location");
                latitude = extra.getString("latitude");
                longitude = extra.getString("longitude");
                siteName = extra.getString("site_name");
                site_address = extra.getString("site_address");
                plan_leave = extra.getBoolean("plan_leave");
                selectedTabType = extra.getInt("selected_tab_type");
                if (plan_leave) {
                    // If plan_leave is set but "disable_dates" is missing, this yields null and
                    // the toArray call below throws; the catch swallows it and disableCalendarDays
                    // stays null, so the pickers then disable no days.
                    disableDatesList = (ArrayList<Calendar>) extra.getSerializable("disable_dates");
                }
                disableCalendarDays = disableDatesList.toArray(new Calendar[disableDatesList.size()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Plan-leave launch shows only the leave card, already ticked, hides the site details, and
        // opens the date and reason inputs.
        if (plan_leave) {
            present_cardView.setVisibility(View.GONE);
            planLeave_cardView.setVisibility(View.VISIBLE);
            planLeave_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_fill));

            siteId_tv.setVisibility(View.GONE);
            date_tv.setVisibility(View.GONE);
            siteName_tv.setVisibility(View.GONE);
            siteAddress_tv.setVisibility(View.GONE);

            planLinearLayout.setVisibility(View.VISIBLE);
            reason_et.setVisibility(View.VISIBLE);
            isPresent = false;
            isAbsent = false;
            isPlan = true;

        } else {
            present_cardView.setVisibility(View.VISIBLE);
            planLeave_cardView.setVisibility(View.GONE);
            isPresent = true;
            isAbsent = false;
            isPlan = false;
        }

        // These checks run after the mode branch above, so a non-empty site id, name or address
        // makes its view visible again even in plan-leave mode.
        if (site_id != null && !site_id.isEmpty()) {
            siteId_tv.setVisibility(View.VISIBLE);
            siteId_tv.setText("Site ID : " + site_id);
        } else {
            siteId_tv.setVisibility(View.GONE);
            siteId_tv.setText("Location : " + locationData);
        }

        if (locationData != null && !locationData.isEmpty()) {
            location_tv.setText("Location : " + locationData);
        } else {

            location_tv.setVisibility(View.GONE);
        }

        if (siteName != null && !siteName.isEmpty()) {
            siteName_tv.setVisibility(View.VISIBLE);
            siteName_tv.setText("Site Name : " + siteName);
        } else {

            siteName_tv.setVisibility(View.GONE);
        }

        if (site_address != null && !site_address.isEmpty()) {
            siteAddress_tv.setVisibility(View.VISIBLE);
            siteAddress_tv.setText("Site Address : " + site_address);
        } else {

            siteAddress_tv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_iv:
                selectImageFromCamera();
                break;
            case R.id.toDate_tv:
                // The to-date picker takes its minimum from fromDateValue, so a from date must
                // exist before that picker can be opened.
                if (fromDate.isEmpty()) {
                    Toast.makeText(context, "Please select first From Date", Toast.LENGTH_SHORT).show();
                } else {
                    getDatePicker("ToDatePlane");
                }
                break;
            case R.id.fromDate_tv:
                // Choosing a new from date clears the to date, so a to date earlier than the new
                // start cannot remain selected.
                toDate = "";
                toDate_tv.setText("To Date");
                getDatePicker("FromDatePlan");
                break;
            case R.id.present_cardView:
                // Present mode skips the reason check in validation and sends today's date only,
                // so the leave inputs are hidden and the range strings are emptied.
                isPresent = true;
                isAbsent = false;
                isPlan = false;
                fromDate = ""; //for reset the value in case of Plan-Leave triggers this
                toDate = "";
                reason_et.setVisibility(View.GONE);
                reason_et.setHint("Reason");
                planLinearLayout.setVisibility(View.GONE);
                present_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_fill));
                planLeave_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_blank));
                break;
            case R.id.planLeave_cardView:
                // Each switch into plan mode starts with blank dates and reason, so validation
                // requires the user to choose them again.
                isPresent = false;
                isAbsent = false;
                isPlan = true;
                planLinearLayout.setVisibility(View.VISIBLE);
                reason_et.setVisibility(View.VISIBLE);
                reason_et.setText("");
                reason_et.setHint("Reason");
                toDate_tv.setText("");
                toDate_tv.setText("To Date");
                toDate = "";
                fromDate_tv.setText("");
                fromDate_tv.setText("From Date");
                fromDate = "";
                present_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_blank));
                planLeave_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_fill));
                break;
            case R.id.send_btn:
                // isFace is tested first, so until face verification succeeds the button does
                // nothing and no validation toast appears.
                if (isFace && validation()) {
                    sendAttendance();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker whose result is routed by type; the type strings must match exactly,
     * including the "ToDatePlane" spelling, or no field is updated and no minimum date is applied.
     */
    private void getDatePicker(final String type) {
        final Calendar calender = Calendar.getInstance();
        int mYear = calender.get(Calendar.YEAR);
        int mMonth = calender.get(Calendar.MONTH);
        int mDay = calender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker gives a zero-based month, so it is shifted for display. For example,
                // day 5 with month index 2 gives text starting "5-3-", without zero padding, which
                // the d-M text in fromDate and toDate keeps.
                monthOfYear = monthOfYear + 1;
                if (type.equals("FromDatePlan")) {
                    fromDate_tv.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
                    fromDate = dayOfMonth + "-" + monthOfYear + "-" + year;
                    // Only year, month and day are set, so the calendar keeps the current time of
                    // day; the month is shifted back to the zero-based form Calendar expects.
                    Calendar startDateCalender = Calendar.getInstance();
                    startDateCalender.set(year, monthOfYear - 1, dayOfMonth);
                    fromDateValue = startDateCalender.getTime();
                } else if (type.equals("ToDatePlane")) {
                    toDate_tv.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
                    toDate = dayOfMonth + "-" + monthOfYear + "-" + year;
                } else if (type.equals("Present")) {
                    date_tv.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setTitle("Date Picker");
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // From dates and present dates start at today; to dates start at the chosen from date, so
        // a range cannot end before it begins.
        if (type.equals("FromDatePlan")) {
            datePickerDialog.setMinDate(Calendar.getInstance());
        } else if (type.equals("ToDatePlane")) {
            datePickerDialog.setMinDate(KotlinUtilities.INSTANCE.formatTimeMillisToCalendar(fromDateValue.getTime()));
        } else if (type.equals("Present")) {
            datePickerDialog.setMinDate(Calendar.getInstance());
        }
        // Disabled days apply only to the two leave pickers, and only in plan mode when the extras
        // supplied an array.
        if ((type.equals("FromDatePlan") || type.equals("ToDatePlane")) && isPlan && disableCalendarDays != null) {
            datePickerDialog.setDisabledDays(disableCalendarDays);
        }
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

    }

    /**
     * In plan mode both range ends are required. Any mode other than present then also needs a
     * non-blank reason; present mode always passes.
     */
    private boolean validation() {
        if (isPlan) {
            if (fromDate.isEmpty()) {
                Toast.makeText(context, "Please select From Date", Toast.LENGTH_SHORT).show();
                return false;
            } else if (toDate.isEmpty()) {
                Toast.makeText(context, "Please select To Date", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!isPresent) {
            if (reason_et.getText().toString().trim().length() == 0) {
                Toast.makeText(context, "Please enter the reason", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while work runs; hideProgressBar must
     * clear it or the screen stays unresponsive.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Walks one day at a time from startdate to enddate inclusive. For example, a start on day 5
     * and an end on day 7 give three dates. If start is after end the loop never runs and
     * dateArrayList keeps its previous content. A null date throws at setTime.
     */
    private List<Date> getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);
        while (calendar.getTime().getTime() <= enddate.getTime()) {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
            // Rebuilds dateArrayList from the list's bracketed toString on every pass, splitting
            // on commas, so after the loop it holds one Date.toString text per day. Arrays.asList
            // gives a fixed-size list.
            String dateString = dates.toString();
            dateString = dateString.replace("[", "");
            dateString = dateString.replace("]", "");
            if (!dateString.isEmpty()) {
                dateArrayList = Arrays.asList(dateString.split("\\s*,\\s*"));
            }
        }
        return dates;
    }

    /**
     * Builds the form map and image part for the current mode, then either posts them or queues
     * them offline. imageFile must already be set by the face flow.
     */
    private void sendAttendance() {
        String imei = Utils.getDeviceImei(this);
        String currentDate = Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd");
        currentDate = Utils.getConvertedServerDateTimeStringFromLocalDateTime();
        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$CurrentDate :::" + currentDate);
        String status = "";
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + sessionManager.getUserId());
        // The coordinates sent come from Constants, not from the latitude and longitude extras
        // read in idInit.
        map.put("latitude", "" + Constants.latitude_current);
        map.put("longitude", "" + Constants.longitude_current);
        map.put("imei", imei);
        map.put("currentdate", currentDate);
        // selectedTabType defaults to 0 when the intent did not carry it.
        map.put("selectedtab", selectedTabType.toString());
        // Status codes: present sends "1" with the site code, location and today's date; absent
        // sends "2" with today's date and the reason; plan sends "3" with the range and the
        // reason.
        if (isPresent) {
            String attendance_date = Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd");
            map.put("site_code", site_id);
            map.put("from_location", locationData);
            map.put("attendance_date", attendance_date);
            status = "1";
        } else if (isAbsent) {
            map.put("attendance_date", Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd"));
            map.put("reason", "" + reason_et.getText().toString());
            status = "2";
        } else if (isPlan) {
            // The picker text such as "5-3-" plus the year parses with "dd-MM-yyyy" because
            // SimpleDateFormat accepts single-digit fields when parsing. A failed parse leaves the
            // date null.
            Date startDate = null, endDate = null;
            try {
                String date1 = fromDate;
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                startDate = sdf1.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                String date2 = toDate;
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                endDate = sdf2.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the side effect on dateArrayList is used here; the returned list is ignored.
            getDaysBetweenDates(startDate, endDate);

            String calculateDates = "";
            for (int i = 0; i < dateArrayList.size(); i++) {
                String dateFormat = dateArrayList.get(i);
                // Each entry is Date.toString text, so it is parsed with that pattern and
                // rewritten as yyyy-MM-dd. A three-day range yields three dates joined by commas
                // with no spaces.
                String attendance_date = Utils.convertDateFormat(dateFormat, "EEE MMM dd HH:mm:ss z yyyy", "yyyy-MM-dd");
                if (calculateDates.isEmpty()) {
                    calculateDates = attendance_date;
                } else {
                    calculateDates = calculateDates + "," + attendance_date;
                }
            }

            map.put("calculate_date", "" + calculateDates);
            map.put("reason", "" + reason_et.getText().toString());
            map.put("attendance_date", Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd"));
            status = "3";
        }
        // If no mode flag is true, status is sent as an empty string.
        map.put("status", status);
        map.put("appversion", sessionManager.getAppVersion());
        Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
        // The image is sent under the "source" part, named from the user name and camera time,
        // with the bytes read from imageFile's path.
        VolleyMultipartRequest.DataPart imagedata = new VolleyMultipartRequest.DataPart(sessionManager.getUserName() + "_" + Utils.getCameraTime() + ".jpg",
                Utils.getByteArrayFromFilePath(imageFile.toString()), "image/jpeg");
        params.put("source", imagedata);
        Log.e(TAG, "Attendance Date==> " + map);
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            // The listener is registered under the same "attendance" key and request code 23 that
            // onSuccess checks, so the reply is matched back to this call.
            VolleySingleton.getInstance(context).addResponseListener("attendance", this);
            VolleySingleton.getInstance(context).postMethodMultipart("attendance", 23, NetworkConstants.getConstants("attendance"), map, params);
        } else {
            // No network: store the request locally for a later sync
            String attendance_date = Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd");
            // Offline, the map JSON plus the image path are queued with flag "0", and today (unless
            // this is a leave) is still recorded as sent. The image is not deleted, so the later
            // sync can upload it.
            local_db.insertSyncData("attendance", Utils.getStringFromObject(map), imageFile.toString(), "0");
            // A leave does not count as today's attendance, so only the non-leave path records
            // today as sent.
            if (!plan_leave) {
                sessionManager.setSendAttendance(attendance_date);
                new AttendanceSiteListActivity().isFinishAttendanceSiteListActivity();
            }
            new AttendanceOptionActivity().AttendanceOptionFinish();
            onBackPressed();
        }
    }

    @Override
    public void onSuccess(String requestCode, String response, int reqCode) {
        // Ignores replies to other requests; only the "attendance" key with code 23 is handled
        // here.
        if (requestCode.equals("attendance") && reqCode == 23) {
            try {
                Log.e(TAG, "ATTENDANCE Response==> " + response);
                // The progress bar and touch block are cleared before parsing, so a malformed
                // reply caught below still leaves the screen usable.
                hideProgressBar();
                JSONObject mainObject = new JSONObject(response);
                Toast.makeText(context, "" + mainObject.optString("statusmsg"), Toast.LENGTH_SHORT).show();
                // Only a "success" status, in any letter case, deletes the image and closes the
                // screen. Any other status leaves the user on the form to try again after seeing
                // the server message.
                if (mainObject.optString("status").equalsIgnoreCase("success")) {
                    String attendance_date = Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd");
                    // The image is removed only after the server has accepted it, so a failed send
                    // keeps the file for a retry.
                    KotlinUtilities.INSTANCE.deleteImage(imageFile.toString());
                    if (!plan_leave) {
                        sessionManager.setSendAttendance(attendance_date);
                        new AttendanceSiteListActivity().isFinishAttendanceSiteListActivity();
                    }
                    new AttendanceOptionActivity().AttendanceOptionFinish();
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(String requestCode, VolleyError error, int reqCode) {
        // Runs for any request key and only unblocks the screen; no message is shown, so the user
        // can press send again.
        hideProgressBar();
        Log.e(TAG, "Volley Error==> " + error);
    }

    public void selectImageFromCamera() {
        // The callback is registered before the face-match screen starts, so that screen's result
        // is delivered to response() on this activity.
        KotlinUtilities.INSTANCE.setFaceVerificationResponseInterface(AttendanceActivity.this);
        Intent intent = new Intent(this, FaceMatchActivity.class);
        FaceVerificationActivityModel model = new FaceVerificationActivityModel();
        model.setVerificationForType(getString(R.string.face_vrf_atd));
        model.setSiteId(site_id);
        intent.putExtra("facedata", model);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                File f = new File(Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder);
                File[] temps = f.listFiles();
                if (temps == null) {
                    return;
                }
                for (File temp : temps) {
                    if (temp.getName().equals(imageName + "")) {
                        try {
                            File fileDirectory = new File(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder);
                            if (!fileDirectory.exists() || !fileDirectory.isDirectory()) {
                                fileDirectory.mkdirs();
                            }
                            // Compresses to at most 640 by 480 at JPEG quality 75. A failure here
                            // returns before scanFaces, so isFace stays unchanged.
                            imageFile = new Compressor(this).setMaxWidth(640).setMaxHeight(480)
                                    .setQuality(75)
                                    .setDestinationDirectoryPath(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .compressToFile(temp);

                            try {
                                imageUri = Uri.fromFile(imageFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Runs only after imageUri is set, because the face check reads the image
                        // through that URI.
                        scanFaces();
                        return;
                    }
                }
            }
        } else {
            onBackPressed();
        }
    }

    private void scanFaces() {
        // Checks the compressed image for a face on a background task and stores the outcome in
        // isFace; the progress bar blocks touches until the callback runs.
        FaceDetector faceDetector = new FaceDetector.Builder(context)
                .setTrackingEnabled(false)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();
        showProgressBar();
        new CheckIsFaceAvailableBackgroundTask(AttendanceActivity.this, imageUri, faceDetector, new AsyncResponseAbstract() {
            @Override
            public void isFaceValueResponse(boolean isFaceAvailable) {
                super.isFaceValueResponse(isFaceAvailable);
                // The detector is released in the callback because the background task uses it
                // until it reports back.
                faceDetector.release();
                hideProgressBar();
                isFace = isFaceAvailable;
                // With no face found the user is told and the screen closes, since sending needs
                // isFace.
                if (!isFace) {
                    Toast.makeText(context, "" + getString(R.string.face_detection_validation), Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            }
        }).execute();
    }

    /**
     * Shows a centred dialog with the given message whose only control, OK, dismisses it.
     */
    private void faceDetectionAlertPopup(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceActivity.this);
        @SuppressLint("InflateParams")
        View alertView = getLayoutInflater().inflate(R.layout.app_dialog_layout, null);
        builder.setView(alertView);
        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the dim-behind flag so the screen behind the dialog is not darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView offline_header_tv = alertView.findViewById(R.id.message_tv);
        offline_header_tv.setText(msg);
        Button okayBtn = alertView.findViewById(R.id.yes_btn);
        okayBtn.setText("OK");

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Back presses and outside taps do not close it; only the OK button does.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the home-up arrow included, leaves the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the touch-blocking flag in case the activity closes while a request or face scan
        // is still showing progress.
        hideProgressBar();
    }

    @Override
    public void response(FaceResponseModel data, Boolean skip) {
        // isFace is set before the status check, but the failure branch below closes the screen,
        // so sending stays possible only on the success path.
        isFace = true;
        // && binds tighter than ||, so this reads as (data has the success status) or skip, and
        // skip alone takes the first branch.
        if (data != null && data.getStatus() != null && data.getStatus().equalsIgnoreCase(getString(R.string.face_resp_success_status)) || skip) {
            imageFile = data.getImgPath();
        } else {
            finish();
            onBackPressed();
        }
    }
}
