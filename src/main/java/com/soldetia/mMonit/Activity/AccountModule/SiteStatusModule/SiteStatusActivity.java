/*
 * Fetches the last known status of one site from the "lastknown" endpoint and shows one
 * SiteStatusFragment page per returned record. When there is no network, or when the server
 * reports anything but success, it falls back to the copy saved in SQLite. idInit takes site_code
 * from the intent, stores it in the session and starts the request. onSuccess parses the records,
 * saves them to the database and the session, fills the pager and attaches a listener that pushes
 * each page's fields into its fragment. Fragments call back through onSwipeBtnClick to change
 * pages or refresh, and count gates requests so that only a call made while it is 0 does anything.
 */
package com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter.ButtonInterface;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Fragment.SiteStatusModuleFragment.SiteStatusFragment;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteStatusActivity extends BaseActivity implements VolleyResponseListener, ButtonInterface {

    private static final String TAG = SiteStatusActivity.class.getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private ViewPager viewPager;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private TextView noDataFound_tv;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ArrayList<SiteStatusModel> siteArrayList = new ArrayList<>();
    /**
     * Site being shown; from the "site_code" extra and reused when a refresh is requested.
     */
    private String site_code = "";
    /**
     * Request gate: siteStatusApiMethod acts only while this is 0 and always increments it, a
     * successful response increments it again, and refresh resets it to 0.
     */
    private int count = 0;

    /**
     * Fields copied from the first saved record by lastSavedData and pushed into the fragment
     * while offline.
     */
    private String site_id = "";
    private String customer_name = "";
    private String site_name = "";
    private String ip = "";
    private String serial_no = "";
    private String recordTime = "";
    private String liveDT = "";
    private String current_date_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_status);

        idInit();
    }

    private void idInit() {
        context = this;

        //Tool bar
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);

        sessionManager = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(context);
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        noDataFound_tv = findViewById(R.id.noDataFound_tv);
        viewPager = findViewById(com.soldetia.mmonitwarehouse.R.id.viewpager);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested and the pager stays empty; with extras but no code,
        // only a toast is shown.
        if (bundle != null) {
            site_code = bundle.getString("site_code");
            if (site_code != null && !site_code.isEmpty()) {
                siteStatusApiMethod(site_code);
                sessionManager.setSiteId(site_code);
            } else {
                Toast.makeText(context, "Please enter the Site Code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks every touch on the window until hideProgressBar clears it, so
        // each request path must end in hideProgressBar or the screen stays unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onSwipeBtnClick(String name) {
        // Only "Left", "Right" and "refresh" are handled; any other name is ignored, and ViewPager
        // clamps the index, so "Left" on page 0 stays on page 0.
        if (name.equals("Left")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (name.equals("Right")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (name.equals("refresh")) {
            // After a first load count is at least 1, so without this reset the refresh call would
            // be dropped by the gate.
            count = 0;
            siteStatusApiMethod(site_code);
        }
    }

    /**
     * Offline path: shows the no-data text when nothing is saved for site_code, otherwise builds a
     * single page from the first saved record.
     */
    private void lastSavedData() {
        ArrayList<SiteStatusModel> sqlArrayList = new ArrayList<>();

        try {
            sqlArrayList = local_db.getLiveDataList(site_code);
            if (sqlArrayList.size() == 0) {
                noDataFound_tv.setVisibility(View.VISIBLE);
            } else {
                noDataFound_tv.setVisibility(View.GONE);
                // Only index 0 is added, so offline mode shows one page even when several records
                // are saved.
                sectionsPagerAdapter.addFragment(new SiteStatusFragment(site_code, sqlArrayList.get(0).getCustomer_id(),
                        sqlArrayList.get(0).getIP(), this), "Test ", 0);

                site_id = sqlArrayList.get(0).getSite_code();
                customer_name = sqlArrayList.get(0).getCustomer_name();
                site_name = sqlArrayList.get(0).getSite_name();
                ip = sqlArrayList.get(0).getIP();
                serial_no = sqlArrayList.get(0).getSerialNo();
                recordTime = sqlArrayList.get(0).getRecordingTimeStamp();
                liveDT = sqlArrayList.get(0).getSite_liveDt();
                current_date_time = sqlArrayList.get(0).getCurrent_date_time();

                viewPager.setAdapter(sectionsPagerAdapter);
                sessionManager.setSiteStatusList(sqlArrayList);

                // Listener for the offline page; the record fields are the ones copied above
                // rather than read per position.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        SiteStatusFragment siteStatusFragment
                                = (SiteStatusFragment) sectionsPagerAdapter.getItem(position);

                        // Resent on every scroll callback, marked "offline" and carrying the saved
                        // current_date_time.
                        siteStatusFragment.siteStatusFragmentMethod("offline", current_date_time, site_id, customer_name, site_name, ip, serial_no, recordTime, liveDT);

                        // Both offsets being zero means the pager has settled exactly on this
                        // page, so the fragment is told its index then.
                        if (positionOffset == 0 && positionOffsetPixels == 0) {
                            siteStatusFragment.getViewPagerIndex(position);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                        SiteStatusFragment siteStatusFragment
                                = (SiteStatusFragment) sectionsPagerAdapter.getItem(position);
                        siteStatusFragment.getViewPagerIndex(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, it registers this activity for the "lastknown" tag, blocks input and posts userid
     * and sitecode with request code 18; offline, it shows saved data and a toast.
     */
    public void siteStatusApiMethod(String site_code) {
        if (count == 0) {
            if (Utils.isNetworkAvailable(this)) {
                VolleySingleton.getInstance(context).addResponseListener("lastknown", this);
                showProgressBar();

                HashMap<String, String> map = new HashMap<>();
                map.put("userid", sessionManager.getUserId());
                map.put("sitecode", "" + site_code);

                VolleySingleton.getInstance(context).postMethod("lastknown", 18, NetworkConstants.getConstants("lastknown"), map);
            } else {
                lastSavedData();
                Toast.makeText(context, getResources().getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs even when the gate was closed, so repeated calls keep count above 0 until refresh
        // resets it.
        count++;
    }

    @Override
    public void onSuccess(String tag, String response, int requestCode) {
        // Responses with another tag or request code are ignored, including the progress bar
        // reset.
        if (tag.equals("lastknown") && requestCode == 18) {
            try {
                hideProgressBar();
                Log.e(TAG, "LAST_KNOWN Response==> " + response);

                // Cleared so the list holds only this response's records.
                siteArrayList.clear();
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.optString("status");
                // data holds a JSON array string parsed below; alarmdata and images stay raw
                // strings and are copied into every record.
                String data_res = jsonObject.optString("data");
                String alarmData_res = jsonObject.optString("alarmdata");
                String images_res = jsonObject.optString("images");

                // optString yields "" for a missing status, so that case also falls back to saved
                // data.
                if (status.equals("success")) {
                    count++;
                    // Throws if data is not an array string; the catch below only logs, and the
                    // progress bar has already been hidden.
                    JSONArray data = new JSONArray(data_res);

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = data.optJSONObject(i);

                        SiteStatusModel siteStatusModel = new SiteStatusModel();
                        siteStatusModel.setSite_code(jsonObject1.optString("Siteid"));
                        siteStatusModel.setSite_id(jsonObject1.optString("site_id"));
                        siteStatusModel.setRecordingTimeStamp(jsonObject1.optString("RecordingTimeStamp"));
                        siteStatusModel.setCust_sitecode(jsonObject1.optString("cust_sitecode"));
                        siteStatusModel.setSite_name(jsonObject1.optString("site_name"));
                        siteStatusModel.setSite_status(jsonObject1.optString("site_status"));
                        siteStatusModel.setSite_liveDt(jsonObject1.optString("site_liveDt"));
                        siteStatusModel.setCustomer_name(jsonObject1.optString("customer_name"));
                        siteStatusModel.setCustomer_id(jsonObject1.optString("customer_id"));
                        siteStatusModel.setIP(jsonObject1.optString("IP"));
                        siteStatusModel.setSerialNo(jsonObject1.optString("SerialNo"));
                        siteStatusModel.setAPIkey(jsonObject1.optString("APIkey"));
                        siteStatusModel.setProductRevision(jsonObject1.optString("ProductRevision"));
                        siteStatusModel.setLive_data(alarmData_res);
                        siteStatusModel.setLive_image(images_res);

                        // Page i is built from the record's Siteid, customer_id and IP and
                        // inserted at i, so pages follow the array order.
                        sectionsPagerAdapter.addFragment(new SiteStatusFragment(jsonObject1.optString("Siteid"),
                                jsonObject1.optString("customer_id"), jsonObject1.optString("IP"), this), "Test " + i, i);
                        siteArrayList.add(siteStatusModel);
                    }

                    // Saved so lastSavedData can show these records when offline later.
                    local_db.setLiveData(siteArrayList);
                    // Set after the loop so getCount covers every record.
                    viewPager.setAdapter(sectionsPagerAdapter);
                    sessionManager.setSiteStatusList(siteArrayList);

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            SiteStatusFragment siteStatusFragment
                                    = (SiteStatusFragment) sectionsPagerAdapter.getItem(position);
                            // siteArrayList.get(position) matches the page because both were
                            // filled in the same loop order; online mode sends an empty date-time.
                            siteStatusFragment.siteStatusFragmentMethod("online", "", siteArrayList.get(position).getSite_code(),
                                    siteArrayList.get(position).getCustomer_name(),
                                    siteArrayList.get(position).getSite_name(),
                                    siteArrayList.get(position).getIP(),
                                    siteArrayList.get(position).getSerialNo(),
                                    siteArrayList.get(position).getRecordingTimeStamp(),
                                    siteArrayList.get(position).getSite_liveDt());


                            if (positionOffset == 0 && positionOffsetPixels == 0) {
                                siteStatusFragment.getViewPagerIndex(position);
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {

                            SiteStatusFragment siteStatusFragment
                                    = (SiteStatusFragment) sectionsPagerAdapter.getItem(position);
                            siteStatusFragment.getViewPagerIndex(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                } else {
                    lastSavedData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFailure(String tag, VolleyError error, int requestCode) {
        // A failed request only unblocks the screen and logs; saved data is not loaded here.
        hideProgressBar();
        Log.e(TAG, "Volley Error==> " + error);
    }

    /**
     * Adapter
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments and titles are parallel lists; addFragment and removeFragment change both at
         * the same index so they stay aligned.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one, which is what the page
            // listeners rely on to reach the live fragment.
            return mFragmentList.get(position);
        }

        /** The pager may show a fragment the system re-created; getItem then returns that one. */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // set replaces in place, so getCount is unchanged.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title, int pos) {
            // add shifts later entries right, and pos must lie in 0..size or it throws; for pages
            // [A,B], adding C at 0 gives [C,A,B].
            mFragmentList.add(pos, fragment);
            mFragmentTitleList.add(pos, title);
        }

        public void removeFragment(Fragment fragment, int pos) {
            // Removal goes by position in both lists.
            mFragmentList.remove(pos);
            mFragmentTitleList.remove(pos);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Title from the list kept aligned with the fragments.
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item, the home arrow included, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
