package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Analyse the tree. Count number of instances of operators, functions and variables.
 * Determine the maximum depth of the tree.
 */
public class TreeAnalyzer extends PostfixTreeWalker {

    Map<Variable, Integer> variables = new HashMap<Variable, Integer>();
    Map<String, Integer> functions = new HashMap<String, Integer>();
    Map<Operator, Integer> operators = new HashMap<Operator, Integer>();
    int maxDepth; //maximum depth of the tree
    /**
     * Every visit adds one here and one to exactly one kind counter, so this always equals numFuns
     * + numOps + numVars + numConst.
     */
    int numNodes;
    int numFuns;
    int numOps;
    int numVars;
    int numConst;

    @Override
    public String toString() {
        return "Nodes " + numNodes + " depth " + maxDepth + " Ops " + numOps + " Funs " + numFuns
                + " Vars " + numVars + " Const " + numConst;
    }

    /**
     * Constructor
     *
     * @param root node to be analysed
     * @throws JepException occassionally
     */
    public TreeAnalyzer(Node root) throws JepException {
        // The whole tree is walked here, so every count is final once construction returns, and
        // each instance describes only this one tree.
        walk(root);
    }

    /**
     * Private, so an analyzer can only be built by walking a tree.
     */
    private TreeAnalyzer() {}

    @Override
    protected void visit(ASTFunNode node, int visitOrder, int depth) {
        /*
         * Accessed after function arguments and after its children
         */
        numNodes++;
        numFuns++;
        // Starts at 0 and only grows, so a tree with only a root node reports depth 0. Every node
        // kind updates it, so the deepest leaf decides the result.
        maxDepth = depth>maxDepth?depth:maxDepth;
        // Keyed by name, so distinct function nodes that share a name are counted together.
        Integer num = functions.get(node.getName());
        // The first occurrence stores 1, and later ones add one, e.g. "f(x)+f(y)" leaves f mapped
        // to 2.
        if (num == null) num = 1; else num+=1;
        functions.put(node.getName(), num);
    }

    @Override
    protected void visit(ASTOpNode node, int visitOrder, int depth) {
        /*
         * Accessed after operator arguments and after its children
         */
        numNodes++;
        numOps++;
        maxDepth = depth>maxDepth?depth:maxDepth;
        Integer num = operators.get(node.getOperator());
        if (num == null) num = 1; else num+=1;
        operators.put(node.getOperator(), num);
    }

    @Override
    protected void visit(ASTVarNode node, int visitOrder, int depth) {
        /*
         * Accessed after subexpressions used for evaluation are accessed
         */
        numNodes++;
        numVars++;
        maxDepth = depth>maxDepth?depth:maxDepth;
        // Keyed by the Variable object, so counts merge only where the map sees equal keys.
        Integer num = variables.get(node.getVar());
        if (num == null) num = 1; else num+=1;
        variables.put(node.getVar(), num);
    }

    @Override
    protected void visit(ASTConstant node, int visitOrder, int depth) {
        /*
         * Accessed after subexpressions used for evaluation are accessed
         */
        numNodes++;
        numConst++;
        maxDepth = depth>maxDepth?depth:maxDepth;
    }

    /**
     * Maximum tree depth. If the passed in tree had a single root node this would be 0.
     *
     * @return the maxDepth
     */
    public int getMaxDepth() {
        return maxDepth;
    }

    /**
     * number of constants in the tree
     *
     * @return the numConst
     */
    public int getNumConst() {
        return numConst;
    }

    /**
     * number of functions in the tree, functions that are used twice
     * will be counted twice.
     *
     * @return the numFuns
     */
    public int getNumFunctions() {
        return numFuns;
    }

    /**
     * total number of nodes in the tree
     *
     * @return the numNodes
     */
    public int getNumNodes() {
        return numNodes;
    }

    /**
     * number of operators in the tree, operators that are used twice
     * will be counted twice.
     *
     * @return the numOps
     */
    public int getNumOperators() {
        return numOps;
    }

    /**
     * total number of variables in the tree, variables that are used twice
     * will be counted twice.
     *
     * @return the numVars
     */
    public int getNumVariables() {
        return numVars;
    }

    /**
     * Returns a map of each {@link Operator type} of operators in the tree, each
     * corresponding to the number of occurances in the tree
     *
     * @return map of operators and their number of occurances in the tree
     */
    public Map<Operator, Integer> getOperators() {
        // Returns the internal map itself, so changes made by the caller show in later calls.
        return operators;
    }

    /**
     * Returns a map of each {@link Variable type} of variable in the tree, each
     * corresponding to the number of occurances in the tree
     *
     * @return map of variables and their number of occurances in the tree
     */
    public Map<Variable, Integer> getVariables() {
        return variables;
    }

    /**
     * Returns a map of each {@link String name} of function in the tree, each
     * corresponding to the number of occurances in the tree
     *
     * @return map of functions and their number of occurances in the tree
     */
    public Map<String, Integer> getFunctions() {
        return functions;
    }
}
