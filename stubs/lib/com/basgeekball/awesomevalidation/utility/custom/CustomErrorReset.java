// Stand-in for AwesomeValidation's custom error reset (AwesomeValidation is not served by any
// Maven registry reachable here): called to remove an error a custom callback showed.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomErrorReset {
    void reset(ValidationHolder validationHolder);
}
