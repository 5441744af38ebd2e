/*
 * Marks a run of white space as a token of its own kind, so later stages can recognise it.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * White space, dropped by the WhiteSpaceCommentFilter.
 */
public class WhiteSpaceToken extends Token {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the token.
	 * 
	 * @param source its text
	 */
	public WhiteSpaceToken(String source) {
		super(source);
	}
}
