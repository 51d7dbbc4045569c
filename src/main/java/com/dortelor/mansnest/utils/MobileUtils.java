package com.dortelor.mansnest.utils;

public class MobileUtils {

    /** @return true for an 11-digit mainland mobile number (1[3-9]xxxxxxxxx) */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
