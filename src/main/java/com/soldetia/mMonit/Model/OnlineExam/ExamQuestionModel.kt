/*
 * Jackson-bound exam question with its answer options, validation settings, duration, correct
 * answer and closing date; all fields are read-only after binding.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class ExamQuestionModel : Serializable {
    @JsonProperty("question_id")
    val questionId: Int? = null
    @JsonProperty("question")
    val question: String? = null
    /**
     * Typed Any, so the JSON value keeps whatever shape Jackson gives it.
     */
    @JsonProperty("image_flag")
    val imageFlag: Any? = null
    @JsonProperty("answer")
    val answerList: List<OnlineAnswerModel>? = null
    @JsonProperty("validation_size")
    val validationSize: Any? = null
    @JsonProperty("validation_special_char")
    val validationSpecialChar: Any? = null
    @JsonProperty("answer_type_status")
    val answerTypeStatus: Int? = null
    /**
     * Defaults to 0 when the key is absent.
     */
    @JsonProperty("totalduration")
    val totalDuration:Int? = 0
    @JsonProperty("correct_answer")
    val correctAnswer:Int? = null
    @JsonProperty("to_date")
    val toDate:String = ""
}
