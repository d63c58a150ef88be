package com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One spare request: where, which part, which fault, the serial numbers and the reason. Sent to
 * the server as JSON and read back from the spare history with the same keys.
 */
class SpareManagmentModel {
    @JsonProperty(value = "locationname")
    var locationName: String? = null

    @JsonProperty(value = "locationcode")
    var locationCode: String? = null

    @JsonProperty(value = "partcode")
    var partCode: String? = null

    @JsonProperty(value = "partname")
    var partName: String? = null

    @JsonProperty(value = "faultcode")
    var faultCode: String? = null

    @JsonProperty(value = "faultname")
    var faultName: String? = null

    @JsonProperty(value = "serialno")
    var serialNo: String? = null

    @JsonProperty(value = "requestreason")
    var requestReason: String? = null

    @JsonProperty(value = "consumingserialno")
    var consumingSerial: String? = null

    @JsonProperty(value = "requestid")
    var requestId: String? = null

    /**
     * Server date, "yyyy-MM-dd".
     */
    @JsonProperty(value = "requestdate")
    var requestedDate: String? = null

    @JsonProperty(value = "userid")
    var userId: String? = null
}
