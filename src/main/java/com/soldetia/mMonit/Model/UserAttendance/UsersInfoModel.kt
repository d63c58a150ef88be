/*
 * Describes one employee's attendance or leave row, the element type of
 * UserInfoResponseModel.data. Identity, contact and image fields default to empty strings, so
 * readers need no null checks; reason, status and dates stay nullable. leaveDetails starts as an
 * empty list holding nested LeaveDetails entries.
 */
package com.soldetia.mMonit.Model.UserAttendance

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class UsersInfoModel : Serializable {

    @JsonProperty(value = "reason")
    var reason: String? = null

    @JsonProperty(value = "status")
    var status: String? = null

    @JsonProperty(value = "empid")
    var empId: String = ""

    @JsonProperty(value = "calculate_date")
    var calculate_date: String? = null

    @JsonProperty(value = "empcontactno")
    var empContactNo: String = ""

    /**
     * Input accepts both empname and empName; output is written as empname.
     */
    @JsonProperty(value = "empname")
    @JsonAlias("empName")
    var empName: String = ""

    @JsonProperty(value = "emp_dep_name")
    var empDept: String = ""

    @JsonProperty(value = "m_userid")
    var userId: String? = null

    /**
     * The JSON key leavestatus becomes this Boolean, which stays false when the key is absent.
     */
    @JsonProperty(value = "leavestatus")
    var isPending: Boolean = false

    /**
     * Input accepts both empimg and img.
     */
    @JsonProperty(value = "empimg")
    @JsonAlias("img")
    var empImg : String = ""

    @JsonProperty(value = "createdAt")
    var createdAt: String? = null

    @JsonProperty(value = "attendance_date")
    var attendance_date: String? = null

    var from_date: String? = null

    var to_date: String? = null

    var totalDays: String? = null

    var enteredReason : String = ""

    @JsonProperty(value = "leavedetails")
    var leaveDetails: ArrayList<LeaveDetails> = ArrayList()
}
