/*
 * Holds one plan installation record bound by Jackson from JSON keys, and is Serializable so it
 * can be passed as a whole.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class PlanInstallationModel: Serializable {
    @JsonProperty("i_planactivity")
    var iplanactivity:Int=0

    @JsonProperty("i_planstatus")
    var iplanstatus:Int=0

    @JsonProperty("params")
    var params:String?=null

    @JsonProperty("plan_instl_api")
    var planInstApi:String?=null

    @JsonProperty("planned_date")
    var plandate:String?=null

    @JsonProperty("reject_reason")
    var rejReason:String?=null

    @JsonProperty("createdAt")
    var senddate:String?=null

    @JsonProperty("site_code")
    var sitecode:String? = null

    @JsonProperty("site_name")
    var sitename:String?=null

    /**
     * A non-null Int defaulting to 0, so an absent status key reads as 0.
     */
    @JsonProperty("status")
    var statusType: Int = 0

    @JsonProperty("syncstatus")
    var syncstatus:Int?=null

    @JsonProperty("userid")
    var userid:String? =null

    @JsonProperty("username")
    var username:String? = null

    @JsonProperty("vendor_id")
    var vendorid:String? =null

    /**
     * Has no JsonProperty, so Jackson maps it by its own name installId, and otherwise it stays
     * -1.
     */
    var installId:Int?= -1

    /**
     * The string fields from here on default to empty rather than null when their keys are
     * missing.
     */
    @JsonProperty("s_planactivity")
    var splanactivity:String? = ""

    @JsonProperty("s_planaction")
    var splanaction:String? = ""

    @JsonProperty("i_planaction")
    var iplanaction:Int? =0

    @JsonProperty("s_planstatus")
    var splanstatus:String? = ""
}
