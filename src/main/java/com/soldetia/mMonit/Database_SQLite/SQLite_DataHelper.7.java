/*
 * Wraps one SQLiteDatabase handle with the reads, writes and deletes for several local tables:
 * cached live site data, site counts, attendance records, two upload queues, answer drafts,
 * rejected-question responses, spare master data and travel records. Writers either batch inserts
 * in one transaction or upsert by inserting first and updating on failure. Readers open a cursor,
 * copy rows into model objects or strings, close the cursor, and print most errors instead of
 * rethrowing them, so callers get an empty list, empty string or blank model on failure.
 * SYNC_TABLE and QUESTION_SYNC_TABLE are used as queues: test for rows, read a record, then delete
 * the lowest ROW_ID. TRAVEL_TABLE is read the same way but deleted by key.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.AttendanceInfoModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown;
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsModel;
import com.soldetia.mMonit.Model.SiteCountModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SQLite_DataHelper {

    private static final String TAG = SQLite_DataHelper.class.getSimpleName();

    /**
     * Every method runs against this handle, so it must be open before any call; none of the
     * methods open or close it.
     */
    private SQLiteDatabase db;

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

}
