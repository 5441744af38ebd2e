/*
 * Tests the scanning and parsing rules of the default ConfigurableParser through a Jep: comments,
 * number and string forms, lists with element access, calls with any number of arguments, several
 * expressions read one at a time, and errors. One test uses an operator table changed at a single
 * entry. Another builds a parser from the lists of a default one, so both the operators and the
 * parser's parts can be replaced.
 */
package com.brarovel.jep.configurableparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** What the default ConfigurableParser scans and parses. */
class ConfigurableParserTest {

	private final Jep jep = new Jep();

	private Object eval(String expression) throws JepException {
		return jep.evaluate(jep.parse(expression));
	}

	@Test
	void commentsAreDropped() throws JepException {
		assertEquals(3.0, eval("1 + /* note */ 2 # end"));
		assertEquals(3.0, eval("1 + // to the end\n2"));
		assertEquals(3.0, eval("1 + /* over\ntwo lines */ 2"));
	}

	@Test
	void numbers() throws JepException {
		// 1.5e3 is 1500 and .5, with no leading digit, is 0.5, giving 1500.5; an upper-case E with
		// a negative exponent also scans.
		assertEquals(1500.5, eval("1.5e3 + .5"));
		assertEquals(0.2, eval("2E-1"));
	}

	@Test
	void stringsAreUnescaped() throws JepException {
		// The escaped quote and the escaped backslash in the literal come back as one quote and
		// one backslash.
		assertEquals("a\"b\\", eval("\"a\\\"b\\\\\""));
	}

	@Test
	void listsAndElementAccess() throws JepException {
		assertEquals(Arrays.asList(1.0, 2.0, 3.0), eval("[1, 2, 3]"));
		assertEquals(List.of(), eval("[]"));
		eval("v = [4, 5, 6]");
		// Indices start at 1: v[2] is 5.0, the second element, and v[4] lies past the three
		// elements and fails on evaluation.
		assertEquals(5.0, eval("v[2]"));
		assertThrows(EvaluationException.class, () -> eval("v[4]"));
	}

	@Test
	void functionCallsWithSeveralAndNoArguments() throws JepException {
		jep.addFunction("sub", new PostfixMathCommandI() {
			public boolean checkNumberOfParameters(int n) {
				return n == 2;
			}

			public Object eval(Object[] args) {
				// Arguments arrive in source order, so sub(5, 3) is 5 - 3 = 2.0.
				return (Double) args[0] - (Double) args[1];
			}
		});
		jep.addFunction("seven", new PostfixMathCommandI() {
			public boolean checkNumberOfParameters(int n) {
				return n == 0;
			}

			public Object eval(Object[] args) {
				return 7.0;
			}
		});
		assertEquals(2.0, eval("sub(5, 3)"));
		// An empty argument list is accepted when the command's check allows zero, and the call
		// can sit inside a larger expression.
		assertEquals(8.0, eval("seven() + 1"));
	}

	@Test
	void multipleExpressions() throws JepException {
		// Each continueParsing call returns the tree of the next expression, so a = 2 is evaluated
		// before b = a * 3 reads it.
		jep.initMultiParse("a = 2; b = a * 3; b + 1");
		assertMultiParse();
		// The Reader form gets the same text with newlines after the semicolons and must give the
		// same values.
		jep.initMultiParse(new StringReader("a = 2;\nb = a * 3;\nb + 1"));
		assertMultiParse();
	}

	private void assertMultiParse() throws JepException {
		for (double expected : new double[]{2.0, 6.0, 7.0}) {
			assertEquals(expected, jep.evaluate(jep.continueParsing()));
		}
		// After the last expression, continueParsing returns null.
		assertNull(jep.continueParsing());
	}

	@Test
	void scanningAndBracketErrors() {
		ParseException e = assertThrows(ParseException.class, () -> jep.parse("1 $ 2"));
		// The message for an unknown character includes the text from that character on.
		assertTrue(e.getMessage().contains("$ 2"), e.getMessage());
		e = assertThrows(ParseException.class, () -> jep.parse("1 /* never closed"));
		assertEquals("Comment not closed", e.getMessage());
		// Unclosed or unopened brackets, list elements without a comma and an unclosed call all
		// fail while parsing.
		for (String s : new String[]{"(1 + 2", "1 2 )", "[1, 2", "[1 2]", "sin(1"}) {
			assertThrows(ParseException.class, () -> jep.parse(s), s);
		}
	}

	@Test
	void prefixOperatorAfterATighterBinaryOne() throws JepException {
		// a table in which unary minus binds looser than ^
		Jep looser = new Jep(new JepComponent[]{new OperatorTable() {{
			// Replaces the entry at index 1 of the table with a prefix, right-associative unary
			// minus that reuses the command of the entry it replaces.
			ops[1] = new Operator("UMINUS", "-", ops[1].getPFMC(), Operator.UNARY | Operator.PREFIX | Operator.RIGHT, 5);
		}}});
		// A minus right after ^ must still parse as the operand's sign: 2^-3 = 0.125.
		assertEquals(0.125, looser.evaluate(looser.parse("2^-3")));
	}

	@Test
	void parserMadeFromTheDefaultLists() throws JepException {
		ConfigurableParser d = new ConfigurableParser();
		// The three lists come from a fresh default parser, so the new parser must behave like the
		// default one.
		jep.setComponent(new ConfigurableParser(d.getTokenMatchers(), d.getTokenFilters(), d.getGrammarMatchers()));
		assertEquals(3.0, eval("1 + 2"));
	}
}
