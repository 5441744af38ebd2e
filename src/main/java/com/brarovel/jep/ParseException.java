/*
 * Signals that text could not be scanned or parsed. Because it extends JepException, callers can
 * catch it together with other Jep errors.
 */
package com.brarovel.jep;

/**
 * Exception thrown when an expression can not be scanned or parsed.
 */
public class ParseException extends JepException {

    private static final long serialVersionUID = 300L;

    /**
     * Constructor with an error message.
     *
     * @param message the error message
     */
    public ParseException(String message) {
        super(message);
    }

    /**
     * Constructor for an error met while building the tree, such as a
     * wrong number of function arguments; its message is kept.
     *
     * @param e the exception causing this one
     */
    public ParseException(JepException e) {
        // Copies the message of e so the parse error reads the same as the original, and keeps e
        // as the cause for its stack trace.
        super(e.getMessage(), e);
    }
}
