package com.brarovel.jep;

/** Representation of a component set. */
public class ComponentSet {

  public ComponentSet() {
  }

  public ComponentSet(Jep j) {
    numFac = j.getNumberFactory();
    varFac = j.getVariableFactory();
    nodeFac = j.getNodeFactory();
    varTab = j.getVariableTable();
    funTab = j.getFunctionTable();
    opTab = j.getOperatorTable();
    parser = j.getParser();
    evaluator = j.getEvaluator();
    pv = j.getPrintVisitor();
    // auxComps still holds the empty array from its initializer here, so toArray allocates a new
    // JepComponent array sized to the list. The cast holds because that array's runtime type is
    // JepComponent[].
    auxComps = (JepComponent[]) j.getAdditionalComponents().toArray(auxComps);
  }

  public ComponentSet(JepComponent[] components) {
    // Each component fills only the first slot whose type it matches, tested in this order. A
    // component implementing two of these interfaces is never stored in the second slot. A later
    // component of the same type replaces an earlier one, and anything matching no slot is
    // appended to the aux components.
    for (JepComponent comp : components) {
      if (comp instanceof NumberFactory) {
        numFac = (NumberFactory) comp;
      } else if (comp instanceof VariableFactory) {
        varFac = (VariableFactory) comp;
      } else if (comp instanceof NodeFactory) {
        nodeFac = (NodeFactory) comp;
      } else if (comp instanceof VariableTable) {
        varTab = (VariableTable) comp;
      } else if (comp instanceof FunctionTable) {
        funTab = (FunctionTable) comp;
      } else if (comp instanceof OperatorTableI) {
        opTab = (OperatorTableI) comp;
      } else if (comp instanceof Parser) {
        parser = (Parser) comp;
      } else if( comp instanceof Evaluator) {
        evaluator = (Evaluator)comp;
      } else if (comp instanceof PrintVisitor) {
        pv = (PrintVisitor) comp;
      } else {
        addAuxComponent(comp);
      }
    }
  }

  /**
   * gets all components this ComponentSet uses
   *
   * @return an array of all components
   */
  public JepComponent[] getComponents() {
    JepComponent[] b = getBaseComponents();
    // Base components come first, in the order of getBaseComponents, then the aux ones in the
    // order they were added. Unset base slots appear as nulls, which Jep skips when it loads the
    // set.
    JepComponent[] all = new JepComponent[b.length + auxComps.length];
    System.arraycopy(b, 0, all, 0, b.length);
    System.arraycopy(auxComps, 0, all, b.length, auxComps.length);
    return all;
  }

  /**
   * gets the base components of this set
   *
   * @return an array of the required base components to function normally
   */
  public JepComponent[] getBaseComponents() {
    // A fresh array is built on each call, so writes to it do not change this set. Slots left
    // unset, as after the no-argument constructor, are null.
    return new JepComponent[]{numFac, varFac, nodeFac, varTab, funTab, opTab,
        parser, evaluator, pv};
  }

  /**
   * returns all non-required components that should be added to Jep, i.e.
   * those outside the base components required by Jep to function.
   *
   * @return a JepComponent array
   */
  public JepComponent[] getAuxComponents() {
    // Returns the stored array itself, so writing into it changes this set.
    return auxComps;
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
   * Gets the variable table we are using
   * 
   * @return Returns the varTab.
   */
  public VariableTable getVariableTable() {
    return varTab;
  }

  /**
   * Gets the function table
   * 
   * @return Returns the funTab.
   */
  public FunctionTable getFunctionTable() {
    return funTab;
  }

  /**
   * Gets the operator table
   * 
   * @return Returns the opTab.
   */
  public OperatorTableI getOperatorTable() {
    return opTab;
  }

  /**
   * Gets the parser
   * 
   * @return Returns the parser.
   */
  public Parser getParser() {
    return parser;
  }

  /**
   * Gets the evaluator
   * 
   * @return Returns the evaluator.
   */
  public Evaluator getEvaluator() {
    return evaluator;
  }

  /**
   * Gets the print visitor
   * 
   * @return Returns the pv.
   */
  public PrintVisitor getPrintVisitor() {
    return pv;
  }

  /**
   * Setter for the node factory
   * 
   * @param nodeFac The nodeFac to set.
   */
  public void setNodeFactory(NodeFactory nodeFac) {
    this.nodeFac = nodeFac;
  }

  /**
   * Setter for the number factory
   * 
   * @param numFac The numFac to set.
   */
  public void setNumberFactory(NumberFactory numFac) {
    this.numFac = numFac;
  }

  /**
   * Setter for the variable factory
   * 
   * @param varFac The varFac to set.
   */
  public void setVariableFactory(VariableFactory varFac) {
    this.varFac = varFac;
  }

  /**
   * Setter for the function table
   * 
   * @param funTab The funTab to set.
   */
  public void setFunctionTable(FunctionTable funTab) {
    this.funTab = funTab;
  }

  /**
   * Setter for the variable table
   * 
   * @param varTab The varTab to set.
   */
  public void setVariableTable(VariableTable varTab) {
    this.varTab = varTab;
  }

  /**
   * Setter for the operator table
   * 
   * @param opTab The opTab to set.
   */
  public void setOperatorTable(OperatorTableI opTab) {
    this.opTab = opTab;
  }

  /**
   * Setter for the evaluator
   * 
   * @param evaluator The evaluator to set.
   */
  public void setEvaluator(Evaluator evaluator) {
    this.evaluator = evaluator;
  }

  /**
   * Setter for the parser
   * 
   * @param parser The parser to set.
   */
  public void setParser(Parser parser) {
    this.parser = parser;
  }

  /**
   * Setter for the print visitor
   * 
   * @param pv The pv to set.
   */
  public void setPrintVisitor(PrintVisitor pv) {
    this.pv = pv;
  }

  /**
   * add a new component to the aux components
   * 
   * @param comp The component to add.
   */
  public void addAuxComponent(JepComponent comp) {
    // Grows by copying into an array one longer, so each add costs a full copy. Arrays handed out
    // earlier by the getters keep their old contents.
    JepComponent[] newarray = new JepComponent[auxComps.length + 1];
    System.arraycopy(auxComps, 0, newarray, 0, auxComps.length);
    newarray[auxComps.length] = comp;
    auxComps = newarray;
  }

  /**
   * @return Returns the auxComps.
   */
  public JepComponent[] getAuxComps() {
    return auxComps;
  }

  /**
   * @param auxComps The auxComps to set.
   */
  public void setAuxComps(JepComponent[] auxComps) {
    // The array is stored as given, not copied. It must not be null, since getComponents and
    // addAuxComponent read its length.
    this.auxComps = auxComps;
  }

  /** The number factory to use. */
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

  /** the parser */
  protected Parser parser;

  /** the evaluator */
  protected Evaluator evaluator;

  /** The printvisitor */
  protected PrintVisitor pv;

  /** A set of all other components */
  protected JepComponent[] auxComps = new JepComponent[] {};

}
