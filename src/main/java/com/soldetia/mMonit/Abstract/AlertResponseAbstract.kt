package com.soldetia.mMonit.Abstract

/**
 * Callback of dialogs and list clicks. Callers override only what they need.
 */
open class AlertResponseAbstract {
    open fun submitButtonClicked() {}

    /** false when the dialog's No button was pressed. */
    open fun submitButtonClicked(isSubmitted: Boolean) {}

    open fun submitButtonClicked(value: String?) {}

    open fun itemClicked(position: Int) {}
}
