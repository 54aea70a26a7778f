/*
 * Static string checks for blankness and email shape.
 */
package com.calravel.utils;

import android.util.Patterns;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null, empty or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEmailValid(String email) {
        // Null or blank input fails first; otherwise surrounding spaces are trimmed before the
        // pattern match.
        return !isBlank(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
