/*
 * Top-level zone entry for the dashboard, nesting the time-slice list and the group data that
 * Jackson binds from the response.
 */
package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class FinalDashboardData : Serializable {
    @JsonProperty("zone_name")
    var zoneName: String? = null

    @JsonProperty("zone_id")
    var zoneId: Int? = null

    @JsonProperty("dataparts")
    var finaldata: ArrayList<ExceptionsGraphListData>? = null

    /**
     * Either key spelling is accepted when reading JSON.
     */
    @JsonAlias("groupdata", "group_data")
    var groupZoneData: GroupZoneData? = null
}
