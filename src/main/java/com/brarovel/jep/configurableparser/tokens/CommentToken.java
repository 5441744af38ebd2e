/*
 * Holds the text of a comment as a token of its own kind, so later stages can tell it apart.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * A comment, dropped by the WhiteSpaceCommentFilter.
 */
public class CommentToken extends Token {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the token.
	 * 
	 * @param source its text
	 */
	public CommentToken(String source) {
		super(source);
	}
}
