package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.ParserVisitor;

/**
 * A node of an expression tree.
 */
public interface Node {

    /** Called before children are added. */
    void jjtOpen();

    /** Called after all children are added. */
    void jjtClose();

    /**
     * Sets the parent node.
     *
     * @param n the parent
     */
    void jjtSetParent(Node n);

    /**
     * Adds a child at a position.
     *
     * @param n the child
     * @param i its position, from 0
     */
    void jjtAddChild(Node n, int i);

    /**
     * Gets a child.
     *
     * @param i its position, from 0
     * @return the child
     */
    Node jjtGetChild(int i);

    /** @return the number of children */
    int jjtGetNumChildren();

    /**
     * Hands this node to the visitor's method for its kind.
     *
     * @param visitor the visitor
     * @param data data for the visitor
     * @return what the visitor returns
     * @throws JepException on error in the visitor
     */
    Object jjtAccept(ParserVisitor visitor, Object data) throws JepException;
}
