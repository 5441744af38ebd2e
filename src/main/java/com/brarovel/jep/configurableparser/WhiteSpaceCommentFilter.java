/*
 * Copies the tokens into a new list, leaving out white space and comment tokens, and returns an
 * iterator over that list, so the parser sees only the remaining tokens.
 */
package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.CommentToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.configurableparser.tokens.WhiteSpaceToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drops white space and comments from the stream of tokens.
 */
public class WhiteSpaceCommentFilter implements TokenFilter {

	private static final long serialVersionUID = 300L;

	public void init(Jep jep) {
	}

	public Iterator<Token> filter(Iterator<Token> it) {
		List<Token> res = new ArrayList<Token>();
		// Reads all the input before returning, so the given iterator is used up and later tokens
		// come only from the list.
		while(it.hasNext()) {
			Token t = it.next();
			if(!(t instanceof WhiteSpaceToken || t instanceof CommentToken))
				res.add(t);
		}
		return res.iterator();
	}
}
