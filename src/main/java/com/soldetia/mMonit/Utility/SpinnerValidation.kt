/*
 * Spinner validation rule that passes when the selected item's string form is non-empty, so an
 * empty-string item fails. A null selection makes toString throw.
 */
package com.soldetia.mMonit.Utility

import android.widget.Spinner
import com.basgeekball.awesomevalidation.ValidationHolder
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation

class SpinnerValidation : CustomValidation {

    override fun compare(validationHolder: ValidationHolder): Boolean {
        val v = validationHolder.view
        val spinner = v as Spinner
        return spinner.selectedItem.toString().length != 0
    }
}
