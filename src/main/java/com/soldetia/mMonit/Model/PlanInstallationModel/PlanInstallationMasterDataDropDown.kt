/*
 * One entry of the master response list, with site, vendor and status fields that Jackson fills
 * from JSON.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

class PlanInstallationMasterDataDropDown{
    @JsonProperty("code")
    val code:String? = null

    @JsonProperty("siteAddress")
    var siteAddress: String? = null

    @JsonProperty("sitename")
    var sitename: String? = null

    @JsonProperty("vendorid")
    var vendorId: String? =null

    @JsonProperty("id")
    var id: Int? = 0

    @JsonProperty("flag")
    var flag: Int? = 0

    /**
     * Stays -1 when the JSON omits the key, like completedStatus below.
     */
    @JsonProperty("siteLive")
    var siteLive: Int? = -1

    /**
     * Reading accepts either plan_text or name as the key.
     */
    @JsonAlias("plan_text", "name")
    var name: String? = null

    @JsonProperty("siteStatus")
    var existingSiteStatus : Int? =0

    @JsonProperty("completedStatus")
    var siteCompletedStatus : Int? =-1

}
