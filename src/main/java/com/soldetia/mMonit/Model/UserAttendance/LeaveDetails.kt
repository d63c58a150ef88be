/*
 * One leave entry with its reason, creation time and attendance date, each a nullable string,
 * listed under UsersInfoModel.leaveDetails.
 */
package com.soldetia.mMonit.Model.UserAttendance

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class LeaveDetails : Serializable {
    @JsonProperty(value = "reason")
    var reason: String? = null

    @JsonProperty(value = "createdAt")
    var createdAt: String? = null

    @JsonProperty(value = "attendance_date")
    var attendance_date: String? = null
}
