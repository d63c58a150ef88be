package com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reply of the spare history: a status and the requested spares, read from "data" or "datas".
 */
class SparesResponseData {
    @JsonProperty(value = "status")
    var status: String? = null

    @JsonProperty(value = "data")
    @JsonAlias("datas")
    var data: ArrayList<SpareManagmentModel>? = null
}
