/*
 * Wraps a status and the dropdown entries under the datas key; each stays null when absent.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty

class PlanInstallationMasterResponse{

    @JsonProperty("datas")
    val data: ArrayList<PlanInstallationMasterDataDropDown>? = null

    @JsonProperty("status")
    val status: String? = null
}
