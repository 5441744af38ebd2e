/*
 * Exercises a Jep end to end through its public calls. Each test parses a string and evaluates the
 * tree, then compares the value or checks that the expected exception type is raised. The CASES
 * table serves two tests: one evaluates each entry directly, the other prints each tree and
 * evaluates the printed text. The printer's output must therefore keep the meaning of the original
 * expression.
 */
package com.brarovel.jep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The library as a user calls it: parsing, evaluation, options and printing. */
class JepTest {

    /** Expressions of the standard language with x = 3, and their values. */
    private static final Object[][] CASES = {
        {"2*x^2 + 1", 19.0}, {"-2^2", 4.0}, {"2^-1", 0.5}, {"5!", 120.0}, {"-3!", -6.0},
        {"7 % 4", 3.0}, {"2(x+1)", 8.0}, {"x > 2 ? 10 : 20", 10.0}, {"x > 2 ? 1 : y", 1.0},
        {"sqrt(16) + ln(1)", 4.0}, {"abs(-2) * cos(0)", 2.0}, {"1 < 2 && !(3 == 4)", true},
        {"\"ab\" == \"ab\"", true}, {"x - (y - x)", 5.0}, {"(2^3)^2", 64.0}, {"2^3^2", 512.0},
        {"-(x + 1)", -4.0}, {"x < 5 ? (x * 2) : 0", 6.0}, {"\"a\\\"b\" != \"a\"", true},
        {"2x^2", 18.0}, {"2^3x", 24.0}, {"2x!", 12.0},
    };

    /**
     * JUnit makes a new test instance for each test method, so every test starts with a fresh Jep
     * and default options.
     */
    private final Jep jep = new Jep();

    private Object eval(String expression) throws JepException {
        return jep.evaluate(jep.parse(expression));
    }

    @Test
    void parsesAndEvaluatesWithAVariable() throws JepException {
        jep.addVariable("x", 4.0);
        // evaluate() without an argument uses the tree of the last parse, so parse must come
        // first; 2*4+3 gives 11.0.
        jep.parse("2*x+3");
        assertEquals(11.0, jep.evaluate());
    }

    @Test
    void trialLimitRefusesThe52ndParse() throws JepException {
        // The count covers every parse on this Jep, and the fresh instance has made none before
        // the loop, so exactly 51 succeed before the next one is refused.
        for (int i = 0; i < 51; i++) {
            jep.parse("1");
        }
        ParseException e = assertThrows(ParseException.class, () -> jep.parse("1"));
        assertEquals("Trial version limitation: Number of parse calls exceeded", e.getMessage());
    }

    @Test
    void evaluatesTheStandardLanguage() throws JepException {
        jep.addVariable("x", 3.0);
        jep.addVariable("y", 1.0);
        // With x = 3 and y = 1: -2^2 gives 4.0, so unary minus binds tighter than ^; 2^3^2 gives
        // 512.0, so ^ groups from the right. 2x^2 gives 18 and 2^3x gives 24, so implicit
        // multiplication binds looser than ^. -3! gives -6, so ! binds tighter than minus.
        for (Object[] c : CASES) {
            assertEquals(c[1], eval((String) c[0]), (String) c[0]);
        }
    }

    @Test
    void ternaryEvaluatesOnlyTheChosenBranch() throws JepException {
        jep.addVariable("x", 3.0);
        // y is never added here, so the error comes only when the condition picks the else branch.
        assertEquals(1.0, eval("x > 2 ? 1 : y"));
        assertThrows(EvaluationException.class, () -> eval("x > 5 ? 1 : y"));
    }

    @Test
    void assignmentSetsTheVariable() throws JepException {
        jep.addVariable("x", 3.0);
        // y has no value beforehand; the assignment gives it 3 * 2 and also returns that value.
        assertEquals(6.0, eval("y = x * 2"));
        assertEquals(6.0, jep.getVariableValue("y"));
    }

    @Test
    void addedFunctionIsCalled() throws JepException {
        jep.addFunction("twice", new PostfixMathCommandI() {
            public boolean checkNumberOfParameters(int n) {
                return n == 1;
            }

            public Object eval(Object[] args) {
                return 2 * ((Number) args[0]).doubleValue();
            }
        });
        assertEquals(8.0, eval("twice(4)"));
    }

    @Test
    void logicalResultAsDouble() throws JepException {
        jep.parse("1 < 2 && !(3 == 4)");
        // The logical result is true, which evaluateD returns as 1.0.
        assertEquals(1.0, jep.evaluateD());
    }

    @Test
    void constants() throws JepException {
        // True on the first call and false on the second, once pi and e exist.
        assertTrue(jep.addStandardConstants());
        assertEquals(2 * Math.PI, eval("2*pi"));
        assertEquals(Math.E, eval("e"));
        assertFalse(jep.addStandardConstants());
        jep.addConstant("k", 2.0);
        // A constant refuses a new value both by assignment during evaluation and through
        // addVariable. tryAddConstant reports a name already taken by returning false instead of
        // throwing.
        assertThrows(EvaluationException.class, () -> eval("k = 3"));
        assertThrows(JepException.class, () -> jep.addVariable("k", 3.0));
        assertTrue(jep.tryAddConstant("c", 2.0));
        assertFalse(jep.tryAddConstant("c", 5.0));
    }

    @Test
    void defaultValueOfUndeclaredVariables() throws JepException {
        Jep without = new Jep();
        // A separate Jep without a default value shows that an undeclared w has no value; after
        // setDefaultValue(1.0) here, w + 1 gives 2.0.
        assertThrows(EvaluationException.class, () -> without.evaluate(without.parse("w + 1")));
        jep.setDefaultValue(1.0);
        assertEquals(2.0, eval("w + 1"));
    }

    @Test
    void complexVariable() throws JepException {
        // The two-number form of addVariable stores a Complex with those real and imaginary parts.
        jep.addVariable("z", 1, 2);
        assertEquals(new Complex(1, 2), jep.getVariableValue("z"));
    }

    @Test
    void options() throws JepException {
        jep.addVariable("x", 1.0);
        // Options take effect on later parses. Without implicit multiplication 2x is refused; with
        // undeclared names refused, q + 1 fails while the declared x still works.
        jep.setImplicitMul(false);
        assertThrows(ParseException.class, () -> jep.parse("2x"));
        jep.setAllowUndeclared(false);
        assertThrows(ParseException.class, () -> jep.parse("q + 1"));
        assertEquals(2.0, eval("x + 1"));
        jep.setAllowAssignment(false);
        // With assignment off, the refusal comes at parse time; switching it back on lets x = 5
        // evaluate to 5.0.
        assertThrows(ParseException.class, () -> jep.parse("x = 1"));
        jep.setAllowAssignment(true);
        assertEquals(5.0, eval("x = 5"));
    }

    @Test
    void errors() throws JepException {
        jep.addVariable("x", 1.0);
        // These fail while parsing: two arguments for sin, an unknown function, a missing operand
        // and empty brackets.
        for (String e : new String[]{"sin(1, 2)", "nofun(1)", "1 +", "()"}) {
            assertThrows(ParseException.class, () -> jep.parse(e), e);
        }
        // These parse but fail on evaluation: a list times a number, a number on the left of an
        // assignment, the factorial of a negative number, a string in a logical and, and indexing
        // a number.
        for (String e : new String[]{"[1, 2] * 2", "1 = 2", "(-1)!", "\"a\" && 1", "x[1]"}) {
            assertThrows(EvaluationException.class, () -> eval(e), e);
        }
    }

    @Test
    void printing() throws JepException {
        // Brackets appear only where they are needed, and numbers print as doubles, so 1 and 2
        // become 1.0 and 2.0.
        assertEquals("(x + 1.0) * 2.0", jep.toString(jep.parse("(x+1)*2")));
        Node n = jep.parse("x - (y - z)");
        assertEquals("x - (y - z)", jep.rootNodeToString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(out, true);
        jep.print(n, ps);
        jep.println(n, ps);
        PrintStream stdout = System.out;
        // print and println without a stream write to System.out, so it is pointed at the same
        // buffer and restored in finally even if a call throws.
        System.setOut(ps);
        try {
            jep.print(n);
            jep.println();
        } finally {
            System.setOut(stdout);
        }
        String nl = System.lineSeparator();
        // println() without a node prints the last parsed tree, n, so the output through
        // System.out repeats the output through the explicit stream.
        assertEquals("x - (y - z)x - (y - z)" + nl + "x - (y - z)x - (y - z)" + nl, out.toString());
    }

    @Test
    void printedTextParsesBackToTheSameValue() throws JepException {
        jep.addVariable("x", 3.0);
        jep.addVariable("y", 1.0);
        for (Object[] c : CASES) {
            // Each case is printed, then the printed text is parsed and evaluated; for example
            // 2^3^2 must still give 512.0, so precedence and grouping survive printing.
            String printed = jep.toString(jep.parse((String) c[0]));
            assertNotNull(printed);
            assertEquals(c[1], eval(printed), c[0] + " printed as " + printed);
        }
    }
}
