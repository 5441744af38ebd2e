package com.brarovel.jep.configurableparser;

import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.Iterator;

/**
 * Builds the tree of an expression from its filtered tokens.
 */
public interface GrammarParser {

	/**
	 * Parses a whole expression.
	 * 
	 * @param it the tokens
	 * @return the root of the tree, or null when there are no tokens
	 * @throws ParseException when the tokens are not one expression
	 */
	Node parse(Iterator<Token> it) throws ParseException;

	/**
	 * Parses an expression nested in another, such as a bracketed one or a
	 * function argument, up to the first token that can not continue it.
	 * Used by the grammar matchers.
	 * 
	 * @return the root of its tree
	 * @throws ParseException when the tokens are not an expression
	 */
	Node parseSubExpression() throws ParseException;
}
