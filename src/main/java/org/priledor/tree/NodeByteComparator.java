/*
 * Orders edges by the byte stored at each edge's index, using Comparisons.compare. Entries of -2
 * go after all others, and two such entries tie.
 */
package org.priledor.tree;

import app.reflect.Edge;
import app.util.Comparisons;
import java.util.Comparator;

final class NodeByteComparator implements Comparator {

    final byte[] values;

    NodeByteComparator(byte[] values) {
        this.values = values;
    }

    public int compare(Object a, Object b) {
        // entries of -2 sort last
        byte val1 = values[((Edge) a).index()];
        byte val2 = values[((Edge) b).index()];
        if (val1 == -2) {
            return val2 == -2 ? 0 : 1;
        } else
            return val2 == -2 ? -1 : Comparisons.compare(val1, val2);
    }

}
