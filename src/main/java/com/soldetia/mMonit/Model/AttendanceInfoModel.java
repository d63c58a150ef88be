package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * One attendance day of a user: its status, any leave request with its dates and reason, and a
 * rejection reason. Dates are kept as text in the form the caller stored.
 */
public class AttendanceInfoModel implements Serializable {

    private String id = "";
    private String attendance_date = "";
    private String status = "";
    private String leave_status = "";
    private String reject_reason = "";
    private String from_date = "";
    private String to_date = "";
    private String reason = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public void setLeave_status(String leave_status) {
        this.leave_status = leave_status;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
