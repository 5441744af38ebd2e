/*
 * Scans white space with a regular expression and wraps it in a white space token; the base class
 * does the matching.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.configurableparser.tokens.WhiteSpaceToken;

/**
 * Matches white space.
 */
public class WhiteSpaceTokenMatcher extends RegExpTokenMatcher {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of white space
	 */
	public WhiteSpaceTokenMatcher(String regex) {
		super(regex);
	}

	@Override
	protected Token buildToken(String s) {
		return new WhiteSpaceToken(s);
	}

	/** @return a matcher of any run of white space */
	public static WhiteSpaceTokenMatcher defaultWhiteSpaceTokenMatcher() {
		// \s+ takes a whole run of spaces, tabs and line breaks at once, giving one token per run
		// rather than per character.
		return new WhiteSpaceTokenMatcher("\\s+");
	}
}
