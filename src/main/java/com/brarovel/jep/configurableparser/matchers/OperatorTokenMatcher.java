/*
 * Builds in init one operator token per distinct symbol of the operator table, gathering the
 * operators that share a symbol onto one token, then matches the start of the scanned text against
 * these symbols longest first. init must run before match, since tokens is transient and null
 * until then.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.Operator;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the symbols of the operators of the operator table, the longest
 * symbol first, so that &lt;= is not read as &lt;. Operators flagged
 * {@link Operator#NOT_IN_PARSER} are left out.
 */
public class OperatorTokenMatcher implements TokenMatcher {

	private static final long serialVersionUID = 300L;

	/** One token a symbol, built from the operator table by init. */
	protected transient List<OperatorToken> tokens;

	public void init(Jep jep) {
		Map<String, OperatorToken> map = new LinkedHashMap<String, OperatorToken>();
		for(Operator op : jep.getOperatorTable().getOperators()) {
			if(op.getSymbol()==null || op.isSet(Operator.NOT_IN_PARSER))
				continue;
			// computeIfAbsent creates the token the first time a symbol is seen and reuses it
			// later, so a binary and a prefix operator written the same way share one token.
			map.computeIfAbsent(op.getSymbol(), OperatorToken::new).addOperator(op);
			// The right hand symbol of an operator gets a token with no operator attached, so the
			// scanner still recognises it.
			if(op.getRhsSymbol()!=null)
				map.computeIfAbsent(op.getRhsSymbol(), OperatorToken::new);
		}
		tokens = new ArrayList<OperatorToken>(map.values());
		// Longest first makes <= win over < when the text starts with <=; symbols of equal length
		// keep table order, as List.sort is stable.
		tokens.sort(Comparator.comparingInt(OperatorToken::getLength).reversed());
	}

	public Token match(String s) {
		for(OperatorToken t : tokens) {
			if(s.startsWith(t.getSource()))
				return t;
		}
		return null;
	}
}
