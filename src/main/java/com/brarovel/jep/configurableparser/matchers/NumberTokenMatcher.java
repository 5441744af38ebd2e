/*
 * Scans number text with a regular expression and builds number tokens whose value comes from the
 * number factory of the Jep instance. init must run first, because buildToken calls the factory
 * held in nf, which is transient and not kept by serialization.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches numbers, whose values the number factory makes.
 */
public class NumberTokenMatcher extends RegExpTokenMatcher {

	private static final long serialVersionUID = 300L;

	protected transient NumberFactory nf;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of a number
	 */
	public NumberTokenMatcher(String regex) {
		super(regex);
	}

	@Override
	public void init(Jep jep) {
		nf = jep.getNumberFactory();
	}

	@Override
	protected Token buildToken(String s) {
		return new NumberToken(s, nf.createNumber(s));
	}

	/** @return a matcher of numbers such as 12, 1.5, .5 and 2e-3, without a sign */
	public static NumberTokenMatcher exponentNumberTokenMatcher() {
		// The first alternative takes 12, 1. and 1.5, the second .5, and the optional part adds an
		// exponent such as e-3; a sign before the digits is not part of the match.
		return new NumberTokenMatcher("(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}
}
