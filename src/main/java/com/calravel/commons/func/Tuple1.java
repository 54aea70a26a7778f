/*
 * Holds one value; append pairs it with a second value in a new Tuple2.
 */
package com.calravel.commons.func;

public final class Tuple1<A> {
    public final A first;

    public Tuple1(A first) {
        this.first = first;
    }

    public <B> Tuple2<A, B> append(B second) {
        return new Tuple2<>(first, second);
    }
}
