package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.CommentToken;
import com.brarovel.jep.configurableparser.tokens.MultiLineToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches comments.
 */
public class CommentTokenMatcher extends RegExpTokenMatcher {

	private static final long serialVersionUID = 300L;

	/** The text closing a comment left open on its line, or null. */
	protected String close;

	/**
	 * Creates the matcher.
	 * 
	 * @param regex the regular expression of the comment
	 * @param close for a comment that goes on over the next lines, the text
	 *            closing it; else null
	 */
	public CommentTokenMatcher(String regex, String close) {
		super(regex);
		this.close = close;
	}

	@Override
	protected Token buildToken(String s) {
		return close==null ? new CommentToken(s) : new MultiLineToken(s, close);
	}

	/** @return a matcher of # comments, to the end of the line */
	public static CommentTokenMatcher hashCommentMatcher() {
		return new CommentTokenMatcher("#.*", null);
	}

	/** @return a matcher of // comments, to the end of the line */
	public static CommentTokenMatcher slashSlashCommentMatcher() {
		return new CommentTokenMatcher("//.*", null);
	}

	/** @return a matcher of /* comments closed on the same line */
	public static CommentTokenMatcher slashStarCommentMatcher() {
		return new CommentTokenMatcher("/\\*.*?\\*/", null);
	}

	/** @return a matcher of /* comments left open, which go on over the next lines */
	public static CommentTokenMatcher multiLineSlashStarCommentMatcher() {
		return new CommentTokenMatcher("/\\*.*", "*/");
	}
}
