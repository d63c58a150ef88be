/*
 * Clears a spinner's validation error by casting the holder's view to Spinner and removing the
 * error from its selected TextView, whose text turns black again. The casts throw if the view is
 * not a Spinner or its selected view is not a TextView.
 */
package com.soldetia.mMonit.Utility

import android.graphics.Color
import android.widget.Spinner
import android.widget.TextView
import com.basgeekball.awesomevalidation.ValidationHolder
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset

class SpinnerErrorReset : CustomErrorReset {
    override fun reset(validationHolder: ValidationHolder) {
        val v = validationHolder.view
        val spinner = v as Spinner
        val errorText = spinner.selectedView as TextView
        errorText.error = null
        errorText.setTextColor(Color.BLACK)
    }

}
