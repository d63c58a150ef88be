package com.soldetia.mMonit.Abstract

/**
 * Arm switch change of a camera (isMainSwitch false) or of a location (isMainSwitch true).
 */
open class ArmStatusResponseAbstract {
    open fun checkChanged(armStatus: String?, cameraID: String?, isMainSwitch: Boolean?, childPosition: Int, siteType: String?) {}
}
