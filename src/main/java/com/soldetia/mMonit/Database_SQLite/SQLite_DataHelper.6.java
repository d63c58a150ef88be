/*
 * Reads trouble-ticket and service rows from a local SQLite database into model lists, and
 * batch-writes service and live site-status rows into it. Each reader runs a raw query with bound
 * arguments, walks the cursor by column name, copies every column into a new model, closes the
 * cursor and returns the list. If a reader hits an exception, it prints it and returns the partly
 * built list, or an empty one, instead of failing. The two writers insert a whole list inside one
 * transaction, so a batch is either committed together or rolled back when an exception escapes
 * the loop. All methods share the single db handle, which must be open before any of them is
 * called; beyond that, no call order is required.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.ServiceModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Utility.Utils;
import java.util.ArrayList;

/**
 * Keeps no state besides the database handle. Each query method opens its own cursor and builds a
 * fresh list, so results from one call never leak into another.
 */
public class SQLite_DataHelper {

    /**
     * Log tag built from the class's simple name. Only the service-table count and the service
     * query write log lines with it; the ticket readers print to standard output instead.
     */
    private static final String TAG = SQLite_DataHelper.class.getSimpleName();

    /**
     * Every method uses this handle. If it is null or closed, the ticket and service readers fail
     * inside their try blocks and return empty lists. getServiceTableCount, setServiceTableList
     * and setLiveData let the exception reach the caller, because their first database call sits
     * outside any catch.
     */
    private SQLiteDatabase db;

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

                // Rows are appended, so earlier live data for the same site is not replaced by
                // this call.
                db.insert("LIVE_DATA_TABLE", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached; otherwise it rolls back every row
            // of this batch.
            db.endTransaction();
        }
    }


}
