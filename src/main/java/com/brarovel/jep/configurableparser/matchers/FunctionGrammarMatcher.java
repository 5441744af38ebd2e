/*
 * Recognises a function call when an identifier token is directly followed by the opening bracket,
 * looks the name up in the function table of the Jep instance given to init, and builds a function
 * node from the parsed arguments. The arguments and the closing bracket are handled by the list
 * routine of ListGrammarMatcher. init must run before match, since match reads the function table
 * and node factory through the jep field.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

/**
 * Matches a function call, name(a, b) or name(), of a function of the
 * function table.
 */
public class FunctionGrammarMatcher implements GrammarMatcher {

	private static final long serialVersionUID = 300L;

	protected Token open;
	protected Token close;
	protected Token comma;
	protected transient Jep jep;

	/**
	 * Creates the matcher.
	 * 
	 * @param open the opening bracket
	 * @param close the closing bracket
	 * @param comma the separator of the arguments
	 */
	public FunctionGrammarMatcher(Token open, Token close, Token comma) {
		this.open = open;
		this.close = close;
		this.comma = comma;
	}

	public void init(Jep jep) {
		this.jep = jep;
	}

	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws JepException {
		Token t = it.peekNext();
		// The bracket is compared by identity with the token given to the constructor, and peeking
		// two tokens consumes nothing, as a null return requires.
		if(t==null || !t.isIdentifier() || it.nextnext()!=open)
			return null;
		String name = t.getSource();
		PostfixMathCommandI pfmc = jep.getFunctionTable().getFunction(name);
		// An unknown name such as foo(1) throws before any token is consumed.
		if(pfmc==null)
			throw new ParseException("Unknown function " + name);
		it.consume();
		it.consume();
		// parseList gives an empty array for name() and consumes the closing bracket in every
		// case.
		Node[] args = ListGrammarMatcher.parseList(it, parser, comma, close);
		return jep.getNodeFactory().buildFunctionNode(name, pfmc, args);
	}
}
