/*
 * Holds a quoted string as scanned and gives its content without quotes on request.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * A string in double quotes, where \" stands for a quote and \\ for a
 * backslash.
 */
public class StringToken extends Token {

	private static final long serialVersionUID = 300L;

	/**
	 * Creates the token.
	 * 
	 * @param source the string with its quotes
	 */
	public StringToken(String source) {
		super(source);
	}

	/**
	 * @return the string without its quotes, its escapes replaced
	 */
	public String getUnquotedString() {
		String s = getSource();
		StringBuilder sb = new StringBuilder();
		// Indices from 1 to length-2 skip the quotes; for "a\"b" the backslash is skipped and the
		// quote kept, giving a"b, while a backslash before any other character stays.
		for(int i=1; i<s.length()-1; i++) {
			char c = s.charAt(i);
			if(c=='\\' && (s.charAt(i+1)=='"' || s.charAt(i+1)=='\\'))
				c = s.charAt(++i);
			sb.append(c);
		}
		return sb.toString();
	}

	@Override
	public boolean isString() {
		return true;
	}
}
