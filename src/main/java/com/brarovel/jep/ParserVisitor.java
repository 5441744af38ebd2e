package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.SimpleNode;

/**
 * A visitor of the nodes of an expression tree; each node hands itself to
 * the method of its kind through jjtAccept.
 */
public interface ParserVisitor {

    /**
     * Visits a node of a kind without a method of its own.
     *
     * @param node the node
     * @param data data handed on by the caller
     * @return the result of the visit
     * @throws JepException on error
     */
    Object visit(SimpleNode node, Object data) throws JepException;

    /**
     * Visits a constant.
     *
     * @param node the node
     * @param data data handed on by the caller
     * @return the result of the visit
     * @throws JepException on error
     */
    Object visit(ASTConstant node, Object data) throws JepException;

    /**
     * Visits a variable.
     *
     * @param node the node
     * @param data data handed on by the caller
     * @return the result of the visit
     * @throws JepException on error
     */
    Object visit(ASTVarNode node, Object data) throws JepException;

    /**
     * Visits a function.
     *
     * @param node the node
     * @param data data handed on by the caller
     * @return the result of the visit
     * @throws JepException on error
     */
    Object visit(ASTFunNode node, Object data) throws JepException;

    /**
     * Visits an operator.
     *
     * @param node the node
     * @param data data handed on by the caller
     * @return the result of the visit
     * @throws JepException on error
     */
    Object visit(ASTOpNode node, Object data) throws JepException;
}
