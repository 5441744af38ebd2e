package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A class to perform basic analysis of an expression.
 */
public class TreeAnalyzer extends PostfixTreeWalker {

	/**
	 * Comparitor used to order variables
	 */
	class VariableComparitor implements Comparator<Variable> {
		/**
		 * Variables are ordered and keyed by name alone, so two Variable objects with the same
		 * name share one entry in variables.
		 */
		@Override
		public int compare(Variable o1,Variable o2) {
			return o1.getName().compareTo(o2.getName());
		}
	}

	/**
	 * The TreeMaps make variables and functions print in name order. Operators and constants are
	 * in HashMaps, so their order in toString is not defined.
	 */
	Map<Variable,Integer> variables = new TreeMap<Variable,Integer>(new VariableComparitor());
	Map<String,Integer> functions = new TreeMap<String,Integer>();
	Map<Operator,Integer> operators = new HashMap<Operator,Integer>();
	/**
	 * Constants are keyed by value equality. For example, three nodes holding 2.0 give one entry,
	 * 2.0 -> 3.
	 */
	Map<Object,Integer> constants = new HashMap<Object,Integer>();

	/**
	 * All counters only ever grow. Walking another tree with the same instance adds to the totals
	 * instead of replacing them.
	 */
	int maxDepth = 0;
	int numNodes = 0;
	int numFuns = 0, numOps = 0, numVars = 0, numConst=0;

	@Override
	public String toString() {
		// Example first line: "Nodes: 5, depth: 2".
		StringBuilder sb = new StringBuilder("Nodes: "+numNodes+", depth: "+maxDepth+"\n");
		sb.append("Variables: "+numVars+" - ");
		int i=0;
		for(Map.Entry<Variable,Integer> me : variables.entrySet()) {
			if(i++>0) sb.append(", ");
			sb.append(me.getKey().getName()+"("+me.getValue()+")");
		}
		sb.append("\nFunctions: "+numFuns+" - ");
		i=0;
		for(Map.Entry<String,Integer> me : functions.entrySet()) {
			if(i++>0) sb.append(", ");
			sb.append(me.getKey()+"("+me.getValue()+")");
		}
		i=0;
		sb.append("\nOperators: "+numOps+" - ");
		for(Map.Entry<Operator,Integer> me : operators.entrySet()) {
			if(i++>0) sb.append(", ");
			sb.append("\""+me.getKey().getName()+"\"("+me.getValue()+")");
		}
		sb.append("\nConstants: "+numConst+" - ");
		i=0;
		for(Map.Entry<Object,Integer> me : constants.entrySet()) {
			if(i++>0) sb.append(", ");
			sb.append(me.getKey()+"("+me.getValue()+")");
		}
		return sb.toString();
	}

	/**
	 * The tree is walked at once, so all counts are ready when the constructor returns.
	 */
	public TreeAnalyzer(Node node) throws JepException {
		walk(node);
	}
	
	/**
	 * Default no argument constructor.
	 */
	public TreeAnalyzer() {}

	@Override
	protected void visit(ASTFunNode node, int nchildren, int depth) {
		numNodes++; numFuns++;
		// This keeps the largest depth the walker reported for any node.
		maxDepth = depth > maxDepth ? depth : maxDepth;
		Integer count = functions.get(node.getName());
		// The first occurrence stores 1 and each later one adds 1. For example, sin, sin, cos
		// gives sin=2, cos=1.
		count = count == null ? 1 : count+1;
		functions.put(node.getName(), count);
	}

	@Override
	protected void visit(ASTOpNode node, int nchildren, int depth) {
		numNodes++; numOps++;
		maxDepth = depth > maxDepth ? depth : maxDepth;
		Integer count = operators.get(node.getOperator());
		count = count == null ? 1 : count+1;
		operators.put(node.getOperator(), count);
	}

	@Override
	protected void visit(ASTVarNode node, int nchildren, int depth) {
		numNodes++; numVars++;
		maxDepth = depth > maxDepth ? depth : maxDepth;
		Integer count = variables.get(node.getVar());
		count = count == null ? 1 : count+1;
		variables.put(node.getVar(), count);
	}

	@Override
	protected void visit(ASTConstant node, int nchildren, int depth) {
		numNodes++;  numConst++;
		maxDepth = depth > maxDepth ? depth : maxDepth;
		Integer count = constants.get(node.getValue());
		count = count == null ? 1 : count+1;
		constants.put(node.getValue(), count);
	}

	/** 
	 * Calculated after full traversal. 
	 * @return distance to the most distance leaf node
	 */
	public int getMaxDepth() {
		return maxDepth;
	}

	/**
	 * Number of constants.
	 * @return number of constant nodes.
	 */
	public int getNumConst() {
		return numConst;
	}

	/**
	 * Number of functions.
	 * @return number of function nodes.
	 */
	public int getNumFunctions() {
		return numFuns;
	}

	/**
	 * Number of nodes.
	 * @return number of nodes.
	 */
	public int getNumNodes() {
		return numNodes;
	}

	/**
	 * Number of operators.
	 * @return number of operator nodes.
	 */
	public int getNumOperators() {
		return numOps;
	}

	/**
	 * Number of variables.
	 * @return number of variable nodes.
	 */
	public int getNumVariables() {
		return numVars;
	}

	/**
	 * Operators and their occurrence counts.
	 * @return map between operators and their occurrence count.
	 */
	public Map<Operator, Integer> getOperators() {
		// These getters return the live maps, so changes made by the caller alter this analyzer's
		// counts.
		return operators;
	}

	/**
	 * Variables and their occurrence counts.
	 * @return map between variables and their occurrence count.
	 */
	public Map<Variable, Integer> getVariables() {
		return variables;
	}
	
	/**
	 * An array of the variable names in alphabetical order.
	 */
	public String[] getVariableNames() {
		String res[] = new String[variables.size()];
		int i=0;
		for(Variable v: variables.keySet()) {
			res[i++]=v.getName();
		}
		// String.compareTo is case-sensitive: "Z" sorts before "a".
		Arrays.sort(res);
		return res;
	}

	/**
	 * Functions and their occurrence counts.
	 * @return map between function names and their occurrence count.
	 */
	public Map<String, Integer> getFunctions() {
		return functions;
	}

	/**
	 * Constants and their occurrence counts.
	 * @return map between constants and their occurrence count.
	 */
	public Map<Object,Integer> getConstants() {
		return constants;
	}

	/**
	 * Merge the data from another TreeAnalyzer into this one.
	 * @param ta the other TreeAnalyzer
	 */
	public void merge(TreeAnalyzer ta) {
		// Counts are summed per key. For example, x=2 here plus x=3 in ta gives x=5.
		for(Map.Entry<Variable,Integer> me: ta.variables.entrySet()) {
			Integer count = variables.get(me.getKey());
			count =(count==null?0:count)+me.getValue();
			variables.put(me.getKey(),count);
		}
		for(Map.Entry<String,Integer> me: ta.functions.entrySet()) {
			Integer count = functions.get(me.getKey());
			count =(count==null?0:count)+me.getValue();
			functions.put(me.getKey(),count);
		}
		for(Map.Entry<Operator,Integer> me: ta.operators.entrySet()) {
			Integer count = operators.get(me.getKey());
			count =(count==null?0:count)+me.getValue();
			operators.put(me.getKey(),count);
		}
		for(Map.Entry<Object,Integer> me: ta.constants.entrySet()) {
			Integer count = constants.get(me.getKey());
			count =(count==null?0:count)+me.getValue();
			constants.put(me.getKey(),count);
		}
		// Depth is taken as the larger value, not the sum, because each tree's depth stands on its
		// own.
		maxDepth = ta.maxDepth > maxDepth ? ta.maxDepth : maxDepth;
		numConst += ta.numConst;
		numFuns +=ta.numFuns;
		numNodes+=ta.numNodes;
		numOps+=ta.numOps;
		numVars+=ta.numVars;
	}
}
