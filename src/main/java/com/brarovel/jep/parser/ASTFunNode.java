/*
 * Node of a function call, holding the name and the command that computes it, both set by
 * setFunction after construction; the arguments are its children. jjtAccept sends it to the
 * visitor's method for function nodes.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;

/**
 * A function call; its children are the arguments.
 */
public class ASTFunNode extends SimpleNode {

    /**
     * Both fields stay null until setFunction is called, so getName and getPFMC return null on a
     * fresh node.
     */
    private String name;
    private PostfixMathCommandI pfmc;

    /**
     * Constructor.
     *
     * @param id the id of the kind of node
     */
    public ASTFunNode(int id) {
        super(id);
    }

    public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
        return visitor.visit(this, data);
    }

    /**
     * Sets the function.
     *
     * @param name its name
     * @param pfmc the command computing it
     */
    public void setFunction(String name, PostfixMathCommandI pfmc) {
        this.name = name;
        this.pfmc = pfmc;
    }

    /** @return the name of the function */
    public String getName() {
        return name;
    }

    /** @return the command computing the function */
    public PostfixMathCommandI getPFMC() {
        return pfmc;
    }
}
