/*
 * Pair of two values fixed at construction; get1 and get2 return the same fields as first and
 * second.
 */
package com.calravel.commons.func;

public final class Tuple2<A, B> {
    public final A first;
    public final B second;

    public Tuple2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A get1() {
        return first;
    }

    public B get2() {
        return second;
    }
}
