/*
 * One answer option of an exam question, read-only after Jackson binding, with flags for default
 * selection and for an image.
 */
package com.soldetia.mMonit.Model.OnlineExam

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class OnlineAnswerModel : Serializable{
    @JsonProperty("answer")
    val answer: String? = null
    @JsonProperty("default_select")
    val defaultSelect: Boolean? = null
    @JsonProperty("image_flag")
    val imageFlag: Boolean? = null
}
