/*
 * Base of the matchers whose tokens are described by a regular expression: match anchors the
 * pattern at the start of the text and hands the matched text to the buildToken of the subclass.
 * The pattern is compiled once, in the constructor.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches the tokens whose text a regular expression describes.
 */
public abstract class RegExpTokenMatcher implements TokenMatcher {

	private static final long serialVersionUID = 300L;

	protected Pattern pattern;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of the text of the tokens
	 */
	public RegExpTokenMatcher(String regex) {
		pattern = Pattern.compile(regex);
	}

	public void init(Jep jep) {
	}

	public Token match(String s) {
		Matcher m = pattern.matcher(s);
		// lookingAt requires the match to start at index 0 but not to cover the whole text, so for
		// abc+1 an identifier pattern yields abc.
		if(m.lookingAt())
			return buildToken(m.group());
		return null;
	}

	/**
	 * Builds the token for the matched text.
	 * 
	 * @param s the matched text
	 * @return the token
	 */
	protected abstract Token buildToken(String s);
}
