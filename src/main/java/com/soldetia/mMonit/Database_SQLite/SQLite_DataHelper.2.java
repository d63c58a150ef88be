/*
 * Reads and writes the local SQLite tables for sites, questions, answers, COVID dashboard
 * exceptions and COVID tickets, turning cursor rows into model objects and model lists into
 * ContentValues. Every method goes through the shared db field, which must hold an open database
 * before any call. The batch writers put all their inserts in one transaction, so an exception on
 * any row rolls back the whole batch. Most readers catch exceptions and return what they had
 * built, while the two dashboard exception readers and the single-statement writers let SQLite
 * errors reach the caller. getCovidTTData and getSiteListForInstallationPlan run further lookups
 * of this class for each row while their own cursor is still open.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldetia.mMonit.Model.AnswerModel;
import com.soldetia.mMonit.Model.Covid.CovidCameraTTModel;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardCardNamesModel;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.IndividualExceptionData;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown;
import com.soldetia.mMonit.Model.QuestionModel;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SQLite_DataHelper {

    /**
     * Log tag for the table-count methods; the other methods log under fixed literal tags.
     */
    private final static String TAG = SQLite_DataHelper.class.getSimpleName();
    /**
     * Single database handle shared by every method here; none of them opens or closes it.
     */
    private SQLiteDatabase db;

    // Get covid Dashboard Exception Count
    public Integer getCovidDashboardExceptionCount(String exception_name, String siteId,String templateName) {

        // The 0 default is returned only when the cursor yields no rows; a SUM query normally
        // yields exactly one row.
        Integer expCount = 0;
        String selectQueryExceptionCoun = "";
        String[] selectionArgs;

        // exception_name is a column name, so it cannot be bound as a parameter
        selectQueryExceptionCoun = "SELECT SUM(" + exception_name + ") AS total FROM COVID_DSH_EXC_TABLE";

        // An empty templateName sums every row for the site. Otherwise it is bound as a SQLite
        // date modifier, so a value such as '-1 day' keeps only rows whose c_dsh_to is no earlier
        // than one day before now in local time. A null templateName throws before any query runs.
        if(templateName.isEmpty()) {
            selectQueryExceptionCoun = selectQueryExceptionCoun + " WHERE c_dsh_siteid= ?";
            selectionArgs = new String[]{String.valueOf(siteId)};
        }
        else{
            selectQueryExceptionCoun =  selectQueryExceptionCoun + " WHERE datetime(c_dsh_to) >= datetime('now',?,'localtime') AND c_dsh_siteid= ?";
            // Argument order must follow placeholder order: the modifier comes first, then the
            // site id.
            selectionArgs = new String[]{templateName, String.valueOf(siteId)};
        }

        Cursor cursor1 = db.rawQuery(selectQueryExceptionCoun, selectionArgs);

        // The aggregate gives one row, so this loop keeps that single total.
        while (cursor1.moveToNext()) {
            expCount = cursor1.getInt(cursor1.getColumnIndex("total"));
        }
        cursor1.close();

        return expCount;
    }

    // Get covid Dynamic Exception Data
    public ArrayList<IndividualExceptionData> getCovidDashboardDynamicExceptionData(String nvrNo, String branchType,String wloc) {

        Integer expCount = 0;
        String selectQueryExceptionCoun = "";
        String[] selectionArgs;

        // Same time filter as the exception count: an empty branchType matches all rows for the
        // NVR and location, and any other value is bound as a date modifier on c_dsh_to.
        if(branchType.isEmpty()) {
            selectQueryExceptionCoun = "SELECT c_dsh_excp_cnt_data FROM COVID_DSH_EXC_TABLE WHERE c_dsh_nvrname= ? AND c_dsh_sc_locname= ?";
            selectionArgs = new String[]{String.valueOf(nvrNo), String.valueOf(wloc)};
        }else{
            selectQueryExceptionCoun = "SELECT c_dsh_excp_cnt_data FROM COVID_DSH_EXC_TABLE WHERE datetime(c_dsh_to) >= datetime('now',?,'localtime') AND c_dsh_nvrname= ? AND c_dsh_sc_locname= ?";
            // The modifier is bound first because its placeholder comes before the name and
            // location ones.
            selectionArgs = new String[]{branchType, String.valueOf(nvrNo), String.valueOf(wloc)};
        }

        Cursor cursor1 = db.rawQuery(selectQueryExceptionCoun, selectionArgs);

        // Holds the merged list. Each matching row stores a JSON array, and the arrays from all
        // rows are added here one after another.
        ArrayList<IndividualExceptionData> personList = new ArrayList<>();

        while (cursor1.moveToNext()) {
            String personData = cursor1.getString(cursor1.getColumnIndex("c_dsh_excp_cnt_data"));
            Log.d("excp", "->"+personData);

             List<IndividualExceptionData> personList1 = new  ArrayList<>();

             // Skips both a NULL column and the literal text "null", which would otherwise parse
             // to no list.
             if(personData!=null && !personData.equals("null")) {
                 try {
                     // Unknown JSON fields are ignored, so extra keys in a stored row do not make
                     // the whole row fail.
                     KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                     personList1 = KotlinUtilities.INSTANCE.getObjectMapper().readValue(personData, new TypeReference<List<IndividualExceptionData>>() {
                     });
                     // This runs only after a full parse, so a row that fails adds nothing and
                     // never adds half a list.
                     personList.addAll(personList1);

                 } catch (IOException e) {
                     // A malformed row is logged and skipped, and the loop goes on with the next
                     // row.
                     e.printStackTrace();
                 }
             }

        }
        cursor1.close();

        return personList;
    }

    // Get covid TT data
    public ArrayList<CovidCameraTTModel> getCovidTTData(String status, Boolean todayOnly) {

        // Returned even when an exception ends the read; it then holds only the rows mapped before
        // the failure.
        ArrayList<CovidCameraTTModel> personList = new ArrayList<>();

        try {

            String selectQueryCovidTT = "";

            // The IN list is left open so each branch below can close it in its own way; status is
            // always the only bound argument.
            selectQueryCovidTT = "SELECT  * FROM COVID_TT_TABLE WHERE ctt_status in (?";
            // status 1 also includes status 2
            if(status.equals("1")) {
                // For status "1" the clause becomes IN (?, '2'), so rows with ctt_status 1 or 2
                // match. todayOnly then chooses between rows stamped today and all earlier ones,
                // and the result is sorted by ctt_time.
                selectQueryCovidTT = selectQueryCovidTT+" , '2')";

                // A null todayOnly throws on unboxing; the catch below turns that into an empty
                // list.
                if (todayOnly) {
                    selectQueryCovidTT = selectQueryCovidTT + " AND date(ctt_time) = date('now')";
                }
                else{
                    selectQueryCovidTT =  selectQueryCovidTT + " AND date(ctt_time) != date('now')";
                }
                selectQueryCovidTT = selectQueryCovidTT + " ORDER BY ctt_time DESC";
            }else {
                // Any other status matches only itself, ignores todayOnly, and is sorted newest
                // first by ctt_sendtime.
                selectQueryCovidTT = selectQueryCovidTT+")";
                selectQueryCovidTT = selectQueryCovidTT + " ORDER BY ctt_sendtime DESC";
            }

            Log.e("Covid Query", "->"+selectQueryCovidTT);
            Cursor cursor = db.rawQuery(selectQueryCovidTT, new String[]{status});
            while (cursor.moveToNext()) {
                CovidCameraTTModel covidTT_Obj = new CovidCameraTTModel();
                covidTT_Obj.setId(cursor.getInt(cursor.getColumnIndex("ctt_id")));
                covidTT_Obj.setChannelName(cursor.getString(cursor.getColumnIndex("ctt_cameraname")));
                covidTT_Obj.setCustomerId(cursor.getInt(cursor.getColumnIndex("ctt_customer_id")));
                // Runs one more SITE_TABLE query per ticket. It gives an empty name when no site
                // row has that customer id, and throws if ctt_customer_id was read as a boxed
                // null.
                covidTT_Obj.setCustomerName(getCustomerName(covidTT_Obj.getCustomerId().toString()));

                // convert string to string array
                String exce = cursor.getString(cursor.getColumnIndex("ctt_exceptiondata"));
                Log.e("exce","->"+exce);
                // ctt_exceptiondata must hold a JSON array of strings, for example ["a","b"]
                // becomes a two-element array. A NULL or malformed value throws, which ends the
                // loop through the outer catch.
                String[] exlist = KotlinUtilities.INSTANCE.getObjectMapper().readValue(exce, String[].class);
                covidTT_Obj.setExceptionData(exlist);


                covidTT_Obj.setSiteCode(cursor.getString(cursor.getColumnIndex("ctt_sitecode")));
                covidTT_Obj.setCustomerZone(cursor.getString(cursor.getColumnIndex("ctt_customer_zone")));
                covidTT_Obj.setHkdate(cursor.getString(cursor.getColumnIndex("ctt_time")));
                covidTT_Obj.setHkimagetime(cursor.getString(cursor.getColumnIndex("ctt_img_time")));
                covidTT_Obj.setHkimagepth(cursor.getString(cursor.getColumnIndex("ctt_img")));
                covidTT_Obj.setHkfailedreason(cursor.getString(cursor.getColumnIndex("ctt_remarks")));

                covidTT_Obj.setSubmittedOn(cursor.getString(cursor.getColumnIndex("ctt_sendtime")));
                // ctt_status is parsed as text; a NULL or non-numeric value ends the whole read,
                // not only this row.
                covidTT_Obj.setSubmitstatus(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ctt_status"))));

                personList.add(covidTT_Obj);
            }

            cursor.close();

        } catch (Exception e) {
            // Any failure in a row stops the loop, and the list built so far is returned.
            e.printStackTrace();
        }
        return personList;
    }

    public ArrayList<CovidDashboardCardNamesModel>  getDashboardDataNames(String type){

        ArrayList<CovidDashboardCardNamesModel> namesList = new ArrayList<>();

        try {

            // type is matched against w_sitename, and each distinct NVR number found becomes a
            // card with only its id set.
            String selectQueryNvrNames = "SELECT  DISTINCT nvr_no FROM SITE_TABLE WHERE w_sitename = ?";
            Log.e("Covid Query", "->" + selectQueryNvrNames);
            Cursor cursor = db.rawQuery(selectQueryNvrNames, new String[]{type});
            while (cursor.moveToNext()) {
                CovidDashboardCardNamesModel obj = new CovidDashboardCardNamesModel();
                // No name is set on these cards, unlike the ones built by
                // getMainLocDashboardNames.
                obj.setId(cursor.getString(cursor.getColumnIndex("nvr_no")));
                namesList.add(obj);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return namesList;
    }

    public ArrayList<CovidDashboardCardNamesModel>  getMainLocDashboardNames(){

        ArrayList<CovidDashboardCardNamesModel> namesList = new ArrayList<>();

        try {

            // DISTINCT works on the pair, so one w_sitename stored with two different w_id values
            // gives two cards.
            String selectQueryNvrNames = "SELECT  DISTINCT w_id,w_sitename FROM SITE_TABLE";
            Log.e("Covid Query", "->" + selectQueryNvrNames);
            Cursor cursor = db.rawQuery(selectQueryNvrNames, null);
            while (cursor.moveToNext()) {
                CovidDashboardCardNamesModel obj = new CovidDashboardCardNamesModel();
                obj.setId(cursor.getString(cursor.getColumnIndex("w_id")));
                obj.setName(cursor.getString(cursor.getColumnIndex("w_sitename")));
                namesList.add(obj);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return namesList;
    }
    /**
     * When several site rows share the customer id, the loop keeps the last one read. It returns
     * "" when there is no match or the query fails.
     */
    public String getCustomerName(String id) {
        String customerName = "";

        try {

            String selectQueryCustomerNamet = "SELECT  customer_name FROM SITE_TABLE where customer_id= ?";
            Cursor cursor = db.rawQuery(selectQueryCustomerNamet, new String[]{id});

            while (cursor.moveToNext()) {
                customerName = cursor.getString(cursor.getColumnIndex("customer_name"));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerName;
    }

    // save site list into site table
    public void setSiteSyncTableData(ArrayList<SiteModel> getSite_models) {

        // The whole list is one transaction, so either every site is inserted or updated, or none
        // is.
        db.beginTransaction();

        try {
            // One ContentValues is reused for all sites. Every key is put again on each pass, so
            // no value carries over from the previous site.
            ContentValues values = new ContentValues();

            for (SiteModel e : getSite_models) {
                values.put("int_siteid", e.getInt_SiteID());
                values.put("siteid", e.getSiteid());
                values.put("sitename", e.getSitename());
                values.put("location", e.getLocation());
                values.put("customer_id", e.getCustomer_id());
                values.put("vendor_id", e.getVendor_id());
                values.put("site_latitude", e.getSite_latitude());
                values.put("site_longitude", e.getSite_longitude());
                values.put("owner_name", e.getOwner_name());
                values.put("contact_no", e.getContact_no());
                values.put("image", e.getImage());
                values.put("image2", e.getImage2());
                values.put("radius", e.getRadius());
                values.put("near_by_distance", e.getNearByDistance());
                values.put("tt_count", e.getTt_count());
                values.put("site_code", e.getSiteCode());
                values.put("site_status", e.getLive_status());
                values.put("device_serialNo", e.getSerial_no());
                values.put("site_activestatus", e.getDismantle_approval());
                values.put("fw_upgrade_allow", e.getAllow_fw_update());
                values.put("site_address", e.getSite_address());
                values.put("customer_name", e.getCustomer_name());
                values.put("circle_id", e.getCircle_id());
                values.put("circle_name", e.getCircle_name());
                values.put("zone_id", e.getZone_id());
                values.put("zone_name", e.getZone_name());
                values.put("czone_id", e.getCzone_id());
                values.put("czone_name", e.getCzone_name());
                values.put("cluster_id", e.getCluster_id());
                values.put("cluster_name", e.getCluster_name());
                values.put("w_id", e.getCloc_id());
                values.put("w_sitename", e.getCloc_name());
                values.put("nvr_no", e.getNvr_no());
                values.put("w_code", e.getW_code());
                values.put("site_phase", e.getSite_phase());
                values.put("site_arm", e.getSite_arm());
                values.put("sitetype", e.getSite_type());

                // on conflict the insert is ignored and the existing row is updated
                long row = db.insertWithOnConflict("SITE_TABLE", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                // The update matches only siteid. A conflict that comes from another unique column
                // updates whichever row has this siteid, if one exists, and otherwise changes
                // nothing.
                if (row == -1) {
                    db.update("SITE_TABLE",
                            values,
                            "siteid= ? ",
                            new String[]{e.getSiteid()});
                }

            }
            // This is reached only when every row went through. Any exception skips it, so
            // endTransaction rolls the batch back and the exception then reaches the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    // Does Site id Exist
    public boolean doesSiteIDExist(String siteid) {
        boolean siteIDExist = false;

        try {
            String selectQuerySiteID = "SELECT * FROM SITE_TABLE WHERE siteid = ?";
            Cursor cursor = db.rawQuery(selectQuerySiteID, new String[]{siteid});
            // moveToNext returns true when at least one row matches, so duplicates still count as
            // a single yes.
            siteIDExist = cursor.moveToNext();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty siteid always reports false, even if a row stores an empty siteid.
        if (siteid.isEmpty())
            siteIDExist = false;

        return siteIDExist;
    }

    /**
     * Sets only these twelve columns, and the others stay at their table defaults. execSQL throws
     * on a constraint failure instead of returning a status.
     */
    public void insertSingleData(String siteid, String sitename, String location, String site_latitude, String site_longitude, String owner_name, String contact_no, String image, String image2, String radius, String near_by_distance, String tt_count
    ) {
        db.execSQL("insert into SITE_TABLE(siteid,sitename,location,site_latitude,site_longitude,owner_name,contact_no,image,image2,radius,near_by_distance,tt_count) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{siteid, sitename, location, site_latitude, site_longitude,
                        owner_name, contact_no, image, image2, radius, near_by_distance, tt_count});
    }

    // get site table data count
    public int getSiteTableCount() {
        // queryNumEntries returns a long, which is narrowed to int here.
        int count = (int) DatabaseUtils.queryNumEntries(db, "SITE_TABLE");
        Log.e(TAG, "Site table data count==>" + count);
        return count;
    }

    public void deleteSite(String siteid) {
        // Removes every row with this siteid; an id that is not stored leaves the table unchanged.
        db.execSQL("DELETE FROM SITE_TABLE WHERE siteid=?", new Object[]{siteid});
    }

    // update Site Image
    public void updateSiteTableData(String siteid, String imgData) {
        // Only the image column changes; an unknown siteid updates no row.
        String upQuery = "UPDATE SITE_TABLE SET image = ? WHERE siteid = ?";
        db.execSQL(upQuery, new Object[]{imgData, siteid});
    }

    // update Site Image 2
    public void updateSiteTableDataImage2(String siteid, String imgData) {
        String upQuery = "UPDATE SITE_TABLE SET image2 = ? WHERE siteid = ?";
        db.execSQL(upQuery, new Object[]{imgData, siteid});
    }

    // Get site list
    public ArrayList<SiteModel> getSiteList() {

        // Maps only a subset of the columns that setSiteSyncTableData writes; zone, circle,
        // cluster and NVR fields are not read back.
        ArrayList<SiteModel> siteList = new ArrayList<>();

        try {
            String selectQuery = "SELECT  * FROM SITE_TABLE";
            Cursor cursor = db.rawQuery(selectQuery, null);


            while (cursor.moveToNext()) {

                SiteModel siteModel = new SiteModel();

                siteModel.setSiteid(cursor.getString(cursor.getColumnIndex("siteid")));
                siteModel.setSitename(cursor.getString(cursor.getColumnIndex("sitename")));
                siteModel.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                siteModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                siteModel.setSite_latitude(cursor.getString(cursor.getColumnIndex("site_latitude")));
                siteModel.setSite_longitude(cursor.getString(cursor.getColumnIndex("site_longitude")));
                siteModel.setOwner_name(cursor.getString(cursor.getColumnIndex("owner_name")));
                siteModel.setContact_no(cursor.getString(cursor.getColumnIndex("contact_no")));
                siteModel.setImage(cursor.getString(cursor.getColumnIndex("image")));
                siteModel.setImage2(cursor.getString(cursor.getColumnIndex("image2")));
                siteModel.setRadius(cursor.getString(cursor.getColumnIndex("radius")));
                // A NULL or non-numeric near_by_distance throws here, and the catch then returns
                // only the sites read before this row.
                siteModel.setNearByDistance(Double.parseDouble(cursor.getString(cursor.getColumnIndex("near_by_distance"))));
                siteModel.setTt_count(cursor.getString(cursor.getColumnIndex("tt_count")));
                siteModel.setSiteCode(cursor.getString(cursor.getColumnIndex("site_code"))); // Site Code
                siteModel.setLive_status(cursor.getString(cursor.getColumnIndex("site_status"))); // Live Status
                siteModel.setSerial_no(cursor.getString(cursor.getColumnIndex("device_serialNo"))); // Site Serial No
                siteModel.setDismantle_approval(cursor.getString(cursor.getColumnIndex("site_activestatus"))); // Site active Status
                siteModel.setAllow_fw_update(cursor.getString(cursor.getColumnIndex("fw_upgrade_allow"))); // Site FW update Status
                // The tag suggestion reuses site_code, so live suggestions search by site code.
                siteModel.setTagSuggestion(cursor.getString(cursor.getColumnIndex("site_code"))); // for live suggestion
                siteModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));
                siteModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));

                siteList.add(siteModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteList;
    }


    // Get site list for Installation
    public ArrayList<PlanInstallationMasterDataDropDown> getSiteListForInstallationPlan() {
        ArrayList<PlanInstallationMasterDataDropDown> siteList = new ArrayList<>();

        try {

            // Rows with site_status 0 are left out. A NULL site_status is left out too, because a
            // comparison with NULL is never true.
            String selectQuery = "SELECT  * FROM SITE_TABLE where site_status != 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {

                PlanInstallationMasterDataDropDown siteModel = new PlanInstallationMasterDataDropDown();

                // The siteid goes into the name field, and that name is the key passed to the plan
                // lookups below, so ip_sitecode is matched against siteid.
                siteModel.setName(cursor.getString(cursor.getColumnIndex("siteid")));
                siteModel.setSitename(cursor.getString(cursor.getColumnIndex("sitename")));
                siteModel.setSiteLive(cursor.getInt(cursor.getColumnIndex("site_status")));
                siteModel.setVendorId(cursor.getString(cursor.getColumnIndex("vendor_id")));
                // Get exiting installed site status
                siteModel.setExistingSiteStatus(getPlanInstlSiteStatus(siteModel.getName()));
                // Runs a second PLAN_INSTL_TABLE query on the same latest row, this time for
                // ip_status_id.
                siteModel.setSiteCompletedStatus(getPlanInstlSiteCompleteStatus(siteModel.getName()));

                // Not Show Complete Site
                if(siteModel.getSiteCompletedStatus() != SQLite_QueryConstants.planInstCompleteID) {
                    siteList.add(siteModel);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteList;
    }

    // Get Site details for travel expance
    public ArrayList<PlanInstallationMasterDataDropDown> getSiteDetailsForTravelExp() {
        ArrayList<PlanInstallationMasterDataDropDown> siteList = new ArrayList<>();
        try {

            // Unlike the installation list there is no status filter, so every site is returned.
            String selectQuery = "SELECT  * FROM SITE_TABLE";
            Cursor cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                PlanInstallationMasterDataDropDown siteModel = new PlanInstallationMasterDataDropDown();

                siteModel.setName(cursor.getString(cursor.getColumnIndex("siteid")));
                siteModel.setSitename(cursor.getString(cursor.getColumnIndex("sitename")));
                siteModel.setSiteLive(cursor.getInt(cursor.getColumnIndex("site_status")));
                // location is used as the site address
                siteModel.setSiteAddress(cursor.getString(cursor.getColumnIndex("location")));

                siteList.add(siteModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteList;
    }

    /**
     * Returns ip_status_type of the plan row with the greatest ip_senddate for this site code, or
     * -1 when there is no row or the query fails.
     */
    public int getPlanInstlSiteStatus(String siteCode) {
        int siteStatus = -1;

        try {

            String selectQuerySiteID = "SELECT ip_status_type FROM PLAN_INSTL_TABLE WHERE ip_sitecode = ? ORDER BY ip_senddate DESC LIMIT 1 ";

            Cursor cursor = db.rawQuery(selectQuerySiteID, new String[]{siteCode});

            // LIMIT 1 means this loop runs at most once.
            while (cursor.moveToNext()) {
                siteStatus = cursor.getInt(cursor.getColumnIndex("ip_status_type"));
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteStatus;
    }

    /**
     * Same lookup as getPlanInstlSiteStatus on the same latest row, but it returns ip_status_id,
     * or -1 when nothing is found.
     */
    public int getPlanInstlSiteCompleteStatus(String siteCode) {
        int siteCompleteStatus = -1;

        try {

            String selectQuerySiteID = "SELECT ip_status_id FROM PLAN_INSTL_TABLE WHERE ip_sitecode = ? ORDER BY ip_senddate DESC LIMIT 1 ";

            Cursor cursor = db.rawQuery(selectQuerySiteID, new String[]{siteCode});

            while (cursor.moveToNext()) {
                siteCompleteStatus = cursor.getInt(cursor.getColumnIndex("ip_status_id"));
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteCompleteStatus;
    }

    public void setQuestionsData(ArrayList<QuestionModel> getQuestion_models) {

        // All question rows are written in one transaction. Rows add to whatever the table already
        // holds, and deleteQuestionTable clears it first when needed.
        db.beginTransaction();

        try {

            ContentValues values = new ContentValues();

            for (QuestionModel e : getQuestion_models) {
                values.put("id", e.getId());
                values.put("question_id", e.getQuestion_id());
                values.put("customer_id", e.getCustomer_id());
                values.put("language_id", e.getLanguage_id());
                values.put("tool_type", e.getTool_type());
                values.put("service_id", e.getService_id());
                values.put("answer_type_status", e.getAnswer_type_status());
                values.put("question", e.getQuestion());
                values.put("validation_size", e.getValidation_size());
                values.put("validation_special_char", e.getValidation_special_char());
                values.put("image_flag", e.getImage_flag());
                values.put("answer", e.getAnswer());
                // insert returns -1 instead of throwing when a row breaks a constraint, so that
                // row is skipped while the rest are still committed.
                db.insert("QUESTION_TABLE", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    public void setAnswerData(ArrayList<AnswerModel> getAnswer_models) {

        db.beginTransaction();

        try {

            // Reused for every answer; all six keys are rewritten on each pass.
            ContentValues values = new ContentValues();

            for (AnswerModel e : getAnswer_models) {
                values.put("question_id", e.getQuestion_id());
                values.put("language_id", e.getLanguage_id());
                values.put("customer_id", e.getCustomer_id());
                values.put("answer", e.getAnswer());
                // The answer's reason flag is stored in the image_flag column.
                values.put("image_flag", e.getReason_flag());
                // A boolean put into ContentValues is stored by SQLite as 1 or 0.
                values.put("default_select", e.isDefault_select());
                db.insert("ANSWER_TABLE", null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Question Data Table delete
    public void deleteQuestionTable() {
        // Empties the table but keeps it in place, ready for setQuestionsData.
        db.execSQL("DELETE FROM QUESTION_TABLE");
    }

    // Answer Data Table delete
    public void deleteAnswerTable() {
        db.execSQL("DELETE FROM ANSWER_TABLE");
    }


    // Get qustion table data count
    public int getQuestionTableCount() {
        // The count is narrowed from long to int and logged before it is returned.
        int count = (int) DatabaseUtils.queryNumEntries(db, "QUESTION_TABLE");
        Log.e(TAG, "Question table data count==>" + count);
        return count;
    }

    // Get customer service table data count
    public int getCustomerServiceTableCount() {
        // Counts CUSTOMER_SERVICE_TABLE, which no other method here writes.
        int count = (int) DatabaseUtils.queryNumEntries(db, "CUSTOMER_SERVICE_TABLE");
        Log.e(TAG, "customer service table data count==>" + count);
        return count;
    }


    // Get Question list
    public ArrayList<QuestionModel> getQuestionList(String customerId, String languageID, String serviceID) {

        ArrayList<QuestionModel> questionList = new ArrayList<>();

        try {
            // Filters on language and service only; both are bound, and a null argument makes
            // rawQuery throw, which returns an empty list.
            String selectQuery = "SELECT  * FROM QUESTION_TABLE" + " WHERE language_id = ? AND service_id = ?";

            Log.e(TAG, " Question Query==> " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, new String[]{languageID, serviceID});

            while (cursor.moveToNext()) {

                QuestionModel questionModel = new QuestionModel();

                questionModel.setId(cursor.getString(cursor.getColumnIndex("id")));
                questionModel.setQuestion_id(cursor.getString(cursor.getColumnIndex("question_id")));
                questionModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                questionModel.setLanguage_id(cursor.getString(cursor.getColumnIndex("language_id")));
                questionModel.setTool_type(cursor.getString(cursor.getColumnIndex("tool_type")));
                questionModel.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));
                questionModel.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                questionModel.setAnswer_type_status(cursor.getString(cursor.getColumnIndex("answer_type_status")));
                questionModel.setValidation_size(cursor.getString(cursor.getColumnIndex("validation_size")));
                questionModel.setValidation_special_char(cursor.getString(cursor.getColumnIndex("validation_special_char")));
                questionModel.setImage_flag(cursor.getString(cursor.getColumnIndex("image_flag")));
                questionModel.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));

                questionList.add(questionModel);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return questionList;
    }


    // Get English Question name
    public String getEnglishQuestionName(String customerId, String questionId, String serviceID) {

        String enQuestionName = "";

        try {
            // questionId is a comma separated id list bound into the IN clause
            String[] questionIds = questionId.split(",");
            // One slot for each id plus a final one for serviceID.
            String[] selectionArgs = new String[questionIds.length + 1];
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < questionIds.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                // Ids are trimmed so spaces after commas still match. For example "3, 5" gives
                // placeholders "?,?" and arguments "3", "5", then serviceID. An empty questionId
                // gives one placeholder bound to "".
                selectionArgs[i] = questionIds[i].trim();
            }
            // serviceID goes last because its placeholder comes after the IN list.
            selectionArgs[questionIds.length] = serviceID;

            // The language is fixed at '1' here, unlike getQuestionList, where it is bound.
            String selectQuery = "SELECT  * FROM QUESTION_TABLE" + " WHERE question_id IN ( " + placeholders + " ) AND language_id = '1' AND service_id = ?";

            Log.e(TAG, " Question Query==> " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

            while (cursor.moveToNext()) {
                // With several ids, only the question text of the last row read is returned, and
                // SQLite decides which row that is.
                enQuestionName = cursor.getString(cursor.getColumnIndex("question"));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return enQuestionName;
    }

}
