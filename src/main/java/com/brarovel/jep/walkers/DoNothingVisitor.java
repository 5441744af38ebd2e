/*
 * Rebuilds a tree by a depth-first visit in which a node's children are visited before the node
 * decides what to return. Subclasses override single visits to return replacement nodes. The
 * change then spreads upward: each ancestor sees a child that is a different object and rebuilds
 * itself through the node factory, while untouched subtrees come back as the very same objects.
 * The operator table and node factory are read from the Jep once, in the constructor.
 */
package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.parser.SimpleNode;

/**
 * A visitor returning a tree equal to the one it visits, the base of visitors
 * that change parts of a tree. Leaves are returned as they are; a function or
 * operator node whose children come back changed is rebuilt through the node
 * factory, so the original tree is left as it was.
 */
public class DoNothingVisitor implements ParserVisitor {

    /** The operator table. */
    protected OperatorTableI ot;
    /** The node factory building new nodes. */
    protected NodeFactory nf;

    /**
     * Constructor.
     *
     * @param jep the Jep configuration whose operators and node factory are used
     */
    public DoNothingVisitor(Jep jep) {
        ot = jep.getOperatorTable();
        nf = jep.getNodeFactory();
    }

    /**
     * Visits a node.
     *
     * @param node the node
     * @param data data handed on to the visit methods
     * @return the result of the visit
     * @throws JepException on error
     */
    public Object visitNode(Node node, Object data) throws JepException {
        // The node calls back the visit overload for its own type, so a subclass override is
        // reached without type tests here.
        return node.jjtAccept(this, data);
    }

    /**
     * Visits the children of a node.
     *
     * @param node the node
     * @param data data handed on to the visit methods
     * @return the results, in the order of the children
     * @throws JepException on error
     */
    protected Node[] visitChildren(Node node, Object data) throws JepException {
        // Each result is cast to Node, so any visit reached through here must return a node. The
        // array keeps the children's order, which the rebuilt parent depends on.
        Node[] children = new Node[node.jjtGetNumChildren()];
        for (int i = 0; i < children.length; i++) {
            children[i] = (Node) visitNode(node.jjtGetChild(i), data);
        }
        return children;
    }

    /**
     * Compares by identity, so a new node equal in content still counts as a change; a node with
     * no children is never changed.
     */
    private static boolean changed(Node node, Node[] children) {
        for (int i = 0; i < children.length; i++) {
            if (children[i] != node.jjtGetChild(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A node of no more specific type is returned as is, and its children are not visited.
     */
    public Object visit(SimpleNode node, Object data) throws JepException {
        return node;
    }

    public Object visit(ASTConstant node, Object data) throws JepException {
        return node;
    }

    public Object visit(ASTVarNode node, Object data) throws JepException {
        return node;
    }

    public Object visit(ASTFunNode node, Object data) throws JepException {
        Node[] children = visitChildren(node, data);
        // When every child came back as the same object, the original node is returned and no node
        // is built. Otherwise the factory builds a node from the old function node and the new
        // children.
        return changed(node, children) ? nf.buildFunctionNode(node, children) : node;
    }

    public Object visit(ASTOpNode node, Object data) throws JepException {
        Node[] children = visitChildren(node, data);
        return changed(node, children) ? nf.buildOperatorNode(node.getOperator(), children) : node;
    }
}
