/*
 * Pairs the scanned text of a number with the value the number factory made from it, and reports
 * itself as a number through isNumber.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * A number, with its value made by the number factory.
 */
public class NumberToken extends Token {

	private static final long serialVersionUID = 300L;

	private final Object value;

	/**
	 * Creates the token.
	 * 
	 * @param source the text of the number
	 * @param value its value
	 */
	public NumberToken(String source, Object value) {
		super(source);
		this.value = value;
	}

	/**
	 * @return the value of the number
	 */
	public Object getValue() {
		return value;
	}

	@Override
	public boolean isNumber() {
		return true;
	}
}
