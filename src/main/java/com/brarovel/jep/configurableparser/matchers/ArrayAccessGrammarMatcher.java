/*
 * Recognises an identifier followed directly by the opening bracket token and builds an
 * element-operator node from the variable and the bracketed index. It looks two tokens ahead
 * before consuming anything, so when the pattern does not fit it returns null and leaves the
 * iterator untouched for other matchers. init must run first, because the node factory and
 * operator table come from the transient jep.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

/**
 * Matches an element of a variable holding a list, x[i], as a node of the
 * element operator.
 */
public class ArrayAccessGrammarMatcher implements GrammarMatcher {

	private static final long serialVersionUID = 300L;

	protected Token open;
	protected Token close;
	protected transient Jep jep;

	/**
	 * Creates the matcher.
	 * 
	 * @param open the opening bracket
	 * @param close the closing bracket
	 */
	public ArrayAccessGrammarMatcher(Token open, Token close) {
		this.open = open;
		this.close = close;
	}

	public void init(Jep jep) {
		this.jep = jep;
	}

	public Node match(Lookahead2Iterator<Token> it, GrammarParser parser) throws JepException {
		Token t = it.peekNext();
		// != compares token objects, so the bracket must be the very Token passed in as open, not
		// an equal one.
		if(t==null || !t.isIdentifier() || it.nextnext()!=open)
			return null;
		it.consume();
		it.consume();
		// Both tokens are consumed first, so the index is parsed from the token after the bracket
		// up to the first token that cannot continue it; consumeClose then expects close.
		Node var = jep.getNodeFactory().buildVariableNodeCheckUndeclared(t.getSource());
		Node index = parser.parseSubExpression();
		RoundBracketGrammarMatcher.consumeClose(it, close);
		return jep.getNodeFactory().buildOperatorNode(jep.getOperatorTable().getEle(), var, index);
	}
}
