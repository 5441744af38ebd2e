/*
 * Makes the Variable objects of a VariableTable. The one-argument createVariable fills in
 * defaultValue, which setDefaultValue can change. Both paths end in the two-argument method, so a
 * subclass overriding that method changes every variable made.
 */
package com.brarovel.jep;

/**
 * Makes the {@link Variable}s of a {@link VariableTable}.
 * A variable made without a value gets the default value, null at first.
 */
public class VariableFactory implements JepComponent {

    private static final long serialVersionUID = 300L;

    /** The value of new variables made without a value. */
    protected Object defaultValue = null;

    /**
     * Makes a variable with the default value.
     *
     * @param name the name
     * @return the variable
     */
    public Variable createVariable(String name) {
        // defaultValue is read at each call, so a changed default applies only to variables made
        // afterwards. The same default object is shared by every variable made with it.
        return createVariable(name, defaultValue);
    }

    /**
     * Makes a variable with a value.
     *
     * @param name the name
     * @param value the value
     * @return the variable
     */
    public Variable createVariable(String name, Object value) {
        return new Variable(name, value);
    }

    /**
     * Gets the value of new variables made without a value.
     *
     * @return the default value
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of new variables made without a value.
     *
     * @param defaultValue the default value
     */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void init(Jep jep) {
    }
}
