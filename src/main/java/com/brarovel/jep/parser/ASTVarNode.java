/*
 * Leaf node referring to a variable object; its name is read from that variable, not stored in the
 * node.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.Variable;

/**
 * A variable of the variable table.
 */
public class ASTVarNode extends SimpleNode {

    private Variable var;

    /**
     * Constructor.
     *
     * @param id the id of the kind of node
     */
    public ASTVarNode(int id) {
        super(id);
    }

    public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
        return visitor.visit(this, data);
    }

    /** @return the variable */
    public Variable getVar() {
        return var;
    }

    /**
     * Sets the variable.
     *
     * @param var the variable
     */
    public void setVar(Variable var) {
        this.var = var;
    }

    /** @return the name of the variable */
    public String getName() {
        // setVar must be called first: with var null this throws NullPointerException.
        return var.getName();
    }
}
