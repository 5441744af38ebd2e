package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * A node factory.  Used by an {@link Evaluator} to create new
 * nodes from existing nodes.  A different {@link NodeFactory}
 * implementation should be provided if different classes
 * are to be used for nodes in the syntax tree.
 *
 */
public class NodeFactory implements JepComponent {

    /**
     * Kept fixed for serialized compatibility. The three references below are transient and are
     * set again by init.
     */
    private static final long serialVersionUID = 300L;

    /** Reference to the evaluator. */
    protected transient Evaluator ev;
    /** Reference to the variable table. */
    protected transient VariableTable vt;
    /** Reference to the parent JEP instance. */
    protected transient Jep j;

    /** Constructor. */
    public NodeFactory() {
    }

    /**
     * Save a pointer to this JEP instance and load
     * some of its components.
     * Will be called during construction and
     * if any of the components are changed.
     * @param j the JEP instance to which this factory belongs
     */
    public void init(Jep j) {
        // Must be called again whenever the evaluator or variable table of j is replaced, since
        // only the references read here are used.
        this.j = j;
        ev = this.j.getEvaluator();
        vt = this.j.getVariableTable();
    }

    /**
     * Copy children to a node.
     * @param n the node
     * @param children the children of the node
     */
    public void copyChildren(Node n, Node[] children) {
        // A null array throws a NullPointerException, and an empty one leaves the node with no
        // children. Children keep their order, and each has its parent set to n, overwriting any
        // previous parent.
        int nc = children.length;
        n.jjtOpen();
        for (int i = 0; i < nc; ++i) {
            children[i].jjtSetParent(n);
            n.jjtAddChild(children[i], i);
        }
        n.jjtClose();
    }

    /**
     * Build a constant node.
     * @param val the object representing the constant
     * @return the constant node
     * @throws JepException if incorrect type of value
     */
    public ASTConstant buildConstantNode(Object val) throws JepException {
        ASTConstant constNode = new ASTConstant(5);
        constNode.setValue(val);
        return constNode;
    }

    /**
     * Build a constant node from an existing one.
     *
     * @param n the node to duplicate
     * @return the new constant node
     * @throws JepException if wrong type
     */
    public ASTConstant buildConstantNode(ASTConstant n) throws JepException {
        return buildConstantNode(n.getValue());
    }

    /**
     * Build a constant node for an evaluated function.
     * @param pfmc the function
     * @param children the arguments to the function
     * @return the constant node
     * @throws IllegalArgumentException on incorrect number of parameters
     * @throws JepException on other errors
     */
    public ASTConstant buildConstantNode(PostfixMathCommandI pfmc, Node[] children)
            throws IllegalArgumentException, JepException {
        // The temporary name appears only in the parameter count error message. Building this node
        // reparents each child to it, and the node is dropped after evaluation.
        ASTFunNode node = buildFunctionNode("tmpfun", pfmc, children);
        //can throw exceptions
        Object ret = ev.eval(node);
        // The evaluation result is stored as it is, so the constant has whatever type the function
        // returned.
        return buildConstantNode(ret);
    }

    /**
     * Build a constant node for an evaluated operator.
     *
     * @param op the operator
     * @param children the operands
     * @return the constant node
     * @throws IllegalArgumentException on incorrect number of parameters
     * @throws JepException on other errors
     */
    public ASTConstant buildConstantNode(Operator op, Node[] children)
            throws IllegalArgumentException, JepException {
        return buildConstantNode(op.getPFMC(), children);
    }

    /**
     * Build a constant node for an evaluated binary operator.
     *
     * @param op the operator
     * @param left the left hand operand
     * @param right the right hand operand
     * @return the constant node
     * @throws IllegalArgumentException on incorrect number of parameters
     * @throws JepException on other errors
     */
    public ASTConstant buildConstantNode(Operator op, Node left, Node right)
            throws IllegalArgumentException, JepException {
        return buildConstantNode(op.getPFMC(), new Node[]{left, right});
    }

    /**
     * Build a constant node for an evaluated unary operator.
     *
     * @param op the operator
     * @param child the operand
     * @return the constant node
     * @throws IllegalArgumentException on incorrect number of parameters
     * @throws JepException other errors
     */
    public ASTConstant buildConstantNode(Operator op, Node child)
            throws IllegalArgumentException, JepException {
        return buildConstantNode(op.getPFMC(), new Node[]{child});
    }

    /**
     * Build a variable node using an existing variable node.
     * @param vn the node to duplicate
     * @return the new variable node
     * @throws JepException if wrong type of node
     */
    public ASTVarNode buildVariableNode(ASTVarNode vn) throws JepException {
        return buildVariableNode(vn.getVar());
    }

    /**
     * Build a variable node for a given variable.
     * @param var the variable
     * @return the variable node
     * @throws JepException if wrong type of variable
     */
    public ASTVarNode buildVariableNode(Variable var) throws JepException {
        ASTVarNode vn = new ASTVarNode(3);
        vn.setVar(var);
        return vn;
    }

    /**
     * Build a variable node for a variable with given name and value.
     * The variable is first added to the {@link VariableTable}.
     * @param name the variable name
     * @param val the variable value
     * @return the variable node
     * @throws JepException if wrong type of variable or name
     */
    public ASTVarNode buildVariableNode(String name, Object val)
            throws JepException {
        //this will not give an error if the variable already exists
        Variable var = vt.addVariable(name, val);
        return buildVariableNode(var);
    }

    /**
     * Build a variable node for a variable with given name.
     * The variable is first added to the {@link VariableTable}.
     * @param name the variable name
     * @return the variable node
     * @throws JepException if wrong type of variable or name
     */
    public ASTVarNode buildVariableNode(String name)
            throws JepException {
        //this will not give an error if the variable already exists
        Variable var = vt.addVariable(name);
        return buildVariableNode(var);
    }

    /**
     * Build an variable node for a variable with given name.
     * The variable is first added to the {@link VariableTable}.
     * If {@link Jep#getAllowUndeclared} returns false then variables
     * must already exist in the {@link VariableTable}
     * @param name the variable name
     * @return the varible node
     * @throws JepException if wrong type of variable or name or if
     *         undeclared variables are not allowed and the variable does not exist
     */
    public ASTVarNode buildVariableNodeCheckUndeclared(String name) throws JepException {
        // When undeclared variables are allowed, a missing name is added to the variable table by
        // buildVariableNode(name) without any error.
        if (!j.getAllowUndeclared() && vt.getVariable(name) == null) {
            throw new JepException("Variable '" + name + "' undefined. Use jep.setAllowUndeclared() to allow undeclared variables.");
        } else {
            return buildVariableNode(name);
        }
    }

    /**
     * Build an operator node for an unfinished operator.
     * An unfinished operator has the right value but not its
     * children.
     * @param op the operator
     * @return the operator node
     */
    public ASTOpNode buildUnfinishedOperatorNode(Operator op) {
        ASTOpNode opNode = new ASTOpNode(4);
        opNode.setOperator(op);
        return opNode;
    }

    /**
     * Build an operator node.
     * @param op the operator
     * @param children the operands
     * @return the operator node
     * @throws JepException on incorrect number of parameters
     */
    public ASTOpNode buildOperatorNode(Operator op, Node[] children)
            throws JepException {
        // Unlike buildFunctionNode, this does not check the number of operands against the
        // operator.
        ASTOpNode opNode = new ASTOpNode(4);
        opNode.setOperator(op);
        copyChildren(opNode, children);
        return opNode;
    }

    /**
     * Build a function node.
     * The function is specified by a  {@link PostfixMathCommandI}.
     * @param name the name of the function
     * @param pfmc the function
     * @param children the arguments
     * @return the function node
     * @throws JepException on incorrect number of parameters
     */
    public ASTFunNode buildFunctionNode(String name, PostfixMathCommandI pfmc, Node[] children)
            throws JepException {
        // Checked before the node is built, so on failure no child is reparented.
        if (!pfmc.checkNumberOfParameters(children.length)) {
            throw new JepException("Incorrect number of parameters " + children.length + " for " + name + " ");
        }
        ASTFunNode node = new ASTFunNode(4);
        node.setFunction(name, pfmc);
        copyChildren(node, children);
        return node;
    }

    /**
     * Build an operator node for a unary operator.
     * @param op the operator
     * @param left the operand
     * @return the operator node
     * @throws JepException on incorrect number of parameters
     */
    public ASTOpNode buildOperatorNode(Operator op, Node left) throws JepException {
        return buildOperatorNode(op, new Node[]{left});
    }

    /**
     * Build an operator node for a binary operator.
     * @param o the operator
     * @param left the left hand operand
     * @param right the right hand operand
     * @return the operator node
     */
    public ASTOpNode buildOperatorNode(Operator o, Node left, Node right) throws JepException {
        return buildOperatorNode(o, new Node[]{left, right});
    }

    /**
     * Build a function node from an existing function node.
     * The new node uses the same name and {@link PostfixMathCommandI}.
     * @param f the function
     * @param children the arguments
     * @return the function Node
     * @throws JepException on incorrect number of parameters
     */
    public ASTFunNode buildFunctionNode(ASTFunNode f, Node[] children) throws JepException {
        return buildFunctionNode(f.getName(), f.getPFMC(), children);
    }

    /**
     * Gets a new instance of the node factory for another Jep instance.
     * @return a returned factory
     */
    public JepComponent getLightWeightInstance() {
        // The new factory holds no references until init is called with its Jep instance.
        return new NodeFactory();
    }
}
