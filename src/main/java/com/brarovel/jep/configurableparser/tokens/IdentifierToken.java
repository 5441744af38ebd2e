/*
 * Marks a name as an identifier and as a possible right hand side of an implicit multiplication,
 * as the x of 2x.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * The name of a variable or function.
 */
public class IdentifierToken extends Token {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the token.
	 * 
	 * @param source the name
	 */
	public IdentifierToken(String source) {
		super(source);
	}

	@Override
	public boolean isIdentifier() {
		return true;
	}

	@Override
	public boolean isImplicitMulRhs() {
		return true;
	}
}
