/*
 * Reads trouble tickets from the local SQLite table TROUBLE_TICKET_TABLE and turns result rows
 * into model objects for the app. The ticket readers run a query and walk the cursor one row at a
 * time. For each row they copy every named column into a new TroubleTicketModel by column name,
 * then collect the models into an ArrayList. Grouping queries produce per-customer counts,
 * per-site counts and the distinct values used as filter choices. All methods share the one db
 * handle, which must be an open database before any of them is called.
 */
package com.soldetia.mMonit.Database_SQLite;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.FilterModel.AlarmNameModel;
import com.soldetia.mMonit.Model.FilterModel.CustomerNameModel;
import com.soldetia.mMonit.Model.FilterModel.SubCategoryModel;
import com.soldetia.mMonit.Model.FilterModel.TicketSourceModel;
import com.soldetia.mMonit.Model.FilterModel.TicketStatusModel;
import com.soldetia.mMonit.Model.PriorityModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import java.util.ArrayList;

/**
 * Holds no state besides the log tag and the database handle. Each method opens and closes its own
 * cursor and builds a fresh list on every call, so results are snapshots of the table at call time
 * and never reflect later changes.
 */
public class SQLite_DataHelper {

    /**
     * Log tag taken from the class's simple name, so renaming the class changes the tag; only the
     * filter-test reader uses it, while the status reader logs under its own literal tag.
     */
    private static final String TAG = SQLite_DataHelper.class.getSimpleName();
    /**
     * Every query goes through this handle, and the methods below only read through it and never
     * close it. If it is null, the call fails with a NullPointerException. The ticket readers
     * catch that and return an empty list; the count and filter readers pass it on to the caller.
     */
    private SQLiteDatabase db;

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

}
