package com.brarovel.jep;

import com.brarovel.jep.parser.Node;

/**
 * Computes the value of an expression tree.
 */
public interface Evaluator extends JepComponent {

    /**
     * Evaluates the tree of a whole expression.
     *
     * @param node the root of the tree
     * @return its value
     * @throws EvaluationException for errors during evaluation
     */
    Object evaluate(Node node) throws EvaluationException;

    /**
     * Evaluates a node and its children.
     *
     * @param node the node
     * @return its value
     * @throws EvaluationException for errors during evaluation
     */
    Object eval(Node node) throws EvaluationException;
}
