/*
 * Keeps the functions of a Jep in a hash map keyed by name, where addFunction stores a command
 * under a name and getFunction looks it up. The table holds one command per name, and init does
 * nothing because the table needs no other component.
 */
package com.brarovel.jep;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions known to a {@link Jep}, by name.
 */
public class FunctionTable implements JepComponent {

    private static final long serialVersionUID = 300L;

    /** The functions by name. */
    protected Map<String, PostfixMathCommandI> table = new HashMap<String, PostfixMathCommandI>();

    public void init(Jep jep) {
    }

    /**
     * Adds a function, replacing any of the same name.
     *
     * @param name the name
     * @param pfmc the function
     * @return the function added
     */
    public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc) {
        // HashMap.put replaces any earlier entry for the same name, so the last function added
        // under a name wins.
        table.put(name, pfmc);
        return pfmc;
    }

    /**
     * Gets a function.
     *
     * @param name the name
     * @return the function, or null when there is none of that name
     */
    public PostfixMathCommandI getFunction(String name) {
        return table.get(name);
    }
}
