/*
 * Node of an operator application: a function node that also keeps the operator. setOperator
 * stores the operator and, through setFunction, the operator's name and command, so the inherited
 * getters report them.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;

/**
 * An operator; its children are the operands. Its name and command are
 * those of the operator.
 */
public class ASTOpNode extends ASTFunNode {

    private Operator op;

    /**
     * Constructor.
     *
     * @param id the id of the kind of node
     */
    public ASTOpNode(int id) {
        super(id);
    }

    /**
     * The override makes the call pick the visitor's overload for operator nodes, since the static
     * type of this is ASTOpNode here.
     */
    @Override
    public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
        return visitor.visit(this, data);
    }

    /**
     * Sets the operator.
     *
     * @param op the operator
     */
    public void setOperator(Operator op) {
        this.op = op;
        setFunction(op.getName(), op.getPFMC());
    }

    /** @return the operator */
    public Operator getOperator() {
        return op;
    }
}
