/*
 * Shows one site's details, left and right arrows that hand navigation to a ButtonInterface, and a
 * three-tab pager of live data, live image and manual ticket pages. The host fills the detail rows
 * through siteStatusFragmentMethod and moves the arrows through getViewPagerIndex, which compares
 * the index with the site list held by SessionManager. The pager adapter keeps the tab fragments
 * in a list that instantiateItem updates, so scrolling onto a tab calls a refresh method on the
 * fragment actually shown. The refresh icon finishes the current activity and starts
 * SiteStatusActivity again for the same site.
 */
package com.soldetia.mMonit.Fragment.SiteStatusModuleFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.SiteStatusActivity;
import com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter.ButtonInterface;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SiteStatusFragment extends Fragment {

    private static final String TAG = SiteStatusFragment.class.getSimpleName();

    private Context context;
    private ArrayList<SiteStatusModel> siteArrayList = new ArrayList<>();
    private ProgressBar progressBar;
    private ImageView refresh_iv, leftSwipe_iv, rightSwipe_iv;
    private SessionManager sessionManager;
    private TextView lastUpdate_tv, siteID_tv, siteName_tv, serialNo_tv, recordingTime_tv, IP_tv, siteIDTitle_tv, siteNameTitle_tv,
            serialNo_Title_tv, recordTime_Title_tv, IP_Title_tv;
    private SQLite_DataHelper local_db;
    private String site_id = "", customer_id = "", ip_address = "";
    private LinearLayout siteID_layout, siteName_layout, IP_layout, serialNo_layout, recordTime_layout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabs;
    private ViewPagerAdapter adapter;
    private ButtonInterface buttonInterface;

    /**
     * Public no-argument constructor the Fragment framework uses on re-creation; that instance
     * reads its site id from the arguments and takes its ButtonInterface from the host activity.
     */
    public SiteStatusFragment() {
    }

    /**
     * Only site_id goes into the arguments; customer_id and ip_address are held in the fields
     * alone.
     */
    public SiteStatusFragment(String site_id, String customer_id, String ip_address, ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
        this.site_id = site_id;
        this.customer_id = customer_id;
        this.ip_address = ip_address;
        // Kept in the arguments too, so a fragment the system re-creates still shows its site.
        Bundle arguments = new Bundle();
        arguments.putString("site_id", site_id);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_site_status, container, false);
        idInit(v);
        return v;
    }

    private void idInit(View v) {
        context = getActivity();
        sessionManager = new SessionManager(context);
        // Needs arguments set as the four-argument constructor does; with none, getArguments() is
        // null and this throws.
        site_id = getArguments().getString("site_id");
        // A re-created fragment has no listener of its own; its host takes the arrows.
        if (buttonInterface == null) {
            // The cast throws if the host activity does not implement ButtonInterface.
            buttonInterface = (ButtonInterface) getActivity();
        }

        toolbar = (Toolbar) v.findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle(site_id);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = v.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        // Site list cached in the session; getViewPagerIndex reads it again from the session
        // rather than from this field.
        siteArrayList = sessionManager.getSiteStatusList();
        local_db = SQLite_DataHelper.getInstance(context);

        siteID_layout = v.findViewById(R.id.siteID_layout);
        siteName_layout = v.findViewById(R.id.siteName_layout);
        IP_layout = v.findViewById(R.id.IP_layout);
        serialNo_layout = v.findViewById(R.id.serialNo_layout);
        recordTime_layout = v.findViewById(R.id.recordTime_layout);

        siteID_tv = v.findViewById(R.id.siteID_tv);
        siteName_tv = v.findViewById(R.id.siteName_tv);
        IP_tv = v.findViewById(R.id.IP_tv);
        serialNo_tv = v.findViewById(R.id.serialNo_tv);
        recordingTime_tv = v.findViewById(R.id.recordingTime_tv);
        lastUpdate_tv = v.findViewById(R.id.lastUpdate_tv);

        siteIDTitle_tv = v.findViewById(R.id.siteIDTitle_tv);
        siteNameTitle_tv = v.findViewById(R.id.siteNameTitle_tv);
        IP_Title_tv = v.findViewById(R.id.IP_Title_tv);
        serialNo_Title_tv = v.findViewById(R.id.serialNo_Title_tv);
        recordTime_Title_tv = v.findViewById(R.id.recordTime_Title_tv);

        leftSwipe_iv = v.findViewById(R.id.leftSwipe_iv);
        rightSwipe_iv = v.findViewById(R.id.rightSwipe_iv);
        refresh_iv = v.findViewById(R.id.refresh_iv);

        leftSwipe_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direction is passed as the string "Left" or "Right"; the listener decides what
                // moving means.
                buttonInterface.onSwipeBtnClick("Left");
            }
        });

        rightSwipe_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonInterface.onSwipeBtnClick("Right");
            }
        });

        viewPager = (ViewPager) v.findViewById(com.soldetia.mmonitwarehouse.R.id.viewpager);
        // Built once: on a re-created view the child FragmentManager still shows these fragments.
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getChildFragmentManager());
            // Tab order fixes the positions 0, 1 and 2 that onPageScrolled casts back to these
            // three classes, so reordering here breaks those casts.
            adapter.addFragment(new LiveDataFragment(), KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getLive_data_txt());
            adapter.addFragment(new LiveImageFragment(site_id), KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getLive_img_txt());
            adapter.addFragment(new ManualTTFragment(), KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getManual_tt_txt());
        }
        viewPager.setAdapter(adapter);

        tabs = (TabLayout) v.findViewById(com.soldetia.mmonitwarehouse.R.id.tabs);
        // setupWithViewPager builds one tab per page and takes each label from getPageTitle.
        tabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a swipe moves and again when a page
                // settles, with position the leftmost page in view, so each refresh call can run
                // several times per swipe.
                if (position == 0) {
                    // getItem returns the fragments the pager shows, not new ones.
                    LiveDataFragment fragment = (LiveDataFragment) adapter.getItem(0);
                    fragment.liveDataFragmentRecyclerCall();
                }

                if (position == 1) {
                    LiveImageFragment imageFragment = (LiveImageFragment) adapter.getItem(1);
                    imageFragment.getRefreshImageAPI("99");
                }

                if (position == 2) {
                    ManualTTFragment ticketFragment = (ManualTTFragment) adapter.getItem(2);
                    ticketFragment.ticketCreationFragmentRecyclerCall();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first and then starting the activity with the same site_code reloads
                // the whole screen; the zero transition makes the swap show no animation.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), SiteStatusActivity.class).putExtra("site_code", site_id);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });

        setTextBasedOnLanguage();

    }

    public void setTextBasedOnLanguage() {
        // Titles come from the language data rather than fixed strings, so they follow the chosen
        // language.
        siteIDTitle_tv.setText(KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getSite_id_text());
        siteNameTitle_tv.setText(KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getSite_name_text());
        serialNo_Title_tv.setText(KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getSerialNo_txt());
        IP_Title_tv.setText(KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getIp_txt());
        recordTime_Title_tv.setText(KotlinUtilities.INSTANCE.getLanguageData(getActivity(), false).getRecording_time_txt());
    }


    /**
     * Called by the host with one site's values; only status, lrt, siteID, stname, ip, serial and
     * rectime are read. A row is made visible only when its value is non-empty and is never hidden
     * here, so a row shown by an earlier call keeps its old text when a later value is empty.
     */
    public void siteStatusFragmentMethod(String status, String lrt, String siteID, String stid, String stname, String ip, String serial, String rectime, String drives) {

        // Only "offline" shows the last refresh time; the refresh icon is shown in either case.
        if (status.equals("offline")) {
            refresh_iv.setVisibility(View.VISIBLE);
            lastUpdate_tv.setVisibility(View.VISIBLE);
            // lrt arrives as day-month-year with 24-hour time and is shown with a short month name
            // and 12-hour time with AM or PM.
            String dateTime = Utils.convertDateFormat(lrt, "dd-MM-yyyy HH:mm:ss", "dd-MMM-yyy hh:mm a");
            lastUpdate_tv.setText("Last Refresh " + dateTime);
        } else {
            refresh_iv.setVisibility(View.VISIBLE);
            lastUpdate_tv.setVisibility(View.GONE);
        }
        if (!siteID.isEmpty()) {
            siteID_layout.setVisibility(View.VISIBLE);
            siteID_tv.setText(siteID);
        }
        if (!stname.isEmpty()) {
            siteName_layout.setVisibility(View.VISIBLE);
            siteName_tv.setText(stname);
        }
        if (!ip.isEmpty()) {
            IP_layout.setVisibility(View.VISIBLE);
            IP_tv.setText(ip);
        }
        if (!serial.isEmpty()) {
            serialNo_layout.setVisibility(View.VISIBLE);
            serialNo_tv.setText(serial);
        }
        if (!rectime.isEmpty()) {
            recordTime_layout.setVisibility(View.VISIBLE);
            // rectime arrives year first, unlike lrt, so it needs its own input pattern before
            // taking the same display pattern.
            recordingTime_tv.setText(Utils.convertDateFormat(rectime, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyy hh:mm a"));
        }

    }


    /**
     * Hides the left arrow on the first item and the right arrow on the last. The last item is the
     * site's record count minus 1: with 5 records, index 4 hides the right arrow.
     */
    public void getViewPagerIndex(int index) {
        try {
            if (index == 0) {
                leftSwipe_iv.setVisibility(View.INVISIBLE);
            } else {
                leftSwipe_iv.setVisibility(View.VISIBLE);
            }

            // With a single record, index 0 matches both tests and both arrows are hidden.
            if (index == sessionManager.getSiteStatusList().size() - 1) {
                rightSwipe_iv.setVisibility(View.INVISIBLE);
            } else {
                rightSwipe_iv.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception is shown as a toast and logged instead of reaching the caller.
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by tab position; addFragment
     * appends to both, so they stay aligned.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment rather than making a new one, so callers get the
            // fragment the pager shows.
            return mFragmentList.get(position);
        }

        /** The pager may show a fragment the system re-created; getItem then returns that one. */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            // Counts the fragments added; idInit adds three, one per tab.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

}
