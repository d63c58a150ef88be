package com.soldetia.mMonit.Model.UserAttendance

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class UserInfoResponseModel : Serializable {
    @JsonProperty(value = "status")
    private var status: String? = null
    @JsonProperty(value = "data")
    private var data : ArrayList<UsersInfoModel>? = ArrayList()

    /**
     * Throws NullPointerException if status was never set or arrived as null.
     */
    @JsonProperty(value = "status")
    fun getStatus(): String {
        return status!!
    }

    @JsonProperty(value = "status")
    fun setStatus(status: String) {
        this.status = status
    }

    /**
     * Unlike status, data starts as an empty list, so a missing key reads as empty.
     */
    @JsonProperty(value = "data")
    fun getData(): ArrayList<UsersInfoModel> {
        return data!!
    }

    @JsonProperty(value = "data")
    fun setData(data: ArrayList<UsersInfoModel>) {
        this.data = data
    }
}
