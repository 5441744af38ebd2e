/*
 * A fixed symbol whose only property beyond its text is whether it may start the right hand side
 * of an implicit multiplication.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * A symbol such as a bracket or a comma. The grammar matchers compare
 * symbols by identity with the instance they were given.
 */
public class SymbolToken extends Token {

	private static final long serialVersionUID = 300L;

	private final boolean implicitMulRhs;

	/**
	 * Creates a symbol that can not start the right hand side of an implicit
	 * multiplication.
	 * 
	 * @param source the symbol
	 */
	public SymbolToken(String source) {
		// The one-argument form gives false, so only symbols created with true, such as an opening
		// bracket, report isImplicitMulRhs.
		this(source, false);
	}

	/**
	 * Creates a symbol.
	 * 
	 * @param source the symbol
	 * @param implicitMulRhs true if it can start the right hand side of an
	 *            implicit multiplication, as ( does in 2(x+1)
	 */
	public SymbolToken(String source, boolean implicitMulRhs) {
		super(source);
		this.implicitMulRhs = implicitMulRhs;
	}

	@Override
	public boolean isImplicitMulRhs() {
		return implicitMulRhs;
	}
}
