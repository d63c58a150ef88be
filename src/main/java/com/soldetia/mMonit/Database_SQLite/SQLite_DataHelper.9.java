/*
 * Wraps one open SQLiteDatabase handle held in db with queries and writes for the SIM survey
 * tables, trouble tickets, site arm status and many cache tables. SIM survey rows move through a
 * pending state: rows in the master table with rec_state 0 are counted and read, then flagged with
 * rec_state 1 once handled, or deleted along with their m_siminfo children. Site rows are browsed
 * in two steps, first the distinct w_sitename groups and then the rows inside a chosen group, and
 * their site_arm value is written per row or per group. Every method shares db, so none may run
 * after close().
 */
package com.soldetia.mMonit.Database_SQLite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.Covid.SubCategoryItem;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Utility.Utils;
import java.util.ArrayList;

public class SQLite_DataHelper {
    /**
     * Shared by every method; each query, update and delete goes through this one handle, and
     * close() ends it for the whole helper.
     */
    private SQLiteDatabase db;

    private static final String TAG = SQLite_DataHelper.class.getSimpleName();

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

}
