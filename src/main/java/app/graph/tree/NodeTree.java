package app.graph.tree;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.Node2;
import app.table.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Swing tree of a graph's group hierarchy (root: the graph) whose selection follows the graph's
 * node selection through TreeSelectionSync.
 */
public class NodeTree extends JTree {
    final PathModel pathModel;

    public NodeTree(Graph graph) {
        // PathModel adds itself as a graph listener in its constructor, so it is registered before
        // the sync below.
        pathModel = new PathModel(graph);
        setModel(pathModel);
        // The sync listens to both graph changes and selection changes, so the tree selection
        // follows both.
        TreeSelectionSync sync = new TreeSelectionSync(this, (TreeAccess) null);
        graph.addGraphListener(sync);
        graph.addSelectionListener(sync);
    }

    /** Drops the paths whose node left the graph and expands the parents of the others. */
    void preparePaths(Collection paths) {
        // Removes entries through the iterator, so the collection passed in must support removal.
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            TreePath path = (TreePath) it.next();
            Node2 node = (Node2) path.getLastPathComponent();
            // A node whose graph is no longer this one has left the graph, and its path cannot be
            // shown.
            if (node.getGraph() != pathModel.graph) {
                it.remove();
            } else {
                expandPath(path.getParentPath());
            }
        }
    }

    /** TreeModel over the hierarchy: the graph is the root, the rule's children are the children. */
    static final class PathModel implements TreeModel, GraphListener {
        final Graph graph;
        private final ShadeRule rule;
        private final List listeners = new ArrayList();

        PathModel(Graph graph) {
            this.graph = graph;
            rule = graph.getGrouping();
            graph.addGraphListener(this);
        }

        /** The path from the root down to the node's parent, without the node. */
        Object[] getPathToRoot(Object node) {
            // Example: C inside B inside A gives {graph, A, B}. The loop ends at the top level,
            // where getGroupOf returns null. Inserting at the front puts the outermost group
            // first.
            List path = new ArrayList();
            for (Node2 p = rule.getGroupOf((Node2) node); p != null; p = rule.getGroupOf(p)) {
                path.add(0, p);
            }
            path.add(0, graph);
            return path.toArray();
        }

        /**
         * Rebuilt on every call, so getChild, getChildCount and getIndexOfChild each scan the
         * whole graph. Indices are in graph order.
         */
        private List children(Object parent) {
            List list = new ArrayList();
            // The graph stands for the root, which the rule calls null, the top level.
            for (ShadeRule.Cursor c = rule.getChildren(parent == graph ? null : (Node2) parent); c.ok(); c.next()) {
                list.add(c.node());
            }
            return list;
        }

        public Object getRoot() {
            return graph;
        }

        public Object getChild(Object parent, int index) {
            // An index outside 0..count-1 throws IndexOutOfBoundsException from List.get.
            return children(parent).get(index);
        }

        public int getChildCount(Object parent) {
            return children(parent).size();
        }

        public boolean isLeaf(Object node) {
            // The root is never a leaf. Only group nodes can be expanded.
            return node != graph && !rule.isGroup((Node2) node);
        }

        /**
         * Values cannot be edited through the tree, so the call is ignored.
         */
        public void valueForPathChanged(TreePath path, Object newValue) {
        }

        public int getIndexOfChild(Object parent, Object child) {
            // -1 when child is not a direct child of parent.
            return children(parent).indexOf(child);
        }

        public void addTreeModelListener(TreeModelListener l) {
            listeners.add(l);
        }

        public void removeTreeModelListener(TreeModelListener l) {
            listeners.remove(l);
        }

        /**
         * A created node is inserted at the top level, so the tree keeps its selection; a removed
         * node changes the structure below the root.
         */
        public void onGraphEvent(GraphEvent event) {
            int type = event.getType();
            if (type == GraphEvent.NODE_CREATED || type == GraphEvent.NODE_REMOVED) {
                boolean created = type == GraphEvent.NODE_CREATED;
                // A new node has no parent entry, so it sits at the top level and its index is
                // taken among the root's children. A removal may move children up, so the whole
                // structure below the root is reported.
                Object[] root = {graph};
                TreeModelEvent e = !created ? new TreeModelEvent(this, root)
                        : new TreeModelEvent(this, root, new int[] {getIndexOfChild(graph, event.getData())},
                                new Object[] {event.getData()});
                // Iterates over a copy so a listener may add or remove listeners while events are
                // dispatched.
                for (Object l : new ArrayList(listeners)) {
                    if (created) {
                        ((TreeModelListener) l).treeNodesInserted(e);
                    } else {
                        ((TreeModelListener) l).treeStructureChanged(e);
                    }
                }
            }
        }
    }
}
