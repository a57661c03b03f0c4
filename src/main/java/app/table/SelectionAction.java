/*
 * Walks every edge and node of a canvas's graph and strips out the parts that a bit mask admits.
 * For edges, it removes block items and node labels, and can remove the whole edge. For nodes, it
 * removes segments and labels and clears rows and layouts, marking the node, its group and its
 * edges along the way. runOn handles the edges first, then the nodes, all inside one begin/end
 * pair on the graph. For each node, applySelection builds per-node lookup maps from labels to the
 * rows, layouts or segments they refer to, uses them, then discards them. The flag tests in the
 * allows* methods decide every removal, and allowsPoint and allowsSpan also set the handled flag
 * that allowsNode reads.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import app.layout.LabelModel;
import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.reflect.NodeList2;
import app.table.layout.ColumnLookup;
import app.graph.layout2.LayoutNode;
import app.graph.layout2.NodeLayout;
import app.table.layout.RowLookup;
import app.graph.layout2.TableGroup;
import app.graph.layout2.TableRow;
import app.table.tree.NodeFolder;
import app.graph.tree.ShadeRule;

/**
 * The unselect*, clear* and removeItem methods perform each removal, so subclasses can redirect
 * them.
 */
public class  SelectionAction extends AbstractAction {
    /**
     * Each ALLOW bit enables one kind of removal; the ten bits run from 1 to 512.
     */
    public static final int ALLOW_BLOCKS = (1 << 0);
    public static final int ALLOW_TARGETS = (1 << 1);
    public static final int ALLOW_UNITS = (1 << 2);
    public static final int ALLOW_FRAMES = (1 << 3);
    public static final int ALLOW_POINTS = (1 << 4);
    public static final int ALLOW_SPANS = (1 << 5);
    public static final int ALLOW_NAMED = (1 << 6);
    public static final int ALLOW_POINT_SETS = (1 << 7);
    public static final int ALLOW_SPAN_SETS = (1 << 8);
    public static final int ALLOW_SEGMENTS = (1 << 9);
    /**
     * Frames, points and spans only: 8 | 16 | 32 = 56.
     */
    public static final int SIMPLE_MASK = (ALLOW_FRAMES | 
                                           ALLOW_POINTS |
                                           ALLOW_SPANS);
    /**
     * Every bit except the point-set and span-set bits: 1+2+4+8+16+32+64+512 = 639.
     */
    private static final int DEFAULT_MASK =
        (ALLOW_BLOCKS |
         ALLOW_TARGETS |
         ALLOW_UNITS |
         ALLOW_FRAMES |
         ALLOW_POINTS |
         ALLOW_SPANS |
         ALLOW_NAMED |
         ALLOW_SEGMENTS);
    
    /**
     * 639 | 8 | 128 | 256 = 1023, so all ten bits are set.
     */
    public static final int ALL_MASK =
        (DEFAULT_MASK |
         ALLOW_FRAMES |
         ALLOW_POINT_SETS |
         ALLOW_SPAN_SETS);

    private final Canvas target;
    
    private int flags;
    private boolean inclusive;
    private boolean recursive;

    // set once a point set or span set has been accepted; read by
    // allowsNode in inclusive mode
    private boolean handled;
    
    /**
     * Label-to-row, label-to-layout and label-to-segment maps for the node being processed; they
     * are non-null only between indexSpans and clearIndexes.
     */
    private Map framePoints;
    private Map frameSpans;
    private Map frameSegments;

    /**
     * Nodes and groups already marked during one runOn, so each is marked once; it is null outside
     * runOn.
     */
    private Set visitedNodes;
    
    public SelectionAction() {
        this(null);
    }
    
    public SelectionAction(Canvas target) {
        super(ActionKind.SELECT.toString());
        this.target = target;
        this.flags = DEFAULT_MASK;
    }
    
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isInclusive() {
        return inclusive;
    }
    
    public void setInclusive(boolean inclusive) {
        this.inclusive = inclusive;
    }

    public boolean isRecursive() {
        return recursive;
    }
    
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    protected boolean allowsFillUnit(Edge item, NodeLabel unit) {
        return ((getFlags() & ALLOW_UNITS) == ALLOW_UNITS) &&
            unit.canSelect();
    }

    protected boolean allowsBlockItem(Edge item, BlockItem block) {
        return ((getFlags() & ALLOW_BLOCKS) == ALLOW_BLOCKS) &&
            block.canSelect();
    }

    protected boolean allowsTarget(Graph graph, Edge item) {
        // The side checks are evaluated even when ALLOW_TARGETS is off, so an edge is also removed
        // when a segment at either end is removable.
        return (((getFlags() & ALLOW_TARGETS) == ALLOW_TARGETS) &&
                graph.isTargetEdge(item)) ||
            matchesSide(graph, item, true) ||
            matchesSide(graph, item, false);
    }

    private boolean matchesSide(Graph graph,
                                Edge item, boolean first) {
        GraphView segment = GraphView.findSegment(graph,
                                                         item, first);
        // Passes the source node for the first side and the target node for the other side to
        // allowsSegment.
        return (segment != null) &&
            allowsSegment(first ?
                          item.getSource() :
                          item.getTarget(),
                          segment);
    }
    
    protected boolean allowsFrame(Node2 item, EdgeLabel frame) {
        // Needs ALLOW_NAMED; then floating labels pass, and any other label passes only if the
        // row, layout or segment it maps to passes. It reads the index maps, so it must run only
        // between indexSpans and clearIndexes; a label that is in no map and not floating fails.
        return ((getFlags() & ALLOW_NAMED) == ALLOW_NAMED) &&
            (frame.isFloating() ||
             // point frame: enabled if point is visible
             (framePoints.containsKey(frame) &&
              allowsPoint(item, (TableRow) framePoints.get(frame))) ||
             // span frame: enabled if span is visible
             (frameSpans.containsKey(frame) &&
              allowsSpan(item, (NodeLayout)frameSpans.get(frame))) ||
             // segment frame: enabled if segment is selectable
             (frameSegments.containsKey(frame) &&
              allowsSegment(item, (GraphView) frameSegments.get(frame))));
    }
    
    protected boolean allowsPoint(Node2 item, TableRow point) {
        boolean result = ((getFlags() & ALLOW_POINT_SETS) == ALLOW_POINT_SETS) &&
            point.isVisible();
        // Side effect: each accepted row sets handled, which later blocks layout nodes in
        // inclusive mode.
        handled |= result;
        return result;
    }
    
    protected boolean allowsSpan(Node2 item, NodeLayout span) {
        boolean result = ((getFlags() & ALLOW_SPAN_SETS) == ALLOW_SPAN_SETS) &&
            span.isVisible();
        handled |= result;
        return result;
    }

    protected boolean allowsNode(Graph graph, Node2 node) {
        int flags = getFlags();
        // Nodes that are not target nodes never pass.
        if(graph.isTargetNode(node)) {
            NodeView view = ActionKind.viewOf(graph, node);
            if(view instanceof LayoutNode) {
                // In inclusive mode a layout node passes only if no row or layout was accepted
                // earlier for it; because updateSelection calls hasSelectedSegment first, its scan
                // can already have set handled.
                return ((flags & ALLOW_SPANS) == ALLOW_SPANS) &&
                    (!isInclusive() || !handled);
                
            }

            ShadeRule shadeRule = ShadeRule.of(graph);
            // Example with SIMPLE_MASK (56): a target node outside any shade rule tests
            // ALLOW_FRAMES (8) and passes, and one inside a shade rule tests ALLOW_POINTS (16) and
            // also passes.
            if(shadeRule != null && shadeRule.containsNode(node)) {
                return (flags & ALLOW_POINTS) == ALLOW_POINTS;
            } else {
                return (flags & ALLOW_FRAMES) == ALLOW_FRAMES;
            }
        } else {
            return false;
        }
    }

    protected boolean allowsSegment(Node2 node, GraphView segment) {
        return ((getFlags() & ALLOW_SEGMENTS) == ALLOW_SEGMENTS) &&
            segment.canSelect();
    }

    protected void applySelection(Graph graph, Node2 node) {
        // The index maps must exist before updateSelection, which reaches allowsFrame, and are
        // dropped right after.
        indexSpans(graph, node);
        updateSelection(graph, node);
        clearIndexes(graph, node);
    }

    private void updateSelection(Graph graph, Node2 node) {
        NodeFolder restoreFolder = null;
        NodeView view = ActionKind.viewOf(graph, node);
        // Computed before allowsNode on purpose: this scan may set handled, which allowsNode reads
        // in inclusive mode.
        boolean contentSelected = hasSelectedSegment(view, node);
        boolean itemSelected = allowsNode(graph, node);
        // In recursive mode the node's group is marked once, and an open folder on it is closed
        // for the rest of this method and reopened at the end.
        if((contentSelected || itemSelected) && isRecursive()) {
            ShadeRule shade = graph.getShadeRule();
            if(shade != null) {
                Node2 group = shade.getGroupOf(node);
                if(group != null) {
                    if(visitedNodes.add(group)) {
                        graph.mark(new EdgeList(group).iterator());
                    }
                    NodeFolder folder = graph.getNodeView(group).getFolder();
                    if(folder != null && folder.isOpen()) {
                        folder.setOpen(false);
                        restoreFolder = folder;
                    }
                }
            }
        }

        if(contentSelected) {
            if(visitedNodes.add(node)) {
                graph.mark(new EdgeList(node).iterator());
            }
            // A node with content to remove is marked together with its edges.
            if(node.getEdgeCount() > 0) {
                graph.mark(node.getEdgeList());
            }
        }
        if(view instanceof LayoutNode) {
            LayoutNode layoutNode = (LayoutNode) view;
            TableGroup gview = layoutNode.getTableGroup();
            // Columns are visited from last to first down to index 1; index 0 is handled below.
            for(int i = gview.getChildCount() - 1; i > 0; i -= 1) {
                TableRow trow = gview.getColumnAt(i);
                
                selectPointsRecursive(node, trow);
            }
                
            // With several columns, column 0 is processed like the others. With exactly one, its
            // children are processed and the column itself is cleared only if it passes and still
            // has children, so a childless lone column is never cleared, although allowsPoint may
            // still set handled.
            if(gview.getChildCount() > 1) {
                selectPointsRecursive(node, gview.getColumnAt(0));
            } else {
                // single point set: its children first, then the set itself
                TableRow base = gview.getColumnAt(0);
                for(int i = base.getChildCount() - 1; i >= 0; i--) {
                    TableRow trow = base.getColumnAt(i);
                    selectPointsRecursive(node, trow);
                }
                if(allowsPoint(node, base) && base.getChildCount() > 0) {
                    clearPoint(node, base);
                }
            }

            // Layouts follow the same pattern as the columns above: last to first down to index 1,
            // then index 0 depending on the layout count.
            for(int i = gview.getLayoutCount() - 1; i > 0; i -= 1) {
                NodeLayout nlay = gview.getLayoutAt(i);
                selectSpansRecursive(node, nlay);
            }

            if(gview.getLayoutCount() > 1) {
                selectSpansRecursive(node, gview.getLayoutAt(0));
            } else {
                NodeLayout base2 = gview.getLayoutAt(0);
                for(int i = base2.getChildCount() - 1; i >= 0; i--) {
                    NodeLayout nlay = base2.getChildAt(i);
                    selectSpansRecursive(node, nlay);
                }
                if(allowsSpan(node, base2) && base2.getChildCount() > 0) {
                    clearSpan(node, base2);
                }
            }
        }
        
        // Iterates backwards so that removing index i leaves the indices still to be visited
        // unchanged.
        for(int i = view.getSegmentCount() - 1; i >= 0; i -= 1) {
            GraphView segment = view.getSegment(i);
            if(allowsSegment(node, segment)) {
                unselectSegment(view, segment, i);
            }
        }

        // Also backwards, for the same reason as the segment loop.
        for(int i = view.getLabelCount() - 1; i >= 0; i -= 1) {
            EdgeLabel label = view.getLabel(i);
            if(allowsFrame(node, label)) {
                unselectFrame(view, label, i);
            }
        }
        
        // Refresh only when the node itself passed allowsNode, after all its parts were handled.
        if(itemSelected) {
            onSelectionChanged(graph, node);
        }
        // Reopens the folder closed above once all removals are done.
        if(restoreFolder != null) {
            restoreFolder.setOpen(true);
        }
    }

    private void indexSpans(Graph graph, Node2 node) {
        // Resets the per-node state so earlier nodes do not leak into this one.
        this.handled = false;
        this.framePoints = new HashMap();
        this.frameSpans = new HashMap();
        this.frameSegments = new HashMap();
        NodeView view = ActionKind.viewOf(graph, node);
        if(view.getLabelCount() > 0) {
            boolean isLayout = (view instanceof LayoutNode);
            LayoutNode layoutNode = !isLayout ? null
                : (LayoutNode) view;
            for(int i = 0, limit = view.getLabelCount();
                i < limit; i++) {
                EdgeLabel frame = view.getLabel(i);
                LabelModel model = frame.getModel();
                // Segment-model labels are indexed for every view type; labels whose segment
                // cannot be found are left out of the maps.
                if(model instanceof SegmentModel) {
                    GraphView segment =
                        SegmentModel.find(view,
                                          frame.getModelValue());
                    if(segment == null) {
                        continue;
                    }
                    frameSegments.put(frame, segment);
                    continue;
                }
                // Row and column lookups need a layout node, so other views index only segment
                // labels.
                if(!isLayout) {
                    continue;
                }
                if(model instanceof RowLookup) {
                    TableRow trow = RowLookup.find(layoutNode,
                                                   frame.getModelValue());
                    if(trow == null) {
                        continue;
                    }
                    framePoints.put(frame, trow);
                    continue;
                }
                if(model instanceof ColumnLookup) {
                    NodeLayout layout =
                        ColumnLookup.find(layoutNode,
                                          frame.getModelValue());
                    if(layout != null) {
                        frameSpans.put(frame, layout);
                    }
                }
            }
        }
    }

    private void clearIndexes(Graph graph, Node2 node) {
        this.framePoints = null;
        this.frameSpans = null;
        this.frameSegments = null;
        this.handled = false;
    }
    
    protected Canvas findTarget(ActionEvent e) {
        // A fixed target wins; otherwise the event source is used when it is a Canvas; otherwise
        // null.
        return target != null ? target : e != null && e.getSource() instanceof Canvas ? (Canvas) e.getSource() : null;
    }

    public void actionPerformed(ActionEvent e) {
        Canvas target = findTarget(e);
        if(target == null) {
            return;
        }
        runOn(target);
        target.getGraph().commit();
    }
    
    public void runOn(Canvas canvas) {
        Graph graph = canvas.getGraph();
        graph.begin();
        try {
            // Edges are processed before visitedNodes exists, so edge handling never touches it.
            for(ItemIterator it = graph.getEdgeIterator(); it.hasNext(); it.next()) {
                selectItem(graph, it.current());
            }
            this.visitedNodes = new HashSet();
            ShadeRule shade = graph.getShadeRule();
            if(shade != null) {
                // With a shade rule, the node list starts as the current selection and is passed
                // to a GroupCollector while the rule walks its root nodes; every node in the list
                // afterwards is processed.
                ArrayList nodes =
                    new ArrayList(graph.getSelection());
                shade.forEachNode(shade.getRootNodes(graph),
                                  new GroupCollector(this,
                                                     nodes));
                for (Object node : nodes) {
                    applySelection(graph, (Node2) node);
                }

            } else {
                for(EdgeIterator it = graph.getNodeIterator();
                    it.hasNext(); it.next()) {
                    applySelection(graph, it.current());
                }
            }
            // Cleared after the loops; an exception skips this step, though end still runs in
            // finally.
            visitedNodes = null;
        } finally {
            graph.end();
        }
    }
    
    protected void selectItem(Graph graph, Edge item) {
        Label label = graph.getEdgeView(item);
        // If any block item or node label will be removed, the edge is marked first and its view
        // is fetched again, so the loops below use the view the graph holds after marking.
        if(hasSelectedChild(label, item)) {
            graph.mark(new NodeList2(item).iterator());
            label = graph.getEdgeView(item);
        }
        for(LabelCursor cursor = label.getBlockCursor();
            cursor.hasNext(); cursor.next()) {
            if(allowsBlockItem(item, cursor.current())) {
                unselectBlockItem(label, cursor.current());
            }
        }
        // Backwards so that removals keep the remaining indices valid.
        for(int i = label.getNodeLabelCount() - 1; i >= 0; i--) {
            NodeLabel unit = label.getNodeLabel(i);
            if(allowsFillUnit(item, unit)) {
                unselectFillUnit(label, unit, i);
            }
        }

        // Removing the whole edge comes last, after its parts were processed.
        if(allowsTarget(graph, item)) {
            removeItem(graph, item);
        }
    }

    boolean hasSelectedChild(Label item, Edge owner) {
        // Uses the same tests as selectItem's loops and returns at the first match, so it is true
        // exactly when selectItem would remove a block item or node label.
        for(LabelCursor cursor = item.getBlockCursor();
            cursor.hasNext(); cursor.next()) {
            if(allowsBlockItem(owner, cursor.current())) {
                return true;
            }
        }
        if(item.getNodeLabelCount() > 0) {
            for(int i = 0; i < item.getNodeLabelCount(); i++) {
                if(allowsFillUnit(owner, item.getNodeLabel(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean hasSelectedSegment(NodeView edge, Node2 owner) {
        // Depth-first search with an explicit stack, rows first and then layouts, stopping at the
        // first accepted one; each accepted one also sets handled.
        if(edge instanceof LayoutNode) {
            LayoutNode layout = (LayoutNode) edge;
            TableGroup tgrp = layout.getTableGroup();
            ArrayList stack = new ArrayList();
            stack.addAll(tgrp.getChildren());
            while(!stack.isEmpty()) {
                TableRow trow = (TableRow) stack.remove(stack.size() - 1);
                if(allowsPoint(owner, trow)) {
                    return true;
                }
                stack.addAll(trow.getChildren());
            }
            stack.clear();
            stack.addAll(tgrp.getNodeLayouts());
            while(!stack.isEmpty()) {
                NodeLayout nlay = (NodeLayout) stack.remove(stack.size() - 1);
                if(allowsSpan(owner, nlay)) {
                    return true;
                }
                stack.addAll(nlay.getChildren());
            }
        }
        // Segments and then labels are checked only when the layout scan found nothing.
        if(edge.getSegmentCount() > 0) {
            for(Iterator it = edge.segmentIterator();
                it.hasNext();) {
                if(allowsSegment(owner, (GraphView) it.next())) {
                    return true;
                }
            }
        }
        if(edge.getLabelCount() > 0) {
            for(int i = 0; i < edge.getLabelCount(); i++) {
                if(allowsFrame(owner, edge.getLabel(i))) {
                    return true;
                }
            }
        }
        return false;
    }
    
    boolean selectPointsRecursive(Node2 owner, TableRow point) {
        // Post-order: children are handled from last to first before the row itself, and the
        // result is true if anything in the subtree was cleared.
        boolean result = false;
        for(int i = point.getChildCount() - 1; i >= 0; i--) {
            result |= selectPointsRecursive(owner, point.getColumnAt(i));
        }
        if(allowsPoint(owner, point)) {
            clearPoint(owner, point);
            result = true;
        }
        return result;
    }

    boolean selectSpansRecursive(Node2 owner, NodeLayout span) {
        // Same post-order walk as selectPointsRecursive, over layouts.
        boolean result = false;
        for(int i = span.getChildCount() - 1; i >= 0; i--) {
            result |= selectSpansRecursive(owner, span.getChildAt(i));
        }

        if(allowsSpan(owner, span)) {
            clearSpan(owner, span);
            result = true;
        }
        return result;
    }

    /*
     * delegates
     */

    protected void removeItem(Graph graph, Edge item) {
        graph.removeEdge(item);
    }
    
    protected void unselectFillUnit(Label parent,
                                    NodeLabel unit,
                                    int where) {
        parent.removeNodeLabel(unit);
    }

    protected void unselectBlockItem(Label parent,
                                     BlockItem block) {
        parent.removeBlockItem(block);
    }

    protected void onSelectionChanged(Graph graph, Node2 item) {
        graph.refreshNode(item);
    }

    protected void unselectFrame(NodeView edge,
                                 EdgeLabel frame,
                                 int where) {
        edge.removeLabel(frame);
    }
    
    protected void unselectSegment(NodeView edge,
                                   GraphView segment,
                                   int where) {
        // Removes by index, which the backward loop in updateSelection keeps valid.
        edge.removeSegment(where);
    }

    protected void clearPoint(Node2 owner, TableRow point) {
        point.clear();
    }

    protected void clearSpan(Node2 owner, NodeLayout span) {
        span.clear();
    }
}
