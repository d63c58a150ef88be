/*
 * Serializable settings for a face verification step, defaulting the type to "qc" and the other
 * fields to empty strings.
 */
package com.soldetia.mMonit.Model.FaceVerificationModel

import java.io.Serializable

class FaceVerificationActivityModel : Serializable {
     var verificationForType:String? = "qc"
     var siteId:String? = ""
     var signature:String = ""
     var imgPath:String = ""

}
