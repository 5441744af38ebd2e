/*
 * Number factory that makes every number a Double, from a double or from its text; init needs no
 * setup.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.Jep;
import com.brarovel.jep.NumberFactory;

/**
 * The default number factory: numbers are Doubles.
 */
public class DoubleNumberFactory implements NumberFactory {

    private static final long serialVersionUID = 300L;

    public void init(Jep jep) {
    }

    public Object createNumber(double value) {
        return Double.valueOf(value);
    }

    public Object createNumber(String value) {
        // Double.valueOf reads text such as 1.5 or 2e-3 and throws NumberFormatException on text
        // it can not read.
        return Double.valueOf(value);
    }
}
