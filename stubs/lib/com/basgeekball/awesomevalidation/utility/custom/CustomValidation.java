// Stand-in for AwesomeValidation's custom check interface (AwesomeValidation is not served by
// any Maven registry reachable here): returns true when the holder's view is valid.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomValidation {
    boolean compare(ValidationHolder validationHolder);
}
