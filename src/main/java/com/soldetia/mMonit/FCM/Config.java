/*
 * Holds a single shared string constant, the registration-complete key.
 */
package com.soldetia.mMonit.FCM;

public class Config {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
