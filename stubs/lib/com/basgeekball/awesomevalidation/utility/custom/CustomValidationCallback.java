// Stand-in for AwesomeValidation's custom error callback (AwesomeValidation is not served by any
// Maven registry reachable here): called when a custom check fails, to show the error.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomValidationCallback {
    void execute(ValidationHolder validationHolder);
}
