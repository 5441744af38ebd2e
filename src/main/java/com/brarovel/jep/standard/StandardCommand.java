/*
 * Implements the standard operators and functions as enum constants, each knowing its number of
 * arguments, with eval choosing the work by constant. Comparisons, logic, lists and element access
 * are done in eval, and every other constant falls to numeric, which converts the first one or two
 * arguments to double and returns a Double. checkNumberOfParameters belongs before eval, since
 * eval indexes args without checking its length.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The commands of the standard operators and functions. Numbers are taken
 * as any Number and returned as Doubles; logical values are Booleans or
 * Numbers, where non-zero is true.
 */
public enum StandardCommand implements PostfixMathCommandI {
    /**
     * The number after each constant is its number of arguments; LIST has -1, any number.
     */
    FACTORIAL(1), NEGATE(1), NOT(1), POWER(2), DIVIDE(2), MULTIPLY(2), MOD(2), ADD(2), SUBTRACT(2),
    LT(2), GT(2), LE(2), GE(2), EQ(2), NE(2), AND(2), OR(2), TERNARY(3), ASSIGN(2), LIST(-1), ELEMENT(2),
    SIN(1), COS(1), TAN(1), SQRT(1), ABS(1), EXP(1), LN(1), LOG(1);

    /** The number of arguments, or -1 for any number. */
    private final int numberOfParameters;

    StandardCommand(int numberOfParameters) {
        this.numberOfParameters = numberOfParameters;
    }

    public boolean checkNumberOfParameters(int n) {
        // For ADD n must be 2; for LIST any n passes, 0 included.
        return numberOfParameters == -1 || n == numberOfParameters;
    }

    public Object eval(Object[] args) throws EvaluationException {
        switch (this) {
            case NOT:
                return !bool(args[0]);
            case EQ:
                // EQ and NE use equals, so the Double 2.0 and the Integer 2 are not equal, while
                // LT and the other comparisons compare double values.
                return args[0].equals(args[1]);
            case NE:
                return !args[0].equals(args[1]);
            case AND:
                return bool(args[0]) && bool(args[1]);
            case OR:
                return bool(args[0]) || bool(args[1]);
            case TERNARY:
                // Returns the second or third argument unchanged, whatever its type.
                return bool(args[0]) ? args[1] : args[2];
            case ASSIGN:
                throw new EvaluationException("Assignment needs a variable on the left");
            case LIST:
                // Copies the arguments into a new modifiable list, so changing the list does not
                // change args.
                return new ArrayList<Object>(Arrays.asList(args));
            case ELEMENT:
                return element(args[0], num(args[1]));
            case LT:
                // Comparisons return a Boolean; a non-number operand makes num throw.
                return num(args[0]) < num(args[1]);
            case GT:
                return num(args[0]) > num(args[1]);
            case LE:
                return num(args[0]) <= num(args[1]);
            case GE:
                return num(args[0]) >= num(args[1]);
            default:
                // Every remaining constant is numeric, with one or two arguments.
                return numeric(args);
        }
    }

    private Double numeric(Object[] args) throws EvaluationException {
        // The first argument is read for every numeric constant; the one-argument cases return
        // before args[1] is read.
        double x = num(args[0]);
        switch (this) {
            case FACTORIAL:
                return factorial(x);
            case NEGATE:
                return -x;
            case SIN:
                return Math.sin(x);
            case COS:
                return Math.cos(x);
            case TAN:
                return Math.tan(x);
            case SQRT:
                return Math.sqrt(x);
            case ABS:
                return Math.abs(x);
            case EXP:
                return Math.exp(x);
            case LN:
                return Math.log(x);
            case LOG:
                return Math.log10(x);
            default:
                break;
        }
        // Reached only by the two-argument constants; SUBTRACT is the one left to the default
        // branch.
        double y = num(args[1]);
        switch (this) {
            case POWER:
                return Math.pow(x, y);
            case DIVIDE:
                // Dividing by 0 follows double arithmetic and gives Infinity or NaN, not an
                // exception.
                return x / y;
            case MULTIPLY:
                return x * y;
            case MOD:
                // % keeps the sign of x: 7 mod 3 is 1, and -7 mod 3 is -1.
                return x % y;
            case ADD:
                return x + y;
            default:
                return x - y;
        }
    }

    private static double factorial(double x) throws EvaluationException {
        // 3 passes this check, while 2.5 and -1 throw.
        if (x < 0 || x != Math.floor(x)) {
            throw new EvaluationException("Factorial needs a whole number >= 0, not " + x);
        }
        double res = 1;
        // For x 5 the loop multiplies 2, 3, 4 and 5, giving 120; 0 and 1 give 1. It stops once res
        // reaches Infinity, at 171, so a huge x does not keep looping.
        for (int i = 2; i <= x && !Double.isInfinite(res); i++) {
            res *= i;
        }
        return res;
    }

    private static Object element(Object list, double index) throws EvaluationException {
        if (!(list instanceof List)) {
            throw new EvaluationException("Element access needs a list, not " + list);
        }
        List<?> l = (List<?>) list;
        // Indexes start at 1: for a list of 3, 1 to 3 are valid and 0 or 4 throw.
        if (index < 1 || index > l.size()) {
            throw new EvaluationException("Index " + index + " out of range 1 to " + l.size());
        }
        // A fraction such as 1.5 passes the range check and the cast cuts it to 1, giving the
        // first element.
        return l.get((int) index - 1);
    }

    /**
     * Takes a value as a number.
     *
     * @param value the value
     * @return its double value
     * @throws EvaluationException if it is not a Number
     */
    static double num(Object value) throws EvaluationException {
        // Any Number subclass is accepted, so Integer and Double operands mix in arithmetic.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        throw new EvaluationException("Number expected, not " + value);
    }

    /**
     * Takes a value as a logical value.
     *
     * @param value a Boolean, or a Number where non-zero is true
     * @return its logical value
     * @throws EvaluationException if it is neither
     */
    static boolean bool(Object value) throws EvaluationException {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero number is true, so 0.5 and -1 are true and 0 is false.
            return ((Number) value).doubleValue() != 0;
        }
        throw new EvaluationException("Boolean or Number expected, not " + value);
    }
}
