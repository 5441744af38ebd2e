/*
 * Holds the symbol tokens added before parsing and returns the first one whose text starts the
 * scanned line, the same instance each time, so grammar matchers can compare by identity.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches symbols such as brackets and commas. The token returned is the
 * very instance added, which the grammar matchers compare by identity.
 */
public class SymbolTokenMatcher implements TokenMatcher {

	private static final long serialVersionUID = 300L;

	protected List<SymbolToken> symbols = new ArrayList<SymbolToken>();

	/**
	 * Adds a symbol.
	 * 
	 * @param st the symbol
	 * @return the symbol added
	 */
	public SymbolToken add(SymbolToken st) {
		symbols.add(st);
		return st;
	}

	public void init(Jep jep) {
	}

	/**
	 * Symbols are tried in the order added, with no sorting by length, so a symbol that is a
	 * prefix of another must be added after it.
	 */
	public Token match(String s) {
		for(SymbolToken st : symbols) {
			if(s.startsWith(st.getSource()))
				return st;
		}
		return null;
	}
}
