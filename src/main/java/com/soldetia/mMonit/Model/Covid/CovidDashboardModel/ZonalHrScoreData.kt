/*
 * Per-hour row for a zone, pairing the total image count with the exception image count; the zone
 * id and hour arrive as strings.
 */
package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class ZonalHrScoreData : Serializable {
    @JsonProperty("zoneid")
    var zoneid: String? = null

    @JsonProperty("hrs")
    var hrs: String? = null

    @JsonProperty("totalimgs")
    var totoalImgs: Int? = null

    @JsonProperty("expimages")
    var excpImgs: Int? = null
}
