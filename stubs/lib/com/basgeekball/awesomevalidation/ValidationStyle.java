// Stand-in for AwesomeValidation's style enum (AwesomeValidation is not served by any Maven
// registry reachable here). BASIC: errors are shown with setError on the validated view.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
