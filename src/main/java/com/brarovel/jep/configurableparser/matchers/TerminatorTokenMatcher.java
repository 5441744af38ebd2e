/*
 * Scans the text that ends an expression with a regular expression and wraps it in a terminator
 * token; the base class does the matching.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches the text ending an expression.
 */
public class TerminatorTokenMatcher extends RegExpTokenMatcher {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of the terminator
	 */
	public TerminatorTokenMatcher(String regex) {
		super(regex);
	}

	@Override
	protected Token buildToken(String s) {
		return new TerminatorToken(s);
	}

	/** @return a matcher of ; */
	public static TerminatorTokenMatcher SemiColonTerminalMatcher() {
		// The pattern is one literal semicolon, so only ; at the start of the text matches.
		return new TerminatorTokenMatcher(";");
	}
}
