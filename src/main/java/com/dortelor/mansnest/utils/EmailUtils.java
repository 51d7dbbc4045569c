/*
 * Accepts word, dot, plus or dash characters, then @, then a dotted domain.
 */
package com.dortelor.mansnest.utils;

public class EmailUtils {

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
