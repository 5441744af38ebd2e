/*
 * Copies a tree by overriding the visits of DoNothingVisitor so that every node, leaf or not, is
 * rebuilt through the node factory instead of being returned when unchanged. Children are copied
 * first through visitChildren and handed to the factory for the new parent, so the copy is built
 * from the leaves up.
 */
package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * Makes a copy of a tree that shares no node with the original. Variables
 * and values are shared.
 */
public class DeepCopyVisitor extends DoNothingVisitor {

    /**
     * Constructor.
     *
     * @param jep the Jep configuration whose node factory builds the copy
     */
    public DeepCopyVisitor(Jep jep) {
        super(jep);
    }

    /**
     * Copies a tree.
     *
     * @param node the root of the tree
     * @return the root of the copy
     * @throws JepException on error building a node
     */
    public Node deepCopy(Node node) throws JepException {
        // The null data is handed unchanged to every visit, and none of these visits reads it.
        return (Node) visitNode(node, null);
    }

    @Override
    public Object visit(ASTConstant node, Object data) throws JepException {
        // Unlike the parent class, which returns the leaf itself, this builds a new node from the
        // old one.
        return nf.buildConstantNode(node);
    }

    @Override
    public Object visit(ASTVarNode node, Object data) throws JepException {
        return nf.buildVariableNode(node);
    }

    @Override
    public Object visit(ASTFunNode node, Object data) throws JepException {
        return nf.buildFunctionNode(node, visitChildren(node, data));
    }

    @Override
    public Object visit(ASTOpNode node, Object data) throws JepException {
        // Only the operator is taken from the old node; the new node is built from it and the
        // copied children.
        return nf.buildOperatorNode(node.getOperator(), visitChildren(node, data));
    }
}
