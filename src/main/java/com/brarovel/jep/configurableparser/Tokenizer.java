package com.brarovel.jep.configurableparser;

import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.tokens.MultiLineToken;
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.configurableparser.tokens.WhiteSpaceToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tokenizer class used to scan input text into a list of tokens.
 *
 */
public class Tokenizer {

	protected List<TokenMatcher> matchers;
	/**
	 * Offset in currentLine of the next unread character.
	 */
	protected int currentPos = 0;
	protected String currentLine = null;
	protected BufferedReader br;
	
	protected List<Token> tokens;
	
	/**
	 * Creates the tokenizer operating on the BufferedReader using the matchers.
	 * 
	 * @param br BufferedReader used to read the input
	 * @param matchers Token matchers used to identify the input
	 */
	public Tokenizer(BufferedReader br, List<TokenMatcher> matchers) {
		this.br = br;
		this.matchers = matchers;
		tokens = new ArrayList<Token>();
	}
	
	/**
	 * This will scan the reader.
	 * Returns when the scanner is exhausted or 
     * a terminator token such as ';' is read
     * 
	 * @return the list of tokens read
	 * @throws ParseException exception
	 */
	public List<Token> scan() throws ParseException {
		// The same list object is cleared and returned on every call, so a list returned earlier
		// is emptied by the next scan.
		tokens.clear();
		for(;;) {
			Token t = nextToken();
			if(t==null)
				break;
			// The terminator is dropped and ends this scan. The next scan resumes after it, on the
			// same line.
			if(t instanceof TerminatorToken) {
				break;
			}
			if(t instanceof MultiLineToken) {
				t = readMultiLine((MultiLineToken)t);
			}
			tokens.add(t);
		}
		return tokens;
	}

	private Token nextToken() throws ParseException {
		if(currentLine==null) {
			try {
				currentLine = br.readLine();
			} catch (IOException e) {
				throw new ParseException(e.getClass().getSimpleName() + e.getMessage());
			}
			if(currentLine==null)
				return null;
			else
				currentPos = 0;
		}
		if(currentPos>=currentLine.length()) {
			// At the end of a line a "\n" whitespace token is emitted, so a line break separates
			// tokens. None is emitted before the first line or at end of input.
			try {
				currentLine = br.readLine();
			} catch (IOException e) {
				throw new ParseException(e.getClass().getSimpleName() + e.getMessage());
			}
			if(currentLine==null)
				return null;
			else {
				currentPos = 0;
				return new WhiteSpaceToken("\n");
			}
		}

		String current = (currentPos==0) ? currentLine : currentLine.substring(currentPos);
		Token t = nextToken(current);
		if(t==null)
			throw new ParseException("Could not match text '" + current + "'.");
		return t;
	}
	
	private Token nextToken(String source) {
		for(TokenMatcher m: matchers) {
			Token t = m.match(source);
			if(t!=null) {
				// The first matcher to match wins, and the position advances by the length of its
				// token.
				currentPos += t.getLength();
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Reads whole following lines until the multi-line matcher closes. Scanning then resumes just
	 * after the closing text. End of input first gives "Comment not closed".
	 */
	private Token readMultiLine(MultiLineToken mlt) throws ParseException {
		for(;;) {
			try {
				currentLine = br.readLine();
			} catch (IOException e) {
				throw new ParseException(e.getClass().getSimpleName() + e.getMessage());
			}
			if(currentLine==null)
				throw new ParseException("Comment not closed");
			Token t = mlt.match(currentLine);
			if(t!=null) {
				currentPos = t.getLength();
				return mlt.getCompleteToken();							
			}
		}
	}
	
	/**
	 * Utility function to pretty print token string
	 * 
	 * @param tokens list of tokens
	 * @return pretty printed string
	 */
	public static String toString(List<Token> tokens) {
		StringBuilder sb = new StringBuilder();
		for(Token t : tokens){
			sb.append(t.toString());
			sb.append('\n');
		}
		return sb.toString();
	}
}
