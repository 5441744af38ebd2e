/*
 * Immutable complex value of two doubles, with equality by value.
 */
package com.brarovel.jep.standard;

import java.io.Serializable;

/**
 * A complex number value.
 */
public class Complex implements Serializable {

    private static final long serialVersionUID = 300L;

    private final double re;
    private final double im;

    /**
     * Constructor.
     *
     * @param re the real part
     * @param im the imaginary part
     */
    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Complex)) {
            return false;
        }
        Complex c = (Complex) o;
        // Double.compare counts NaN equal to NaN and 0.0 different from -0.0, unlike ==, which
        // keeps equals consistent with hashCode.
        return Double.compare(re, c.re) == 0 && Double.compare(im, c.im) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(re) + Double.hashCode(im);
    }

    @Override
    public String toString() {
        // For re 1 and im 2 this prints (1.0, 2.0).
        return "(" + re + ", " + im + ")";
    }
}
