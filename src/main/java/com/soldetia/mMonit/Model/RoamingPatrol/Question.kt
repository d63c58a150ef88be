/*
 * Holds one question entry as read by Jackson; every property is a read-only String that stays
 * null when its key is absent.
 */
package com.soldetia.mMonit.Model.RoamingPatrol

import com.fasterxml.jackson.annotation.JsonProperty

class Question{
    @JsonProperty("answer")
    val answer:String? = null

    @JsonProperty("image_name")
    val imageName: String? = null

    @JsonProperty("question_id")
    val questionId: String? = null

    @JsonProperty("question_name")
    val questionName: String? =null

    @JsonProperty("reject_reason")
    val rejectReason: String?=null

    @JsonProperty("reject_remark")
    val rejectRemark: String?=null

    @JsonProperty("state")
    val state: String? = null
}
