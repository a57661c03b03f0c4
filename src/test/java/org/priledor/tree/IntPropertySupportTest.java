/*
 * Checks IntPropertySupport: a property made for a key reads from the provider map and writes to
 * the acceptor map. hasValue is false without a provider, and using a missing side throws
 * IllegalStateException.
 */
package org.priledor.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class IntPropertySupportTest {
    /**
     * A HashMap-backed IntMap, so the test can see exactly which map a read or write touched.
     */
    static class Ints implements IntPropertySupport.IntMap {
        final Map<Object, Integer> values = new HashMap<Object, Integer>();

        public int getInt(Object key) {
            return values.get(key);
        }

        public void setInt(Object key, int value) {
            values.put(key, value);
        }
    }

    @Test
    public void aPropertyReadsFromTheProviderAndWritesToTheAcceptor() {
        Ints in = new Ints();
        Ints out = new Ints();
        in.values.put("k", 3);
        OptionalIntProperty p = new IntPropertySupport(in, out).property("k");
        assertTrue(p.hasValue());
        assertEquals(3, p.getValue());
        p.setValue(7);
        assertEquals(7, (int) out.values.get("k"));
        // The write went only to out; reading still gives in's 3, so getValue is not served from
        // the last write.
        assertEquals(3, p.getValue());

        OptionalIntProperty writeOnly = new IntPropertySupport(null, out).property("k");
        assertFalse(writeOnly.hasValue());
        try {
            writeOnly.getValue();
            // Raised outside the catch of IllegalStateException, so the test fails if getValue
            // returns normally.
            throw new AssertionError("read without a provider");
        } catch (IllegalStateException expected) {
        }
        try {
            // With a null acceptor, setValue must throw.
            new IntPropertySupport(in, null).property("k").setValue(1);
            throw new AssertionError("write without an acceptor");
        } catch (IllegalStateException expected) {
        }
    }
}
