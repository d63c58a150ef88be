/*
 * Marks a failed spinner validation by putting the holder's error message on the selected item's
 * TextView and turning its text red; SpinnerErrorReset undoes both. The view must be a Spinner
 * whose selected view is a TextView, or the casts throw.
 */
package com.soldetia.mMonit.Utility

import android.graphics.Color
import android.widget.Spinner
import android.widget.TextView
import com.basgeekball.awesomevalidation.ValidationHolder
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback

class SpinnerValidationCallback  : CustomValidationCallback {

    override fun execute(validationHolder: ValidationHolder) {
        val v = validationHolder.view
        val spinner = v as Spinner
        val errorText = spinner.selectedView as TextView
        errorText.error = validationHolder.errMsg
        errorText.setTextColor(Color.RED)
    }
}
