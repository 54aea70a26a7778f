/*
 * Immutable fraction with a long numerator and denominator; every construction moves the sign onto
 * the numerator and divides both by their gcd.
 */
package com.calravel.commons.lang;

/** Exact fraction num/den, kept reduced. */
public final class Rational {
    private final long num;
    private final long den;

    public Rational(int num, int den) {
        this((long) num, den);
    }

    private Rational(long num, long den) {
        if (den < 0) {
            num = -num;
            den = -den;
        }
        // E.g. 4/-6 becomes -4/6, gcd 2, stored as -2/3; 0/5 gives gcd 5 and stores 0/1. g is 0
        // only for 0/0.
        long g = gcd(Math.abs(num), den);
        this.num = g == 0 ? num : num / g;
        this.den = g == 0 ? den : den / g;
    }

    private static long gcd(long a, long b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    public Rational multiply(int n) {
        return new Rational(num * n, den);
    }

    public Rational divide(int n) {
        return new Rational(num, den * n);
    }

    public int intValue() {
        // Truncates toward zero: -7/2 gives -3.
        return (int) (num / den);
    }

    public float floatValue() {
        return (float) num / den;
    }
}
