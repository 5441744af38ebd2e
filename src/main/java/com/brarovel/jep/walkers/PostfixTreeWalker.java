/*
 * Walks a tree recursively, visiting all children of a node from left to right before the node
 * itself. Each node is handed to the abstract visit for its kind, together with its child count
 * and depth. The walker keeps no state, so anything gathered lives in the subclass. Because
 * children come first, a subclass can use the results of a node's children when that node is
 * visited.
 */
package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * Walks a tree in postfix order: the children of a node are visited before
 * the node. The root is at depth 0, its children at depth 1 and so on.
 */
public abstract class PostfixTreeWalker {

    /**
     * Walks the tree below a node.
     *
     * @param node the root of the tree
     * @throws JepException on error in a visit
     */
    public void walk(Node node) throws JepException {
        walk(node, 0);
    }

    /**
     * Recursion depth follows tree depth, so a very deep tree uses as many stack frames.
     */
    private void walk(Node node, int depth) throws JepException {
        // For x + 2, x and 2 are visited at depth 1 with 0 children each, then the operator node
        // at depth 0 with 2 children.
        int nchildren = node.jjtGetNumChildren();
        for (int i = 0; i < nchildren; i++) {
            walk(node.jjtGetChild(i), depth + 1);
        }
        // ASTOpNode is tested before ASTFunNode because operator nodes are function nodes too. A
        // node of none of these types is not visited itself, though its children were.
        if (node instanceof ASTOpNode) {
            visit((ASTOpNode) node, nchildren, depth);
        } else if (node instanceof ASTFunNode) {
            visit((ASTFunNode) node, nchildren, depth);
        } else if (node instanceof ASTVarNode) {
            visit((ASTVarNode) node, nchildren, depth);
        } else if (node instanceof ASTConstant) {
            visit((ASTConstant) node, nchildren, depth);
        }
    }

    /**
     * Visits a function node.
     *
     * @param node the node
     * @param nchildren its number of children
     * @param depth its depth, 0 for the root
     * @throws JepException on error
     */
    protected abstract void visit(ASTFunNode node, int nchildren, int depth) throws JepException;

    /**
     * Visits an operator node.
     *
     * @param node the node
     * @param nchildren its number of children
     * @param depth its depth, 0 for the root
     * @throws JepException on error
     */
    protected abstract void visit(ASTOpNode node, int nchildren, int depth) throws JepException;

    /**
     * Visits a variable node.
     *
     * @param node the node
     * @param nchildren its number of children
     * @param depth its depth, 0 for the root
     * @throws JepException on error
     */
    protected abstract void visit(ASTVarNode node, int nchildren, int depth) throws JepException;

    /**
     * Visits a constant node.
     *
     * @param node the node
     * @param nchildren its number of children
     * @param depth its depth, 0 for the root
     * @throws JepException on error
     */
    protected abstract void visit(ASTConstant node, int nchildren, int depth) throws JepException;
}
