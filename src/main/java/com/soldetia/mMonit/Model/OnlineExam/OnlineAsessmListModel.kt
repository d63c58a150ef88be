/*
 * Jackson-bound assessment list entry with its date window, completion status, duration and
 * attempt summaries; every field is nullable.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class OnlineAsessmListModel : Serializable{
    @JsonProperty("from_date")
    val fromDate: String? = null

    @JsonProperty("question_type")
    val questionType: String? = null

    @JsonProperty("completed_status")
    val completedStatus: Int? = null

    @JsonProperty("to_date")
    val toDate: String? = null

    /**
     * Null rather than empty when the key is absent.
     */
    @JsonProperty("innerdetails")
    val innerdetails: List<Innerdetail>? = null

    @JsonProperty("mobileDt")
    val mobileDt: String? = null

    @JsonProperty("id")
    val id: Int? = null

    @JsonProperty("totalduration")
    val totalduration: Int? = null
}
