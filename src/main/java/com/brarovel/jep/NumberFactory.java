package com.brarovel.jep;

/**
 * Makes the number objects of expressions.
 */
public interface NumberFactory extends JepComponent {

    /**
     * Makes a number of the given value.
     *
     * @param value the value
     * @return the number
     */
    Object createNumber(double value);

    /**
     * Makes a number from the text of a number token, such as "1.5e3".
     *
     * @param value the text
     * @return the number
     */
    Object createNumber(String value);
}
