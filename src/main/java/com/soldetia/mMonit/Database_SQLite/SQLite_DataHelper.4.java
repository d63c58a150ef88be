package com.soldetia.mMonit.Database_SQLite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import java.util.ArrayList;

/**
 * Class for Sqlite operations & manages the data Here will be all sqlite operations will be
 * defined(manipulation)
 */
public class SQLite_DataHelper {

    private static final String TAG = SQLite_DataHelper.class.getSimpleName();
    private SQLiteDatabase db;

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

}
