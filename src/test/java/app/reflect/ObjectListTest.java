/*
 * Tests two list types. For ObjectList it checks cell removal and a stable sort, reading the
 * result back through its cursor; for LinkedChain it checks removal by index.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Comparator;
import org.junit.Test;

public class ObjectListTest {

    /**
     * Concatenates the elements in cursor order, for example "ab1b2c" for the sorted list.
     */
    private static String text(ObjectList l) {
        StringBuilder s = new StringBuilder();
        for (ElementIterator c = l.cursor(); c.ok(); c.next()) {
            s.append(c.<Object>current());
        }
        return s.toString();
    }

    @Test
    public void cellsUnlinkAndSortIsStable() {
        ObjectList l = new ObjectList();
        l.add("b1");
        ListCell c = l.addLast("c");
        l.add("b2");
        // removeCell returns the element it unlinks, leaving b1 then b2.
        assertEquals("c", l.removeCell(c));
        l.add("c");
        l.add("a");
        // The comparator looks only at the first character, so b1 and b2 tie and a stable sort
        // keeps them in insertion order.
        l.sort(new Comparator() {
            public int compare(Object x, Object y) {
                return ((String) x).charAt(0) - ((String) y).charAt(0);
            }
        });
        assertEquals("ab1b2c", text(l));
        assertEquals(4, l.size());
    }

    @Test
    public void chainRemovesByIndex() {
        LinkedChain c = new LinkedChain();
        c.add("x");
        c.add("y");
        c.add("z");
        // Removing index 1 drops y and links x straight to z, which then ends the chain.
        c.remove(1);
        assertEquals("x", c.firstNode().getData());
        assertEquals("z", c.firstNode().next().getData());
        assertNull(c.firstNode().next().next());
    }
}
