/*
 * Reads and writes the app's local SQLite tables through one shared SQLiteDatabase handle. It
 * covers questions and answers, plan-installation lists and counts, a sync queue, installation
 * notifications, language types and trouble tickets. Each read builds a query, walks the Cursor
 * row by row, copies columns by name into a new model object and returns an ArrayList. Multi-row
 * writes each run inside one transaction, so a batch is committed in full or rolled back.
 * getPlanInstlDataToSync and updatePlanInstlSyncStatus together work as a queue keyed on
 * ip_syncstatus = 1.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldetia.mMonit.Model.AnswerModel;
import com.soldetia.mMonit.Model.LanguageTypeModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstNotificationsModel;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown;
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationModel;
import com.soldetia.mMonit.Model.QuestionModel;
import com.soldetia.mMonit.Model.SyncingModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import java.util.ArrayList;

public class SQLite_DataHelper {

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = SQLite_DataHelper.class.getSimpleName();

    /**
     * Shared handle used by every method; it must be open before any call, because no method here
     * opens it or checks it for null.
     */
    private SQLiteDatabase db;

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




}
