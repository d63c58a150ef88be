/*
 * Shows the trouble-ticket dashboard: counts of new, planned and completed tickets from the local
 * SQLite store, a ring pie chart of those three counts, a bar chart of per-customer counts, and a
 * bottom tab bar whose tabs the user's role can hide. onCreate wires the views, applies role
 * visibility and language texts, then does one of two things. If the ticket table is empty it
 * starts a two-request download with parameter "open", then "close"; otherwise it marks the data
 * ready through the session's first-time flag. A background task parses and saves each Volley
 * response, and the counter callTTApiOpen chains the second request after the first and draws the
 * screen after the second. onResume redraws from the store whenever the first-time flag is "1".
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SearchSiteStatusActivity;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.PriorityModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity implements View.OnClickListener, VolleyResponseListener {

    /**
     * Log tag, the class's simple name.
     */
    private final static String TAG = DashboardActivity.class.getSimpleName();

    private Context context;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private ProgressBar progressBar;
    private View siteView;

    /**
     * Language id read from the session in setTextMethod; it keeps its previous value, 0 at first,
     * when that id does not parse as a number.
     */
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private TextView title_tv, newTicket_tv, plannedTicket_tv, closeTicket_tv, ticketLabel_tv, SiteListCount_tv, new_tv, append_tv;
    private TextView high_tv, SiteList_tv, totalTicket_tv, newTicket_percent_tv, plannedTicket_percent_tv, closeTicket_percent_tv;
    private TextView home_tv, siteList_tv, profile_tab_tv, troubleTicket_tv, plannedtoday_tv, roamingPatrol_tv, ndHelper_tv;

    // chart variables
    private PieChart pieChart;
    private BarChart bar_chart;

    // list variables
    private ArrayList<PriorityModel> getPriorityArrayList = new ArrayList<>();
    /**
     * Models parsed from the latest response; onSuccess clears it before each parse, so each batch
     * passed to setTroubleTicketData holds only that response's tickets.
     */
    private ArrayList<TroubleTicketModel> troubleTicketArrayList = new ArrayList<>();

    // linear layout
    private LinearLayout upcoming_linear_layout, planed_linear_layout, close_linear_layout, siteLinearLayout;
    private LinearLayout dashboard_LinearLayout, siteList_LinearLayout, trouble_LinearLayout, more_LinearLayout, plannedtoday_LinearLayout, roamingPatrol_LinearLayout, nD_LinearLayout;

    //user role flag
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before idInit, which looks up views in it.
        setContentView(R.layout.activity_ticket_dashboard);
        // Order matters: idInit sets nD_LinearLayout, siteLinearLayout, siteView and the text
        // views that userRoleFeature and setTextMethod then use, so calling those first would
        // reach null fields.
        idInit();
        userRoleFeature();
        setTextMethod();

        // A zero count means nothing is stored yet, so the data is fetched;
        // troubleTicketApi("open") starts the chain that ends with onPostExecute drawing the
        // charts.
        if (local_db.getTroubleTicketTableCount() == 0) {
            troubleTicketApi("open");
        } else {
            // The tickets were stored by the sync after login, so onResume draws them.
            sessionManager.setFirstTime("1");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Charts are drawn only when the flag is "1". During a first download the flag is set only
        // after the second response, so drawing waits for onPostExecute. Coming back to this
        // screen from a ticket list redraws it with the current stored counts.
        if (sessionManager.getFirstTime() != null && sessionManager.getFirstTime().equals("1")) {
            boolean getTTPriority = getTTPriority();
            if (getTTPriority) {
                setData();
                pieChart();
                barChart();
            }
        }

    }

    private void idInit() {

        // Context kept for Intents, Toasts and the Volley and database singletons.
        context = this;

        sessionManager = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(context);

        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        siteView = findViewById(R.id.siteView);

        title_tv = findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);
        new_tv = findViewById(R.id.new_tv);
        home_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.home_tv);
        siteList_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.siteList_tv);
        profile_tab_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.profile_tab_tv);
        troubleTicket_tv = findViewById(com.soldetia.mmonitwarehouse.R.id.troubleTicket_tv);
        plannedtoday_tv = findViewById(R.id.plannedtodayTicket_tv);
        roamingPatrol_tv = findViewById(R.id.roamingPatrol_tv);
        ndHelper_tv = findViewById(R.id.ndHelper_tv);
        // Marks the home tab as the active one with its filled icon and the app bar color.
        home_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_active, 0, 0);
        home_tv.setTextColor(getResources().getColor(R.color.app_bar_color));
        newTicket_tv = findViewById(R.id.newTicket_tv);
        plannedTicket_tv = findViewById(R.id.plannedTicket_tv);
        closeTicket_tv = findViewById(R.id.closeTicket_tv);
        ticketLabel_tv = findViewById(R.id.ticketLabel_tv);
        SiteListCount_tv = findViewById(R.id.SiteListCount_tv);
        SiteList_tv = findViewById(R.id.SiteList_tv);
        ArrayList<?> list = new ArrayList<>();
        // The site card shows how many rows getTroubleTicketListFilterTest returns; for example,
        // 12 rows show "12".
        list = local_db.getTroubleTicketListFilterTest();
        int line_cnt = list.size();
        SiteListCount_tv.setText(""+line_cnt);
        newTicket_percent_tv = findViewById(R.id.newTicket_percent_tv);
        plannedTicket_percent_tv = findViewById(R.id.plannedTicket_percent_tv);
        closeTicket_percent_tv = findViewById(R.id.closeTicket_percent_tv);
        high_tv = findViewById(R.id.high_tv);
        append_tv = findViewById(R.id.append_tv);

        // linear layout
        upcoming_linear_layout = findViewById(R.id.upcoming_linear_layout);
        planed_linear_layout = findViewById(R.id.planed_linear_layout);
        close_linear_layout = findViewById(R.id.close_linear_layout);
        siteLinearLayout = findViewById(R.id.siteLinearLayout);
        upcoming_linear_layout.setOnClickListener(this);
        planed_linear_layout.setOnClickListener(this);
        close_linear_layout.setOnClickListener(this);
        siteLinearLayout.setOnClickListener(this);
        dashboard_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout);
        plannedtoday_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout);
        nD_LinearLayout = findViewById(R.id.nD_LinearLayout);

        trouble_LinearLayout.setVisibility(View.VISIBLE);
        dashboard_LinearLayout.setOnClickListener(this);
        siteList_LinearLayout.setOnClickListener(this);
        more_LinearLayout.setOnClickListener(this);
        trouble_LinearLayout.setOnClickListener(this);
        plannedtoday_LinearLayout.setOnClickListener(this);
        roamingPatrol_LinearLayout.setOnClickListener(this);
        nD_LinearLayout.setOnClickListener(this);

        // Plays the shake animation on the home tab once at start; reset() rewinds it so it runs
        // from the beginning.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        startAnimation.reset();
        home_tv.clearAnimation();
        home_tv.startAnimation(startAnimation);
        home_tv.setVisibility(View.VISIBLE);

        // Clears the animation after 2200 ms so the tab stops shaking. The Handler is created on
        // the main thread here, so the Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                home_tv.clearAnimation();
            }
        }, 2200);

        userRoleArrayList = sessionManager.getUserRoleArrayList();

    }

    // hides the tabs that the user's role denies
    private void userRoleFeature() {

        // Only the first role entry is read, so the session list must hold at least one entry; an
        // empty list makes get(0) throw IndexOutOfBoundsException. Each check compares against the
        // exact text "denied", and any other value leaves the view visible.
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        // Re-finds tab layouts already found in idInit. nD_LinearLayout and siteLinearLayout are
        // not re-found here and depend on idInit having run.
        dashboard_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        plannedtoday_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout);
        roamingPatrol_LinearLayout = findViewById(R.id.roamingPatrol_LinearLayout);

        if (userRoleArrayList.get(0).getDashboard().equals("denied")) {
            dashboard_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getTicket_List().equals("denied")) {
            siteList_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getRoaming_Patrol().equals("denied")) {
            roamingPatrol_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getNisaDiagnosticsAllowed().equals("denied")) {
            nD_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getTrouble_Ticket().equals("denied")) {
            trouble_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getplannedtoday_Ticket().equals("denied")) {
            plannedtoday_LinearLayout.setVisibility(View.GONE);
        }
        if (userRoleArrayList.get(0).getAttendance_System().equals("denied")) {
            // The attendance permission controls the site-status card and siteView next to it.
            siteLinearLayout.setVisibility(View.GONE);
            siteView.setVisibility(View.GONE);
        }
    }

    private void setData() {

        try {
            // Status codes "1", "2" and "6" are counted for the new, planned and closed cards, the
            // same three codes the pie chart uses.
            int new_ticket = local_db.getTroubleTicketTableCount("1");
            newTicket_percent_tv.setText("" + local_db.getTroubleTicketTableCount("1"));
            plannedTicket_percent_tv.setText("" + local_db.getTroubleTicketTableCount("2"));
            closeTicket_percent_tv.setText("" + local_db.getTroubleTicketTableCount("6"));

            try {
                int planned_ticket = local_db.getTroubleTicketTableCount("2");
                // The open total is new plus planned; for example, 4 new and 3 planned show "7".
                // Completed tickets are not included.
                int openTickets = new_ticket + planned_ticket;
                new_tv.setText("" + openTickets);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean getTTPriority() {
        // Loads per-customer priority rows from the local store into the list barChart reads. It
        // always returns true, so the callers' checks always go on to draw.
        getPriorityArrayList = local_db.getPriorityArrayList();
        return true;
    }

    private void pieChart() {

        pieChart = findViewById(com.soldetia.mmonitwarehouse.R.id.pieChart);
        // clear() drops the previous data, so the repeated calls from onResume and onPostExecute
        // redraw the chart rather than reuse old entries.
        pieChart.clear();

        // configure pie chart
        pieChart.setRotationEnabled(true);
        pieChart.setScrollContainer(false);
        pieChart.setVerticalScrollBarEnabled(false);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        ArrayList<String> xvalues = new ArrayList<>();
        // Slices come in a fixed order: new ("1"), planned ("2"), completed ("6"). This order must
        // match the colors array and xvalues below.
        yValues.add(new PieEntry(Float.parseFloat("" + local_db.getTroubleTicketTableCount("1"))));
        yValues.add(new PieEntry(Float.parseFloat("" + local_db.getTroubleTicketTableCount("2"))));
        yValues.add(new PieEntry(Float.parseFloat("" + local_db.getTroubleTicketTableCount("6"))));
        xvalues.add("New Ticket");
        xvalues.add("Planned Ticket");
        xvalues.add("Completed Ticket");

        // The set label is the list's text, "[New Ticket, Planned Ticket, Completed Ticket]".
        PieDataSet pieDataSet = new PieDataSet(yValues, xvalues.toString());
        pieDataSet.setSliceSpace(1); //between space
        pieDataSet.setSelectionShift(5f); //selection size

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12f);
        // With values hidden, only the slice sizes show each count's share; for example, counts 2,
        // 1, 1 fill half, a quarter and a quarter of the ring.
        pieData.setDrawValues(false);

        // These are color resource ids, not colors; the setColors overload that takes a Context
        // resolves them, in slice order.
        int[] colors = new int[]{R.color.pie_chart_color_new, R.color.pie_chart_color_planned, R.color.pie_chart_color_completed};
        pieDataSet.setColors(colors, context); // color of pie chart

        pieChart.getDescription().setEnabled(false);

        pieChart.setData(pieData);
        pieChart.setUsePercentValues(true);
        // Zero duration, so the chart appears at once without animating.
        pieChart.animateY(0);

        pieChart.getLegend().setEnabled(false);

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setDrawInside(false);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(10f);
        legend.setWordWrapEnabled(true);

        pieChart.setDrawEntryLabels(false);
        // A hole at 80% of the radius with an 85% transparent circle turns the pie into a thin
        // ring.
        pieChart.setHoleRadius(80f);
        pieChart.setTransparentCircleRadius(85f);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);

    }

    private void barChart() {

        bar_chart = findViewById(com.soldetia.mmonitwarehouse.R.id.bar_chart);
        bar_chart.clear();
        bar_chart.setDrawBarShadow(false);
        bar_chart.setDrawValueAboveBar(true);

        bar_chart.getDescription().setEnabled(false);

        // if more then 60 entries are displayed in the Chart, no values will be drawn
        bar_chart.setMaxVisibleValueCount(60);

        bar_chart.setPinchZoom(true);
        bar_chart.setScaleEnabled(false);

        bar_chart.setDrawGridBackground(false);
        bar_chart.getLegend().setEnabled(false); // for legend

        // change the position of the x-labels
        XAxis xAxis = bar_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Customer names are rotated a quarter turn so long names fit under narrow bars.
        xAxis.setLabelRotationAngle(-90f);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels at whole x values, which the formatter below maps to
        // list indices.
        xAxis.setGranularity(1f);

        YAxis axisLeft = bar_chart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        // Bars start from zero, so their heights compare directly.
        axisLeft.setAxisMinimum(0f);

        YAxis axisRight = bar_chart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setSpaceTop(15f);
        axisRight.setAxisMinimum(0f);
        axisRight.setEnabled(false);

        ArrayList<BarEntry> yValues = new ArrayList<>();
        ArrayList<String> xvalues = new ArrayList<>();

        try {
            // Each priority row becomes a bar at x = i, with its cnt parsed as the height, and its
            // customer name is kept at the same index for the axis label. For example, rows (A,
            // "5") and (B, "2") give a bar of 5 at x 0 and a bar of 2 at x 1.
            for (int i = 0; i < getPriorityArrayList.size(); i++) {
                yValues.add(new BarEntry(i, Integer.parseInt(getPriorityArrayList.get(i).getCnt())));
                xvalues.add(getPriorityArrayList.get(i).getCustomer_name());
            }
        } catch (NumberFormatException e) {
            // A non-numeric cnt ends the loop at that row; bars built before it are still drawn,
            // and later rows are dropped.
            e.printStackTrace();
        }

        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yValues, "Customers");
        // Bar colors cycle through the library's material palette by index.
        set1.setColors(ColorTemplate.MATERIAL_COLORS);

        BarData data = new BarData(set1);
        data.setHighlightEnabled(false);
        data.setValueTextSize(10f);
        // A bar width of 0.5 on unit x spacing leaves half of each slot as a gap.
        data.setBarWidth(0.5f);
        // Zero decimal digits, so a count of 5 prints "5" rather than "5.0".
        data.setValueFormatter(new DefaultValueFormatter(0));

        bar_chart.setData(data);
        xAxis = bar_chart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns an axis position back into an index into xvalues. Positions outside the
                // list, such as -1 or the list size, get an empty label instead of an index error.
                int i = (int) value;
                return i >= 0 && i < xvalues.size() ? xvalues.get(i) : "";
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The ticket-category and site cards open on top of the dashboard, so Back returns here.
        // The bottom tabs replace the dashboard, finishing this activity with no transition.
        switch (v.getId()) {

            case R.id.upcoming_linear_layout:
                startActivity(new Intent(context, NewTicketActivity.class));
                break;
            case R.id.planed_linear_layout:
                startActivity(new Intent(context, PlannedTicketActivity.class));
                break;
            case R.id.close_linear_layout:
                startActivity(new Intent(context, ClearTicketActivity.class));
                break;
            case R.id.siteLinearLayout:
                startActivity(new Intent(context, SearchSiteStatusActivity.class).putExtra("Dashboard", "1"));
                break;
            // The dashboard tab does nothing, since this screen is the dashboard.
            case com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout:
                break;
            case R.id.siteList_LinearLayout:
                startActivity(new Intent(context, SiteListTTActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case com.soldetia.mmonitwarehouse.R.id.more_LinearLayout:
                startActivity(new Intent(context, AccountActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout:
                startActivity(new Intent(context, TroubleTicketTabActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.plannedtoday_LinearLayout:
                startActivity(new Intent(context, PlannedtodayActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.roamingPatrol_LinearLayout:
            // The roaming-patrol and nD tabs both lead to SiteActivity.
            case R.id.nD_LinearLayout:
                startActivity(new Intent(context, SiteActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
        }
    }

    public void showProgressBar() {
        try {
            // Besides showing the spinner, FLAG_NOT_TOUCHABLE makes the window ignore touches
            // while loading. The flag is not counted, so a single hideProgressBar call clears it
            // however many shows came before.
            progressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressBar() {
        try {
            progressBar.setVisibility(View.GONE);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void troubleTicketApi(String status) {

        // With no network nothing is sent and no spinner shows, so the chain stops here and
        // onPostExecute never draws the charts.
        if (Utils.isNetworkAvailable(context)) {

            showProgressBar();

            // Registers this activity for the "technicalticket" tag before posting, so replies
            // under that tag reach onSuccess and onFailure.
            VolleySingleton.getInstance(context).addResponseListener("technicalticket", this);

            HashMap<String, String> params = new HashMap<>();
            params.put("userid", sessionManager.getUserId());
            // The status text ("open" or "close") goes in the "params" field alongside the user
            // id.
            params.put("params", status);

            // Request code 13 comes back in onSuccess and must match the check there.
            VolleySingleton.getInstance(context).postMethod("technicalticket", 13, NetworkConstants.getConstants("technicalticket"), params);
        }
    }

    @Override
    public void onSuccess(String tag, String response, int requestCode) {

        // Only replies with this tag and code 13 are handled, which are the ones troubleTicketApi
        // posts.
        if (tag.equals("technicalticket")) {
            if (requestCode == 13) {
                try {
                    // The spinner is hidden here and shown again by the task's onPreExecute while
                    // parsing.
                    hideProgressBar();
                    Log.e(TAG, "GET_TT_API Response==> " + response);

                    troubleTicketArrayList.clear();
                    // Parsing and the database write run off the main thread; a new task is
                    // created per response because an AsyncTask instance can execute only once.
                    new TicketBackgroundDataSync(response).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onFailure(String tag, VolleyError error, int requestCode) {
        Log.e(TAG, "VolleyError ==> " + error);
        // A failed request hides the spinner but does not advance callTTApiOpen, so neither the
        // "close" request nor the chart draw follows from this path.
        hideProgressBar();
    }

    // for logic set Text return start
    private void setTextMethod() {

        arrayListLanguage = sessionManager.getLanguageArrayList();

        // Scans every language; entries whose id equals the session's language id set the screen
        // texts.
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            // A non-numeric language id in the list throws NumberFormatException out of this
            // method, since this parse is outside the try.
            int getID = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (getID == check_id) {

                ArrayList<LanguageDataModel> array = arrayListLanguage.get(i).getDataArrayList();
                // Every data entry writes all the texts, so with several entries the last one's
                // strings remain.
                for (int j = 0; j < array.size(); j++) {
                    // setTitle sets the activity title, and title_tv gets the same text.
                    setTitle(array.get(j).getTitle_dashboardActivity());
                    title_tv.setTextColor(getResources().getColor(R.color.white_text_color));
                    title_tv.setText(array.get(j).getTitle_dashboardActivity());
                    ticketLabel_tv.setText(array.get(j).getOpenTicket());
                    newTicket_tv.setText(array.get(j).getNew_ticket());
                    plannedTicket_tv.setText(array.get(j).getPlanned_ticket());
                    closeTicket_tv.setText(array.get(j).getClosed_ticket());
                    home_tv.setText(array.get(j).getBottom_home());
                    siteList_tv.setText(array.get(j).getBottom_site());
                    profile_tab_tv.setText(array.get(j).getBottom_other());
                    troubleTicket_tv.setText(array.get(j).getBottom_trouble());
                    plannedtoday_tv.setText(array.get(j).getBottom_plannedtodayTT());
                    ndHelper_tv.setText(array.get(j).getBottom_nd());
                    roamingPatrol_tv.setText(array.get(j).getBottom_qc());
                }
            }
        }
    }
    // for logic set Text return end


    // Background task start
    private class TicketBackgroundDataSync extends AsyncTask<String, Void, String> {

        /**
         * Raw response text handed in by onSuccess.
         */
        private String apiResponse = "";

        public TicketBackgroundDataSync(String responseData) {
            apiResponse = responseData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and blocks touches while parsing.
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                JSONObject jsonObject = new JSONObject(apiResponse);
                // Kept in the outer field so onPostExecute can show it.
                status = jsonObject.optString("status");

                // Any status other than "success" skips parsing and storing, and so does any
                // exception thrown above or inside, such as invalid JSON.
                if (status.equals("success")) {

                    // "datas" is read as text and then parsed; this works when it is a JSON array,
                    // because optString returns the array's JSON text.
                    JSONArray trouble_array = new JSONArray(jsonObject.optString("datas"));
                    for (int i = 0; i < trouble_array.length(); i++) {
                        JSONObject detail_object = trouble_array.optJSONObject(i);
                        // optString returns "" for missing keys, so absent fields are stored as
                        // empty strings.
                        TroubleTicketModel model = new TroubleTicketModel();

                        model.setTtID(detail_object.optString("ttID"));
                        model.setSite_id(detail_object.optString("site_id"));
                        model.setSite_code(detail_object.optString("site_code"));
                        model.setCust_sitecode(detail_object.optString("cust_sitecode"));
                        model.setSite_name(detail_object.optString("site_name"));
                        model.setCustomer_id(detail_object.optString("customer_id"));
                        model.setCustomer_name(detail_object.optString("customer_name"));
                        model.setTtAlarmID(detail_object.optString("ttAlarmID"));
                        model.setTtAlarmPinNo(detail_object.optString("ttAlarmPinNo"));
                        model.setTtAlarmName(detail_object.optString("ttAlarmName"));
                        model.setTtAlarmPriority(detail_object.optString("ttAlarmPriority"));
                        model.setTtOpenTime(detail_object.optString("ttOpenTime"));
                        model.setTtreopentime(detail_object.optString("ttreopentime"));
                        model.setTtSystemreopentime(detail_object.optString("ttSystemreopentime"));
                        model.setTtCloseTime(detail_object.optString("ttCloseTime"));
                        model.setTtAckBy(detail_object.optString("ttAckBy"));
                        model.setTtAckDt(detail_object.optString("ttAckDt"));
                        model.setTtAssignedTo(detail_object.optString("ttAssignedTo"));
                        model.setTtDescription(detail_object.optString("ttDescription"));
                        model.setTtRootCause(detail_object.optString("ttRootCause"));
                        model.setTtActionTaken(detail_object.optString("ttActionTaken"));
                        model.setTtClearedDt(detail_object.optString("ttClearedDt"));
                        model.setAlarmCount(detail_object.optString("alarmCount"));
                        model.setTtSiteVisited(detail_object.optString("ttSiteVisited"));
                        model.setTtActionType(detail_object.optString("ttActionType"));
                        model.setTtCreatedDt(detail_object.optString("ttCreatedDt"));
                        model.setTtCreatedBy(detail_object.optString("ttCreatedBy"));
                        model.setTtUpdatedDt(detail_object.optString("ttUpdatedDt"));
                        model.setTtUpdatedBy(detail_object.optString("ttUpdatedBy"));
                        model.setTtSLA_duration(detail_object.optString("ttSLA_duration"));
                        model.setTtSiteVisitDetails(detail_object.optString("ttSiteVisitDetails"));
                        model.setTtAssignedEmpid(detail_object.optString("ttAssignedEmpid"));
                        model.setReference_id(detail_object.optString("reference_id"));
                        model.setSubcategory_name(detail_object.optString("subcategory_name"));
                        model.setSite_address(detail_object.optString("site_address"));
                        model.setLatitude(detail_object.optString("latitude"));
                        model.setLongitude(detail_object.optString("longitude"));
                        // ttSource codes "1" to "6" get a readable type; any other value,
                        // including "", leaves the type unset.
                        String ticketSource = detail_object.optString("ttSource");
                        model.setTtSource(ticketSource);
                        // Setting ticketSource text
                        if (ticketSource.equals("1")) {
                            model.setTicketSourceType("System");
                        } else if (ticketSource.equals("2")) {
                            model.setTicketSourceType("SIROC");
                        } else if (ticketSource.equals("3")) {
                            model.setTicketSourceType("Manual");
                        } else if (ticketSource.equals("4")) {
                            model.setTicketSourceType("Customer");
                        } else if (ticketSource.equals("5")) {
                            model.setTicketSourceType("Projects");
                        } else if (ticketSource.equals("6")) {
                            model.setTicketSourceType("Footage Request");
                        }
                        model.setTtStatus(detail_object.optString("ttStatus"));

                        try {
                            String getPlannedDate = detail_object.optString("planned_date");
                            // A JSON null comes back from optString as the text "null", which is
                            // why this compares against that string.
                            if (getPlannedDate != null && !getPlannedDate.equals("null")) {
                                // Converts from "yyyy-MM-dd HH:mm:ss" to "dd-MM-yyy". A conversion
                                // failure is caught below, so the ticket is still added with its
                                // planned date left unset.
                                String updatedPlannedDate = Utils.convertDateFormat(getPlannedDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyy");
                                model.setPlanned_date_server(updatedPlannedDate);
                            } else {
                                model.setPlanned_date_server("");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        model.setZone_id(detail_object.optString("zone_id"));
                        model.setZone_name(detail_object.optString("zone_name"));
                        model.setCircle_id(detail_object.optString("circle_id"));
                        model.setCircle_name(detail_object.optString("circle_name"));
                        model.setCluster_id(detail_object.optString("cluster_id"));
                        model.setCluster_name(detail_object.optString("cluster_name"));
                        model.setwLocID(detail_object.optString("w_id")); // For Warehouse
                        model.setwLocName(detail_object.optString("w_sitename")); // For Warehouse
                        model.setwNvrName(detail_object.optString("nvr_no")); // for Warehouse NVR
                        troubleTicketArrayList.add(model);
                    }

                    // Written once per response, after every ticket in it has been parsed.
                    local_db.setTroubleTicketData(troubleTicketArrayList);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is not used; onPostExecute works from the outer fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                hideProgressBar();

                try {
                    // Shows the server's status text, such as "success"; if parsing failed before
                    // the status was read, the previous value is shown.
                    Toast.makeText(context, "" + status, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Counts finished sync tasks, whether or not they stored anything. The first
                // triggers the "close" download; the second sets the flag and draws.
                callTTApiOpen++;
                if (callTTApiOpen == 1) {
                    troubleTicketApi("close");
                }
                if (callTTApiOpen == 2) {
                    // Setting "1" lets later onResume calls redraw from the store without
                    // fetching.
                    sessionManager.setFirstTime("1");
                    boolean getTTPriority = getTTPriority();
                    if (getTTPriority) {
                        setData();
                        pieChart();
                        barChart();
                    }
                }

            } catch (OutOfMemoryError eo) {
                // Only OutOfMemoryError is caught here; other exceptions propagate.
                eo.printStackTrace();
            }

        }
    }

    // backgroundTHread data sync end
    private int callTTApiOpen = 0;
    /**
     * Last "status" value read from a response; doInBackground writes it and onPostExecute reads
     * it.
     */
    private String status = "";

    @Override
    public void onBackPressed() {
        // Back goes to AccountActivity and closes the dashboard, rather than returning to earlier
        // screens.
        startActivity(new Intent(context, AccountActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

}
