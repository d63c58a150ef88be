/*
 * Turns a site-list API response into SiteModel objects and replaces the local site table with
 * them, off the main thread. doInBackground reads the "datas" array from apiResponse and maps each
 * element's fields onto a SiteModel, setting missing coordinates to "0". When both coordinates are
 * usable, it also computes each site's distance from Constants.latitude_current and
 * longitude_current. It then deletes the site table and writes the whole list through
 * SQLite_DataHelper. The method returns null on success and "error" on any exception, and
 * onPostExecute turns that into a boolean for taskCompleted.
 */
package com.soldetia.mMonit.BackgroundTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreSiteDataDetailsBackgroundTask extends AsyncTask<String, Void, String>
{
    private String apiResponse = "";
    private SQLite_DataHelper localDb;
    private AsyncResponseAbstract asyncResponseAbstract;
    /**
     * Collects every parsed site before anything touches the database.
     */
    private ArrayList<SiteModel> siteArrayList = new ArrayList<>();

    public StoreSiteDataDetailsBackgroundTask(String apiResponse, SQLite_DataHelper localDb, AsyncResponseAbstract asyncResponseAbstract)
    {
        this.apiResponse = apiResponse;
        this.asyncResponseAbstract = asyncResponseAbstract;
        this.localDb = localDb;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings)
    {
        try
        {
            /**
             *  Parsing JSONArray from the Site List
             */

            String data = new JSONObject(apiResponse).optString("datas");
            // optString yields text, so "datas" may be a JSON array or a string holding one. A
            // missing key gives "", which makes this constructor throw and the task return
            // "error".
            JSONArray jsonArray = new JSONArray(data);

            for(int a = 0; a < jsonArray.length(); a++)
            {
                // Throws when an element isn't an object, which aborts the whole parse before the
                // database is touched.
                JSONObject jsonObj = jsonArray.getJSONObject(a);

                SiteModel siteObj = new SiteModel();
                // Site code is stored twice, here as siteid and below as siteCode. site_address
                // likewise fills both location and site_address.
                siteObj.setSiteid(jsonObj.optString("site_code".trim()));
                siteObj.setInt_SiteID(jsonObj.optString("site_id".trim()));
                siteObj.setSitename(jsonObj.optString("site_name".trim()));
                siteObj.setLocation(jsonObj.optString("site_address".trim()));
                siteObj.setCustomer_id(jsonObj.optString("customer_id".trim()));

                // Empty text and the literal text "null" both fall back to "0". For example,
                // "site_latitude": "" stores "0".
                if(jsonObj.optString("site_latitude")!=null && !jsonObj.optString("site_latitude").equals("null") && !jsonObj.optString("site_latitude").isEmpty())
                {
                    siteObj.setSite_latitude(jsonObj.optString("site_latitude"));
                }
                else
                {
                    siteObj.setSite_latitude("0");
                }

                if(jsonObj.optString("site_longitude")!=null  && !jsonObj.optString("site_longitude").equals("null") && !jsonObj.optString("site_longitude").isEmpty())
                {
                    siteObj.setSite_longitude(jsonObj.optString("site_longitude"));
                }
                else
                {
                    siteObj.setSite_longitude("0");
                }
                siteObj.setOwner_name(jsonObj.optString("owner_name"));
                siteObj.setContact_no(jsonObj.optString("contact_no"));
                siteObj.setImage(jsonObj.optString("image"));
                siteObj.setImage2(jsonObj.optString("image2"));
                siteObj.setRadius(jsonObj.optString("radius"));

                // Distance is computed only when both raw values are non-empty, not "null" and not
                // exactly "0". The test compares text, so a value of "0.0" passes it and is
                // measured as a real coordinate.
                if (!jsonObj.optString("site_latitude").equals("0") && jsonObj.optString("site_latitude") != null && !jsonObj.optString("site_latitude").equals("null")
                        && !jsonObj.optString("site_latitude").isEmpty() && !jsonObj.optString("site_longitude").equals("0") &&
                        jsonObj.optString("site_longitude") != null && !jsonObj.optString("site_longitude").equals("null")
                        && !jsonObj.optString("site_longitude").isEmpty() )
                {
                    try
                    {
                        // The origin is the position held in Constants when this runs, and the
                        // site's coordinates are the destination.
                        double result = Utils.distance(Constants.latitude_current, Constants.longitude_current,
                                Double.parseDouble(jsonObj.optString("site_latitude")), Double.parseDouble(jsonObj.optString("site_longitude")));
                        siteObj.setNearByDistance(result);
                    }
                    catch (NumberFormatException e)
                    {
                        // An unparseable coordinate such as "12.9N" leaves nearByDistance unset,
                        // but the site still stays in the list.
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Sites without usable coordinates get a distance of 0.0.
                    siteObj.setNearByDistance(0.0);
                }

                siteObj.setVendor_id(jsonObj.optString("vendor_id"));
                siteObj.setSiteCode(jsonObj.optString("site_code".trim()));
                siteObj.setLive_status(jsonObj.optString("site_status"));
                siteObj.setSerial_no(jsonObj.optString("device_serialNo"));
                siteObj.setDismantle_approval(jsonObj.optString("site_activestatus"));
                siteObj.setAllow_fw_update(jsonObj.optString("fw_upgrade_allow"));
                siteObj.setSite_address(jsonObj.optString("site_address"));
                siteObj.setCustomer_name(jsonObj.optString("customer_name"));
                siteObj.setZone_id(jsonObj.optString("zone_id"));
                siteObj.setZone_name(jsonObj.optString("zone_name"));
                siteObj.setCzone_id(jsonObj.optString("czone_id"));
                siteObj.setCzone_name(jsonObj.optString("czone_name"));
                siteObj.setCircle_id(jsonObj.optString("circle_id"));
                siteObj.setCircle_name(jsonObj.optString("circle_name"));
                siteObj.setCluster_id(jsonObj.optString("cluster_id"));
                siteObj.setCluster_name(jsonObj.optString("cluster_name"));
                siteObj.setCloc_id(jsonObj.optString("w_id"));
                siteObj.setCloc_name(jsonObj.optString("w_sitename"));
                siteObj.setNvr_no(jsonObj.optString("nvr_no"));
                siteObj.setW_code(jsonObj.optString("w_code"));
                siteObj.setSite_phase(jsonObj.optString("site_phase"));
                siteObj.setSite_arm(jsonObj.optString("site_arm"));
                siteObj.setSite_type(jsonObj.optString("site_type"));
                // Tt_count is set to "0" for every site rather than read from the response.
                siteObj.setTt_count("0");

                siteArrayList.add(siteObj);
            }

            Log.e("Site Data", "Site List Count==> " + siteArrayList.size());
            // Everything is written in one call after all items parse, so one bad item means no
            // site is stored and the existing site table is kept.
            try
            {
                // A failed delete is ignored, so the new rows are still written.
                localDb.deleteSiteTable();
            }
            catch (Exception ex)
            {
                // Do Nothing
            }
            // If this throws, the outer catch returns "error", although deleteSiteTable has
            // already run by then.
            localDb.setSiteSyncTableData(siteArrayList);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "error";
        }

        // Null signals success to onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Only OutOfMemoryError is caught here, so other exceptions from the callback propagate.
        try
        {
            super.onPostExecute(result);
            // Reports false when parsing or storing failed.
            asyncResponseAbstract.taskCompleted(result == null);
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }
    }
}
