/*
 * Shows a bottom-tab screen of trouble tickets that local SQLite returns for the current day, with
 * a live search box. onCreate wires the views in idInit and attaches the search watcher. It then
 * applies translated labels, hides the tabs the user's role denies, and loads the list into a
 * TicketSiteAdapter. The list is loaded only in onCreate, so coming back to this screen does not
 * refresh it. Tab taps replace this activity with the chosen screen, and back always leads to
 * AccountActivity.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Adapters.TTAdapters.TicketSiteAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class PlannedtodayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SiteListTTActivity.class.getSimpleName();
    private Context context;
    private  TextView title_tv,noDataFound_tv,home_tv,siteList_tv,profile_tab_tv,roamingPatrol_tv,plannedtoday_tv,troubleTicket_tv,ndHelper_tv;
    private ImageView search_iv;
    private Toolbar toolbar;
    private LinearLayout siteList_LinearLayout,roamingPatrol_LinearLayout,trouble_LinearLayout,plannedtoday_LinearLayout,dashboard_LinearLayout,more_LinearLayout,nD_LinearLayout;
    private EditText search_et,searchApp_et;
    private View dropShadow_view;
    private ProgressBar progressBar;
    private Parcelable state;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SQLite_DataHelper local_db;
    private TicketSiteAdapter ticketSiteAdapter;
    private SessionManager sessionManager;
    private RelativeLayout bottom_relative_layout;
    boolean isTap = true;
    private int check_id=0;
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private ArrayList<TroubleTicketModel> arrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Plannedtoday Activity Triggered");
        setContentView(R.layout.activity_plannedtoday_tt);
        // idInit finds every view that the next four calls use, so it must run first.
        // getLocalDbSiteList runs last and creates the adapter that the search watcher filters.
        idInit();
        getSearchFilter();
        setTextMethod();
        userRoleFeature();
        getLocalDbSiteList();
    }
    private void idInit() {
        context=this;
        sessionManager=new SessionManager(this);
        // Records ticket adapter status "1" in the session before any list or adapter is built.
        sessionManager.setTicketAdapterStatus("1");
        progressBar=(ProgressBar) findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db=SQLite_DataHelper.getInstance(context);
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.WHITE);
        search_et=(EditText)findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);
        searchApp_et= (EditText)findViewById(R.id.searchApp_et);
        // searchApp_et is the box that getSearchFilter listens to on this screen.
        searchApp_et.setVisibility(View.VISIBLE);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        state = layoutManager.onSaveInstanceState();
        layoutManager.onRestoreInstanceState(state);
        title_tv=(TextView)findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);

        search_iv = (ImageView)findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        search_iv.setVisibility(View.VISIBLE);
        search_iv.setOnClickListener(this);

        noDataFound_tv=findViewById(R.id.noDataFound_tv);
        home_tv=(TextView)findViewById(com.soldetia.mmonitwarehouse.R.id.home_tv);
        siteList_tv=(TextView)findViewById(com.soldetia.mmonitwarehouse.R.id.siteList_tv);
        profile_tab_tv=(TextView)findViewById(com.soldetia.mmonitwarehouse.R.id.profile_tab_tv);
        troubleTicket_tv=(TextView)findViewById(com.soldetia.mmonitwarehouse.R.id.troubleTicket_tv);
        plannedtoday_tv=(TextView)findViewById(R.id.plannedtodayTicket_tv);
        roamingPatrol_tv=(TextView)findViewById(R.id.roamingPatrol_tv);
        ndHelper_tv=(TextView)findViewById(R.id.ndHelper_tv);

        // Marks this screen's own tab as active with the highlighted icon and the app bar colour.
        plannedtoday_tv.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.ic_site_list_active, 0, 0);
        plannedtoday_tv.setTextColor(getResources().getColor(R.color.app_bar_color));
        // reset and clearAnimation make the shake start from its first frame, even if the view
        // already had an animation.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shake.reset();
        plannedtoday_tv.clearAnimation();
        plannedtoday_tv.startAnimation(shake);
        plannedtoday_tv.setVisibility(View.VISIBLE);

        // The runnable clears the shake 2200 ms later, so it plays only once on entry. The Handler
        // is built on the thread running onCreate, so the view is touched on that same UI thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                plannedtoday_tv.clearAnimation();
            }
        };
        handler.postDelayed(runnable, 2200);
        /*
         * bottom bar ids
         * */
        dashboard_LinearLayout=(LinearLayout)findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout=(LinearLayout)findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout=(LinearLayout)findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
        trouble_LinearLayout=(LinearLayout)findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        plannedtoday_LinearLayout=(LinearLayout)findViewById(R.id.plannedtoday_LinearLayout);
        roamingPatrol_LinearLayout=(LinearLayout)findViewById(R.id.roamingPatrol_LinearLayout);
        nD_LinearLayout=(LinearLayout)findViewById(R.id.nD_LinearLayout);


        // Every bottom tab and the search icon route to onClick below.
        dashboard_LinearLayout.setOnClickListener(this);
        siteList_LinearLayout.setOnClickListener(this);
        more_LinearLayout.setOnClickListener(this);
        trouble_LinearLayout.setOnClickListener(this);
        plannedtoday_LinearLayout.setOnClickListener(this);
        roamingPatrol_LinearLayout.setOnClickListener(this);
        nD_LinearLayout.setOnClickListener(this);

        // Six tabs are shown here, and userRoleFeature must run afterwards to hide the denied
        // ones. nD_LinearLayout is not set here and keeps its layout visibility unless a role
        // hides it.
        dashboard_LinearLayout.setVisibility(View.VISIBLE);
        siteList_LinearLayout.setVisibility(View.VISIBLE);
        trouble_LinearLayout.setVisibility(View.VISIBLE);
        plannedtoday_LinearLayout.setVisibility(View.VISIBLE);
        roamingPatrol_LinearLayout.setVisibility(View.VISIBLE);
        more_LinearLayout.setVisibility(View.VISIBLE);

        bottom_relative_layout = (RelativeLayout) findViewById(R.id.bottom_relative_layout);
        bottom_relative_layout.setVisibility(View.VISIBLE);
        dropShadow_view = (View)findViewById(R.id.dropShadow_view);
        dropShadow_view.setVisibility(View.VISIBLE);
    }
    /**
     * Hides a tab only when the matching flag of the first role entry equals exactly "denied". Any
     * other value, including a different letter case, leaves the tab shown. Each check reads
     * get(0), so the role list must hold at least one entry or the call throws. The view lookups
     * repeat those in idInit and return the same views.
     */
    private void userRoleFeature() {
        userRoleArrayList = sessionManager.getUserRoleArrayList();
        dashboard_LinearLayout=(LinearLayout)findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout=(LinearLayout)findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout=(LinearLayout)findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
        trouble_LinearLayout=(LinearLayout)findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        plannedtoday_LinearLayout=(LinearLayout)findViewById(R.id.plannedtoday_LinearLayout);

        roamingPatrol_LinearLayout=(LinearLayout)findViewById(R.id.roamingPatrol_LinearLayout);

        if(userRoleArrayList.get(0).getDashboard().equals("denied")){
            dashboard_LinearLayout.setVisibility(View.GONE);
        }
        if(userRoleArrayList.get(0).getTicket_List().equals("denied")){
            // The site list tab depends on the Ticket_List permission, not on a site-related one.
            siteList_LinearLayout.setVisibility(View.GONE);
        }
        if(userRoleArrayList.get(0).getRoaming_Patrol().equals("denied")){
            roamingPatrol_LinearLayout.setVisibility(View.GONE);
        }
        if(userRoleArrayList.get(0).getNisaDiagnosticsAllowed().equals("denied")){
            nD_LinearLayout.setVisibility(View.GONE);
        }
        if(userRoleArrayList.get(0).getplannedtoday_Ticket().equals("denied")){
            plannedtoday_LinearLayout.setVisibility(View.GONE);
        }
        if(userRoleArrayList.get(0).getTrouble_Ticket().equals("denied")){
            trouble_LinearLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Finds the language entry whose numeric id equals the session language id and copies its
     * strings into the title and the bottom labels. Integer.parseInt on each entry id sits outside
     * the try, so a non-numeric id throws. When the language has several data rows, the last row
     * sets the final text. Blank values are set as they are, with no fallback.
     */
    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for(int i=0; i<arrayListLanguage.size(); i++){
            int dbCheckid = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // If the stored id is not numeric, the exception is printed and check_id keeps its
                // previous value, 0 on the first pass.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(dbCheckid== check_id){
                ArrayList<LanguageDataModel> language_dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                for(int l=0; l<language_dataArrayList.size(); l++){
                    title_tv.setText(language_dataArrayList.get(l).getTitle_PlannedTodayActivity());
                    home_tv.setText(language_dataArrayList.get(l).getBottom_home());
                    siteList_tv.setText(language_dataArrayList.get(l).getBottom_site());
                    profile_tab_tv.setText(language_dataArrayList.get(l).getBottom_other());
                    troubleTicket_tv.setText(language_dataArrayList.get(l).getBottom_trouble());
                    plannedtoday_tv.setText(language_dataArrayList.get(l).getBottom_plannedtodayTT());
                    ndHelper_tv.setText(language_dataArrayList.get(l).getBottom_nd());
                    roamingPatrol_tv.setText(language_dataArrayList.get(l).getBottom_qc());

                }
            }
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout:
                startActivity(new Intent(context, DashboardActivity.class));
                overridePendingTransition(0, 0);
                finish();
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
            case R.id.roamingPatrol_LinearLayout:
                startActivity(new Intent(context, SiteActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.plannedtoday_LinearLayout:
                System.out.println("Plannedtoday Case Stmt Triggered#########");
                break;

            case com.soldetia.mmonitwarehouse.R.id.search_iv:
                startActivityForResult(new Intent(context, SearchActivity.class),3);
                break;
        }
    }
    private void getLocalDbSiteList() {
        // Today's value from Utils.compareCurrentDate and a fixed timestamp string are the two
        // arguments to getTroubleTicketListWithSort. The rows are shown in the order the query
        // returns, with no sort here.
        String today = Utils.compareCurrentDate();
        arrayList = local_db.getTroubleTicketListWithSort(today,"2019-07-24 23:59:59");
        System.out.println("Record Count ::::::::::"+arrayList.size());
        ticketSiteAdapter = new TicketSiteAdapter(context,arrayList);
        Parcelable recyclerViewState;
        // Scroll state is saved before the adapter is set and restored after it, so the list keeps
        // its position across the swap.
        recyclerViewState = layoutManager.onSaveInstanceState();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ticketSiteAdapter);
        layoutManager.onRestoreInstanceState(recyclerViewState);
        // An empty result shows the no-data text, and any other result hides it.
        if(arrayList.size()==0){
            noDataFound_tv.setVisibility(View.VISIBLE);
        }else{
            noDataFound_tv.setVisibility(View.GONE);
        }
    }
    private void getSearchFilter() {
        searchApp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters with the full lower-cased text and its length on every change.
                // Exceptions from filter are caught and printed, so typing cannot end the
                // activity.
                try {
                    String text = searchApp_et.getText().toString().toLowerCase(Locale.getDefault());
                    int length = searchApp_et.getText().length();
                    ticketSiteAdapter.filter(text,length);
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

        // No items are handled here. The up arrow enabled in idInit is left to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, AccountActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

}
