/*
 * Builds the default component set: the constructor fills each core slot inherited from
 * ComponentSet by calling one public static factory method per slot, so a caller can also build
 * any single default alone. The variable table is made after the variable factory and is handed
 * that factory; the other slots do not depend on each other. The function table is filled from a
 * range of StandardCommand constants, each under its lower-case name.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.ComponentSet;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.OperatorTable;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.Parser;
import com.brarovel.jep.PrintVisitor;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.configurableparser.ConfigurableParser;

import java.util.EnumSet;
import java.util.Locale;

/**
 * The default components: Double numbers, the standard operators and
 * functions, the configurable parser, the standard evaluator and printer.
 */
public class StandardComponents extends ComponentSet {

    /**
     * Constructor making a new default component for each core slot.
     */
    public StandardComponents() {
        numFac = createDefaultNumberFactory();
        varFac = createDefaultVariableFactory();
        nodeFac = createDefaultNodeFactory();
        // Must come after the line setting varFac, because the table is built from the factory
        // made just before it.
        varTab = createDefaultVariableTable(varFac);
        funTab = createDefaultFunctionTable();
        opTab = createDefaultOperatorTable();
        parser = createDefaultParser();
        evaluator = createDefaultEvaluator();
        pv = createDefaultPrintVisitor();
    }

    /** @return a number factory making Doubles */
    public static NumberFactory createDefaultNumberFactory() {
        return new DoubleNumberFactory();
    }

    /** @return a variable factory */
    public static VariableFactory createDefaultVariableFactory() {
        return new VariableFactory();
    }

    /** @return a node factory */
    public static NodeFactory createDefaultNodeFactory() {
        return new NodeFactory();
    }

    /**
     * @param vf the factory making the variables
     * @return an empty variable table
     */
    public static VariableTable createDefaultVariableTable(VariableFactory vf) {
        return new VariableTable(vf);
    }

    /** @return a function table with sin cos tan sqrt abs exp ln log */
    public static FunctionTable createDefaultFunctionTable() {
        FunctionTable ft = new FunctionTable();
        // EnumSet.range takes every constant from SIN through LOG inclusive, in declaration order,
        // so a constant added between them in StandardCommand becomes a function here too.
        // Locale.ROOT makes SIN become sin whatever the default locale is.
        for (StandardCommand f : EnumSet.range(StandardCommand.SIN, StandardCommand.LOG)) {
            ft.addFunction(f.name().toLowerCase(Locale.ROOT), f);
        }
        return ft;
    }

    /** @return the standard operator table */
    public static OperatorTableI createDefaultOperatorTable() {
        return new OperatorTable();
    }

    /** @return a configurable parser */
    public static Parser createDefaultParser() {
        return new ConfigurableParser();
    }

    /** @return the standard evaluator */
    public static Evaluator createDefaultEvaluator() {
        return new StandardEvaluator();
    }

    /** @return a print visitor */
    public static PrintVisitor createDefaultPrintVisitor() {
        return new PrintVisitor();
    }
}
