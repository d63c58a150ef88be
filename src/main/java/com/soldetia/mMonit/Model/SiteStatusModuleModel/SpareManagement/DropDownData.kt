package com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One spare master option. Lists of these are stored as JSON and read back as
 * PlanInstallationMasterDataDropDown, so the keys stay "id" and "name".
 */
class DropDownData : Serializable {
    @JsonProperty(value = "id")
    var id: Int? = null

    @JsonProperty(value = "name")
    var name: String? = null
}
