/*
 * Reflection helper that calls a declared constructor, including a private one, with the given
 * parameter types and arguments.
 */
package com.calravel.commons.lang;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class Reflections {
    private Reflections() {
    }

    /** Instantiates cls through its constructor with the given parameter types. */
    public static <T> T create(Class<T> cls, Class<?>[] types, Object... args)
            throws NoSuchMethodException, InvocationTargetException {
        Constructor<T> constructor = cls.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        try {
            return constructor.newInstance(args);
        } catch (InstantiationException | IllegalAccessException e) {
            // Abstract classes and access failures become IllegalStateException; a missing
            // constructor, or one that throws, still reaches the caller as a checked exception.
            throw new IllegalStateException("Cannot instantiate " + cls, e);
        }
    }
}
