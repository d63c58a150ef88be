/*
 * Jackson-bound face verification reply; status, msg and data are read-only strings, while imgPath
 * is a mutable File held alongside them.
 */
package com.soldetia.mMonit.Model.FaceVerificationModel

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.File

class FaceResponseModel {
    @JsonProperty("status")
    val status: String? = null

    @JsonProperty("msg")
    val msg: String? = null

    @JsonProperty("data")
    val data: String? = null

     var imgPath: File? = null

}
