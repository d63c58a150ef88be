/*
 * Carries one notification entry as Jackson binds it from JSON keys, and is Serializable so it can
 * travel inside the Serializable response list.
 */
package com.soldetia.mMonit.Model.PlanInstallationModel

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class PlanInstNotificationsModel: Serializable {
    @JsonProperty("sent_date")
    var notfDate:String? =null

    @JsonProperty("notf_id")
    var notfId:Int? =null

    @JsonProperty("notf_msg")
    var notfMsg: String? = null

    @JsonProperty("notf_siteid")
    var notfSiteId: String? = null

    @JsonProperty("notf_title")
    var notfTitle:String? =null

}
