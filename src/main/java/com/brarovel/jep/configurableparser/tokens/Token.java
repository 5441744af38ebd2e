/*
 * Base of all tokens: holds the scanned text, and the boolean queries tell the parser what role a
 * token can play, all false here. Subclasses override only the queries that apply, so a token
 * class answers true for its own kind and false for the rest. OperatorToken can answer true for
 * several kinds at once.
 */
package com.brarovel.jep.configurableparser.tokens;

import java.io.Serializable;

/**
 * A piece of scanned text. The kind of token says how the parser reads it.
 */
public abstract class Token implements Serializable {

	private static final long serialVersionUID = 300L;

	private final String source;

	/**
	 * Creates a token.
	 * 
	 * @param source the text of the token
	 */
	public Token(String source) {
		this.source = source;
	}

	/**
	 * @return the text of the token
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @return the length of the text of the token
	 */
	public int getLength() {
		// OperatorTokenMatcher sorts symbols by this length, longest first.
		return source.length();
	}

	/** @return true for a variable or function name */
	public boolean isIdentifier() {
		return false;
	}

	/** @return true for a number */
	public boolean isNumber() {
		return false;
	}

	/** @return true for a quoted string */
	public boolean isString() {
		return false;
	}

	/** @return true for a symbol of a binary operator */
	public boolean isBinary() {
		return false;
	}

	/** @return true for the first symbol of a ternary operator */
	public boolean isTernary() {
		return false;
	}

	/** @return true for a symbol of a prefix operator */
	public boolean isPrefix() {
		return false;
	}

	/** @return true for a symbol of a suffix operator */
	public boolean isSuffix() {
		return false;
	}

	/**
	 * @return true if the token can start the right hand side of an implicit
	 *         multiplication, such as the x of 2x
	 */
	public boolean isImplicitMulRhs() {
		return false;
	}

	@Override
	public String toString() {
		// For an identifier x this gives IdentifierToken "x", the form in which the bracket error
		// of RoundBracketGrammarMatcher shows a token.
		return getClass().getSimpleName() + " \"" + source + "\"";
	}
}
