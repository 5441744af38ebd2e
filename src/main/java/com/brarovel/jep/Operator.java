/*
 * Describes one operator as a fixed name, symbols, command and precedence plus a changeable set of
 * flag bits, which the parser and PrintVisitor read through isSet and the is... shortcuts. Each
 * flag is one bit, so kinds combine with |: negation is UNARY | PREFIX | RIGHT. setFlag can switch
 * a bit later, such as NOT_IN_PARSER. The three constructors all chain into the six-argument one.
 * The shorter ones leave rhsSymbol null, and the shortest also leaves symbol null and precedence
 * 0.
 */
package com.brarovel.jep;

import java.io.Serializable;

/**
 * An operator: its symbol, the command computing it, its kind and binding as
 * flags, and its precedence, where a lower value binds tighter.
 */
public class Operator implements Serializable {

    private static final long serialVersionUID = 300L;

    /** Takes one operand. */
    public static final int UNARY = 1;
    /** Takes two operands. */
    public static final int BINARY = 2;
    /** Takes any number of operands. */
    public static final int NARY = 4;
    /** Groups from the left: a-b-c is (a-b)-c. */
    public static final int LEFT = 8;
    /** Groups from the right: a^b^c is a^(b^c). */
    public static final int RIGHT = 16;
    /** A unary operator written before its operand. */
    public static final int PREFIX = 32;
    /** A unary operator written after its operand. */
    public static final int SUFFIX = 64;
    /** Takes three operands: a ? b : c. */
    public static final int TERNARY = 128;
    /** Set when the operator is not to be recognised by the parser. */
    public static final int NOT_IN_PARSER = 16384;

    private final String name;
    private final String symbol;
    private final String rhsSymbol;
    private final PostfixMathCommandI pfmc;
    private final int precedence;
    /**
     * This is the only non-final field, so setFlag changes the operator in place, and every table
     * and node holding this object sees the change.
     */
    private int flags;

    /**
     * Constructor for an operator with no symbol and precedence 0.
     *
     * @param name the name
     * @param pfmc the command computing it
     * @param flags the flags
     */
    public Operator(String name, PostfixMathCommandI pfmc, int flags) {
        // Without a symbol, PrintVisitor never puts this operator in brackets, because
        // appendOperand only brackets operators that have a symbol.
        this(name, null, null, pfmc, flags, 0);
    }

    /**
     * Constructor.
     *
     * @param name the name
     * @param symbol the symbol the parser recognises, or null for none
     * @param pfmc the command computing it
     * @param flags the flags
     * @param precedence the precedence, lower binds tighter
     */
    public Operator(String name, String symbol, PostfixMathCommandI pfmc, int flags, int precedence) {
        this(name, symbol, null, pfmc, flags, precedence);
    }

    /**
     * Constructor for a ternary operator with two symbols, such as ? and :.
     *
     * @param name the name
     * @param symbol the first symbol
     * @param rhsSymbol the second symbol
     * @param pfmc the command computing it
     * @param flags the flags
     * @param precedence the precedence, lower binds tighter
     */
    public Operator(String name, String symbol, String rhsSymbol, PostfixMathCommandI pfmc, int flags,
            int precedence) {
        this.name = name;
        this.symbol = symbol;
        this.rhsSymbol = rhsSymbol;
        this.pfmc = pfmc;
        this.flags = flags;
        this.precedence = precedence;
    }

    /** @return the name */
    public String getName() {
        return name;
    }

    /** @return the symbol, or null for an operator the parser does not read by symbol */
    public String getSymbol() {
        return symbol;
    }

    /** @return the second symbol of a ternary operator, else null */
    public String getRhsSymbol() {
        return rhsSymbol;
    }

    /** @return the command computing the operator */
    public PostfixMathCommandI getPFMC() {
        return pfmc;
    }

    /** @return the precedence, lower binds tighter */
    public int getPrecedence() {
        return precedence;
    }

    /**
     * Whether a flag is set.
     *
     * @param flag one of the flag constants
     * @return true if it is set
     */
    public boolean isSet(int flag) {
        // The test compares with flag rather than with zero, so a mask of several bits is true
        // only when all of them are set. Factorial has flags 73 (UNARY | SUFFIX | LEFT), so
        // isSet(UNARY | PREFIX) gives 73 & 33 = 1, which is not 33, and returns false.
        return (flags & flag) == flag;
    }

    /**
     * Sets or clears a flag.
     *
     * @param flag one of the flag constants
     * @param value true to set it
     */
    public void setFlag(int flag, boolean value) {
        // Setting ORs the bit in and clearing ANDs with its complement, so other bits stay as they
        // were. For example, flags 10 (BINARY | LEFT) with setFlag(LEFT, false) gives 10 & ~8 = 2.
        flags = value ? flags | flag : flags & ~flag;
    }

    /** @return true for a unary operator */
    public boolean isUnary() {
        return isSet(UNARY);
    }

    /** @return true for a binary operator */
    public boolean isBinary() {
        return isSet(BINARY);
    }

    /** @return true for a ternary operator */
    public boolean isTernary() {
        return isSet(TERNARY);
    }

    /** @return true for a prefix operator */
    public boolean isPrefix() {
        return isSet(PREFIX);
    }

    /** @return true for a suffix operator */
    public boolean isSuffix() {
        return isSet(SUFFIX);
    }

    /** @return true for an operator grouping from the left */
    public boolean isLeftBinding() {
        // Only LEFT is tested, so an operator with neither LEFT nor RIGHT, such as the list or
        // element operator, reports false here.
        return isSet(LEFT);
    }
}
