/*
 * A parse-tree node that holds a Variable set through setVar and reports its name and value,
 * giving null for both until one is set; visitors reach it through jjtAccept.
 */
package com.zoho.sheet2app.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Parser;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.SimpleNode;

public class ASTTableVarNode extends SimpleNode {	

	private Variable var;
	
	public ASTTableVarNode(int id) {
		super(id);
		var = null;
	}

	public ASTTableVarNode(Parser p,int id) {
		super(p,id);
	}


	/** Accept the visitor. **/
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this, data);
	}

	
	public void setVar(Variable v) {
		var = v;
	}

	
	public Variable getVar() {
		return var;
	}


	public String getName() {
		return var == null ? null : var.getName();
	}


	public Object getValue() {
		// Unbound nodes yield null rather than throwing.
		if(var == null) {
			return null;
		}
		return var.getValue();
	}

	
	public String toString() {
		// When no variable is set, StringBuilder appends the text null, giving Variable: "null".
		return new StringBuilder("Variable: \"").append(getName()).append("\"").toString();
	}
}
