package com.brarovel.jep;

/**
 * Exception class thrown for errors during evaluation.
 * This include runtime errors during evaluation such as by
 * <ul>
 * <li>evaluating a variable node in an Node which has not been
 * assigned a value,</li>
 * <li>evaluation a math function with an incorrect number of parameters which should
 * normally be caught after calling {@link com.brarovel.jep.parser.Node#setupParams} </li>
 * <li>for runtime errors from within functions such as divide by zero</li>
 * </ul>
 */
public class EvaluationException extends JepException {

    /**
     * Kept fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 300L;

    /**
     * Constructor with no parameters.
     */
    public EvaluationException() {
    }

    /**
     * Constructor with an error message.
     *
     * @param s the error message
     */
    public EvaluationException(String s) {
        super(s);
    }

    /**
     * Constructor with another exception.
     * the error message provided is
     * that of the other exception rather than the cause.
     *
     * @param e exception causing this exception to be thrown
     */
    public EvaluationException(JepException e) {
        // Only the message of e is carried over; e is not passed on as the cause, so its stack
        // trace is not attached.
        super(e.getMessage());
    }

    /**
     * Constructor with an error message plus another exception.
     *
     * @param s the exception message
     * @param e exception causing this exception to be thrown
     */
    public EvaluationException(String s, Throwable e) {
        // Keeps e as the cause, unlike the JepException constructor above, which copies only the
        // message.
        super(s, e);
    }

    /**
     * Constructor with just another exception, with default error message.
     *
     * @param e exception causing this exception to be thrown
     */
    public EvaluationException(Throwable e) {
        super(e);
    }
}
