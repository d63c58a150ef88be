/*
 * Wraps a status and the installation records under the datas key, both null when absent.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty

class PlanInstallationsResponseModel{

    @JsonProperty("datas")
    val data:ArrayList<PlanInstallationModel>? = null

    @JsonProperty("status")
    val status:String?=null
}
