/*
 * Carries one travel entry as nullable strings mapped to JSON keys, several of which differ from
 * the Kotlin names; every field is publicly mutable and starts as null.
 */
package com.soldetia.mMonit.Model.TravelManagement

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class TravelManagement : Serializable {

    @JsonProperty(value = "userId")
    var userId: String? = null

    /**
     * The Kotlin name siteId maps to the JSON key sitecode.
     */
    @JsonProperty(value = "sitecode")
    var siteId: String? = null

    @JsonProperty(value = "travel_mode")
    var tMode: String? = null

    @JsonProperty(value = "dest_loc")
    var destinationLoc: String? = null

    /**
     * Amount and kilometres are held as text, so any arithmetic must parse them and handle null or
     * non-numeric values.
     */
    @JsonProperty(value = "total_amount")
    var amount: String? = null

    @JsonProperty(value = "type")
    var tType: String? = null

    @JsonProperty(value = "total_kms")
    var kmTravelled: String? = null

    @JsonProperty(value = "visit_reason")
    var visitReason: String? = null

    @JsonProperty(value = "latitude")
    var latitude: String? = null

    @JsonProperty(value = "longitude")
    var longitude: String? = null

    @JsonProperty(value = "remarks")
    var remarks: String? = null
}
