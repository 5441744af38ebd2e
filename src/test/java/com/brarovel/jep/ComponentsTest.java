/*
 * Tests how a Jep is assembled from components: sharing the components of another Jep, adding an
 * extra component next to the defaults, replacing a core component after construction, and
 * serializing a whole Jep. Each test builds its own Jep, so no state passes between them.
 */
package com.brarovel.jep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

/** Loading, replacing and serializing the components of a Jep. */
class ComponentsTest {

    /** An additional component that records the Jep it is initialised with. */
    static class Probe implements JepComponent {
        private static final long serialVersionUID = 1L;
        transient Jep jep;

        /**
         * Keeps the Jep it is given, so the test can check by identity that the Jep which received
         * it called this.
         */
        public void init(Jep j) {
            jep = j;
        }
    }

    @Test
    void jepFromAComponentSetSharesItsComponents() throws Exception {
        Jep j1 = new Jep();
        j1.addVariable("x", 5.0);
        // The second Jep uses the first one's component set, so it sees x = 5 set through the
        // first, and x + 1 gives 6.0.
        Jep j2 = new Jep(new ComponentSet(j1));
        assertEquals(6.0, j2.evaluate(j2.parse("x + 1")));
    }

    @Test
    void additionalComponentIsInitialisedAndDefaultsAreAdded() throws Exception {
        Probe c = new Probe();
        Jep jep = new Jep(new JepComponent[]{c});
        assertSame(c, jep.getAdditionalComponent(Probe.class));
        assertSame(jep, c.jep);
        // Only the extra component was given, so a non-null result from each core getter shows a
        // default was filled into that slot.
        for (Object core : new Object[]{jep.getNumberFactory(), jep.getVariableFactory(), jep.getNodeFactory(),
                jep.getVariableTable(), jep.getFunctionTable(), jep.getOperatorTable(), jep.getParser(),
                jep.getEvaluator(), jep.getPrintVisitor()}) {
            assertNotNull(core);
        }
        assertEquals(3.0, jep.evaluate(jep.parse("1 + 2")));
    }

    @Test
    void replacedVariableTableIsUsed() throws Exception {
        Jep jep = new Jep();
        jep.addVariable("old", 1.0);
        // Once the table is replaced, old is gone; x added afterwards is found when parsing and
        // evaluating, giving 2 * 2 = 4.0.
        jep.setComponent(new VariableTable(jep.getVariableFactory()));
        assertNull(jep.getVariable("old"));
        jep.addVariable("x", 2.0);
        assertEquals(4.0, jep.evaluate(jep.parse("x * 2")));
    }

    @Test
    void serializedJepEvaluatesOnTheCopy() throws Exception {
        Jep jep = new Jep();
        jep.addVariable("x", 5.0);
        // Parsing first leaves a last root node on the original, so the null check on the copy
        // shows that node is not carried over.
        jep.parse("x");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(jep);
        }
        Jep copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (Jep) in.readObject();
        }
        assertNull(copy.getLastRootNode());
        // The variable x = 5 survives the round trip, so x * 2 gives 10.0 on the copy.
        assertEquals(10.0, copy.evaluate(copy.parse("x * 2")));
    }
}
