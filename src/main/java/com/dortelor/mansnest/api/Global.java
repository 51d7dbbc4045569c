/*
 * Holds a non-final static base URL that code can reassign at runtime.
 */
package com.dortelor.mansnest.api;

public class Global {
    public static String BASE_LOCAL_URL = "https://admin-host.example:8080/";
}
