/*
 * Holds a node together with a boolean flag and an int index. OrderComparator sorts entries by
 * that index.
 */
package org.priledor.tree;

import app.reflect.Node2;

class NodeEntry {
    boolean flag;
    int index;
    Node2 node;

    private NodeEntry(Node2 child, boolean edge, int index) {
        this.node = child;
        this.flag = edge;
        this.index = index;
    }

    NodeEntry(Node2 child, boolean edge, int index, RankComparator marker) {
        this(child, edge, index);
    }
}
