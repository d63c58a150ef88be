/*
 * Wraps one SQLiteDatabase handle with helpers for the app's local tables. Two of them,
 * PLAN_TICKET_TABLE and CLOSE_TT_SYNC_TABLE, act as first-in queues of pending API calls. Others
 * hold site rows looked up by code or serial number, a live-site table filled in one transaction,
 * and customer firmware, download and device-record data. The queues follow a fixed cycle: insert
 * a call, test that the table is non-empty, read one row into a SyncingModel, then remove the row
 * with the smallest ROW_ID. Most readers catch exceptions, print them and return whatever they had
 * built so far. Every method shares the db field, so it must be open before any call.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.CloseEditModel;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.SyncingModel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SQLite_DataHelper {

    /**
     * Shared handle used by every method; this class never opens or closes it, so it has to be set
     * and open before the first call.
     */
    private SQLiteDatabase db;
    private static final String TAG = SQLite_DataHelper.class.getSimpleName();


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
        long id = db.insert("myTable", null, contentValues);
        return id;
    }


    /**
     * Generic insert into any named table, returning the new row id or -1 on failure. The table
     * name is used as given, and the values are printed to standard output first.
     */
    public long insertTrans(String Table_name, ContentValues ContentValues) {
        System.out.println("ContentValues :" + ContentValues.toString());
        System.out.println("tablename :" + Table_name);
        long id1 = db.insert(Table_name, null, ContentValues);
        return id1;
    }

    /**
     * Inserts one row of prepared values into m_usersiminfo and returns its row id, or -1 on
     * failure.
     */
    public long insertUserSimData(ContentValues ContentValues) {
        long id1 = db.insert("m_usersiminfo", null, ContentValues);
        return id1;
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
            String cid = cursor.getString(cursor.getColumnIndex("FirmVerNo"));
            String cus = cursor.getString(cursor.getColumnIndex("ConfVerNo"));
            String pwd = cursor.getString(cursor.getColumnIndex("Latestfmversion"));
            buffer.append("   " + cid + "   " + cus + "   " + pwd);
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
            String cid = cursor.getString(cursor.getColumnIndex("CustName"));
            String cus = cursor.getString(cursor.getColumnIndex("CustState"));
            String pwd = cursor.getString(cursor.getColumnIndex("FirmVerNo"));

            String cid1 = cursor.getString(cursor.getColumnIndex("ConfVerNo"));

            buffer.append(cid + "   " + cus + "   " + pwd + "   " + cid1 + " \n");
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
            String cid = cursor.getString(cursor.getColumnIndex("CustName"));
            String cid1 = cursor.getString(cursor.getColumnIndex("CustState"));
            String cus = cursor.getString(cursor.getColumnIndex("FirmVerNo"));
            String pwd = cursor.getString(cursor.getColumnIndex("ConfVerNo"));

            String fmversion = cursor.getString(cursor.getColumnIndex("Latestfmversion"));

            System.out.println(cid + "   " + cid1 + "   " + cus + "   " + pwd + "   " + fmversion + " \n");
            buffer.append(cid + "   " + cid1 + "   " + cus + "   " + pwd + "   " + fmversion + " \n");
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
            String cid = cursor.getString(cursor.getColumnIndex("path"));
            String cid1 = cursor.getString(cursor.getColumnIndex("state"));
            String cus = cursor.getString(cursor.getColumnIndex("updatedat"));

            System.out.println(cid + "   " + cid1 + "   " + cus + " \n");
            buffer.append(cid + "   " + cid1 + "   " + cus + " \n");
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


}
