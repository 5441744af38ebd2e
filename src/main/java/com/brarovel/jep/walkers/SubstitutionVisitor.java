package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * A visitor to perform substitution of one variable by a subtree.
 */
public class SubstitutionVisitor extends DoNothingVisitor {

  /**
   * Parallel arrays that each substitute call overwrites: a variable named names[i] is replaced
   * using replacements[i].
   */
  private String names[]; 
  private Node replacements[];

  /**
   * The substitution equation's operator is compared by identity (==) with this, so only this
   * exact assignment operator is accepted.
   */
  protected Operator assign = ot.getAssign();
  /**
   * Used in visit so that each replaced occurrence gets its own deepCopy result instead of the
   * shared replacement node.
   */
  protected DeepCopyVisitor dcv;
  
  /**
   * Creates the visitor for a Jep configuration.
   * @param j the Jep configuration to use.
   */
  public SubstitutionVisitor(Jep j) {
    super(j);
    dcv = new DeepCopyVisitor(j);
  }

  /**
   * Perform the substitution of the named variable by the replacement.
   * The original node and replacement are left unchanged.
   * @param orig the original node 
   * @param name the variable to replace
   * @param replacement the replacement node
   * @return a new node tree with the variable replaced 
   * @throws JepException if the original node can not be visited
   */
  public Node substitute(Node orig, String name, Node replacement) throws JepException {
    names = new String[]{name}; 
    replacements = new Node[] {replacement};
    return (Node) visitNode(orig,null);
  }

  /**
   * Perform the substitution of a named variable by its value.
   * The substitution is given as an equation of the form "x=replacement".
   * The original node and replacement are left unchanged.
   * @param orig the original node 
   * @param sub node of the form "x=replacement" 
   * @return a new node tree with the variable replaced 
   * @throws JepException if the original node can not be visited
   */
  public Node substitute(Node orig, Node sub) throws JepException {
    // Accepts only an assignment node with exactly two children. Any other shape, or a left side
    // that is not a variable node, throws the same exception.
    if(sub.jjtGetNumChildren()==2 && 
        sub instanceof ASTOpNode && 
        ((ASTOpNode)sub).getOperator()==assign) 
    {
      Node var = sub.jjtGetChild(0);
      if(var instanceof ASTVarNode) {
        return substitute(orig, ((ASTVarNode)var).getName(), sub.jjtGetChild(1));
      } else {
        throw new JepException("substitute: substitution equation should be of the form x=....");
      }
    } 
    throw new JepException("substitute: substitution equation should be of the form x=....");
  }

  /**
   * Perform multiple substitutions of a named variables by their values.
   * Each substitution is given as an equation of the form "x=replacement".
   * The original node and replacement are left unchanged.
   * @param orig the original node 
   * @param subs list of substitutions each of the form "x=replacement" 
   * @return a new node tree with the variables replaced 
   * @throws JepException if the original node can not be visited
   */
  public Node substitute(Node orig, Node [] subs) throws JepException {
    // These locals shadow the fields. Every equation is checked before any substitution runs, so
    // one malformed entry throws and nothing is substituted.
    String names[] = new String[subs.length];
    Node reps[]  = new Node[subs.length];
    for(int i=0; i<subs.length; i++) {
      Node sub = subs[i];
      if(! (sub.jjtGetNumChildren()==2 && 
          sub instanceof ASTOpNode && 
          ((ASTOpNode)sub).getOperator()==assign))
      {
        throw new JepException("substitute: substitution equation should be of the form x=....");
      } 
      Node var = sub.jjtGetChild(0);
      if(var instanceof ASTVarNode) {
        names[i] = ((ASTVarNode) var).getName();
        reps[i] = sub.jjtGetChild(1);
      } else {
        throw new JepException("substitute: substitution equation should be of the form x=....");
      }
    }
    // If a name appears twice, the earlier equation wins, because visit stops at the first match.
    return substitute(orig,names,reps);
  }


  /**
   * Perform a set of substitutions with a trees.
   * The number of names in <code>names</code> must match the number 
   * of names in the <code>replacements</code> array.
   * The original node and replacement are left unchanged.
   * @param orig the original node 
   * @param names the array of names to replace
   * @param replacements the array of replacement nodes
   * @return a new node tree with the variables replaced
   * @throws JepException if the original node can not be visited
   */
  public Node substitute(Node orig, String [] names, Node[] replacements) 
  throws JepException {
    // The arrays are kept as given. replacements must have at least names.length entries, or a
    // match on a later name goes out of bounds.
    this.names = names; 
    this.replacements = replacements;
    return (Node) visitNode(orig,null);
  }

  /**
   * Perform a set of substitutions with a trees.
   * The number of names in <code>names</code> must match the number 
   * of names in the <code>replacements</code> array.
   * The original node and replacement are left unchanged.
   * 
   * This method creates nodes to represent the objects in <code>values[]</code>
   * using {@link NodeFactory#buildConstantNode(Object)} and then calls
   * {@link #substitute(Node, String[], Node[])}.
   * 
   * @param orig the original node 
   * @param names the array of names to replace
   * @param values the array of responding values
   * @return a new node tree with the variables replaced
   * @throws JepException if the original node can not be visited
   */
  public Node substitute(Node orig, String [] names, Object[] values) 
  throws JepException {
    Node[] replacements = new Node[values.length];
    // The size comes from values.length, so values must line up index for index with names.
    for(int i=0; i<values.length; i++) replacements[i] = nf.buildConstantNode(values[i]);
    return substitute(orig, names,replacements);
  }
  

  @Override
  public Object visit(ASTVarNode node, Object data) throws JepException {
    // This is a linear scan, and the first equal name wins. Names are matched with equals, so the
    // match is case-sensitive.
    for(int i=0; i<names.length;i++) {
      if(names[i].equals(node.getName())) {
        return dcv.deepCopy(replacements[i]);
      }
    } 
    // A variable that is not replaced is returned as the same node, not a copy.
    return node;
  }

}
