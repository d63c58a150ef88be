/*
 * Lists the user's sites grouped by main location in an expandable list and lets each site, or a
 * whole location, be armed or disarmed. onCreate sets up the views and briefly shakes the padlock
 * label, then getSiteList posts a "syncsitedata" request for the session user. A successful reply
 * is written to the local SQLite store by a background task. Whether the request succeeds or
 * fails, setupReferences then rebuilds the list from that store. Toggles in the adapter call back
 * into makeResultApi, which posts a "sitearm" request and, on a success status, writes the new arm
 * status back to the local store. The adapter and the parent/child lists are shared fields that
 * each rebuild replaces, and they are also published to static fields on ConstantManager.
 */
package com.soldetia.mMonit.Activity.Covid;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.soldetia.mMonit.Abstract.ArmStatusResponseAbstract;
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Adapters.Covid.NewCategoriesExpandableListAdapter;
import com.soldetia.mMonit.BackgroundTasks.StoreSiteDataDetailsBackgroundTask;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.Covid.DataItem;
import com.soldetia.mMonit.Model.Covid.SubCategoryItem;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.ConstantManager;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteArmActivity extends AppCompatActivity {
    private ExpandableListView lvCategory;
    /**
     * Rebuilt from the local store on every setupReferences call: one DataItem per main location
     * name, each holding its sites as SubCategoryItem children.
     */
    private ArrayList<DataItem> arCategory;
    private ArrayList<SubCategoryItem> arSubCategory;
    private ArrayList<ArrayList<SubCategoryItem>> arSubCategoryFinal;

    /**
     * parentItems and childItems are parallel lists: index i of childItems holds the child maps of
     * the group at index i of parentItems, and the adapter and the arm callback both rely on that
     * pairing.
     */
    private ArrayList<HashMap<String, String>> parentItems;
    private ArrayList<ArrayList<HashMap<String, String>>> childItems;

    private NewCategoriesExpandableListAdapter myCategoriesExpandableListAdapter;
    private TextView arm_tv;
    private RelativeLayout mainLyt;
    private Button btn;
    private EditText search_et;
    private String siteType="A";
    private SQLite_DataHelper local_db; // SQLite local database handler
    private SessionManager sessionMngr; // session manager class
    private String filterTxt = "";
    private TextView noDataFound_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_arm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        arm_tv = (TextView) findViewById(R.id.arm_tv);
        search_et=(EditText)findViewById(R.id.search_et);
        noDataFound_tv=(TextView)findViewById(R.id.noDataFound_tv);
        mainLyt = (RelativeLayout) findViewById(R.id.mainLyt);
        RadioGroup siteTypeToggleBtn = (RadioGroup) findViewById(R.id.siteTypeToggleBtn);
        // The title and the empty-list text come from the language data, with an English string
        // passed alongside each lookup.
        setTitle(KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this,false).getSitearm_activity(), "Arm"));
        search_et.setVisibility(View.GONE);
        sessionMngr = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(this);
        noDataFound_tv.setText(KotlinUtilities.INSTANCE.getLanguageBasedKey(KotlinUtilities.INSTANCE.getLanguageData(this,false).getNoDtFndTxt(),
                "No Sites Exist"));

        arm_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.padlock, 0, 0);
        arm_tv.setTextColor(getColor(R.color.app_bar_color));
        // Only the top slot was set just above, so the null check skips the other three of the
        // four relative drawable slots and tints only the padlock.
        for (Drawable drawable :arm_tv.getCompoundDrawablesRelative()) {
            if (drawable != null)
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(arm_tv.getContext(), R.color.app_bar_color), PorterDuff.Mode.SRC_IN));
        }
        // The animation is reset and any running one cleared before starting, so the shake always
        // plays from its first frame.
        Animation animShake = AnimationUtils.loadAnimation(SiteArmActivity.this, R.anim.shake);
        animShake.reset();
        arm_tv.clearAnimation();
        arm_tv.startAnimation(animShake);
        arm_tv.setVisibility(View.VISIBLE);
        // The handler is created on the UI thread in onCreate and stops the shake 2200 ms later,
        // so it runs for a fixed time instead of whatever the animation resource specifies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run(){
                arm_tv.clearAnimation();
            }
        }, 2200);

        //getting site list data
        getSiteList();

        //bottom bar button clicks and events
        KotlinUtilities.INSTANCE.covidBtmBarclickEvents(this);
    }

    /*To get the site list data*/
    public void getSiteList() {
        // With no network only a toast is shown, and setupReferences is not reached on this path,
        // so the list is not built from local data.
        if (Utils.isNetworkAvailable(this)) {
            // The progress dialog is shown through a post on the layout, so it opens once the view
            // is attached rather than during onCreate.
            mainLyt.post(new Runnable() {
                @Override
                public void run() {
                    KotlinUtilities.INSTANCE.displayProgressDialog(SiteArmActivity.this,"");
                }
            });

            // The listener is registered under the same tag as the request sent at the end of this
            // branch, and registration comes first so the reply has a handler when it arrives.
            VolleySingleton.getInstance(SiteArmActivity.this).addResponseListener("syncsitedata", new VolleyResponseListener() {
                @Override
                public void onSuccess(final String tag, final String response, int statusCode) {

                    try {
                        Log.d("TAG", "SITE_LIST_SYNC_DATA Response==> " + response);
                        KotlinUtilities.INSTANCE.displayProgressDialog(SiteArmActivity.this,"");
                        // The raw response is handed to a background task that stores the site
                        // data in local_db. Only after it completes is the dialog dismissed and
                        // the list rebuilt from the store, whatever value the completion flag has.
                        new StoreSiteDataDetailsBackgroundTask(response, local_db, new AsyncResponseAbstract() {

                            @Override
                            public void taskCompleted(boolean isSucess) {
                                super.taskCompleted(isSucess);
                                KotlinUtilities.INSTANCE.dismissProgressDialog();
                                setupReferences();
                            }
                        }).execute();

                    } catch (Exception e) {
                        KotlinUtilities.INSTANCE.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String tag, VolleyError error, int statusCode) {

                    KotlinUtilities.INSTANCE.dismissProgressDialog();
                    // Authentication failures go to the shared Volley error handler. Other errors
                    // show a generic toast, except when the tag is "language".
                    if (error instanceof AuthFailureError) {
                        Utils.volleyError(error, SiteArmActivity.this);
                    } else {
                        if (!tag.equals("language"))
                            Toast.makeText(SiteArmActivity.this, getString(R.string.api_error_fail_msg), Toast.LENGTH_SHORT).show();
                    }
                    // After a failed sync the list is still built from whatever the local store
                    // already holds.
                    setupReferences();
                }
            });

            // The only parameter sent is the session user id.
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", sessionMngr.getUserId());
            VolleySingleton.getInstance(SiteArmActivity.this).postMethod("syncsitedata", 2, NetworkConstants.getConstants("syncsitedata"), params);
        } else {
            Toast.makeText(SiteArmActivity.this, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void getFilter() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (myCategoriesExpandableListAdapter != null) {
                    filterTxt = charSequence.toString();
                    myCategoriesExpandableListAdapter.getFilter().filter(filterTxt+siteType);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /*Setup the data for list*/
    private void setupReferences() {
        // Every list is recreated from scratch, so calling this again after a later sync replaces
        // the groups instead of appending to them.
        lvCategory = (ExpandableListView) findViewById(R.id.lvCategory);
        arCategory = new ArrayList<DataItem>();
        arSubCategory = new ArrayList<SubCategoryItem>();

        parentItems = new ArrayList<HashMap<String, String>>();
        childItems = new ArrayList<ArrayList<HashMap<String, String>>>();

        // Each main location name becomes one group, and its id is its index in this list, so the
        // third name gets category id "2".
        ArrayList<String> arListName = local_db.getSitesMainLocName();
        for (int i = 0; i < arListName.size(); i++) {
            DataItem category = new DataItem();
            category.setCategoryId(String.valueOf(i));
            category.setCategoryName(arListName.get(i));

            // A fresh child list is made for each location so that groups never share one list
            // object. Each site's arm status and site type are copied from the store, and every
            // site starts unchecked as "NO".
            ArrayList<SubCategoryItem> arSubCategoryName = local_db.getCameraIDByLocation(arListName.get(i));
            arSubCategory = new ArrayList<SubCategoryItem>();
            for (int j = 0; j < arSubCategoryName.size(); j++) {
                SubCategoryItem country = new SubCategoryItem();
                // The child's category id is taken from the stored item's sub id, and that value
                // is what the main switch later sends as a site id.
                country.setCategoryId(arSubCategoryName.get(j).getSubId());
                country.setSubCategoryName(arSubCategoryName.get(j).getSubCategoryName());
                country.setChecked("NO");
                country.setArmStatus(arSubCategoryName.get(j).getArmStatus());
                country.setSiteType(arSubCategoryName.get(j).getSiteType());
                arSubCategory.add(country);
            }
            category.setSubCategory(arSubCategory);
            arCategory.add(category);
        }
        Log.d("TAG", "setupReferences: " + arCategory.size());
        // Set the data for the list
        for (DataItem category : arCategory) {
            // count holds the number of checked children. A group is marked "YES" only when every
            // child is checked, so a location with no sites has 0 == 0 and is marked "YES".
            int count = 0;
            ArrayList<HashMap<String, String>> childItem = new ArrayList<HashMap<String, String>>();

            HashMap<String, String> mapParent = new HashMap<String, String>();

            mapParent.put("category_id", category.getCategoryId());
            mapParent.put("category_name", category.getCategoryName());
            // Every group is tagged with the fixed filter type "IND".
            mapParent.put("slct_site_flt_type", "IND");

            for (SubCategoryItem subCategoryItem : category.getSubCategory()) {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("sub_id", subCategoryItem.getSubId());
                temp.put("sub_category_name", subCategoryItem.getSubCategoryName());
                temp.put("category_id", subCategoryItem.getCategoryId());
                temp.put("is_checked", subCategoryItem.isChecked());
                temp.put("arm_status", subCategoryItem.getArmStatus());
                temp.put("site_type", subCategoryItem.getSiteType());

                if (subCategoryItem.isChecked().equalsIgnoreCase("YES"))
                    count++;

                childItem.add(temp);
            }

            if (count == category.getSubCategory().size())
                category.setChecked("YES");
            else
                category.setChecked("NO");

            mapParent.put("is_checked", category.isChecked());

            childItems.add(childItem);
            parentItems.add(mapParent);
        }
        // The freshly built lists are also published to static fields on ConstantManager, so other
        // code reading them sees the same instances the adapter holds.
        ConstantManager.parentItems=parentItems;
        ConstantManager.childItems=childItems;
        myCategoriesExpandableListAdapter = new NewCategoriesExpandableListAdapter(SiteArmActivity.this, parentItems, childItems, false, new ArmStatusResponseAbstract() {
            @Override
            public void checkChanged(String armStatus, String cameraID, Boolean isMainSwitch, int childPosition, String siteType) {
                // For a main switch, the ids sent are built from the adapter's current child maps,
                // so any checks the adapter has made since the rebuild are included.
                if (isMainSwitch) {
                    //api call
                    StringBuffer resultString2 = new StringBuffer();
                    //store the result in a string

                    // The main switch passes the group's index as childPosition, so it indexes
                    // both childItems and parentItems. Only checked children are listed, comma
                    // separated: with children 7, 9 and 12, where 9 and 12 are checked, site_id
                    // becomes "9,12".
                    for (int i = 0; i < myCategoriesExpandableListAdapter.childItems.get(childPosition).size(); i++) {
                        if (myCategoriesExpandableListAdapter.childItems.get(childPosition).get(i).get("is_checked").equalsIgnoreCase("YES")) {
                            if (resultString2.length() > 0) {
                                resultString2.append(",");
                            }
                            resultString2.append(myCategoriesExpandableListAdapter.childItems.get(childPosition).get(i).get("category_id"));
                        }
                    }
                    // The location name taken from the group at the same index is passed along, so
                    // that on success every site under that name is updated in the local store.
                    String mainLocName = myCategoriesExpandableListAdapter.parentItems.get(childPosition).get("category_name");
                    makeResultApi(armStatus, resultString2.toString(), isMainSwitch, mainLocName, siteType);

                } else {
                    //api call
                    makeResultApi(armStatus, String.valueOf(cameraID), isMainSwitch, "", "");
                }

                // The request is asynchronous, so the superclass callback runs before the server
                // replies.
                super.checkChanged(armStatus, cameraID, isMainSwitch, childPosition, siteType);
            }
        });
        // The new adapter replaces any earlier one, and from here on the arm callback reads the
        // child maps through this field.
        lvCategory.setAdapter(myCategoriesExpandableListAdapter);

        if (parentItems.size() > 0) {
            search_et.setVisibility(View.GONE);
        } else {
            search_et.setVisibility(View.GONE);

        }

    }

    /**
     * Sends one arm or disarm request for a single site or a comma-joined list of sites, stamped
     * with the session user and the current time converted to server format. Only a success reply
     * changes the local store.
     */
    private void makeResultApi(String armstatus, String cameraID, Boolean isMainSwitch, String mainLocName, String siteType) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", sessionMngr.getUserId());
        param.put("username", sessionMngr.getUserName());
        param.put("armdate", Utils.getConvertedServerDateTimeStringFromLocalDateTime());
        param.put("armstatus", armstatus);
        param.put("site_id", cameraID);
        Log.d("Submit", "" + param.toString());
        if (Utils.isNetworkAvailable(this)) {
            KotlinUtilities.INSTANCE.displayProgressDialog(this,"");
            VolleySingleton.getInstance(SiteArmActivity.this).addResponseListener("sitearm", new VolleyResponseListener() {
                @Override
                public void onSuccess(final String tag, final String response, int statusCode) {
                    Log.e("Response submission", "->" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // The status is compared with the success string ignoring case. The local
                        // store changes only on success, yet the status text is shown as a toast
                        // in every case. A reply without "status" throws a JSONException, which is
                        // caught, so no toast appears, but the dialog below is still dismissed
                        // because that call sits outside the try.
                        if (status.equalsIgnoreCase(getString(R.string.success))) {
                            if (isMainSwitch) {
                                // The main switch updates every site under the location name for
                                // the given site type. A single toggle updates just that site id.
                                local_db.updateTotalSiteNameStatus(mainLocName, armstatus, siteType);
                            } else {
                                local_db.updateSiteArmStatus(cameraID, armstatus);
                            }
                        }
                        KotlinUtilities.INSTANCE.displayToast(SiteArmActivity.this,status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    KotlinUtilities.INSTANCE.dismissProgressDialog();
                }

                @Override
                public void onFailure(String tag, VolleyError error, int statusCode) {
                    KotlinUtilities.INSTANCE.dismissProgressDialog();
                    // The failure path leaves the local store untouched, so the arm status held
                    // locally stays as it was before the request.
                    if (error instanceof AuthFailureError) {
                        Utils.volleyError(error, SiteArmActivity.this);
                    } else {

                        Toast.makeText(SiteArmActivity.this, getString(R.string.api_error_fail_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The listener for "sitearm" is registered just before this post, in the same order as
            // the sync request.
            VolleySingleton.getInstance(SiteArmActivity.this).postMethod("sitearm", 50, NetworkConstants.getConstants("sitearm"), param);
        } else {
            // Without a network nothing is sent and the local store is left unchanged.
            Toast.makeText(SiteArmActivity.this, getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
        }
    }

}
