package com.brarovel.jep;

import java.io.Serializable;

/**
 * A part of a {@link Jep} configuration: a factory, a table, the parser,
 * the evaluator, the print visitor or any additional component.
 * Components are serialized with their Jep, so they are Serializable.
 */
public interface JepComponent extends Serializable {

    /**
     * Called when the component is loaded into a Jep instance and again
     * whenever any component of that instance changes.
     *
     * @param jep the Jep instance the component belongs to
     */
    void init(Jep jep);
}
