/*
 * Holds shared compile-time settings: a boolean switch and a phone number.
 */
package com.prinotro.kihmarldr.constants;

public interface URLConstants {

	boolean SUBSCRIBE_TO_SELF = false;

	String HOMEBANNER_QUICK_CALL_NUMBER = "+910000000000";

}
