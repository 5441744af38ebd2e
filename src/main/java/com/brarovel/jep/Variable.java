/*
 * Holds one name and its value. Once isConstant is set, setValue refuses changes and reports this
 * by returning false rather than throwing; VariableTable turns that false into a JepException. The
 * constructor is protected, so outside the package variables come from VariableFactory or a
 * subclass.
 */
package com.brarovel.jep;

import java.io.Serializable;

/**
 * A named variable or constant with its value. The value is null until one
 * is given.
 */
public class Variable implements Serializable {

    private static final long serialVersionUID = 300L;

    /** The name. */
    protected String name;
    /** The value, or null when none is set. */
    protected Object value;
    /** Whether the value is fixed. */
    protected boolean isConstant = false;

    /**
     * Constructor, used by the {@link VariableFactory}.
     *
     * @param name the name
     * @param value the value
     */
    protected Variable(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the value.
     *
     * @return the value, or null when none is set
     */
    public Object getValue() {
        return value;
    }

    /**
     * Sets the value, unless this is a constant.
     *
     * @param value the new value
     * @return false for a constant, whose value stays, else true
     */
    public boolean setValue(Object value) {
        // A constant keeps its old value, and the caller learns of the refusal only from the false
        // result.
        if (isConstant) {
            return false;
        }
        this.value = value;
        return true;
    }

    /**
     * Makes this a constant or a variable.
     *
     * @param b true for a constant
     */
    public void setIsConstant(boolean b) {
        // Clearing the flag makes the value writable again. A new Variable starts with the flag
        // false, so it is writable.
        isConstant = b;
    }
}
