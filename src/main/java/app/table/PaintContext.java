package app.table;

import app.data.GraphMapping;
import app.reflect.ArrayCursor;
import app.reflect.Attribute;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIterator;
import app.reflect.EdgeRouter;
import app.reflect.GraphEvent;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.ObjectList;
import app.reflect.Selection;
import app.reflect.Visitor;
import app.util.MapFactory;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graph with realizers: one NodeView per node and one EdgeView per edge, the selection of
 * nodes, edges and bends, default realizers, bounds, attributes, the group hierarchy and the views
 * that show it. Canonical for the one type the code names PaintContext, Graph2D and Graph:
 * Graph extends Graph2D extends PaintContext (values flow both ways through GraphBuilder).
 */
public abstract class PaintContext extends Visitor implements GraphData {
    private final Map nodeViews = new HashMap();
    private final Map edgeViews = new HashMap();
    private NodeView defaultNodeView;
    private EdgeView defaultEdgeView;
    private NodeView pendingNodeView;
    private EdgeView pendingEdgeView;
    private final List selectionListeners = new ArrayList();
    private final List propertyListeners = new ArrayList();
    private final List views = new ArrayList();
    private final List states = new ArrayList();
    private final Map attributes = new HashMap();
    private app.table.grouping.ShadeRule shadeRule;
    private int batchDepth;

    /** A new empty graph of this graph's kind (inner graphs of folders, layout copies). */
    public abstract PaintContext createGraph();

    // realizers

    protected Node2 newNode() {
        Node2 node = super.newNode();
        // A view given through createNode(NodeView) is used once and then cleared. Otherwise the
        // node gets a copy of the default view.
        NodeView view = pendingNodeView != null ? pendingNodeView : getDefaultNodeView().createCopy(getDefaultNodeView());
        pendingNodeView = null;
        bind(node, view);
        return node;
    }

    protected Edge newEdge(Node2 source, Node2 target) {
        Edge edge = super.newEdge(source, target);
        // Same rule as for nodes: the pending edge view is used once, else a copy of the default.
        EdgeView view = pendingEdgeView != null ? pendingEdgeView : getDefaultEdgeView().createCopy();
        pendingEdgeView = null;
        bind(edge, view);
        return edge;
    }

    public Node2 createNode(NodeView view) {
        pendingNodeView = view;
        return createNode();
    }

    public Node2 createDefaultNode() {
        return createNode();
    }

    /** A node whose view has its top-left corner at x, y. */
    public Node2 createNodeAt(double x, double y) {
        Node2 node = createNode();
        getNodeView(node).setLocation(x, y);
        return node;
    }

    public Edge createEdge(Node2 source, Node2 target, Label view) {
        // The view must be an EdgeView. The finally block clears it even if creation fails, so the
        // next edge does not pick it up.
        pendingEdgeView = (EdgeView) view;
        try {
            return createEdge(source, target);
        } finally {
            pendingEdgeView = null;
        }
    }

    public Edge createDefaultEdge(Node2 source, Node2 target) {
        return createEdge(source, target);
    }

    private void bind(Node2 node, NodeView view) {
        view.setNode(node);
        // Node views are hosted by the first registered view, and the host is null while no view
        // is registered.
        view.setView((Canvas) getHost());
        nodeViews.put(node, view);
    }

    private void bind(Edge edge, EdgeView view) {
        view.setEdge(edge);
        edgeViews.put(edge, view);
    }

    public NodeView getNodeView(Node2 node) {
        return (NodeView) nodeViews.get(node);
    }

    public NodeView getRealizer(Node2 node) {
        return getNodeView(node);
    }

    public NodeView getNodeRealizer(Node2 node) {
        return getNodeView(node);
    }

    public NodeView nodeView(Node2 node) {
        return getNodeView(node);
    }

    public NodeView getView(Node2 node) {
        return getNodeView(node);
    }

    public NodeView viewOf(Node2 node) {
        return getNodeView(node);
    }

    public NodeView getLayout(Node2 node) {
        return getNodeView(node);
    }

    public NodeView getLabelledEdge(Node2 node) {
        return getNodeView(node);
    }

    /** Gives the node a new view; the node keeps its selection state. */
    public void setRealizer(Node2 node, NodeView view) {
        // The old view is read before bind replaces the map entry.
        NodeView old = getNodeView(node);
        bind(node, view);
        if (old != null) {
            // The selection state is copied without firing a selection event.
            view.setSelected(old.isSelected());
        }
        fireGraphEvent(GraphEvent.NODE_CHANGED, node);
    }

    public EdgeView getEdgeView(Edge edge) {
        return (EdgeView) edgeViews.get(edge);
    }

    public EdgeView getEdgeRealizer(Edge edge) {
        return getEdgeView(edge);
    }

    public EdgeView edgeView(Edge edge) {
        return getEdgeView(edge);
    }

    public EdgeView getLabel(Edge edge) {
        return getEdgeView(edge);
    }

    public EdgeView labelOf(Edge edge) {
        return getEdgeView(edge);
    }

    public void setEdgeView(Edge edge, EdgeView view) {
        bind(edge, view);
        fireGraphEvent(GraphEvent.EDGE_CHANGED, edge);
    }

    /** The view new nodes get a copy of: a ShapeRealizer. */
    public NodeView getDefaultNodeView() {
        if (defaultNodeView == null) {
            defaultNodeView = new ShapeRealizer();
        }
        return defaultNodeView;
    }

    /** The view new edges get a copy of: a plain polyline EdgeView. */
    public EdgeView getDefaultEdgeView() {
        if (defaultEdgeView == null) {
            defaultEdgeView = new EdgeView();
        }
        return defaultEdgeView;
    }

    // node geometry

    public double getX(Node2 node) {
        return getNodeView(node).getX();
    }

    public double getY(Node2 node) {
        return getNodeView(node).getY();
    }

    public double getCenterX(Node2 node) {
        return getNodeView(node).getCenterX();
    }

    public double getCenterY(Node2 node) {
        return getNodeView(node).getCenterY();
    }

    public double getCoordinate(Node2 node) {
        return getCenterY(node);
    }

    public double getHeight(Node2 node) {
        return getNodeView(node).getHeight();
    }

    public void setSize(Node2 node, double width, double height) {
        getNodeView(node).setSize(width, height);
    }

    public void setLocation(Node2 node, double x, double y) {
        getNodeView(node).setLocation(x, y);
    }

    // iteration

    public int getNodeCount() {
        return nodeCount();
    }

    public EdgeIterator getNodeIterator() {
        return nodes();
    }

    public ItemIterator getEdgeIterator() {
        return edges();
    }

    public ItemIterator edgeIterator() {
        return edges();
    }

    public ItemIterator getEdgeCursor() {
        return edges();
    }

    /** A cursor over the edges, as ChainIterator reads it. */
    public ItemIterator nodeIterator() {
        return edges();
    }

    public ObjectList getNodeList() {
        return new NodeList(nodes());
    }

    // selection

    public boolean isSelected(Node2 node) {
        NodeView view = getNodeView(node);
        return view != null && view.isSelected();
    }

    public boolean isNodeSelected(Node2 node) {
        return isSelected(node);
    }

    public boolean isTargetNode(Node2 node) {
        return isSelected(node);
    }

    public boolean getNodeState(Node2 node) {
        return isSelected(node);
    }

    public void setSelected(Node2 node, boolean selected) {
        NodeView view = getNodeView(node);
        // Listeners are told only about real changes; setting the same state again fires nothing.
        if (view.isSelected() != selected) {
            view.setSelected(selected);
            fireSelection(node);
        }
    }

    public void setNodeState(Node2 node, boolean selected) {
        setSelected(node, selected);
    }

    public void mark(Node2 node, boolean selected) {
        setSelected(node, selected);
    }

    public boolean isSelected(Edge edge) {
        EdgeView view = getEdgeView(edge);
        return view != null && view.isSelected();
    }

    public boolean isEdgeSelected(Edge edge) {
        return isSelected(edge);
    }

    public boolean isTargetEdge(Edge edge) {
        return isSelected(edge);
    }

    public void setSelected(Edge edge, boolean selected) {
        EdgeView view = getEdgeView(edge);
        if (view.isSelected() != selected) {
            view.setSelected(selected);
            fireSelection(edge);
        }
    }

    public void setSelected(HandlePoint bend, boolean selected) {
        // The bend must be a ControlPoint.
        ControlPoint p = (ControlPoint) bend;
        if (p.isSelected() != selected) {
            p.setSelected(selected);
            fireSelection(bend);
        }
    }

    /** The selected nodes in graph order. */
    public Collection getSelection() {
        List list = new ArrayList();
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            if (isSelected(c.node())) {
                list.add(c.node());
            }
        }
        return list;
    }

    public EdgeIterator getSelectedItems() {
        return new ArrayCursor(getSelection());
    }

    public Selection getNodeSelection() {
        // The selection is taken once here. isEmpty reports the state at this call, not later
        // changes.
        final Collection nodes = getSelection();
        return new Selection() {
            public boolean isEmpty() {
                return nodes.isEmpty();
            }
        };
    }

    /** The selected bends, edge by edge in graph order. */
    public EdgeSelection getEdgeSelection() {
        List bends = new ArrayList();
        for (EdgeCursor c = edges(); c.ok(); c.next()) {
            EdgeView view = getEdgeView(c.edge());
            for (int i = 0; i < view.bendCount(); i++) {
                if (((ControlPoint) view.getHandle(i)).isSelected()) {
                    bends.add(view.getHandle(i));
                }
            }
        }
        return new EdgeSelection(bends);
    }

    public void addSelectionListener(SelectionListener l) {
        selectionListeners.add(l);
    }

    protected void fireSelection(Object subject) {
        SelectionEvent event = new SelectionEvent(this, subject);
        // Dispatch runs over a copy, so a listener may add or remove listeners without a
        // ConcurrentModificationException.
        for (Object l : new ArrayList(selectionListeners)) {
            ((SelectionListener) l).onGraph2DSelectionEvent(event);
        }
    }

    /**
     * Removes the node (and its edges): the delete-selection action calls this for every node it
     * accepts.
     */
    public void refreshNode(Node2 node) {
        // Nodes of another graph are ignored.
        if (node.getGraph() == this) {
            removeNode(node);
        }
    }

    // change brackets and events

    /** Opens a compound change; balanced by end(). */
    public void begin() {
        // BATCH_BEGIN fires at every nesting level, not only the outermost one.
        batchDepth++;
        fireGraphEvent(GraphEvent.BATCH_BEGIN, null);
    }

    /** Closes a compound change; the outermost close updates the views. */
    public void end() {
        // begin and end must pair. Views are updated only when the depth returns to exactly 0.
        batchDepth--;
        fireGraphEvent(GraphEvent.BATCH_END, null);
        if (batchDepth == 0) {
            updateViews();
        }
    }

    public void beginEdit() {
        begin();
    }

    public void endEdit() {
        end();
    }

    /** Announces that the realizers of the cursor's nodes or edges are about to change. */
    public void mark(ItemIterator elements) {
        for (; elements.ok(); elements.next()) {
            Object o = elements.current();
            // Any element that is not a Node2 is reported as EDGE_CHANGED.
            fireGraphEvent(o instanceof Node2 ? GraphEvent.NODE_CHANGED : GraphEvent.EDGE_CHANGED, o);
        }
    }

    public void moveEdges(ItemIterator edges) {
        mark(edges);
    }

    public void updateLabel(EdgeLabel label) {
        // The label is not used; every view is repainted.
        updateViews();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyListeners.add(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyListeners.remove(l);
    }

    public void firePropertyChange(Object source, String name, Object oldValue, Object newValue) {
        PropertyChangeEvent event = new PropertyChangeEvent(source, name, oldValue, newValue);
        for (Object l : new ArrayList(propertyListeners)) {
            ((PropertyChangeListener) l).propertyChange(event);
        }
    }

    // views

    /** Registers a view showing this graph; the first one is the host of new node views. */
    public void addView(Canvas view) {
        // Adding a view twice is ignored. Any change in the list can change the host, so the node
        // views are re-hosted.
        if (!views.contains(view)) {
            views.add(view);
            hostNodeViews();
        }
    }

    public void removeView(Canvas view) {
        // Removing the first view moves hosting to the next view, or to null when none is left.
        if (views.remove(view)) {
            hostNodeViews();
        }
    }

    private void hostNodeViews() {
        for (Object v : nodeViews.values()) {
            ((NodeView) v).setView((Canvas) getHost());
        }
    }

    public Host getHost() {
        return views.isEmpty() ? null : (Host) views.get(0);
    }

    /** Repaints every view. */
    public void updateViews() {
        // Views are refreshed from a copy, so a refresh may add or remove views.
        for (Object v : new ArrayList(views)) {
            ((Canvas) v).refresh();
        }
    }

    public void commit() {
        updateViews();
    }

    /** Registers a drawable of a running layout task that the views paint over the graph. */
    public void addState(LayoutState state) {
        states.add(state);
        updateViews();
    }

    public void removeState(LayoutState state) {
        states.remove(state);
        updateViews();
    }

    public List getStates() {
        // This is the live list, so changes made through it skip updateViews.
        return states;
    }

    /** Paints the graph as its first view does: the content a playing layout task shows. */
    public void paint(Graphics2D g) {
        if (!views.isEmpty()) {
            ((Canvas) views.get(0)).paintGraph(g);
        }
    }

    /**
     * Moves the node views to the frames (Rectangle2D per Node2) and the edge ends to the offsets
     * (Point[] {source, target} per Edge): played over time ms on the first view when it is showing
     * (with snapshot, an image of the graph follows it meanwhile), else at once.
     */
    public void playLayout(Map frames, Map ports, long time, boolean snapshot) {
        Canvas view = views.isEmpty() ? null : (Canvas) views.get(0);
        // A scheduler exists only when the first view is showing. Without one the task gets no
        // scheduler or bounds.
        Scheduler scheduler = view != null && view.isShowing() ? new Scheduler() : null;
        ContentBounds bounds = scheduler == null ? null : new ContentBounds(view);
        LayoutParams params = new LayoutParams(this, frames, ports);
        AbstractLayoutTask task = snapshot
                ? new NodeBoundsLayoutTask(this, this, params, scheduler, time, bounds, view)
                : new NodeLayoutTask(this, this, params, scheduler, time, bounds, view);
        task.execute();
    }

    /** Bounds of all node and edge views; empty (negative size) for an empty graph. */
    public Rectangle getBounds() {
        // A width of -1 marks bounds that are still empty; the final check tests for it.
        Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            getNodeView(c.node()).calcBounds(r);
        }
        for (EdgeCursor c = edges(); c.ok(); c.next()) {
            getEdgeView(c.edge()).accumulateBounds(r);
        }
        // An empty graph yields (0, 0, -1, -1) rather than a converted empty rectangle.
        return r.getWidth() < 0 ? new Rectangle(0, 0, -1, -1) : r.getBounds();
    }

    public Rectangle defaultClip() {
        return getBounds();
    }

    // attributes

    public Attribute getAttribute(Object key) {
        Attribute a = (Attribute) attributes.get(key);
        // An attribute stored here wins over a data provider under the same key.
        return a != null ? a : getDataProvider(key);
    }

    /** Stores the value; data providers are also registered as such under the key. */
    public void setAttribute(Object key, Attribute value) {
        attributes.put(key, value);
        if (value instanceof DataProvider) {
            // A data provider is kept in both places, and removeAttribute clears both.
            addDataProvider(key, (DataProvider) value);
        }
    }

    public void removeAttribute(Object key) {
        attributes.remove(key);
        removeDataProvider(key);
    }

    public EdgeRouter createEdgeRouter() {
        return (EdgeRouter) MapFactory.createNodeMap();
    }

    public void disposeEdgeRouter(EdgeRouter router) {
    }

    // grouping

    /** The group hierarchy, or null when the graph has none. */
    public app.table.grouping.ShadeRule getShadeRule() {
        return shadeRule;
    }

    public app.table.grouping.ShadeRule shadeRule() {
        return shadeRule;
    }

    /** The group hierarchy, created on first use. */
    public app.table.grouping.ShadeRule getGrouping() {
        // The constructor registers itself through setShadeRule, so later calls return that same
        // hierarchy.
        return shadeRule != null ? shadeRule : new app.table.grouping.ShadeRule(this);
    }

    /** Called by the hierarchy's constructor; a replaced hierarchy stops listening. */
    public void setShadeRule(app.table.grouping.ShadeRule rule) {
        // Setting the current hierarchy again keeps it listening.
        if (shadeRule != null && shadeRule != rule) {
            removeGraphListener(shadeRule);
        }
        shadeRule = rule;
    }

    // copying

    /** Copy factory whose copies (nodes, edges, views) go into a new graph of this kind. */
    public GraphMapping getMapping() {
        return new GraphMapping() {
            // Copies start from this graph; setup can switch the source.
            private PaintContext source = PaintContext.this;

            public Visitor getCopy() {
                return createGraph();
            }

            public Visitor getType() {
                return createGraph();
            }

            public Node2 createNode(Visitor target, Node2 original) {
                NodeView v = source.getNodeView(original);
                if (v != null && target instanceof PaintContext) {
                    // The original view is passed to its own createCopy.
                    return ((PaintContext) target).createNode(v.createCopy(v));
                }
                // Without a view, or when the target is not a PaintContext, a plain node is
                // created.
                return target.createNode();
            }

            public Edge createEdge(Visitor target, Node2 s, Node2 t, Edge original) {
                EdgeView v = source.getEdgeView(original);
                if (v != null && target instanceof PaintContext) {
                    return ((PaintContext) target).createEdge(s, t, v.createCopy());
                }
                return target.createEdge(s, t);
            }

            // A source that is not a PaintContext leaves the previous source in place.
            public void setup(Visitor from, Visitor to) {
                if (from instanceof PaintContext) {
                    source = (PaintContext) from;
                }
            }

            public void setupWithMaps(Visitor from, Visitor to, Map nodeMap, Map edgeMap) {
                // The node and edge maps are not used.
                setup(from, to);
            }
        };
    }
}
