/*
 * Marks the text ending an expression as a token of its own kind, with no other property.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * The end of an expression, such as ;.
 */
public class TerminatorToken extends Token {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the token.
	 * 
	 * @param source its text
	 */
	public TerminatorToken(String source) {
		super(source);
	}
}
