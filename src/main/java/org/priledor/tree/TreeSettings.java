package org.priledor.tree;

import app.reflect.DataProvider;
import app.reflect.Node2;
import java.util.ArrayList;
import layout.LayoutGraph;
import layout.LayoutKeys;
import layout.LayoutNode;
import layout.OrientationLayouter;

/** Settings of tree label blocks (margin, gap) and lookups of block labels and orientation. */
public class TreeSettings {
    /** Key of the graph's OrientationLayouter (provider answers it for the graph). */
    public static final Object ORIENTATION_KEY = "org.priledor.tree.ORIENTATION";

    private final double margin;
    private final double gap;

    public TreeSettings(double margin, double gap) {
        this.margin = margin;
        this.gap = gap;
    }

    public double getMargin() {
        return margin;
    }

    public double getGap() {
        return gap;
    }

    /** The block labels of the node: its LayoutKeys.NODE_LABELS entries that are LayoutNodes. */
    static ArrayList getChildren(Node2 node) {
        ArrayList list = new ArrayList();
        // Without a NODE_LABELS provider or an entry for the node, the list is empty.
        DataProvider dp = node.getGraph().getDataProvider(LayoutKeys.NODE_LABELS);
        Object[] labels = dp == null ? null : (Object[]) dp.get(node);
        if (labels != null) {
            for (Object l : labels) {
                // Only LayoutNode entries count as block labels; others are skipped.
                if (l instanceof LayoutNode) {
                    list.add(l);
                }
            }
        }
        return list;
    }

    static OrientationLayouter getOrientationLayouter(LayoutGraph graph) {
        DataProvider dp = graph.getDataProvider(ORIENTATION_KEY);
        // Null without a provider; the provider is asked with the graph itself as key.
        return dp == null ? null : (OrientationLayouter) dp.get(graph);
    }
}
