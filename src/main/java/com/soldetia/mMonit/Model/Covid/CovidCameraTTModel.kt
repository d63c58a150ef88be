/*
 * Holds one camera ticket record that Jackson fills from JSON. It carries image path, size and
 * time, per-check status flags such as mask, headgear, glove, crowd and faulty, and a list of
 * exception labels. Every field except those typed Any is nullable and starts null, so a key
 * missing from the JSON leaves null and readers must check before use.
 */
package com.soldetia.mMonit.Model.Covid

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class CovidCameraTTModel : Serializable {
    /**
     * Typed Any, so Jackson keeps whatever JSON type arrives, such as a string, number, map or
     * null, and readers must check the runtime type.
     */
    @JsonProperty(value = "createdAt")
    var createdAt: Any? = null

    @JsonProperty(value = "hkimgstatus")
    var hkimgstatus: Int? = null

    @JsonProperty(value = "id")
    var id: Int? = null

    @JsonProperty(value = "submitstatus")
    var submitstatus: Int? = null

    @JsonProperty(value = "hkchno")
    var hkchno: Int? = null

    @JsonProperty(value = "channel_name")
    var channelName: String? = null

    @JsonProperty(value = "customername")
    var customerName: String? = null

    @JsonProperty(value = "czone_name")
    var customerZone: String? = null

    @JsonProperty(value = "hkimagetime")
    var hkimagetime: String? = null

    @JsonProperty(value = "hkimagesize")
    var hkimagesize: Int? = null

    @JsonProperty(value = "hkimagepth")
    var hkimagepth: String? = null

    /**
     * Filled from a JSON array of strings. A null value or a missing key leaves it null, not
     * empty.
     */
    @JsonProperty(value = "exceptiondata")
    var exceptionData: Array<String>? = null

    @JsonProperty(value = "wh_maskstatus")
    var whMaskstatus: Int? = null

    @JsonProperty(value = "wh_headgearstatus")
    var whHeadGearstatus: Int? = null

    @JsonProperty(value = "wh_glovestatus")
    var whGlovestatus: Int? = null

    @JsonProperty(value = "wh_crowdstatus")
    var whCrowdstatus: Int? = null

    @JsonProperty(value = "wh_faultystatus")
    var whFaultystatus: Int? = null

    @JsonProperty(value = "hkdate")
    var hkdate: String? = null

    /**
     * Also typed Any, so its runtime type depends on the JSON sent for this key.
     */
    @JsonProperty(value = "status_resolution")
    var statusResolution: Any? = null

    @JsonProperty(value = "updatedAt")
    var updatedAt: String? = null

    @JsonProperty(value = "updatedby")
    var updatedby: String? = null

    @JsonProperty(value = "customer_id")
    var customerId: Int? = null

    @JsonProperty(value = "site_code")
    var siteCode: String? = null

    @JsonProperty(value = "submitted_on")
    var submittedOn: String? = null

    @JsonProperty(value = "hkfailedreason")
    var hkfailedreason: String? = null

}
