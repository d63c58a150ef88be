package com.soldetia.mMonit.Model.UserAttendance

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class UsersInfoModel : Serializable {

    @JsonProperty(value = "reason")
    var reason: String? = null

    @JsonProperty(value = "status")
    var status: String? = null

    @JsonProperty(value = "empid")
    private var empId: String? = null

    @JsonProperty(value = "calculate_date")
    var calculate_date: String? = null

    @JsonProperty(value = "empcontactno")
    private var empContactNo: String? = null

    @JsonProperty(value = "empname")
    private var empName: String? = null

    @JsonProperty(value = "emp_dep_name")
    private var empDept: String? = null

    @JsonProperty(value = "m_userid")
    var userId: String? = null

    @JsonProperty(value = "leavestatus")
    private var isPending: Boolean? = null

    /**
     * Unlike the other private fields, empImg starts non-null, so getEmpImg does not throw before
     * it is set.
     */
    @JsonProperty(value = "empimg")
    private var empImg : String? = ""

    @JsonProperty(value = "createdAt")
    var createdAt: String? = null

    @JsonProperty(value = "attendance_date")
    var attendance_date: String? = null

    var from_date: String? = null

    var to_date: String? = null

    var totalDays: String? = null

    /**
     * enteredReason starts as an empty string, so it never needs a null check.
     */
    var enteredReason : String = ""

    /**
     * Starts empty, so callers can iterate without a null check when no list arrives.
     */
    @JsonProperty(value = "leavedetails")
    var leaveDetails: ArrayList<LeaveDetails> = ArrayList()

    /**
     * The getters in this class use !! and throw NullPointerException when their field was never
     * set or arrived null.
     */
    @JsonProperty(value = "empid")
    fun getEmpId(): String {
        return empId!!
    }

    @JsonProperty(value = "empid")
    fun setEmpId(empId: String) {
        this.empId = empId
    }

    @JsonProperty(value = "img")
    fun getEmpImg(): String {
        return empImg!!
    }

    @JsonProperty(value = "img")
    fun setEmpImg(empImg: String) {
        this.empImg = empImg
    }

    /**
     * isPending is filled from leavestatus, and getIsPending throws when that value is absent.
     */
    @JsonProperty(value = "leavestatus")
    fun getIsPending(): Boolean {
        return isPending!!
    }

    @JsonProperty(value = "leavestatus")
    fun setPending(pending: Boolean) {
        isPending = pending
    }

    @JsonProperty(value = "empName")
    fun getEmpName(): String {
        return empName!!
    }

    @JsonProperty(value = "empName")
    fun setEmpName(empName: String) {
        this.empName = empName
    }

    @JsonProperty(value = "empcontactno")
    fun getEmpContactNo(): String {
        return empContactNo!!
    }

    @JsonProperty(value = "empcontactno")
    fun setEmpContactNo(empContactno: String) {
        empContactNo = empContactno
    }

    @JsonProperty(value = "emp_dep_name")
    fun getEmpDept(): String {
        return empDept!!
    }

    @JsonProperty(value = "emp_dep_name")
    fun setEmpDept(empDept: String) {
        this.empDept = empDept
    }

}
