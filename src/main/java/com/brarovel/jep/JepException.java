/*
 * Base exception of the Jep package. Each constructor only passes the message, the cause or both
 * on to Exception, so getMessage and getCause behave as they do in Exception.
 */
package com.brarovel.jep;

/**
 * Base class of the exceptions thrown while parsing, evaluating or
 * working on expression trees.
 */
public class JepException extends Exception {

    private static final long serialVersionUID = 300L;

    /**
     * Constructor with no parameters.
     */
    public JepException() {
    }

    /**
     * Constructor with an error message.
     *
     * @param message the error message
     */
    public JepException(String message) {
        super(message);
    }

    /**
     * Constructor with an error message and its cause.
     *
     * @param message the error message
     * @param cause the exception causing this one
     */
    public JepException(String message, Throwable cause) {
        // Keeping both lets the message describe the failure here while the cause keeps the
        // original stack trace.
        super(message, cause);
    }

    /**
     * Constructor with the exception causing this one.
     *
     * @param cause the exception causing this one
     */
    public JepException(Throwable cause) {
        // With only a cause, Exception builds the message from the cause's toString, or leaves it
        // null when the cause is null.
        super(cause);
    }
}
