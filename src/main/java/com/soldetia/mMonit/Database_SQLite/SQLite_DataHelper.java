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

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.soldetia.mMonit.Model.AnswerModel;
import com.soldetia.mMonit.Model.AttendanceInfoModel;
import com.soldetia.mMonit.Model.CloseEditModel;
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel;
import com.soldetia.mMonit.Model.Covid.CovidCameraTTModel;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardCardNamesModel;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ExceptionsGraphListData;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.FinalDashboardData;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.IndividualExceptionData;
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ZonalHrScoreData;
import com.soldetia.mMonit.Model.Covid.CovidExcepMasterModel;
import com.soldetia.mMonit.Model.Covid.SubCategoryItem;
import com.soldetia.mMonit.Model.CustomerServiceModel;
import com.soldetia.mMonit.Model.FilterModel.AlarmNameModel;
import com.soldetia.mMonit.Model.FilterModel.CustomerNameModel;
import com.soldetia.mMonit.Model.FilterModel.SubCategoryModel;
import com.soldetia.mMonit.Model.FilterModel.TicketSourceModel;
import com.soldetia.mMonit.Model.FilterModel.TicketStatusModel;
import com.soldetia.mMonit.Model.LanguageTypeModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstNotificationsModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.VendorDropDownData;
import com.soldetia.mMonit.Model.PriorityModel;
import com.soldetia.mMonit.Model.QuestionModel;
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsModel;
import com.soldetia.mMonit.Model.ServiceModel;
import com.soldetia.mMonit.Model.SiteCountModel;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    public void updateSiteLocation(String siteid, String latitude, String longitude) {
        db.execSQL("UPDATE SITE_TABLE SET site_latitude = ?, site_longitude = ? WHERE siteid = ?", new Object[]{latitude, longitude, siteid});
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
                // Stored as "true"/"false": the readers parse it with Boolean.valueOf.
                values.put("default_select", String.valueOf(e.isDefault_select()));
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

    // Question related functions

    public ArrayList<QuestionModel> getSelectedQuestionList(String InstlID, String language_id, String service_id, String SelectedQuestionsID) {

        ArrayList<QuestionModel> questionModel_arrayList = new ArrayList<>();

        // Any exception, including one from a null SelectedQuestionsID, is caught below and the
        // rows collected so far are returned, so callers get an empty or partial list rather than
        // an error.
        try {
            // SelectedQuestionsID is a comma separated id list, each id is bound as a parameter of the IN clause
            ArrayList<String> selectionArgs = new ArrayList<>();
            // For example, "3, 7,,9" yields the placeholders "?,?,?" and the arguments [3, 7, 9],
            // before language_id and service_id are appended.
            StringBuilder placeholders = new StringBuilder();
            for (String questionId : SelectedQuestionsID.split(",")) {
                String trimmedId = questionId.trim();
                // Blank pieces from doubled or trailing commas add neither a placeholder nor an
                // argument, so the count of ? marks always equals the count of ids.
                if (trimmedId.isEmpty()) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                selectionArgs.add(trimmedId);
            }
            // Arguments must follow the order of the ? marks in the query: all ids first, then
            // language_id, then service_id.
            selectionArgs.add(language_id);
            selectionArgs.add(service_id);

            String selectQuery = "SELECT  * FROM QUESTION_TABLE WHERE question_id IN ( " + placeholders + " ) AND language_id = ? AND service_id = ?";

            // Only the SQL text with its ? marks is logged; the bound values do not appear in the
            // log.
            Log.e(TAG, " Question Query==> "+selectQuery );
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs.toArray(new String[0]));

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
                questionModel_arrayList.add(questionModel);

            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return questionModel_arrayList;
    }

    // Plan installation related functions

    public ArrayList<PlanInstallationMasterDataDropDown> getPlanMasterData(Integer dataType) {

        ArrayList<PlanInstallationMasterDataDropDown> masterDropDownArrayList = new ArrayList<>();

        // dataType is concatenated into the SQL as a number rather than bound; rows are filtered
        // by instl_flag, so one table serves several lists told apart by that flag.
        String selectQuery = "SELECT * FROM PLAN_MASTER_DATA WHERE instl_flag = " + dataType;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            PlanInstallationMasterDataDropDown masterDataDropDown = new PlanInstallationMasterDataDropDown();

            // Only instl_id and instl_name are read; the row's other columns are ignored.
            masterDataDropDown.setId(cursor.getInt(cursor.getColumnIndex("instl_id")));
            masterDataDropDown.setName(cursor.getString(cursor.getColumnIndex("instl_name")));
            masterDropDownArrayList.add(masterDataDropDown);

        }

        cursor.close();

        return masterDropDownArrayList;
    }

    public ArrayList<PlanInstallationMasterDataDropDown> getVendorsList() {

        ArrayList<PlanInstallationMasterDataDropDown> masterDropDownArrayList = new ArrayList<>();

        String VENDOR_LIST_TABLE = "SELECT * FROM VENDOR_LIST_TABLE";

        Cursor cursor = db.rawQuery(VENDOR_LIST_TABLE, null);

        while (cursor.moveToNext()) {

            PlanInstallationMasterDataDropDown masterDataDropDown = new PlanInstallationMasterDataDropDown();

            // vendor_id is stored as the item's name and no id is set, so each item carries only
            // the vendor id text.
            masterDataDropDown.setName(cursor.getString(cursor.getColumnIndex("vendor_id")));
            masterDropDownArrayList.add(masterDataDropDown);

        }

        cursor.close();


        return masterDropDownArrayList;
    }

    public ArrayList<PlanInstallationModel> getPlanInstallationData(Integer StatusType) {

        ArrayList<PlanInstallationModel> planInstallationModelArrayList = new ArrayList<>();

        String selectQuery = "";

        // StatusType selects one of six filters, and only the values 0 to 5 are handled. Filters 0
        // and 5 split the rows with ip_status_type 2 and ip_status_id 0 by ip_date: on or before
        // today gives 0, after today gives 5. Today comes from SQLite date('now'), which is UTC.
        if (StatusType == 0) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status_id = 0 AND date(ip_date) <= date('now')";
        } else if (StatusType == 1) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 1";
        } else if (StatusType == 2) {
            // LIKE 'Complete%' matches any status text starting with Complete, and SQLite compares
            // ASCII letters without regard to case by default. This filter does not check
            // ip_status_id, whereas filter 3 requires a nonzero id and text that does not start
            // with Complete.
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status LIKE 'Complete%'";
        } else if (StatusType == 3) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status NOT LIKE 'Complete%' AND ip_status_id != 0";
        } else if (StatusType == 4) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 4";
        } else if (StatusType == 5) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status_id = 0 AND date(ip_date) > date('now')";
        }


        // Every filter is fixed SQL with no caller input, so the query is run without bound
        // arguments.
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            PlanInstallationModel planInstallationModel = new PlanInstallationModel();

            // Integer columns are read with getInt and text columns with getString; text and id
            // pairs such as ip_activity and ip_activity_id are stored side by side in the model.
            planInstallationModel.setInstallId(cursor.getInt(cursor.getColumnIndex("ip_id")));
            planInstallationModel.setSitecode(cursor.getString(cursor.getColumnIndex("ip_sitecode")));
            planInstallationModel.setSitename(cursor.getString(cursor.getColumnIndex("ip_sitename")));
            planInstallationModel.setPlandate(cursor.getString(cursor.getColumnIndex("ip_date")));
            planInstallationModel.setSplanactivity(cursor.getString(cursor.getColumnIndex("ip_activity")));
            planInstallationModel.setIplanactivity(cursor.getInt(cursor.getColumnIndex("ip_activity_id")));
            planInstallationModel.setSplanaction(cursor.getString(cursor.getColumnIndex("ip_action")));
            planInstallationModel.setIplanaction(cursor.getInt(cursor.getColumnIndex("ip_action_id")));
            planInstallationModel.setSplanstatus(cursor.getString(cursor.getColumnIndex("ip_status")));
            planInstallationModel.setIplanstatus(cursor.getInt(cursor.getColumnIndex("ip_status_id")));
            planInstallationModel.setUserid(cursor.getString(cursor.getColumnIndex("ip_userid")));
            planInstallationModel.setUsername(cursor.getString(cursor.getColumnIndex("ip_username")));
            planInstallationModel.setParams(cursor.getString(cursor.getColumnIndex("ip_params")));
            // ip_syncstatus is the flag getPlanInstlDataToSync queries; a value of 1 marks a row
            // as pending.
            planInstallationModel.setSyncstatus(cursor.getInt(cursor.getColumnIndex("ip_syncstatus")));
            planInstallationModel.setSenddate(cursor.getString(cursor.getColumnIndex("ip_senddate")));
            planInstallationModel.setVendorid(cursor.getString(cursor.getColumnIndex("ip_vendor_id")));
            planInstallationModel.setRejReason(cursor.getString(cursor.getColumnIndex("ip_rej_reason")));
            planInstallationModel.setStatusType(cursor.getInt(cursor.getColumnIndex("ip_status_type")));

            planInstallationModelArrayList.add(planInstallationModel);

        }

        cursor.close();

        return planInstallationModelArrayList;

    }

    public Integer getPlanInstallationSiteCount(Integer StatusType) {

        String selectQuery = "";

        // These six filters must stay identical to those in getPlanInstallationData, so that each
        // count matches the length of the corresponding list.
        if (StatusType == 0) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status_id = 0 AND date(ip_date) <= date('now')";
        } else if (StatusType == 1) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 1";
        } else if (StatusType == 2) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status LIKE 'Complete%'";
        } else if (StatusType == 3) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status NOT LIKE 'Complete%' AND ip_status_id != 0";
        } else if (StatusType == 4) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 4";
        } else if (StatusType == 5) {
            selectQuery = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_status_type = 2 AND ip_status_id = 0 AND date(ip_date) > date('now')";
        }

        // Runs the full SELECT and counts the rows through the cursor, not with COUNT(*).
        return getCountOfData(selectQuery);

    }

    public SyncingModel getPlanInstlDataToSync(boolean getDataSize) {

        SyncingModel model = new SyncingModel();

        // When getDataSize is true, only the number of pending rows is set. Otherwise the first
        // pending row is loaded and the size is left unset.
        if (getDataSize) {
            model.setSyncDataSize(getCountOfData("SELECT * FROM PLAN_INSTL_TABLE WHERE ip_syncstatus = 1"));
        } else {

            try {
                String sql = "SELECT * FROM PLAN_INSTL_TABLE WHERE ip_syncstatus = 1";
                Log.d(TAG, sql);
                Cursor c = db.rawQuery(sql, null);

                // Only the first pending row is read. Calling updatePlanInstlSyncStatus with that
                // row's site code clears its flag, so the next call returns the next pending row.
                // With no pending rows, the model is returned with these fields unset.
                if (c.moveToNext()) {


                    try {
                        // The API name and the try counter are fixed values; params carries the
                        // row's stored ip_params text unchanged.
                        model.setAPI_name("sentplaninfo");
                        model.setParams(c.getString(c.getColumnIndex("ip_params")));
                        model.setSite_code(c.getString(c.getColumnIndex("ip_sitecode")));
                        model.setNo_of_tries(0);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        return model;
    }


    public void updatePlanInstlSyncStatus(String site_code) {
        try {
            // Clears the pending flag on every row with this site code, not just one, so several
            // pending rows that share a site code are all marked done at once.
            String sql = "UPDATE PLAN_INSTL_TABLE SET ip_syncstatus = 0 WHERE ip_sitecode = ?";
            db.execSQL(sql, new Object[]{site_code});
        } catch (Exception e) {
            // Failures are printed and not rethrown, so the flag stays 1 and the same row is
            // returned again by the next getPlanInstlDataToSync.
            System.out.println(e.getLocalizedMessage());
        }
    }

    // Returns the number of rows the given query selects
    public int getCountOfData(String query) {
        int count = 0;
        // Callers must pass complete SQL, since no arguments are bound. A failure in rawQuery
        // itself propagates, while anything thrown after it is swallowed and the count read so
        // far, or 0, is returned.
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (null != cursor && !cursor.isClosed()) {
                // getCount has the cursor step through the whole result, so its cost grows with
                // the number of matching rows.
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
        }

        return count;
    }


    // Plan installation notifications

    public void insertPlanNotfData(PlanInstNotificationsModel planInstNotfArrayList) {

        // If anything before setTransactionSuccessful throws, endTransaction rolls the insert
        // back.
        db.beginTransaction();
        try {
            ContentValues initialValues = new ContentValues();

            // ip_notf_id is not supplied here; getPlanInstNotifData reads it back from the table,
            // and deletePlanInstallationNotf deletes by it.
            initialValues.put("ip_notf_siteId", planInstNotfArrayList.getNotfSiteId());
            initialValues.put("ip_notf_title", planInstNotfArrayList.getNotfTitle());
            initialValues.put("ip_notf_msg", planInstNotfArrayList.getNotfMsg());
            initialValues.put("ip_notf_date", planInstNotfArrayList.getNotfDate());


            db.insert("PLAN_INSTL_NOTF_TABLE", null, initialValues);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<PlanInstNotificationsModel> getPlanInstNotifData() {

        ArrayList<PlanInstNotificationsModel> planInstNotfArrayList = new ArrayList<>();
        Cursor cusror = null;
        String query = "";
        // A read wrapped in a transaction. setTransactionSuccessful runs in finally, so the
        // transaction is marked successful whether or not the loop threw.
        db.beginTransaction();
        try {
            query = "SELECT * FROM PLAN_INSTL_NOTF_TABLE";
            cusror = db.rawQuery(query, null);

            // Every stored notification is returned. No ORDER BY is given, so rows come in
            // whatever order SQLite yields.
            while (cusror.moveToNext()) {

                PlanInstNotificationsModel f = new PlanInstNotificationsModel();

                f.setNotfTitle(cusror.getString(cusror.getColumnIndex("ip_notf_title")));
                f.setNotfId(cusror.getInt(cusror.getColumnIndex("ip_notf_id")));
                f.setNotfMsg(cusror.getString(cusror.getColumnIndex("ip_notf_msg")));
                f.setNotfSiteId(cusror.getString(cusror.getColumnIndex("ip_notf_siteId")));
                f.setNotfDate(cusror.getString(cusror.getColumnIndex("ip_notf_date")));

                planInstNotfArrayList.add(f);

            }
            cusror.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return planInstNotfArrayList;
    }


    public void deletePlanInstallationNotf(Integer alarm_id) {
        // The id is concatenated into the SQL, and every row whose ip_notf_id equals it is
        // removed.
        db.execSQL("DELETE FROM PLAN_INSTL_NOTF_TABLE WHERE ip_notf_id= " + alarm_id);
    }

    // Answer related functions
    public ArrayList<AnswerModel> getAnswerList(String question_id, String language_type, String instl_id) {

        ArrayList<AnswerModel> answerArrayList = new ArrayList<>();

        try {
            // instl_id is bound to the customer_id column; the arguments follow the ? marks in the
            // order question, customer, language.
            String selectQuery = "SELECT  * FROM ANSWER_TABLE WHERE question_id = ? AND customer_id = ? AND language_id = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{question_id, instl_id, language_type});

            while (cursor.moveToNext()) {

                AnswerModel answerModel = new AnswerModel();


                answerModel.setQuestion_id(cursor.getString(cursor.getColumnIndex("question_id")));
                answerModel.setLanguage_id(cursor.getString(cursor.getColumnIndex("language_id")));
                answerModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                answerModel.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                // The model's reason flag is filled from the image_flag column of ANSWER_TABLE.
                answerModel.setReason_flag(cursor.getString(cursor.getColumnIndex("image_flag")));

                // An empty default_select leaves the model's default untouched. Otherwise
                // Boolean.valueOf gives true only for "true" in any letter case, and any other
                // text becomes false. A null value throws here, and the outer catch returns the
                // answers read before that row.
                String getAnsDefaultSelect = cursor.getString(cursor.getColumnIndex("default_select"));
                if (!getAnsDefaultSelect.isEmpty()) {
                    answerModel.setDefault_select(Boolean.valueOf(getAnsDefaultSelect));
                }

                answerArrayList.add(answerModel);

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return answerArrayList;
    }

    // Language type related functions

    public void setLanguageTypeArrayList(ArrayList<LanguageTypeModel> languageTypeArrayList) {
        // All inserts share one transaction, so an exception from the list or a getter rolls back
        // every row of this call.
        db.beginTransaction();
        try {
            // One ContentValues is reused, and each pass overwrites both keys, so nothing carries
            // over from the previous item. insert reports failures by returning -1 rather than
            // throwing, so such a row is skipped and the rest still commit.
            ContentValues initialValues = new ContentValues();
            for (LanguageTypeModel languageTypeModel : languageTypeArrayList) {

                initialValues.put("id", languageTypeModel.getId());
                initialValues.put("name", languageTypeModel.getName());

                db.insert("LANGUAGE_TYPE", null, initialValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<LanguageTypeModel> getLanguageTypeList() {
        ArrayList<LanguageTypeModel> languageTypeArrayList = new ArrayList<>();

        try {

            String selectQuery = "SELECT  * FROM LANGUAGE_TYPE";
            Cursor cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {

                LanguageTypeModel languageTypeModel = new LanguageTypeModel();


                languageTypeModel.setId(cursor.getString(cursor.getColumnIndex("id")));
                languageTypeModel.setName(cursor.getString(cursor.getColumnIndex("name")));

                languageTypeArrayList.add(languageTypeModel);

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return languageTypeArrayList;
    }

    public void deleteLanguageTypeArrayList() {

        // Removes every row but keeps the table, so a following setLanguageTypeArrayList starts
        // from an empty table.
        db.execSQL("DELETE FROM LANGUAGE_TYPE");
    }

    // Delete table related functions

    public void deleteCovidTTTable(){

        // Deletes all rows; the table and its schema stay in place.
        db.execSQL("DELETE FROM COVID_TT_TABLE");


    }


public void deleteAlarmExcpTable(){

        // Deletes all rows, keeping the table itself.
        db.execSQL("DELETE FROM ALARM_EXCP_TABLE");

}


    public void setTroubleTicketData(ArrayList<TroubleTicketModel> troubleTicketArrayList) {


        // Upserts each ticket by ttID inside one transaction. An existing ttID is updated in
        // place, a new one is inserted, and any exception rolls the whole batch back.
        db.beginTransaction();
        try {
            // One ContentValues is reused for every ticket. Each pass puts the same set of keys,
            // so every column is overwritten and none carries over from the previous ticket.
            ContentValues initialValues = new ContentValues();
            for (TroubleTicketModel tt : troubleTicketArrayList) {

                initialValues.put("ttID", tt.getTtID());
                initialValues.put("site_id", tt.getSite_id());
                initialValues.put("site_code", tt.getSite_code());
                initialValues.put("cust_sitecode", tt.getCust_sitecode());
                initialValues.put("site_name", tt.getSite_name());
                initialValues.put("customer_id", tt.getCustomer_id());
                initialValues.put("customer_name", tt.getCustomer_name());
                initialValues.put("ttAlarmID", tt.getTtAlarmID());
                initialValues.put("ttAlarmPinNo", tt.getTtAlarmPinNo());
                initialValues.put("ttAlarmName", tt.getTtAlarmName());
                initialValues.put("ttAlarmPriority", tt.getTtAlarmPriority());
                initialValues.put("ttOpenTime", tt.getTtOpenTime());
                initialValues.put("ttreopentime", tt.getTtreopentime());
                initialValues.put("ttSystemreopentime", tt.getTtreopentime());
                initialValues.put("ttCloseTime", tt.getTtCloseTime());
                initialValues.put("ttAckBy", tt.getTtAckBy());
                initialValues.put("ttAckDt", tt.getTtAckDt());
                initialValues.put("ttAssignedTo", tt.getTtAssignedTo());
                initialValues.put("ttDescription", tt.getTtDescription());
                initialValues.put("ttRootCause", tt.getTtRootCause());
                initialValues.put("ttActionTaken", tt.getTtActionTaken());
                initialValues.put("ttClearedDt", tt.getTtClearedDt());
                initialValues.put("ttSource", tt.getTtSource());
                initialValues.put("ttStatus", tt.getTtStatus());
                initialValues.put("alarmCount", tt.getAlarmCount());
                initialValues.put("ttSiteVisited", tt.getTtSiteVisited());
                initialValues.put("ttActionType", tt.getTtActionType());
                initialValues.put("ttCreatedDt", tt.getTtCreatedDt());
                initialValues.put("ttCreatedBy", tt.getTtCreatedBy());
                initialValues.put("ttUpdatedDt", tt.getTtUpdatedDt());
                initialValues.put("ttUpdatedBy", tt.getTtUpdatedBy());
                initialValues.put("ttSLA_duration", tt.getTtSLA_duration());
                initialValues.put("ttSiteVisitDetails", tt.getTtSiteVisitDetails());
                initialValues.put("ttAssignedEmpid", tt.getTtAssignedEmpid());
                initialValues.put("reference_id", tt.getReference_id());
                initialValues.put("subcategory_name", tt.getSubcategory_name());
                initialValues.put("site_address", tt.getSite_address());
                initialValues.put("fault_code", tt.getFault_code());
                initialValues.put("location_id", tt.getLocation_id());
                initialValues.put("problem_found", tt.getProblem_found());
                // action_taken_resolve is filled from getAction_taken_close, and planned_date
                // below from getPlanned_date_server, so the column names differ from the getter
                // names.
                initialValues.put("action_taken_resolve", tt.getAction_taken_close());
                initialValues.put("reason_not_resolve", tt.getReason_not_resolve());
                initialValues.put("re_plan_date", tt.getRe_plan_date());
                initialValues.put("footage_request", tt.getFootage_request());

                initialValues.put("ticket_source_type", tt.getTicketSourceType());
                initialValues.put("planned_date", tt.getPlanned_date_server());
                initialValues.put("latitude", tt.getLatitude());
                initialValues.put("longitude", tt.getLongitude());
                initialValues.put("zone_id", tt.getZone_id());
                initialValues.put("zone_name", tt.getZone_name());
                initialValues.put("circle_name", tt.getCircle_name());
                initialValues.put("circle_id", tt.getCircle_id());
                initialValues.put("cluster_name", tt.getCluster_name());
                initialValues.put("cluster_id", tt.getCluster_id());
                initialValues.put("w_id", tt.getwLocID());
                initialValues.put("w_sitename", tt.getwLocName());
                initialValues.put("nvr_no",tt.getwNvrName());

                // doesTTIDExist runs on the same handle inside the open transaction, so it sees
                // tickets inserted earlier in this batch. A ttID repeated in the list is therefore
                // inserted once and then updated.
                if (!doesTTIDExist(tt.getTtID())) {
                    db.insert("TROUBLE_TICKET_TABLE", null, initialValues);
                } else {

                    //where clause
                    String where = "ttID = ?";

                    //where clause arguments
                    String[] whereArgs = {tt.getTtID()};

                    // The update writes every column in the set, so the stored ticket's values are
                    // replaced by the incoming ones.
                    db.update("TROUBLE_TICKET_TABLE", initialValues, where, whereArgs);
                }
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }

    public boolean doesTTIDExist(String ttID) {
        // Returns true when at least one row has this ttID. On any exception it returns false,
        // which setTroubleTicketData treats as a new ticket.
        boolean flag = false;
        try {
            String selectQuery = "SELECT * FROM TROUBLE_TICKET_TABLE WHERE ttID = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{ttID});
            if (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public void setTroubleTicketUpdateData(String site_code, String ttStatus, String planned_date) {
        // The same ttStatus is bound to both the SET and the WHERE clause. Only rows for this
        // site_code already in that status change, and in effect only their planned_date is
        // replaced.
        String sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? , planned_date=? WHERE site_code=? AND ttStatus=?";
        Log.e(TAG, "Update Query==> " + sql);
        db.execSQL(sql, new Object[]{ttStatus, planned_date, site_code, ttStatus});
    }

    public void setTroubleTicketUpdateDataNew(String site_code, String ttStatus, String planned_date) {
        // Only rows for this site_code whose current ttStatus is the literal '1' receive the new
        // status and planned date.
        String sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? , planned_date=? WHERE site_code=? AND ttStatus='1'";
        Log.e(TAG, "Update Query==> " + sql);
        db.execSQL(sql, new Object[]{ttStatus, planned_date, site_code});
    }

    public void setTroubleTicketUpdateSingleData(String site_code, String ttStatus, String tickteDate) {
        String sql = "";
        // The status decides which column receives the date: 6 or 3 write ttClearedDt, 4 writes
        // ttCloseTime, and any other value writes planned_date. For example, ("T1", "4", d) sets
        // ttStatus 4 and ttCloseTime d on ticket T1. site_code is matched against ttID, and a null
        // ttStatus throws at equals.
        if (ttStatus.equals("6") || ttStatus.equals("3")) {
            sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? , ttClearedDt=? WHERE ttID=?";
        } else {
            if (ttStatus.equals("4")) {
                sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? , ttCloseTime=? WHERE ttID=?";
            } else {
                sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? , planned_date=? WHERE ttID=?";
            }
        }
        Log.e(TAG, "Update Single Data Query==> " + sql);
        db.execSQL(sql, new Object[]{ttStatus, tickteDate, site_code});
    }

    public void setUpdateTTStatus(String site_code, String ttStatus) {
        String sql = "";

        // site_code is matched against ttID, and only ttStatus changes.
        sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? WHERE ttID=?";

        Log.e(TAG, "Update Single Data Query==> " + sql);
        db.execSQL(sql, new Object[]{ttStatus, site_code});
    }

    public void setTroubleTicketUpdateNotResolve(String site_code, String ttStatus, String planned_date, String re_plan_date, String reason_not_resolve) {
        // The values must follow the order of the ? marks; the last one, site_code, is matched
        // against ttID.
        String sql = "UPDATE TROUBLE_TICKET_TABLE SET ttStatus = ? , planned_date=? , re_plan_date=? , reason_not_resolve=? WHERE ttID=?";
        Log.e(TAG, "Update setTroubleTicketUpdateNotResolve Query==> " + sql);
        db.execSQL(sql, new Object[]{ttStatus, planned_date, re_plan_date, reason_not_resolve, site_code});
    }

    public void setTroubleTicketUpdateFootage(String site_code, String footage_request) {
        // Sets footage_request on the ticket whose ttID equals site_code.
        String sql = "UPDATE TROUBLE_TICKET_TABLE SET footage_request = ? WHERE ttID=?";
        Log.e(TAG, "Update setTroubleTicketUpdateFootage Query==> " + sql);
        db.execSQL(sql, new Object[]{footage_request, site_code});
    }

    public void setTroubleTicketUpdateNonFootage(String site_code, String fault_code, String location_id, String problem_found, String action_taken_resolve) {
        // Writes the four resolution fields of the ticket whose ttID equals site_code, and leaves
        // ttStatus unchanged.
        String sql = "UPDATE TROUBLE_TICKET_TABLE SET fault_code = ? , location_id=? , problem_found=? , action_taken_resolve=? WHERE ttID=?";
        Log.e(TAG, "Update setTroubleTicketUpdateNonFootage Query==> " + sql);
        db.execSQL(sql, new Object[]{fault_code, location_id, problem_found, action_taken_resolve, site_code});
    }

    public int getTroubleTicketTableCount() {
        int alarmCount = (int) DatabaseUtils.queryNumEntries(db, "TROUBLE_TICKET_TABLE");
        Log.e(TAG, "Trouble Ticket data count==>" + alarmCount);
        return alarmCount;
    }

    public int getTroubleTicketTableCount(String status) {
        int count = 0;
        String query = "select ttStatus,count(*) as cnt FROM  TROUBLE_TICKET_TABLE ";
        query += " WHERE ttStatus=?";
        // status 2 also counts the tickets with status 5
        if (status.equals("2"))
            query += " OR ttStatus='5'";

        Cursor c = db.rawQuery(query, new String[]{status});
        while (c.moveToNext()) {
            String totalCount = c.getString(c.getColumnIndex("cnt"));
            count = Integer.parseInt(totalCount);
        }
        c.close();
        return count;
    }

    public ArrayList<TroubleTicketModel> getTroubleTicketListFragment(String siteSearch, String status) {

        ArrayList<TroubleTicketModel> temp = new ArrayList<TroubleTicketModel>();
        try {
            String selectQuery = "SELECT  * FROM TROUBLE_TICKET_TABLE WHERE site_code=?";
            // status 2 also lists the tickets with status 5
            if (status.equals("2"))
                selectQuery += " AND (ttStatus=? OR ttStatus='5' )";
            else
                selectQuery += " AND ttStatus=?";

            Log.d(TAG, " Query==> " + selectQuery);
            Cursor c = db.rawQuery(selectQuery, new String[]{siteSearch, status});

            while (c.moveToNext()) {
                TroubleTicketModel model = new TroubleTicketModel();
                model.setTtID(c.getString(c.getColumnIndex("ttID")));
                model.setSite_id(c.getString(c.getColumnIndex("site_id")));
                model.setSite_code(c.getString(c.getColumnIndex("site_code")));
                model.setCust_sitecode(c.getString(c.getColumnIndex("cust_sitecode")));
                model.setSite_name(c.getString(c.getColumnIndex("site_name")));

                model.setCustomer_id(c.getString(c.getColumnIndex("customer_id")));
                model.setCustomer_name(c.getString(c.getColumnIndex("customer_name")));

                model.setTtAlarmID(c.getString(c.getColumnIndex("ttAlarmID")));
                model.setTtAlarmPinNo(c.getString(c.getColumnIndex("ttAlarmPinNo")));
                model.setTtAlarmName(c.getString(c.getColumnIndex("ttAlarmName")));
                model.setTtAlarmPriority(c.getString(c.getColumnIndex("ttAlarmPriority")));
                model.setTtOpenTime(c.getString(c.getColumnIndex("ttOpenTime")));

                model.setTtreopentime(c.getString(c.getColumnIndex("ttreopentime")));
                model.setTtSystemreopentime(c.getString(c.getColumnIndex("ttSystemreopentime")));


                model.setTtCloseTime(c.getString(c.getColumnIndex("ttCloseTime")));
                model.setTtAckBy(c.getString(c.getColumnIndex("ttAckBy")));
                model.setTtAckDt(c.getString(c.getColumnIndex("ttAckDt")));
                model.setTtAssignedTo(c.getString(c.getColumnIndex("ttAssignedTo")));
                model.setTtDescription(c.getString(c.getColumnIndex("ttDescription")));
                model.setTtRootCause(c.getString(c.getColumnIndex("ttRootCause")));
                model.setTtActionTaken(c.getString(c.getColumnIndex("ttActionTaken")));
                model.setTtClearedDt(c.getString(c.getColumnIndex("ttClearedDt")));
                model.setTtSource(c.getString(c.getColumnIndex("ttSource")));
                model.setTtStatus(c.getString(c.getColumnIndex("ttStatus")));
                model.setAlarmCount(c.getString(c.getColumnIndex("alarmCount")));
                model.setTtSiteVisited(c.getString(c.getColumnIndex("ttSiteVisited")));
                model.setTtActionType(c.getString(c.getColumnIndex("ttActionType")));
                model.setTtCreatedDt(c.getString(c.getColumnIndex("ttCreatedDt")));
                model.setTtCreatedBy(c.getString(c.getColumnIndex("ttCreatedBy")));
                model.setTtUpdatedDt(c.getString(c.getColumnIndex("ttUpdatedDt")));
                model.setTtUpdatedBy(c.getString(c.getColumnIndex("ttUpdatedBy")));
                model.setTtSLA_duration(c.getString(c.getColumnIndex("ttSLA_duration")));
                model.setTtSiteVisitDetails(c.getString(c.getColumnIndex("ttSiteVisitDetails")));
                model.setTtAssignedEmpid(c.getString(c.getColumnIndex("ttAssignedEmpid")));
                model.setReference_id(c.getString(c.getColumnIndex("reference_id")));
                model.setSubcategory_name(c.getString(c.getColumnIndex("subcategory_name")));
                model.setSite_address(c.getString(c.getColumnIndex("site_address")));
                model.setFault_code(c.getString(c.getColumnIndex("fault_code")));
                model.setLocation_id(c.getString(c.getColumnIndex("location_id")));
                model.setProblem_found(c.getString(c.getColumnIndex("problem_found")));
                model.setAction_taken_close(c.getString(c.getColumnIndex("action_taken_resolve")));
                model.setReason_not_resolve(c.getString(c.getColumnIndex("reason_not_resolve")));
                model.setRe_plan_date(c.getString(c.getColumnIndex("re_plan_date")));
                model.setFootage_request(c.getString(c.getColumnIndex("footage_request")));
                model.setTicketSourceType(c.getString(c.getColumnIndex("ticket_source_type")));
                model.setPlanned_date_server(c.getString(c.getColumnIndex("planned_date")));
                model.setLatitude(c.getString(c.getColumnIndex("latitude")));
                model.setLongitude(c.getString(c.getColumnIndex("longitude")));
                model.setZone_id(c.getString(c.getColumnIndex("zone_id")));
                model.setZone_name(c.getString(c.getColumnIndex("zone_name")));
                model.setCircle_id(c.getString(c.getColumnIndex("circle_id")));
                model.setCircle_name(c.getString(c.getColumnIndex("circle_name")));
                model.setCluster_id(c.getString(c.getColumnIndex("cluster_id")));
                model.setCluster_name(c.getString(c.getColumnIndex("cluster_name")));
                temp.add(model);
            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return temp;

    }

    public ArrayList<TroubleTicketModel> getTTFilterList(String columnName1, String columnValue1, String columnName2, String columnValue2, String columnName3, String columnValue3, String columnName4, String columnValue4, String columnName5, String columnValue5, String columnNameTicketType, String columnValueTicketType, String ticketDatelColumnName, String ticketDate) {

        ArrayList<TroubleTicketModel> temp = new ArrayList<TroubleTicketModel>();
        try {
            String dynamic_fltr1 = "";
            String dynamic_fltr2 = "";
            String dynamic_fltr3 = "";
            String dynamic_fltr4 = "";
            String dynamic_fltr5 = "";
            String ticketTypeStatus = "";
            String ticketDateStatus = "";
            if (!columnValue1.isEmpty())
                dynamic_fltr1 = " AND " + columnName1 + " in(" + columnValue1 + ")";
            if (!columnValue2.isEmpty())
                dynamic_fltr2 = " AND " + columnName2 + " in(" + columnValue2 + ")";
            if (!columnValue3.isEmpty())
                dynamic_fltr3 = " AND " + columnName3 + " in(" + columnValue3 + ")";
            if (!columnValue4.isEmpty())
                dynamic_fltr4 = " AND " + columnName4 + " in(" + columnValue4 + ")";
            if (!columnValue5.isEmpty())
                dynamic_fltr5 = " AND " + columnName5 + " in(" + columnValue5 + ")";
            if (!columnValueTicketType.isEmpty())
                ticketTypeStatus = " AND " + columnNameTicketType + " = '" + columnValueTicketType + "'";
            if (!ticketDate.isEmpty()) {
                String convDate = Utils.convertDateFormat(ticketDate, KotlinUtilities.INSTANCE.getDisplayDateFmt(), KotlinUtilities.INSTANCE.getServerDateFmt());
                ticketDateStatus = " AND " + ticketDatelColumnName + " LIKE '" + convDate + "%'";
            }
            // the second column's filter already leads the WHERE clause
            String query = "select * from TROUBLE_TICKET_TABLE" +
                    " WHERE " + columnName2 + " in(" + columnValue2 + ")" + dynamic_fltr1 + dynamic_fltr3 + dynamic_fltr4 + dynamic_fltr5 + ticketTypeStatus + ticketDateStatus;
            if (columnValue2.isEmpty())
                query = query.replace("ttStatus in()", "").replaceFirst("AND", "");
            Log.e(TAG, "TROUBLE_TICKET_TABLE Query " + query);
            Cursor c = db.rawQuery(query, null);
            while (c.moveToNext()) {
                TroubleTicketModel model = new TroubleTicketModel();
                model.setTtID(c.getString(c.getColumnIndex("ttID")));
                model.setSite_id(c.getString(c.getColumnIndex("site_id")));
                model.setSite_code(c.getString(c.getColumnIndex("site_code")));
                model.setCust_sitecode(c.getString(c.getColumnIndex("cust_sitecode")));
                model.setSite_name(c.getString(c.getColumnIndex("site_name")));

                model.setCustomer_id(c.getString(c.getColumnIndex("customer_id")));
                model.setCustomer_name(c.getString(c.getColumnIndex("customer_name")));

                model.setTtAlarmID(c.getString(c.getColumnIndex("ttAlarmID")));
                model.setTtAlarmPinNo(c.getString(c.getColumnIndex("ttAlarmPinNo")));
                model.setTtAlarmName(c.getString(c.getColumnIndex("ttAlarmName")));
                model.setTtAlarmPriority(c.getString(c.getColumnIndex("ttAlarmPriority")));
                model.setTtOpenTime(c.getString(c.getColumnIndex("ttOpenTime")));

                model.setTtreopentime(c.getString(c.getColumnIndex("ttreopentime")));
                model.setTtSystemreopentime(c.getString(c.getColumnIndex("ttSystemreopentime")));


                model.setTtCloseTime(c.getString(c.getColumnIndex("ttCloseTime")));
                model.setTtAckBy(c.getString(c.getColumnIndex("ttAckBy")));
                model.setTtAckDt(c.getString(c.getColumnIndex("ttAckDt")));
                model.setTtAssignedTo(c.getString(c.getColumnIndex("ttAssignedTo")));
                model.setTtDescription(c.getString(c.getColumnIndex("ttDescription")));
                model.setTtRootCause(c.getString(c.getColumnIndex("ttRootCause")));
                model.setTtActionTaken(c.getString(c.getColumnIndex("ttActionTaken")));
                model.setTtClearedDt(c.getString(c.getColumnIndex("ttClearedDt")));
                model.setTtSource(c.getString(c.getColumnIndex("ttSource")));
                model.setTtStatus(c.getString(c.getColumnIndex("ttStatus")));
                model.setAlarmCount(c.getString(c.getColumnIndex("alarmCount")));
                model.setTtSiteVisited(c.getString(c.getColumnIndex("ttSiteVisited")));
                model.setTtActionType(c.getString(c.getColumnIndex("ttActionType")));
                model.setTtCreatedDt(c.getString(c.getColumnIndex("ttCreatedDt")));
                model.setTtCreatedBy(c.getString(c.getColumnIndex("ttCreatedBy")));
                model.setTtUpdatedDt(c.getString(c.getColumnIndex("ttUpdatedDt")));
                model.setTtUpdatedBy(c.getString(c.getColumnIndex("ttUpdatedBy")));
                model.setTtSLA_duration(c.getString(c.getColumnIndex("ttSLA_duration")));
                model.setTtSiteVisitDetails(c.getString(c.getColumnIndex("ttSiteVisitDetails")));
                model.setTtAssignedEmpid(c.getString(c.getColumnIndex("ttAssignedEmpid")));
                model.setReference_id(c.getString(c.getColumnIndex("reference_id")));
                model.setSubcategory_name(c.getString(c.getColumnIndex("subcategory_name")));
                model.setSite_address(c.getString(c.getColumnIndex("site_address")));
                model.setFault_code(c.getString(c.getColumnIndex("fault_code")));
                model.setLocation_id(c.getString(c.getColumnIndex("location_id")));
                model.setProblem_found(c.getString(c.getColumnIndex("problem_found")));
                model.setAction_taken_close(c.getString(c.getColumnIndex("action_taken_resolve")));
                model.setReason_not_resolve(c.getString(c.getColumnIndex("reason_not_resolve")));
                model.setRe_plan_date(c.getString(c.getColumnIndex("re_plan_date")));
                model.setFootage_request(c.getString(c.getColumnIndex("footage_request")));
                model.setTicketSourceType(c.getString(c.getColumnIndex("ticket_source_type")));
                model.setPlanned_date_server(c.getString(c.getColumnIndex("planned_date")));
                model.setLatitude(c.getString(c.getColumnIndex("latitude")));
                model.setLongitude(c.getString(c.getColumnIndex("longitude")));
                model.setZone_id(c.getString(c.getColumnIndex("zone_id")));
                model.setZone_name(c.getString(c.getColumnIndex("zone_name")));
                model.setCircle_id(c.getString(c.getColumnIndex("circle_id")));
                model.setCircle_name(c.getString(c.getColumnIndex("circle_name")));
                model.setCluster_id(c.getString(c.getColumnIndex("cluster_id")));
                model.setCluster_name(c.getString(c.getColumnIndex("cluster_name")));
                temp.add(model);
            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return temp;

    }

    public ArrayList<TroubleTicketModel> getTroubleTicketPlanedArrayList(String selectedPlandedDate, String status) {

        ArrayList<TroubleTicketModel> temp = new ArrayList<TroubleTicketModel>();
        try {
            String selectQuery = "SELECT  * FROM TROUBLE_TICKET_TABLE" +
                    " WHERE site_code= ?" +
                    " AND ttStatus=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{selectedPlandedDate, status});
            while (c.moveToNext()) {
                TroubleTicketModel model = new TroubleTicketModel();
                model.setTtID(c.getString(c.getColumnIndex("ttID")));
                model.setSite_id(c.getString(c.getColumnIndex("site_id")));
                model.setSite_code(c.getString(c.getColumnIndex("site_code")));
                model.setCust_sitecode(c.getString(c.getColumnIndex("cust_sitecode")));
                model.setSite_name(c.getString(c.getColumnIndex("site_name")));

                model.setCustomer_id(c.getString(c.getColumnIndex("customer_id")));
                model.setCustomer_name(c.getString(c.getColumnIndex("customer_name")));

                model.setTtAlarmID(c.getString(c.getColumnIndex("ttAlarmID")));
                model.setTtAlarmPinNo(c.getString(c.getColumnIndex("ttAlarmPinNo")));
                model.setTtAlarmName(c.getString(c.getColumnIndex("ttAlarmName")));
                model.setTtAlarmPriority(c.getString(c.getColumnIndex("ttAlarmPriority")));
                model.setTtOpenTime(c.getString(c.getColumnIndex("ttOpenTime")));

                model.setTtreopentime(c.getString(c.getColumnIndex("ttreopentime")));
                model.setTtSystemreopentime(c.getString(c.getColumnIndex("ttSystemreopentime")));


                model.setTtCloseTime(c.getString(c.getColumnIndex("ttCloseTime")));
                model.setTtAckBy(c.getString(c.getColumnIndex("ttAckBy")));
                model.setTtAckDt(c.getString(c.getColumnIndex("ttAckDt")));
                model.setTtAssignedTo(c.getString(c.getColumnIndex("ttAssignedTo")));
                model.setTtDescription(c.getString(c.getColumnIndex("ttDescription")));
                model.setTtRootCause(c.getString(c.getColumnIndex("ttRootCause")));
                model.setTtActionTaken(c.getString(c.getColumnIndex("ttActionTaken")));
                model.setTtClearedDt(c.getString(c.getColumnIndex("ttClearedDt")));
                model.setTtSource(c.getString(c.getColumnIndex("ttSource")));
                model.setTtStatus(c.getString(c.getColumnIndex("ttStatus")));
                model.setAlarmCount(c.getString(c.getColumnIndex("alarmCount")));
                model.setTtSiteVisited(c.getString(c.getColumnIndex("ttSiteVisited")));
                model.setTtActionType(c.getString(c.getColumnIndex("ttActionType")));
                model.setTtCreatedDt(c.getString(c.getColumnIndex("ttCreatedDt")));
                model.setTtCreatedBy(c.getString(c.getColumnIndex("ttCreatedBy")));
                model.setTtUpdatedDt(c.getString(c.getColumnIndex("ttUpdatedDt")));
                model.setTtUpdatedBy(c.getString(c.getColumnIndex("ttUpdatedBy")));
                model.setTtSLA_duration(c.getString(c.getColumnIndex("ttSLA_duration")));
                model.setTtSiteVisitDetails(c.getString(c.getColumnIndex("ttSiteVisitDetails")));
                model.setTtAssignedEmpid(c.getString(c.getColumnIndex("ttAssignedEmpid")));
                model.setReference_id(c.getString(c.getColumnIndex("reference_id")));
                model.setSubcategory_name(c.getString(c.getColumnIndex("subcategory_name")));
                model.setSite_address(c.getString(c.getColumnIndex("site_address")));
                model.setFault_code(c.getString(c.getColumnIndex("fault_code")));
                model.setLocation_id(c.getString(c.getColumnIndex("location_id")));
                model.setProblem_found(c.getString(c.getColumnIndex("problem_found")));
                model.setAction_taken_close(c.getString(c.getColumnIndex("action_taken_resolve")));
                model.setReason_not_resolve(c.getString(c.getColumnIndex("reason_not_resolve")));
                model.setRe_plan_date(c.getString(c.getColumnIndex("re_plan_date")));
                model.setFootage_request(c.getString(c.getColumnIndex("footage_request")));
                model.setTicketSourceType(c.getString(c.getColumnIndex("ticket_source_type")));
                model.setPlanned_date_server(c.getString(c.getColumnIndex("planned_date")));
                model.setLatitude(c.getString(c.getColumnIndex("latitude")));
                model.setLongitude(c.getString(c.getColumnIndex("longitude")));
                model.setZone_id(c.getString(c.getColumnIndex("zone_id")));
                model.setZone_name(c.getString(c.getColumnIndex("zone_name")));
                model.setCircle_id(c.getString(c.getColumnIndex("circle_id")));
                model.setCircle_name(c.getString(c.getColumnIndex("circle_name")));
                model.setCluster_id(c.getString(c.getColumnIndex("cluster_id")));
                model.setCluster_name(c.getString(c.getColumnIndex("cluster_name")));
                temp.add(model);
            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return temp;

    }

    //================================================================================
    //====================[ Trouble Ticket ]====================
    //================================================================================
    public ArrayList<TroubleTicketModel> getTroubleTicketListAccordingToTicketFlag(String ticket_flag){
        // Returns the tickets whose ttStatus equals ticket_flag, newest reopen time first. The
        // flag is passed as a bind argument, not pasted into the SQL. A null flag makes
        // ticket_flag.equals throw before any query runs, and the catch then returns an empty
        // list. Example: flag "3" binds "3" to the placeholder and returns only status-3 rows,
        // sorted by ttreopentime descending.
        ArrayList<TroubleTicketModel> troubleTicketModelArrayList = new ArrayList<>();
        try {
            // Both query variants contain exactly one ? placeholder, which rawQuery fills from
            // ticket_flag. Adding or removing a placeholder in either string requires changing the
            // argument array to match.
            String QUERY = "SELECT  * FROM TROUBLE_TICKET_TABLE WHERE ttStatus=? ORDER BY ttreopentime DESC";
            // Exact string comparison, so values such as "02" or " 2" take the default query.
            // Example: flag "2" binds "2" to ttStatus=? and also matches rows whose status is '5';
            // both kinds are returned together in one list.
            if (ticket_flag.equals("2")){
                // status 2 also lists status 5, ordered by planned date
                QUERY = "SELECT  * FROM TROUBLE_TICKET_TABLE WHERE ttStatus=? OR ttStatus='5' ORDER BY planned_date DESC";
            }
            Cursor cursor = null;
            // Logs the chosen SQL text at error level on every call; the bound flag value is not
            // part of the logged text.
            Log.e("TT Query", "->"+QUERY);
            // The cursor starts before the first row, which is why the loop below advances with
            // moveToNext before reading anything.
            cursor = db.rawQuery(QUERY, new String[]{ticket_flag});
            // moveToNext returns false once past the last row, or at once for an empty result, in
            // which case the returned list stays empty.
            while (cursor.moveToNext()) {
                TroubleTicketModel troubleTicketModel = new TroubleTicketModel();
                // Each field is found by column name through getColumnIndex. If a named column is
                // absent, the index is -1 and getString throws, which jumps to the catch and drops
                // the remaining rows. Columns holding SQL NULL come back as null strings.
                troubleTicketModel.setTtID(cursor.getString(cursor.getColumnIndex("ttID")));
                troubleTicketModel.setSite_id(cursor.getString(cursor.getColumnIndex("site_id")));
                troubleTicketModel.setSite_code(cursor.getString(cursor.getColumnIndex("site_code")));
                troubleTicketModel.setCust_sitecode(cursor.getString(cursor.getColumnIndex("cust_sitecode")));
                troubleTicketModel.setSite_name(cursor.getString(cursor.getColumnIndex("site_name")));
                troubleTicketModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                troubleTicketModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
                troubleTicketModel.setTtAlarmID(cursor.getString(cursor.getColumnIndex("ttAlarmID")));
                troubleTicketModel.setTtAlarmPinNo(cursor.getString(cursor.getColumnIndex("ttAlarmPinNo")));
                troubleTicketModel.setTtAlarmName(cursor.getString(cursor.getColumnIndex("ttAlarmName")));
                troubleTicketModel.setTtAlarmPriority(cursor.getString(cursor.getColumnIndex("ttAlarmPriority")));
                troubleTicketModel.setTtOpenTime(cursor.getString(cursor.getColumnIndex("ttOpenTime")));
                troubleTicketModel.setTtreopentime(cursor.getString(cursor.getColumnIndex("ttreopentime")));
                troubleTicketModel.setTtSystemreopentime(cursor.getString(cursor.getColumnIndex("ttSystemreopentime")));
                troubleTicketModel.setTtCloseTime(cursor.getString(cursor.getColumnIndex("ttCloseTime")));
                troubleTicketModel.setTtAckBy(cursor.getString(cursor.getColumnIndex("ttAckBy")));
                troubleTicketModel.setTtAckDt(cursor.getString(cursor.getColumnIndex("ttAckDt")));
                troubleTicketModel.setTtAssignedTo(cursor.getString(cursor.getColumnIndex("ttAssignedTo")));
                troubleTicketModel.setTtDescription(cursor.getString(cursor.getColumnIndex("ttDescription")));
                troubleTicketModel.setTtRootCause(cursor.getString(cursor.getColumnIndex("ttRootCause")));
                troubleTicketModel.setTtActionTaken(cursor.getString(cursor.getColumnIndex("ttActionTaken")));
                troubleTicketModel.setTtClearedDt(cursor.getString(cursor.getColumnIndex("ttClearedDt")));
                troubleTicketModel.setTtSource(cursor.getString(cursor.getColumnIndex("ttSource")));
                troubleTicketModel.setTtStatus(cursor.getString(cursor.getColumnIndex("ttStatus")));
                troubleTicketModel.setAlarmCount(cursor.getString(cursor.getColumnIndex("alarmCount")));
                troubleTicketModel.setTtSiteVisited(cursor.getString(cursor.getColumnIndex("ttSiteVisited")));
                troubleTicketModel.setTtActionType(cursor.getString(cursor.getColumnIndex("ttActionType")));
                troubleTicketModel.setTtCreatedDt(cursor.getString(cursor.getColumnIndex("ttCreatedDt")));
                troubleTicketModel.setTtCreatedBy(cursor.getString(cursor.getColumnIndex("ttCreatedBy")));
                troubleTicketModel.setTtUpdatedDt(cursor.getString(cursor.getColumnIndex("ttUpdatedDt")));
                troubleTicketModel.setTtUpdatedBy(cursor.getString(cursor.getColumnIndex("ttUpdatedBy")));
                troubleTicketModel.setTtSLA_duration(cursor.getString(cursor.getColumnIndex("ttSLA_duration")));
                troubleTicketModel.setTtSiteVisitDetails(cursor.getString(cursor.getColumnIndex("ttSiteVisitDetails")));
                troubleTicketModel.setTtAssignedEmpid(cursor.getString(cursor.getColumnIndex("ttAssignedEmpid")));
                troubleTicketModel.setReference_id(cursor.getString(cursor.getColumnIndex("reference_id")));
                troubleTicketModel.setSubcategory_name(cursor.getString(cursor.getColumnIndex("subcategory_name")));
                troubleTicketModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));
                troubleTicketModel.setFault_code(cursor.getString(cursor.getColumnIndex("fault_code")));
                troubleTicketModel.setLocation_id(cursor.getString(cursor.getColumnIndex("location_id")));
                troubleTicketModel.setProblem_found(cursor.getString(cursor.getColumnIndex("problem_found")));
                // Column and property names differ here: the action_taken_resolve column fills the
                // action_taken_close property.
                troubleTicketModel.setAction_taken_close(cursor.getString(cursor.getColumnIndex("action_taken_resolve")));
                troubleTicketModel.setReason_not_resolve(cursor.getString(cursor.getColumnIndex("reason_not_resolve")));
                troubleTicketModel.setRe_plan_date(cursor.getString(cursor.getColumnIndex("re_plan_date")));
                troubleTicketModel.setFootage_request(cursor.getString(cursor.getColumnIndex("footage_request")));
                troubleTicketModel.setTicketSourceType(cursor.getString(cursor.getColumnIndex("ticket_source_type")));
                // planned_date is the column the status-2 query sorts by; its value is stored in
                // the planned_date_server property.
                troubleTicketModel.setPlanned_date_server(cursor.getString(cursor.getColumnIndex("planned_date")));
                troubleTicketModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                troubleTicketModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                troubleTicketModel.setZone_id(cursor.getString(cursor.getColumnIndex("zone_id")));
                troubleTicketModel.setZone_name(cursor.getString(cursor.getColumnIndex("zone_name")));
                troubleTicketModel.setCircle_id(cursor.getString(cursor.getColumnIndex("circle_id")));
                troubleTicketModel.setCircle_name(cursor.getString(cursor.getColumnIndex("circle_name")));
                troubleTicketModel.setCluster_id(cursor.getString(cursor.getColumnIndex("cluster_id")));
                troubleTicketModel.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));

                // These three lines map the columns w_id, w_sitename and nvr_no onto the wLocID,
                // wLocName and wNvrName properties; the per-site reader further down does not copy
                // them.
                troubleTicketModel.setwLocID(cursor.getString(cursor.getColumnIndex("w_id")));
                troubleTicketModel.setwLocName(cursor.getString(cursor.getColumnIndex("w_sitename")));
                troubleTicketModel.setwNvrName(cursor.getString(cursor.getColumnIndex("nvr_no")));

                // One model per cursor row, appended in cursor order, so the list keeps the
                // query's ORDER BY.
                troubleTicketModelArrayList.add(troubleTicketModel);
            }
            // Reached only when the loop finishes without an exception; the cursor is released
            // before the list is returned.
            cursor.close();
        }catch (Exception e){
            // Any failure is printed and swallowed. Callers get the rows collected before it,
            // possibly none, and cannot tell an error from a table with no matching rows.
            e.printStackTrace();
        }
        // Never null; at worst an empty list.
        return troubleTicketModelArrayList;
    }

    /**
     * Fetches the ticket rows whose ttID equals the argument. The query allows any number of
     * matches, so duplicate IDs all come back and an unknown ID yields an empty list. The
     * column-to-property mapping repeats the status reader field for field, so a schema change
     * must be made in both methods.
     */
    public ArrayList<TroubleTicketModel> getTroubleTicketListTTID(String ttID){
        ArrayList<TroubleTicketModel> troubleTicketModelArrayList = new ArrayList<>();
        try {
            // Exact match on ttID with no ORDER BY, so with several matches their order is
            // whatever SQLite returns.
            String QUERY = "SELECT  * FROM TROUBLE_TICKET_TABLE WHERE ttID=?";
            Cursor cursor = null;
            // Binding ttID as an argument keeps quotes or other SQL characters in the ID from
            // altering the statement.
            cursor = db.rawQuery(QUERY, new String[]{ttID});
            while (cursor.moveToNext()) {
                TroubleTicketModel troubleTicketModel = new TroubleTicketModel();
                troubleTicketModel.setTtID(cursor.getString(cursor.getColumnIndex("ttID")));
                troubleTicketModel.setSite_id(cursor.getString(cursor.getColumnIndex("site_id")));
                troubleTicketModel.setSite_code(cursor.getString(cursor.getColumnIndex("site_code")));
                troubleTicketModel.setCust_sitecode(cursor.getString(cursor.getColumnIndex("cust_sitecode")));
                troubleTicketModel.setSite_name(cursor.getString(cursor.getColumnIndex("site_name")));
                troubleTicketModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                troubleTicketModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
                troubleTicketModel.setTtAlarmID(cursor.getString(cursor.getColumnIndex("ttAlarmID")));
                troubleTicketModel.setTtAlarmPinNo(cursor.getString(cursor.getColumnIndex("ttAlarmPinNo")));
                troubleTicketModel.setTtAlarmName(cursor.getString(cursor.getColumnIndex("ttAlarmName")));
                troubleTicketModel.setTtAlarmPriority(cursor.getString(cursor.getColumnIndex("ttAlarmPriority")));
                troubleTicketModel.setTtOpenTime(cursor.getString(cursor.getColumnIndex("ttOpenTime")));
                troubleTicketModel.setTtreopentime(cursor.getString(cursor.getColumnIndex("ttreopentime")));
                troubleTicketModel.setTtSystemreopentime(cursor.getString(cursor.getColumnIndex("ttSystemreopentime")));
                troubleTicketModel.setTtCloseTime(cursor.getString(cursor.getColumnIndex("ttCloseTime")));
                troubleTicketModel.setTtAckBy(cursor.getString(cursor.getColumnIndex("ttAckBy")));
                troubleTicketModel.setTtAckDt(cursor.getString(cursor.getColumnIndex("ttAckDt")));
                troubleTicketModel.setTtAssignedTo(cursor.getString(cursor.getColumnIndex("ttAssignedTo")));
                troubleTicketModel.setTtDescription(cursor.getString(cursor.getColumnIndex("ttDescription")));
                troubleTicketModel.setTtRootCause(cursor.getString(cursor.getColumnIndex("ttRootCause")));
                troubleTicketModel.setTtActionTaken(cursor.getString(cursor.getColumnIndex("ttActionTaken")));
                troubleTicketModel.setTtClearedDt(cursor.getString(cursor.getColumnIndex("ttClearedDt")));
                troubleTicketModel.setTtSource(cursor.getString(cursor.getColumnIndex("ttSource")));
                troubleTicketModel.setTtStatus(cursor.getString(cursor.getColumnIndex("ttStatus")));
                troubleTicketModel.setAlarmCount(cursor.getString(cursor.getColumnIndex("alarmCount")));
                troubleTicketModel.setTtSiteVisited(cursor.getString(cursor.getColumnIndex("ttSiteVisited")));
                troubleTicketModel.setTtActionType(cursor.getString(cursor.getColumnIndex("ttActionType")));
                troubleTicketModel.setTtCreatedDt(cursor.getString(cursor.getColumnIndex("ttCreatedDt")));
                troubleTicketModel.setTtCreatedBy(cursor.getString(cursor.getColumnIndex("ttCreatedBy")));
                troubleTicketModel.setTtUpdatedDt(cursor.getString(cursor.getColumnIndex("ttUpdatedDt")));
                troubleTicketModel.setTtUpdatedBy(cursor.getString(cursor.getColumnIndex("ttUpdatedBy")));
                troubleTicketModel.setTtSLA_duration(cursor.getString(cursor.getColumnIndex("ttSLA_duration")));
                troubleTicketModel.setTtSiteVisitDetails(cursor.getString(cursor.getColumnIndex("ttSiteVisitDetails")));
                troubleTicketModel.setTtAssignedEmpid(cursor.getString(cursor.getColumnIndex("ttAssignedEmpid")));
                troubleTicketModel.setReference_id(cursor.getString(cursor.getColumnIndex("reference_id")));
                troubleTicketModel.setSubcategory_name(cursor.getString(cursor.getColumnIndex("subcategory_name")));
                troubleTicketModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));
                troubleTicketModel.setFault_code(cursor.getString(cursor.getColumnIndex("fault_code")));
                troubleTicketModel.setLocation_id(cursor.getString(cursor.getColumnIndex("location_id")));
                troubleTicketModel.setProblem_found(cursor.getString(cursor.getColumnIndex("problem_found")));
                // Same renamed mapping as the status reader: the action_taken_resolve column goes
                // into action_taken_close.
                troubleTicketModel.setAction_taken_close(cursor.getString(cursor.getColumnIndex("action_taken_resolve")));
                troubleTicketModel.setReason_not_resolve(cursor.getString(cursor.getColumnIndex("reason_not_resolve")));
                troubleTicketModel.setRe_plan_date(cursor.getString(cursor.getColumnIndex("re_plan_date")));
                troubleTicketModel.setFootage_request(cursor.getString(cursor.getColumnIndex("footage_request")));
                troubleTicketModel.setTicketSourceType(cursor.getString(cursor.getColumnIndex("ticket_source_type")));
                troubleTicketModel.setPlanned_date_server(cursor.getString(cursor.getColumnIndex("planned_date")));
                troubleTicketModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                troubleTicketModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                troubleTicketModel.setZone_id(cursor.getString(cursor.getColumnIndex("zone_id")));
                troubleTicketModel.setZone_name(cursor.getString(cursor.getColumnIndex("zone_name")));
                troubleTicketModel.setCircle_id(cursor.getString(cursor.getColumnIndex("circle_id")));
                troubleTicketModel.setCircle_name(cursor.getString(cursor.getColumnIndex("circle_name")));
                troubleTicketModel.setCluster_id(cursor.getString(cursor.getColumnIndex("cluster_id")));
                troubleTicketModel.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));

                troubleTicketModel.setwLocID(cursor.getString(cursor.getColumnIndex("w_id")));
                troubleTicketModel.setwLocName(cursor.getString(cursor.getColumnIndex("w_sitename")));
                troubleTicketModel.setwNvrName(cursor.getString(cursor.getColumnIndex("nvr_no")));

                troubleTicketModelArrayList.add(troubleTicketModel);
            }
            // As in the status reader, errors are printed by the catch below and end as an empty
            // or partial list.
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return troubleTicketModelArrayList;
    }

    /**
     * Counts tickets per customer_name across the whole table, with no status filter. Example:
     * rows for customers A, A and B give two models, A with cnt "2" and B with cnt "1". Tickets
     * whose customer_name is NULL are counted together in one group, whose name comes back as
     * null.
     */
    public ArrayList<PriorityModel> getPriorityArrayList() {
        ArrayList<PriorityModel> entryList= new ArrayList<PriorityModel>();
        // The alias cnt is the name getColumnIndex looks up below; renaming it in the SQL without
        // changing that lookup breaks the read.
        String QUERY = "select customer_name,count(*) as cnt FROM TROUBLE_TICKET_TABLE GROUP BY customer_name";
        // There is no try/catch here, so a failing query or read throws to the caller instead of
        // producing an empty list.
        Cursor cursor = db.rawQuery(QUERY, null);
        while (cursor.moveToNext()){
            PriorityModel model = new PriorityModel();
            // The integer count is read with getString, so the model holds its decimal text, such
            // as "2", and callers must parse it to do arithmetic.
            model.setCnt(cursor.getString(cursor.getColumnIndex("cnt")));
            model.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
            entryList.add(model);
        }
        cursor.close();
        return entryList;
    }
    //================================================================================
    //====================[ Filter Function ]====================
    //================================================================================
    public ArrayList<CustomerNameModel> getCustomerNameList(){
        // Builds the customer names for the filter choices, one entry per distinct value. GROUP BY
        // removes duplicates; the count(*) column is computed but never read. With no ORDER BY,
        // the list order follows SQLite's grouping output and not any order the query promises. A
        // NULL customer_name yields one entry with a null name.
        ArrayList<CustomerNameModel> entryList= new ArrayList<CustomerNameModel>();
        // Unlike the ticket readers, this has no exception handling, so errors reach the caller.
        Cursor cursor = db.rawQuery("select customer_name,count(*) from TROUBLE_TICKET_TABLE group by customer_name", null);
        while (cursor.moveToNext()){
            CustomerNameModel customerNameModel = new CustomerNameModel();
            // Only the grouped column is read; column lookup is by name, so the select list must
            // keep customer_name unaliased.
            customerNameModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
            entryList.add(customerNameModel);
        }
        cursor.close();
        return entryList;
    }

    public ArrayList<AlarmNameModel> getAlarmNameList(){
        ArrayList<AlarmNameModel> entryList= new ArrayList<AlarmNameModel>();
        // Same pattern for alarm names: one AlarmNameModel per distinct ttAlarmName, NULL grouped
        // into a single null entry, the count ignored and no guaranteed order.
        Cursor cursor = db.rawQuery("select ttAlarmName,count(*) from TROUBLE_TICKET_TABLE group by ttAlarmName", null);
        while (cursor.moveToNext()){
            AlarmNameModel alarmNameModel = new AlarmNameModel();
            alarmNameModel.setTtAlarmName(cursor.getString(cursor.getColumnIndex("ttAlarmName")));
            entryList.add(alarmNameModel);
        }
        cursor.close();
        return entryList;
    }

    public ArrayList<SubCategoryModel> getSubCategoryList(){
        ArrayList<SubCategoryModel> entryList= new ArrayList<SubCategoryModel>();
        // Same pattern for subcategories: one SubCategoryModel per distinct subcategory_name value
        // found in the table.
        Cursor cursor = db.rawQuery("select subcategory_name,count(*) from TROUBLE_TICKET_TABLE group by subcategory_name", null);
        while (cursor.moveToNext()){
            SubCategoryModel subCategoryModel = new SubCategoryModel();
            subCategoryModel.setSubcategory_name(cursor.getString(cursor.getColumnIndex("subcategory_name")));
            entryList.add(subCategoryModel);
        }
        cursor.close();
        return entryList;
    }

    public ArrayList<TicketStatusModel> getTicketStatusList(){
        ArrayList<TicketStatusModel> entryList= new ArrayList<TicketStatusModel>();
        // One entry per distinct ttStatus. These are exactly the status strings that match rows
        // when passed as ticket_flag to the status reader, though that reader additionally adds
        // status '5' rows when given "2".
        Cursor cursor = db.rawQuery("select ttStatus,count(*) from TROUBLE_TICKET_TABLE group by ttStatus", null);
        while (cursor.moveToNext()){
            TicketStatusModel ticketStatusModel = new TicketStatusModel();
            ticketStatusModel.setTtStatus(cursor.getString(cursor.getColumnIndex("ttStatus")));
            entryList.add(ticketStatusModel);
        }
        cursor.close();
        return entryList;
    }

    public ArrayList<TicketSourceModel> getTicketSourceList(){
        ArrayList<TicketSourceModel> entryList= new ArrayList<TicketSourceModel>();
        // Same pattern for ticket sources: one TicketSourceModel per distinct ttSource value, with
        // errors passed to the caller.
        Cursor cursor = db.rawQuery("select ttSource,count(*) from TROUBLE_TICKET_TABLE group by ttSource", null);
        while (cursor.moveToNext()){
            TicketSourceModel ticketSourceModel = new TicketSourceModel();
            ticketSourceModel.setTtSource(cursor.getString(cursor.getColumnIndex("ttSource")));
            entryList.add(ticketSourceModel);
        }
        cursor.close();
        return entryList;
    }

    /**
     * Returns one model per distinct site_code, each carrying the number of tickets at that site
     * in tt_count. SELECT * is mixed with count(*) and GROUP BY, so the other columns of each
     * model come from a single row of the group chosen by SQLite. They describe one ticket at that
     * site, not all of them. Example: tickets T1, T2 and T3 at site S1 and T4 at S2 give two
     * models. S1 has tt_count "3" and the ttID of one of T1 to T3; S2 has tt_count "1" and ttID
     * T4.
     */
    public ArrayList<TroubleTicketModel> getTroubleTicketListFilterTest(){
        ArrayList<TroubleTicketModel> troubleTicketModelArrayList = new ArrayList<>();
        try {
            // The cnt alias is read into tt_count below. All tickets with a NULL site_code fall
            // into one shared group.
            String QUERY = "select *,count(*) as cnt from TROUBLE_TICKET_TABLE group by site_code";
            Cursor cursor = null;
            cursor = db.rawQuery(QUERY, null);
            // Logged after rawQuery has run, so a query that fails goes straight to the catch
            // without this line being written.
            Log.e(TAG, " Filter Query==> "+QUERY);
            while (cursor.moveToNext()) {
                TroubleTicketModel troubleTicketModel = new TroubleTicketModel();
                troubleTicketModel.setTtID(cursor.getString(cursor.getColumnIndex("ttID")));
                troubleTicketModel.setSite_id(cursor.getString(cursor.getColumnIndex("site_id")));
                troubleTicketModel.setSite_code(cursor.getString(cursor.getColumnIndex("site_code")));
                troubleTicketModel.setCust_sitecode(cursor.getString(cursor.getColumnIndex("cust_sitecode")));
                troubleTicketModel.setSite_name(cursor.getString(cursor.getColumnIndex("site_name")));
                troubleTicketModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                troubleTicketModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
                troubleTicketModel.setTtAlarmID(cursor.getString(cursor.getColumnIndex("ttAlarmID")));
                troubleTicketModel.setTtAlarmPinNo(cursor.getString(cursor.getColumnIndex("ttAlarmPinNo")));
                troubleTicketModel.setTtAlarmName(cursor.getString(cursor.getColumnIndex("ttAlarmName")));
                troubleTicketModel.setTtAlarmPriority(cursor.getString(cursor.getColumnIndex("ttAlarmPriority")));
                troubleTicketModel.setTtOpenTime(cursor.getString(cursor.getColumnIndex("ttOpenTime")));
                troubleTicketModel.setTtreopentime(cursor.getString(cursor.getColumnIndex("ttreopentime")));
                troubleTicketModel.setTtSystemreopentime(cursor.getString(cursor.getColumnIndex("ttSystemreopentime")));
                troubleTicketModel.setTtCloseTime(cursor.getString(cursor.getColumnIndex("ttCloseTime")));
                troubleTicketModel.setTtAckBy(cursor.getString(cursor.getColumnIndex("ttAckBy")));
                troubleTicketModel.setTtAckDt(cursor.getString(cursor.getColumnIndex("ttAckDt")));
                troubleTicketModel.setTtAssignedTo(cursor.getString(cursor.getColumnIndex("ttAssignedTo")));
                troubleTicketModel.setTtDescription(cursor.getString(cursor.getColumnIndex("ttDescription")));
                troubleTicketModel.setTtRootCause(cursor.getString(cursor.getColumnIndex("ttRootCause")));
                troubleTicketModel.setTtActionTaken(cursor.getString(cursor.getColumnIndex("ttActionTaken")));
                troubleTicketModel.setTtClearedDt(cursor.getString(cursor.getColumnIndex("ttClearedDt")));
                troubleTicketModel.setTtSource(cursor.getString(cursor.getColumnIndex("ttSource")));
                troubleTicketModel.setTtStatus(cursor.getString(cursor.getColumnIndex("ttStatus")));
                troubleTicketModel.setAlarmCount(cursor.getString(cursor.getColumnIndex("alarmCount")));
                troubleTicketModel.setTtSiteVisited(cursor.getString(cursor.getColumnIndex("ttSiteVisited")));
                troubleTicketModel.setTtActionType(cursor.getString(cursor.getColumnIndex("ttActionType")));
                troubleTicketModel.setTtCreatedDt(cursor.getString(cursor.getColumnIndex("ttCreatedDt")));
                troubleTicketModel.setTtCreatedBy(cursor.getString(cursor.getColumnIndex("ttCreatedBy")));
                troubleTicketModel.setTtUpdatedDt(cursor.getString(cursor.getColumnIndex("ttUpdatedDt")));
                troubleTicketModel.setTtUpdatedBy(cursor.getString(cursor.getColumnIndex("ttUpdatedBy")));
                troubleTicketModel.setTtSLA_duration(cursor.getString(cursor.getColumnIndex("ttSLA_duration")));
                troubleTicketModel.setTtSiteVisitDetails(cursor.getString(cursor.getColumnIndex("ttSiteVisitDetails")));
                troubleTicketModel.setTtAssignedEmpid(cursor.getString(cursor.getColumnIndex("ttAssignedEmpid")));
                troubleTicketModel.setReference_id(cursor.getString(cursor.getColumnIndex("reference_id")));
                troubleTicketModel.setSubcategory_name(cursor.getString(cursor.getColumnIndex("subcategory_name")));
                troubleTicketModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));
                troubleTicketModel.setFault_code(cursor.getString(cursor.getColumnIndex("fault_code")));
                troubleTicketModel.setLocation_id(cursor.getString(cursor.getColumnIndex("location_id")));
                troubleTicketModel.setProblem_found(cursor.getString(cursor.getColumnIndex("problem_found")));
                troubleTicketModel.setAction_taken_close(cursor.getString(cursor.getColumnIndex("action_taken_resolve")));
                troubleTicketModel.setReason_not_resolve(cursor.getString(cursor.getColumnIndex("reason_not_resolve")));
                troubleTicketModel.setRe_plan_date(cursor.getString(cursor.getColumnIndex("re_plan_date")));
                troubleTicketModel.setFootage_request(cursor.getString(cursor.getColumnIndex("footage_request")));
                troubleTicketModel.setTicketSourceType(cursor.getString(cursor.getColumnIndex("ticket_source_type")));
                troubleTicketModel.setPlanned_date_server(cursor.getString(cursor.getColumnIndex("planned_date")));
                // Only this reader fills tt_count; the per-status and per-ID readers leave it
                // unset on their models.
                troubleTicketModel.setTt_count(cursor.getString(cursor.getColumnIndex("cnt")));
                troubleTicketModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                troubleTicketModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                troubleTicketModel.setZone_id(cursor.getString(cursor.getColumnIndex("zone_id")));
                troubleTicketModel.setZone_name(cursor.getString(cursor.getColumnIndex("zone_name")));
                troubleTicketModel.setCircle_id(cursor.getString(cursor.getColumnIndex("circle_id")));
                troubleTicketModel.setCircle_name(cursor.getString(cursor.getColumnIndex("circle_name")));
                troubleTicketModel.setCluster_id(cursor.getString(cursor.getColumnIndex("cluster_id")));
                troubleTicketModel.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));

                // The w_id, w_sitename and nvr_no columns are not copied here, so those properties
                // are left unset by this method.
                troubleTicketModelArrayList.add(troubleTicketModel);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Like the other ticket readers, it returns an empty list on error or when the table has
        // no rows, and never null.
        return troubleTicketModelArrayList;
    }

    /**
     * Returns one model per distinct site_code, built from a representative row of that site plus
     * the number of tickets the site has, stored in tt_count. With three tickets at site A and one
     * at site B, the list holds two models, with tt_count "3" and "1". An empty table gives an
     * empty list.
     */
    public ArrayList<TroubleTicketModel> getTroubleTicketListWithCount() {

        ArrayList<TroubleTicketModel> alarm = new ArrayList<TroubleTicketModel>();

        try {
            // Only count(*) is aggregated, so SQLite fills the other selected columns from one row
            // of each site's group. Fields such as ttID and ttStatus therefore describe just one
            // of that site's tickets, not all of them. The alias cnt is the column the loop later
            // reads into tt_count.
            String queryString = "select *,count(*) as cnt from TROUBLE_TICKET_TABLE group by site_code";
            Cursor mCursor = db.rawQuery(queryString, null);

            // Declared once outside the loop and overwritten on every row; each value is copied
            // into the model before the next row replaces it.
            String ttID, site_id, cust_sitecode, site_code, site_name, customer_id, customer_name, ttAlarmID, ttAlarmPinNo, ttAlarmName,
                    ttAlarmPriority, ttOpenTime, ttreopentime, ttSystemreopentime, ttCloseTime, ttAckBy, ttAckDt, ttAssignedTo, ttDescription, ttRootCause,
                    ttActionTaken, ttClearedDt, ttSource, ttStatus, alarmCount, ttSiteVisited, ttActionType, ttCreatedDt, ttCreatedBy, ttUpdatedDt,
                    ttUpdatedBy, ttSLA_duration, ttSiteVisitDetails, ttAssignedEmpid, reference_id, subcategory_name, site_address,
                    fault_code, location_id, problem_found, action_taken_close, reason_not_resolve, re_plan_date, footage_request, ticketSourceType, planned_date_server
                 ,tt_count,latitude,longitude,zone_id,zone_name,circle_id,circle_name,cluster_id,cluster_name;


            // Columns are looked up by name on every row, so the order of columns in the table
            // does not matter. If a name is missing from the result, getColumnIndex returns -1 and
            // the read throws, which ends the loop through the catch below.
            while (mCursor.moveToNext()) {

                ttID = mCursor.getString(mCursor.getColumnIndex("ttID"));
                site_id = mCursor.getString(mCursor.getColumnIndex("site_id"));
                site_code = mCursor.getString(mCursor.getColumnIndex("site_code"));
                cust_sitecode = mCursor.getString(mCursor.getColumnIndex("cust_sitecode"));
                site_name = mCursor.getString(mCursor.getColumnIndex("site_name"));
                customer_id = mCursor.getString(mCursor.getColumnIndex("customer_id"));
                customer_name = mCursor.getString(mCursor.getColumnIndex("customer_name"));
                ttAlarmID = mCursor.getString(mCursor.getColumnIndex("ttAlarmID"));
                ttAlarmPinNo = mCursor.getString(mCursor.getColumnIndex("ttAlarmPinNo"));
                ttAlarmName = mCursor.getString(mCursor.getColumnIndex("ttAlarmName"));
                ttAlarmPriority = mCursor.getString(mCursor.getColumnIndex("ttAlarmPriority"));
                ttOpenTime = mCursor.getString(mCursor.getColumnIndex("ttOpenTime"));
                ttreopentime = mCursor.getString(mCursor.getColumnIndex("ttreopentime"));
                ttSystemreopentime = mCursor.getString(mCursor.getColumnIndex("ttSystemreopentime"));
                ttCloseTime = mCursor.getString(mCursor.getColumnIndex("ttCloseTime"));
                ttAckBy = mCursor.getString(mCursor.getColumnIndex("ttAckBy"));
                ttAckDt = mCursor.getString(mCursor.getColumnIndex("ttAckDt"));
                ttAssignedTo = mCursor.getString(mCursor.getColumnIndex("ttAssignedTo"));
                ttDescription = mCursor.getString(mCursor.getColumnIndex("ttDescription"));
                ttRootCause = mCursor.getString(mCursor.getColumnIndex("ttRootCause"));
                ttActionTaken = mCursor.getString(mCursor.getColumnIndex("ttActionTaken"));
                ttClearedDt = mCursor.getString(mCursor.getColumnIndex("ttClearedDt"));
                ttSource = mCursor.getString(mCursor.getColumnIndex("ttSource"));
                ttStatus = mCursor.getString(mCursor.getColumnIndex("ttStatus"));
                alarmCount = mCursor.getString(mCursor.getColumnIndex("alarmCount"));
                ttSiteVisited = mCursor.getString(mCursor.getColumnIndex("ttSiteVisited"));
                ttActionType = mCursor.getString(mCursor.getColumnIndex("ttActionType"));
                ttCreatedDt = mCursor.getString(mCursor.getColumnIndex("ttCreatedDt"));
                ttCreatedBy = mCursor.getString(mCursor.getColumnIndex("ttCreatedBy"));
                ttUpdatedDt = mCursor.getString(mCursor.getColumnIndex("ttUpdatedDt"));
                ttUpdatedBy = mCursor.getString(mCursor.getColumnIndex("ttUpdatedBy"));
                ttSLA_duration = mCursor.getString(mCursor.getColumnIndex("ttSLA_duration"));
                ttSiteVisitDetails = mCursor.getString(mCursor.getColumnIndex("ttSiteVisitDetails"));
                ttAssignedEmpid = mCursor.getString(mCursor.getColumnIndex("ttAssignedEmpid"));
                reference_id = mCursor.getString(mCursor.getColumnIndex("reference_id"));
                subcategory_name = mCursor.getString(mCursor.getColumnIndex("subcategory_name"));
                site_address = mCursor.getString(mCursor.getColumnIndex("site_address"));
                fault_code = mCursor.getString(mCursor.getColumnIndex("fault_code"));
                location_id = mCursor.getString(mCursor.getColumnIndex("location_id"));
                problem_found = mCursor.getString(mCursor.getColumnIndex("problem_found"));
                // Here the model field and the column have different names. action_taken_close is
                // filled from action_taken_resolve, just as ticketSourceType comes from
                // ticket_source_type and planned_date_server from planned_date.
                action_taken_close = mCursor.getString(mCursor.getColumnIndex("action_taken_resolve"));
                reason_not_resolve = mCursor.getString(mCursor.getColumnIndex("reason_not_resolve"));
                re_plan_date = mCursor.getString(mCursor.getColumnIndex("re_plan_date"));
                footage_request = mCursor.getString(mCursor.getColumnIndex("footage_request"));
                ticketSourceType = mCursor.getString(mCursor.getColumnIndex("ticket_source_type"));
                planned_date_server = mCursor.getString(mCursor.getColumnIndex("planned_date"));
                // The cnt column exists only because of the count(*) alias in this query.
                // getTroubleTicketList selects plain columns and leaves tt_count unset.
                tt_count = mCursor.getString(mCursor.getColumnIndex("cnt"));

                latitude = mCursor.getString(mCursor.getColumnIndex("latitude"));
                longitude = mCursor.getString(mCursor.getColumnIndex("longitude"));
                zone_id = mCursor.getString(mCursor.getColumnIndex("zone_id"));
                zone_name = mCursor.getString(mCursor.getColumnIndex("zone_name"));
                circle_id = mCursor.getString(mCursor.getColumnIndex("circle_id"));
                circle_name = mCursor.getString(mCursor.getColumnIndex("circle_name"));
                cluster_id = mCursor.getString(mCursor.getColumnIndex("cluster_id"));
                cluster_name = mCursor.getString(mCursor.getColumnIndex("cluster_name"));

                // A fresh model is built for each row, so list entries never share field values.
                TroubleTicketModel model = new TroubleTicketModel();

                model.setTtID(ttID);
                model.setSite_id(site_id);
                model.setSite_code(site_code);
                model.setCust_sitecode(cust_sitecode);
                model.setSite_name(site_name);
                model.setCustomer_id(customer_id);
                model.setCustomer_name(customer_name);
                model.setTtAlarmID(ttAlarmID);
                model.setTtAlarmPinNo(ttAlarmPinNo);
                model.setTtAlarmName(ttAlarmName);
                model.setTtAlarmPriority(ttAlarmPriority);
                model.setTtOpenTime(ttOpenTime);
                model.setTtreopentime(ttreopentime);
                model.setTtSystemreopentime(ttSystemreopentime);
                model.setTtCloseTime(ttCloseTime);
                model.setTtAckBy(ttAckBy);
                model.setTtAckDt(ttAckDt);
                model.setTtAssignedTo(ttAssignedTo);
                model.setTtDescription(ttDescription);
                model.setTtRootCause(ttRootCause);
                model.setTtActionTaken(ttActionTaken);
                model.setTtClearedDt(ttClearedDt);
                model.setTtSource(ttSource);
                model.setTtStatus(ttStatus);
                model.setAlarmCount(alarmCount);
                model.setTtSiteVisited(ttSiteVisited);
                model.setTtActionType(ttActionType);
                model.setTtCreatedDt(ttCreatedDt);
                model.setTtCreatedBy(ttCreatedBy);
                model.setTtUpdatedDt(ttUpdatedDt);
                model.setTtUpdatedBy(ttUpdatedBy);
                model.setTtSLA_duration(ttSLA_duration);
                model.setTtSiteVisitDetails(ttSiteVisitDetails);
                model.setTtAssignedEmpid(ttAssignedEmpid);
                model.setReference_id(reference_id);
                model.setSubcategory_name(subcategory_name);
                model.setSite_address(site_address);
                model.setFault_code(fault_code);
                model.setLocation_id(location_id);
                model.setProblem_found(problem_found);
                model.setAction_taken_close(action_taken_close);
                model.setReason_not_resolve(reason_not_resolve);
                model.setRe_plan_date(re_plan_date);
                model.setFootage_request(footage_request);
                model.setTicketSourceType(ticketSourceType);
                model.setPlanned_date_server(planned_date_server);
                model.setTt_count(tt_count);

                model.setLatitude(latitude);
                model.setLongitude(longitude);
                model.setZone_id(zone_id);
                model.setZone_name(zone_name);
                model.setCircle_id(circle_id);
                model.setCircle_name(circle_name);
                model.setCluster_id(cluster_id);
                model.setCluster_name(cluster_name);

                alarm.add(model);
            }
            // Runs only when the loop finishes normally. On an exception, control jumps to the
            // catch and the returned list keeps the models added before the failing row.
            mCursor.close();
        } catch (Exception e) {
            // Failures are printed, not rethrown, so a caller sees the same empty list for a
            // failed read as for an empty table.
            e.printStackTrace();
        }

        return alarm;
    }

    /**
     * Works like getTroubleTicketListWithCount, but only tickets whose planned_date equals
     * planned_string are grouped and counted. If site A has five tickets and two of them carry the
     * requested planned_date, the model for A has tt_count "2". Sites with no matching ticket do
     * not appear at all.
     */
    public ArrayList<TroubleTicketModel> getTroubleTicketListWithSort(String planned_string, String sortIn) {

        ArrayList<TroubleTicketModel> alarm = new ArrayList<TroubleTicketModel>();


        try {
            // The date is passed as a bind argument, so it must equal the stored planned_date
            // value for a row to match. A null planned_string makes the bind throw
            // IllegalArgumentException, which is caught and yields an empty list.
            String queryString = "select count(*) as cnt,* from TROUBLE_TICKET_TABLE"
                    + " WHERE planned_date = ?" + " GROUP BY site_code";

            // Prints the SQL with its placeholder, not the bound date.
            System.out.println("Today Planned SQL:"+queryString);
            Cursor mCursor = db.rawQuery(queryString, new String[]{planned_string});

            // getCount forces the query to run. It reports the number of groups, that is the
            // number of matching sites, not the number of tickets.
            System.out.println("Total Records :"+ mCursor.getCount());

            String ttID, site_id, cust_sitecode, site_code, site_name, customer_id, customer_name, ttAlarmID, ttAlarmPinNo, ttAlarmName,
                    ttAlarmPriority, ttOpenTime, ttreopentime, ttSystemreopentime, ttCloseTime, ttAckBy, ttAckDt, ttAssignedTo, ttDescription, ttRootCause,
                    ttActionTaken, ttClearedDt, ttSource, ttStatus, alarmCount, ttSiteVisited, ttActionType, ttCreatedDt, ttCreatedBy, ttUpdatedDt,
                    ttUpdatedBy, ttSLA_duration, ttSiteVisitDetails, ttAssignedEmpid, reference_id, subcategory_name, site_address,
                    fault_code, location_id, problem_found, action_taken_close, reason_not_resolve, re_plan_date, footage_request, ticketSourceType, planned_date_server
                 ,tt_count,latitude,longitude,zone_id,zone_name,circle_id,circle_name,cluster_id,cluster_name;


            // Uses the same column-by-name mapping as getTroubleTicketListWithCount, including the
            // renamed columns action_taken_resolve, ticket_source_type and planned_date.
            while (mCursor.moveToNext()) {

                ttID = mCursor.getString(mCursor.getColumnIndex("ttID"));
                site_id = mCursor.getString(mCursor.getColumnIndex("site_id"));
                site_code = mCursor.getString(mCursor.getColumnIndex("site_code"));
                cust_sitecode = mCursor.getString(mCursor.getColumnIndex("cust_sitecode"));
                site_name = mCursor.getString(mCursor.getColumnIndex("site_name"));
                customer_id = mCursor.getString(mCursor.getColumnIndex("customer_id"));
                customer_name = mCursor.getString(mCursor.getColumnIndex("customer_name"));
                ttAlarmID = mCursor.getString(mCursor.getColumnIndex("ttAlarmID"));
                ttAlarmPinNo = mCursor.getString(mCursor.getColumnIndex("ttAlarmPinNo"));
                ttAlarmName = mCursor.getString(mCursor.getColumnIndex("ttAlarmName"));
                ttAlarmPriority = mCursor.getString(mCursor.getColumnIndex("ttAlarmPriority"));
                ttOpenTime = mCursor.getString(mCursor.getColumnIndex("ttOpenTime"));
                ttreopentime = mCursor.getString(mCursor.getColumnIndex("ttreopentime"));
                ttSystemreopentime = mCursor.getString(mCursor.getColumnIndex("ttSystemreopentime"));
                ttCloseTime = mCursor.getString(mCursor.getColumnIndex("ttCloseTime"));
                ttAckBy = mCursor.getString(mCursor.getColumnIndex("ttAckBy"));
                ttAckDt = mCursor.getString(mCursor.getColumnIndex("ttAckDt"));
                ttAssignedTo = mCursor.getString(mCursor.getColumnIndex("ttAssignedTo"));
                ttDescription = mCursor.getString(mCursor.getColumnIndex("ttDescription"));
                ttRootCause = mCursor.getString(mCursor.getColumnIndex("ttRootCause"));
                ttActionTaken = mCursor.getString(mCursor.getColumnIndex("ttActionTaken"));
                ttClearedDt = mCursor.getString(mCursor.getColumnIndex("ttClearedDt"));
                ttSource = mCursor.getString(mCursor.getColumnIndex("ttSource"));
                ttStatus = mCursor.getString(mCursor.getColumnIndex("ttStatus"));
                alarmCount = mCursor.getString(mCursor.getColumnIndex("alarmCount"));
                ttSiteVisited = mCursor.getString(mCursor.getColumnIndex("ttSiteVisited"));
                ttActionType = mCursor.getString(mCursor.getColumnIndex("ttActionType"));
                ttCreatedDt = mCursor.getString(mCursor.getColumnIndex("ttCreatedDt"));
                ttCreatedBy = mCursor.getString(mCursor.getColumnIndex("ttCreatedBy"));
                ttUpdatedDt = mCursor.getString(mCursor.getColumnIndex("ttUpdatedDt"));
                ttUpdatedBy = mCursor.getString(mCursor.getColumnIndex("ttUpdatedBy"));
                ttSLA_duration = mCursor.getString(mCursor.getColumnIndex("ttSLA_duration"));
                ttSiteVisitDetails = mCursor.getString(mCursor.getColumnIndex("ttSiteVisitDetails"));
                ttAssignedEmpid = mCursor.getString(mCursor.getColumnIndex("ttAssignedEmpid"));
                reference_id = mCursor.getString(mCursor.getColumnIndex("reference_id"));
                subcategory_name = mCursor.getString(mCursor.getColumnIndex("subcategory_name"));
                site_address = mCursor.getString(mCursor.getColumnIndex("site_address"));
                fault_code = mCursor.getString(mCursor.getColumnIndex("fault_code"));
                location_id = mCursor.getString(mCursor.getColumnIndex("location_id"));
                problem_found = mCursor.getString(mCursor.getColumnIndex("problem_found"));
                action_taken_close = mCursor.getString(mCursor.getColumnIndex("action_taken_resolve"));
                reason_not_resolve = mCursor.getString(mCursor.getColumnIndex("reason_not_resolve"));
                re_plan_date = mCursor.getString(mCursor.getColumnIndex("re_plan_date"));
                footage_request = mCursor.getString(mCursor.getColumnIndex("footage_request"));
                ticketSourceType = mCursor.getString(mCursor.getColumnIndex("ticket_source_type"));
                planned_date_server = mCursor.getString(mCursor.getColumnIndex("planned_date"));
                // Here cnt counts only the tickets of the site whose planned_date matched, because
                // the WHERE filter is applied before GROUP BY.
                tt_count = mCursor.getString(mCursor.getColumnIndex("cnt"));

                latitude = mCursor.getString(mCursor.getColumnIndex("latitude"));
                longitude = mCursor.getString(mCursor.getColumnIndex("longitude"));
                zone_id = mCursor.getString(mCursor.getColumnIndex("zone_id"));
                zone_name = mCursor.getString(mCursor.getColumnIndex("zone_name"));
                circle_id = mCursor.getString(mCursor.getColumnIndex("circle_id"));
                circle_name = mCursor.getString(mCursor.getColumnIndex("circle_name"));
                cluster_id = mCursor.getString(mCursor.getColumnIndex("cluster_id"));
                cluster_name = mCursor.getString(mCursor.getColumnIndex("cluster_name"));

                TroubleTicketModel model = new TroubleTicketModel();

                model.setTtID(ttID);
                model.setSite_id(site_id);
                model.setSite_code(site_code);
                model.setCust_sitecode(cust_sitecode);
                model.setSite_name(site_name);
                model.setCustomer_id(customer_id);
                model.setCustomer_name(customer_name);
                model.setTtAlarmID(ttAlarmID);
                model.setTtAlarmPinNo(ttAlarmPinNo);
                model.setTtAlarmName(ttAlarmName);
                model.setTtAlarmPriority(ttAlarmPriority);
                model.setTtOpenTime(ttOpenTime);
                model.setTtreopentime(ttreopentime);
                model.setTtSystemreopentime(ttSystemreopentime);
                model.setTtCloseTime(ttCloseTime);
                model.setTtAckBy(ttAckBy);
                model.setTtAckDt(ttAckDt);
                model.setTtAssignedTo(ttAssignedTo);
                model.setTtDescription(ttDescription);
                model.setTtRootCause(ttRootCause);
                model.setTtActionTaken(ttActionTaken);
                model.setTtClearedDt(ttClearedDt);
                model.setTtSource(ttSource);
                model.setTtStatus(ttStatus);
                model.setAlarmCount(alarmCount);
                model.setTtSiteVisited(ttSiteVisited);
                model.setTtActionType(ttActionType);
                model.setTtCreatedDt(ttCreatedDt);
                model.setTtCreatedBy(ttCreatedBy);
                model.setTtUpdatedDt(ttUpdatedDt);
                model.setTtUpdatedBy(ttUpdatedBy);
                model.setTtSLA_duration(ttSLA_duration);
                model.setTtSiteVisitDetails(ttSiteVisitDetails);
                model.setTtAssignedEmpid(ttAssignedEmpid);
                model.setReference_id(reference_id);
                model.setSubcategory_name(subcategory_name);
                model.setSite_address(site_address);
                model.setFault_code(fault_code);
                model.setLocation_id(location_id);
                model.setProblem_found(problem_found);
                model.setAction_taken_close(action_taken_close);
                model.setReason_not_resolve(reason_not_resolve);
                model.setRe_plan_date(re_plan_date);
                model.setFootage_request(footage_request);
                model.setTicketSourceType(ticketSourceType);
                model.setPlanned_date_server(planned_date_server);
                model.setTt_count(tt_count);

                model.setLatitude(latitude);
                model.setLongitude(longitude);
                model.setZone_id(zone_id);
                model.setZone_name(zone_name);
                model.setCircle_id(circle_id);
                model.setCircle_name(circle_name);
                model.setCluster_id(cluster_id);
                model.setCluster_name(cluster_name);

                alarm.add(model);
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return alarm;
    }

    /**
     * Returns, as a string, how many tickets at one site have the given status. Without GROUP BY
     * the aggregate yields exactly one row even when nothing matches, so the result is then "0",
     * not empty. "" is returned only when the query or the equals call throws, for example with a
     * null planned_type. For a site with tickets of status 2, 5, 5 and 3, planned_type "2" gives
     * "3", "5" gives "2" and "3" gives "1".
     */
    public String getNumberOfPlannedTT(String site_code_, String planned_type) {

        // Stays empty only if an exception skips the read below.
        String no_of_plan_string = "";

        try {
            // The * columns come from one matching row and are not read here; only the
            // tt_plane_count alias is used.
            String queryString = "SELECT  *,count(*) as tt_plane_count FROM "
                    + "TROUBLE_TICKET_TABLE"
                    + " WHERE site_code=?";

            // Status "2" also counts tickets with status "5"
            if (planned_type.equals("2")) {
                // The literal '5' is written into the SQL, so both branches still carry exactly
                // two placeholders, matching the two bind arguments passed below.
                queryString = queryString + " AND (ttStatus=?" + " OR " +
                        "ttStatus='5' )";
            } else {
                queryString = queryString + " AND ttStatus=?";
            }

            // Bind order follows the placeholders: site_code_ fills site_code=? and planned_type
            // fills ttStatus=?.
            Cursor mCursor = db.rawQuery(queryString, new String[]{site_code_, planned_type});

            // Runs once, since the ungrouped count always returns a single row.
            while (mCursor.moveToNext()) {
                no_of_plan_string = mCursor.getString(mCursor.getColumnIndex("tt_plane_count"));
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return no_of_plan_string;
    }

    /**
     * Returns every ticket row as its own model, without grouping or filtering, so a site with
     * three tickets yields three models. The fields use the same column mapping as the grouped
     * readers, including action_taken_resolve, ticket_source_type and planned_date.
     */
    public ArrayList<TroubleTicketModel> getTroubleTicketList() {

        ArrayList<TroubleTicketModel> alarm = new ArrayList<TroubleTicketModel>();

        try {
            // There is no WHERE or ORDER BY, so the list holds every ticket in whatever order
            // SQLite returns them.
            String queryString = "SELECT  * FROM TROUBLE_TICKET_TABLE";
            Cursor mCursor = db.rawQuery(queryString, null);

            // This declaration omits tt_count, because this query has no count column to fill it
            // from.
            String ttID, site_id, cust_sitecode, site_code, site_name, customer_id, customer_name, ttAlarmID, ttAlarmPinNo, ttAlarmName,
                    ttAlarmPriority, ttOpenTime, ttreopentime, ttSystemreopentime, ttCloseTime, ttAckBy, ttAckDt, ttAssignedTo, ttDescription, ttRootCause,
                    ttActionTaken, ttClearedDt, ttSource, ttStatus, alarmCount, ttSiteVisited,
                    ttActionType, ttCreatedDt, ttCreatedBy, ttUpdatedDt, ttUpdatedBy, ttSLA_duration, ttSiteVisitDetails, ttAssignedEmpid, reference_id,
                    subcategory_name, site_address, fault_code, location_id, problem_found, action_taken_close, reason_not_resolve,
                    re_plan_date, footage_request, ticketSourceType, planned_date_server,latitude,longitude,zone_id,zone_name,circle_id,circle_name,cluster_id,cluster_name;

            while (mCursor.moveToNext()) {

                ttID = mCursor.getString(mCursor.getColumnIndex("ttID"));
                site_id = mCursor.getString(mCursor.getColumnIndex("site_id"));
                site_code = mCursor.getString(mCursor.getColumnIndex("site_code"));
                cust_sitecode = mCursor.getString(mCursor.getColumnIndex("cust_sitecode"));
                site_name = mCursor.getString(mCursor.getColumnIndex("site_name"));
                customer_id = mCursor.getString(mCursor.getColumnIndex("customer_id"));
                customer_name = mCursor.getString(mCursor.getColumnIndex("customer_name"));
                ttAlarmID = mCursor.getString(mCursor.getColumnIndex("ttAlarmID"));
                ttAlarmPinNo = mCursor.getString(mCursor.getColumnIndex("ttAlarmPinNo"));
                ttAlarmName = mCursor.getString(mCursor.getColumnIndex("ttAlarmName"));
                ttAlarmPriority = mCursor.getString(mCursor.getColumnIndex("ttAlarmPriority"));
                ttOpenTime = mCursor.getString(mCursor.getColumnIndex("ttOpenTime"));
                ttreopentime = mCursor.getString(mCursor.getColumnIndex("ttreopentime"));
                ttSystemreopentime = mCursor.getString(mCursor.getColumnIndex("ttSystemreopentime"));
                ttCloseTime = mCursor.getString(mCursor.getColumnIndex("ttCloseTime"));
                ttAckBy = mCursor.getString(mCursor.getColumnIndex("ttAckBy"));
                ttAckDt = mCursor.getString(mCursor.getColumnIndex("ttAckDt"));
                ttAssignedTo = mCursor.getString(mCursor.getColumnIndex("ttAssignedTo"));
                ttDescription = mCursor.getString(mCursor.getColumnIndex("ttDescription"));
                ttRootCause = mCursor.getString(mCursor.getColumnIndex("ttRootCause"));
                ttActionTaken = mCursor.getString(mCursor.getColumnIndex("ttActionTaken"));
                ttClearedDt = mCursor.getString(mCursor.getColumnIndex("ttClearedDt"));
                ttSource = mCursor.getString(mCursor.getColumnIndex("ttSource"));
                ttStatus = mCursor.getString(mCursor.getColumnIndex("ttStatus"));
                alarmCount = mCursor.getString(mCursor.getColumnIndex("alarmCount"));
                ttSiteVisited = mCursor.getString(mCursor.getColumnIndex("ttSiteVisited"));
                ttActionType = mCursor.getString(mCursor.getColumnIndex("ttActionType"));
                ttCreatedDt = mCursor.getString(mCursor.getColumnIndex("ttCreatedDt"));
                ttCreatedBy = mCursor.getString(mCursor.getColumnIndex("ttCreatedBy"));
                ttUpdatedDt = mCursor.getString(mCursor.getColumnIndex("ttUpdatedDt"));
                ttUpdatedBy = mCursor.getString(mCursor.getColumnIndex("ttUpdatedBy"));
                ttSLA_duration = mCursor.getString(mCursor.getColumnIndex("ttSLA_duration"));
                ttSiteVisitDetails = mCursor.getString(mCursor.getColumnIndex("ttSiteVisitDetails"));
                ttAssignedEmpid = mCursor.getString(mCursor.getColumnIndex("ttAssignedEmpid"));
                reference_id = mCursor.getString(mCursor.getColumnIndex("reference_id"));
                subcategory_name = mCursor.getString(mCursor.getColumnIndex("subcategory_name"));
                site_address = mCursor.getString(mCursor.getColumnIndex("site_address"));
                fault_code = mCursor.getString(mCursor.getColumnIndex("fault_code"));
                location_id = mCursor.getString(mCursor.getColumnIndex("location_id"));
                problem_found = mCursor.getString(mCursor.getColumnIndex("problem_found"));
                action_taken_close = mCursor.getString(mCursor.getColumnIndex("action_taken_resolve"));
                reason_not_resolve = mCursor.getString(mCursor.getColumnIndex("reason_not_resolve"));
                re_plan_date = mCursor.getString(mCursor.getColumnIndex("re_plan_date"));
                footage_request = mCursor.getString(mCursor.getColumnIndex("footage_request"));
                ticketSourceType = mCursor.getString(mCursor.getColumnIndex("ticket_source_type"));
                planned_date_server = mCursor.getString(mCursor.getColumnIndex("planned_date"));

                latitude = mCursor.getString(mCursor.getColumnIndex("latitude"));
                longitude = mCursor.getString(mCursor.getColumnIndex("longitude"));
                zone_id = mCursor.getString(mCursor.getColumnIndex("zone_id"));
                zone_name = mCursor.getString(mCursor.getColumnIndex("zone_name"));
                circle_id = mCursor.getString(mCursor.getColumnIndex("circle_id"));
                circle_name = mCursor.getString(mCursor.getColumnIndex("circle_name"));
                cluster_id = mCursor.getString(mCursor.getColumnIndex("cluster_id"));
                cluster_name = mCursor.getString(mCursor.getColumnIndex("cluster_name"));


                TroubleTicketModel model = new TroubleTicketModel();

                model.setTtID(ttID);
                model.setSite_id(site_id);
                model.setSite_code(site_code);
                model.setCust_sitecode(cust_sitecode);
                model.setSite_name(site_name);
                model.setCustomer_id(customer_id);
                model.setCustomer_name(customer_name);
                model.setTtAlarmID(ttAlarmID);
                model.setTtAlarmPinNo(ttAlarmPinNo);
                model.setTtAlarmName(ttAlarmName);
                model.setTtAlarmPriority(ttAlarmPriority);
                model.setTtOpenTime(ttOpenTime);
                model.setTtreopentime(ttreopentime);
                model.setTtSystemreopentime(ttSystemreopentime);
                model.setTtCloseTime(ttCloseTime);
                model.setTtAckBy(ttAckBy);
                model.setTtAckDt(ttAckDt);
                model.setTtAssignedTo(ttAssignedTo);
                model.setTtDescription(ttDescription);
                model.setTtRootCause(ttRootCause);
                model.setTtActionTaken(ttActionTaken);
                model.setTtClearedDt(ttClearedDt);
                model.setTtSource(ttSource);
                model.setTtStatus(ttStatus);
                model.setAlarmCount(alarmCount);
                model.setTtSiteVisited(ttSiteVisited);
                model.setTtActionType(ttActionType);
                model.setTtCreatedDt(ttCreatedDt);
                model.setTtCreatedBy(ttCreatedBy);
                model.setTtUpdatedDt(ttUpdatedDt);
                model.setTtUpdatedBy(ttUpdatedBy);
                model.setTtSLA_duration(ttSLA_duration);
                model.setTtSiteVisitDetails(ttSiteVisitDetails);
                model.setTtAssignedEmpid(ttAssignedEmpid);
                model.setReference_id(reference_id);
                model.setSubcategory_name(subcategory_name);
                model.setSite_address(site_address);
                model.setFault_code(fault_code);
                model.setLocation_id(location_id);
                model.setProblem_found(problem_found);
                model.setAction_taken_close(action_taken_close);
                model.setReason_not_resolve(reason_not_resolve);
                model.setRe_plan_date(re_plan_date);
                model.setFootage_request(footage_request);
                model.setTicketSourceType(ticketSourceType);
                model.setPlanned_date_server(planned_date_server);

                model.setLatitude(latitude);
                model.setLongitude(longitude);
                model.setZone_id(zone_id);
                model.setZone_name(zone_name);
                model.setCircle_id(circle_id);
                model.setCircle_name(circle_name);
                model.setCluster_id(cluster_id);
                model.setCluster_name(cluster_name);

                alarm.add(model);
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alarm;
    }



    /**
     * Counts all rows of SERVICE_TABLE. queryNumEntries returns a long, which is narrowed to int
     * here. Unlike the readers, this method lets any database error reach the caller.
     */
    public int getServiceTableCount() {
        int count = (int) DatabaseUtils.queryNumEntries(db, "SERVICE_TABLE");
        Log.e(TAG, "Service table data count==>" + count);
        return count;
    }

    /**
     * Inserts each ServiceModel as a new SERVICE_TABLE row inside one transaction. Rows already in
     * the table are neither removed nor replaced by this call. An empty list commits an empty
     * transaction.
     */
    public void setServiceTableList(ArrayList<ServiceModel> serviceModels) {
        // beginTransaction sits outside the try, so endTransaction in finally is reached only
        // after a transaction has actually started.
        db.beginTransaction();
        try {
            // A single ContentValues is reused for every model. This works because each pass
            // overwrites all three keys, so no value carries over from the previous model.
            ContentValues values = new ContentValues();
            for (ServiceModel model : serviceModels) {
                values.put("id", model.getId());
                values.put("service_type", model.getService_type());
                values.put("customer_id", model.getCustomer_id());
                // insert reports a rejected row by returning -1 rather than throwing, and that
                // result is not checked here. A rejected row is therefore skipped while the rest
                // of the batch still commits.
                db.insert("SERVICE_TABLE", null, values);
            }
            // Reached only when the whole loop has run. If the loop throws, for example on a null
            // list, endTransaction in finally rolls back every row of this batch and the exception
            // propagates.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns all SERVICE_TABLE rows whose customer_id equals the argument, one model per row with
     * id, service_type and customer_id filled. No match gives an empty list, and a null argument
     * makes the bind throw, which also ends in an empty list.
     */
    public ArrayList<ServiceModel> getServiceList(String customer_id_) {

        ArrayList<ServiceModel> services = new ArrayList<ServiceModel>();

        try {
            String queryString = "SELECT  * FROM SERVICE_TABLE" + " WHERE "
                    + "customer_id = ?";

            // Logs the SQL text with its placeholder, not the customer id.
            Log.e(TAG, "Service Query==> " + queryString);
            Cursor mCursor = db.rawQuery(queryString, new String[]{customer_id_});
            String service_type, id, customer_id;

            // Builds one model per matching row. customer_id is read back from the row, so it
            // always equals the argument.
            while (mCursor.moveToNext()) {

                service_type = mCursor.getString(mCursor.getColumnIndex("service_type"));
                id = mCursor.getString(mCursor.getColumnIndex("id"));
                customer_id = mCursor.getString(mCursor.getColumnIndex("customer_id"));

                ServiceModel model = new ServiceModel();

                model.setService_type(service_type);
                model.setId(id);
                model.setCustomer_id(customer_id);

                services.add(model);
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return services;
    }


    /**
     * Lists the services linked to a customer through CUSTOMER_SERVICE_TABLE, joining each link
     * row to the SERVICE_TABLE row whose id equals its service_id. A customer linked to services 1
     * and 4 gets two models. A link whose service_id has no SERVICE_TABLE row produces nothing,
     * and a service linked twice appears twice.
     */
    public ArrayList<ServiceModel> getServiceDetailsBasedOnCustomerId(String customer_id_) {

        ArrayList<ServiceModel> services = new ArrayList<ServiceModel>();

        try {
            // The comma join with a.id = b.service_id acts as an inner join. The customer filter
            // applies to the link table b, not to the customer_id column of SERVICE_TABLE that
            // getServiceList filters on.
            String queryString = "SELECT  a.service_type, b.service_id FROM SERVICE_TABLE a ,"+
                    "CUSTOMER_SERVICE_TABLE b"+ " WHERE a.id = " + "b."+
                    "service_id AND b.customer_id = ?";

            // customer_id_ binds to b.customer_id. A null id makes the bind throw, so the method
            // returns an empty list.
            Cursor mCursor = db.rawQuery(queryString, new String[]{customer_id_});

            String service_type, id;

            while (mCursor.moveToNext()) {

                service_type = mCursor.getString(mCursor.getColumnIndex("service_type"));
                // The id comes from the link table's service_id, which the join makes equal to
                // SERVICE_TABLE's id.
                id = mCursor.getString(mCursor.getColumnIndex("service_id"));

                ServiceModel model = new ServiceModel();

                // Fields are assigned directly instead of through setters, and customer_id is not
                // set on these models.
                model.service_type = service_type;
                model.id = id;

                services.add(model);
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return services;
    }

    /**
     * Inserts one LIVE_DATA_TABLE row per SiteStatusModel inside one transaction. It reuses one
     * ContentValues, does not check the insert result and rolls back on an exception, just like
     * setServiceTableList.
     */
    public void setLiveData(ArrayList<SiteStatusModel> liveDatas) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (SiteStatusModel model : liveDatas) {
                // The Siteid column receives the model's site code, while the model's site id goes
                // to site_id.
                values.put("Siteid", model.getSite_code());
                values.put("site_id", model.getSite_id());
                values.put("RecordingTimeStamp", model.getRecordingTimeStamp());
                values.put("cust_sitecode", model.getCust_sitecode());
                values.put("site_name", model.getSite_name());
                values.put("site_status", model.getSite_status());
                values.put("site_liveDt", model.getSite_liveDt());
                values.put("customer_name", model.getCustomer_name());
                values.put("customer_id", model.getCustomer_id());
                values.put("IP", model.getIP());
                values.put("SerialNo", model.getSerialNo());
                values.put("APIkey", model.getAPIkey());
                values.put("ProductRevision", model.getProductRevision());
                values.put("live_data", model.getLive_data());
                values.put("live_image", model.getLive_image());
                // date_time is computed from Utils on each pass, so each row is stamped when it is
                // inserted, independent of the model's RecordingTimeStamp.
                values.put("date_time", Utils.compareCurrentDate() + " " + Utils.getCurrentTime());

                // Siteid is the key: a new record for the same site replaces the cached one.
                db.insertWithOnConflict("LIVE_DATA_TABLE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached; otherwise it rolls back every row
            // of this batch.
            db.endTransaction();
        }
    }

    /**
     * Reads every row of LIVE_DATA_TABLE and overwrites value on each one, so the last row the
     * cursor yields wins. Any columnName other than "live_data" reads live_image. With no rows, or
     * if a column lookup throws, the method returns "" or the last value it managed to read.
     */
    public String getLiveData(String columnName) {
        String value = "";
        try {
            String selectQuery = "SELECT  * FROM LIVE_DATA_TABLE";
            Cursor cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                value = columnName.equals("live_data") ? cursor.getString(cursor.getColumnIndex("live_data")) : cursor.getString(cursor.getColumnIndex("live_image"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Builds one SiteStatusModel per row whose Siteid matches, using a bound parameter so the id
     * is never spliced into the SQL. Siteid is stored as the model's site code, while the separate
     * site_id column fills site_id. If an exception occurs, it is printed and the rows gathered so
     * far are returned.
     */
    public ArrayList<SiteStatusModel> getLiveDataList(String siteId) {
        ArrayList<SiteStatusModel> dataList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM LIVE_DATA_TABLE WHERE Siteid=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{siteId});

            while (cursor.moveToNext()) {
                SiteStatusModel siteStatusModel = new SiteStatusModel();
                siteStatusModel.setSite_code(cursor.getString(cursor.getColumnIndex("Siteid")));
                siteStatusModel.setSite_id(cursor.getString(cursor.getColumnIndex("site_id")));
                siteStatusModel.setRecordingTimeStamp(cursor.getString(cursor.getColumnIndex("RecordingTimeStamp")));
                siteStatusModel.setCust_sitecode(cursor.getString(cursor.getColumnIndex("cust_sitecode")));
                siteStatusModel.setSite_name(cursor.getString(cursor.getColumnIndex("site_name")));
                siteStatusModel.setSite_status(cursor.getString(cursor.getColumnIndex("site_status")));
                siteStatusModel.setSite_liveDt(cursor.getString(cursor.getColumnIndex("site_liveDt")));
                siteStatusModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
                siteStatusModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                siteStatusModel.setIP(cursor.getString(cursor.getColumnIndex("IP")));
                siteStatusModel.setSerialNo(cursor.getString(cursor.getColumnIndex("SerialNo")));
                siteStatusModel.setAPIkey(cursor.getString(cursor.getColumnIndex("APIkey")));
                siteStatusModel.setProductRevision(cursor.getString(cursor.getColumnIndex("ProductRevision")));
                siteStatusModel.setLive_data(cursor.getString(cursor.getColumnIndex("live_data")));
                siteStatusModel.setLive_image(cursor.getString(cursor.getColumnIndex("live_image")));
                // The stored column is date_time but the model field is current_date_time, so
                // renaming either side breaks this mapping.
                siteStatusModel.setCurrent_date_time(cursor.getString(cursor.getColumnIndex("date_time")));


                dataList.add(siteStatusModel);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * queryNumEntries returns a long, which is narrowed to int here and in the other count
     * methods. The log call runs on every count.
     */
    public int getLiveTableDataCount() {
        int count = (int) DatabaseUtils.queryNumEntries(db, "LIVE_DATA_TABLE");
        Log.e(TAG, "Live Data Table Count==>" + count);
        return count;
    }

    /**
     * Removes all cached live rows but keeps the table, so later inserts and reads still work.
     */
    public void deleteLiveTableData() {
        db.execSQL("DELETE FROM LIVE_DATA_TABLE");
    }

    /**
     * Clears LIVE_SITE_TABLE, which is separate from LIVE_DATA_TABLE, the table the live readers
     * above query.
     */
    public void deleteLiveSiteTable() {
        db.execSQL("DELETE FROM LIVE_SITE_TABLE");
    }

    /**
     * Inserts all models in one transaction, so either every row is kept or none is. Exceptions
     * are not caught here: endTransaction rolls back, and the exception then reaches the caller.
     */
    public void setSiteCountData(ArrayList<SiteCountModel> siteCountModels) {
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row. This holds up only because each pass puts
            // the same four keys again, so no value carries over from the previous model.
            ContentValues values = new ContentValues();
            for (SiteCountModel model : siteCountModels) {
                values.put("online", model.getOnline());
                values.put("offline", model.getOffline());
                values.put("onlinecnt", model.getOnlinecnt());
                values.put("offlinecnt", model.getOfflinecnt());
                db.insert("SITE_COUNT", null, values);
            }
            // Marking the transaction successful only after the loop means a failure on any row
            // undoes the rows inserted before it.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Values are read back as strings whatever their stored type, one SiteCountModel per row in
     * query order. On any exception the rows gathered so far are returned.
     */
    public ArrayList<SiteCountModel> getSiteCountList() {
        ArrayList<SiteCountModel> siteCountList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM SITE_COUNT";
            Cursor cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                SiteCountModel model = new SiteCountModel();
                model.setOnline(cursor.getString(cursor.getColumnIndex("online")));
                model.setOffline(cursor.getString(cursor.getColumnIndex("offline")));
                model.setOnlinecnt(cursor.getString(cursor.getColumnIndex("onlinecnt")));
                model.setOfflinecnt(cursor.getString(cursor.getColumnIndex("offlinecnt")));
                siteCountList.add(model);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteCountList;
    }

    public void deleteSiteCountTableData() {
        db.execSQL("DELETE FROM SITE_COUNT");
    }

    /**
     * Same all-or-nothing batch insert as setSiteCountData. The id column is not set here; it is
     * only read back by the getters below.
     */
    public void setAttendanceData(ArrayList<AttendanceInfoModel> attendanceInfoList) {
        db.beginTransaction();
        try {
            // Reused across iterations; all seven keys are put for every model, so a null getter
            // result stores NULL rather than the previous row's value.
            ContentValues values = new ContentValues();
            for (AttendanceInfoModel model : attendanceInfoList) {
                values.put("attendance_date", model.getAttendance_date());
                values.put("status", model.getStatus());
                values.put("leave_status", model.getLeave_status());
                values.put("reject_reason", model.getReject_reason());
                values.put("from_date", model.getFrom_date());
                values.put("to_date", model.getTo_date());
                values.put("reason", model.getReason());
                db.insert("ATTENDANCE_INFO_TABLE", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every attendance row, including the id column, mapped field by field. This mapping
     * is repeated in the two date-filtered readers below, so a schema change must be made in all
     * three.
     */
    public ArrayList<AttendanceInfoModel> getAttendanceInfoList() {
        ArrayList<AttendanceInfoModel> dataList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM ATTENDANCE_INFO_TABLE";
            Cursor cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                AttendanceInfoModel model = new AttendanceInfoModel();
                model.setId(cursor.getString(cursor.getColumnIndex("id")));
                model.setAttendance_date(cursor.getString(cursor.getColumnIndex("attendance_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                model.setLeave_status(cursor.getString(cursor.getColumnIndex("leave_status")));
                model.setReject_reason(cursor.getString(cursor.getColumnIndex("reject_reason")));
                model.setFrom_date(cursor.getString(cursor.getColumnIndex("from_date")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("to_date")));
                model.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                dataList.add(model);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Matches attendance_date by exact string equality, so the date must use the same text format
     * it was stored with; a different format returns an empty list.
     */
    public ArrayList<AttendanceInfoModel> getAttendanceInfoListWithDate(String date) {
        ArrayList<AttendanceInfoModel> dataList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM ATTENDANCE_INFO_TABLE WHERE attendance_date =?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

            while (cursor.moveToNext()) {
                AttendanceInfoModel model = new AttendanceInfoModel();
                model.setId(cursor.getString(cursor.getColumnIndex("id")));
                model.setAttendance_date(cursor.getString(cursor.getColumnIndex("attendance_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                model.setLeave_status(cursor.getString(cursor.getColumnIndex("leave_status")));
                model.setReject_reason(cursor.getString(cursor.getColumnIndex("reject_reason")));
                model.setFrom_date(cursor.getString(cursor.getColumnIndex("from_date")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("to_date")));
                model.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                dataList.add(model);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Selects rows by attendance_date only, with a bound parameter, and maps them exactly as
     * getAttendanceInfoListWithDate does.
     */
    public ArrayList<AttendanceInfoModel> getAttendanceReason(String date, String fromDate) {
        ArrayList<AttendanceInfoModel> dataList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM ATTENDANCE_INFO_TABLE Where attendance_date = ?";
            Log.e(TAG, "Attendance Query==> " + selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

            while (cursor.moveToNext()) {
                AttendanceInfoModel model = new AttendanceInfoModel();
                model.setId(cursor.getString(cursor.getColumnIndex("id")));
                model.setAttendance_date(cursor.getString(cursor.getColumnIndex("attendance_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                model.setLeave_status(cursor.getString(cursor.getColumnIndex("leave_status")));
                model.setReject_reason(cursor.getString(cursor.getColumnIndex("reject_reason")));
                model.setFrom_date(cursor.getString(cursor.getColumnIndex("from_date")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("to_date")));
                model.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                dataList.add(model);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    public int getAttendanceDataCount() {
        int count = (int) DatabaseUtils.queryNumEntries(db, "ATTENDANCE_INFO_TABLE");
        Log.e(TAG, "Attendance Data Table Count==>" + count);
        return count;
    }

    /**
     * Empties the attendance table, typically before a fresh setAttendanceData batch so rows are
     * not duplicated.
     */
    public void deleteAttendanceInfoTableData() {
        db.execSQL("DELETE FROM ATTENDANCE_INFO_TABLE");
    }

    /**
     * Appends one pending request to SYNC_TABLE. Nothing prevents duplicates, so the same call
     * queued twice is sent twice. NO_OF_TRY is stored as the string given.
     */
    public void insertSyncData(String api, String params, String imageParams, String noOfTry) {
        ContentValues values = new ContentValues();
        values.put("API_NAME", api);
        values.put("PARAMS", params);
        values.put("IMAGE_PARAMS", imageParams);
        values.put("NO_OF_TRY", noOfTry);
        db.insert("SYNC_TABLE", null, values);
    }

    /**
     * True as soon as the first row exists; the cursor is never read further. If the query fails,
     * false is returned, so a failure looks the same as an empty queue.
     */
    public boolean isSyncingNeeded() {
        boolean hasRecord = false;
        try {
            String selectQuery = "SELECT * FROM SYNC_TABLE";
            Log.d(TAG, selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToNext()) {
                hasRecord = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRecord;
    }

    /**
     * Reads only the first row the query returns, by column position, so the SELECT column order
     * must stay API_NAME, PARAMS, IMAGE_PARAMS, NO_OF_TRY. With an empty table the new, unfilled
     * model is returned, so callers should check isSyncingNeeded first.
     */
    public SyncingModel getRecordToSync() {
        SyncingModel model = new SyncingModel();
        try {
            String selectQuery = "SELECT API_NAME,PARAMS,IMAGE_PARAMS,NO_OF_TRY FROM SYNC_TABLE";
            Log.d(TAG, selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToNext()) {
                try {
                    model.setAPI_name(cursor.getString(0));
                    model.setParams(cursor.getString(1));
                    model.setImageParams(cursor.getString(2));
                    model.setNo_of_tries(0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same as insertSyncData but queues into QUESTION_SYNC_TABLE, which has its own check, read
     * and delete methods.
     */
    public void insertQuestionSyncData(String api, String params, String imageParams, String noOfTry) {
        ContentValues values = new ContentValues();
        values.put("API_NAME", api);
        values.put("PARAMS", params);
        values.put("IMAGE_PARAMS", imageParams);
        values.put("NO_OF_TRY", noOfTry);
        db.insert("QUESTION_SYNC_TABLE", null, values);
    }

    /**
     * Upserts one draft per site. If the insert does not add a row, insertWithOnConflict returns
     * -1 and the row for this site id is updated with the new response. Any exception is printed
     * and the transaction ends without being marked successful, so the upsert is rolled back
     * silently.
     */
    public void insertAnswersDraft(String sited, String response) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("answer_siteid", sited);
            values.put("answer_response", response);
            // Inserts are ignored on conflict, so an existing draft is updated instead
            if (db.insertWithOnConflict("ANSWERS_DRAFT_TABLE", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                db.update("ANSWERS_DRAFT_TABLE", values, "answer_siteid = ?", new String[]{sited});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println("Exception:insert answersDraft" + e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first matching draft response, or "" when the site has no draft or the read
     * fails.
     */
    public String getAnswersDraftDataBasedOnSiteId(String sited) {
        String ques_ans = "";
        try {
            String selectQuery = "SELECT * FROM ANSWERS_DRAFT_TABLE WHERE ANSWERS_DRAFT_TABLE.answer_siteid = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{sited});
            Log.e("answers data based ", "siteId->Query" + selectQuery);

            if (cursor.moveToNext()) {
                try {
                    ques_ans = cursor.getString(cursor.getColumnIndex("answer_response"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ques_ans;
    }

    /**
     * Counts all drafts in ANSWERS_DRAFT_TABLE; the log label says site table, but the query is on
     * the drafts table.
     */
    public int getDraftQuestionsCount() {
        int count = (int) DatabaseUtils.queryNumEntries(db, "ANSWERS_DRAFT_TABLE");
        Log.e(TAG, "Site table data count==>" + count);
        return count;
    }

    /**
     * isFromRej selects both the table and the column: true lists rej_site_id from
     * REJECTED_QUES_TABLE, false lists answer_siteid from ANSWERS_DRAFT_TABLE. A row whose read
     * throws is printed and skipped, and the loop continues.
     */
    public ArrayList<String> getRejRDraftSiteIds(boolean isFromRej) {
        ArrayList<String> siteId = new ArrayList<>();
        try {
            String selectQuery = isFromRej ? "SELECT * FROM REJECTED_QUES_TABLE" : "SELECT * FROM ANSWERS_DRAFT_TABLE";
            Cursor cursor = db.rawQuery(selectQuery, null);
            System.out.println("Rej R Draft Query->" + selectQuery);
            while (cursor.moveToNext()) {
                try {

                    if (isFromRej) {
                        siteId.add(cursor.getString(cursor.getColumnIndex("rej_site_id")));
                    } else {
                        siteId.add(cursor.getString(cursor.getColumnIndex("answer_siteid")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteId;
    }

    /**
     * Uses the same isFromRej switch as getRejRDraftSiteIds, with the site id bound as an
     * argument. It removes every row for that site, which is at most one when the upserts above
     * are the only writers.
     */
    public void deleteResponseBasedOnSiteId(String siteid, boolean isFromRej) {
        if (isFromRej) {
            db.execSQL("DELETE  FROM REJECTED_QUES_TABLE WHERE rej_site_id = ?", new Object[]{siteid});
        } else {
            db.execSQL("DELETE  FROM ANSWERS_DRAFT_TABLE WHERE answer_siteid = ?", new Object[]{siteid});
        }
    }

    /**
     * Upserts each rejected response by site id, all in one transaction. A single exception is
     * printed and rolls back the whole batch, including sites already processed in the loop.
     */
    public void insertRejQuestionsSites(ArrayList<RejectedQuestionsModel> list_rej) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (RejectedQuestionsModel mode : list_rej) {
                values.put("rej_site_id", mode.getSiteId());
                // The response object is stored as its toString form, and getRejQuestionsOnSiteId
                // returns that text unchanged.
                values.put("rej_resp", mode.getResposne().toString());
                if (db.insertWithOnConflict("REJECTED_QUES_TABLE", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                    // String.valueOf turns the site id into text for the bound WHERE argument,
                    // whatever type getSiteId returns.
                    db.update("REJECTED_QUES_TABLE", values, "rej_site_id = ?", new String[]{String.valueOf(mode.getSiteId())});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println("Exception:insert rej questions" + e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the stored rej_resp text for the site, or "" when there is no row or the read fails.
     */
    public String getRejQuestionsOnSiteId(String siteid) {
        String ques_ans = "";
        try {
            String selectQuery = "SELECT * FROM REJECTED_QUES_TABLE WHERE REJECTED_QUES_TABLE.rej_site_id = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{siteid});
            Log.e("answers data based ", "siteId->Query" + selectQuery);

            if (cursor.moveToNext()) {
                try {
                    ques_ans = cursor.getString(cursor.getColumnIndex("rej_resp"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ques_ans;
    }

    /**
     * Keeps one row per title, with no transaction: if the insert does not add a row, the existing
     * row with that title is updated with the new data.
     */
    public void insertSpareMasterData(String title, String data) {
        ContentValues values = new ContentValues();
        values.put("spare_master_datatitle", title);
        values.put("spare_master_data", data);
        if (db.insertWithOnConflict("SPARE_MASTER_TABLE", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
            db.update("SPARE_MASTER_TABLE", values, "spare_master_datatitle= ?", new String[]{title});
        }
    }

    /**
     * Takes the last spare_master_data row for the title and parses it as a JSON array into
     * drop-down models. With no row the response stays "", which Jackson cannot map and reports as
     * an IOException, so an empty list is returned.
     */
    public ArrayList<PlanInstallationMasterDataDropDown> getSpareMasterDropDownData(String title) {
        ContentValues values = new ContentValues();
        ArrayList<PlanInstallationMasterDataDropDown> dataDropDowns = new ArrayList<>();
        String selectQuery = "select spare_master_data from SPARE_MASTER_TABLE where spare_master_datatitle= ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(title)});
        String response = "";
        while (c.moveToNext()) {
            response = c.getString(c.getColumnIndex("spare_master_data"));
        }

        try {
            // Lets JSON properties that PlanInstallationMasterDataDropDown does not declare be
            // skipped instead of failing the whole parse.
            KotlinUtilities.INSTANCE.getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            dataDropDowns = (ArrayList<PlanInstallationMasterDataDropDown>) KotlinUtilities.INSTANCE.getObjectMapper().readValue(response, new TypeReference<List<PlanInstallationMasterDataDropDown>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataDropDowns;

    }

    /**
     * Queues one travel request. t_syncinputtype tags the row so getTravelDetailsSyncData can read
     * back only one kind of travel record.
     */
    public void insertTravelSyncData(String api, String params, String siteId, String imageParams, String syncInputType) {
        ContentValues values = new ContentValues();
        values.put("t_api", api);
        values.put("t_params", params);
        values.put("t_site_id", siteId);
        values.put("t_imgparams", imageParams);
        values.put("t_syncinputtype", syncInputType);
        db.insert("TRAVEL_TABLE", null, values);
    }

    /**
     * Filters by sync input type when one is given; null or "" selects every row. With isToGetSize
     * true, the method returns early with only the size set. Otherwise it fills keyId, params and
     * API name from the first row, and the caller later passes keyId to deleteTravelSyncData.
     */
    public SyncingModel getTravelDetailsSyncData(Boolean isToGetSize, String syncInputType) {
        SyncingModel model = new SyncingModel();
        try {
            String selectQuery = "SELECT * FROM TRAVEL_TABLE";
            if (syncInputType != null && !syncInputType.isEmpty()) {
                // sqlEscapeString quotes the value and doubles inner quotes, so a type of o'k
                // becomes 'o''k' and stays one SQL literal.
                selectQuery = "SELECT * FROM TRAVEL_TABLE WHERE t_syncinputtype = " + DatabaseUtils.sqlEscapeString(syncInputType);
            }
            Log.d(TAG, selectQuery);
            // isToGetSize is a Boolean, so a null argument throws on unboxing; the outer catch
            // then prints it and returns the empty model.
            if (isToGetSize) {
                model.setSyncDataSize(getCountOfData(selectQuery));
                return model;
            }

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToNext()) {
                try {
                    model.setKeyId(cursor.getInt(cursor.getColumnIndex("t_travel_id")));
                    model.setParams(cursor.getString(cursor.getColumnIndex("t_params")));
                    model.setAPI_name(cursor.getString(cursor.getColumnIndex("t_api")));
                    model.setNo_of_tries(0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * The key is joined into the SQL as text. A null Integer becomes "t_travel_id = null", which
     * matches no row, so nothing is deleted.
     */
    public void deleteTravelSyncData(Integer key_id) {
        db.execSQL("DELETE FROM TRAVEL_TABLE WHERE t_travel_id = " + key_id);
    }

    /**
     * Same first-row existence test as isSyncingNeeded, applied to the question queue.
     */
    public boolean isQuestionSyncingNeeded() {
        boolean hasRecord = false;
        try {
            String selectQuery = "SELECT * FROM QUESTION_SYNC_TABLE";
            Log.d(TAG, selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToNext()) {
                hasRecord = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRecord;
    }

    /**
     * Positional reads as in getRecordToSync, so the SELECT column order must not change; an empty
     * queue gives an unfilled model.
     */
    public SyncingModel getQuestionRecordToSync() {
        SyncingModel model = new SyncingModel();
        try {
            String selectQuery = "SELECT API_NAME,PARAMS,IMAGE_PARAMS,NO_OF_TRY FROM QUESTION_SYNC_TABLE";
            Log.d(TAG, selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToNext()) {
                try {
                    model.setAPI_name(cursor.getString(0));
                    model.setParams(cursor.getString(1));
                    model.setImageParams(cursor.getString(2));
                    model.setNo_of_tries(0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public int getQuestionSyncDataTableCount() {
        int count = (int) DatabaseUtils.queryNumEntries(db, "QUESTION_SYNC_TABLE");
        Log.e(TAG, "Sync table data count==>" + count);
        return count;
    }

    /**
     * Removes the row with the smallest ROW_ID, the queue head when ROW_ID grows with each insert.
     * On an empty table MIN still returns one NULL row, which getInt reads as 0, so the delete
     * targets ROW_ID 0.
     */
    public void deleteFirstRow() {
        String selectQuery = "SELECT MIN(ROW_ID) FROM SYNC_TABLE";
        Log.d(TAG, selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            db.delete("SYNC_TABLE", "ROW_ID=?", new String[]{String.valueOf(id)});
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void deleteSpareMasterTable() {
        db.execSQL("DELETE FROM SPARE_MASTER_TABLE");
    }

    /**
     * Same smallest-ROW_ID removal as deleteFirstRow, applied to QUESTION_SYNC_TABLE after a
     * question record has been handled.
     */
    public void deleteQuestionTableRow() {
        String selectQuery = "SELECT MIN(ROW_ID) FROM QUESTION_SYNC_TABLE";
        Log.d(TAG, selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            db.delete("QUESTION_SYNC_TABLE", "ROW_ID=?", new String[]{String.valueOf(id)});
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    //====================== Plan sync

    public void insertPlanSyncData(String API_name, String params, String cols, String imageParams, String no_of_tries) {
        // Enqueues one pending plan call. The cols argument is stored in site_code, the column
        // that planSyncTTIDExist and deletePlanSyncTableTT later match on, and NO_OF_TRY is stored
        // as the given text.
        ContentValues values = new ContentValues();
        values.put("API_NAME", API_name);
        values.put("PARAMS", params);
        values.put("site_code", cols);
        values.put("IMAGE_PARAMS", imageParams);
        values.put("NO_OF_TRY", no_of_tries);
        db.insert("PLAN_TICKET_TABLE", null, values);
        Log.e(TAG, "insertPlanSyncData==> " + values.toString());
    }

    /**
     * Reports whether at least one plan call is queued, using only the first row of a full-table
     * select. Any exception, such as a missing table, is printed and the answer is false, the same
     * as for an empty queue.
     */
    public boolean isPlanSyncingNeeded() {
        boolean isSyncNeeded = false;
        try {
            String t_ct = "SELECT * FROM " + "PLAN_TICKET_TABLE";
            Log.d(TAG, t_ct);
            Cursor c = db.rawQuery(t_ct, null);
            // On a fresh cursor moveToNext moves to the first row, so true here means the table
            // holds at least one row.
            if (c.moveToNext()) {
                isSyncNeeded = true;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSyncNeeded;
    }

    /**
     * Reads the first row the select returns into a new SyncingModel, mapping columns by position
     * in the listed order. The try count on the model is set to 0. On an empty table or any
     * exception the model is still non-null but none of its fields are set here, so an empty queue
     * cannot be told apart from a failure by the result alone.
     */
    public SyncingModel getPlanRecordToSync() {
        SyncingModel Sm = new SyncingModel();
        try {
            String t_ct = "SELECT API_NAME,PARAMS,site_code,IMAGE_PARAMS,NO_OF_TRY FROM " + "PLAN_TICKET_TABLE";

            Log.d(TAG, t_ct);
            Cursor c = db.rawQuery(t_ct, null);
            if (c.moveToNext()) {
                try {
                    Sm.setAPI_name(c.getString(0));
                    Sm.setParams(c.getString(1));
                    Sm.setSite_code(c.getString(2));
                    Sm.setImageParams(c.getString(3));
                    Sm.setNo_of_tries(0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Sm;
    }

    /**
     * Removes the queued plan call with the smallest ROW_ID, which is the oldest insert when
     * ROW_ID grows with each insert. MIN over an empty table still yields one row holding NULL, so
     * the delete still runs with whatever getInt gives for NULL. This method has no try block, so
     * a query failure propagates to the caller.
     */
    public void deletePlanFirstRow() {
        Cursor cursor = null;
        String query = "SELECT MIN(ROW_ID) FROM PLAN_TICKET_TABLE";
        Log.d(TAG, query);
        cursor = db.rawQuery(query, null);
        if (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            // The id is passed back as a bound string argument. For example, MIN(ROW_ID)=7 deletes
            // only the row with ROW_ID 7 and leaves the rest of the queue in place.
            db.delete("PLAN_TICKET_TABLE", "ROW_ID=?", new String[]{String.valueOf(id)});
        }
        cursor.close();

    }

    /**
     * Drops every queued plan call for one site code, not just the first, so all pending calls for
     * that site vanish at once.
     */
    public void deletePlanSyncTableTT(String siteId) {
        String query = "DELETE FROM " + "PLAN_TICKET_TABLE" + " WHERE site_code=?";
        db.execSQL(query, new Object[]{siteId});
    }

    /**
     * Returns true when any queued plan call has this site_code, which is bound as an argument and
     * compared as given. Errors are printed and reported as false.
     */
    public boolean planSyncTTIDExist(String siteId) {
        boolean isDataExist = false;
        try {
            String deleteQuery = "SELECT * FROM " + "PLAN_TICKET_TABLE" + " WHERE site_code = ?";
            Cursor cursor = db.rawQuery(deleteQuery, new String[]{siteId});
            if (cursor.moveToNext())
                isDataExist = true;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDataExist;
    }

    //================== Close ticket sync


    public void insertCloseTTSyncData(String API_name, String params, String cols, String imageParams, String no_of_tries) {
        // Enqueues a pending close-ticket call, storing cols in CLOSE_TT_ID, the column that
        // closeSyncTTIDExist searches.
        ContentValues values = new ContentValues();
        values.put("API_NAME", API_name);
        values.put("PARAMS", params);
        values.put("CLOSE_TT_ID", cols);
        values.put("IMAGE_PARAMS", imageParams);
        values.put("NO_OF_TRY", no_of_tries);
        db.insert("CLOSE_TT_SYNC_TABLE", null, values);
        Log.e(TAG, "insertPlanSyncData==> " + values.toString());
    }

    /**
     * Applies the same non-empty test as isPlanSyncingNeeded to CLOSE_TT_SYNC_TABLE; errors also
     * answer false.
     */
    public boolean isCloseTTSyncingNeeded() {
        boolean isSyncNeeded = false;
        try {
            String t_ct = "SELECT * FROM " + "CLOSE_TT_SYNC_TABLE";
            Log.d(TAG, t_ct);
            Cursor c = db.rawQuery(t_ct, null);
            if (c.moveToNext()) {
                isSyncNeeded = true;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSyncNeeded;
    }

    /**
     * Columns are found by name with getColumnIndex, so their order in the table does not matter.
     * A missing column gives index -1, and the exception that follows leaves the model partly
     * filled. The try count is again set to 0, and an empty table yields an unfilled model.
     */
    public SyncingModel getCloseTTRecordToSync() {
        SyncingModel Sm = new SyncingModel();
        try {
            String query = "SELECT * FROM " + "CLOSE_TT_SYNC_TABLE";
            Log.d(TAG, query);
            Cursor c = db.rawQuery(query, null);
            if (c.moveToNext()) {
                try {
                    Sm.setAPI_name(c.getString(c.getColumnIndex("API_NAME")));
                    Sm.setParams(c.getString(c.getColumnIndex("PARAMS")));
                    Sm.setCLOSE_TT_ID(c.getString(c.getColumnIndex("CLOSE_TT_ID")));
                    Sm.setImageParams(c.getString(c.getColumnIndex("IMAGE_PARAMS")));
                    Sm.setNo_of_tries(0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Sm;
    }

    /**
     * Removes the close-ticket queue row with the smallest ROW_ID. It behaves like
     * deletePlanFirstRow: an empty table still gives a NULL row, and query errors are not caught.
     */
    public void deleteCloseTTFirstRow() {
        Cursor cursor = null;
        String query = "SELECT MIN(ROW_ID) FROM " + "CLOSE_TT_SYNC_TABLE";
        Log.d(TAG, query);
        cursor = db.rawQuery(query, null);
        if (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            db.delete("CLOSE_TT_SYNC_TABLE", "ROW_ID=?", new String[]{String.valueOf(id)});
        }
        cursor.close();
    }

    /**
     * Deletes the ticket itself from TROUBLE_TICKET_TABLE, matching every row with this ttID. It
     * does not touch CLOSE_TT_SYNC_TABLE or CLOSE_TT_EDIT_TABLE.
     */
    public void deleteCloseTT(String ttId) {
        String query = "DELETE FROM " + "TROUBLE_TICKET_TABLE" + " WHERE ttID=?";
        db.execSQL(query, new Object[]{ttId});
    }

    /**
     * Tells whether a close call for this ticket id is already queued, by CLOSE_TT_ID; errors are
     * printed and answered as false.
     */
    public boolean closeSyncTTIDExist(String ttId) {
        boolean isDataExist = false;
        try {
            String deleteQuery = "SELECT * FROM " + "CLOSE_TT_SYNC_TABLE" + " WHERE CLOSE_TT_ID = ?";
            Cursor cursor = db.rawQuery(deleteQuery, new String[]{ttId});
            if (cursor.moveToNext())
                isDataExist = true;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDataExist;
    }

    /**
     * Builds one CloseEditModel per CLOSE_TT_EDIT_TABLE row with this ttID, filling only the id.
     * The list size is the number of recorded edits, and an empty list means none were found or
     * the query failed.
     */
    public ArrayList<CloseEditModel> getClosedTTEditStatusList(String ttId) {
        ArrayList<CloseEditModel> mCloseEditModels = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + "CLOSE_TT_EDIT_TABLE" + " WHERE ttID = ?";
            Cursor cursor = db.rawQuery(query, new String[]{ttId});
            while (cursor.moveToNext()) {
                CloseEditModel closeEditModel = new CloseEditModel();
                closeEditModel.setTtID(cursor.getString(cursor.getColumnIndex("ttID")));
                mCloseEditModels.add(closeEditModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCloseEditModels;
    }

    /**
     * Records one edit marker for a ticket without checking for an existing one. Two calls with
     * the same ttID add two rows unless the table rejects duplicates, in which case the exception
     * is printed and swallowed.
     */
    public void insertClosedTicketEditStatus(String ttId) {
        try {
            // The backticks quote the column name in the SQL text; the value itself is still bound
            // through the ? placeholder.
            String closedTicketInsert = "INSERT INTO " + "CLOSE_TT_EDIT_TABLE" + "(`" + "ttID" + "`) " +
                    "VALUES (?)";
            db.execSQL(closedTicketInsert, new Object[]{ttId});
            Log.e(TAG, "insert Closed Query ==> " + closedTicketInsert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every SITE_TABLE row whose site_code equals siteId. Column names differ from the
     * setters: site_status feeds live status, site_activestatus feeds dismantle approval and
     * fw_upgrade_allow feeds allow firmware update. If a column is missing, the exception ends the
     * loop and the rows built before it are returned.
     */
    public ArrayList<SiteModel> getSiteID(String siteId) {
        ArrayList<SiteModel> siteArrayList = new ArrayList<SiteModel>();
        try {
            String query = "SELECT  * FROM " + "SITE_TABLE" + " WHERE " + "site_code" + "= ?";
            Log.e("GetSiteId query", "->" + query);
            Cursor cursor = db.rawQuery(query, new String[]{siteId});
            while (cursor.moveToNext()) {
                SiteModel siteModel = new SiteModel();
                siteModel.setSiteCode(cursor.getString(cursor.getColumnIndex("site_code")));
                siteModel.setLive_status(cursor.getString(cursor.getColumnIndex("site_status")));
                siteModel.setSerial_no(cursor.getString(cursor.getColumnIndex("device_serialNo")));
                siteModel.setDismantle_approval(cursor.getString(cursor.getColumnIndex("site_activestatus")));
                siteModel.setAllow_fw_update(cursor.getString(cursor.getColumnIndex("fw_upgrade_allow")));
                siteModel.setSitename(cursor.getString(cursor.getColumnIndex("sitename")));
                siteModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));
                siteModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
                siteArrayList.add(siteModel);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteArrayList;
    }


    /**
     * Uses the same mapping as getSiteID but is keyed on device_serialNo, so one serial number
     * returns several sites if the table holds it more than once.
     */
    public ArrayList<SiteModel> getDeviceSerialNo(String Sno) {
        ArrayList<SiteModel> siteArrayList = new ArrayList<SiteModel>();
        try {
            String query = "SELECT  * FROM " + "SITE_TABLE" + " WHERE " + "device_serialNo" + "= ?";
            Cursor cursor = db.rawQuery(query, new String[]{Sno});
            while (cursor.moveToNext()) {
                SiteModel siteModel = new SiteModel();
                siteModel.setSiteCode(cursor.getString(cursor.getColumnIndex("site_code")));
                siteModel.setLive_status(cursor.getString(cursor.getColumnIndex("site_status")));
                siteModel.setSerial_no(cursor.getString(cursor.getColumnIndex("device_serialNo")));
                siteModel.setDismantle_approval(cursor.getString(cursor.getColumnIndex("site_activestatus")));
                siteModel.setAllow_fw_update(cursor.getString(cursor.getColumnIndex("fw_upgrade_allow")));
                siteModel.setSitename(cursor.getString(cursor.getColumnIndex("sitename")));
                siteModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));
                siteModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));
                siteArrayList.add(siteModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteArrayList;
    }

    /**
     * Adds one row to myTable and returns its row id. SQLiteDatabase.insert reports failure by
     * returning -1 rather than by throwing.
     */
    public long insertData(String custName, String custState, String custID, String firm_version, String conf_version, String latestfmversion, String path) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("CustomerName", custName);
        contentValues.put("CustName", custState);
        contentValues.put("CustState", custID);
        contentValues.put("FirmVerNo", firm_version);
        contentValues.put("ConfVerNo", conf_version);
        contentValues.put("Latestfmversion", latestfmversion);
        contentValues.put("Path", path);
        return db.insert("myTable", null, contentValues);
    }


    /**
     * Generic insert into any named table, returning the new row id or -1 on failure. The table
     * name is used as given, and the values are printed to standard output first.
     */
    public long insertTrans(String Table_name, ContentValues ContentValues) {
        System.out.println("ContentValues :" + ContentValues.toString());
        System.out.println("tablename :" + Table_name);
        return db.insert(Table_name, null, ContentValues);
    }

    /**
     * Inserts one row of prepared values into m_usersiminfo and returns its row id, or -1 on
     * failure.
     */
    public long insertUserSimData(ContentValues ContentValues) {
        return db.insert("m_usersiminfo", null, ContentValues);
    }

    /**
     * On Duplicate performing update or insert
     */
    public void onCustomerUpgradeORInsert(String custName, String custState, String custID, String customerName, String firm_version, String conf_version, String latestfmversion, String path, String deviceversion) {
        // Tries an insert that SQLite skips when it would break a constraint on myTable. In that
        // case insertWithOnConflict with CONFLICT_IGNORE returns -1, and the method falls through
        // to an update with the same values.
        ContentValues values = new ContentValues();
        values.put("CustomerName", custName);
        values.put("CustName", custState);
        values.put("CustState", custID);
        values.put("CustomerID", customerName);
        values.put("FirmVerNo", firm_version);
        values.put("ConfVerNo", conf_version);
        values.put("Latestfmversion", latestfmversion);
        values.put("Path", path);
        values.put("deviceversion", deviceversion);
        int l = (int) db.insertWithOnConflict("myTable", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // -1 is the only signal of a skipped insert; any other value is the new row id, and then
        // no update is made.
        if (l == -1) {

            String whereClause = "CustomerName=? AND FirmVerNo=?";
            String whereArgs[] = new String[]{"1", "3"};

            System.out.println("ThirdParam :" + new String[]{"1"});
            System.out.println("ThirdParam :" + new String[]{"3"});

            db.update("myTable", values, whereClause, whereArgs);
            System.out.println("Record Updated Successfully");

        } else {
            System.out.println("Record Inserted Successfully");
        }
    }

    /**
     * Uses the same insert-then-update pattern for m_downloadfiles: when a constraint blocks the
     * insert, the values are written with update instead.
     */
    public void onDeviceDownloadUpgradeORInsert(String path, String state, String updatedat) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("state", state);
        values.put("updatedat", updatedat);
        int l = (int) db.insertWithOnConflict("m_downloadfiles", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (l == -1) {

            String whereClause = "updatedat=?";
            String whereArgs[] = new String[]{"3"};

            System.out.println("FirstParam :" + new String[]{"1"});
            System.out.println("ThirdParam :" + new String[]{"3"});

            db.update("m_downloadfiles", values, whereClause, whereArgs);
            System.out.println("Record Updated Successfully");

        } else {
            System.out.println("Record Inserted Successfully");
        }
    }

    /**
     * Joins the firmware, config and latest-firmware fields of every myTable row whose CustName
     * matches. Each field is preceded by three spaces, and there is no separator between rows. For
     * example, a row with 1.2, 3 and 1.4 yields "   1.2   3   1.4". A null field appears as the
     * text null, and no match gives an empty string.
     */
    public String getCustomerFirmware(String customerName) {
        String sql = "SELECT  * FROM " +
                "myTable WHERE CustName="
                + "?";
        System.out.println("SQL:" + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerName)});
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            String firmwareVersion = cursor.getString(cursor.getColumnIndex("FirmVerNo"));
            String configVersion = cursor.getString(cursor.getColumnIndex("ConfVerNo"));
            String latestFirmwareVersion = cursor.getString(cursor.getColumnIndex("Latestfmversion"));
            buffer.append("   " + firmwareVersion + "   " + configVersion + "   " + latestFirmwareVersion);
        }
        return buffer.toString();
    }


    /**
     * Filters on CustName through a bound argument and on deviceversion by pasting the Integer
     * into the SQL text. A null deviceversion becomes deviceversion=null, which SQLite never
     * treats as true, so no rows come back. Each match adds one newline-ended line ordered name,
     * firmware, config, latest, state and device version.
     */
    public String getFirmware(String customerName, Integer deviceversion) {
        String sql = "SELECT  * FROM " +
                "myTable WHERE CustName="
                + "?"
                + " AND deviceversion="
                + deviceversion;
        System.out.println("SQL:" + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerName)});
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            String Custname = cursor.getString(cursor.getColumnIndex("CustName"));
            String Custstate = cursor.getString(cursor.getColumnIndex("CustState"));
            String firmid = cursor.getString(cursor.getColumnIndex("FirmVerNo"));
            String config_version = cursor.getString(cursor.getColumnIndex("ConfVerNo"));
            String latest_version = cursor.getString(cursor.getColumnIndex("Latestfmversion"));
            String deviceversion1 = cursor.getString(cursor.getColumnIndex("deviceversion"));
            buffer.append("   " + Custname + "   " + firmid + "   " + config_version + "   " + latest_version + "   " + Custstate + "   " + deviceversion1 + " \n");
        }
        return buffer.toString();
    }

    /**
     * Reads every t_device_records row into one ContentValues. Each row puts the same keys, so
     * after the loop the values describe the last row read, and an empty table returns empty
     * values.
     */
    public ContentValues getPendingData() {
        ContentValues values = new ContentValues();
        Cursor cursor = db.query("t_device_records", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String RecordingTimeStamp = cursor.getString(cursor.getColumnIndex("RecordingTimeStamp"));
            System.out.println("RecordingTimeStamp :" + RecordingTimeStamp);
            values.put("RecordingTimeStamp", RecordingTimeStamp);
            values.put("Username", cursor.getString(cursor.getColumnIndex("Username")));
            values.put("Mobileno", cursor.getString(cursor.getColumnIndex("Mobileno")));
            values.put("IMEINo", cursor.getString(cursor.getColumnIndex("IMEINo")));
            values.put("SiteID", cursor.getString(cursor.getColumnIndex("SiteID")));
            values.put("CustomerName", cursor.getString(cursor.getColumnIndex("CustomerName")));
            values.put("DeviceSerialNumber", cursor.getString(cursor.getColumnIndex("DeviceSerialNumber")));
            values.put("FW_Version", cursor.getString(cursor.getColumnIndex("FW_Version")));
            values.put("ConfigVersion", cursor.getString(cursor.getColumnIndex("ConfigVersion")));
            values.put("OpenVPNInstalled", cursor.getString(cursor.getColumnIndex("OpenVPNInstalled")));
            values.put("DataSentTime", cursor.getString(cursor.getColumnIndex("DataSentTime")));
        }
        return values;
    }

    /**
     * Builds {"datas": [...]} with one object per m_firmware row, renaming columns such as
     * device_version to deviceversion. An empty table gives {"datas": []}. A JSONException inside
     * a row is printed and the partly filled object is still appended, so the array length always
     * equals the row count.
     */
    public JSONObject getFirmwareData() {
        System.out.println("getFirmwareData Triggered");
        ContentValues values = new ContentValues();
        JSONArray jArray = new JSONArray();
        JSONObject jsonObject = null;
        Cursor cursor = db.query("m_firmware", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("customer_id", cursor.getString(cursor.getColumnIndex("customer_id")));
                jsonObject.put("customer_name", cursor.getString(cursor.getColumnIndex("customer_name")));
                jsonObject.put("deviceversion", cursor.getString(cursor.getColumnIndex("device_version")));
                jsonObject.put("firmwareversion", cursor.getString(cursor.getColumnIndex("firmware_version")));
                jsonObject.put("configversion", cursor.getString(cursor.getColumnIndex("config_version")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jArray.put(jsonObject);
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("datas", jArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("getFirmwareData End");
        return jsonObject;
    }


    /**
     * Lists all myTable rows, one line each, with CustName, CustState, FirmVerNo and ConfVerNo in
     * query order; null values print as null.
     */
    public String getData() {
        String[] columns = {"CustName", "CustState", "FirmVerNo", "ConfVerNo"};
        Cursor cursor = db.query("myTable", columns, null, null, null, null, null);
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            String custName = cursor.getString(cursor.getColumnIndex("CustName"));
            String custState = cursor.getString(cursor.getColumnIndex("CustState"));
            String firmwareVersion = cursor.getString(cursor.getColumnIndex("FirmVerNo"));

            String configVersion = cursor.getString(cursor.getColumnIndex("ConfVerNo"));

            buffer.append(custName + "   " + custState + "   " + firmwareVersion + "   " + configVersion + " \n");
        }
        return buffer.toString();
    }


    /**
     * DISTINCT over the five selected columns drops rows that repeat all five. Two rows that
     * differ only in Path or deviceversion therefore print once. Each line is also echoed to
     * standard output.
     */
    public String getCustomerData() {
        String[] columns = {"CustName", "FirmVerNo", "ConfVerNo", "Latestfmversion"};
        String sql = "SELECT DISTINCT CustName,CustState,FirmVerNo,ConfVerNo,Latestfmversion FROM " + "myTable;";
        System.out.println("SQL :" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            String custName = cursor.getString(cursor.getColumnIndex("CustName"));
            String custState = cursor.getString(cursor.getColumnIndex("CustState"));
            String firmwareVersion = cursor.getString(cursor.getColumnIndex("FirmVerNo"));
            String configVersion = cursor.getString(cursor.getColumnIndex("ConfVerNo"));

            String fmversion = cursor.getString(cursor.getColumnIndex("Latestfmversion"));

            System.out.println(custName + "   " + custState + "   " + firmwareVersion + "   " + configVersion + "   " + fmversion + " \n");
            buffer.append(custName + "   " + custState + "   " + firmwareVersion + "   " + configVersion + "   " + fmversion + " \n");
        }
        return buffer.toString();
    }

    /**
     * Writes one line per m_downloadfiles row with path, state and updatedat, echoing each to
     * standard output as it is built.
     */
    public String getDeviceDownloadData() {
        String[] columns = {"path", "state", "updatedat"};
        Cursor cursor = db.query("m_downloadfiles", columns, null, null, null, null, null);
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String state = cursor.getString(cursor.getColumnIndex("state"));
            String updatedAt = cursor.getString(cursor.getColumnIndex("updatedat"));

            System.out.println(path + "   " + state + "   " + updatedAt + " \n");
            buffer.append(path + "   " + state + "   " + updatedAt + " \n");
        }
        return buffer.toString();
    }

    /**
     * Deletes device records whose RecordingTimeStamp equals id and returns the number removed,
     * which is 0 when none match.
     */
    public int deleteTrans(String id) {

        String selection = "RecordingTimeStamp" + " = ?";
        String[] selectionArgs = {id};
        int deletedRows = db.delete("t_device_records", selection, selectionArgs);

        return deletedRows;
    }

    /**
     * Deletes rows of the named table whose IMEI column equals id and returns the number removed.
     * The table must have an IMEI column, or delete throws.
     */
    public int delete(String tablename, String id) {

        String selection = "IMEI" + " = ?";
        String[] selectionArgs = {id};
        int deletedRows = db.delete(tablename, selection, selectionArgs);

        return deletedRows;
    }

    /**
     * Renames a customer: every myTable row with CustName equal to name gets CustName set to
     * value, so rows sharing the old name all change together. Returns the count of changed rows.
     */
    public int updateName(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("CustName", value);

        String selection = "CustName" + " = ?";
        String[] selectionArgs = {name};

        int count = db.update(
                "myTable",
                values,
                selection,
                selectionArgs);
        return count;
    }


    /**
     * Returns an open cursor over rows with rec_state = 1 in the given table, and the caller must
     * close it. The table name is inserted into the SQL text unquoted.
     */
    public Cursor getSimMasterInfoData(String table_name) {
        String sql = "SELECT  * FROM " + table_name + " WHERE rec_state = 1";

        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }


    /**
     * Runs the given SQL with no arguments and hands back the open cursor for the caller to read
     * and close.
     */
    public Cursor getCursorData(String sql) {

        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Writes site code and serial number for each site within one transaction. For each site an
     * insert is tried first, and when a constraint blocks it, the row with the same site_code is
     * updated instead. For example, with sites A, B and C where B already exists, A and C are
     * inserted and B gets its serial number replaced.
     */
    public void setLiveSiteListData(ArrayList<SiteModel> success) {


        db.beginTransaction();
        try {
            for (SiteModel siteModel : success) {
                ContentValues initialValues = new ContentValues();
                {
                    initialValues.put("site_code", siteModel.getSiteCode());
                    initialValues.put("device_serialNo", siteModel.getSerial_no());

                    // Inserting Row
                    long rowId = db.insertWithOnConflict("LIVE_SITE_TABLE", null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
                    if (rowId == -1) {
                        rowId = db.update("LIVE_SITE_TABLE", initialValues, "site_code" + "= ?", new String[]{String.valueOf(siteModel.getSiteCode())});
                    }
                }
            }
            // Marking success before endTransaction is what commits. An exception from any site
            // skips this line, so endTransaction rolls back every site in the batch, not just the
            // failing one.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println("Exception ->" + e.getLocalizedMessage());
        } finally {
            System.out.println("Db->L-Insertion:");
            db.endTransaction();
        }
    }


    /**
     * Finds LIVE_SITE_TABLE rows by serial number, filling only site code and serial. An empty
     * list means the serial is not in the live table or the query failed.
     */
    public ArrayList<SiteModel> checkSerialNoInLive(String serialNo) {
        ArrayList<SiteModel> siteArrayList = new ArrayList<SiteModel>();
        try {
            String querys = "SELECT  * FROM " + "LIVE_SITE_TABLE" + " WHERE " + "device_serialNo" + "= ?";
            Cursor cursor = db.rawQuery(querys, new String[]{serialNo});
            while (cursor.moveToNext()) {
                SiteModel siteModel = new SiteModel();
                siteModel.setSiteCode(cursor.getString(cursor.getColumnIndex("site_code")));
                siteModel.setSerial_no(cursor.getString(cursor.getColumnIndex("device_serialNo")));
                siteArrayList.add(siteModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteArrayList;
    }

    // SET ALL Sites Collection Details {SIM}
    public ContentValues getSimMasterInfoData1(String tabSimMaster) {

        // One ContentValues is reused for every row, so each matching row overwrites the same
        // keys: the result holds the columns of the last pending row, and stays empty when no row
        // has rec_state 0.
        ContentValues values = new ContentValues();
        String SQL = "SELECT  * FROM " + tabSimMaster + " WHERE rec_state = 0";
        Cursor cursor = db.rawQuery(SQL, null);
        // getColumnIndex returns -1 for a column the table lacks, and getString(-1) then throws,
        // so the table passed in must have every column read below.
        while (cursor.moveToNext()) {

            String RecordingTimeStamp = cursor.getString(cursor.getColumnIndex("ID"));
            System.out.println("RecordingTimeStamp :" + RecordingTimeStamp);

            values.put("site_code", cursor.getString(cursor.getColumnIndex("site_code")));
            values.put("rec_id", cursor.getString(cursor.getColumnIndex("ID")));
            values.put("user_name", cursor.getString(cursor.getColumnIndex("user_name")));
            values.put("site_name", cursor.getString(cursor.getColumnIndex("site_name")));
            values.put("site_address", cursor.getString(cursor.getColumnIndex("site_address")));
            values.put("customer_name", cursor.getString(cursor.getColumnIndex("customer_name")));
            values.put("latitude", cursor.getString(cursor.getColumnIndex("latitude")));
            values.put("longitude", cursor.getString(cursor.getColumnIndex("longitude")));
            values.put("branch_name",cursor.getString(cursor.getColumnIndex("branch_name")));
            values.put("branch_address", cursor.getString(cursor.getColumnIndex("branch_address")));
            values.put("ir_authority", cursor.getString(cursor.getColumnIndex("ir_authority")));
            values.put("ir_authcontact", cursor.getString(cursor.getColumnIndex("ir_authcontact")));
            values.put("bk_keyholder", cursor.getString(cursor.getColumnIndex("bk_keyholder")));
            values.put("bk_keyholdercontactno",cursor.getString(cursor.getColumnIndex("bk_keyholdercontactno")));
            values.put("cra_name", cursor.getString(cursor.getColumnIndex("cra_name")));
            values.put("cra_contactno", cursor.getString(cursor.getColumnIndex("cra_contactno")));
            values.put("cra_craschedule", cursor.getString(cursor.getColumnIndex("cra_craschedule")));
            values.put("site_accessfrom",cursor.getString(cursor.getColumnIndex("site_accessfrom")));
            values.put("site_accessto", cursor.getString(cursor.getColumnIndex("site_accessto")));
            values.put("storage_space", cursor.getString(cursor.getColumnIndex("storage_space")));
            values.put("bkroom_condition", cursor.getString(cursor.getColumnIndex("bkroom_condition")));
            values.put("falsecelling_cond", cursor.getString(cursor.getColumnIndex("falsecelling_cond")));
            values.put("nisaeye_loc",cursor.getString(cursor.getColumnIndex("nisaeye_loc")));
            values.put("noof_atm", cursor.getString(cursor.getColumnIndex("noof_atm")));
            values.put("noof_ac", cursor.getString(cursor.getColumnIndex("noof_ac")));
            values.put("ups_available", cursor.getString(cursor.getColumnIndex("ups_available")));
            values.put("cable_available", cursor.getString(cursor.getColumnIndex("cable_available")));
            values.put("conduits_available", cursor.getString(cursor.getColumnIndex("conduits_available")));
            values.put("power_availability", cursor.getString(cursor.getColumnIndex("power_availability")));
            values.put("power_socketdrilling", cursor.getString(cursor.getColumnIndex("power_socketdrilling")));
            values.put("site_type", cursor.getString(cursor.getColumnIndex("site_type")));
            values.put("image_path", cursor.getString(cursor.getColumnIndex("image_path")));
            values.put("file_path", cursor.getString(cursor.getColumnIndex("file_path")));
            values.put("createdAt", cursor.getString(cursor.getColumnIndex("createdAt")));
            values.put("updatedAt", cursor.getString(cursor.getColumnIndex("updatedAt")));
            // The stored key is imageJSONArray, although the value comes from the imageArrayList
            // column, so readers of this map must use the new key.
            values.put("imageJSONArray", cursor.getString(cursor.getColumnIndex("imageArrayList")));

        }
        return values;
    }

    /**
     * The caller owns the returned cursor and must close it. The record id is bound as a
     * parameter, while the table name is spliced into the SQL text.
     */
    public Cursor getSimInfoData(String tabsimInfo, String recordId) {
        String SQL = "SELECT  * FROM " + tabsimInfo + " WHERE rec_id=?";
        return db.rawQuery(SQL, new String[]{String.valueOf(recordId)});
    }

    /**
     * Reads the single reserved row whose rec_id is 999, the same row that deleteUserSimInfo
     * removes; the caller must close the returned cursor.
     */
    public Cursor getUserSimInfoData() {
        String SQL = "SELECT  * FROM m_usersiminfo WHERE rec_id='999'";
        return db.rawQuery(SQL, null);
    }

    //Get Record Count
    public int getSimInfoRecordCount(String tabSimMaster) {
        Cursor cur = null;
        int count = 0;
        System.out.println("getRecordCount Triggered");
        // Counts the same pending set, rec_state 0, that getSimMasterInfoData1 reads, so a count
        // above zero means there is still a record to read.
        String selectQuery = "SELECT  * FROM " + tabSimMaster + " WHERE rec_state = 0";

        System.out.println("SQL:"+selectQuery);

        cur = db.rawQuery(selectQuery, null);
        // getCount walks the whole result to count it, so every matching row is loaded just to get
        // the number; the cursor is closed right after.
        if (cur != null && !cur.isClosed()) {
            count = cur.getCount();
            cur.close();
        }
        System.out.println("Count:"+count);
        return count;
    }

    /**
     * Setting rec_state to 1 takes the row out of the pending set that getSimInfoRecordCount and
     * getSimMasterInfoData1 use with rec_state 0. For example, with two pending rows, calling this
     * for one ID leaves a count of 1.
     */
    public void updateStateToSimMaster(String recID) {
        ContentValues values = new ContentValues();
        values.put("rec_state",1);
        String whereClause="ID = ?";
        String[] whereArgs={recID};
        int count = db.update("m_simmaster",values,whereClause,whereArgs);
        System.out.println("Count :::"+count);
    }

    /**
     * Removes the m_simmaster row by ID together with every m_siminfo row that points to it
     * through rec_id.
     */
    public int deletePIRInfo(String recID){
        int count;
        int c2;

        count=db.delete("m_simmaster","ID = ?",new String[]{ recID});
        c2=db.delete("m_siminfo","rec_id = ?",new String[]{ recID});

        Log.e("simmaster delete",""+"->"+count);
        Log.e("sim info delete",""+"->"+c2);

        // Only the master-table count is returned: 1 when the row existed and 0 when it did not,
        // whatever number of m_siminfo rows went with it.
        return count;
    }

    public void deleteUserSimInfo(){
        db.delete("m_usersiminfo","rec_id = ?",new String[]{ "999"});
    }


    //Collection to Choose Option is Available or Not
    public boolean getSimInfoAvailable(String recid,String operatorName) {
        Cursor cur = null;
        int count = 0;
        String SQL = "SELECT  * FROM m_siminfo WHERE rec_id=? AND operator_name=?";
        System.out.println("SimInfo SQL :"+SQL);
        cur = db.rawQuery(SQL, new String[]{String.valueOf(recid), String.valueOf(operatorName)});
        if (cur != null && !cur.isClosed()) {
            count = cur.getCount();
            cur.close();
        }
        System.out.println("Count:"+count);
        if(count>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Works the same as getSimInfoAvailable but matches sim_serialno, so a caller can tell whether
     * this serial number is already stored for the record.
     */
    public boolean getSimSerialNo(String recid,String serialNo) {
        Cursor cur = null;
        int count = 0;
        String SQL = "SELECT  * FROM m_siminfo WHERE rec_id=? AND sim_serialno=?";
        System.out.println("SimInfo SQL :"+SQL);
        cur = db.rawQuery(SQL, new String[]{String.valueOf(recid), String.valueOf(serialNo)});
        if (cur != null && !cur.isClosed()) {
            count = cur.getCount();
            cur.close();
        }
        System.out.println("Count:"+count);
        if(count>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Counts every row of the named table with no filter; an empty table gives 0.
     */
    public int getRecordCount(String tabName) {
        Cursor cur = null;
        int count = 0;
        System.out.println("getRecordCount Triggered");
        String selectQuery = "SELECT  * FROM " + tabName;
        System.out.println("SQL:"+selectQuery);
        cur = db.rawQuery(selectQuery, null);
        if (cur != null && !cur.isClosed()) {
            count = cur.getCount();
            cur.close();
        }
        System.out.println("Count:"+count);
        return count;
    }

    public void deleteAll() {
        Cursor cursor = db.rawQuery("DELETE FROM myTable",null);
        cursor.close();
    }

    // Insert the row; if it is ignored on conflict, update the existing row instead
    public void deviceUpgradeORInsert(ContentValues values){
        // CONFLICT_IGNORE makes the insert return -1 when a constraint stops it, and that -1 is
        // the only signal that sends the code to the update branch.
        int s = (int) db.insertWithOnConflict("m_firmware", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if(s == -1){
            String third = "3",first = "1";
            String [] thirdS= {first,third};
            System.out.println("0th Record :"+thirdS);

            String par0="customer_id";
            String par1="device_version";
            // The condition has two placeholders, customer_id and device_version, filled in order
            // from the two-element argument array.
            String condition =par0+" = ?"+" AND "+par1+" = ?";

            System.out.println("3rd Record :"+thirdS);
            db.update("m_firmware", values, condition, thirdS);
            System.out.println("Record Updated Successfully");
        }
        else {
            System.out.println("Record Inserted Successfully");
        }
    }

    // Insert the row; if it is ignored on conflict, update the existing row instead
    public void onUpgradeORInsert(String MainTab,ContentValues values){
        // Same insert-then-update flow as deviceUpgradeORInsert, but on the table named by MainTab
        // and matched on SiteID and DeviceSerialNumber.
        int s = (int) db.insertWithOnConflict(MainTab, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if(s == -1){
            String third = "3",first = "1";
            String [] thirdS= {first,third};
            System.out.println("ThirdParam :"+thirdS);

            String par0="SiteID";
            String par1="DeviceSerialNumber";
            String condition =par0+"=?"+" AND "+par1+"=?";

            // The update matches on SiteID and DeviceSerialNumber; when no row matches, nothing
            // changes and no error is raised.
            db.update(MainTab, values, condition, thirdS);
            System.out.println("Record Updated Successfully");
        }
        else {
            System.out.println("Record Inserted Successfully");
        }
    }

    /**
     * Clears the cached tables one statement at a time with no transaction around them. execSQL
     * throws on a failing statement, so an error stops the remaining deletes and leaves earlier
     * tables already empty.
     */
    public void deleteAllTables() {

        db.execSQL("DELETE FROM SITE_TABLE");
        db.execSQL("DELETE FROM SERVICE_TABLE");
        db.execSQL("DELETE FROM SYNC_TABLE");
        db.execSQL("DELETE FROM LANGUAGE_TYPE");
        db.execSQL("DELETE FROM QUESTION_SYNC_TABLE");

        db.execSQL("DELETE FROM TROUBLE_TICKET_TABLE");
        db.execSQL("DELETE FROM PLAN_TICKET_TABLE");
        db.execSQL("DELETE FROM CLOSE_TT_SYNC_TABLE");
        db.execSQL("DELETE FROM CLOSE_TT_EDIT_TABLE");
        db.execSQL("DELETE FROM QUESTION_TABLE");
        db.execSQL("DELETE FROM ANSWER_TABLE");

        db.execSQL("DELETE FROM LEAVE_APPROVAL_TABLE");
        db.execSQL("DELETE FROM ANSWERS_DRAFT_TABLE");
        db.execSQL("DELETE FROM LIVE_DATA_TABLE");

        db.execSQL("DELETE FROM REJECTED_QUES_TABLE");
        db.execSQL("DELETE FROM ATTENDANCE_INFO_TABLE");
        db.execSQL("DELETE FROM ATTENDANCE_DATE_TABLE");
        db.execSQL("DELETE FROM SITE_COUNT");

        db.execSQL("DELETE FROM CUSTOMER_SERVICE_TABLE");
        db.execSQL("DELETE FROM LIVE_SITE_TABLE");

        // The tables from here on are emptied through the single-table delete methods, so their
        // table names stay in one place.
        deletePlanInstMasterData();
        deleteVendorListData();
        deletePlanInstlData();
        deletePlanInstlNotfData();

        deleteTravelSyncData();

        deleteCovidTTTable();
        deleteCovidDashboardTableData();
        deleteCovidDashboardScoreTableData();
        deleteCovidMasterData();

    }


    /**
     * Gives one model per site that has tickets with ttStatus 2 planned for the date returned by
     * Utils.compareCurrentDate.
     */
    @SuppressLint("Range")
    public ArrayList<TroubleTicketModel> getTroubleTicketListWithPlannedList() {
        ArrayList<TroubleTicketModel> troubleTicketGetSet = new ArrayList<>();
        Cursor cursor = null;
        String SQL = "";
        String date = "";
        try {
            // If the date helper throws, the error is only printed and the query below still runs
            // with date as initialised.
            date = Utils.compareCurrentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // GROUP BY site_code folds each site's tickets into one row. cnt is the group size,
            // and the other columns come from one row of the group that SQLite picks. For example,
            // three matching tickets at one site give one model with tt_count 3.
            SQL = "SELECT  *,count(*) as cnt FROM TROUBLE_TICKET_TABLE WHERE  planned_date = '" + date + "' AND ttStatus= '2' GROUP BY site_code";
            cursor = db.rawQuery(SQL, null);

            Log.e(TAG, " Filter Query==> " + SQL);

            while (cursor.moveToNext()) {
                TroubleTicketModel troubleTicketModel = new TroubleTicketModel();
                troubleTicketModel.setTtID(cursor.getString(cursor.getColumnIndex("ttID")));

                troubleTicketModel.setSite_id(cursor.getString(cursor.getColumnIndex("site_id")));
                troubleTicketModel.setSite_code(cursor.getString(cursor.getColumnIndex("site_code")));
                troubleTicketModel.setCust_sitecode(cursor.getString(cursor.getColumnIndex("cust_sitecode")));
                troubleTicketModel.setSite_name(cursor.getString(cursor.getColumnIndex("site_name")));
                troubleTicketModel.setCustomer_id(cursor.getString(cursor.getColumnIndex("customer_id")));
                troubleTicketModel.setCustomer_name(cursor.getString(cursor.getColumnIndex("customer_name")));

                troubleTicketModel.setTtAlarmID(cursor.getString(cursor.getColumnIndex("ttAlarmID")));
                troubleTicketModel.setTtAlarmPinNo(cursor.getString(cursor.getColumnIndex("ttAlarmPinNo")));
                troubleTicketModel.setTtAlarmName(cursor.getString(cursor.getColumnIndex("ttAlarmName")));

                troubleTicketModel.setTtAlarmPriority(cursor.getString(cursor.getColumnIndex("ttAlarmPriority")));
                troubleTicketModel.setTtOpenTime(cursor.getString(cursor.getColumnIndex("ttOpenTime")));
                troubleTicketModel.setTtreopentime(cursor.getString(cursor.getColumnIndex("ttreopentime")));
                troubleTicketModel.setTtSystemreopentime(cursor.getString(cursor.getColumnIndex("ttSystemreopentime")));
                troubleTicketModel.setTtCloseTime(cursor.getString(cursor.getColumnIndex("ttCloseTime")));

                troubleTicketModel.setTtAckBy(cursor.getString(cursor.getColumnIndex("ttAckBy")));
                troubleTicketModel.setTtAckDt(cursor.getString(cursor.getColumnIndex("ttAckDt")));
                troubleTicketModel.setTtAssignedTo(cursor.getString(cursor.getColumnIndex("ttAssignedTo")));
                troubleTicketModel.setTtDescription(cursor.getString(cursor.getColumnIndex("ttDescription")));
                troubleTicketModel.setTtRootCause(cursor.getString(cursor.getColumnIndex("ttRootCause")));

                troubleTicketModel.setTtActionTaken(cursor.getString(cursor.getColumnIndex("ttActionTaken")));
                troubleTicketModel.setTtClearedDt(cursor.getString(cursor.getColumnIndex("ttClearedDt")));
                troubleTicketModel.setTtSource(cursor.getString(cursor.getColumnIndex("ttSource")));
                troubleTicketModel.setTtStatus(cursor.getString(cursor.getColumnIndex("ttStatus")));
                troubleTicketModel.setAlarmCount(cursor.getString(cursor.getColumnIndex("alarmCount")));

                troubleTicketModel.setTtSiteVisited(cursor.getString(cursor.getColumnIndex("ttSiteVisited")));
                troubleTicketModel.setTtActionType(cursor.getString(cursor.getColumnIndex("ttActionType")));
                troubleTicketModel.setTtCreatedDt(cursor.getString(cursor.getColumnIndex("ttCreatedDt")));
                troubleTicketModel.setTtCreatedBy(cursor.getString(cursor.getColumnIndex("ttCreatedBy")));
                troubleTicketModel.setTtUpdatedDt(cursor.getString(cursor.getColumnIndex("ttUpdatedDt")));

                troubleTicketModel.setTtUpdatedBy(cursor.getString(cursor.getColumnIndex("ttUpdatedBy")));
                troubleTicketModel.setTtSLA_duration(cursor.getString(cursor.getColumnIndex("ttSLA_duration")));
                troubleTicketModel.setTtSiteVisitDetails(cursor.getString(cursor.getColumnIndex("ttSiteVisitDetails")));
                troubleTicketModel.setTtAssignedEmpid(cursor.getString(cursor.getColumnIndex("ttAssignedEmpid")));
                troubleTicketModel.setReference_id(cursor.getString(cursor.getColumnIndex("reference_id")));

                troubleTicketModel.setSubcategory_name(cursor.getString(cursor.getColumnIndex("subcategory_name")));
                troubleTicketModel.setSite_address(cursor.getString(cursor.getColumnIndex("site_address")));

                troubleTicketModel.setFault_code(cursor.getString(cursor.getColumnIndex("fault_code")));
                troubleTicketModel.setLocation_id(cursor.getString(cursor.getColumnIndex("location_id")));
                troubleTicketModel.setProblem_found(cursor.getString(cursor.getColumnIndex("problem_found")));
                // The setter named for the close action is filled from the action_taken_resolve
                // column.
                troubleTicketModel.setAction_taken_close(cursor.getString(cursor.getColumnIndex("action_taken_resolve")));
                troubleTicketModel.setReason_not_resolve(cursor.getString(cursor.getColumnIndex("reason_not_resolve")));
                troubleTicketModel.setRe_plan_date(cursor.getString(cursor.getColumnIndex("re_plan_date")));
                troubleTicketModel.setFootage_request(cursor.getString(cursor.getColumnIndex("footage_request")));

                troubleTicketModel.setTicketSourceType(cursor.getString(cursor.getColumnIndex("ticket_source_type")));
                // The planned_date column feeds the server planned-date field, and it always
                // equals the date used in the filter.
                troubleTicketModel.setPlanned_date_server(cursor.getString(cursor.getColumnIndex("planned_date")));
                // cnt exists only through the alias in the query, so changing the query's select
                // list would break this lookup.
                troubleTicketModel.setTt_count(cursor.getString(cursor.getColumnIndex("cnt")));
                troubleTicketModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                troubleTicketModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));

                troubleTicketModel.setZone_id(cursor.getString(cursor.getColumnIndex("zone_id")));
                troubleTicketModel.setZone_name(cursor.getString(cursor.getColumnIndex("zone_name")));
                troubleTicketModel.setCircle_id(cursor.getString(cursor.getColumnIndex("circle_id")));
                troubleTicketModel.setCircle_name(cursor.getString(cursor.getColumnIndex("circle_name")));
                troubleTicketModel.setCluster_id(cursor.getString(cursor.getColumnIndex("cluster_id")));
                troubleTicketModel.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));

                troubleTicketGetSet.add(troubleTicketModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return troubleTicketGetSet;
    }
    /**
     * Each of these one-table deletes empties its table fully; deleteAllTables calls some of them
     * as part of a full reset.
     */
    public void deleteServiceTable() {
        db.execSQL("DELETE FROM SERVICE_TABLE");
    }

    public void deleteCustomerServiceTable() {
        db.execSQL("DELETE FROM CUSTOMER_SERVICE_TABLE");
    }

    public void deleteLeaveApprovalTable() {
        db.execSQL("DELETE FROM LEAVE_APPROVAL_TABLE");
    }

    public void deleteAnswersDraftTable() {
        db.execSQL("DELETE FROM ANSWERS_DRAFT_TABLE");
    }

    public void deleteRejQuesTable() {
        db.execSQL("DELETE FROM REJECTED_QUES_TABLE");
    }

    public void deleteSiteTable() {
        db.execSQL("DELETE FROM SITE_TABLE");
    }

    public void deleteTroubleTicketTable() {
        db.execSQL("DELETE FROM TROUBLE_TICKET_TABLE");
    }

    public void deletePlanInstMasterData() {
        db.execSQL("DELETE FROM PLAN_MASTER_DATA");
    }

    public void deleteVendorListData() {
        db.execSQL("DELETE FROM VENDOR_LIST_TABLE");
    }

    public void deletePlanInstlData() {
        db.execSQL("DELETE FROM PLAN_INSTL_TABLE");
    }

    public void deletePlanInstlNotfData() {
        db.execSQL("DELETE FROM PLAN_INSTL_NOTF_TABLE");
    }

    public void deleteCovidDashboardTableData() {
        db.execSQL("DELETE FROM COVID_DSH_EXC_TABLE");
    }

    public void deleteCovidDashboardScoreTableData() {
        db.execSQL("DELETE FROM COVID_DSH_EXC_SCORE_TABLE");
    }

    public void deleteTravelSyncData() {
        db.execSQL("DELETE FROM TRAVEL_TABLE");
    }

    public void deleteCovidMasterData() {
        db.execSQL("DELETE FROM COVID_EXC_MASTER_TABLE");
    }

    /**
     * Lists each w_sitename value once, because the GROUP BY folds all rows that share a name;
     * this is the first step before getCameraIDByLocation.
     */
    @SuppressLint("Range")
    public ArrayList<String> getSitesMainLocName() {
        Cursor cursor = null;
        ArrayList<String> arrayList = new ArrayList<>();
        String query = "select w_sitename FROM SITE_TABLE GROUP BY w_sitename";
        cursor = db.rawQuery(query,null);
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(cursor.getColumnIndex("w_sitename")));
        }
        cursor.close();
        return arrayList;
    }

    @SuppressLint("Range")
    public ArrayList<SubCategoryItem> getCameraIDByLocation(String mainLoc) {
        Cursor cursor = null;
        ArrayList<SubCategoryItem> arrayList = new ArrayList<>();

        String query = "select * FROM SITE_TABLE WHERE w_sitename = ?";
        cursor = db.rawQuery(query,new String[]{String.valueOf(mainLoc)});
        while (cursor.moveToNext()) {
            SubCategoryItem subCategoryItem = new SubCategoryItem();
            subCategoryItem.setSubCategoryName(cursor.getString(cursor.getColumnIndex("sitename")));
            subCategoryItem.setSubId(cursor.getString(cursor.getColumnIndex("int_siteid")));
            subCategoryItem.setArmStatus(cursor.getString(cursor.getColumnIndex("site_arm")));
            subCategoryItem.setSiteType(cursor.getString(cursor.getColumnIndex("sitetype")));
            arrayList.add(subCategoryItem);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Sets site_arm on the rows with this int_siteid only, unlike updateTotalSiteNameStatus, which
     * changes a whole w_sitename group.
     */
    public void updateSiteArmStatus(String intSiteID,String status){


        String updateSQL="UPDATE SITE_TABLE SET site_arm = ? WHERE int_siteid = ?";

        db.execSQL(updateSQL, new Object[]{String.valueOf(status), String.valueOf(intSiteID)});
    }

    public void updateTotalSiteNameStatus(String sName,String status,String sType){
        String updateSQL="";

        // The check is case-sensitive and throws on a null sType. "IND" limits the change to rows
        // with sitetype 3, and any other value changes every other type under the same w_sitename.
        // For example, a group of one type-3 row and two type-1 rows gets one row changed for IND
        // and two otherwise.
        if(sType.equals("IND")){
            updateSQL="UPDATE SITE_TABLE SET site_arm = ? WHERE w_sitename = ? AND sitetype = '3'";
        }else{
            updateSQL="UPDATE SITE_TABLE SET site_arm = ? WHERE w_sitename = ? AND sitetype != '3'";
        }


        db.execSQL(updateSQL, new Object[]{String.valueOf(status), String.valueOf(sName)});
    }


    /**
     * Closes the shared handle; any helper call after this fails, because every method uses db.
     */
    public void close(){
        db.close();
    }

    // Creates the database tables and recreates the database when its version changes.
    private static class OpenHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper opens lazily, so this constructor creates no file; the database is
         * created or upgraded on the first getWritableDatabase or getReadableDatabase call, and
         * the null factory means the default cursor type is used.
         */
        OpenHelper(Context context) {
            // The file name must stay in step with the name passed to deleteDatabase in onUpgrade.
            // The helper compares 49 with the version stored in the file: a stored 48 leads to
            // onUpgrade(db, 48, 49); a stored 49 calls neither hook; a stored 50 goes to
            // onDowngrade, whose default throws.
            super(context, "mwarehouse.db", null, 49);
        }

        /**
         * Runs once for a file with no stored version, inside a transaction the helper opens and
         * commits only if this method returns normally; the statements before the try block are
         * not caught, so an SQL error there rolls everything back and the open fails.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            //site table
            db.execSQL("CREATE TABLE IF NOT EXISTS SITE_TABLE (siteid TEXT PRIMARY KEY " +
                    ", sitename  TEXT, int_siteid  TEXT, location TEXT, customer_id TEXT, vendor_id " +
                    "TEXT, site_latitude TEXT, site_longitude TEXT, owner_name TEXT, contact_no " +
                    "TEXT, image TEXT, image2 TEXT, radius TEXT, near_by_distance TEXT, tt_count " +
                    "TEXT, site_code TEXT, site_status  TEXT, device_serialNo TEXT, site_activestatus " +
                    "TEXT, fw_upgrade_allow TEXT, site_address TEXT, circle_id TEXT, circle_name " +
                    "TEXT, cluster_id TEXT, cluster_name TEXT, zone_id TEXT, zone_name TEXT, " +
                    "czone_id TEXT, czone_name TEXT, nvr_no TEXT, w_id TEXT, w_sitename TEXT, " +
                    "w_code TEXT, site_phase TEXT, site_arm TEXT, sitetype TEXT, customer_name TEXT )");

            //service table
            db.execSQL("CREATE TABLE IF NOT EXISTS SERVICE_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", id TEXT " +
                    ", service_type TEXT " +
                    ", customer_id TEXT)");

            //sync data table
            db.execSQL("CREATE TABLE IF NOT EXISTS SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //question table
            db.execSQL("CREATE TABLE IF NOT EXISTS QUESTION_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", id TEXT " +
                    ", question_id TEXT " +
                    ", customer_id TEXT " +
                    ", language_id TEXT " +
                    ", tool_type TEXT " +
                    ", service_id TEXT " +
                    ", question TEXT " +
                    ", answer_type_status TEXT " +
                    ", validation_size TEXT " +
                    ", validation_special_char TEXT " +
                    ", image_flag TEXT " +
                    ", answer TEXT)");

            //answer table
            db.execSQL("CREATE TABLE IF NOT EXISTS ANSWER_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", question_id TEXT " +
                    ", language_id TEXT " +
                    ", customer_id TEXT " +
                    ", answer TEXT " +
                    ", image_flag TEXT " +
                    ", default_select TEXT)");

            //tt table
            db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_TICKET_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", site_code TEXT " +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //language table
            db.execSQL("CREATE TABLE IF NOT EXISTS LANGUAGE_TYPE (id TEXT PRIMARY KEY " +
                    ", name TEXT)");

            //SyncQuestionAPI table
            db.execSQL("CREATE TABLE IF NOT EXISTS QUESTION_SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //tt table
            db.execSQL("CREATE TABLE IF NOT EXISTS TROUBLE_TICKET_TABLE (ttID TEXT PRIMARY KEY " +
                    ", site_id  TEXT, site_code TEXT, cust_sitecode TEXT, site_name TEXT, customer_id " +
                    "TEXT, customer_name TEXT, ttAlarmID TEXT, ttAlarmPinNo TEXT, ttAlarmName TEXT, " +
                    "ttAlarmPriority TEXT, ttOpenTime TEXT, ttreopentime TEXT, ttSystemreopentime TEXT, " +
                    "ttCloseTime TEXT, ttAckBy TEXT, ttAckDt TEXT, ttAssignedTo TEXT, ttDescription " +
                    "TEXT, ttRootCause TEXT, ttActionTaken TEXT, ttClearedDt TEXT, ttSource TEXT, " +
                    "ttStatus TEXT, alarmCount TEXT, ttSiteVisited TEXT, ttActionType TEXT, " +
                    "ttCreatedDt TEXT, ttCreatedBy TEXT, ttUpdatedDt TEXT, ttUpdatedBy TEXT, " +
                    "ttSLA_duration TEXT, ttSiteVisitDetails " +
                    "TEXT, ttAssignedEmpid TEXT, reference_id TEXT, subcategory_name TEXT, site_address " +
                    "TEXT, fault_code TEXT, location_id TEXT, problem_found TEXT, action_taken_resolve " +
                    "TEXT, reason_not_resolve TEXT, re_plan_date TEXT, footage_request TEXT, ticket_source_type " +
                    "TEXT, planned_date TEXT, latitude TEXT, longitude TEXT, zone_id TEXT, zone_name " +
                    "TEXT, circle_id TEXT, circle_name TEXT, cluster_id TEXT, w_id TEXT, w_sitename " +
                    "TEXT, nvr_no TEXT, cluster_name TEXT)");

            //close tt sync table
            db.execSQL("CREATE TABLE IF NOT EXISTS CLOSE_TT_SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", CLOSE_TT_ID TEXT" +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //close tt edit table
            db.execSQL("CREATE TABLE IF NOT EXISTS CLOSE_TT_EDIT_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", ttID TEXT)");

            //LiveData table
            db.execSQL("CREATE TABLE IF NOT EXISTS LIVE_DATA_TABLE (Siteid TEXT PRIMARY KEY " +
                    ", site_id TEXT " +
                    ", RecordingTimeStamp TEXT " +
                    ", cust_sitecode TEXT " +
                    ", site_name TEXT " +
                    ", site_status TEXT " +
                    ", site_liveDt TEXT " +
                    ", customer_name TEXT " +
                    ", customer_id TEXT " +
                    ", IP TEXT " +
                    ", SerialNo TEXT " +
                    ", APIkey TEXT " +
                    ", ProductRevision TEXT " +
                    ", live_data TEXT " +
                    ", live_image TEXT " +
                    ", date_time TEXT)");

            //Attendance table
            db.execSQL("CREATE TABLE IF NOT EXISTS ATTENDANCE_INFO_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", attendance_date TEXT " +
                    ", status TEXT " +
                    ", leave_status TEXT " +
                    ", reject_reason TEXT " +
                    ", from_date TEXT " +
                    ", to_date TEXT " +
                    ", reason TEXT)");

            //Attendance table
            db.execSQL("CREATE TABLE IF NOT EXISTS ATTENDANCE_DATE_TABLE (id TEXT PRIMARY KEY " +
                    ", attendance_date TEXT " +
                    ", status TEXT " +
                    ", from_date TEXT " +
                    ", to_date TEXT " +
                    ", reason TEXT)");

            //Site Online Offline Count
            db.execSQL("CREATE TABLE IF NOT EXISTS SITE_COUNT (online TEXT " +
                    ", offline TEXT " +
                    ", onlinecnt TEXT " +
                    ", offlinecnt TEXT)");

            //customer Service Table
            db.execSQL("CREATE TABLE IF NOT EXISTS CUSTOMER_SERVICE_TABLE (tempid INTEGER PRIMARY KEY " +
                    ", service_id INTEGER " +
                    ", customer_id INTEGER)");

            //leave_approval_table
            db.execSQL("CREATE TABLE IF NOT EXISTS LEAVE_APPROVAL_TABLE (pending_req_id INTEGER PRIMARY KEY " +
                    ", approve_status TEXT " +
                    ", rej_reason TEXT)");

            //answer draft table
            db.execSQL("CREATE TABLE IF NOT EXISTS ANSWERS_DRAFT_TABLE (answer_siteid TEXT PRIMARY KEY " +
                    ", answer_response TEXT ) ");

            //rejected question table
            db.execSQL("CREATE TABLE IF NOT EXISTS REJECTED_QUES_TABLE (rej_site_id TEXT PRIMARY KEY " +
                    ", rej_resp TEXT ) ");


            //spare master table
            db.execSQL("CREATE TABLE IF NOT EXISTS SPARE_MASTER_TABLE (spare_master_id INTEGER PRIMARY KEY " +
                    ", spare_master_datatitle TEXT " +
                    ", spare_master_data TEXT ) ");


            //table to capture and process travel path data
            db.execSQL("CREATE TABLE IF NOT EXISTS TRAVEL_TABLE (t_travel_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", t_api TEXT " +
                    ", t_imgparams TEXT " +
                    ", t_syncinputtype TEXT " +
                    ", t_site_id TEXT " +
                    ", t_params TEXT ) ");

            //covid trouble ticket table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_TT_TABLE (ctt_id INTEGER PRIMARY KEY " +
                    ", ctt_customer_id INTEGER " +
                    ", ctt_exceptiondata TEXT " +
                    ", ctt_cameraname TEXT " +
                    ", ctt_customer_zone TEXT " +
                    ", ctt_sitecode TEXT " +
                    ", ctt_time TEXT " +
                    ", ctt_img_time TEXT " +
                    ", ctt_img TEXT " +
                    ", ctt_status TEXT " +
                    ", ctt_sendtime TEXT " +
                    ", ctt_remarks TEXT ) ");

            //covid dashboard exception table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_DSH_EXC_TABLE (c_dsh_id INTEGER PRIMARY KEY " +
                    ", c_dsh_siteid TEXT " +
                    ", c_dsh_from TEXT " +
                    ", c_dsh_to TEXT " +
                    ", c_dsh_sc_locname TEXT " +
                    ", c_dsh_nvrname TEXT " +
                    ", c_dsh_excp_cnt_data TEXT ) ");

            //covid dashboard (name,hrs) score table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_DSH_EXC_SCORE_TABLE (c_dsh_sc_id INTEGER PRIMARY KEY " +
                    ", c_dsh_sc_siteid TEXT " +
                    ", c_dsh_sc_locname TEXT " +
                    ", c_dsh_nvrname TEXT " +
                    ", c_dsh_sc_hrs TEXT " +
                    ", c_dsh_sc_timgs INTEGER " +
                    ", c_dsh_sc_excimgs INTEGER ) ");

            //covid trouble ticket exception master modal table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_EXC_MASTER_TABLE (c_m_id INTEGER PRIMARY KEY " +
                    ", c_m_name TEXT " +
                    ", c_m_code TEXT " +
                    ", c_m_color TEXT ) ");

            //alarm exception table
            db.execSQL("CREATE TABLE IF NOT EXISTS ALARM_EXCP_TABLE (ttID INTEGER PRIMARY KEY " +
                    ", site_id INTEGER " +
                    ", site_code TEXT " +
                    ", customer_id INTEGER " +
                    ", customer_name TEXT " +
                    ", site_name TEXT " +
                    ", ttAlarmName TEXT " +
                    ", ttOpenTime TEXT " +
                    ", ttreopentime TEXT " +
                    ", ctt_img TEXT " +
                    ", ctt_status INTEGER " +
                    ", ctt_sendtime TEXT " +
                    ", w_id INTEGER " +
                    ", w_sitename TEXT " +
                    ", nvr_no TEXT " +
                    ", ctt_remarks TEXT ) ");

            // Most statements here lack IF NOT EXISTS and throw SQLException when their table
            // exists, and the first throw skips every later line of the block. For example, if
            // myTable is created but m_device_info is still present, the statements for
            // m_device_info through PLAN_INSTL_NOTF_TABLE never run in that call, even the ones
            // that use IF NOT EXISTS.
            try {
                // Keyed on the pair (CustName, FirmVerNo), so a plain insert of a second row with
                // the same name and firmware version fails. The VARCHAR lengths only give the
                // columns TEXT affinity; SQLite neither truncates nor rejects longer strings.
                db.execSQL("CREATE TABLE myTable (CustomerID VARCHAR(10),"
                        + "CustomerName VARCHAR(255),"
                        + "CustName VARCHAR(255),"
                        + "CustState VARCHAR(10),"
                        + "FirmVerNo VARCHAR(20),"
                        + "ConfVerNo VARCHAR(20),"
                        + "Latestfmversion VARCHAR(20),"
                        + "Path TEXT,deviceversion VARCHAR(5), PRIMARY KEY(CustName,FirmVerNo));");

                // Uses IF NOT EXISTS, so it cannot throw because the table exists, but it is
                // reached only if the myTable statement before it succeeded.
                db.execSQL("CREATE TABLE IF NOT EXISTS LIVE_SITE_TABLE (site_code TEXT PRIMARY KEY , device_serialNo TEXT)");

                // The composite key allows one row per device serial number for each site ID, so
                // the same serial may appear under different sites.
                db.execSQL("CREATE TABLE m_device_info (SiteID VARCHAR(20), CustomerName VARCHAR(50),DeviceSerialNumber VARCHAR(50),BaseBoardSerialNumber VARCHAR(50),FW_Version VARCHAR(10),ConfigVersion VARCHAR(10),OpenVPNInstalled VARCHAR(3),DataSentTime VARCHAR(20),"
                        + "PRIMARY KEY(SiteID,DeviceSerialNumber));");

                // Keyed on the timestamp string alone, so two records whose RecordingTimeStamp
                // text is identical conflict, whatever their site or device.
                db.execSQL("CREATE TABLE t_device_records (RecordingTimeStamp VARCHAR(25),Username VARCHAR(50),Mobileno VARCHAR(25),IMEINo VARCHAR(35),SiteID VARCHAR(30),CustomerName VARCHAR(50),DeviceSerialNumber VARCHAR(50),FW_Version VARCHAR(20),"
                        + "ConfigVersion VARCHAR(20),OpenVPNInstalled VARCHAR(5),DataSentTime VARCHAR(30),PRIMARY KEY(RecordingTimeStamp));");

                // The key is updatedat, not path: two downloads stamped with the same updatedat
                // text conflict, while the same path may appear in many rows.
                db.execSQL("CREATE TABLE m_downloadfiles (path VARCHAR(255) ,state VARCHAR(20) ,updatedat VARCHAR(20), PRIMARY KEY(updatedat));");

                // One row per customer and device version pair; the firmware and config versions
                // are plain columns that an insert for an existing pair cannot add a second time.
                db.execSQL("CREATE TABLE m_firmware (customer_id VARCHAR(10),customer_name VARCHAR(255),device_version VARCHAR(10),firmware_version VARCHAR(10),config_version VARCHAR(10),PRIMARY KEY(customer_id,device_version))");

                // RECORD_TIME has no declared type, so it gets no type affinity. An insert that
                // omits it stores the default UTC text in the form YYYY-MM-DD HH:MM:SS, while an
                // explicit null breaks the NOT NULL rule. Rows are unique on rec_id, operator and
                // SIM serial together.
                db.execSQL("CREATE TABLE m_siminfo (rec_id VARCHAR(10),"
                        + "site_code VARCHAR(32),"
                        + "connection_state VARCHAR(20),"
                        + "gsmtype VARCHAR(20),"
                        + "subscriberid VARCHAR(30),"
                        + "latitude VARCHAR(20),"
                        + "longitude VARCHAR(20),"
                        + "operator_name VARCHAR(20),"
                        + "service_state VARCHAR(20),"
                        + "signal_strength VARCHAR(20),"
                        + "sim_serialno VARCHAR(40),"
                        + "phone_type VARCHAR(20),"
                        + "network_type VARCHAR(20),"
                        + "signal_measure VARCHAR(20),"
                        + "sim_ip VARCHAR(20),"
                        + "sim_info VARCHAR(20),"
                        + "google_ping_status VARCHAR(20),"
                        + "server_ping_status VARCHAR(20),"
                        + "sim_operator VARCHAR(20),"
                        + "RECORD_TIME NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                        + "PRIMARY KEY(rec_id,operator_name,sim_serialno))");

                // ID INTEGER PRIMARY KEY aliases the rowid, and AUTOINCREMENT tracks the highest
                // ID in sqlite_sequence so IDs of deleted rows are not handed out again.
                // TINYINT(1) gives rec_state INTEGER affinity, so its '0' default is stored as the
                // integer 0.
                db.execSQL("CREATE TABLE m_simmaster(ID INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ",site_code VARCHAR(32)," +
                        "site_name VARCHAR(64)," +
                        "site_address VARCHAR(255)," +
                        "site_pincode VARCHAR(20)," +
                        "customer_name VARCHAR(64)," +
                        "latitude VARCHAR(20)," +
                        "longitude VARCHAR(20)," +
                        "branch_name VARCHAR(64)," +
                        "branch_address VARCHAR(255)," +
                        "ir_authority VARCHAR(32)," +
                        "ir_authcontact VARCHAR(80)," +
                        "bk_keyholder VARCHAR(80)," +
                        "bk_keyholdercontactno VARCHAR(20)," +
                        "cra_name VARCHAR(30)," +
                        "cra_contactno VARCHAR(20)," +
                        "cra_craschedule VARCHAR(100)," +
                        "site_accessfrom VARCHAR(20)," +
                        "site_accessto VARCHAR(20)," +
                        "storage_space VARCHAR(20)," +
                        "bkroom_condition VARCHAR(20)," +
                        "falsecelling_cond VARCHAR(20)," +
                        "nisaeye_loc VARCHAR(30)," +
                        "noof_atm VARCHAR(2)," +
                        "noof_ac VARCHAR(2)," +
                        "ups_available VARCHAR(20)," +
                        "cable_available VARCHAR(20)," +
                        "conduits_available VARCHAR(20)," +
                        "power_availability VARCHAR(20)," +
                        "power_socketdrilling VARCHAR(20)," +
                        "site_type VARCHAR(20)," +
                        "atm1 VARCHAR(30)," +
                        "atm2 VARCHAR(30)," +
                        "atm3 VARCHAR(30)," +
                        "atm4 VARCHAR(30)," +
                        "atm5 VARCHAR(30)," +
                        "atm6 VARCHAR(30)," +
                        "image_path VARCHAR(500)," +
                        "file_path VARCHAR(500)," +
                        "imageArrayList VARCHAR(4000)," +
                        "shop_name VARCHAR(100)," +
                        "shop_distance VARCHAR(100), " +
                        "rec_state TINYINT(1) default '0'," +
                        "createdAt VARCHAR(20)," +
                        "updatedAt VARCHAR(20)," +
                        "user_name VARCHAR(50)," +
                        "police_no VARCHAR(20)," +
                        "fire_no VARCHAR(20)," +
                        "manager_name VARCHAR(50)," +
                        "manager_mobno VARCHAR(10)," +
                        "manager_email VARCHAR(30)," +
                        "no_of_battery VARCHAR(2)," +
                        "type_of_connection VARCHAR(30)," +
                        "signage_available VARCHAR(3)," +
                        "ups_connectivity_available VARCHAR(3)," +
                        "mains_connectivity_available VARCHAR(3)," +
                        "chequebox_available VARCHAR(3)" +
                        ");");

                // Same columns as m_siminfo, but keyed on rec_id alone, so a second row with the
                // same rec_id conflicts even when the operator or SIM serial differs.
                db.execSQL("CREATE TABLE m_usersiminfo (rec_id VARCHAR(10),"
                        + "site_code VARCHAR(32),"
                        + "connection_state VARCHAR(20),"
                        + "gsmtype VARCHAR(20),"
                        + "subscriberid VARCHAR(30),"
                        + "latitude VARCHAR(20),"
                        + "longitude VARCHAR(20),"
                        + "operator_name VARCHAR(20),"
                        + "service_state VARCHAR(20),"
                        + "signal_strength VARCHAR(20),"
                        + "sim_serialno VARCHAR(40),"
                        + "phone_type VARCHAR(20),"
                        + "network_type VARCHAR(20),"
                        + "signal_measure VARCHAR(20),"
                        + "sim_ip VARCHAR(20),"
                        + "sim_info VARCHAR(20),"
                        + "google_ping_status VARCHAR(20),"
                        + "server_ping_status VARCHAR(20),"
                        + "sim_operator VARCHAR(20),"
                        + "RECORD_TIME NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                        + "PRIMARY KEY(rec_id))");

                // Printed only when all eight statements above succeeded; on Android, System.out
                // output goes to logcat.
                System.out.println("New Table Created Successfully");

                //plan master data model  defn.
                db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_MASTER_DATA (instl_id INTEGER " +
                        ", instl_name TEXT " +
                        ", instl_flag INTEGER)");

                //vendor list table
                db.execSQL("CREATE TABLE IF NOT EXISTS VENDOR_LIST_TABLE (vendor_id TEXT)");

                //plan instl table
                db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_INSTL_TABLE (ip_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                        ", ip_sitecode TEXT " +
                        ", ip_date TEXT " +
                        ", ip_api TEXT " +
                        ", ip_sitename TEXT " +
                        ", ip_activity TEXT " +
                        ", ip_activity_id INTEGER " +
                        ", ip_action TEXT " +
                        ", ip_action_id INTEGER " +
                        ", ip_status TEXT " +
                        ", ip_status_id INTEGER " +
                        ", ip_userid TEXT " +
                        ", ip_username TEXT " +
                        ", ip_params TEXT " +
                        ", ip_senddate TEXT " +
                        ", ip_rej_reason TEXT " +
                        ", ip_syncstatus INTEGER DEFAULT 0" +
                        ", ip_status_type INTEGER DEFAULT 1" +
                        ", ip_vendor_id TEXT" +
                        ")");

                //plan installation notification table
                db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_INSTL_NOTF_TABLE (ip_notf_siteId TEXT " +
                        ", ip_notf_title TEXT " +
                        ", ip_notf_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                        ", ip_notf_date TEXT " +
                        ", ip_notf_msg TEXT)");


            } catch (Exception e) {
                // failures here (e.g. a table that already exists) are ignored
            }

        }


        /**
         * Called by the helper inside the same kind of transaction as onCreate; the old and new
         * values are the stored version and the 49 given to the constructor.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
            // The helper calls onUpgrade only when the stored version is lower, so this test holds
            // on every such call; when it is false the method does nothing.
            if (newversion > oldversion) {
                // Logs at warning level under the tag "Example"; the message is the only record of
                // the rebuild.
                Log.w("Example",
                        "Upgrading database, this will drop tables and recreate.");
                // Only myTable is dropped on this handle. That lets its plain CREATE, the first
                // statement of onCreate's try block, succeed instead of throwing at once and
                // skipping the whole block.
                db.execSQL("DROP TABLE IF EXISTS myTable");

                // Removes the file named in the constructor, along with its companion files,
                // through the static context; the returned boolean is ignored, so a failed delete
                // goes unnoticed here.
                context.deleteDatabase("mwarehouse.db");
                // Reruns the whole schema on the same handle that was passed in, not on a newly
                // opened one; its IF NOT EXISTS statements skip tables still present on that
                // handle, and the try block behaves as described at its start.
                onCreate(db);
            }
        }

    }

}
