/*
 * Jackson-bound attempt summary inside an assessment list entry, giving answered, total and
 * correct counts with the creation time and question type name.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

class Innerdetail{
    @JsonProperty("createdAt")
    val createdAt: String? = null

    @JsonProperty("answered_questions")
    val answeredQuestions: Int? = null

    @JsonProperty("total_questions")
    val totalQuestions: Int? = null

    @JsonProperty("questiontype_name")
    val questiontypeName: String? = null

    @JsonProperty("correct_answers")
    val correctAnswers: Int? = null
}
