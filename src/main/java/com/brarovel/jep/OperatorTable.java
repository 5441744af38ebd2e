/*
 * Holds the standard operators in a fixed array whose index is each operator's id, so getOperator
 * is a plain array read and getAssign, getList and getEle read fixed slots. Precedence rises from
 * 1 for factorial to 11 for assignment, and a lower number binds tighter. The list and element
 * operators have no symbol and precedence 0. Two operators share the symbol !, and their PREFIX
 * and SUFFIX flags tell them apart. init does nothing.
 */
package com.brarovel.jep;

import static com.brarovel.jep.Operator.BINARY;
import static com.brarovel.jep.Operator.LEFT;
import static com.brarovel.jep.Operator.NARY;
import static com.brarovel.jep.Operator.PREFIX;
import static com.brarovel.jep.Operator.RIGHT;
import static com.brarovel.jep.Operator.SUFFIX;
import static com.brarovel.jep.Operator.TERNARY;
import static com.brarovel.jep.Operator.UNARY;

import com.brarovel.jep.standard.StandardCommand;

/**
 * The standard operators, by id: 0 factorial !, 1 negation -, 2 not !, 3 ^,
 * 4 /, 5 *, 6 %, 7 +, 8 -, 9 &lt;, 10 &gt;, 11 &lt;=, 12 &gt;=, 13 ==, 14 !=,
 * 15 &amp;&amp;, 16 ||, 17 ? :, 18 = (assignment), 19 list [a, b] and 20
 * element x[i]. Prefix operators bind tighter than every binary one.
 */
public class OperatorTable implements OperatorTableI {

    private static final long serialVersionUID = 300L;

    /** The operators, by id. */
    protected Operator[] ops = {
        new Operator("!", "!", StandardCommand.FACTORIAL, UNARY | SUFFIX | LEFT, 1),
        new Operator("UMINUS", "-", StandardCommand.NEGATE, UNARY | PREFIX | RIGHT, 2),
        new Operator("NOT", "!", StandardCommand.NOT, UNARY | PREFIX | RIGHT, 2),
        new Operator("^", "^", StandardCommand.POWER, BINARY | RIGHT, 3),
        new Operator("/", "/", StandardCommand.DIVIDE, BINARY | LEFT, 4),
        new Operator("*", "*", StandardCommand.MULTIPLY, BINARY | LEFT, 4),
        new Operator("%", "%", StandardCommand.MOD, BINARY | LEFT, 4),
        new Operator("+", "+", StandardCommand.ADD, BINARY | LEFT, 5),
        new Operator("-", "-", StandardCommand.SUBTRACT, BINARY | LEFT, 5),
        new Operator("<", "<", StandardCommand.LT, BINARY | LEFT, 6),
        new Operator(">", ">", StandardCommand.GT, BINARY | LEFT, 6),
        new Operator("<=", "<=", StandardCommand.LE, BINARY | LEFT, 6),
        new Operator(">=", ">=", StandardCommand.GE, BINARY | LEFT, 6),
        new Operator("==", "==", StandardCommand.EQ, BINARY | LEFT, 7),
        new Operator("!=", "!=", StandardCommand.NE, BINARY | LEFT, 7),
        new Operator("&&", "&&", StandardCommand.AND, BINARY | LEFT, 8),
        new Operator("||", "||", StandardCommand.OR, BINARY | LEFT, 9),
        new Operator("?", "?", ":", StandardCommand.TERNARY, TERNARY | RIGHT, 10),
        new Operator("=", "=", StandardCommand.ASSIGN, BINARY | RIGHT, 11),
        new Operator("LIST", StandardCommand.LIST, NARY),
        new Operator("[]", StandardCommand.ELEMENT, BINARY)
    };

    public void init(Jep jep) {
    }

    public Operator getOperator(int id) {
        // There is no range check, so an id outside 0 to 20 throws ArrayIndexOutOfBoundsException.
        // Ids are array positions, so inserting or moving an entry shifts every later id,
        // including the id 5 used for multiplication.
        return ops[id];
    }

    public Operator[] getOperators() {
        // Returns the array itself, not a copy, so a caller writing into it changes the operators
        // this table gives out.
        return ops;
    }

    public Operator getAssign() {
        // The fixed indexes 18, 19 and 20 depend on the order of ops; reordering the array would
        // make these getters return other operators.
        return ops[18];
    }

    public Operator getList() {
        return ops[19];
    }

    public Operator getEle() {
        return ops[20];
    }
}
