package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.Node;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Shunting Yard algorithm for parsing grammars.
 * 
 * This implementation uses ambiguous grammars as the ambiguity can be resolved using operators
 * precedences.
 */
public class ShuntingYard implements GrammarParser {

	protected static final boolean DUMP = false;
	
	protected Stack<Operator> ops;
	protected Stack<Node> nodes;
	
	protected Lookahead2Iterator<Token> it;
	
	protected List<GrammarMatcher> matchers;
	
	
	protected Jep jep;

	/**
	 * Marks the bottom of each sub-expression on the operator stack. compareOps never pops past
	 * it, so a nested parseSubExpression call cannot consume the outer expression's operators.
	 */
	protected static Operator sentinel = new Operator("Sentinel", null, 0);
	
	
	/**
	 * Constructor to create the shunting yard parser
	 * 
	 * @param jep Jep instance used to create the {@link Node}s of the abstract syntax tree 
	 * @param matchers list of grammar matchers
	 */
	ShuntingYard(Jep jep, List<GrammarMatcher> matchers) {
		ops = new Stack<Operator>();
		nodes = new Stack<Node>();
		this.jep = jep;
		this.matchers = matchers;
	}

	

	public Node parse(Iterator<Token> it) throws ParseException {
		// An empty token stream gives null rather than an exception.
		if(!it.hasNext()) {
			return null;
		}
		this.it = new Lookahead2Iterator<Token>(it);
		Node n = parseSubExpression();
		
		// Any token left over means the input was more than one expression.
		if(this.it.peekNext()!=null) 
			throw new ParseException("Tokens still remaining after parse completed");
		// parseSubExpression already popped the result, so any node still on the stack is unused.
		if(!nodes.empty()) 
			throw new ParseException("Only one node should be of stack after parsing, it has " + nodes.size());
		return n;
	}

	
	public Node parseSubExpression() throws ParseException {
		ops.push(sentinel);
		try {
			// JepExceptions from the node factory are rethrown as ParseException. ParseException
			// itself passes through unwrapped.
			E();
		} catch (ParseException e) {
			throw e;
		} catch (JepException e) {
			throw new ParseException(e);
		}
		if(!sentinel.equals(ops.pop())) 
			throw new ParseException("Top of stack should be a sentinel");
		return nodes.pop();
	}

	/**
	 * Grammar E top level
	 * @throws JepException on parse error
	 */
	void E() throws JepException {
		PS();
		Token t = it.peekNext();
		while(t!=null) {
			if(t.isBinary()) {
				pushOp(((OperatorToken)t).getBinaryOp());
				it.consume();
				PS();
			} else if(t.isTernary()) {
				pushOp(((OperatorToken)t).getTernaryOp());
				it.consume();
				PS();
				it.consume(); // ':'
				PS();
			} else if(t.isImplicitMulRhs()) { // check for implicit multiplication
				if(!jep.getImplicitMul())
					throw new ParseException("Implicit multiplication not enabled");
				// operator 5 of the operator table is used for implicit multiplication
				pushOp(jep.getOperatorTable().getOperator(5));
				PS();
			} else {
				break;
			}
			t = it.peekNext();
		}
		// clear the operators stack
		while(!sentinel.equals(ops.peek())) {
			popOp();
		}
	}
	

	
	
	/**
	 * Parse any suffix operators 
	 * @throws JepException 
	 */
	void PS() throws JepException {
		P();
		for(;;) {
			Token t = it.peekNext();
			if(t==null || !t.isSuffix()) {
				return;
			}
			pushOp(((OperatorToken)t).getSuffixOp());
			it.consume(); // operator
		}
	}	

	/**
	 * Grammar P
	 * @throws JepException
	 */
	void P() throws JepException {
		// first check the grammar matchers
		for(GrammarMatcher m : matchers) {
			Node n = m.match(it, this);
			if(n!=null) {
				nodes.push(n);
				return;
			}
		}
		// then check for identifiers, numbers, strings and prefix operators
		Token t = it.peekNext();
		if(t==null) throw new ParseException("Unexpected end of input");

		if(t.isIdentifier()) {
			it.consume();
			Node vn = jep.getNodeFactory().buildVariableNodeCheckUndeclared(t.getSource());
			nodes.push(vn);
		} else if(t.isNumber()) {
			it.consume();
			Node cn = jep.getNodeFactory().buildConstantNode(((NumberToken)t).getValue());
			nodes.push(cn);
		} else if(t.isString()) {
			it.consume();
			Node sn = jep.getNodeFactory().buildConstantNode(((StringToken)t).getUnquotedString());
			nodes.push(sn);
		} else if(t.isPrefix()) {
			// The operand, together with its suffix operators, is parsed before the prefix
			// operator is popped, so precedence decides which of them applies first. The
			// operators below it still wait for this operand, so none of them is popped here.
			ops.push(((OperatorToken)t).getPrefixOp());
			it.consume();
			PS();
		} else {
			throw new ParseException("Unexpected token " + t.toString());
		}
	}

	

	/**
	 * Push an operator, popping any higher precedence operators.
	 * 
	 * @param newOp the operator to push
	 * @throws JepException on error building node
	 */
	void pushOp(Operator newOp) throws JepException {
		Operator topOp = ops.peek();
		// Lower precedence values bind tighter. Operators already on the stack that bind at least
		// as tightly are turned into nodes first.
		while(compareOps(topOp,newOp)) {
			popOp();
			topOp = ops.peek();
		}
		ops.push(newOp);
	}
	
	/**
	 * Creates a node for the top operator and pushes it onto the node stack
	 * @throws JepException on error building node
	 */
	void popOp() throws JepException {
		Operator op = ops.pop();
		if(op.isBinary()) {
			// The right operand was pushed last, so it is popped first.
			Node arg2 = nodes.pop();
			Node arg1 = nodes.pop();
			ASTOpNode on = jep.getNodeFactory().buildOperatorNode(op,arg1,arg2);
			nodes.push(on);
		} else if(op.isUnary()) {
			Node arg1 = nodes.pop();
			ASTOpNode on = jep.getNodeFactory().buildOperatorNode(op,arg1);
			nodes.push(on);
		} else if(op.isTernary()) {
			Node arg3 = nodes.pop();
			Node arg2 = nodes.pop();
			Node arg1 = nodes.pop();
			ASTOpNode on = jep.getNodeFactory().buildOperatorNode(op,new Node[]{arg1,arg2,arg3});
			nodes.push(on);
		} else {
		  throw new ParseException("Node on stack should be unary, binary or ternary");
		}
	}
	
	/**
	 * Compares the two operators indicating if o1 has enough precedence over
	 * o2 that it can be used immediately rather than deferred.
	 * @param o1 first operator
	 * @param o2 second operator
	 * @return true if o1 has enough precedence, false otherwise.
	 */
	boolean compareOps(Operator o1, Operator o2) {
		// Sentinel checks come first, so its precedence of 0 is never compared.
		if(o1 == sentinel) 
			return false;
		if(o2 == sentinel) 
			return true;
		if(o1.getPrecedence() < o2.getPrecedence()) 
			return true;
		// On equal precedence, only o1's binding is checked. Left binding pops, so a-b-c groups as
		// (a-b)-c. Otherwise the operators group to the right.
		if(o1.getPrecedence() == o2.getPrecedence()) {
			if(o1.isLeftBinding())
				return true;
		} 
		return false;
	}

	/**
	 * Dump state to standard output
	 * 
	 * @param message to display
	 */
	protected void dumpState(String message) {
		System.out.println(message + "\t" + it.peekNext() + "\t" +it.nextnext());
		
		System.out.println("Nodes: " + nodes.toString());
		System.out.print("Ops: [");
		for(Operator o: ops)
			System.out.print(o.getName()+" ");
		System.out.print("]\n\n");
	}
}
