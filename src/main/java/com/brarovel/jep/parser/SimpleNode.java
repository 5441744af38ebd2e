/*
 * Common base of the tree nodes: keeps the parent, a children array grown on demand and the id of
 * the kind, with an optional parser; jjtOpen and jjtClose do nothing here.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.Parser;

/**
 * Base class of the nodes: the parent, the children and the id of the kind.
 */
public abstract class SimpleNode implements Node {

    /** The parent, or null for a root. */
    protected Node parent;
    /** The children, or null when there are none. */
    protected Node[] children;
    /** The id of the kind of node. */
    protected int id;
    /** The parser that made the node, if any. */
    protected Parser parser;

    /**
     * Constructor.
     *
     * @param id the id of the kind of node
     */
    public SimpleNode(int id) {
        this.id = id;
    }

    /**
     * Constructor.
     *
     * @param p the parser making the node
     * @param id the id of the kind of node
     */
    public SimpleNode(Parser p, int id) {
        this(id);
        parser = p;
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    /**
     * The array grows to exactly i+1 when i is past its end, keeping earlier children; adding at
     * index 2 to an empty node gives length 3 with slots 0 and 1 null.
     */
    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node[] c = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        // Counts array slots, not filled children, so in the example above it reports 3.
        return children == null ? 0 : children.length;
    }
}
