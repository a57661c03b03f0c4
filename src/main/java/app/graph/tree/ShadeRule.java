package app.graph.tree;

import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.PortLayout;
import app.reflect.Visitor;
import app.table.NodeView;
import app.table.PaintContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The group hierarchy of one graph: group and folder nodes, the parent of each node, the inner
 * graphs of folders and the inter-edges that stand for edges into closed folders. Canonical for
 * the five ShadeRule names: tree &lt;- rules &lt;- hierarchy &lt;- shading &lt;- grouping, and the
 * one instance per graph is an app.table.grouping.ShadeRule.
 */
public abstract class ShadeRule implements GraphListener {
    /** Flag the hierarchy and label code branches on; it stays 0. */
    public static int flag;

    protected final PaintContext graph;
    /**
     * parents: node to parent group, where a missing entry means the top level. groups: the group
     * nodes, including every node ever given as a parent. innerGraphs: folder to inner graph.
     * interEdges: representative edge to {real source, real target}. removed is weak, so its
     * entries vanish once a node is otherwise unreachable.
     */
    private final Map parents = new HashMap();
    private final Set groups = new HashSet();
    private final Map innerGraphs = new HashMap();
    private final Map interEdges = new HashMap();
    /** Removed node -> {parent, children, whether a group, inner graph}, for its reinsertion. */
    private final Map removed = new java.util.WeakHashMap();

    protected ShadeRule(PaintContext graph) {
        this.graph = graph;
        graph.addGraphListener(this);
    }

    /** The hierarchy of the graph, or null when it has none. */
    public static ShadeRule forGraph(Visitor graph) {
        // Anything that is not a PaintContext yields null.
        return graph instanceof PaintContext ? ((PaintContext) graph).getShadeRule() : null;
    }

    public static ShadeRule of(PaintContext graph) {
        return forGraph(graph);
    }

    /**
     * A removed node leaves its children to its own parent; a reinserted one (an undo) takes back
     * its parent and the children still left there.
     */
    public void onGraphEvent(GraphEvent event) {
        if (event.getType() == GraphEvent.NODE_REMOVED) {
            Node2 node = (Node2) event.getData();
            // null when the node was at the top level.
            Object parent = parents.remove(node);
            List children = new ArrayList();
            // Children of the removed node move to its parent. Example: C in B in A; removing B
            // leaves C in A.
            for (Iterator it = parents.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getValue() == node) {
                    children.add(e.getKey());
                    e.setValue(parent);
                }
            }
            // When the parent was null (top level), children now map to null. Their entries are
            // dropped here so that the top level stays "no entry".
            parents.values().removeAll(Collections.singleton(null));
            // groups.remove reports whether the node was a group, and that is kept for
            // reinsertion.
            removed.put(node, new Object[] {parent, children, Boolean.valueOf(groups.remove(node)), innerGraphs.remove(node)});
        } else if (event.getType() == GraphEvent.NODE_REINSERTED && removed.containsKey(event.getData())) {
            Node2 node = (Node2) event.getData();
            Object[] place = (Object[]) removed.remove(node);
            // The old parent is restored only if it is still in this graph. Otherwise the node
            // returns at the top level.
            if (place[0] != null && ((Node2) place[0]).getGraph() == graph) {
                parents.put(node, place[0]);
            }
            for (Object child : (List) place[1]) {
                // A child is taken back only if it still sits where the removal left it. With a
                // null old parent, that means still at the top level.
                if (((Node2) child).getGraph() == graph && parents.get(child) == place[0]) {
                    parents.put(child, node);
                }
            }
            if (Boolean.TRUE.equals(place[2])) {
                groups.add(node);
            }
            if (place[3] != null) {
                innerGraphs.put(node, place[3]);
            }
        } else if (event.getType() == GraphEvent.EDGE_REMOVED) {
            // Removing a node leaves interEdges untouched. Only edge removal drops a record.
            interEdges.remove(event.getData());
        }
    }

    public PaintContext getGraph() {
        return graph;
    }

    /** Direct children of parent in graph order; null is the top level. */
    public Cursor getChildren(Node2 parent) {
        // Scans every node of the graph on each call. A null parent matches every node without an
        // entry.
        List list = new ArrayList();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            if (parents.get(c.node()) == parent) {
                list.add(c.node());
            }
        }
        return new Cursor(list);
    }

    public boolean isGroup(Node2 node) {
        return groups.contains(node);
    }

    public boolean isGroupNode(Node2 node) {
        return isGroup(node);
    }

    public boolean containsNode(Node2 node) {
        return isGroup(node);
    }

    public boolean isFolder(Node2 node) {
        return innerGraphs.containsKey(node);
    }

    /** The parent group, or null at the top level (and for null). */
    public Node2 getGroupOf(Node2 node) {
        return node == null ? null : (Node2) parents.get(node);
    }

    /** Depth of the node: 0 at the top level. */
    public int getDepth(Node2 node) {
        int d = 0;
        for (Node2 p = getGroupOf(node); p != null; p = getGroupOf(p)) {
            d++;
        }
        return d;
    }

    /** Puts node into group (null: the top level); a group cannot go into itself or a descendant. */
    public void setParent(Node2 node, Node2 group) {
        // Walks up from group. Meeting node means a cycle, and group == node counts too. The check
        // throws before anything changes.
        for (Node2 p = group; p != null; p = getGroupOf(p)) {
            if (p == node) {
                throw new IllegalArgumentException("cycle in group hierarchy");
            }
        }
        if (group == null) {
            // A null group removes the entry, which places the node at the top level.
            parents.remove(node);
        } else {
            // The target becomes a group even if it was not one before.
            groups.add(group);
            parents.put(node, group);
        }
    }

    /** A new group node with a GroupRealizer. */
    public Node2 createGroupNode(PaintContext g) {
        // The new node has no parent entry, so it starts at the top level.
        return asGroupNode(g.createNode(new GroupRealizer()));
    }

    public Node2 asGroupNode(Node2 node) {
        groups.add(node);
        return node;
    }

    public Node2 createFolderNode(PaintContext g) {
        Node2 node = createGroupNode(g);
        convertToFolder(node);
        return node;
    }

    /** Makes node a folder with an empty inner graph that has a hierarchy of its own. */
    public void convertToFolder(Node2 node) {
        // Converting a node that is already a folder keeps its existing inner graph.
        if (!innerGraphs.containsKey(node)) {
            PaintContext inner = graph.createGraph();
            new app.table.grouping.ShadeRule(inner);
            innerGraphs.put(node, inner);
        }
        groups.add(node);
    }

    public Visitor getInnerGraph(Node2 folder) {
        return (Visitor) innerGraphs.get(folder);
    }

    public Cursor getRootNodes(PaintContext g) {
        return getChildren(null);
    }

    /** Calls visitor for the given nodes and, depth first, their descendants, parents first. */
    public void forEachNode(EdgeIterator roots, Consumer visitor) {
        // Consumes the roots cursor.
        for (; roots.ok(); roots.next()) {
            Node2 node = roots.node();
            visitor.accept(node);
            if (isGroup(node)) {
                // Only groups are descended into. Recursion is as deep as the hierarchy.
                forEachNode(getChildren(node), visitor);
            }
        }
    }

    /** Start of a hierarchy walk over the whole graph: null, the top level. */
    public Node2 findStart(PaintContext g) {
        // Passed to forwardFrom, this walks every node of the hierarchy.
        return null;
    }

    /** The descendants of start (all nodes for null), parents before children. */
    public Iterator forwardFrom(Node2 start) {
        final List list = new ArrayList();
        forEachNode(getChildren(start), new Consumer() {
            public void accept(Object n) {
                list.add(n);
            }
        });
        return list.iterator();
    }

    /** As forwardFrom, children before parents. */
    public Iterator backwardFrom(Node2 start) {
        List list = new ArrayList();
        // Example: A containing B gives A, B forward and B, A here.
        for (Iterator it = forwardFrom(start); it.hasNext(); ) {
            list.add(it.next());
        }
        Collections.reverse(list);
        return list.iterator();
    }

    /** Puts every node of members into parent (null: the top level). */
    public void assign(PortLayout members, Node2 parent) {
        for (NodeCursor c = members.nodes(); c.ok(); c.next()) {
            // Skips parent so a group among the members is not put into itself. Other cycles still
            // throw in setParent.
            if (c.node() != parent) {
                setParent(c.node(), parent);
            }
        }
    }

    /** Registers representative as the inter-edge between two nested nodes. */
    public void connect(Edge representative, Node2 realSource, Node2 realTarget) {
        // Replaces any earlier record for the same edge.
        interEdges.put(representative, new Node2[] {realSource, realTarget});
    }

    public boolean isInterEdge(Edge edge) {
        return interEdges.containsKey(edge);
    }

    public Node2 getRealSource(Edge edge) {
        Node2[] ends = (Node2[]) interEdges.get(edge);
        // An ordinary edge gives its own source. getRealTarget does the same with the target.
        return ends != null ? ends[0] : edge.getSource();
    }

    public Node2 getRealTarget(Edge edge) {
        Node2[] ends = (Node2[]) interEdges.get(edge);
        return ends != null ? ends[1] : edge.getTarget();
    }

    // group factory of the group actions

    public Node2 createAt(PaintContext g) {
        return createGroupNode(g);
    }

    /** A new group node placed where the nodes' first member (its outermost one) sits in the tree. */
    public Node2 create(EdgeList nodes) {
        Node2 group = createGroupNode(graph);
        NodeCursor c = nodes.iterator();
        if (c.ok()) {
            // Only the first node counts. Example: C in B in A with nodes {B, C}: the outermost of
            // B is B, so the group goes into A. With no nodes, it stays at the top level.
            setParent(group, getGroupOf(outermost(c.node(), setOf(nodes))));
        }
        return group;
    }

    private static Set setOf(EdgeList nodes) {
        Set set = new HashSet();
        for (NodeCursor c = nodes.iterator(); c.ok(); c.next()) {
            set.add(c.node());
        }
        return set;
    }

    /** The outermost of node's ancestors that members holds, or node when they hold none. */
    private Node2 outermost(Node2 node, Set members) {
        // Keeps the last match on the way up, which is the outermost one. Example: C in B in A,
        // members {A, C}: the result is A.
        for (Node2 p = getGroupOf(node); p != null; p = getGroupOf(p)) {
            if (members.contains(p)) {
                node = p;
            }
        }
        return node;
    }

    public Node2 normalize(Node2 group) {
        return asGroupNode(group);
    }

    /**
     * Moves the nodes into group, except those with an ancestor among them (they stay inside it),
     * and fits the group's view around them.
     */
    public void attach(EdgeList nodes, Node2 group) {
        Set members = setOf(nodes);
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE;
        for (NodeCursor c = nodes.iterator(); c.ok(); c.next()) {
            Node2 n = c.node();
            // The group is skipped so it never becomes its own parent and does not count towards
            // the bounds.
            if (n == group) {
                continue;
            }
            // Members with a member ancestor stay inside it but still count towards the frame.
            if (outermost(n, members) == n) {
                setParent(n, group);
            }
            NodeView v = graph.getNodeView(n);
            x1 = Math.min(x1, v.getX());
            y1 = Math.min(y1, v.getY());
            x2 = Math.max(x2, v.getX() + v.getWidth());
            y2 = Math.max(y2, v.getY() + v.getHeight());
        }
        // False only when no node besides the group was seen, since the bounds start at MAX/-MAX.
        // Margins: 10 left and right, 30 above, 10 below. Example: x 100..200, y 50..80 gives the
        // frame (90, 20, 120, 70).
        if (x1 <= x2) {
            graph.getNodeView(group).setFrame(x1 - 10, y1 - 30, x2 - x1 + 20, y2 - y1 + 40);
        }
    }

    /** Node cursor over a snapshot that also knows its size. */
    public static final class Cursor extends app.reflect.ArrayCursor {
        /**
         * getChildren builds a fresh list for every cursor, so later hierarchy changes do not
         * reach it.
         */
        Cursor(List items) {
            super(items);
        }
    }
}
