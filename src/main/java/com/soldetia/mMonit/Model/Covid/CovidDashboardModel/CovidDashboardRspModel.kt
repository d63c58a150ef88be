package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reply of the dashboard data: a status and the per-zone data under "datas".
 */
class CovidDashboardRspModel {

    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("datas")
    var datas: ArrayList<FinalDashboardData>? = null
}
