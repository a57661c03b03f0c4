/*
 * Builds one Level for each node of a ranked forest that has at least one child, visiting nodes
 * breadth-first from the roots. Each Level wraps the parent's NodeInfo, so a child ordering that
 * replaces a Level's children writes straight back into the layout info.
 */
package org.priledor.tree;

import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import java.util.ArrayList;
import java.util.List;

/** The child lists of a ranked tree, one level per parent, parents in breadth-first order. */
public class LevelOrder {
    private final List<Level> levels = new ArrayList<Level>();

    public LevelOrder(LayoutInfo info) {
        List<Node2> queue = new ArrayList<Node2>(info.getRoots());
        // The list grows while it is read: children appended in the loop are visited later, so
        // index i walks breadth-first order. A node without children adds no Level.
        for (int i = 0; i < queue.size(); i++) {
            LayoutInfo.NodeInfo ni = info.getNodeInfo(queue.get(i));
            boolean parent = false;
            for (NodeCursor c = ni.getChildren(); c.ok(); c.next()) {
                queue.add(c.node());
                parent = true;
            }
            if (parent) {
                levels.add(new Level(ni));
            }
        }
    }

    public int getLevelCount() {
        return levels.size();
    }

    public Level getLevel(int i) {
        return levels.get(i);
    }

    /** The children of one parent. */
    public static class Level {
        private final LayoutInfo.NodeInfo owner;

        Level(LayoutInfo.NodeInfo owner) {
            this.owner = owner;
        }

        public LayoutInfo.NodeInfo getOwner() {
            return owner;
        }

        public void setChildren(NodeList children) {
            owner.setChildren(children);
        }
    }
}
