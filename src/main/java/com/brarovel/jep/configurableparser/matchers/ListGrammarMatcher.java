/*
 * Parses a bracketed, comma separated list into a node of the list operator of the operator table,
 * and lends parseList to FunctionGrammarMatcher for arguments. Brackets and comma are compared by
 * identity with the tokens given to the constructor. init must run before match so that jep is
 * set.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a list, [a, b, c] or [], as a node of the list operator.
 */
public class ListGrammarMatcher implements GrammarMatcher {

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
	 * @param comma the separator
	 */
	public ListGrammarMatcher(Token open, Token close, Token comma) {
		this.open = open;
		this.close = close;
		this.comma = comma;
	}

	public void init(Jep jep) {
		this.jep = jep;
	}

	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws JepException {
		// Only the opening bracket is checked before consuming; after that a malformed list throws
		// rather than returning null, since tokens are already used.
		if(it.peekNext()!=open)
			return null;
		it.consume();
		Node[] elements = parseList(it, parser, comma, close);
		return jep.getNodeFactory().buildOperatorNode(jep.getOperatorTable().getList(), elements);
	}

	/**
	 * Parses the expressions of a list up to and with the closing bracket.
	 * 
	 * @param it the tokens, after the opening bracket
	 * @param parser the parser
	 * @param comma the separator
	 * @param close the closing bracket
	 * @return the expressions, none for an empty list
	 * @throws ParseException when the list is not well formed
	 */
	static Node[] parseList(Lookahead2Iterator<Token> it, GrammarParser parser, Token comma, Token close)
			throws ParseException {
		List<Node> res = new ArrayList<Node>();
		// An empty list, [] or name(), yields a zero-length array here, so the loop below always
		// parses at least one expression.
		if(it.peekNext()==close) {
			it.consume();
			return new Node[0];
		}
		// Each pass parses one element and goes on only after a comma; for [a, b, c] it adds a, b
		// and c and stops at the closing bracket.
		for(;;) {
			res.add(parser.parseSubExpression());
			if(it.peekNext()!=comma)
				break;
			it.consume();
		}
		// Anything but the closing bracket after the last element, as in [a b], makes consumeClose
		// throw.
		RoundBracketGrammarMatcher.consumeClose(it, close);
		return res.toArray(new Node[0]);
	}
}
