/*
 * Static factories that build a Tuple1 or Tuple2, letting the compiler infer the element types.
 */
package com.calravel.commons.func;

public final class Tuple {
    private Tuple() {
    }

    public static <A> Tuple1<A> of(A first) {
        return new Tuple1<>(first);
    }

    public static <A, B> Tuple2<A, B> of(A first, B second) {
        return new Tuple2<>(first, second);
    }
}
