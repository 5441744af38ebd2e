package com.brarovel.jep;

import com.brarovel.jep.parser.Node;

import java.io.Reader;

/**
 * Turns the text of expressions into trees of {@link Node}s.
 */
public interface Parser extends JepComponent {

    /**
     * Parses one whole expression.
     *
     * @param reader the input
     * @return the root of the tree, or null for empty input
     * @throws ParseException when the input is not an expression
     */
    Node parse(Reader reader) throws ParseException;

    /**
     * Prepares the input for one or more calls of {@link #continueParse()}.
     *
     * @param reader the input
     */
    void restart(Reader reader);

    /**
     * Parses the next expression of the input given to {@link #restart(Reader)}.
     *
     * @return the root of its tree, or null at the end of the input
     * @throws ParseException when the text is not an expression
     */
    Node continueParse() throws ParseException;
}
