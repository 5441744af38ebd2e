package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Changes the stream of tokens between scanning and parsing.
 */
public interface TokenFilter extends Serializable {

	/**
	 * Called when the parser is initialised.
	 * 
	 * @param jep the Jep instance of the parser
	 */
	void init(Jep jep);

	/**
	 * Filters the tokens.
	 * 
	 * @param it the tokens
	 * @return the filtered tokens
	 */
	Iterator<Token> filter(Iterator<Token> it);
}
