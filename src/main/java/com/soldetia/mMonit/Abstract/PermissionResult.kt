package com.soldetia.mMonit.Abstract

/**
 * Result of a runtime permission request.
 */
open class PermissionResult {
    open fun permissionResponse(isAllowed: Boolean?) {}
}
