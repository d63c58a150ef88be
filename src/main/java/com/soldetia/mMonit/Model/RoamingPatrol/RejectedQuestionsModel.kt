/*
 * Groups a site code with its question entries and a plain string list, both lists empty when
 * absent.
 */
package com.soldetia.mMonit.Model.RoamingPatrol

import com.fasterxml.jackson.annotation.JsonProperty

class RejectedQuestionsModel{
    @JsonProperty("site_code")
    var siteId:String? =null

    @JsonProperty("question")
    var questionsList:ArrayList<Question>? = ArrayList()

    @JsonProperty("respone")
    var resposne: ArrayList<String>?= ArrayList()
}
