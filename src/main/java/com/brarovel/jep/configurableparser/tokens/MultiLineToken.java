/*
 * Collects a comment spanning several lines: the constructor keeps the text of the first line,
 * match is called with each following line and appends it, and getCompleteToken returns the whole
 * text once match has found the closing text.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * The start of a comment left open at the end of its line, such as /* ....
 * The tokenizer hands it the following lines until the comment closes.
 */
public class MultiLineToken extends Token {

	private static final long serialVersionUID = 300L;

	private final String close;
	private final StringBuilder text;

	/**
	 * Creates the token.
	 * 
	 * @param source the text from the opening to the end of its line
	 * @param close the text closing the comment, such as *&#47;
	 */
	public MultiLineToken(String source, String close) {
		super(source);
		this.close = close;
		this.text = new StringBuilder(source);
	}

	/**
	 * Reads the next line of the comment.
	 * 
	 * @param line the line
	 * @return null while the comment goes on, else a token as long as the
	 *         text of the line up to the end of the closing text
	 */
	public Token match(String line) {
		// The line break goes in first, so lines are joined with a newline even when this line
		// closes the comment.
		text.append('\n');
		int i = line.indexOf(close);
		if(i<0) {
			text.append(line);
			return null;
		}
		String end = line.substring(0, i+close.length());
		text.append(end);
		return new CommentToken(end);
	}

	/**
	 * @return a comment token with the whole text read
	 */
	public Token getCompleteToken() {
		return new CommentToken(text.toString());
	}
}
