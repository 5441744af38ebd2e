/*
 * Tests the tools that work on trees. TreeAnalyzer counts nodes, depth, variables, functions,
 * operators and constants. SubstitutionVisitor replaces variables while leaving the original tree
 * intact. Also covered are DeepCopyVisitor, the node factory and a table variable node. Each test
 * parses with a fresh Jep, so counts and variables start empty.
 */
package com.brarovel.jep.walkers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.parser.Node;
import com.zoho.sheet2app.jep.parser.ASTTableVarNode;

import org.junit.jupiter.api.Test;

/** Analysing, rewriting, copying and building trees. */
class TreeToolsTest {

    private final Jep jep = new Jep();

    @Test
    void treeAnalyzerCountsAndMerges() throws JepException {
        OperatorTableI ot = jep.getOperatorTable();
        TreeAnalyzer ta = new TreeAnalyzer(jep.parse("sin(x) + x * 2"));
        // sin(x) + x * 2 has six nodes: +, sin, x, *, x and 2. Its deepest nodes are at depth 2
        // below the root at 0; x occurs twice and 2.0 once.
        assertEquals(6, ta.getNumNodes());
        assertEquals(2, ta.getMaxDepth());
        assertEquals(2, ta.getVariables().get(jep.getVariable("x")));
        assertEquals(1, ta.getFunctions().get("sin"));
        assertEquals(1, ta.getOperators().get(ot.getOperator(7)));
        assertEquals(1, ta.getOperators().get(ot.getOperator(5)));
        assertEquals(1, ta.getConstants().get(2.0));
        assertArrayEquals(new String[]{"x"}, ta.getVariableNames());
        assertTrue(ta.toString().startsWith("Nodes: 6, depth: 2"), ta.toString());
        // Merging adds the counts of x + 2: 6 + 3 = 9 nodes, x 2 + 1 = 3 times, 2.0 1 + 1 = 2
        // times, and the first operator checked 1 + 1 = 2 times.
        ta.merge(new TreeAnalyzer(jep.parse("x + 2")));
        assertEquals(9, ta.getNumNodes());
        assertEquals(3, ta.getVariables().get(jep.getVariable("x")));
        assertEquals(2, ta.getOperators().get(ot.getOperator(7)));
        assertEquals(2, ta.getConstants().get(2.0));
    }

    @Test
    void substitutionLeavesTheOriginal() throws JepException {
        SubstitutionVisitor sv = new SubstitutionVisitor(jep);
        Node orig = jep.parse("x^2 + y");
        // The substituted tree becomes a bracketed operand, printed as (a + 1.0) ^ 2.0, while orig
        // still prints as before.
        assertEquals("(a + 1.0) ^ 2.0 + y", jep.toString(sv.substitute(orig, "x", jep.parse("a + 1"))));
        assertEquals("x ^ 2.0 + y", jep.toString(orig));
        jep.addVariable("y", 1.0);
        // The equation x = 3 substitutes 3 for x: 3^2 + 1 = 10.0 with y = 1.
        assertEquals(10.0, jep.evaluate(sv.substitute(orig, jep.parse("x = 3"))));
        // Names and values are paired by position: x = 2 and y = 3 give 2^2 + 3 = 7.0.
        assertEquals(7.0, jep.evaluate(sv.substitute(orig, new String[]{"x", "y"}, new Object[]{2.0, 3.0})));
        Node[] equations = {jep.parse("x = 1"), jep.parse("y = 2")};
        // Both equations apply at once: 1^2 + 2 = 3.0; orig is still unchanged after all the
        // substitutions.
        assertEquals(3.0, jep.evaluate(sv.substitute(orig, equations)));
        assertEquals("x ^ 2.0 + y", jep.toString(orig));
    }

    @Test
    void deepCopySharesNoNode() throws JepException {
        // A function, unary minus, element access and a list make sure several node kinds are
        // copied.
        Node orig = jep.parse("sin(x) + -y * v[1] - [1, 2]");
        Node copy = new DeepCopyVisitor(jep).deepCopy(orig);
        assertEquals(jep.toString(orig), jep.toString(copy));
        assertNoNodeShared(orig, copy);
    }

    /**
     * Walks both trees in step using a's child counts, so it relies on b having the same shape,
     * which the equal printed text above shows.
     */
    private static void assertNoNodeShared(Node a, Node b) {
        assertNotSame(a, b);
        for (int i = 0; i < a.jjtGetNumChildren(); i++) {
            assertNoNodeShared(a.jjtGetChild(i), b.jjtGetChild(i));
        }
    }

    @Test
    void nodeFactoryEvaluatesAConstantNode() throws JepException {
        NodeFactory nf = jep.getNodeFactory();
        // This form of buildConstantNode takes an operator and constant operands; from 2.0 and 3.0
        // the node evaluates to 5.0.
        Node sum = nf.buildConstantNode(jep.getOperatorTable().getOperator(7), nf.buildConstantNode(2.0),
                nf.buildConstantNode(3.0));
        assertEquals(5.0, jep.evaluate(sum));
    }

    @Test
    void errors() throws JepException {
        SubstitutionVisitor sv = new SubstitutionVisitor(jep);
        Node orig = jep.parse("x^2 + y");
        // An equation needs a lone variable on the left: x + 3 is no equation and 2 = x has a
        // number there, so both the single and the array form throw.
        for (String eq : new String[]{"x + 3", "2 = x"}) {
            assertThrows(JepException.class, () -> sv.substitute(orig, jep.parse(eq)), eq);
            assertThrows(JepException.class, () -> sv.substitute(orig, new Node[]{jep.parse(eq)}), eq);
        }
        NodeFactory nf = jep.getNodeFactory();
        Node[] two = {nf.buildConstantNode(2.0), nf.buildConstantNode(3.0)};
        // Two arguments for sin are refused when the node is built, not only when parsing.
        assertThrows(JepException.class,
                () -> nf.buildFunctionNode("sin", jep.getFunctionTable().getFunction("sin"), two));
        jep.setAllowUndeclared(false);
        // With undeclared names refused, building a node for an unknown name throws.
        assertThrows(JepException.class, () -> nf.buildVariableNodeCheckUndeclared("nope"));
    }

    @Test
    void tableVariableNode() throws JepException {
        // A new node has no variable, so toString shows null in the quotes; after setVar the name
        // and value come from the variable.
        ASTTableVarNode n = new ASTTableVarNode(0);
        assertEquals("Variable: \"null\"", n.toString());
        n.setVar(jep.addVariable("col", 7.0));
        assertEquals("col", n.getName());
        assertEquals(7.0, n.getValue());
        // A DoNothingVisitor returns this node itself, so it is not rebuilt.
        assertSame(n, n.jjtAccept(new DoNothingVisitor(jep), null));
    }
}
