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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * To use Jep simply call parse(String expression) to generate the tree
 * representation of the expression. The expression can then be evaluated as
 * often as required using evaluate().
 * </p>
 * <p>
 * Variables in the expression can be undefined at parse time and then given a
 * value before evaluate() is called. Variables must first be added using
 * addVariable(String name) or get them via getVariable(String name) in order to
 * set their value. New functions can be added with addFunction().
 * </p>
 * See the individual class documentation for details of how to customize the
 * behaviour of JEP
 */
public class Jep implements Serializable {

	private int pcount = 0;
	
  private static final long serialVersionUID = 301L;

  /** The number factory to use. Set to default if null */
  protected NumberFactory numFac;

  /** The variable factory to use. */
  protected VariableFactory varFac;

  /** The node factory to use. */
  protected NodeFactory nodeFac;

  /** The variable table to use. */
  protected VariableTable varTab;

  /** The function table to use */
  protected FunctionTable funTab;

  /** The operator table to use. */
  protected OperatorTableI opTab;

  /** The PrintVisitor to use. */
  protected PrintVisitor pv;

  /** Root of last parse or null */
  protected transient Node lastRootNode = null;

  /** the parser */
  protected Parser parser;

  /** the evaluator */
  protected Evaluator evaluator;

  /** A set of all other components */
  protected List additionalComponents = new ArrayList();

  /** Flag indicating if implicit multiplication is allowed */
  protected boolean implicitMul = true;

  /** Flag indicating if undeclared symbols are allowed */
  protected boolean allowUndeclared = true;

  /** Flag indicating if assignment is allowed */
  protected boolean allowAssignment = true;

  /**
   * Constructs a default Jep object - default symbols are not added by default
   */
  public Jep() {
    // StandardComponents is a ComponentSet here, so its components go through Jep(JepComponent[]),
    // and any core slot it leaves unset gets a default.
    this(new StandardComponents());
  }

  /**
   * Constructs a Jep object with user defined components
   */
  public Jep(ComponentSet compset) {
    this(compset.getComponents());
  }

  public Jep(JepComponent[] comps) {
    for (int i = 0, n = comps.length; i < n; ++i) {
      // Components are loaded first, then the core slots still empty get defaults, and only then
      // is everything initialized. This order matters because reinitializeComponents calls init on
      // every core slot, and a null one throws NullPointerException. Later components of the same
      // type replace earlier ones.
      setComponentInternal(comps[i]);
    }
    // add defaults for any not included
    addDefaultComponents();

    // do all inits as required
    reinitializeComponents();
  }

  /**
   * sets an instance of JepComponent in this Jep - mainly for internal use.
   * This looks through the various subclasses of JepComponent and if not null,
   * adds it to this configuration
   * 
   * @param jc
   *            a JepComponent
   */
  public void setComponent(JepComponent jc) {
    // Reinitializes every component, not only jc, so the others see the replacement.
    setComponentInternal(jc);
    // make sure everything is initialized
    reinitializeComponents();
  }

  /**
   * Tries to add as many of the components to this Jep as it can.
   * 
   * @param comps
   *            a non null array of JepComponents
   */
  public void setComponents(JepComponent[] comps) {
    for (int i = 0, n = comps.length; i < n; ++i) {
      setComponentInternal(comps[i]);
    }
    // make sure everything is initialized
    reinitializeComponents();
  }

  /**
   * Adds all of the default components that haven't yet been set
   */
  protected void addDefaultComponents() {
    if (numFac == null) {
      setComponentInternal(StandardComponents.createDefaultNumberFactory());
    }
    if (varFac == null) {
      setComponentInternal(StandardComponents.createDefaultVariableFactory());
    }
    if (nodeFac == null) {
      setComponentInternal(StandardComponents.createDefaultNodeFactory());
    }
    if (funTab == null) {
      setComponentInternal(StandardComponents.createDefaultFunctionTable());
    }
    if (varTab == null) {
      // This runs after the variable factory check so the default table is built with whichever
      // factory is now set, supplied or default. If it ran before that check, the table would get
      // null whenever no factory was supplied.
      setComponentInternal(StandardComponents
          .createDefaultVariableTable(varFac));
    }
    if (opTab == null) {
      setComponentInternal(StandardComponents.createDefaultOperatorTable());
    }
    if (parser == null) {
      setComponentInternal(StandardComponents.createDefaultParser());
    }
    if (evaluator == null) {
      setComponentInternal(StandardComponents.createDefaultEvaluator());
    }
    if (pv == null) {
      setComponentInternal(StandardComponents.createDefaultPrintVisitor());
    }
  }

  protected void setComponentsInternal(ComponentSet cset) {
    // Unlike the constructors, this neither fills in defaults nor calls reinitializeComponents.
    // Null entries in the set are skipped.
    JepComponent[] comps = cset.getComponents();
    for (int i = 0, n = comps.length; i < n; ++i) {
      setComponentInternal(comps[i]);
    }
  }

  /**
   * internal use only - does not call {@link #reinitializeComponents()}
   * afterwards.
   */
  protected void setComponentInternal(JepComponent jc) {
    // The first matching type wins, tested in this order, so a component implementing several of
    // these interfaces only fills the first. Null is ignored. Anything else is appended with no
    // duplicate check, so adding the same component twice stores it and initializes it twice.
    if (jc instanceof NumberFactory) {
      numFac = (NumberFactory) jc;
    } else if (jc instanceof VariableFactory) {
      varFac = (VariableFactory) jc;
    } else if (jc instanceof NodeFactory) {
      nodeFac = (NodeFactory) jc;
    } else if (jc instanceof VariableTable) {
      varTab = (VariableTable) jc;
    } else if (jc instanceof FunctionTable) {
      funTab = (FunctionTable) jc;
    } else if (jc instanceof OperatorTableI) {
      opTab = (OperatorTableI) jc;
    } else if (jc instanceof Parser) {
      parser = (Parser) jc;
    } else if (jc instanceof Evaluator) {
      evaluator = (Evaluator) jc;
    } else if (jc instanceof PrintVisitor) {
      pv = (PrintVisitor) jc;
    } else {
      if (jc != null)
        additionalComponents.add(jc);
    }
  }

  /**
   * Call this if you create a new component, to initialize and
   * hook up the components together.
   */
  public void reinitializeComponents() {     
    // Every core slot must be non-null here. Init runs in a fixed order: factories, then tables,
    // then parser, evaluator and print visitor, then additional components in the order they were
    // added. Each call re-runs init on all of them, not just on a new one.
    numFac.init(this);
    nodeFac.init(this);
    varFac.init(this);

    varTab.init(this);
    funTab.init(this);
    opTab.init(this);

    parser.init(this);
    evaluator.init(this);
    pv.init(this);
    // additional components
    for (Iterator it = additionalComponents.iterator(); it.hasNext();) {
      JepComponent jc = (JepComponent) it.next();
      jc.init(this);
    }
  }

  /**
   * reinitialize the components after deserialization.
   */
  private void readObject(ObjectInputStream in) throws IOException,
      ClassNotFoundException {
    in.defaultReadObject();
    // Fields are restored first, then the components are re-linked to this instance. lastRootNode
    // is transient, so it is null after deserialization until the next parse.
    reinitializeComponents();
  }

  /**
   * Gets the number factory we are using
   * 
   * @return Returns the numFac.
   */
  public NumberFactory getNumberFactory() {
    return numFac;
  }

  /**
   * Gets the node factory we are using
   * 
   * @return Returns the nodeFac.
   */
  public NodeFactory getNodeFactory() {
    return nodeFac;
  }

  /**
   * Gets the variable factory we are using
   * 
   * @return Returns the varFac.
   */
  public VariableFactory getVariableFactory() {
    return varFac;
  }

  /**
   * Gets the function table we are using
   * 
   * @return Returns the funTab.
   */
  public FunctionTable getFunctionTable() {
    return funTab;
  }

  /**
   * Gets the operator table we are using
   * 
   * @return Returns the opTab.
   */
  public OperatorTableI getOperatorTable() {
    return opTab;
  }

  /**
   * Gets the variable table we are using
   * 
   * @return Returns the varTab.
   */
  public VariableTable getVariableTable() {
    return varTab;
  }

  /**
   * @return Returns the parser.
   */
  public Parser getParser() {
    return parser;
  }

  /**
   * @return Returns the evaluator.
   */
  public Evaluator getEvaluator() {
    return evaluator;
  }

  /**
   * @return Returns the pv.
   */
  public PrintVisitor getPrintVisitor() {
    return pv;
  }

  /**
   * @return list of any additional components
   */
  public List getAdditionalComponents() {
    // The live list is returned. A component added through it is not initialized until
    // reinitializeComponents runs.
    return additionalComponents;
  }

  /**
   * returns the first additional component of the given class or a subclass
   */
  public JepComponent getAdditionalComponent(Class cl) {
    // Returns the first match in the order components were added, or null when none is an instance
    // of cl.
    for (Iterator it = additionalComponents.iterator(); it.hasNext();) {
      JepComponent jc = (JepComponent) it.next();
      if (cl.isInstance(jc))
        return jc;
    }
    return null;
  }

  /**
   * Adds a variable and returns a reference to it
   * 
   * @param name
   *            name of the variable
   * @return the variable created
   */
  public Variable addVariable(String name) {
    return varTab.addVariable(name);
  }

  /**
   * Adds a variable and initializes it with the given value.
   * 
   * @param name
   *            name of the variable
   * @param value
   *            value of variable
   * @return variable created
   * @throws JepException
   */
  public Variable addVariable(String name, Object value) throws JepException {
    return varTab.addVariable(name, value);
  }

  /**
   * Adds a variable and initializes it with the corresponding Double.
   * 
   * @param name
   *            name of the variable
   * @param value
   *            value of variable
   * @return variable created
   * @throws JepException
   */
  public Variable addVariable(String name, double value) throws JepException {
    // The double is boxed as a Double and goes through the object overload.
    return addVariable(name, Double.valueOf(value));
  }

  /**
   * Adds a variable and initializes it with the corresponding Complex.
   * 
   * @param name
   *            name of the variable
   * @param real
   *            real value of variable
   * @param imag
   *            imaginary value of variable
   * @return variable created
   * @throws JepException
   */
  public Variable addVariable(String name, double real, double imag)
      throws JepException {
    return varTab.addVariable(name, new Complex(real, imag));
  }


  /**
   * Generates a new variable that is a constant.
   * 
   * @param name
   *            the name of the constant
   * @param v
   *            value of constant
   * @return constant created
   */
  public Variable addConstant(String name, Object v) throws JepException {
    return varTab.addConstant(name, v);
  }

  /**
   * Generates a new variable that is a constant - fails silently.
   * 
   * @param name
   *            the name of the constant
   * @param v
   *            value of constant
   * @return false if a variable with the same name but a different value
   *         already exists, otherwise true
   */
  public boolean tryAddConstant(String name, Object v) throws JepException {
    // An existing name, constant or variable, is left unchanged. The result only says whether its
    // value equals v, so v must be non-null in that case.
    Variable var = varTab.getVariable(name);
    if (var != null) {
      return v.equals(var.getValue());
    } else {
      varTab.addConstant(name, v);
      return true;
    }
  }

  /**
   * Adds the standard constants pi and e.
   * 
   * @return true if the constants were added, false on failure
   */
  public boolean addStandardConstants() {
    try {
      // If pi is added and e then fails, pi stays in the table and false is returned.
      varTab.addConstant("pi", numFac.createNumber(Math.PI));
      varTab.addConstant("e", numFac.createNumber(Math.E));
      return true;
    } catch (ParseException e) {
      return false;
    } catch (JepException e) {
      return false;
    }
  }

  /**
   * Get a reference to the variable so that the user can set it's value
   * 
   * @param name
   *            name of the variable
   * @return reference to the variable
   */
  public Variable getVariable(String name) {
    return varTab.getVariable(name);
  }

  /**
   * Get the value of a Variable by name
   * 
   * @param name
   *            name of variable
   * @return value of variable, or null if there is no such variable
   */
  public Object getVariableValue(String name) {
    Variable var = varTab.getVariable(name);
    return var == null ? null : var.getValue();
  }

  /**
   * Sets the state of flag that controls if '=' is used as assignment or to
   * perform a test for equality
   * 
   * @param b
   *            new state of the flag
   */
  public void setAllowAssignment(boolean b) {
    allowAssignment = b;
    // The assign operator's flag is set to the inverse of b. All components are then reinitialized
    // so they see the change.
    opTab.getAssign().setFlag(Operator.NOT_IN_PARSER, !b);
    reinitializeComponents();
  }

  /**
   * Gets the state of flag that controls if '=' is used as assignment or to
   * perform a test for equality
   * 
   * @return current state of the flag
   */
  public boolean getAllowAssignment() {
    return allowAssignment;
  }


  /**
   * Sets the state of flag that controls if undeclared variables/functions are
   * allowed in the parsed expression - allowable by default
   * 
   * @param b
   *            new state of the flag
   */
  public void setAllowUndeclared(boolean b) {
    // Only stores the flag. Unlike setAllowAssignment, this does not call reinitializeComponents.
    allowUndeclared = b;
  }

  /**
   * Gets the value of flag that controls if undeclared variables/functions are
   * allowed in the parsed expression - allowable by default
   * 
   * @return current state of the flag
   */
  public boolean getAllowUndeclared() {
    return allowUndeclared;
  }

  /**
   * Sets the state of flag that controls if omited multiplication is allowed in
   * expressions - 'allowed' by default.
   * 
   * @param b
   *            new state of the flag
   */
  public void setImplicitMul(boolean b) {
    // Only stores the flag, without reinitializing components.
    implicitMul = b;
  }

  /**
   * Accesses the default value for variables.
   * 
   * @return the current default initial value for variables
   */
  public Object getDefaultValue() {
    return varFac.getDefaultValue();
  }

  /**
   * Controls the default value for variables. To change this to 1 use: <code>
   * Double one=Double.valueOf(1);
   * jep.setDefaultValue(one);
   * </code>
   * 
   * @param v
   *            the new default initial value for variables
   */
  public void setDefaultValue(Object v) {
    varFac.setDefaultValue(v);
  }



  /**
   * gets the state of the flag that controls if implicit multiplication is
   * allowed in expressions - 'allowed' by default
   * 
   * @return current state of the flag
   */
  public boolean getImplicitMul() {
    return implicitMul;
  }

  /**
   * Adds a new function to the parser
   * 
   * @param name
   *            the name of the function
   * @param function
   *            the function to add
   * @return The function added
   */
  public PostfixMathCommandI addFunction(String name,
      PostfixMathCommandI function) {
    return funTab.addFunction(name, function);
  }

  /**
   * Get the parse tree for the last expression parsed or null if none.
   * 
   * @return root node of the parse tree
   */
  public Node getLastRootNode() {
    return lastRootNode;
  }
 
  /**
   * Parse an expression read from a Reader
   * 
   * @param in
   *            input to parse
   * @return root node of the parse tree
   * @throws ParseException
   */
  public Node parse(Reader in) throws ParseException {
    // The check uses the count before incrementing, so the first 51 calls parse and every call
    // from the 52nd on throws. The count grows before parsing, so failed parses count too.
    if (pcount++ > 50) {
      throw new ParseException("Trial version limitation: Number of parse calls exceeded");
    }

    // If the parser throws, the assignment does not happen and lastRootNode keeps the previous
    // tree.
    lastRootNode = parser.parse(in);
    return lastRootNode;
  }

  /**
   * Parse an expression represented by a string
   * 
   * @param input
   *            string to parse
   * @return root node of the parse tree
   * @throws ParseException
   */
	public Node parse(String input) throws ParseException {
		return parse(new StringReader(input));
	}

  /**
   * Initialize multiple expressions for parsing.
   * 
   * Similar to {@link Jep#parse(String)} except the input is only prepared
   * for parsing. Must be followed by one or more calls to
   * {@link Jep#continueParsing()}
   * 
   * @param input
   *            string to parse
   */
  public void initMultiParse(String input) {
    // Multi-parse calls do not update lastRootNode, so evaluate() and print() keep using the
    // result of the last parse().
    parser.restart(new StringReader(input));
  }

  /**
   * Initialize multiple expressions for parsing.
   * 
   * Similar to {@link Jep#parse(String)} except the input is only prepared
   * for parsing. Must be followed by one or more calls to
   * {@link Jep#continueParsing()}
   * 
   * @param in
   *            input stream to parse
   */
  public void initMultiParse(Reader in) {
    parser.restart(in);
  }

  /**
   * Continues parsing the expression after a call to {@link #initMultiParse}.
   * 
   * @return the next (sub) expression parsed
   * @throws ParseException
   *             if the expression fails to parse
   */
  public Node continueParsing() throws ParseException {
    // The tree returned here is not stored in lastRootNode.
    return parser.continueParse();
  }

  /**
   * Evaluate the root node of the last parsed expression and return result as a
   * double.
   * 
   * @return the result of the expression
   * @throws EvaluationException
   *             if any errors occur during evaluation
   */
  public double evaluateD() throws EvaluationException {
    // With nothing parsed yet, evaluate returns null, which fails both tests and ends in the
    // exception. A Boolean result maps to 1.0 for true and 0.0 for false.
    Object ans = evaluate(lastRootNode);
    if (ans instanceof Number) {
      Number num = (Number) ans;
      return num.doubleValue();
    } else if (ans instanceof Boolean) {
      Boolean bool = (Boolean) ans;
      return bool.booleanValue() ? 1.0 : 0.0;
    } else {
      throw new EvaluationException(
          "Result could not be converted to the double type");
    }
  }

  /**
   * Evaluate the root node of the last parsed expression and return the result
   * 
   * @return result of the expression evaluation
   * @throws EvaluationException
   *             if any errors occur during evaluation
   */
  public Object evaluate() throws EvaluationException {
    // Returns null until a parse has succeeded, including after deserialization.
    return evaluate(lastRootNode);
  }

  /**
   * Evaluate an arbitrary parse tree
   * 
   * @param n
   *            root node of the parse tree to evaluate
   * @return the result of the evaluation, or null if n is null
   * @throws EvaluationException
   *             if any errors occur during evaluation
   */
  public Object evaluate(Node n) throws EvaluationException {
    // A null tree yields null without calling the evaluator.
    if (n != null) {
      return evaluator.evaluate(n);
    } else {
      return null;
    }
  }

  /**
   * Print the parse tree to a given PrintStream
   * 
   * @param n
   *            the parse tree to print
   * @param ps
   *            the PrintStream to print it to
   */
  public void print(Node n, PrintStream ps) {
    pv.print(n, ps);
  }

  /**
   * Print the parse tree to standard out
   * 
   * @param n
   *            root node of tree
   */
  public void print(Node n) {
    pv.print(n);
  }

  /**
   * Print the root node of the last expression parsed to standard out
   */
  public void print() {
    // Passes lastRootNode as is, which is null before any successful parse.
    pv.print(lastRootNode);
  }

  /**
   * Print a parse tree to a PrintStream
   * 
   * @param n
   *            root node of a parse tree
   * @param ps
   *            PrintStream to print to
   */
  public void println(Node n, PrintStream ps) {
    pv.println(n, ps);
  }

  /**
   * Print a parse tree to standard out
   * 
   * @param n
   *            root node of a parse tree
   */
  public void println(Node n) {
    pv.println(n);
  }

  /**
   * Print the root node of the last expression parsed to standard out
   */
  public void println() {
    pv.println(lastRootNode);
  }

  /**
   * Converts a parse tree to a string
   * 
   * @param node
   *            root of parse tree
   * @return A string representation of the parse tree
   */
  public String toString(Node node) {
    return pv.toString(node);
  }

  /**
   * Converts the root node of the last expression parsed to a string
   * 
   * @return A string representation of the last parse tree
   */
  public String rootNodeToString() {
    return pv.toString(lastRootNode);
  }

}
