/*
 * A form for raising a manual ticket against the site stored in the session. getParams loads the
 * site and customer fields from the local database when the view is built. The user picks an issue
 * type, which requests that type's categories from the server. The user then picks a category; the
 * "Mock Attack" category also needs failure checkboxes and a date and time. Save checks the form,
 * posts everything through VolleySingleton, and on a success reply clears the form and finishes
 * the host activity. Both requests come back to onSuccess or onFailure, which tell them apart by
 * tag and request code.
 */
package com.soldetia.mMonit.Fragment.SiteStatusModuleFragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.ManualTicketCategory;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManualTTFragment extends Fragment implements View.OnClickListener, VolleyResponseListener {
    private static final String TAG = ManualTTFragment.class.getSimpleName();
    private Context context;
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;
    private ProgressBar progressBar;
    private EditText reference_et,details_et;
    private Button save_btn;
    private ArrayList<SiteStatusModel> siteArrayList;
    /**
     * Site and customer values sent with every save. getParams fills them from the local database;
     * they stay "" if no row is found.
     */
    private String site_id="", site_code="", site_name="", cust_sitecode="", customer_id="", customer_name="";

    /**
     * Holds the pin_id of the chosen category. Empty means no category is picked, and validation
     * rejects the form.
     */
    private String subCategory="";

    private String ttAlarmPinNo="", ttAlarmName="", ttRootCause="", ttDescription="", subcategory_name="", issue_type="", reference="",
            billable="", po_number="";

    private RelativeLayout categoryType_layout,checkbox_layout,issueType_layout;
    private CheckBox hooter_failed_cb, alarm_cb, way_cb;
    private TextView mockDate_tv, issueType_tv, category_tv;
    /**
     * Each checkbox string holds a fixed label while its box is checked and "" otherwise. mockDate
     * and mockTime are filled by the date and time pickers.
     */
    private String hooter_failed="", alarm="", way="", mockDate = "", mockTime = "";
    private String username="";
    private String reference_text="";
    private String details="";

    /**
     * Categories from the latest "category" response. Positions in this list match the rows built
     * in showCategoryPopup, so a tapped row index selects the matching entry.
     */
    private ArrayList<ManualTicketCategory> categoryArrayList;


    public ManualTTFragment() {
        // Required empty public constructor
        categoryArrayList = new ArrayList<>();
        siteArrayList = new ArrayList<>();

    }

    @Override
    public void onResume() {
        super.onResume();

        ticketCreationFragmentRecyclerCall();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_manual_tt, container, false);

        //Binding The IDS
        idInit(view);

        // Must run after idInit, because it reads local_db and sessionManager, which idInit
        // assigns.
        getParams();

        return view;
    }

    private void idInit(View view) {
        // Cached context used for toasts, dialogs and Volley calls across the fragment.
        this.context = getActivity();
        sessionManager = new SessionManager(getActivity());
        progressBar = view.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);

        local_db = SQLite_DataHelper.getInstance(context);
        reference_et = view.findViewById(R.id.reference_et);
        details_et = view.findViewById(R.id.details_et);
        save_btn = view.findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);

        issueType_layout = view.findViewById(R.id.issueType_layout);
        categoryType_layout = view.findViewById(R.id.categoryType_layout);
        checkbox_layout = view.findViewById(R.id.checkbox_layout);
        issueType_layout.setOnClickListener(this);
        categoryType_layout.setOnClickListener(this);


        hooter_failed_cb = view.findViewById(R.id.hooter_failed_cb);
        alarm_cb = view.findViewById(R.id.alarm_cb);
        way_cb = view.findViewById(R.id.way_cb);

        issueType_tv = view.findViewById(R.id.issueType_tv);
        category_tv = view.findViewById(R.id.category_tv);
        mockDate_tv = view.findViewById(R.id.mockDate_tv);

        issueType_tv.setOnClickListener(this);
        category_tv.setOnClickListener(this);
        mockDate_tv.setOnClickListener(this);


        // These listeners turn checkbox state into labels. Validation and the root-cause text in
        // sendDataToServer read only the strings, never the checkboxes.
        hooter_failed_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hooter_failed = "Hooter Failed";
                } else {
                    hooter_failed = "";
                }
            }
        });

        alarm_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    alarm = "Alarm Not Generated";
                } else {
                    alarm = "";
                }
            }
        });

        way_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    way = "2Way Failed";
                } else {
                    way = "";
                }
            }
        });


        save_btn.setText(KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getSave_btn_txt());
    }


    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so nothing can be tapped while a
        // request is pending. hideProgressBar clears the flag, and every response path calls it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }


    public void ticketCreationFragmentRecyclerCall() {
    }

    /*-----------------------------------------------------onClick-------------------------------*/


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.issueType_tv:
                showIssueTypePopup();
                break;

            case R.id.category_tv:
                // Categories are loaded per issue type, so the category list is only meaningful
                // once an issue type is chosen.
                if (issue_type.isEmpty()) {
                    Toast.makeText(context, "Please select issue type", Toast.LENGTH_SHORT).show();
                } else {
                    showCategoryPopup();
                }
                break;

            case R.id.mockDate_tv:
                getDatePicker();
                break;

            case R.id.save_btn:
                // The text is read at tap time so validation and the request both see what is in
                // the fields now.
                reference_text = reference_et.getText().toString();
                details = details_et.getText().toString();

                if (validation()) {
                    sendDataToServer();
                }
                break;
        }
    }

    private void getDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year=c.get(Calendar.YEAR);
        int month=c.get(Calendar.MONTH);
        int day=c.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int ayear, int amonth,
                                          int aday) {
                        // The picker's month is zero-based, hence the +1. Values are not
                        // zero-padded: the fifth day of the third month gives "<year>-3-5".
                        mockDate = ayear+"-"+(amonth+1)+"-"+aday;

                        // The time picker opens straight after a date is chosen. The label is
                        // written only once a time is also set.
                        getTimePicker();
                    }
                }, year, month, day);
        // The maximum date is the current moment, so future days cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    private void getTimePicker(){
        // mockTime is cleared first, so dismissing the time picker leaves it empty and validation
        // asks for the mock time again.
        mockTime = "";
        final Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);
        TimePickerDialog myTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // No padding here either: 09:05 becomes "9:5".
                mockTime = hourOfDay + ":" + minute;
                mockDate_tv.setText(mockDate + " " + mockTime);
            }
        }, hour, minute, true);
        myTimePicker.setTitle("Select Time");
        myTimePicker.show();
    }

    /**
     * The checks run in form order and return at the first failure, so only one toast is shown per
     * save attempt.
     */
    private boolean validation() {
        if (issue_type.isEmpty()) {
            Toast.makeText(context, "Please Select Issue Type", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (subCategory.isEmpty()) {
            Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The mock checks apply only to the "Mock Attack" category: at least one checkbox must be
        // set, and both date and time must be chosen.
        if (ttAlarmName.equals("Mock Attack")) {
            if (hooter_failed.isEmpty() && alarm.isEmpty() && way.isEmpty()) {
                Toast.makeText(context, "Please Select Mock Failed Status", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mockDate.isEmpty() || mockTime.isEmpty()) {
                Toast.makeText(context, "Please select " + getActivity().getResources().getString(R.string.mock_attack_text), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (reference_text.isEmpty()) {
            Toast.makeText(context, "Please Enter Reference", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (details.isEmpty()) {
            Toast.makeText(context, "Please Enter Details", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }




    private void showIssueTypePopup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A new issue type brings a new category list, so the mock state from the previous choice
        // is dropped and its checkbox panel hidden.
        mockTime = "";
        mockDate = "";
        hooter_failed = "";
        alarm = "";
        way = "";

        checkbox_layout.setVisibility(View.GONE);

        builder.setTitle("Select Issue Type");
        final List<String> list = new ArrayList<>();
        list.add(0, "Sensor Alarm");
        list.add(1, "General");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < list.size(); i++) {
            arrayAdapter.add(list.get(i));
        }

        builder.setAdapter(arrayAdapter, (dialog, position) -> {
            try {
                issueType_tv.setText(list.get(position));
                category_tv.setText("Select Category");
                subCategory = "";
                ttAlarmName = "";

                // The server receives "1" or "2" for the two labels, not the label text.
                if(list.get(position).equals("Sensor Alarm"))
                    issue_type="1";
                else if(list.get(position).equals("General"))
                    issue_type="2";

                // The request is asynchronous. categoryArrayList is refilled only when the
                // "category" response arrives in onSuccess.
                getCategoryList(issue_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.cancel();
        });
        builder.create().show();

    }

    private void showCategoryPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Choosing again resets every mock input. setChecked(false) also fires the checkbox
        // listeners, which clear the same strings.
        mockTime = "";
        mockDate = "";
        hooter_failed = "";
        alarm = "";
        way = "";

        hooter_failed_cb.setChecked(false);
        alarm_cb.setChecked(false);
        way_cb.setChecked(false);
        mockDate_tv.setText(R.string.status_mock_date);

        builder.setTitle("Select Category");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < categoryArrayList.size(); i++) {
            // Each row shows the category name; the pin_id is looked up by position when the row
            // is tapped.
            arrayAdapter.add(categoryArrayList.get(i).getAlarmpin_name());
        }

        builder.setAdapter(arrayAdapter, (dialog, position) -> {
            try {
                category_tv.setText(categoryArrayList.get(position).getAlarmpin_name());
                subCategory = categoryArrayList.get(position).getPin_id();
                ttAlarmName = categoryArrayList.get(position).getAlarmpin_name();

                // The checkbox panel appears only for the "Mock Attack" category, matching the
                // extra checks in validation.
                if (ttAlarmName.equals("Mock Attack")) {
                    checkbox_layout.setVisibility(View.VISIBLE);
                } else {
                    checkbox_layout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.cancel();
        });
        builder.create().show();
    }

    private void getCategoryList(String issue_type) {
        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            // The listener is registered under the tag "category". onSuccess matches that tag
            // together with request code 22.
            VolleySingleton.getInstance(context).addResponseListener("category", this);

            HashMap<String, String> params = new HashMap<>();
            params.put("issue_type", ""+issue_type);
            params.put("customer_id", ""+customer_id);

            VolleySingleton.getInstance(context).postMethod("category", 22, NetworkConstants.getConstants("category"), params);

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private  void  getParams(){
        // Each row overwrites the same fields, so with several rows the last one wins. With no
        // rows every field keeps its "" default.
        siteArrayList = local_db.getLiveDataList((sessionManager.getSiteId()));
        for (int i=0;i<siteArrayList.size();i++){
            site_id=siteArrayList.get(i).getSite_id();
            site_code=siteArrayList.get(i).getSite_code();
            site_name=siteArrayList.get(i).getSite_name();
            cust_sitecode=siteArrayList.get(i).getCust_sitecode();
            customer_id=siteArrayList.get(i).getCustomer_id();
            customer_name=siteArrayList.get(i).getCustomer_name();
            username=sessionManager.getUserName();
        }

    }
    private void sendDataToServer() {

        if (Utils.isNetworkAvailable(context)) {
            showProgressBar();
            // This request uses tag "save" and request code 21, which onSuccess checks together.
            VolleySingleton.getInstance(context).addResponseListener("save", this);

            HashMap<String, String> params = new HashMap<>();
            params.put("site_id", ""+site_id);
            params.put("site_code", ""+site_code);
            params.put("site_name", ""+site_name);
            params.put("cust_sitecode", ""+cust_sitecode);
            params.put("customer_id", ""+customer_id);
            params.put("customer_name", ""+customer_name);
            params.put("ttAlarmPinNo", ""+subCategory);
            params.put("ttAlarmName", ""+ttAlarmName);

            // Other categories still send the two mock keys, as empty strings.
            if (!ttAlarmName.equals("Mock Attack")) {
                params.put("ttRootCause", "");
                params.put("mockattack_time", "");

            } else {
                // Join the selected failure statuses with commas, dropping empty entries
                ttRootCause = hooter_failed + "," + alarm + "," + way;

                // Worked cases for the three labels (hooter, alarm, way). Hooter and way only:
                // "Hooter Failed,,2Way Failed" becomes "Hooter Failed,2Way Failed" at the ",,"
                // replacement. Alarm only: ",Alarm Not Generated," loses its trailing comma below
                // and then its leading one. Nothing checked: ",," is caught here.
                if (ttRootCause.equals(",") || ttRootCause.equals(",,")) {
                    ttRootCause = "";
                }

                if (ttRootCause.contains(",,")) {
                    ttRootCause = ttRootCause.replace(",,", ",");
                }

                try {
                    // When ttRootCause is empty, length()-1 is -1, so substring throws. The catch
                    // leaves the empty value unchanged.
                    String status = ttRootCause.substring(ttRootCause.length() - 1);
                    if (status.equals(",")) {
                        ttRootCause = ttRootCause.substring(0, ttRootCause.length() - 1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (ttRootCause.startsWith(",")) {
                    if(ttRootCause.equals(",")){
                        ttRootCause = "";
                    } else {
                        ttRootCause = ttRootCause.substring(1);
                    }
                }

                params.put("ttRootCause", ""+ttRootCause);
                // The server receives the two unpadded picker values joined by one space, for
                // example "<year>-3-5 9:5".
                params.put("mockattack_time", mockDate + " " + mockTime);
            }

            params.put("username", ""+sessionManager.getUserName());
            params.put("ttDescription",  ""+details);
            params.put("issue_type",  ""+issue_type);
            params.put("reference", ""+reference_text);
            params.put("billable", ""+billable);
            params.put("po_number", ""+po_number);

            VolleySingleton.getInstance(context).postMethod("save", 21, NetworkConstants.getConstants("save"), params);

        }else{
            Toast.makeText(context, context.getResources().getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
        }

    }



    /*---------------------------------------On Response ----------------------------------------*/

    @Override
    public void onSuccess(String tag, String response, int requestCode) {
        // Both tag and request code must match, so each response is routed to its own branch.
        if (tag.equals("save") && requestCode==21){
            try {
                Log.e(TAG, "MANUAL_TT_DATA_SEND Response==> " + response);
                hideProgressBar();

                JSONObject obj = new JSONObject(response);
                // optString returns "" when "data" is missing. That empty value counts as success
                // just like "success", and the toast is shown in every case.
                String serverResponse = obj.optString("data");
                Toast.makeText(context, serverResponse, Toast.LENGTH_SHORT).show();


                if(serverResponse.equals("") || serverResponse.equals("success")) {
                    issueType_tv.setText("Select Issue Type");
                    issue_type = "";

                    category_tv.setText("Select Category");
                    subCategory = "";
                    ttAlarmName = "";

                    hooter_failed = "";
                    alarm = "";
                    way = "";
                    mockDate = "";
                    mockTime = "";


                    reference_text = "";
                    reference_et.setText("");
                    reference_et.setHint("Reference");

                    details = "";
                    details_et.setText("");
                    details_et.setHint("Details");

                    // Finishing the host activity closes the form once the ticket is accepted.
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();

                hideProgressBar();
            }
        } else if (tag.equals("category") && requestCode==22){
            try {
                Log.e(TAG, "MANUAL_TT_CATEGORY Response==> " + response);
                hideProgressBar();
                // The list is cleared before parsing so it holds only this response. A parse error
                // partway through leaves the entries read so far.
                categoryArrayList.clear();

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    ManualTicketCategory manualTicketCategory = new ManualTicketCategory();
                    manualTicketCategory.setPin_id(jsonObject.optString("pin_id"));
                    manualTicketCategory.setAlarmpin_name(jsonObject.optString("alarmpin_name"));
                    manualTicketCategory.setAlarmpin_priority(jsonObject.optString("alarmpin_priority"));
                    manualTicketCategory.setPin_color(jsonObject.optString("pin_color"));

                    categoryArrayList.add(manualTicketCategory);
                }

            } catch (Exception e) {
                e.printStackTrace();
                hideProgressBar();
            }
        }
    }


    @Override
    public void onFailure(String tag, VolleyError error, int requestCode) {
        // Failures from either request end the same way: the progress bar is hidden, the touch
        // block is lifted, and nothing else is reset.
        hideProgressBar();
        Log.e(TAG, "Volley Error==> " + error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An answer arriving after this would find no activity to hide the progress bar in.
        VolleySingleton.getInstance(requireContext()).getRequestQueue().cancelAll("category");
        // Requests are cancelled by the same tags they were queued with, so neither response is
        // delivered after destruction.
        VolleySingleton.getInstance(requireContext()).getRequestQueue().cancelAll("save");
    }
}
