/*
 * Both iterators copy the nodes from one pass of the list's cursor into a fresh ArrayList and
 * iterate that copy, so later changes to the node list do not reach an iterator already made.
 */
package a.util;

import app.reflect.ElementIterator;
import app.reflect.ObjectList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * java.util.Iterator over the nodes of a node list, forward or backward.
 */
public final class NodeIteration {
    private NodeIteration() {
    }

    public static Iterator forward(ObjectList nodes) {
        return elements(nodes).iterator();
    }

    public static Iterator backward(ObjectList nodes) {
        ArrayList l = elements(nodes);
        // Only the private copy is reversed; the node list keeps its order.
        Collections.reverse(l);
        return l.iterator();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList elements(ObjectList nodes) {
        ArrayList l = new ArrayList();
        for (ElementIterator c = nodes.cursor(); c.ok(); c.next()) {
            l.add(c.current());
        }
        return l;
    }
}
