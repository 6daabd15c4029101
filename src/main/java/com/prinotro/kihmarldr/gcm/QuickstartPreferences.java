/*
 * Holds two string keys that name registration-status flags shared by other classes.
 */
package com.prinotro.kihmarldr.gcm;

public class QuickstartPreferences {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
