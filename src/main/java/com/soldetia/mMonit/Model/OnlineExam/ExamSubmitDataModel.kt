/*
 * Mutable record of one answered exam question, built for submission as JSON with the marked
 * answer beside the correct one.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

class ExamSubmitDataModel {
    @JsonProperty("question_id")
    var questionId: Int? = 0

    @JsonProperty("question")
    var question: String? = ""

    @JsonProperty("answer")
    var answer : List<OnlineAnswerModel>? = null

    /**
     * Unlike the question model, this is a String.
     */
    @JsonProperty("correct_answer")
    var correct_answer : String? = ""

    @JsonProperty("marked_answer")
    var marked_answer : String? = ""

}
