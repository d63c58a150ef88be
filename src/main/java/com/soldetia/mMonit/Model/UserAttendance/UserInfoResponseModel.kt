package com.soldetia.mMonit.Model.UserAttendance

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class UserInfoResponseModel : Serializable {
    @JsonProperty(value = "status")
    var status: String? = null

    /**
     * Starts as an empty list, so a missing key reads as empty.
     */
    @JsonProperty(value = "data")
    var data : ArrayList<UsersInfoModel> = ArrayList()
}
