/*
 * Holds one alarm exception record read from JSON by Jackson, which maps server keys such as
 * nvr_no, ttreopentime and imagepath onto these property names. Being Serializable lets it be
 * written with Java serialization.
 */
package com.soldetia.mMonit.Model.Covid

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class AlarmExceptionsModel : Serializable {

    @JsonProperty(value = "nvr_no")
    var nvrName: String? = null

    @JsonProperty(value = "site_id")
    var siteID: Int? = null

    @JsonProperty(value = "site_name")
    var siteName: String? = null

    @JsonProperty(value = "site_code")
    var siteCode: String? = null

    @JsonProperty(value = "customer_name")
    var customerName: String? = null

    @JsonProperty(value = "customer_id")
    var customerId: Int? = null

    @JsonProperty(value = "ttID")
    var ttID: Int? = null

    @JsonProperty(value = "ttAlarmName")
    var ttAlarmName: String? = null

    @JsonProperty(value = "ttOpenTime")
    var ttOpenTime: String? = null

    @JsonProperty(value = "ttreopentime")
    var ttReOpenTime: String? = null

    @JsonProperty(value = "imagepath")
    var ttImage: String? = null

    /**
     * Unlike the other ids, wSiteID and ttStatus start at 0, so they read 0 rather than null when
     * the JSON leaves them out.
     */
    @JsonProperty(value = "w_id")
    var wSiteID: Int? = 0

    @JsonProperty(value = "w_sitename")
    var wSiteName: String? = null

    @JsonProperty(value = "ttStatus")
    var ttStatus: Int? = 0

    /**
     * These have no JsonProperty, so Jackson binds them by their own names, remarks and
     * submittedOn.
     */
    var remarks: String? = null
    var submittedOn: String? = null
}
