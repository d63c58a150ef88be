package com.soldetia.mMonit.Abstract

/**
 * Callback of background tasks and API listeners. Callers override only what they need.
 */
open class AsyncResponseAbstract {
    open fun taskCompleted(isCompleted: Boolean) {}

    open fun isFaceValueResponse(isFace: Boolean) {}

    open fun apiFailure() {}
}
