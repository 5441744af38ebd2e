/*
 * Turns an expression tree back into text by a recursive walk that appends to one StringBuilder.
 * append chooses the form by node kind, appendOperator lays out each operator shape, appendOperand
 * decides on brackets by comparing precedences, and appendArguments writes children separated by
 * commas. The print and println methods only wrap toString.
 */
package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.PrintStream;

/**
 * Prints expression trees in the form the parser reads: infix operators
 * between single spaces, brackets only where precedence or binding needs
 * them, f(a, b), [a, b], x[i] and strings in double quotes.
 */
public class PrintVisitor implements JepComponent {

    private static final long serialVersionUID = 300L;

    /** The operator table, to find the list and element operators. */
    protected transient OperatorTableI ot;

    public void init(Jep jep) {
        // Must run before printing any operator, and again after deserialization, because the
        // transient ot is null until then and appendOperator reads it first.
        ot = jep.getOperatorTable();
    }

    /**
     * Prints a tree to standard out.
     *
     * @param node the root of the tree
     */
    public void print(Node node) {
        print(node, System.out);
    }

    /**
     * Prints a tree to a stream.
     *
     * @param node the root of the tree
     * @param out the stream
     */
    public void print(Node node, PrintStream out) {
        out.print(toString(node));
    }

    /**
     * Prints a tree and a new line to standard out.
     *
     * @param node the root of the tree
     */
    public void println(Node node) {
        println(node, System.out);
    }

    /**
     * Prints a tree and a new line to a stream.
     *
     * @param node the root of the tree
     * @param out the stream
     */
    public void println(Node node, PrintStream out) {
        out.println(toString(node));
    }

    /**
     * Converts a tree to its text.
     *
     * @param node the root of the tree
     * @return the text
     */
    public String toString(Node node) {
        StringBuilder sb = new StringBuilder();
        append(node, sb);
        return sb.toString();
    }

    /**
     * Appends the text of a node.
     *
     * @param node the node
     * @param sb the text so far
     */
    protected void append(Node node, StringBuilder sb) {
        if (node instanceof ASTConstant) {
            Object value = ((ASTConstant) node).getValue();
            if (value instanceof String) {
                // Backslashes are doubled before quotes are escaped. The value say "hi" becomes
                // say \"hi\". In the other order, the backslash added before each quote would
                // itself be doubled.
                String s = ((String) value).replace("\\", "\\\\").replace("\"", "\\\"");
                sb.append('"').append(s).append('"');
            } else {
                // Other constants print through StringBuilder.append(Object), so a null value
                // prints as null and numbers use their own toString.
                sb.append(value);
            }
        } else if (node instanceof ASTVarNode) {
            sb.append(((ASTVarNode) node).getName());
        } else if (node instanceof ASTOpNode) {
            appendOperator((ASTOpNode) node, sb);
        } else if (node instanceof ASTFunNode) {
            sb.append(((ASTFunNode) node).getName()).append('(');
            appendArguments(node, sb);
            sb.append(')');
        } else {
            // Node kinds not handled above fall back to their own toString.
            sb.append(node);
        }
    }

    private void appendOperator(ASTOpNode node, StringBuilder sb) {
        Operator op = node.getOperator();
        int p = op.getPrecedence();
        // This is an identity comparison, so only the exact Operator objects held by the table
        // match, not equal copies.
        if (op == ot.getList()) {
            sb.append('[');
            appendArguments(node, sb);
            sb.append(']');
        } else if (op == ot.getEle()) {
            append(node.jjtGetChild(0), sb);
            sb.append('[');
            append(node.jjtGetChild(1), sb);
            sb.append(']');
        } else if (op.isPrefix()) {
            sb.append(op.getSymbol());
            appendOperand(node.jjtGetChild(0), p, sb);
        } else if (op.isSuffix()) {
            appendOperand(node.jjtGetChild(0), p, sb);
            sb.append(op.getSymbol());
        } else if (op.isTernary()) {
            // the middle operand is read without its operators, so any operator there is bracketed
            appendOperand(node.jjtGetChild(0), p - 1, sb);
            sb.append(' ').append(op.getSymbol()).append(' ');
            // A limit of 0 brackets any middle operator whose precedence is above 0.
            appendOperand(node.jjtGetChild(1), 0, sb);
            sb.append(' ').append(op.getRhsSymbol()).append(' ');
            // The third operand may be another ternary of the same precedence, so a ? b : c ? d :
            // e prints without brackets, matching right grouping.
            appendOperand(node.jjtGetChild(2), p, sb);
        } else {
            // The side the operator groups toward allows an equal precedence, while the other side
            // needs a strictly tighter one. For - (5), which groups left, (a - b) - c has a left
            // child of 5, not above 5, so it prints a - b - c. In a - (b - c), the right child's 5
            // is above 4, so the brackets stay. Right-binding ^ mirrors this.
            appendOperand(node.jjtGetChild(0), op.isLeftBinding() ? p : p - 1, sb);
            sb.append(' ').append(op.getSymbol()).append(' ');
            appendOperand(node.jjtGetChild(1), op.isLeftBinding() ? p - 1 : p, sb);
        }
    }

    /**
     * Appends an operand, in brackets when it is an operator binding looser
     * than maxPrecedence allows.
     */
    private void appendOperand(Node node, int maxPrecedence, StringBuilder sb) {
        // Only operator nodes with a symbol can be bracketed. List and element operators have
        // their own bracket form, and functions, variables and constants are never wrapped.
        boolean brackets = node instanceof ASTOpNode
                && ((ASTOpNode) node).getOperator().getSymbol() != null
                && ((ASTOpNode) node).getOperator().getPrecedence() > maxPrecedence;
        if (brackets) {
            sb.append('(');
        }
        append(node, sb);
        if (brackets) {
            sb.append(')');
        }
    }

    private void appendArguments(Node node, StringBuilder sb) {
        // With no children the loop writes nothing, so f() and [] print with nothing between the
        // brackets.
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            append(node.jjtGetChild(i), sb);
        }
    }
}
