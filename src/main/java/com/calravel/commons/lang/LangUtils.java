/*
 * Null-tolerant helpers: unboxing with default values, emptiness checks where null counts as
 * empty, and shortcuts for throwing or building exceptions.
 */
package com.calravel.commons.lang;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LangUtils {
    private LangUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int intValue(Integer value) {
        // A null Integer reads as 0, avoiding the NullPointerException of auto-unboxing.
        return value == null ? 0 : value;
    }

    public static boolean booleanValue(Boolean value) {
        // Null reads as false.
        return value != null && value;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static <T> List<T> listOrEmpty(List<T> list) {
        // Collections.emptyList() is immutable, so callers must not add to the result when the
        // input was null.
        return list == null ? Collections.emptyList() : list;
    }

    public static void require(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void assertion(boolean condition, String message) {
        // Throws even when JVM assertions are disabled, unlike the assert statement.
        if (!condition) throw new AssertionError(message);
    }

    /** Returns (does not throw) an unchecked error for the caller to throw. */
    public static RuntimeException error(String message) {
        // Callers write throw error(...), which lets the compiler see that the branch ends there.
        return new IllegalStateException(message);
    }

    public static RuntimeException error(String message, Throwable cause) {
        return new IllegalStateException(message, cause);
    }
}
