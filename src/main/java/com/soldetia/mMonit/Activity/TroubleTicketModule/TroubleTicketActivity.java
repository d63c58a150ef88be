/*
 * Shows a site's trouble tickets in four swipeable tabs, with a bottom navigation bar and a search
 * box that the filter icon shows and hides. onCreate binds the views and creates the pager adapter
 * first. It then fills the adapter with four fragments whose titles come from the session's stored
 * language data. Last, it registers a page listener that asks the newly selected fragment to
 * reload its list. The tab order set in setTextMethod must match the casts in that listener, since
 * both rely on positions 0 to 3. showProgressBar and hideProgressBar are public, so a caller can
 * block and unblock touch on the whole window during loading.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity;
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteListActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Fragment.TroubleTicketFragment.ClearFragment;
import com.soldetia.mMonit.Fragment.TroubleTicketFragment.ClosedFragment;
import com.soldetia.mMonit.Fragment.TroubleTicketFragment.NewFragment;
import com.soldetia.mMonit.Fragment.TroubleTicketFragment.PlannedFragment;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TroubleTicketActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TroubleTicketActivity.class.getSimpleName();
    private ProgressBar progressBar;
    private SQLite_DataHelper local_db;
    private Context context;
    private EditText searchApp_et;
    private ImageView search_iv;
    /**
     * Replaced wholesale by the session's list in setTextMethod; this empty list is only held
     * until then.
     */
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private Toolbar toolbar;
    private SessionManager sessionManager;
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabs;
    /**
     * True while the search box is hidden, so the next tap on the filter icon shows it; onClick
     * flips it on every tap.
     */
    private boolean isTap = true;
    private LinearLayout site_LinearLayout,siteList_LinearLayout,more_LinearLayout, trouble_LinearLayout , plannedtoday_LinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_ticket);
        // idInit must run first: it creates the adapter and finds the pager that setTextMethod
        // fills and FragmentCallMethod listens on.
        idInit();
        setTextMethod();
        FragmentCallMethod();
    }

    private void idInit() {
        context = this;
        sessionManager = new SessionManager(context);
        // Resets the session's ticket adapter status to "0" each time this screen is created,
        // before any tab fragment is made.
        sessionManager.setTicketAdapterStatus("0");
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because a toolbar was just installed as the action
        // bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is the site id stored in the session, not a fixed label.
        setTitle(sessionManager.getSiteId());
        searchApp_et = findViewById(R.id.searchApp_et);
        search_iv = findViewById(com.soldetia.mmonitwarehouse.R.id.search_iv);
        search_iv.setVisibility(View.VISIBLE);
        search_iv.setOnClickListener(this);
        search_iv.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_filter));
        viewPager = findViewById(com.soldetia.mmonitwarehouse.R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        site_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
        siteList_LinearLayout = findViewById(R.id.siteList_LinearLayout);
        more_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
        trouble_LinearLayout = findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
        plannedtoday_LinearLayout = findViewById(R.id.plannedtoday_LinearLayout);

        trouble_LinearLayout.setVisibility(View.VISIBLE);
        site_LinearLayout.setOnClickListener(this);
        siteList_LinearLayout.setOnClickListener(this);
        more_LinearLayout.setOnClickListener(this);
        trouble_LinearLayout.setOnClickListener(this);
        plannedtoday_LinearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each navigation destination starts with no transition animation and then finishes this
        // activity, so moving away does not leave this screen on the back stack.
        switch (view.getId()) {
            case com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout:
                startActivity(new Intent(context, SiteActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.siteList_LinearLayout:
                startActivity(new Intent(context, SiteListActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
                case R.id.plannedtoday_LinearLayout:
                startActivity(new Intent(context, PlannedtodayActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
                case com.soldetia.mmonitwarehouse.R.id.more_LinearLayout:
                startActivity(new Intent(context, AccountActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;

            // Only the visibility changes here; any text typed in the field stays in it while it
            // is hidden.
            case com.soldetia.mmonitwarehouse.R.id.search_iv:
                if (isTap) {
                    searchApp_et.setVisibility(View.VISIBLE);
                    isTap = false;
                } else {
                    searchApp_et.setVisibility(View.GONE);
                    isTap = true;
                }
                break;

            default:
                break;

        }
    }

    private void FragmentCallMethod() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment already held for that position, or makes
                // one through getItem. The cast therefore relies on the order of the addFragment
                // calls: 0 New, 1 Planned, 2 Clear, 3 Closed. Only the page just selected reloads
                // its list.
                if (position == 0) {
                    ((NewFragment) adapter.instantiateItem(viewPager, 0)).newFragmentRecyclerCall();
                }
                if (position == 1) {
                    ((PlannedFragment) adapter.instantiateItem(viewPager, 1)).planedFragmentRecyclerCall();
                }
                if (position == 2) {
                    ((ClearFragment) adapter.instantiateItem(viewPager, 2)).clearFragmentRecyclerCall();
                }

                if (position == 3) {
                    ((ClosedFragment) adapter.instantiateItem(viewPager, 3)).closeFragmentRecyclerCall();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        // Starts at 0 and stays 0 if the session language id is not a number, so in that case only
        // a language whose id is 0 matches.
        int languageId = 0;
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            int languageID = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                languageId = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Only the language entry whose numeric id equals the session's is used. If none
            // matches, no adapter is set and the pager and tabs stay empty.
            if (languageID == languageId) {
                ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                // Each entry in the matched language's data list appends four fragments and
                // rebinds the adapter and tabs, so one entry gives four tabs and two entries give
                // eight.
                for (int j = 0; j < dataArrayList.size(); j++) {
                    adapter.addFragment(new NewFragment(), dataArrayList.get(j).getNewFragment());
                    adapter.addFragment(new PlannedFragment(), dataArrayList.get(j).getTodayFragment());
                    adapter.addFragment(new ClearFragment(), dataArrayList.get(j).getClearFragment());
                    // Unlike the other three, the Closed tab's title is a fixed string, not taken
                    // from the language data.
                    adapter.addFragment(new ClosedFragment(), "Closed");

                    viewPager.setAdapter(adapter);
                    tabs = findViewById(com.soldetia.mmonitwarehouse.R.id.tabs);
                    // setupWithViewPager builds the tabs from the adapter's count and
                    // getPageTitle, so it has to run after the fragments have been added.
                    tabs.setupWithViewPager(viewPager);
                }
            }
        }
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches. The user cannot act until
        // hideProgressBar clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, is handled as a back press.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragments and titles are parallel lists: index i in one matches index i in the other.
         * addFragment keeps them aligned by appending to both together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance that was added.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid for the same positions as getCount, since addFragment grows both lists
            // together.
            return mFragmentTitleList.get(position);
        }
    }
}
