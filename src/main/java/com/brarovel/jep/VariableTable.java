/*
 * Maps names to Variable objects and makes new ones through the VariableFactory given to the
 * constructor. The two addVariable methods differ on an existing name: without a value the
 * variable is returned untouched, and with a value its value is replaced, which fails for a
 * constant. addConstant refuses any name already taken, so a name becomes a constant only if it is
 * added that way first.
 */
package com.brarovel.jep;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables and constants known to a {@link Jep}, by name.
 */
public class VariableTable implements JepComponent {

    private static final long serialVersionUID = 300L;

    /** The factory making new variables. */
    protected VariableFactory vf;
    /** The variables by name. */
    protected Map<String, Variable> table = new HashMap<String, Variable>();

    /**
     * Constructor.
     *
     * @param vf the factory making new variables
     */
    public VariableTable(VariableFactory vf) {
        this.vf = vf;
    }

    public void init(Jep jep) {
    }

    /**
     * Gets a variable.
     *
     * @param name the name
     * @return the variable, or null when there is none of that name
     */
    public Variable getVariable(String name) {
        return table.get(name);
    }

    /**
     * Adds a variable with the default value; an existing one is returned
     * as it is.
     *
     * @param name the name
     * @return the variable
     */
    public Variable addVariable(String name) {
        Variable var = table.get(name);
        // Only a missing name makes a new variable, so a name is never in the table twice and
        // later calls share the same Variable object.
        if (var == null) {
            var = vf.createVariable(name);
            table.put(name, var);
        }
        return var;
    }

    /**
     * Adds a variable with a value; an existing one gets the value.
     *
     * @param name the name
     * @param value the value
     * @return the variable
     * @throws JepException if the name is that of a constant
     */
    public Variable addVariable(String name, Object value) throws JepException {
        Variable var = table.get(name);
        if (var == null) {
            var = vf.createVariable(name, value);
            table.put(name, var);
        } else if (!var.setValue(value)) {
            throw new JepException("Attempt to change the value of constant " + name);
        }
        return var;
    }

    /**
     * Adds a constant.
     *
     * @param name the name
     * @param value the value
     * @return the constant
     * @throws JepException if the name is already taken
     */
    public Variable addConstant(String name, Object value) throws JepException {
        // The check comes before anything is made, so a duplicate name leaves the existing entry,
        // whether variable or constant, unchanged.
        if (table.containsKey(name)) {
            throw new JepException("Attempt to add constant " + name + " which already exists");
        }
        Variable var = vf.createVariable(name, value);
        // The flag is set before the put, so the constant is never in the table in a writable
        // state.
        var.setIsConstant(true);
        table.put(name, var);
        return var;
    }
}
