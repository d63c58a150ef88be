/*
 * Wraps a status and the VendorDropDownData list under datas; both null when absent.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty

class VendorIdMasterResponse{
    @JsonProperty("datas")
    val data: ArrayList<VendorDropDownData>? = null

    @JsonProperty("status")
    val status: String?=null
}
