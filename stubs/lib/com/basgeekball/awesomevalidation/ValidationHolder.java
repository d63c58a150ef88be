// Stand-in for AwesomeValidation's validation holder (AwesomeValidation is not served by any
// Maven registry reachable here): one rule on one view with its error message, handed to custom
// validations and callbacks.
package com.basgeekball.awesomevalidation;

import android.view.View;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;

import java.util.regex.Pattern;

public class ValidationHolder {

    private final View view;
    private final String errMsg;
    private final Pattern pattern;
    private final CustomValidation customValidation;
    private final CustomValidationCallback customValidationCallback;
    private final CustomErrorReset customErrorReset;

    ValidationHolder(View view, Pattern pattern, String errMsg) {
        this.view = view;
        this.pattern = pattern;
        this.errMsg = errMsg;
        this.customValidation = null;
        this.customValidationCallback = null;
        this.customErrorReset = null;
    }

    ValidationHolder(View view, CustomValidation customValidation, CustomValidationCallback callback,
                     CustomErrorReset errorReset, String errMsg) {
        this.view = view;
        this.pattern = null;
        this.errMsg = errMsg;
        this.customValidation = customValidation;
        this.customValidationCallback = callback;
        this.customErrorReset = errorReset;
    }

    public View getView() {
        return view;
    }

    public String getErrMsg() {
        return errMsg;
    }

    Pattern getPattern() {
        return pattern;
    }

    CustomValidation getCustomValidation() {
        return customValidation;
    }

    CustomValidationCallback getCustomValidationCallback() {
        return customValidationCallback;
    }

    CustomErrorReset getCustomErrorReset() {
        return customErrorReset;
    }

    boolean isCustom() {
        return customValidation != null;
    }
}
