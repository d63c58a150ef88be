/*
 * Defines the callback that delivers a face verification result and a no-internet flag.
 */
package com.soldetia.mMonit.Abstract

import com.soldetia.mMonit.Model.FaceVerificationModel.FaceResponseModel

interface FaceVerificationResponseInterface {
    fun response(faceResponseModel: FaceResponseModel,noInternet:Boolean?= false)
}
