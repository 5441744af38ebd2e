package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.Parser;
import com.brarovel.jep.configurableparser.matchers.ArrayAccessGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.CommentTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.FunctionGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.IdentifierTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.ListGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.NumberTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.OperatorTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.RoundBracketGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.StringTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.SymbolTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.TerminatorTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.matchers.WhiteSpaceTokenMatcher;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A configurable parser.
 * 
 * This parser is configured to parse input in the following steps:
 * <OL>
 * <LI>Scanning the input into a list of tokens using the scan method
 * <LI>Filtering the token list using a list of token filters
 * <LI>Parsing the filtered token list using an object implementing the GrammarParser interface
 * </OL>
 * A ShuntingYard Parser is used for the last step.
 * 
 * <p>ConfigurableParser implements the {@link Parser} interface allowing it to be used with any
 * instance of JEP.
 */

public class ConfigurableParser implements Parser {

	/**
	 * tk and jep are transient, so a deserialized parser needs init and restart again before it
	 * can parse.
	 */
	private static final long serialVersionUID = 300L;

	protected List<TokenMatcher> m;
	protected List<TokenFilter> filters;
	protected List<GrammarMatcher> gm;
	
	protected transient Tokenizer tk;
	protected transient Jep jep;

	
	/**
	 * Creates a basic parser
	 */
	public ConfigurableParser() {
		this.m = new ArrayList<TokenMatcher>();
		this.filters = new ArrayList<TokenFilter>();
		this.gm = new ArrayList<GrammarMatcher>();
		// Matchers are tried in list order and the first one that matches wins. Comment and string
		// matchers come first so that their leading characters are not taken by the operator or
		// symbol matchers.
		m.add(CommentTokenMatcher.hashCommentMatcher());
		m.add(CommentTokenMatcher.slashSlashCommentMatcher());
		m.add(CommentTokenMatcher.slashStarCommentMatcher());
		m.add(CommentTokenMatcher.multiLineSlashStarCommentMatcher());
		m.add(StringTokenMatcher.doubleQuoteStringMatcher());
		m.add(WhiteSpaceTokenMatcher.defaultWhiteSpaceTokenMatcher());
		m.add(NumberTokenMatcher.exponentNumberTokenMatcher());
		m.add(new OperatorTokenMatcher());
		// These SymbolToken instances are also passed to the grammar matchers below, so the
		// grammar matchers recognise exactly the symbols that this matcher emits.
		SymbolToken openRound = new SymbolToken("(",true);
		SymbolToken closeRound = new SymbolToken(")");
		SymbolToken openSq = new SymbolToken("[",true);
		SymbolToken closeSq = new SymbolToken("]");
		SymbolToken comma = new SymbolToken(",");
		SymbolTokenMatcher stm = new SymbolTokenMatcher();
		stm.add(openRound);
		stm.add(closeRound);
		stm.add(openSq);
		stm.add(closeSq);
		stm.add(comma);
		m.add(stm);

		m.add(IdentifierTokenMatcher.basicIndetifierMatcher());
		m.add(TerminatorTokenMatcher.SemiColonTerminalMatcher());
		
		filters.add(new WhiteSpaceCommentFilter());
		
		gm.add(new RoundBracketGrammarMatcher(openRound, closeRound));
		gm.add(new FunctionGrammarMatcher(openRound, closeRound, comma));
		gm.add(new ListGrammarMatcher(openSq, closeSq, comma));
		gm.add(new ArrayAccessGrammarMatcher(openSq, closeSq));
		
	}
	
	/**
	 * Leaves all three lists empty and ignores the flag. A subclass must fill the lists before
	 * init is called.
	 */
	protected ConfigurableParser(boolean unused) {
		this.m = new ArrayList<TokenMatcher>();
		this.filters = new ArrayList<TokenFilter>();
		this.gm = new ArrayList<GrammarMatcher>();
	}
	
	/**
	 * Creates a ConfigurableParser with lists of TokenMatchers, TokenFilters and GrammarMatchers
	 * 
	 * @param m List of TokenMatchers used to create token stream
	 * @param filters List of TokenFilters to filter the token stream
	 * @param gm List of GrammarMatchers used by the parser to create the AST 
	 */
	public ConfigurableParser(List<TokenMatcher> m, List<TokenFilter> filters, List<GrammarMatcher> gm) {
		// The lists are stored as given, not copied, so later changes the caller makes to them
		// affect this parser.
		this.m = m;
		this.filters = filters;
		this.gm = gm;
	}

	
	/**
	 * Must be called before parsing. The Jep instance is handed to every matcher and filter, and
	 * ShuntingYard uses it to build nodes.
	 */
	public void init(Jep jep) {
		this.jep = jep;
		for(TokenMatcher tm: m)
			tm.init(jep);
		for(TokenFilter f : filters)
			f.init(jep);
		for(GrammarMatcher g: gm)
			g.init(jep);
	}
	
	public Node parse(Reader reader) throws ParseException {
		return parse(filter(scan(reader)));
	}
	
	/**
	 * Replaces any previous tokenizer, so unread input from an earlier reader is discarded.
	 */
	public void restart(Reader reader) {
		BufferedReader r;
		if(reader instanceof BufferedReader) {
			r = (BufferedReader)reader;
		} else {
			r = new BufferedReader(reader);
		}
		tk = new Tokenizer(r, m);
	}

	/**
	 * Reads on from where the last scan stopped, after the last terminator, so restart or
	 * parse(Reader) must have been called first.
	 */
	public Node continueParse() throws ParseException {
		return parse(filter(scan()));
	}
	
	public List<Token> scan(Reader reader) throws ParseException {
		restart(reader);
		return scan();
	}
	
	public List<Token> scan() throws ParseException {
		return tk.scan();
	}

	/**
	 * Filters wrap one another in list order, so the first filter sees the raw tokens and each
	 * later one sees the previous filter's output.
	 */
	public Iterator<Token> filter(List<Token> tokenList) throws ParseException {
		Iterator<Token> it = tokenList.iterator();
		for(TokenFilter f: filters)
			it = f.filter(it);
		return it;
	}

	/**
	 * A new ShuntingYard is made for each call because it keeps per-parse operator and node
	 * stacks.
	 */
	public Node parse(Iterator<Token> it) throws ParseException {
		GrammarParser gp = new ShuntingYard(jep, gm);
		return gp.parse(it);
	}
	
	
	public List<GrammarMatcher> getGrammarMatchers() {
		return gm;
	}
	
	public List<TokenMatcher> getTokenMatchers() {
		return m;
	}

	public List<TokenFilter> getTokenFilters() {
		return filters;
	}

	public JepComponent getLightWeightInstance() {
		return null;
	}
}
