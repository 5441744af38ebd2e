/*
 * Parses an expression in brackets by consuming the opening bracket, asking the parser for one
 * sub-expression and requiring the closing bracket. The result is the inner node itself, so the
 * brackets leave no node in the tree. consumeClose is shared with ListGrammarMatcher for closing
 * lists and function arguments.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

/**
 * Matches an expression in brackets: ( e ).
 */
public class RoundBracketGrammarMatcher implements GrammarMatcher {

	private static final long serialVersionUID = 300L;

	protected Token open;
	protected Token close;

	/**
	 * Creates the matcher.
	 * 
	 * @param open the opening bracket
	 * @param close the closing bracket
	 */
	public RoundBracketGrammarMatcher(Token open, Token close) {
		this.open = open;
		this.close = close;
	}

	public void init(Jep jep) {
	}

	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws ParseException {
		// The bracket is compared by identity with the token given to the constructor.
		if(it.peekNext()!=open)
			return null;
		it.consume();
		Node n = parser.parseSubExpression();
		consumeClose(it, close);
		return n;
	}

	/**
	 * Consumes the closing bracket.
	 * 
	 * @param it the tokens
	 * @param close the closing bracket
	 * @throws ParseException when the next token is not the closing bracket
	 */
	static void consumeClose(Lookahead2Iterator<Token> it, Token close) throws ParseException {
		// For (1+2 the token after 2 is not the closing bracket, so this throws; the message shows
		// the found token through its toString, or null when no token is left.
		if(it.peekNext()!=close)
			throw new ParseException("Closing bracket " + close.getSource() + " not found, found " + it.peekNext());
		it.consume();
	}
}
