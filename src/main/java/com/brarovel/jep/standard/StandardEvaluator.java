/*
 * Evaluates a parse tree by recursion: a constant gives its stored value, a variable its current
 * value, and a function or operator node gives the result of its command applied to its children's
 * values. init must run before the first evaluation, since spotting assignment reads the operator
 * table it stores. Assignment and the ternary operator are handled before any children are
 * evaluated, so the left side of an assignment is never read and the untaken branch is never
 * evaluated.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * The default evaluator. Arguments are evaluated first and handed to the
 * command of the function or operator, except for the assignment, which sets
 * the variable on its left, and the ternary operator, which evaluates only
 * the branch its condition chooses.
 */
public class StandardEvaluator implements Evaluator {

    private static final long serialVersionUID = 300L;

    /** The operator table, to find the assignment operator. */
    protected transient OperatorTableI ot;

    /**
     * Stores the table used to recognise the assignment operator; until this runs, reaching an
     * operator node meets a null table, and the field is transient so it is null again after
     * deserialization.
     */
    public void init(Jep jep) {
        ot = jep.getOperatorTable();
    }

    public Object evaluate(Node node) throws EvaluationException {
        return eval(node);
    }

    public Object eval(Node node) throws EvaluationException {
        if (node instanceof ASTConstant) {
            return ((ASTConstant) node).getValue();
        }
        if (node instanceof ASTVarNode) {
            Variable var = ((ASTVarNode) node).getVar();
            // A variable without a value is reported as an error instead of yielding null.
            if (var.getValue() == null) {
                throw new EvaluationException("Variable " + var.getName() + " has no value");
            }
            return var.getValue();
        }
        // Every node evaluated past this point is cast to ASTFunNode, so operator nodes are
        // reached only because they are function nodes too.
        if (!(node instanceof ASTFunNode)) {
            throw new EvaluationException("Can not evaluate node " + node);
        }
        if (node instanceof ASTOpNode) {
            Operator op = ((ASTOpNode) node).getOperator();
            if (op == ot.getAssign()) {
                // The right side is evaluated first and the left child is passed as a node, not
                // evaluated, so y = x * 2 works while y has no value; the assigned value is also
                // the result.
                return assign(node.jjtGetChild(0), eval(node.jjtGetChild(1)));
            }
            if (op.isTernary()) {
                // With x = 3, x > 2 ? 1 : y evaluates only child 1, so an unset y raises no error.
                boolean cond = StandardCommand.bool(eval(node.jjtGetChild(0)));
                return eval(node.jjtGetChild(cond ? 1 : 2));
            }
        }
        Object[] args = new Object[node.jjtGetNumChildren()];
        for (int i = 0; i < args.length; i++) {
            args[i] = eval(node.jjtGetChild(i));
        }
        return ((ASTFunNode) node).getPFMC().eval(args);
    }

    private Object assign(Node lhs, Object value) throws EvaluationException {
        if (!(lhs instanceof ASTVarNode)) {
            throw new EvaluationException("Assignment needs a variable on the left");
        }
        Variable var = ((ASTVarNode) lhs).getVar();
        // A false result from setValue is reported as an attempt to assign to a constant.
        if (!var.setValue(value)) {
            throw new EvaluationException("Can not assign to constant " + var.getName());
        }
        return value;
    }
}
