/*
 * Wraps the text at the start of the scanned line that the regular expression matches in an
 * identifier token; the base class does the matching and passes the matched text to buildToken.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.IdentifierToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches the names of variables and functions.
 */
public class IdentifierTokenMatcher extends RegExpTokenMatcher {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of a name
	 */
	public IdentifierTokenMatcher(String regex) {
		super(regex);
	}

	@Override
	protected Token buildToken(String s) {
		return new IdentifierToken(s);
	}

	/** @return a matcher of letters, digits and _, not starting with a digit */
	public static IdentifierTokenMatcher basicIndetifierMatcher() {
		// x_1 and _tmp match whole, while 2x gives no match because a digit can not come first.
		return new IdentifierTokenMatcher("[a-zA-Z_]\\w*");
	}
}
