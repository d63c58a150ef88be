package com.soldetia.mMonit.Model.RoamingPatrol

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reply envelope: a status and, for rejected questions, one entry per site. The list is read from
 * "data" or "datas" and stays null when neither key is present.
 */
class RejectedQuestionsMainModel {
    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("data")
    @JsonAlias("datas")
    var data: ArrayList<RejectedQuestionsModel>? = null
}
