package com.brarovel.jep;

/**
 * The operators known to a {@link Jep}.
 */
public interface OperatorTableI extends JepComponent {

    /**
     * Gets an operator by its id.
     *
     * @param id the id; 5 is multiplication, used for implicit multiplication
     * @return the operator
     */
    Operator getOperator(int id);

    /** @return all the operators, in the order of their ids */
    Operator[] getOperators();

    /** @return the assignment operator */
    Operator getAssign();

    /** @return the operator making a list, [a, b, c] */
    Operator getList();

    /** @return the operator taking an element of a list, x[i] */
    Operator getEle();
}
