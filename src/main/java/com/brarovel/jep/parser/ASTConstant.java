/*
 * Leaf node holding a fixed value of any type; jjtAccept sends it to the visitor's method for
 * constants, which can read the value through getValue.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;

/**
 * A constant value: a number, a string or any other object.
 */
public class ASTConstant extends SimpleNode {

    /**
     * Null until setValue is called, since the constructor does not set it.
     */
    private Object value;

    /**
     * Constructor.
     *
     * @param id the id of the kind of node
     */
    public ASTConstant(int id) {
        super(id);
    }

    public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
        return visitor.visit(this, data);
    }

    /** @return the value */
    public Object getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the value
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
