package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;

/**
 * Matches one kind of token at the start of a text.
 */
public interface TokenMatcher extends Serializable {

	/**
	 * Called when the parser is initialised.
	 * 
	 * @param jep the Jep instance of the parser
	 */
	void init(Jep jep);

	/**
	 * Matches a token at the start of the text.
	 * 
	 * @param s the rest of the line being scanned
	 * @return the token, or null when the text does not start with one
	 */
	Token match(String s);
}
