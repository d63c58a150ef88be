package com.soldetia.mMonit.Model.Covid

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One exception type of the master list: its code, display name and chart colour ("#RRGGBB").
 */
class CovidExcepMasterModel {

    @JsonProperty(value = "id")
    var id: Int? = null

    @JsonProperty(value = "code")
    var code: String? = null

    @JsonProperty(value = "name")
    var name: String? = null

    @JsonProperty(value = "color")
    var color: String? = null
}
