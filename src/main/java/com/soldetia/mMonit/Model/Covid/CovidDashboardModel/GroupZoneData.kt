/*
 * Jackson-bound group-level data for a zone, carrying its per-hour score rows.
 */
package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class GroupZoneData : Serializable {
    @JsonProperty("nvr_no")
    var nvrNo: String? = null

    @JsonProperty("zone_id")
    var zoneId: Int? = null

    @JsonProperty("w_sitename")
    var wSiteName: String? = null

    /**
     * Stays null when the key is absent.
     */
    @JsonProperty("zonedatas")
    var zonedata: ArrayList<ZonalHrScoreData>? = null
}
