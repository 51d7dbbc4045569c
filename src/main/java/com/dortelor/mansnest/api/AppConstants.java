/*
 * Holds the shared string constant FIRST_OPEN for use by other code.
 */
package com.dortelor.mansnest.api;

public class AppConstants {
    public static final String FIRST_OPEN = "first_open";
}
