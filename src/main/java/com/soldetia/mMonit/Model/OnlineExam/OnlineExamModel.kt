/*
 * Jackson-bound exam paper: the question list under datas plus the language it is written in, all
 * read-only and nullable.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class OnlineExamModel : Serializable {



    @JsonProperty("datas")
    val QuestionDataList: ArrayList<ExamQuestionModel>? = null
    @JsonProperty("language_id")
    val languageId: Int? = null
    @JsonProperty("language_name")
    val languageName: String? = null

}
