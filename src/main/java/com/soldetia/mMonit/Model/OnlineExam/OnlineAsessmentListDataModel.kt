/*
 * Jackson-bound assessment list response.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class OnlineAsessmentListDataModel : Serializable{
    @JsonProperty("status")
    var status: String? = null

    /**
     * Starts empty, so it stays non-null unless the JSON sets datas to null.
     */
    @JsonProperty("datas")
    var data : ArrayList<OnlineAsessmListModel>? = ArrayList()
}
