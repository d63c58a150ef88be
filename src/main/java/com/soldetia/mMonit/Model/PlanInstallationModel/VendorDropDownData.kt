package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One vendor entry of the vendor list. Only the name is stored.
 */
class VendorDropDownData {
    @JsonProperty("name")
    var name: String? = null
}
