/*
 * Holds a status string and a list of notification entries read from JSON by Jackson.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class PlanInstNotfResponseModel: Serializable {
    @JsonProperty("status")
    var status:String? =null

    @JsonProperty("data")
    var data: ArrayList<PlanInstNotificationsModel>? = ArrayList()
}
