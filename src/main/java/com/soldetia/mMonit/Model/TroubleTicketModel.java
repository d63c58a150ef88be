/*
 * Carries one ticket record as plain String fields that start empty, each readable and writable
 * both directly, since all are public, and through a matching getter and setter. Nothing here
 * converts or checks the values except the planned date. plannedDateOrder builds a comparator that
 * reads that field through getPlanned_date_server, parses it with a dd-MM-yyyy pattern in the
 * private helper plannedDate, and orders records by the resulting Date. Implementing Serializable
 * lets a record, whose fields are all Strings, go through Java object serialization as a whole.
 */
package com.soldetia.mMonit.Model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Every field defaults to the empty string rather than null, so a fresh instance returns "" from
 * each getter until a setter stores something else. Setters store whatever they are given, null
 * included, with no check.
 */
public class TroubleTicketModel implements Serializable {
    /**
     * Fields are public and also have accessors, so code may bypass the setters. Since no setter
     * does more than a plain assignment, both paths leave the same state.
     */
    public String ttID = "";
    public String site_id = "";
    public String site_code = "";
    public String cust_sitecode = "";
    public String site_name = "";
    public String customer_id = "";
    public String customer_name = "";
    public String ttAlarmID = "";
    public String ttAlarmPinNo = "";
    public String ttAlarmName = "";
    public String ttAlarmPriority = "";
    /**
     * Times and dates such as this one are kept as text in whatever form the source supplied. Only
     * planned_date is parsed in this class, so these compare as plain strings unless a caller
     * parses them.
     */
    public String ttOpenTime = "";
    public String ttreopentime = "";
    public String ttSystemreopentime = "";
    public String ttCloseTime = "";
    public String ttAckBy = "";
    public String ttAckDt = "";
    public String ttAssignedTo = "";
    public String ttDescription = "";
    public String ttRootCause = "";
    public String ttActionTaken = "";
    public String ttClearedDt = "";
    public String ttSource = "";
    public String ttStatus = "";
    /**
     * Counts like this one and tt_count are text as well. A caller doing arithmetic must parse
     * them and decide how to treat the empty default.
     */
    public String alarmCount = "";
    public String ttSiteVisited = "";
    public String ttActionType = "";
    public String ttCreatedDt = "";
    public String ttCreatedBy = "";
    public String ttUpdatedDt = "";
    public String ttUpdatedBy = "";
    public String ttSLA_duration = "";
    public String ttSiteVisitDetails = "";
    public String ttAssignedEmpid = "";
    public String reference_id = "";
    public String subcategory_name = "";
    public String tt_count = "";
    public String site_address = "";
    public String fault_code = "";
    public String location_id = "";
    public String problem_found = "";
    public String action_taken_close = "";
    public String reason_not_resolve = "";
    public String re_plan_date = "";
    public String footage_request = "";
    /**
     * Read by plannedDateOrder as dd-MM-yyyy. Its accessors are named getPlanned_date_server and
     * setPlanned_date_server rather than after the field.
     */
    public String planned_date = "";
    public String ticket_source_type = "";
    /**
     * Coordinates stay as text; converting them to numbers, and deciding what an empty value
     * means, is left to the caller.
     */
    public String latitude = "";
    public String longitude = "";
    public String cluster_id = "";
    public String cluster_name = "";
    public String circle_id = "";
    public String circle_name = "";
    public String zone_id = "";
    public String zone_name = "";


    /**
     * These three keep a lowercase w in their accessor names too, as getwLocName, getwLocID and
     * getwNvrName.
     */
    public String wLocName = "";
    public String wLocID = "";
    public String wNvrName = "";

    public String getwLocName() {
        return wLocName;
    }

    public void setwLocName(String wLocName) {
        this.wLocName = wLocName;
    }

    public String getwLocID() {
        return wLocID;
    }

    public void setwLocID(String wLocID) {
        this.wLocID = wLocID;
    }

    public String getwNvrName() {
        return wNvrName;
    }

    public void setwNvrName(String wNvrName) {
        this.wNvrName = wNvrName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTtID() {
        return ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }

    // Cust Site Id
    public String getCust_sitecode() {
        return cust_sitecode;
    }

    public void setCust_sitecode(String cust_sitecode) {
        this.cust_sitecode = cust_sitecode;
    }

    // Site Name
    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getTtAlarmID() {
        return ttAlarmID;
    }

    public void setTtAlarmID(String ttAlarmID) {
        this.ttAlarmID = ttAlarmID;
    }

    public String getTtAlarmPinNo() {
        return ttAlarmPinNo;
    }

    public void setTtAlarmPinNo(String ttAlarmPinNo) {
        this.ttAlarmPinNo = ttAlarmPinNo;
    }

    public String getTtAlarmName() {
        return ttAlarmName;
    }

    public void setTtAlarmName(String ttAlarmName) {
        this.ttAlarmName = ttAlarmName;
    }

    public String getTtAlarmPriority() {
        return ttAlarmPriority;
    }

    public void setTtAlarmPriority(String ttAlarmPriority) {
        this.ttAlarmPriority = ttAlarmPriority;
    }

    public String getTtOpenTime() {
        return ttOpenTime;
    }

    public void setTtOpenTime(String ttOpenTime) {
        this.ttOpenTime = ttOpenTime;
    }

    public String getTtreopentime() {
        return ttreopentime;
    }

    public void setTtreopentime(String ttreopentime) {
        this.ttreopentime = ttreopentime;
    }

    public String getTtSystemreopentime() {
        return ttSystemreopentime;
    }

    public void setTtSystemreopentime(String ttSystemreopentime) {
        this.ttSystemreopentime = ttSystemreopentime;
    }

    public String getTtCloseTime() {
        return ttCloseTime;
    }

    public void setTtCloseTime(String ttCloseTime) {
        this.ttCloseTime = ttCloseTime;
    }

    public String getTtAckBy() {
        return ttAckBy;
    }

    public void setTtAckBy(String ttAckBy) {
        this.ttAckBy = ttAckBy;
    }

    public String getTtAckDt() {
        return ttAckDt;
    }

    public void setTtAckDt(String ttAckDt) {
        this.ttAckDt = ttAckDt;
    }

    public String getTtAssignedTo() {
        return ttAssignedTo;
    }

    public void setTtAssignedTo(String ttAssignedTo) {
        this.ttAssignedTo = ttAssignedTo;
    }

    public String getTtDescription() {
        return ttDescription;
    }

    public void setTtDescription(String ttDescription) {
        this.ttDescription = ttDescription;
    }

    public String getTtRootCause() {
        return ttRootCause;
    }

    public void setTtRootCause(String ttRootCause) {
        this.ttRootCause = ttRootCause;
    }

    public String getTtActionTaken() {
        return ttActionTaken;
    }

    public void setTtActionTaken(String ttActionTaken) {
        this.ttActionTaken = ttActionTaken;
    }

    public String getTtClearedDt() {
        return ttClearedDt;
    }

    public void setTtClearedDt(String ttClearedDt) {
        this.ttClearedDt = ttClearedDt;
    }

    public String getTtSource() {
        return ttSource;
    }

    public void setTtSource(String ttSource) {
        this.ttSource = ttSource;
    }

    public String getTtStatus() {
        return ttStatus;
    }

    public void setTtStatus(String ttStatus) {
        this.ttStatus = ttStatus;
    }

    public String getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
    }

    public String getTtSiteVisited() {
        return ttSiteVisited;
    }

    public void setTtSiteVisited(String ttSiteVisited) {
        this.ttSiteVisited = ttSiteVisited;
    }

    public String getTtActionType() {
        return ttActionType;
    }

    public void setTtActionType(String ttActionType) {
        this.ttActionType = ttActionType;
    }

    public String getTtCreatedDt() {
        return ttCreatedDt;
    }

    public void setTtCreatedDt(String ttCreatedDt) {
        this.ttCreatedDt = ttCreatedDt;
    }

    public String getTtCreatedBy() {
        return ttCreatedBy;
    }

    public void setTtCreatedBy(String ttCreatedBy) {
        this.ttCreatedBy = ttCreatedBy;
    }

    public String getTtUpdatedDt() {
        return ttUpdatedDt;
    }

    public void setTtUpdatedDt(String ttUpdatedDt) {
        this.ttUpdatedDt = ttUpdatedDt;
    }

    public String getTtUpdatedBy() {
        return ttUpdatedBy;
    }

    public void setTtUpdatedBy(String ttUpdatedBy) {
        this.ttUpdatedBy = ttUpdatedBy;
    }

    public String getTtSLA_duration() {
        return ttSLA_duration;
    }

    public void setTtSLA_duration(String ttSLA_duration) {
        this.ttSLA_duration = ttSLA_duration;
    }

    public String getTtSiteVisitDetails() {
        return ttSiteVisitDetails;
    }

    public void setTtSiteVisitDetails(String ttSiteVisitDetails) {
        this.ttSiteVisitDetails = ttSiteVisitDetails;
    }

    public String getTtAssignedEmpid() {
        return ttAssignedEmpid;
    }

    public void setTtAssignedEmpid(String ttAssignedEmpid) {
        this.ttAssignedEmpid = ttAssignedEmpid;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }


    public String getTt_count() {
        return tt_count;
    }

    public void setTt_count(String tt_count) {
        this.tt_count = tt_count;
    }

    public String getSite_address() {
        return site_address;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public String getFault_code() {
        return fault_code;
    }

    public void setFault_code(String fault_code) {
        this.fault_code = fault_code;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getProblem_found() {
        return problem_found;
    }

    public void setProblem_found(String problem_found) {
        this.problem_found = problem_found;
    }

    public String getAction_taken_close() {
        return action_taken_close;
    }

    public void setAction_taken_close(String action_taken_close) {
        this.action_taken_close = action_taken_close;
    }

    public String getReason_not_resolve() {
        return reason_not_resolve;
    }

    public void setReason_not_resolve(String reason_not_resolve) {
        this.reason_not_resolve = reason_not_resolve;
    }

    public String getRe_plan_date() {
        return re_plan_date;
    }

    public void setRe_plan_date(String re_plan_date) {
        this.re_plan_date = re_plan_date;
    }

    public String getFootage_request() {
        return footage_request;
    }

    public void setFootage_request(String footage_request) {
        this.footage_request = footage_request;
    }

    /**
     * plannedDate reads the planned date only through this getter, so what it returns is exactly
     * what the comparator parses.
     */
    public String getPlanned_date_server() {
        return planned_date;
    }

    public void setPlanned_date_server(String planned_date) {
        this.planned_date = planned_date;
    }

    /**
     * This accessor pair drops the underscores of ticket_source_type, unlike most pairs in this
     * class, so callers must use the camel-case names.
     */
    public String getTicketSourceType() {
        return ticket_source_type;
    }

    public void setTicketSourceType(String ticket_source_type) {
        this.ticket_source_type = ticket_source_type;
    }

    public String getCluster_id() {
        return cluster_id;
    }

    public void setCluster_id(String cluster_id) {
        this.cluster_id = cluster_id;
    }

    public String getCluster_name() {
        return cluster_name;
    }

    public void setCluster_name(String cluster_name) {
        this.cluster_name = cluster_name;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    /**
     * Orders tickets by their server planned date read as dd-MM-yyyy, earliest first, so by
     * calendar date and not by text. A date that does not parse goes after every parsed one; the
     * sort is stable, so such tickets keep their load order among themselves.
     */
    public static Comparator<TroubleTicketModel> plannedDateOrder() {
        // A new format is made on each call to plannedDateOrder and shared by every comparison
        // that comparator makes. SimpleDateFormat keeps mutable parse state, so one comparator
        // should be used by one thread at a time, while separate calls get separate formats. The
        // format is lenient by default, so an out-of-range part such as day 32 rolls into the next
        // month instead of failing.
        final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return new Comparator<TroubleTicketModel>() {
            @Override
            public int compare(TroubleTicketModel m1, TroubleTicketModel m2) {
                // Both sides are parsed again on every comparison, not cached. A sort of n records
                // therefore parses on the order of n log n times, and an unparsable date is logged
                // again each time it is compared.
                Date d1 = plannedDate(format, m1), d2 = plannedDate(format, m2);
                // Unparsed dates rank greater than parsed ones. With d1 null and d2 set this
                // returns 1, pushing m1 back; two unparsed dates tie at 0. This keeps the result
                // consistent in both directions, as the sort contract requires.
                if (d1 == null) return d2 == null ? 0 : 1;
                if (d2 == null) return -1;
                // Take planned dates of day 05 month 03 and day 20 month 02 in the same year.
                // Comparing the text would put the first ahead because "0" sorts before "2".
                // Date.compareTo instead returns a positive value here, so the month-02 ticket
                // comes first.
                return d1.compareTo(d2);
            }
        };
    }

    /**
     * Returns null instead of throwing, so compare can rank unparsable values last. The default
     * empty string always fails to parse and lands in the catch. DateFormat.parse needs only a
     * leading match, so text after a complete date is ignored rather than failing.
     */
    private static Date plannedDate(SimpleDateFormat format, TroubleTicketModel model) {
        try {
            return format.parse(model.getPlanned_date_server());
        } catch (ParseException e) {
            // Prints the stack trace for each failure and carries on. Nothing else records which
            // ticket held the bad value.
            e.printStackTrace();
            return null;
        }
    }
}
