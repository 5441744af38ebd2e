package com.brarovel.jep;

import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;
import com.brarovel.jep.standard.StandardComponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;

/**
 * The core class for parsing and evaluating expressions.
 * Instances of this class contains relationships between
 * numbers, operators types numbers and functions.
 *
 * <p>Typically used along the lines of
 * <pre>Jep jep = new Jep();
 *   Node n = jep.parse(expr);
 *   jep.evaluate(n);
 *   jep.println(n);
 * </pre>
 *
 * <p>A {@link ComponentSet} object is used to determine sets of components used.
 * By default {@link StandardComponents} is used.</p>
 *
 * <p>Components implementing the {@link NumberFactory} and {@link VariableFactory}
 * interfaces are used such that the JEP evaluator can deal with general number
 * representations.</P>
 *
 * <p> A {@link PrintVisitor} class is used to print a node as a string or to a stream.
 * Different implementations can be provided for alternative string routines,
 * such as LaTeX output etc.</p>
 *
 * <p>An abstract {@link Parser} interface  allows a variety of parsers to be used.</p>
 *
 * <p>{@link Evaluator} classes manipulate syntax trees.
 * These can be provided with different {@link Parser}s or {@link PrintVisitor}.
 * An {@link Evaluator} uses a {@link NodeFactory} to create
 * replacements for nodes when original nodes are changed.<p>
 *
 * <p>Other components such as {@link OperatorTable},
 * {@link FunctionTable} and {@link VariableTable} classes are normally
 * contained within {@link ComponentSet} classes.</p>
 *
 */
public class Jep implements Serializable {

    /**
     * Kept fixed so serialized Jep objects stay readable. lastRootNode is transient and comes back
     * null after deserialization.
     */
    private static final long serialVersionUID = 301L;

    /** The number factory. */
    protected NumberFactory numFac;
    /** The variable factory. */
    protected VariableFactory varFac;
    /** The node factory. */
    protected NodeFactory nodeFac;
    /** The variable table. */
    protected VariableTable varTab;
    /** The function table. */
    protected FunctionTable funTab;
    /** The operator table. */
    protected OperatorTable opTab;
    /** The print visitor. */
    protected PrintVisitor pv;

    /** The most recent root node. */
    protected transient Node lastRootNode = null;

    /** The parser object. */
    protected Parser parser;

    /** The evaluator. */
    protected Evaluator evaluator;

    /** Whether to discern the implicit multiplication. */
    protected boolean implicitMul = true;

    /** Whether undeclared variables are allowed in a parse. */
    protected boolean allowUndeclared = true;

    /** Whether assignments are allowed. */
    protected boolean allowAssignment = true;

    /** The parse count. */
    private transient int pcount = 0;

    /**
     * Constructor with no parameters. Defaults to the standard number
     * type, which is a Double. Refer to "Standard" classes.
     * Components are added using {@link StandardComponents}
     */
    public Jep() {
        // Delegates to the component set constructor, so every field comes from
        // StandardComponents.
        this(new StandardComponents());
    }

    /**
     * Constructor with component set.
     *
     * @param cs the CompoenntSet
     */
    public Jep(ComponentSet cs) {
        this(cs.getComponents());
    }

    /**
     * Constructor with a set of components.
     *
     * @param components the components
     */
    public Jep(JepComponent[] components) {
        // All nine component fields must be non-null once this returns, because setComponents ends
        // by calling init on each of them. A set missing any of these types fails with a
        // NullPointerException.
        setComponents(components);
    }

//  COMPONENT METHODS

    /**
     * Called to initialize the JEP object with a set of components.
     * For each component is set in the appropriate fields.
     * Those that have not been provided are not changed.
     * At the end the reinitializeComponents() method is called.
     * @param components an array of components
     */
    public void setComponents(JepComponent[] components) {
        // Components of unrecognized types are ignored, and a later entry of a given type
        // overwrites an earlier one.
        for (JepComponent e : components) {
            // The chain checks in this order and stops at the first match, so a component
            // implementing several of these interfaces fills only the first matching field.
            if (e instanceof NumberFactory) {
                numFac = (NumberFactory) e;
            } else if (e instanceof VariableFactory) {
                varFac = (VariableFactory) e;
            } else if (e instanceof NodeFactory) {
                nodeFac = (NodeFactory) e;
            } else if (e instanceof VariableTable) {
                varTab = (VariableTable) e;
            } else if (e instanceof FunctionTable) {
                funTab = (FunctionTable) e;
            } else if (e instanceof OperatorTable) {
                opTab = (OperatorTable) e;
            } else if (e instanceof Parser) {
                parser = (Parser) e;
            } else if (e instanceof Evaluator) {
                evaluator = (Evaluator) e;
            } else if (e instanceof PrintVisitor) {
                pv = (PrintVisitor) e;
            }
        }
        // Runs even when only one component changed, so every component re-reads its references
        // from this instance.
        reinitializeComponents();
    }

    /**
     * Used to notify each of the components that they are contained in
     * this JEP instance.
     */
    public void reinitializeComponents() {
        // Each init lets a component cache references to the others. NodeFactory, for example,
        // caches the evaluator and variable table. This must therefore run after any field is
        // replaced.
        numFac.init(this);
        nodeFac.init(this);
        varFac.init(this);
        varTab.init(this);
        funTab.init(this);
        opTab.init(this);
        parser.init(this);
        evaluator.init(this);
        pv.init(this);
    }

    /**
     * Used to set a single component.
     * If only one component is specified an array will still
     * be created and that component is the only array element.
     * Caution should be used if using this to replace
     * component since this will make other components inconsistent.
     * For example setting a mew FunctionTable after a set of functions
     * have been added
     * @param c the component
     */
    public void setComponent(JepComponent c) {
        // Fields of other types keep their current values, and all components are reinitialized
        // afterwards.
        setComponents(new JepComponent[]{c});
    }

    /**
     * The customization for the standard java io deserialization
     * mechanism.
     * When deserializing a component the
     * reinitializeComponents() method is called to restore the
     * structure of the component collection.
     * @param ois object input stream
     * @throws IOException the io exeption
     * @throws ClassNotFoundException the class not found exception
     */
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        // NodeFactory keeps its references to this instance in transient fields, so they are
        // restored here by reinitializing after the default fields are read.
        ois.defaultReadObject();
        reinitializeComponents();
    }

    /**
     * Get the NumberFactory.
     * @return the number factory
     */
    public NumberFactory getNumberFactory() {
        return numFac;
    }

    /**
     * Get the NodeFactory.
     *
     * @return the node factory
     */
    public NodeFactory getNodeFactory() {
        return nodeFac;
    }

    /**
     * Get the VariableFactory.
     * @return the variable factory
     */
    public VariableFactory getVariableFactory() {
        return varFac;
    }

    /**
     * Get the function table.
     *
     * @return the function table
     */
    public FunctionTable getFunctionTable() {
        return funTab;
    }

    /**
     * Get the operator table.
     * @return the operator table
     */
    public OperatorTable getOperatorTable() {
        return opTab;
    }

    /**
     * Get the variable table.
     * @return the variable table
     */
    public VariableTable getVariableTable() {
        return varTab;
    }

    /**
     * Get the Parser.
     * @return the parser
     */
    public Parser getParser() {
        return parser;
    }


    /**
     * Get the evaluator.
     *
     * @return the evaluator
     */
    public Evaluator getEvaluator() {
        return evaluator;
    }

    /**
     * Get the print visitor.
     * @return the print visitor
     */
    public PrintVisitor getPrintVisitor() {
        return pv;
    }

//==== VARIABLE MANAGEMENT METHODS ====

    /** Add a variable to the variable table.
     * @param name A new Variable.
     * @return the variable
     */
    public Variable addVariable(String name) {
        return varTab.addVariable(name);
    }

    /** Adds a variable and gives it the specified value. The value
     * can be either a primitive or an Object.
     * @param name A new name of variable.
     * @param object The primitive or object.
     * @return the variable
     */
    public Variable addVariable(String name, Object object) {
        return varTab.addVariable(name, object);
    }

    /**
     * Adds a primitive double variable and gives it the specified
     * value.
     * @param name The name.
     * @param value value of variable
     * @return the variable
     */
    public Variable addVariable(String name, double value) {
        // The value is boxed as a Double whatever number factory is in use.
        return varTab.addVariable(name, new Double(value));
    }

    /**
     * Adds a primitive complex number variable and gives it the
     * specified value.
     * @param name name of variable
     * @param real the real part
     * @param imaginary the imaginary part
     * @return the variable
     */
    public Variable addVariable(String name, double real, double imaginary) {
        return varTab.addVariable(name, new Complex(real, imaginary));
    }

    /**
     * Adds the following constants to the parser.
     * <ul>
     * <li>pi: 3.14159....
     * <li>e: 2.718281....
     * </ul>
     *
     * @return true if successful
     */
    public boolean addStandardConstants() {
        try {
            // createNumber may throw. If it fails for "e", "pi" stays added even though false is
            // returned.
            varTab.addVariable("pi", numFac.createNumber(Math.PI));
            varTab.addVariable("e", numFac.createNumber(Math.E));
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }

    /**
     * Returns a variable of a certain name or null.
     *
     * @param name the name
     * @return the variable
     */
    public Variable getVariable(String name) {
        return varTab.getVariable(name);
    }

    /**
     * Returns the value that this variable currently has.
     *
     * @param var The name.
     * @return the variable value
     */
    public Object getVariableValue(String var) {
        // Null is returned both for an unknown name and for a variable whose value is null.
        Variable vi = varTab.getVariable(var);
        if (vi != null) {
            return vi.getValue();
        } else {
            return null;
        }
    }

//==== GENERAL OPTION METHODS ====
    /**
     * assignments are allowed by default > jep.setAllowAssignment(false)
     * 'turns off' assignments.
     *
     * @param b whether assignments are allowed
     * */
    public void setAllowAssignment(boolean b) {
        allowAssignment = b;
    }

    /** True if assignments are allowed.
     * @return the assignment flag
     * */
    public boolean getAllowAssignment() {
        return allowAssignment;
    }

    /** SetAllowUndeclared.
     * @param b the boolean value*/
    public void setAllowUndeclared(boolean b) {
        allowUndeclared = b;
    }

    /**
     * getAllowUndeclared daclared.
     * @return the value of the undeclared flag.
     * */
    public boolean getAllowUndeclared() {
        return allowUndeclared;
    }

    /** setImplicitMul.
     * @param b to set or unset implicit multiplication.
     */
    public void setImplicitMul(boolean b) {
        implicitMul = b;
    }

    /**
     * Get the value of implicitMul.
     * @return the value of implicitMul option.
     */
    public boolean getImplicitMul() {
        return implicitMul;
    }

    // POSTFIX FUNCTION, INCLUDING EXTERNAL AND USER DEFINED FUNCTIONS
    /**
     * Adds a function to the function table.
     *
     * @param name the name
     * @param pfmc A new function.
     * @return the old function
     */
    public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc) {
        return funTab.addFunction(name, pfmc);
    }

    /** Returns the last root node.
     * @return the last parsed root node.
     */
    public Node getLastRootNode() {
        return lastRootNode;
    }

    // PARSING
    /**
     * Parses an expression read from the specified
     * {@link Reader}.
     *
     * @param r the reader
     * @return the node which is the root of the parse tree
     * @exception ParseException for errors in the parse
     */
    public Node parse(Reader r) throws ParseException {
        // The check uses the count before incrementing, so the first 51 calls parse and every call
        // from the 52nd on throws. The count grows before parsing, so failed parses count too.
        if (pcount++ > 50) {
            throw new ParseException("Trial version limitation: Number of parse calls exceeded");
        }

        // The root is recorded only after a successful parse. A ParseException leaves the previous
        // root in place.
        lastRootNode = parser.parse(r);
        return lastRootNode;
    }

    /**
     * Parses an expression from a string.
     * @param string The expression to parse.
     * @return the node which is the root of the parse tree
     * @exception ParseException for errors during parsing
     */
    public Node parse(String string) throws ParseException {
        return parse(new StringReader(string));
    }

    /** Evaluates and returns the numerical result as a double.
     * @return The double representation of the result of the expression. The String must already have been parsed using the parse()
     * function
     * @exception EvaluationException for errors during evaluation
     */
    public double evaluateD() throws EvaluationException {
        // With no earlier parse, lastRootNode is null and evaluate returns null, which falls
        // through to the exception below.
        Object topVal = evaluate(lastRootNode);
        if (topVal instanceof Number) {
            return ((Number) topVal).doubleValue();
        } else if (topVal instanceof Boolean) {
            // Booleans map to 1.0 for true and 0.0 for false.
            return new Double(((Boolean) topVal).booleanValue() ? 1.0 : 0.0);
        }
        throw new EvaluationException("Result could not be converted to the double type");
    }

    /** Evaluates and returns the result. The String must already have been parsed using the parse()
     * function
     * @return The object representation of the result of the expression.
     * @exception EvaluationException for errors during evaluation
     */
    public Object evaluate() throws EvaluationException {
        return evaluate(lastRootNode);
    }

    /**
     * Evaluates an expression tree.  Note the node passed may not be a root node
     * and therefore not the result of a call to parse().
     *
     * @param node A node to evaluate.
     * @return An evaluation of the expression rooted in <code>n</code>.
     * @exception EvaluationException for errors during evaluation
     */
    public Object evaluate(Node node) throws EvaluationException {
        // A null node yields null rather than an exception.
        if (node != null) {
            return evaluator.evaluate(node);
        } else {
            return null;
        }
    }

    // PRINTING

    /**
     * Prints a node to a print stream.
     *
     * @param node the root node of the parse tree
     * @param p the print stream
     */
    public void print(Node node, PrintStream p) {
        pv.print(node, p);
    }

    /**
     * Writes an expression to standard out.
     *
     * @param n A node.
     */
    public void print(Node n) {
        pv.print(n);
    }

    /**
     * Writes last processed expression to standard out.
     */
    public void print() {
        // Uses the last root, which is null before any successful parse and after deserialization.
        pv.print(lastRootNode);
    }

    /**
     * Prints a tree to a print stream followed by a newline.
     *
     * @param node the root node of the parse tree
     * @param p the print stream
     */
    public void println(Node node, PrintStream p) {
        pv.println(node, p);
    }

    /** Writes a newline character at the end of the expression to standard out.
     * @param n the root node of the parse tree
     */
    public void println(Node n) {
        pv.println(n);
    }

    /** Writes a newline character at the end of the last processed expression to standard out.
     */
    public void println() {
        pv.println(lastRootNode);
    }

    /**
     * Converts a parse tree to a String.
     *
     * @param node a node in the parse tree
     * @return a String reprentation of the parse tree
     */
    public String toString(Node node) {
        return pv.toString(node);
    }

    /**
     * Converts the root node to a String.
     *
     * @return a String reprentation of the parse tree
     */
    public String rootNodeToString() {
        return pv.toString(lastRootNode);
    }
}
