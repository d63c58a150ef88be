/*
 * Lists sites near the device's current position so the user can pick one for attendance, and
 * falls back to a manual site ID and location form when none qualify. onCreate wires the views,
 * checks whether today's attendance was already sent, builds the list, then attaches the search
 * filter. Candidates come either from the local site table or from trouble tickets, depending on
 * the first user role. Submitting the form opens AttendanceActivity directly unless attendance was
 * sent today. In that case, and when a tapped site is reported back, a prompt offers Edit
 * Attendance, which opens that activity with the chosen or typed site.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.Attendance.AttendanceInterface;
import com.soldetia.mMonit.Adapters.Attendance.AttendanceSiteListAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class AttendanceSiteListActivity extends BaseActivity implements View.OnClickListener, AttendanceInterface {

    private static final String TAG = AttendanceSiteListActivity.class.getSimpleName();
    /**
     * Set in idInit and used as the Context for intents, toasts, the adapter and colors, so it
     * must be set before callAdapter runs.
     */
    private Activity context;
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;
    private EditText search_et,siteID_et, location_et;
    private RelativeLayout relative_layout,relativeMain_layout;
    private Button submit_btn;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private AttendanceSiteListAdapter attendanceAdapter;
    /**
     * Holds every candidate site with usable coordinates and its computed distance. It is cleared
     * and refilled on each callAdapter call, before the distance filter copies entries into the
     * list the adapter shows.
     */
    private ArrayList<SearchSiteModel> searchArrayList = new ArrayList<>();
    /**
     * Last site reported through onClickSite. Each value starts as "", so the Edit Attendance path
     * sends empty strings if no site was tapped.
     */
    private String site_id = "", site_name = "", site_address = "", latitude = "", longitude = "";
    /**
     * True when the date saved in the session equals today, meaning attendance was already sent.
     * It decides whether submit and site taps prompt for editing instead of opening the form.
     */
    private boolean sendAttendance = false;
    /**
     * Roles from the session; only the first entry is read when choosing the site source.
     */
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sites);
        // idInit must run first because it sets sessionManager, the views and the role list that
        // the next three calls read. getSearchFilter comes last because its watcher calls the
        // adapter that callAdapter creates.
        idInit();
        attendanceValidation();
        callAdapter();
        getSearchFilter();
    }

    private void idInit() {
        // Any exception here is swallowed, so a missing view leaves later fields null and the
        // following calls end in their own catch blocks.
        try {
            context = this;
            local_db = SQLite_DataHelper.getInstance(this);
            sessionManager = new SessionManager(context);
            submit_btn = (Button) findViewById(R.id.submit_btn);
            submit_btn.setOnClickListener(this);
            search_et = (EditText) findViewById(R.id.search_et);
            siteID_et = (EditText) findViewById(R.id.siteID_et);
            // Uppercases letters as they are entered, so the site ID sent onward is in capitals.
            siteID_et.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning false lets the default handling of the keyboard action run.
                    return false;
                }
            });
            location_et = (EditText) findViewById(R.id.location_et);
            relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
            relative_layout.setOnClickListener(this);
            relativeMain_layout = (RelativeLayout) findViewById(R.id.relativeMain_layout);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Shows the up arrow, whose tap reaches onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            userRoleArrayList = sessionManager.getUserRoleArrayList();
            recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager LinearLayout = new LinearLayoutManager(context);
            LinearLayout.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(LinearLayout);
        } catch (Exception e) {
        }
    }

    private void callAdapter() {
        try {
            // Dashboard access wins over roaming patrol: with both set to "access", the second
            // check overwrites "1" with "2". With neither, the type stays empty, no branch runs,
            // and the empty list leads to the manual form. An empty role list throws here, and the
            // catch shows the exception text.
            String permissionType = "";
            if (userRoleArrayList.get(0).getRoaming_Patrol().equals("access")) {
                permissionType = "1";
            } else {
                permissionType = "";
            }
            if (userRoleArrayList.get(0).getDashboard().equals("access")) {
                permissionType = "2";
            }
            if (permissionType.equals("1")) {
                // Site table branch: each site is mapped to a search entry, but only those with
                // usable coordinates are added.
                searchArrayList.clear();
                new ArrayList<>();
                ArrayList<SiteModel> getSiteArrayList = local_db.getSiteList();
                for (int i = 0; i < getSiteArrayList.size(); i++) {
                    SearchSiteModel searchModel = new SearchSiteModel();
                    searchModel.setSite_id(getSiteArrayList.get(i).getSiteid());
                    searchModel.setSite_name(getSiteArrayList.get(i).getSitename());
                    searchModel.setSite_address(getSiteArrayList.get(i).getLocation());

                    // Coordinates count as missing when they are null, the text "null", empty or
                    // "0", and such sites are dropped. A value that Double.parseDouble cannot read
                    // throws and aborts the whole build into the catch.
                    if (getSiteArrayList.get(i).getSite_latitude() != null && !getSiteArrayList.get(i).getSite_latitude().equals("null") && !getSiteArrayList.get(i).getSite_latitude().equals("") && !getSiteArrayList.get(i).getSite_latitude().equals("0") &&
                            getSiteArrayList.get(i).getSite_longitude() != null && !getSiteArrayList.get(i).getSite_longitude().equals("null") && !getSiteArrayList.get(i).getSite_longitude().equals("") && !getSiteArrayList.get(i).getSite_longitude().equals("0")) {
                        searchModel.setLatitude(getSiteArrayList.get(i).getSite_latitude());
                        searchModel.setLongitude(getSiteArrayList.get(i).getSite_longitude());
                        // Distance from the current position held in Constants to this site; only
                        // the filter below reads it.
                        searchModel.setNearByDistance(Utils.distance(Constants.latitude_current, Constants.longitude_current, Double.parseDouble(getSiteArrayList.get(i).getSite_latitude()), Double.parseDouble(getSiteArrayList.get(i).getSite_longitude())));
                        searchModel.setSelected(false);
                        searchArrayList.add(searchModel);
                    }

                }


            } else if (permissionType.equals("2")) {
                // Ticket branch: same mapping and coordinate checks, using the site code, name,
                // address and coordinates stored on each trouble ticket.
                searchArrayList.clear();
                new ArrayList<>();
                ArrayList<TroubleTicketModel> ticketList = local_db.getTroubleTicketListFilterTest();
                for (int i = 0; i < ticketList.size(); i++) {
                    SearchSiteModel searchModel = new SearchSiteModel();
                    searchModel.setSite_id(ticketList.get(i).getSite_code());
                    searchModel.setSite_name(ticketList.get(i).getSite_name());
                    searchModel.setSite_address(ticketList.get(i).getSite_address());

                    if (ticketList.get(i).getLatitude() != null && !ticketList.get(i).getLatitude().equals("null") && !ticketList.get(i).getLatitude().equals("") && !ticketList.get(i).getLatitude().equals("0") &&
                            ticketList.get(i).getLongitude() != null && !ticketList.get(i).getLongitude().equals("null") && !ticketList.get(i).getLongitude().equals("") && !ticketList.get(i).getLongitude().equals("0")) {

                        searchModel.setLatitude(ticketList.get(i).getLatitude());
                        searchModel.setLongitude(ticketList.get(i).getLongitude());
                        searchModel.setNearByDistance(Utils.distance(Constants.latitude_current, Constants.longitude_current, Double.parseDouble(ticketList.get(i).getLatitude()), Double.parseDouble(ticketList.get(i).getLongitude())));
                        searchModel.setSelected(false);
                        searchArrayList.add(searchModel);
                    }


                }
            }
            // Keeps only entries whose distance is below Constants.earthRadius. It copies them
            // without the distance, all unselected, into the list the adapter shows.
            ArrayList<SearchSiteModel> sendSearchArrayList = new ArrayList<>();
            for (int i = 0; i < searchArrayList.size(); i++) {
                if (searchArrayList.get(i).getNearByDistance() < Constants.earthRadius) {
                    SearchSiteModel searchModel = new SearchSiteModel();
                    searchModel.setSite_id(searchArrayList.get(i).getSite_id());
                    searchModel.setSite_name(searchArrayList.get(i).getSite_name());
                    searchModel.setSite_address(searchArrayList.get(i).getSite_address());
                    searchModel.setLatitude(searchArrayList.get(i).getLatitude());
                    searchModel.setLongitude(searchArrayList.get(i).getLongitude());
                    searchModel.setSelected(false);
                    sendSearchArrayList.add(searchModel);
                }
            }
            // This activity is passed as the AttendanceInterface callback, so taps in the list
            // arrive at onClickSite.
            attendanceAdapter = new AttendanceSiteListAdapter(context, sendSearchArrayList, AttendanceSiteListActivity.this, 0);
            recyclerView.setAdapter(attendanceAdapter);

            // No nearby site: hide the list and search box, show the manual entry layout on a
            // white background, and ask the user to type the location.
            if (sendSearchArrayList.size() == 0) {
                relative_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                search_et.setVisibility(View.GONE);
                relativeMain_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                AlertPopup("System could not able to find any site please enter the location", "OK");
            }
        } catch (Exception e) {
            // Any failure above, such as a coordinate parse error, is reported as the raw
            // exception text in the dialog.
            AlertPopup(e.toString(), "OK");
        }
    }

    private void attendanceValidation() {
        try {
            // Today's date comes back as day-month-year and is converted to year-month-day, so it
            // can be compared as text with the date saved in the session.
            String dateFormat = Utils.compareCurrentDate();
            String result = Utils.convertDateFormat(dateFormat, "dd-MM-yyyy", "yyyy-MM-dd");
            if (sessionManager.getSendAttendance().equals(result)) {
                sendAttendance = true;
            } else {
                sendAttendance = false;
            }
        } catch (Exception e) {
            AlertPopup(e.toString(), "OK");
        }
    }

    /**
     * Requires at least one of site ID or location, and either one alone passes. When both are
     * empty it shows a toast and returns false.
     */
    private boolean validation() {
        try {
            if (siteID_et.getText().toString().isEmpty() && location_et.getText().toString().isEmpty()) {
                Toast.makeText(context, "Please enter the Site Id or Site Location", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            AlertPopup(e.toString(), "OK");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.submit_btn) {
                if (validation()) {
                    // Already sent today: offer editing instead of opening the form. The dialog's
                    // button then forwards the typed values because the manual layout is visible.
                    if (sendAttendance) {
                        AlertPopup("You have already send attendance to server !! if you want modify today attendance than click on edit button.", "Edit Attendance");
                    } else {
                        // Manual entry: the site name is left empty, and site_address holds the
                        // last tapped site's address or "". The coordinates are the device's
                        // current position, not a site's.
                        Intent intent = new Intent(context, AttendanceActivity.class);
                        intent.putExtra("location", location_et.getText().toString());
                        intent.putExtra("site_id", siteID_et.getText().toString());
                        intent.putExtra("site_name", "");
                        intent.putExtra("site_address", "" + site_address);
                        intent.putExtra("latitude", "" + Constants.latitude_current);
                        intent.putExtra("longitude", "" + Constants.longitude_current);

                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            AlertPopup(e.toString(), "OK");
        }
    }

    /**
     * Shows a non-cancelable, centered dialog with one button labelled btn_text. The label doubles
     * as the action: "Edit Attendance" opens AttendanceActivity with the stored or typed site, and
     * any other label only dismisses.
     */
    private void AlertPopup(String text, String btn_text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View viewInflated = getLayoutInflater().inflate(R.layout.app_dialog_layout, null);
            builder.setView(viewInflated);
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the dim flag so the screen behind the dialog is not darkened.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

            TextView message_tv = viewInflated.findViewById(R.id.message_tv);
            message_tv.setText(text);
            Button yes_btn = (Button) viewInflated.findViewById(R.id.yes_btn);

            yes_btn.setText(btn_text);
            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (btn_text.equals("Edit Attendance")) {
                        // This branch runs only when the label exactly matches the text passed by
                        // onClick and onClickSite.
                        Intent intent = new Intent(context, AttendanceActivity.class);
                        intent.putExtra("site_name", site_name);
                        intent.putExtra("site_address", "" + site_address);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        // The typed fields are used when the manual entry form is shown.
                        // Otherwise site_id comes from the last onClickSite call and stays "" if
                        // none occurred.
                        if (relative_layout.getVisibility() == View.VISIBLE) {
                            intent.putExtra("location", location_et.getText().toString());
                            intent.putExtra("site_id", siteID_et.getText().toString());
                        } else {
                            intent.putExtra("site_id", site_id);
                        }

                        startActivity(intent);
                    }
                }
            });
            // Back presses and outside taps are ignored, so the button is the only way to close
            // the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            // If building the dialog fails, a toast shows the exception text instead.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void getSearchFilter() {
        // Filters on every keystroke. The query is lowercased with the device locale, while the
        // length passed is that of the raw text.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int length = search_et.getText().length();

                    // attendanceAdapter is null if callAdapter failed before creating it; the
                    // resulting exception is only printed.
                    attendanceAdapter.filter(text, length);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the tapped site so the Edit Attendance button can forward it. The edit prompt appears
     * only when attendance was already sent today; otherwise the adapter opens AttendanceActivity.
     */
    @Override
    public void onClickSite(String siteid, String sitename, String location, String latitudeCurrent, String longitudeCurrent) {
        site_id = siteid;
        site_name = sitename;
        site_address = location;
        latitude = latitudeCurrent;
        longitude = longitudeCurrent;
        if (sendAttendance) {
            AlertPopup("You have already send attendance to server!! if you want modify today attendance than click on edit button.", "Edit Attendance");
        }
    }

    /**
     * Public so code holding a reference to this activity can close it.
     */
    public void isFinishAttendanceSiteListActivity() {
        finish();
    }
}
