/*
 * Scans quoted strings with a regular expression and wraps the match, quotes included, in a string
 * token, whose getUnquotedString removes the quotes and escapes.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches quoted strings.
 */
public class StringTokenMatcher extends RegExpTokenMatcher {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of a string with its quotes
	 */
	public StringTokenMatcher(String regex) {
		super(regex);
	}

	@Override
	protected Token buildToken(String s) {
		return new StringToken(s);
	}

	/** @return a matcher of strings in double quotes, where \" and \\ are escapes */
	public static StringTokenMatcher doubleQuoteStringMatcher() {
		// Inside the quotes each step takes a character that is neither quote nor backslash, or a
		// backslash with any one character, so "a\"b" is one token.
		return new StringTokenMatcher("\"(?:[^\"\\\\]|\\\\.)*\"");
	}
}
