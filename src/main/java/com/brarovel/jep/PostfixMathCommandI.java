package com.brarovel.jep;

import java.io.Serializable;

/**
 * A function or the computation of an operator.
 */
public interface PostfixMathCommandI extends Serializable {

    /**
     * Checks whether the function takes the given number of arguments.
     *
     * @param n the number of arguments
     * @return true if n arguments are allowed
     */
    boolean checkNumberOfParameters(int n);

    /**
     * Computes the result from arguments that are already evaluated.
     *
     * @param args the values of the arguments
     * @return the result
     * @throws EvaluationException for a wrong type or value of an argument
     */
    Object eval(Object[] args) throws EvaluationException;
}
