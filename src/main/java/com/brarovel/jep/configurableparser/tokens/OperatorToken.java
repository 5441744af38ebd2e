/*
 * Stands for one operator symbol and holds at most one operator of each kind written with it,
 * filled by addOperator while the operator table is read. The kind queries report which slots are
 * set, letting the parser choose, for example, between subtraction and negation for - by where the
 * symbol stands.
 */
package com.brarovel.jep.configurableparser.tokens;

import com.brarovel.jep.Operator;

/**
 * The symbol of one or more operators, such as - for subtraction and
 * negation.
 */
public class OperatorToken extends Token {

	private static final long serialVersionUID = 300L;

	private Operator binaryOp, prefixOp, suffixOp, ternaryOp;

	/**
	 * Creates the token, with no operator yet.
	 * 
	 * @param source the symbol
	 */
	public OperatorToken(String source) {
		super(source);
	}

	/**
	 * Adds an operator written with this symbol, in the place its kind says.
	 * 
	 * @param op the operator
	 */
	public void addOperator(Operator op) {
		// The checks run ternary, binary, prefix, suffix, and only the first kind that applies is
		// set, so each operator is stored once; a second operator of the same kind replaces the
		// first.
		if(op.isTernary())
			ternaryOp = op;
		else if(op.isBinary())
			binaryOp = op;
		else if(op.isPrefix())
			prefixOp = op;
		else if(op.isSuffix())
			suffixOp = op;
	}

	/** @return the binary operator of this symbol, or null */
	public Operator getBinaryOp() {
		return binaryOp;
	}

	/** @return the prefix operator of this symbol, or null */
	public Operator getPrefixOp() {
		return prefixOp;
	}

	/** @return the suffix operator of this symbol, or null */
	public Operator getSuffixOp() {
		return suffixOp;
	}

	/** @return the ternary operator starting with this symbol, or null */
	public Operator getTernaryOp() {
		return ternaryOp;
	}

	@Override
	public boolean isBinary() {
		return binaryOp != null;
	}

	@Override
	public boolean isPrefix() {
		return prefixOp != null;
	}

	@Override
	public boolean isSuffix() {
		return suffixOp != null;
	}

	@Override
	public boolean isTernary() {
		return ternaryOp != null;
	}
}
