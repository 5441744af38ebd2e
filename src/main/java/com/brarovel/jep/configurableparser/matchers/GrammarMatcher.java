package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.io.Serializable;

/**
 * Matches a construct of the grammar, such as a bracketed expression or a
 * function call, at the next tokens.
 */
public interface GrammarMatcher extends Serializable {

	/**
	 * Called when the parser is initialised.
	 * 
	 * @param jep the Jep instance of the parser
	 */
	void init(Jep jep);

	/**
	 * Matches the construct at the next tokens, consuming them.
	 * 
	 * @param it the tokens
	 * @param parser the parser, for the expressions nested in the construct
	 * @return the node of the construct, or null when the next tokens do not
	 *         start it; then no token is consumed
	 * @throws JepException when the construct is started but wrong
	 */
	Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws JepException;
}
