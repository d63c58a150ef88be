package com.soldetia.mMonit.Model.Covid

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reply of a submitted exception action: a status and a message under "datas".
 */
class CovidSuccessResponseModel {

    @JsonProperty(value = "status")
    var status: String? = null

    @JsonProperty(value = "datas")
    var datas: String? = null
}
