/*
 * Holds the dropdown option lists used for spare management, read from the JSON keys spares,
 * locations, faults, visit_reason, travel_mode and reqreasons. Each list is null until set, and
 * the setters are private, so other Kotlin code can read these lists but not replace them.
 */
package com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class SparesMasterData : Serializable {
    @JsonProperty(value = "spares")
    var spares: List<DropDownData>? = null
        private set

    @JsonProperty(value = "locations")
    var locations: List<DropDownData>? = null
        private set

    @JsonProperty(value = "faults")
    var faults: List<DropDownData>? = null
        private set

    @JsonProperty(value = "visit_reason")
    var visitReason: List<DropDownData>? = null
        private set

    @JsonProperty(value = "travel_mode")
    var travelMode: List<DropDownData>? = null
        private set

    @JsonProperty(value = "reqreasons")
    var reqreasons: List<DropDownData>? = null
        private set

}
