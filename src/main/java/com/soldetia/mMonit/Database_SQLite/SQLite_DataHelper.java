/*
 * Keeps one process-wide handle to a local SQLite database and offers methods that copy server
 * model lists into its tables and read them back as model lists or single values. Writers run
 * inside a transaction, reuse one ContentValues per batch, try an insert that ignores conflicts
 * and, for most tables, fall back to an update keyed on the row's id. Readers run a query, turn
 * each cursor row into a new model and return an empty list or default value when anything throws.
 * The dashboard writer calls the score writer for each zone, so their transactions nest on the
 * same connection. Every method uses the single writable database opened by the first getInstance
 * call.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel;
import com.soldetia.mMonit.Model.Covid.CovidCameraTTModel;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ExceptionsGraphListData;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.FinalDashboardData;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.IndividualExceptionData;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ZonalHrScoreData;
import com.soldetia.mMonit.Model.Covid.CovidExcepMasterModel;
import com.soldetia.mMonit.Model.CustomerServiceModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.VendorDropDownData;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SQLite_DataHelper {

    private static final String DATABASE_NAME = "mwarehouse.db";
    private static final int DATABASE_VERSION = 49;
    /**
     * Set in the constructor from getInstance, which always passes the application context, so
     * this static never holds an Activity.
     */
    private static Context context;
    private static final String TAG = SQLite_DataHelper.class.getSimpleName();
    /**
     * Stays null until the first getInstance call; after that the same helper and connection are
     * reused for the rest of the process.
     */
    private static SQLite_DataHelper sOMDataHelper = null;
    /**
     * The one writable connection every method below uses; it is opened once in the constructor
     * and never closed in this class.
     */
    private SQLiteDatabase db;

    /**
     * Private, so getInstance is the only way to get a helper; getWritableDatabase runs on the
     * calling thread, so the first getInstance call does disk work.
     */
    private SQLite_DataHelper(Context context) {
        SQLite_DataHelper.context = context;
        db =  (new OpenHelper(SQLite_DataHelper.context)).getWritableDatabase();
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored
     * because the existing instance is returned.
     */
    public static SQLite_DataHelper getInstance(Context context){
        if(sOMDataHelper == null)
            sOMDataHelper = new SQLite_DataHelper(context.getApplicationContext());
        return sOMDataHelper;
    }

    /**
     * Runs a statement with no bind arguments; SQL errors are printed and swallowed, so the caller
     * cannot tell whether the statement ran. The full statement text goes to the debug log.
     */
    public void executeQuery(String query){
        try {
            Log.d(TAG, query);
            db.execSQL(query);
        }catch (SQLException e){
            e.printStackTrace();
        }


    }

    /**
     * Upserts each service row. insertWithOnConflict with CONFLICT_IGNORE returns -1 when a
     * constraint blocks the row; for example, if tempid 7 is already stored, the insert returns -1
     * and the update rewrites service_id and customer_id for tempid 7.
     */
    public void setCustomerServiceData(ArrayList<CustomerServiceModel> serviceModels) {

        db.beginTransaction();
        try {
            // One ContentValues is reused for every row; each put overwrites the previous row's
            // value for the same key, and every row here sets all three keys.
            ContentValues newRow = new ContentValues();
            for (CustomerServiceModel data : serviceModels) {
                newRow.put("tempid",data.getTempid());
                newRow.put("service_id",data.getServiceId());
                newRow.put("customer_id",data.getCustomerId());

                // insert, or update the existing row when the insert is ignored
                long  insertId = db.insertWithOnConflict("CUSTOMER_SERVICE_TABLE",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
                if(insertId == -1){
                    String whereClause = "tempid= " + data.getTempid();
                    db.update("CUSTOMER_SERVICE_TABLE", newRow, whereClause, null);
                }

            }
            // Reached only if the whole loop finished; any exception skips it, and endTransaction
            // then rolls back every row of the batch.
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:insert customer service"+e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }


    /**
     * Same insert-then-update pattern for the plan master drop-down items, all written in one
     * transaction.
     */
    public void setPlanInstalMasterDropDownData(ArrayList<PlanInstallationMasterDataDropDown> dataDropDowns) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (PlanInstallationMasterDataDropDown data : dataDropDowns) {
                newRow.put("instl_id",data.getId());
                newRow.put("instl_name",data.getName());
                newRow.put("instl_flag",data.getFlag());

                long  insertId = db.insertWithOnConflict("PLAN_MASTER_DATA",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
                if(insertId == -1){
                    String whereClause = "tempid= " + data.getId();
                    db.update("PLAN_MASTER_DATA", newRow, whereClause, null);
                }

            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:insert plan master data" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Writes plan installation rows in one transaction, inserting each and updating by ip_id when
     * the insert is ignored.
     */
    public void insertInstallationPlanData(ArrayList<PlanInstallationModel> modelArrayList) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (PlanInstallationModel data : modelArrayList) {
                // An install id of null or -1 is not put into ip_id for this row.
                if(data.getInstallId() != null && data.getInstallId() != -1) {
                    newRow.put("ip_id", data.getInstallId());
                }
                newRow.put("ip_sitecode",data.getSitecode());
                newRow.put("ip_sitename",data.getSitename());
                newRow.put("ip_date",data.getPlandate());
                newRow.put("ip_activity",data.getSplanactivity());
                newRow.put("ip_activity_id",data.getIplanactivity());
                newRow.put("ip_action",data.getSplanaction());
                newRow.put("ip_action_id",data.getIplanaction());
                newRow.put("ip_status",data.getSplanstatus());
                newRow.put("ip_status_id",data.getIplanstatus());
                newRow.put("ip_userid",data.getUserid());
                newRow.put("ip_username",data.getUsername());
                newRow.put("ip_senddate",data.getSenddate());
                newRow.put("ip_vendor_id",data.getVendorid());
                newRow.put("ip_rej_reason",data.getRejReason());
                newRow.put("ip_status_type",data.getStatusType());

                // Params and sync status are written only when params is non-null.
                if(data.getParams() != null ) {
                    newRow.put("ip_params", data.getParams());
                    newRow.put("ip_syncstatus", data.getSyncstatus());
                }

                long  insertId = db.insertWithOnConflict("PLAN_INSTL_TABLE",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
                if(insertId == -1){
                   // With a null install id the clause reads "ip_id = null", which SQL never
                   // treats as true, so no row is updated.
                   String whereClause = "ip_id = " + data.getInstallId();
                    db.update("PLAN_INSTL_TABLE", newRow, whereClause, null);
                }

            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:insert plan installation data" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Sets status type and rejection reason on every plan row with the given site code. Status is
     * spliced in as a quoted literal and the reason gets a trailing space; for example status 3
     * and reason "late" give ip_status_type = '3' and ip_rej_reason "late ". A null reason is
     * stored as "null ".
     */
    public void updateInstallationStatus(String siteCode,Integer status,String reason){
        try {
            String query = "UPDATE PLAN_INSTL_TABLE SET ip_status_type = " + "'"+status+"'" + " , ip_rej_reason = ? WHERE ip_sitecode = ?";
            Log.e("SQL","->"+query);
            db.execSQL(query, new Object[]{reason + " ", String.valueOf(siteCode)});
        }catch(Exception e){
            System.out.println(e.getLocalizedMessage());
        }
    }

    /**
     * Adds one vendor row per item with a non-empty name, storing the name in vendor_id. There is
     * no update fallback, so what happens to a repeated name depends on the table's constraints.
     */
    public void setVendorsDropDownData(ArrayList<VendorDropDownData> dataDropDowns) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (VendorDropDownData data : dataDropDowns) {
                if(data.getName() != null && !data.getName().isEmpty()) {
                    newRow.put("vendor_id",data.getName());
                    db.insert("VENDOR_LIST_TABLE", null, newRow);
                }
            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:insert vendordata" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts camera TT rows keyed on ctt_id; the exception data is stored as a JSON string.
     */
    public void insertCovidTTData(ArrayList<CovidCameraTTModel> list) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (CovidCameraTTModel data : list) {
                newRow.put("ctt_id",data.getId());
                newRow.put("ctt_customer_id",data.getCustomerId());
                newRow.put("ctt_cameraname",data.getChannelName());
                newRow.put("ctt_sitecode",data.getSiteCode());
                newRow.put("ctt_time",data.getUpdatedAt());
                newRow.put("ctt_img_time",data.getHkimagetime());
                newRow.put("ctt_img",data.getHkimagepth());
                // A serialization failure throws out of the loop and rolls back the whole batch,
                // not just this row.
                newRow.put("ctt_exceptiondata",KotlinUtilities.INSTANCE.getObjectMapper().writeValueAsString(data.getExceptionData()));
                newRow.put("ctt_status",data.getSubmitstatus());
                newRow.put("ctt_customer_zone",data.getCustomerZone());
                newRow.put("ctt_remarks",data.getHkfailedreason());
                newRow.put("ctt_sendtime",data.getSubmittedOn());


                long  insertId = db.insertWithOnConflict("COVID_TT_TABLE",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
                if(insertId == -1){
                    String whereClause = "ctt_id = " + data.getId();
                    db.update("COVID_TT_TABLE", newRow, whereClause, null);
                }

            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:c_tt" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }


    /**
     * Upserts alarm exception rows keyed on ttID in one transaction.
     */
    public void insertAlarmExcpData(ArrayList<AlarmExceptionsModel> list) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (AlarmExceptionsModel data : list) {
                newRow.put("ttID",data.getTtID());
                newRow.put("site_id",data.getSiteID());
                newRow.put("site_code",data.getSiteCode());
                newRow.put("customer_id",data.getCustomerId());
                newRow.put("customer_name",data.getCustomerName());
                newRow.put("ttAlarmName",data.getTtAlarmName());
                newRow.put("ttOpenTime",data.getTtOpenTime());
                newRow.put("site_name",data.getSiteName());
                newRow.put("ttreopentime",data.getTtReOpenTime());
                newRow.put("ctt_img",data.getTtImage());
                // a missing or zero status is stored as 1
                if(data.getTtStatus() != null && data.getTtStatus() != 0){
                    newRow.put("ctt_status",data.getTtStatus());
                }else{
                    newRow.put("ctt_status",1);
                }

                newRow.put("ctt_remarks",data.getRemarks());
                newRow.put("ctt_sendtime",data.getSubmittedOn());
                newRow.put("w_id",data.getWSiteID());
                newRow.put("w_sitename",data.getWSiteName());
                newRow.put("nvr_no",data.getNvrName());


                long  insertId = db.insertWithOnConflict("ALARM_EXCP_TABLE",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
                if(insertId == -1){
                    String whereClause = "ttID = " + data.getTtID();
                    db.update("ALARM_EXCP_TABLE", newRow, whereClause, null);
                }

            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:alarm_tt" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }


    /**
     * Builds the status filter by concatenation. For status "1" and isOpenTT true, the query reads
     * "WHERE ctt_status in (1 , 2) AND date(ttreopentime) = date('now') ORDER BY ttreopentime
     * DESC"; for status "3" it reads "WHERE ctt_status in (3) ORDER BY ctt_sendtime DESC". Since
     * status lands inside the IN list, a value like "3,4" matches both statuses.
     */
    public ArrayList<AlarmExceptionsModel> getAlarmExcpData(String status,Boolean isOpenTT){
        ArrayList<AlarmExceptionsModel> dashboardList = new ArrayList<>();
        AlarmExceptionsModel model;
        try {
            String activityQuery = "SELECT  * FROM ALARM_EXCP_TABLE WHERE ctt_status in ("+status;
            // status "1" also covers status 2 and is filtered by reopen date
            if(status.equals("1")){
                activityQuery = activityQuery + " , 2)";
                if(isOpenTT){
                    // SQLite's date('now') is the current UTC date, so "today" here is the UTC
                    // day.
                    activityQuery = activityQuery + " AND date(ttreopentime) = date('now')";
                }else{
                    activityQuery = activityQuery + " AND date(ttreopentime) != date('now')";
                }
                activityQuery = activityQuery + " ORDER BY ttreopentime DESC";
            }else{
                activityQuery = activityQuery + ")";
                activityQuery = activityQuery + " ORDER BY ctt_sendtime DESC";
            }
            Log.e("Covid Query","->"+activityQuery);

            // An exception anywhere in reading stops the loop; rows already added are still
            // returned.
            Cursor cursor = db.rawQuery(activityQuery, null);
            while (cursor.moveToNext()) {
                model = new AlarmExceptionsModel();
                model.setTtID(cursor.getInt(cursor.getColumnIndex("ttID")));
                model.setSiteCode(cursor.getString(cursor.getColumnIndex("site_code")));
                model.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                model.setSiteID(cursor.getInt(cursor.getColumnIndex("site_id")));
                model.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
                model.setSiteName(cursor.getString(cursor.getColumnIndex("site_name")));
                model.setTtAlarmName(cursor.getString(cursor.getColumnIndex("ttAlarmName")));
                model.setTtOpenTime(cursor.getString(cursor.getColumnIndex("ttOpenTime")));
                model.setTtReOpenTime(cursor.getString(cursor.getColumnIndex("ttreopentime")));
                // Integer columns holding NULL are read back as 0 by getInt, so a missing status
                // or id comes back as 0.
                model.setTtStatus(cursor.getInt(cursor.getColumnIndex("ctt_status")));
                model.setTtImage(cursor.getString(cursor.getColumnIndex("ctt_img")));
                model.setRemarks(cursor.getString(cursor.getColumnIndex("ctt_remarks")));
                model.setSubmittedOn(cursor.getString(cursor.getColumnIndex("ctt_sendtime")));
                model.setWSiteID(cursor.getInt(cursor.getColumnIndex("w_id")));
                model.setWSiteName(cursor.getString(cursor.getColumnIndex("w_sitename")));
                model.setNvrName(cursor.getString(cursor.getColumnIndex("nvr_no")));

                dashboardList.add(model);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dashboardList;
    }

    /**
     * Upserts exception master rows keyed on c_m_id; the lookups below read this table by code.
     */
    public void insertExceptionsMasterData(ArrayList<CovidExcepMasterModel> list) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (CovidExcepMasterModel data : list) {
                newRow.put("c_m_id",data.getId());
                newRow.put("c_m_code",data.getCode());
                newRow.put("c_m_name",data.getName());
                newRow.put("c_m_color",data.getColor());


                long  insertId = db.insertWithOnConflict("COVID_EXC_MASTER_TABLE",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
                if(insertId == -1){
                    String whereClause = "c_m_id = " + data.getId();
                    db.update("COVID_EXC_MASTER_TABLE", newRow, whereClause, null);
                }

            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:c_tt" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every master row in the table's natural order, or an empty list on error.
     */
    public ArrayList<CovidExcepMasterModel> getExceptionMasterData(){
        ArrayList<CovidExcepMasterModel> dashboardList = new ArrayList<>();
        CovidExcepMasterModel model;
        try {
            String activityQuery = "SELECT  * FROM COVID_EXC_MASTER_TABLE";
            Cursor cursor = db.rawQuery(activityQuery, null);
            while (cursor.moveToNext()) {
                model = new CovidExcepMasterModel();
                model.setId(cursor.getInt(cursor.getColumnIndex("c_m_id")));
                model.setCode(cursor.getString(cursor.getColumnIndex("c_m_code")));
                model.setName(cursor.getString(cursor.getColumnIndex("c_m_name")));
                model.setColor(cursor.getString(cursor.getColumnIndex("c_m_color")));

                dashboardList.add(model);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dashboardList;
    }

    /**
     * Returns only the codes, one per row, keeping duplicates and table order.
     */
    public ArrayList<String> getExceptionMasterCodeList(){
        ArrayList<String> dashboardList = new ArrayList<>();
        try {
            String activityQuery = "SELECT  * FROM COVID_EXC_MASTER_TABLE";
            Cursor cursor = db.rawQuery(activityQuery, null);
            while (cursor.moveToNext()) {
                dashboardList.add(cursor.getString(cursor.getColumnIndex("c_m_code")));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dashboardList;
    }

    /**
     * Returns the name for a code, or an empty string when nothing matches or the query fails; if
     * several rows share the code, the last one read wins.
     */
    public String getExceptionName(String code){
        String name = "";
        try {
            String activityQuery = "SELECT  c_m_name FROM COVID_EXC_MASTER_TABLE WHERE c_m_code = ?";
            Cursor cursor = db.rawQuery(activityQuery, new String[]{String.valueOf(code)});
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("c_m_name"));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup as getExceptionName but for the color, with the same empty-string default and
     * last-row-wins rule.
     */
    public String getExceptionColor(String code){
        String color = "";
        try {
            String activityQuery = "SELECT  c_m_color FROM COVID_EXC_MASTER_TABLE WHERE c_m_code = ?";
            Cursor cursor = db.rawQuery(activityQuery, new String[]{String.valueOf(code)});
            while (cursor.moveToNext()) {
                color = cursor.getString(cursor.getColumnIndex("c_m_color"));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return color;
    }

    /**
     * For each zone with non-null finaldata, inserts one graph row per time slot, then writes that
     * zone's hourly scores. The score writer opens its own transaction on the same connection,
     * which nests inside this one; if that inner transaction ends without being marked successful,
     * the whole outer transaction rolls back when it ends.
     */
    public void setCovidDashboardExceptionData(ArrayList<FinalDashboardData> list) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (FinalDashboardData data : list) {
                if(data.getFinaldata() != null) {
                    for (ExceptionsGraphListData finaldata : data.getFinaldata()) {
                        newRow.put("c_dsh_from", finaldata.getFrom());
                        newRow.put("c_dsh_to", finaldata.getTo());
                        // A null zone id or group zone data throws here and rolls back the whole
                        // batch.
                        newRow.put("c_dsh_siteid", data.getZoneId().toString());
                        newRow.put("c_dsh_nvrname", data.getGroupZoneData().getNvrNo());
                        newRow.put("c_dsh_sc_locname", data.getGroupZoneData().getWSiteName());
                        newRow.put("c_dsh_excp_cnt_data", KotlinUtilities.INSTANCE.getObjectMapper().writeValueAsString(finaldata.getExceptionData()));
                        // CONFLICT_IGNORE leaves any conflicting stored row unchanged, and there
                        // is no update fallback for this table.
                        db.insertWithOnConflict("COVID_DSH_EXC_TABLE", null, newRow, SQLiteDatabase.CONFLICT_IGNORE);

                    }
                    setCovidDashboardExceptionScoreData(data.getGroupZoneData().getZonedata(), data.getZoneId().toString(), data.getGroupZoneData().getWSiteName(), data.getGroupZoneData().getNvrNo());
                }
            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:insert c_data" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts one score row per hour, tagging each with the given site id, NVR name and location
     * name. It is also called from inside setCovidDashboardExceptionData, where its transaction
     * nests in the caller's; a null list throws, is caught, and ends the transaction without
     * success.
     */
    public void setCovidDashboardExceptionScoreData(ArrayList<ZonalHrScoreData> list,String siteId,String locName,String nvrName) {
        db.beginTransaction();
        try {
            ContentValues newRow = new ContentValues();
            for (ZonalHrScoreData data : list) {
                newRow.put("c_dsh_sc_siteid",siteId);
                newRow.put("c_dsh_sc_hrs",data.getHrs());

                newRow.put("c_dsh_sc_timgs",data.getTotoalImgs());
                newRow.put("c_dsh_sc_excimgs",data.getExcpImgs());
                newRow.put("c_dsh_nvrname",nvrName);
                newRow.put("c_dsh_sc_locname",locName);

                db.insertWithOnConflict("COVID_DSH_EXC_SCORE_TABLE",null,newRow,SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            System.out.println("Exception:insert c_data" +e.getLocalizedMessage());
        }finally {
            db.endTransaction();
        }
    }


    /**
     * Day is bound as a modifier; for example "-1 day" makes datetime('now','-1 day','localtime')
     * the local time one day ago, and only slots whose end is at or after it are kept. Only
     * c_dsh_to is copied into each model. A null day throws on isEmpty and yields an empty list.
     */
    public ArrayList<ExceptionsGraphListData> getCovidExcepGraphData(String day,String siteid){
        ArrayList<ExceptionsGraphListData> dashboardList = new ArrayList<>();
        ExceptionsGraphListData model;
        try {
            String activityQuery;
            String[] args;

            // day is a SQLite datetime modifier; empty means no time filter
            if(!day.isEmpty()) {
                activityQuery = "SELECT  * FROM COVID_DSH_EXC_TABLE WHERE datetime(c_dsh_to) >= datetime('now',?,'localtime') AND c_dsh_siteid= ?";
                args = new String[]{day, String.valueOf(siteid)};
            }else{
                activityQuery = "SELECT  * FROM COVID_DSH_EXC_TABLE WHERE c_dsh_siteid= ?";
                args = new String[]{String.valueOf(siteid)};
            }

            Log.d("Covid Query","->"+activityQuery);

            Cursor cursor = db.rawQuery(activityQuery, args);
            while (cursor.moveToNext()) {
                model = new ExceptionsGraphListData();
                model.setTo(cursor.getString(cursor.getColumnIndex("c_dsh_to")));

                dashboardList.add(model);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dashboardList;
    }

    /**
     * DISTINCT over end time, count JSON and NVR name removes duplicate slots stored for the same
     * NVR and location; the count JSON is parsed into each model.
     */
    public ArrayList<ExceptionsGraphListData> getCovidExcepGraphDynamicData(String day, String nvrName ,String locName){
        ArrayList<ExceptionsGraphListData> dashboardList = new ArrayList<>();
        ExceptionsGraphListData model;
        try {
            String activityQuery;
            String[] args;

            if(!day.isEmpty()) {
                activityQuery = "SELECT  DISTINCT c_dsh_to,c_dsh_excp_cnt_data,c_dsh_nvrname FROM COVID_DSH_EXC_TABLE WHERE datetime(c_dsh_to) >= datetime('now',?,'localtime') AND c_dsh_nvrname= ? AND c_dsh_sc_locname= ?";
                args = new String[]{day, String.valueOf(nvrName), String.valueOf(locName)};
            }else{
                activityQuery = "SELECT  DISTINCT c_dsh_to,c_dsh_excp_cnt_data,c_dsh_nvrname FROM COVID_DSH_EXC_TABLE WHERE c_dsh_nvrname= ? AND c_dsh_sc_locname= ?";
                args = new String[]{String.valueOf(nvrName), String.valueOf(locName)};
            }

            Log.d("Covid Query","->"+activityQuery);

            Cursor cursor = db.rawQuery(activityQuery, args);
            while (cursor.moveToNext()) {
                try {
                    model = new ExceptionsGraphListData();
                    model.setTo(cursor.getString(cursor.getColumnIndex("c_dsh_to")));
                    // Set before each parse so that properties in the stored JSON that
                    // IndividualExceptionData lacks are skipped instead of failing the read.
                    KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    String response = cursor.getString(cursor.getColumnIndex("c_dsh_excp_cnt_data"));
                    Log.d("excp", "->response" + response);


                    // rows without exception data are skipped
                    if( response != null && !response.isEmpty() && !response.equals("null")) {
                        // Jackson builds an ArrayList for a List target by default, which this
                        // cast relies on.
                        model.setExceptionData((ArrayList<IndividualExceptionData>) KotlinUtilities.INSTANCE.getObjectMapper().readValue(response, new TypeReference<List<IndividualExceptionData>>() {
                        }));
                    }else{
                        continue;
                    }


                    dashboardList.add(model);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dashboardList;
    }

    /**
     * With a non-empty hrs, filters by hour, NVR name and location name; with an empty hrs, the
     * whole table is read with no filter and the other two arguments are ignored. Either way the
     * last row read wins, and a model with unset fields is returned when nothing matches.
     */
    public ZonalHrScoreData getCovidExcepScoreData(String hrs, String nvrName, String locName){
        ZonalHrScoreData model = new ZonalHrScoreData();
        try {
            String activityQuery = "SELECT  * FROM COVID_DSH_EXC_SCORE_TABLE";
            String[] args = null;

            if(!hrs.isEmpty()) {
                activityQuery = "SELECT  * FROM COVID_DSH_EXC_SCORE_TABLE WHERE c_dsh_sc_hrs= ? AND c_dsh_nvrname= ? AND c_dsh_sc_locname= ?" ;
                args = new String[]{hrs, String.valueOf(nvrName), String.valueOf(locName)};
            }

            Log.d("Covid Query","->"+activityQuery);

            Cursor cursor = db.rawQuery(activityQuery, args);
            // the last matching row wins
            while (cursor.moveToNext()) {
                model.setHrs(cursor.getString(cursor.getColumnIndex("c_dsh_sc_hrs")));
                model.setTotoalImgs(cursor.getInt(cursor.getColumnIndex("c_dsh_sc_timgs")));
                model.setExcpImgs(cursor.getInt(cursor.getColumnIndex("c_dsh_sc_excimgs")));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }


    /**
     * Status is spliced in as a quoted literal; "1" becomes "WHERE ctt_status='1' OR
     * ctt_status='2'", any other value matches that status alone. The full select is handed to
     * getCountOfData.
     */
    public Integer getCovidTTCount(String status){
        String query = "SELECT  * FROM COVID_TT_TABLE WHERE ctt_status='"+status+"'";
        if(status.equals("1")){
            query = query + " OR ctt_status='2'";
        }

        return getCountOfData(query);
    }

}
