/*
 * Tracks the label information for the stubs of each edge and turns it into placed port labels.
 * initialize loads each edge's PortLabelInfo array into a sorted per-edge list. As the layout
 * handler splits or merges edges, the listener callbacks move those lists onto the clone edges or
 * back onto the edge. While adjustNodeSizes runs, a split goes to assignSpacing instead, which
 * divides the edge's bounds range among the clones, maps each clone's target node to one info in
 * portMap and sizes that node. placeLabels then shifts those port nodes toward nearby obstacles
 * and centres each label relative to its edge's source point. initialize must run first, setHelper
 * must run before any method that uses the helper, and release removes what initialize registered.
 */
package layout.orthogonal.cluster.ports;

import app.geom.Bounded;
import app.geom.Dimension;
import app.geom.Point;
import app.geom.Rectangle;
import layout.Direction;
import layout.EdgeLayoutData;
import app.layout.Halo;
import app.layout.LabelingStyle;
import app.layout.LayoutGraph;
import layout.OrientationLayouter;
import app.layout.PortLabelInfo;
import app.layout.PortLabelModel;
import app.layout.handler.LayoutHandler;
import app.layout.handler.LayoutItem;
import app.layout.handler.SplitListener;
import app.layout.orthogonal.Range;
import app.layout.orthogonal.keys.DataKeys;
import app.layout.orthogonal.labels.NodeLabelHelper;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.ElementIterator;
import app.reflect.ItemIterator;
import app.reflect.ListCell;
import app.reflect.Node2;
import app.reflect.NodeMap;
import app.reflect.ObjectList;
import app.util.MapFactory;
import app.util.Sorting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Places the port labels and keeps the port label information in sync
 * while edges are split and merged.
 */
public class PortLabelPlacer implements SplitListener {
    /**
     * Key under which initialize publishes portMap on the graph, so other code can look up the
     * info of a stub node. release removes it again.
     */
    public static final Object edgeLabelRefKey = "EDGE_LABEL_REF";

    // Margin between label and edge/node.
    private final static double labelMargin = 5;

    /**
     * Results of getPlacementCode, which the switch in placeLabel reads. PLACE_DEFAULT leaves the
     * label at the port node's coordinates.
     */
    private static final int PLACE_ABOVE = 0;
    private static final int PLACE_BELOW = 1;
    private static final int PLACE_RIGHT = 2;
    private static final int PLACE_LEFT = 3;
    private static final int PLACE_DEFAULT = 4;

    /**
     * Used by almost every method except initialize and release, so setHelper must be called
     * before adjustNodeSizes, placeLabels or any split callback.
     */
    protected PortLayoutHelper helper;

    /**
     * The handler passed to initialize. This object registers itself on it as a split listener,
     * and assignSpacing registers the new stub nodes with it.
     */
    protected LayoutHandler layoutHandler;

    /**
     * Taken from the handler in initialize. Every map and data provider in this class is created
     * on this graph or registered with it.
     */
    protected LayoutGraph graph;

    // Map: edge -> list of its port label infos, sorted with EdgeOrderComparator.
    protected EdgeMap edgeListMap;

    // Map: stub node -> port label info.
    protected NodeMap portMap;

    // The style of the first edge label found.
    protected LabelingStyle labelOwner;

    // Map: edge -> Range available for its stubs.
    protected EdgeMap boundsMap;

    /**
     * Holds one boolean per PortLabelInfo. It is true unless the info's edge touches a node that
     * has labels. It is null after release, and the first placement pass then processes every
     * port.
     */
    protected DataMap edgeRouter;

    /**
     * Is true only while adjustNodeSizes runs. onNodeSplit reads it to choose between
     * assignSpacing and distributeEdges.
     */
    protected boolean updating = false;

    /**
     * Sets the step of the clone widths in assignSpacing. It is an integer divisor there, so it
     * must be nonzero once that computation is reached.
     */
    protected int gap;

    /**
     * Created at the end of initialize. assignSpacing and updateLabels skip it while it is null.
     */
    protected OrientationLayouter labelUpdater;

    /**
     * Every stub info that initialize found, in the order of the source arrays and not in the
     * sorted order.
     */
    protected List placedEdges = new ArrayList();

    /**
     * Allocates nothing; initialize must be called before any other method.
     */
    public PortLabelPlacer() {
    }

    /**
     * Short-circuits to false when the graph has no node label provider, so get is never called on
     * null. Otherwise it is true if either end node has an entry.
     */
    private static boolean isLabelled(Edge ge, LayoutGraph graph) {
        boolean ret;
        DataProvider nodeLabels = graph.getDataProvider(DataKeys.NODE_LABEL_KEY);

        ret = nodeLabels != null;
        ret = ret && ((nodeLabels.get(ge.source()) != null) || (nodeLabels.get(ge.target()) != null));

        return ret;
    }

    /**
     * Initialization.
     */
    public void initialize(LayoutHandler handler, DataProvider minPortDistances, int gap) {
        this.layoutHandler = handler;
        this.gap = gap;

        this.graph = handler.getGraph();

        // The maps come from the graph, so release must dispose of them on the same graph.
        edgeListMap = graph.createEdgeMap();
        portMap = graph.createNodeMap();
        labelOwner = null;

        edgeRouter = MapFactory.createDataMap();

        graph.addDataProvider(edgeLabelRefKey, portMap);

        ItemIterator edgeIt = graph.edges();

        while (edgeIt.ok()) {
            Edge ge = edgeIt.edge();
            boolean isLabelled = isLabelled(ge, graph);

            // The provider must map each edge to a PortLabelInfo array or to null. Edges that map
            // to null get no stub list.
            PortLabelInfo[] stubs = (PortLabelInfo[]) minPortDistances.get(ge);

            if (stubs != null) {
                ArrayList list = new ArrayList(stubs.length);

                for (int i = 0; i < stubs.length; i++) {
                    // Stubs of edges at labelled nodes are marked false.
                    edgeRouter.setBool(stubs[i], !isLabelled);

                    list.add(stubs[i]);
                }

                // placedEdges is filled before the sort, so updateLabels visits infos in their
                // array order.
                placedEdges.addAll(list);

                // The sorted order matters later. assignSpacing gives the info at index i to clone
                // i, and distributeEdges keeps this order inside each group.
                Sorting.sort(list, new EdgeOrderComparator());

                edgeListMap.set(ge, list);

                // Only the first edge that has at least one edge label sets labelOwner, using the
                // style of its first label. Later edges never overwrite it.
                if (labelOwner == null) {
                    EdgeLayoutData[] labelRefs = graph.getEdgeLabelLayouts(ge);

                    if ((labelRefs != null) && (labelRefs.length > 0)) {
                        labelOwner = labelRefs[0].getStyle();
                    }
                }
            }

            edgeIt.next();
        }

        // From here on, split events from the handler reach onNodeSplit.
        handler.addListener(this);

        labelUpdater = new OrientationLayouter();
    }

    /**
     * Sets the map from edge to the Range available for its stubs.
     *
     * @param bounds EdgeMap mapping from edge to Range.
     */
    public void setBoundsMap(EdgeMap bounds) {
        this.boundsMap = bounds;
    }

    /**
     * @param helper the port layout helper for this layout algorithm.
     */
    public void setHelper(PortLayoutHelper helper) {
        this.helper = helper;
    }

    /**
     * Should be called after use.
     */
    public void release() {
        // Undoes initialize in the reverse order: it unregisters the provider, disposes of both
        // maps, drops edgeRouter and removes the listener.
        graph.removeDataProvider(edgeLabelRefKey);
        graph.disposeEdgeMap(edgeListMap);
        graph.disposeNodeMap(portMap);

        this.edgeRouter = null;

        layoutHandler.removeListener(this);
    }

    /**
     * Asks the helper to set the port count of each edge the handler does not yet handle and whose
     * stub list is non-empty. The updating flag brackets the loop, so any onNodeSplit received in
     * between goes to assignSpacing.
     */
    public void adjustNodeSizes() {
        updating = true;

        // Takes a snapshot array, so edges added during setPortCount are not visited.
        Edge[] ges = graph.getEdgeArray();

        for (int i = 0; i < ges.length; i++) {
            Edge ge = ges[i];

            if (!layoutHandler.isHandled(ge)) {
                ArrayList stubs = (ArrayList) edgeListMap.get(ge);

                if (stubs != null) {
                    int stubCount = stubs.size();

                    if (stubCount != 0) {
                        helper.setPortCount(ge, stubCount);
                    }
                }
            }
        }

        updating = false;
    }

    /**
     * Grows the box by labelMargin on every side and then stretches it to include p. For example,
     * box (10,20,30,10) with p (0,25) is padded to (5,15,40,20). Stretching moves the left side to
     * 0, giving (0,15,45,20).
     */
    private static Rectangle padRectToPoint(Rectangle bounds,
        Point p) {
        bounds = new Rectangle(
                bounds.getX() - labelMargin,
                bounds.getY() - labelMargin,
                bounds.getWidth() + (2 * labelMargin),
                bounds.getHeight() + (2 * labelMargin));
        double left = Math.min(bounds.getX(), p.getX());
        double bottom = Math.min(bounds.getY(), p.getY());
        double right = Math.max(bounds.getX() + bounds.getWidth(), p.getX());
        double top = Math.max(bounds.getY() + bounds.getHeight(), p.getY());
        return new Rectangle(left, bottom, right - left, top - bottom);
    }

    /**
     * Moves the port nodes in four sweeps: forward along x, forward along y, back along x, back
     * along y. Each sweep fits a node's label box against the obstacles gathered so far, including
     * boxes already moved. At the end it centres every label. The sweep order therefore decides
     * which label yields to which.
     */
    public void placeLabels(NodeLabelHelper nodeLabelHelper) {
        // Place the port labels.
        EdgeList portsX = new EdgeList();
        EdgeList portsY = new EdgeList();

        // Obstacles for label placing: node label boxes, halos and the
        // labels placed so far.
        ObjectList obstacles = new ObjectList();

        // Mapping of nodes to the list cells of their label boxes.
        NodeMap nodeToLabelBox = MapFactory.createNodeMap();

        // Ordering of labels.
        NodeMap nodeOrdering = MapFactory.createNodeMap();

        // Initialize obstacles with nodes' label boxes and sort ports.
        EdgeIterator nodeIt = this.graph.nodes();

        while (nodeIt.ok()) {
            Node2 node = nodeIt.node();
            ElementIterator boxIt = nodeLabelHelper.getLabelBoxes(this.graph, node).cursor();

            while (boxIt.ok()) {
                // addLast returns the cell that is stored here. Later removeCell calls on that
                // cell take out this exact box.
                nodeToLabelBox.set(node, obstacles.addLast((Rectangle) boxIt.current()));
                boxIt.next();
            }

            // Only nodes registered in portMap (stub nodes) are classified. The placement of the
            // first out edge decides the axis: horizontal placements go to portsY, ordered by x,
            // and all others go to portsX, ordered by y.
            if (getEdgeInfo(node) != null) {
                PortPlacement position = helper.getPlacement(node.firstOutEdge());

                if (position.isHorizontal()) {
                    portsY.add(node);
                    nodeOrdering.set(node, graph.getX(node));
                } else {
                    portsX.add(node);
                    nodeOrdering.set(node, graph.getY(node));
                }
            }

            nodeIt.next();
        }

        // Initialize obstacles with halos.
        DataProvider halos = this.graph.getDataProvider("y.layout.orthogonal.cluster.NodeSplitter.HALO_KEY");

        if (halos != null) {
            ItemIterator edgeIt = this.graph.edges();

            while (edgeIt.ok()) {
                Edge edge = edgeIt.edge();

                // Clone edges are skipped, so each edge adds at most one halo box.
                if (!helper.isClone(edge)) {
                    Point srcPoint = this.graph.getSourcePoint(edge);
                    Point trgPoint = this.graph.getTargetPoint(edge);
                    PortPlacement position = helper.getPlacement(edge);
                    Halo halo = (Halo) halos.get(edge);

                    if (halo != null) {
                        Rectangle box = null;

                        if (PortPlacement.LEFT.matches(position)) {
                            box = boundingRect(srcPoint, trgPoint,
                                srcPoint.x - halo.left,
                                srcPoint.y + halo.bottom);
                        } else if (PortPlacement.ABOVE.matches(position)) {
                            box = boundingRect(srcPoint, trgPoint,
                                srcPoint.x - halo.left,
                                srcPoint.y - halo.top);
                        } else if (PortPlacement.RIGHT.matches(position)) {
                            box = boundingRect(srcPoint, trgPoint,
                                srcPoint.x + halo.right,
                                srcPoint.y - halo.top);
                        } else if (PortPlacement.BELOW.matches(position)) {
                            box = boundingRect(srcPoint, trgPoint,
                                srcPoint.x + halo.right,
                                srcPoint.y + halo.bottom);
                        }

                        // A box with zero width or height, such as one from a placement that
                        // matches none of the four sides, is not added.
                        if ((box != null) &&
                                (box.getHeight() > 0) && (box.getWidth() > 0)) {
                            obstacles.add(box);
                        }
                    }
                }

                edgeIt.next();
            }
        }

        // Push labels of horizontally placed ports past the obstacles
        // on their lower x side, in ascending order.
        PositionComparator xComp = new PositionComparator(nodeOrdering, false);
        portsY.sort(xComp);
        Node2 node = null;

        nodeIt = portsY.nodes();

        while (nodeIt.ok()) {
            node = nodeIt.node();

            PortLabelInfo info = getEdgeInfo(node);

            // Only this sweep consults edgeRouter. Infos marked false in initialize, those of
            // edges at labelled nodes, stay where they are here.
            if ((edgeRouter == null) || (edgeRouter.getBool(info))) {
                byte placementCode = info.getModel().getPlacement();

                // If the node's first out edge is a clone, the in edge counts as top and the out
                // edge as bot. Otherwise the roles swap.
                Edge top = helper.isClone(node.firstOutEdge()) ? node.firstInEdge()
                                                              : node.firstOutEdge();
                Edge bot = helper.isClone(node.firstOutEdge()) ? node.firstOutEdge()
                                                              : node.firstInEdge();

                if (placementCode == 1) {
                    String dirInfo = helper.getDirection(top);

                    if (dirInfo.equals(">")) {
                        // The node's own box is taken out of obstacles first, so it cannot block
                        // itself. It is added back after the move.
                        Rectangle lb = (Rectangle) obstacles
                                .removeCell((ListCell) nodeToLabelBox.get(
                                    node));
                        // The search strip starts at the right side of bot's target node and
                        // reaches to the right side of the padded label box.
                        double minPortX = graph.getX(bot.target()) +
                            graph.getWidth(bot.target());

                        Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(top));
                        ObjectList labelObstacles = filterOverlapping(
                                new Rectangle(minPortX, labelBounds.getY(),
                                    labelBounds.getX() + labelBounds.getWidth() - minPortX,
                                    labelBounds.getHeight()), obstacles);

                        // farX ends at the rightmost right side of the obstacles in the strip, or
                        // at minPortX when there are none.
                        double farX = minPortX;
                        for (ElementIterator it = labelObstacles.cursor();
                                it.ok();) {
                            Rectangle rect = (Rectangle) it.current();
                            farX = Math.max(farX, rect.getX() + rect.getWidth());
                            it.next();
                        }

                        // The min means the box only ever moves toward lower x. For example,
                        // minPortX 100, an obstacle ending at 120 and a box at 150 give x =
                        // min(125, 150) = 125. With no obstacles, x is 105.
                        double x = Math.min(farX + labelMargin, lb.getX());

                        Rectangle placedLabelBox =
                                new Rectangle(x, lb.getY(),
                                    lb.getWidth(), lb.getHeight());

                        // The moved box replaces the old one as an obstacle for later ports, and
                        // its new cell replaces the old cell in the map.
                        nodeToLabelBox.set(node,
                            obstacles.addLast(placedLabelBox));

                        // The port node takes the top-left of the moved box. placeLabel later
                        // reads this position.
                        graph.setLocation(node, placedLabelBox
                                .getLocation());
                    }
                } else if (placementCode == 2) {
                    String dirInfo = helper.getDirection(top);

                    if (dirInfo.equals("<")) {
                        Rectangle lb = (Rectangle) obstacles
                                .removeCell((ListCell) nodeToLabelBox
                                .get(node));

                        // For code 2 the strip starts at top's target node, not bot's. The rest
                        // follows the code 1 branch above.
                        double minPortX = graph.getX(top.target()) +
                            graph.getWidth(top.target());

                        Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(top));
                        ObjectList labelObstacles = filterOverlapping(
                                new Rectangle(minPortX, labelBounds.getY(),
                                    labelBounds.getX() + labelBounds.getWidth() - minPortX,
                                    labelBounds.getHeight()), obstacles);

                        double farX = minPortX;
                        for (ElementIterator it = labelObstacles.cursor();
                                it.ok();) {
                            Rectangle rect = (Rectangle) it.current();
                            farX = Math.max(farX, rect.getX() + rect.getWidth());
                            it.next();
                        }

                        double x = Math.min(farX + labelMargin, lb.getX());

                        Rectangle placedLabelBox = new Rectangle(
                                x, lb.getY(), lb.getWidth(), lb.getHeight());

                        nodeToLabelBox.set(node,
                            obstacles.addLast(placedLabelBox));

                        graph.setLocation(node, placedLabelBox.getLocation());
                    }
                }
            }

            nodeIt.next();
        }

        // Push labels of vertically placed ports past the obstacles
        // on their lower y side, in ascending order.
        portsX.sort(xComp);

        nodeIt = portsX.nodes();

        while (nodeIt.ok()) {
            node = nodeIt.node();

            // Unlike the first sweep, this one does not consult edgeRouter.
            byte placementCode = getEdgeInfo(node).getModel().getPlacement();

            Edge left = helper.isClone(node.firstOutEdge()) ? node.firstInEdge()
                                                          : node.firstOutEdge();
            Edge right = helper.isClone(node.firstOutEdge()) ? node.firstOutEdge()
                                                            : node.firstInEdge();

            if (placementCode == 1) {
                String dirInfo = helper.getDirection(left);

                if (dirInfo.equals("_")) {
                    Rectangle lb = (Rectangle) obstacles
                            .removeCell((ListCell) nodeToLabelBox.get(
                                node));

                    // The same scheme as the x sweep, turned to the y axis. The strip runs from
                    // the bottom of the right edge's target node down to the bottom of the padded
                    // box.
                    double minPortY = graph.getY(right.target()) +
                        graph.getHeight(right.target());

                    Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(left));
                    ObjectList labelObstacles = filterOverlapping(new Rectangle(
                                labelBounds.getX(), minPortY, labelBounds.getWidth(),
                                labelBounds.getY() + labelBounds.getHeight() - minPortY),
                            obstacles);

                    double farY = minPortY;
                    for (ElementIterator it = labelObstacles.cursor();
                            it.ok();) {
                        Rectangle rect = (Rectangle) it.current();
                        farY = Math.max(farY, rect.getY() + rect.getHeight());
                        it.next();
                    }

                    // The box only ever moves toward lower y. For example, minPortY 40, obstacles
                    // ending at 60 and a box at 90 give y = 65.
                    double y = Math.min(farY + labelMargin, lb.getY());

                    Rectangle placedLabelBox = new Rectangle(lb.getX(), y,
                            lb.getWidth(), lb.getHeight());

                    nodeToLabelBox.set(node, obstacles.addLast(placedLabelBox));

                    graph.setLocation(node, placedLabelBox.getLocation());
                }
            } else if (placementCode == 2) {
                String dirInfo = helper.getDirection(left);

                if (dirInfo.equals("^")) {
                    Rectangle lb = (Rectangle) obstacles
                            .removeCell((ListCell) nodeToLabelBox.get(
                                node));

                    // For code 2 the strip starts at the left edge's target node.
                    double minPortY = graph.getY(left.target()) +
                        graph.getHeight(left.target());

                    Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(left));
                    ObjectList labelObstacles = filterOverlapping(new Rectangle(
                                labelBounds.getX(), minPortY, labelBounds.getWidth(),
                                labelBounds.getY() + labelBounds.getHeight() - minPortY),
                            obstacles);

                    double farY = minPortY;
                    for (ElementIterator it = labelObstacles.cursor();
                            it.ok();) {
                        Rectangle rect = (Rectangle) it.current();
                        farY = Math.max(farY, rect.getY() + rect.getHeight());
                        it.next();
                    }

                    double y = Math.min(farY + labelMargin, lb.getY());

                    Rectangle placedLabelBox = new Rectangle(lb.getX(), y,
                            lb.getWidth(), lb.getHeight());

                    nodeToLabelBox.set(node, obstacles.addLast(placedLabelBox));

                    graph.setLocation(node, placedLabelBox.getLocation());
                }
            }

            nodeIt.next();
        }

        // Pull labels of horizontally placed ports back before the obstacles
        // on their higher x side, using the reversed ordering.
        xComp = new PositionComparator(nodeOrdering, true);
        portsY.sort(xComp);
        boolean onLeft = false;
        nodeIt = portsY.nodes();

        while (nodeIt.ok()) {
            node = nodeIt.node();

            byte placementCode = getEdgeInfo(node).getModel().getPlacement();

            // Picks the top and bot edges the same way as the first sweep, with the clone test
            // stored in onLeft.
            onLeft = helper.isClone(node.firstOutEdge());

            Edge top = onLeft ? node.firstInEdge() : node.firstOutEdge();
            Edge bot = helper.isClone(node.firstOutEdge()) ? node.firstOutEdge()
                                                          : node.firstInEdge();

            if (placementCode == 2) {
                String dirInfo = helper.getDirection(top);

                if (dirInfo.equals(">")) {
                    Rectangle lb = (Rectangle) obstacles
                            .removeCell((ListCell) nodeToLabelBox.get(
                                node));
                    // The strip ends at the left side of top's target node and starts at the
                    // padded box's left side.
                    double maxPortX = graph.getX(top.target());

                    Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(top));
                    ObjectList labelObstacles = filterOverlapping(
                            new Rectangle(labelBounds.getX(), labelBounds.getY(),
                                maxPortX - labelBounds.getX(), labelBounds.getHeight()),
                            obstacles);

                    // farX ends at the leftmost left side of the obstacles in the strip, or at
                    // maxPortX when there are none.
                    double farX = maxPortX;
                    for (ElementIterator it = labelObstacles.cursor();
                            it.ok();) {
                        Rectangle rect = (Rectangle) it.current();
                        farX = Math.min(farX, rect.getX());
                        it.next();
                    }

                    // The max means the box only ever moves toward higher x. For example, maxPortX
                    // 300, an obstacle starting at 260, and a box at 150 of width 40 give x =
                    // max(215, 150) = 215.
                    double x = Math.max(farX - labelMargin - lb.getWidth(), lb.getX());

                    Rectangle placedLabelBox =
                            new Rectangle(x, lb.getY(),
                                lb.getWidth(), lb.getHeight());

                    nodeToLabelBox.set(node,
                        obstacles.addLast(placedLabelBox));

                    graph.setLocation(node, placedLabelBox
                            .getLocation());
                }
            } else if (placementCode == 1) {
                String dirInfo = helper.getDirection(top);

                if (dirInfo.equals("<")) {
                    Rectangle lb = (Rectangle) obstacles
                            .removeCell((ListCell) nodeToLabelBox.get(
                                node));

                    // For code 1 the limit is bot's target node instead.
                    double maxPortX = graph.getX(bot.target());

                    Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(top));
                    ObjectList labelObstacles = filterOverlapping(
                            new Rectangle(labelBounds.getX(), labelBounds.getY(),
                                maxPortX - labelBounds.getX(), labelBounds.getHeight()),
                            obstacles);

                    double farX = maxPortX;
                    for (ElementIterator it = labelObstacles.cursor();
                            it.ok();) {
                        Rectangle rect = (Rectangle) it.current();
                        farX = Math.min(farX, rect.getX());
                        it.next();
                    }

                    double x = Math.max(farX - labelMargin - lb.getWidth(), lb.getX());

                    Rectangle placedLabelBox =
                            new Rectangle(x, lb.getY(),
                                lb.getWidth(), lb.getHeight());

                    nodeToLabelBox.set(node,
                        obstacles.addLast(placedLabelBox));

                    graph.setLocation(node, placedLabelBox
                            .getLocation());
                }
            }

            nodeIt.next();
        }

        // Pull labels of vertically placed ports back before the obstacles
        // on their higher y side, using the reversed ordering.
        portsX.sort(xComp);
        nodeIt = portsX.nodes();

        while (nodeIt.ok()) {
            node = nodeIt.node();

            byte placementCode = getEdgeInfo(node).getModel().getPlacement();

            onLeft = helper.isClone(node.firstOutEdge());

            Edge left = onLeft ? node.firstInEdge() : node.firstOutEdge();
            Edge right = helper.isClone(node.firstOutEdge()) ? node.firstOutEdge()
                                                            : node.firstInEdge();

            if (placementCode == 1) {
                String dirInfo = helper.getDirection(left);

                if (dirInfo.equals("^")) {
                    Rectangle lb = (Rectangle) obstacles
                            .removeCell((ListCell) nodeToLabelBox.get(
                                node));
                    // The strip runs from the padded box's top down to the top of the right edge's
                    // target node.
                    double maxPortY = graph.getY(right.target());

                    Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(left));
                    ObjectList labelObstacles = filterOverlapping(
                            new Rectangle(labelBounds.getX(), labelBounds.getY(),
                                labelBounds.getWidth(), maxPortY - labelBounds.getY()),
                            obstacles);

                    double farY = maxPortY;
                    for (ElementIterator it = labelObstacles.cursor();
                            it.ok();) {
                        Rectangle rect = (Rectangle) it.current();
                        farY = Math.min(farY, rect.getY());
                        it.next();
                    }

                    // The box only ever moves toward higher y. For example, maxPortY 200, an
                    // obstacle starting at 170, and a box at 100 of height 20 give y = max(145,
                    // 100) = 145.
                    double y = Math.max(farY - labelMargin - lb.getHeight(), lb.getY());

                    Rectangle placedLabelBox =
                            new Rectangle(lb.getX(), y,
                                lb.getWidth(), lb.getHeight());

                    nodeToLabelBox.set(node,
                        obstacles.addLast(placedLabelBox));

                    graph.setLocation(node, placedLabelBox
                            .getLocation());
                }
            } else if (placementCode == 2) {
                String dirInfo = helper.getDirection(left);

                if (dirInfo.equals("_")) {
                    Rectangle lb = (Rectangle) obstacles
                            .removeCell((ListCell) nodeToLabelBox.get(
                                node));

                    // For code 2 the limit is the left edge's target node.
                    double maxPortY = graph.getY(left.target());

                    Rectangle labelBounds = padRectToPoint(lb, graph.getSourcePoint(left));
                    ObjectList labelObstacles = filterOverlapping(
                            new Rectangle(labelBounds.getX(), labelBounds.getY(),
                                labelBounds.getWidth(), maxPortY - labelBounds.getY()),
                            obstacles);

                    double farY = maxPortY;
                    for (ElementIterator it = labelObstacles.cursor();
                            it.ok();) {
                        Rectangle rect = (Rectangle) it.current();
                        farY = Math.min(farY, rect.getY());
                        it.next();
                    }

                    double y = Math.max(farY - labelMargin - lb.getHeight(), lb.getY());

                    Rectangle placedLabelBox =
                            new Rectangle(lb.getX(), y,
                                lb.getWidth(), lb.getHeight());

                    nodeToLabelBox.set(node,
                        obstacles.addLast(placedLabelBox));

                    graph.setLocation(node, placedLabelBox
                            .getLocation());
                }
            }

            nodeIt.next();
        }

        // Place the labels of all port nodes.
        nodeIt = graph.nodes();

        while (nodeIt.ok()) {
            node = nodeIt.node();

            PortLabelInfo info = getEdgeInfo(node);

            if (info != null) {
                this.placeLabel(info, node);
                helper.portLabelPlaced(node);
            }

            nodeIt.next();
        }
    }

    /**
     * Returns the smallest rectangle that holds both points and (x,y). For example, points (0,0)
     * and (10,0) with (5,-4) give (0,-4,10,4).
     */
    private static Rectangle boundingRect(Point p1,
        Point p2, double x, double y) {
        double minX = Math.min(Math.min(p1.x, p2.x), x);
        double maxX = Math.max(Math.max(p1.x, p2.x), x);
        double minY = Math.min(Math.min(p1.y, p2.y), y);
        double maxY = Math.max(Math.max(p1.y, p2.y), y);

        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Returns the bounds of the elements in rects that intersect elem,
     * contain it or lie inside it.
     */
    private ObjectList filterOverlapping(Rectangle elem,
        ObjectList rects) {
        ObjectList ret = new ObjectList();

        for (ElementIterator it = rects.cursor(); it.ok();) {
            Rectangle next = ((Bounded) it.current()).getBounds();

            if (Rectangle.intersects(next, elem) ||
                    next.contains(elem) ||
                    elem.contains(next)) {
                ret.add(next);
            }

            it.next();
        }

        return ret;
    }

    /**
     * Called when an edge is split into clones. While updating, spacing
     * is assigned; otherwise the stub infos are distributed to the clones.
     */
    public void onNodeSplit(Edge ge, Edge[] clones) {
        // While updating, the stub infos are turned into sized port nodes. Otherwise only the
        // per-edge lists are handed on to the clones.
        if (updating) {
            assignSpacing(ge, clones);
            return;
        }

        // Copy the stub info list.
        distributeEdges(ge, clones);
    }

    /**
     * Distributes old stub infos to the new clone edges.
     */
    public void distributeEdges(Edge ge,
        Edge[] clones) {
        ArrayList stubList = (ArrayList) edgeListMap.get(ge);

        if ((stubList != null) && !stubList.isEmpty() && (clones.length >= 2)) {
            ArrayList topInfos = new ArrayList();
            ArrayList botInfos = new ArrayList();
            ArrayList diagInfos = new ArrayList();

            for (Iterator it = stubList.iterator();
                    it.hasNext();) {
                PortLabelInfo info = (PortLabelInfo) it.next();

                info.getModel().getPlacement();

                PortLabelModel model = info.getModel();

                // The else-if test repeats !isFree, but that branch is reached only for non-free
                // models anyway, so the split depends on isLeading alone.
                if (model.isFree()) {
                    diagInfos.add(info);
                } else if (!model.isLeading() &&
                        !model.isFree()) {
                    botInfos.add(info);
                } else {
                    topInfos.add(info);
                }
            }

            // With two clones, the first gets the leading group. The second gets the free infos
            // followed by the non-leading ones.
            if (clones.length == 2) {
                edgeListMap.set(clones[0], topInfos);
                diagInfos.addAll(botInfos);
                edgeListMap.set(clones[1], diagInfos);

                return;
            }

            Edge first = clones[0];
            Edge last = clones[clones.length - 1];
            // With more clones, the middle index is (n+1)/2 - 1 in integer division: 3 clones give
            // index 1, 4 give 1 and 5 give 2. Clones other than first, last and center get no
            // list.
            Edge center = clones[((clones.length + 1) / 2) - 1];
            edgeListMap.set(first, topInfos);
            edgeListMap.set(last, botInfos);
            edgeListMap.set(center, diagInfos);
        }
    }

    /**
     * Builds a range of the given length with start and offset at zero.
     */
    private static Range createRange(double width) {
        Range range = new Range();
        range.setStart(0);
        range.setOffset(0);
        range.setLength(width);

        return range;
    }

    /**
     * Sums the label sizes along the side and divides the rest of the bounds range among the
     * clones in steps of gap. It then maps the target of clone i to info i and sizes that node.
     * clones must have at least as many entries as the list has infos, since clones[i] is read for
     * each info.
     */
    public void assignSpacing(Edge edge, Edge[] clones) {
        // The edge must have a stub list here, because infos.size() is read below without a null
        // check. When a bounds range exists, sideOf must also match a placement, since
        // side.isVertical() is called on the result.
        ArrayList infos = (ArrayList) edgeListMap.get(edge);
        Direction side = sideOf(edge);

        int lastPos = 0;

        if ((boundsMap != null) && (boundsMap.get(edge) != null)) {
            Range range = (Range) boundsMap.get(edge);

            for (int j = 0; j < infos.size(); j++) {
                PortLabelInfo info = (PortLabelInfo) infos.get(j);

                if (labelUpdater != null) {
                    // Runs before each size is read, so the sum uses the info as it stands after
                    // the update for this side.
                    labelUpdater.update(graph, info, side);
                }

                // Each size is floored before it is added. For example, widths 20.7 and 15.2 add
                // up to 35.
                lastPos += (int) Math.floor((side.isVertical()) ? info.getHeight()
                                                             : info.getWidth());
            }

            double start = range.getStart();
            double length = range.getLength();
            double startPos = range.getOffset();

            // For example, start 0, length 100 and offset 0 give ceil(max(100, 0)) = 100.
            int totalLength = (int) Math.ceil(Math.max(start + length, startPos));

            if (totalLength <= lastPos) {
                // no space for anything.
            } else {
                // An example with gap 10, two infos and lastPos 35: (100-35)/(3*10) = 2 in integer
                // division, so unitWidth = 20. The remainder is 100 - 20*3 = 40, so clone 0 gets
                // 60 and each other clone gets 20.
                int unitWidth = gap * ((totalLength - lastPos) /
                        ((infos.size() + 1) * gap));

                int remainder = totalLength - (unitWidth * (infos.size() + 1));

                for (int k = 0; k < clones.length; k++) {
                    int width = (k == 0) ? (unitWidth + remainder) : unitWidth;
                    boundsMap.set(clones[k], createRange(width));
                }
            }
        }

        // Assign the stub infos to the target nodes of the clones.
        for (int i = 0; i < infos.size(); i++) {
            Edge clone = clones[i];
            Node2 stubNode = clone.target();

            // The stub node is registered with the handler before it gets its info and size.
            layoutHandler.registerNode(stubNode);

            PortLabelInfo info = (PortLabelInfo) infos.get(i);
            portMap.set(stubNode, info);

            // The node size is the label size, enlarged along the side as stubSize computes.
            Dimension size = stubSize(info, edge);
            graph.setSize(stubNode, size);
        }
    }

    /**
     * @param ge the edge whose port placement is looked up.
     * @return the Direction matching the port placement of ge.
     */
    private Direction sideOf(Edge ge) {
        // Tests LEFT, ABOVE, RIGHT and BELOW in that order and returns the first match.
        PortPlacement position = helper.getPlacement(ge);

        if (PortPlacement.LEFT.matches(position)) {
            return Direction.WEST;
        }

        if (PortPlacement.ABOVE.matches(position)) {
            return Direction.NORTH;
        }

        if (PortPlacement.RIGHT.matches(position)) {
            return Direction.EAST;
        }

        if (PortPlacement.BELOW.matches(position)) {
            return Direction.SOUTH;
        }

        // Returns null when no placement matches. stubSize then adds no distance, and
        // getPlacementCode keeps the default.
        return null;
    }

    /**
     * For models that are not inside, adds the distance, clamped at zero, along the axis of the
     * side. For example, width 30, height 10, distance 5 and side EAST give (35,10). Inside models
     * keep the plain label size.
     */
    private Dimension stubSize(PortLabelInfo info, Edge edge) {
        Direction side = sideOf(edge);

        PortLabelModel ps = info.getModel();

        double x = info.getWidth();
        double y = info.getHeight();

        if (!ps.isInside()) {
            if ((side == Direction.EAST) || (side == Direction.WEST)) {
                x += Math.max(0, ps.getDistance());
            }

            if ((side == Direction.SOUTH) || (side == Direction.NORTH)) {
                y += Math.max(0, ps.getDistance());
            }
        }

        return new Dimension(x, y);
    }

    /**
     * Places the port label of stub edge port at the right place.
     *
     * @param info PortLabelInfo of the stub edge.
     * @param port The port node.
     */
    private void placeLabel(PortLabelInfo info, Node2 port) {
        // For a clone edge the original edge is used, so labels are placed against the original's
        // source point.
        Edge edge = resolveEdge(port);
        double sourceX = graph.getSourcePoint(edge).getX();
        double sourceY = graph.getSourcePoint(edge).getY();

        PortLabelModel ls = info.getModel();
        int side = getPlacementCode(edge, ls);
        double width = info.getWidth();
        double height = info.getHeight();
        double x = graph.getX(port);
        double y = graph.getY(port);
        // A negative distance is treated as zero.
        double padding = Math.max(0, ls.getDistance());

        // PLACE_DEFAULT leaves the port node's own coordinates. Any other code changes only one
        // coordinate; for example, ABOVE with sourceY 100, padding 5 and height 10 gives y 85.
        switch (side) {
        case PLACE_ABOVE:
            y = sourceY - padding - height;

            break;

        case PLACE_BELOW:
            y = sourceY + padding;

            break;

        case PLACE_RIGHT:
            x = sourceX + padding;

            break;

        case PLACE_LEFT:
            x = sourceX - padding - width;

            break;
        }

        // The computed x and y are the top-left of the label, so half the size is added to get the
        // centre that setCenter expects.
        Point labelPosition = new Point(
                x + (width * 0.5), y + (height * 0.5));
        info.getLabelLayout().setCenter(labelPosition);
    }

    /**
     * Takes the first edge at the port node and maps it back to its original when it is a clone.
     */
    private Edge resolveEdge(Node2 port) {
        Edge ge = port.firstEdge();

        if (helper.isClone(ge)) {
            ge = helper.getOriginal(ge);
        }

        return ge;
    }

    /**
     * Runs the one-argument update over every info collected in initialize. It does nothing while
     * labelUpdater is null.
     */
    public void updateLabels() {
        if (labelUpdater != null) {
            for (Iterator it = placedEdges.iterator(); it.hasNext();) {
                PortLabelInfo info = (PortLabelInfo) it.next();
                labelUpdater.update(graph, info);
            }
        }
    }

    /**
     * Combines the label's position code with the edge's side. For example, EAST with 16 gives
     * PLACE_RIGHT, SOUTH with 32 gives PLACE_ABOVE and NORTH with 32 gives PLACE_BELOW. Code 8,
     * any other code and a null side keep PLACE_DEFAULT.
     */
    private int getPlacementCode(Edge ge, PortLabelModel ls) {
        int placementCode = PLACE_DEFAULT;

        byte labelCode = ls.getPosition();
        Direction side = sideOf(ge);

        if (labelCode != 8) {
            if (((side == Direction.WEST) &&
                    (labelCode == 16)) ||
                    ((side == Direction.EAST) &&
                    (labelCode == 32))) {
                placementCode = PLACE_LEFT;
            } else if (((side == Direction.WEST) &&
                    (labelCode == 32)) ||
                    ((side == Direction.EAST) &&
                    (labelCode == 16))) {
                placementCode = PLACE_RIGHT;
            } else if (((side == Direction.SOUTH) &&
                    (labelCode == 32)) ||
                    ((side == Direction.NORTH) &&
                    (labelCode == 16))) {
                placementCode = PLACE_ABOVE;
            } else if (((side == Direction.SOUTH) &&
                    (labelCode == 16)) ||
                    ((side == Direction.NORTH) &&
                    (labelCode == 32))) {
                placementCode = PLACE_BELOW;
            }
        }

        return placementCode;
    }

    /**
     * Joins the stub lists of the clones back into one list for edge, the reverse direction of
     * distributeEdges.
     */
    public void mergeEdgeLists(Edge[] clones, Edge edge) {
        ArrayList edgeList = null;

        for (int i = 0; i < clones.length; i++) {
            ArrayList cloneList = (ArrayList) edgeListMap.get(clones[i]);

            if (cloneList != null) {
                if (edgeList == null) {
                    // The first non-null clone list is reused rather than rebuilt, so appending to
                    // it also changes the list still mapped from that clone. Lists are appended in
                    // clone order and not re-sorted. If every clone list is null, edge is mapped
                    // to null.
                    edgeList = cloneList;
                } else {
                    edgeList.addAll(cloneList);
                }
            }
        }

        edgeListMap.set(edge, edgeList);
    }

    /**
     * Does nothing; of the listener callbacks, only the split is acted on.
     */
    public void onBeforeNodeLayout(Edge node,
        LayoutItem[] member, LayoutItem[] next) {
    }

    /**
     * Does nothing, like onBeforeNodeLayout.
     */
    public void onAfterNodeLayout(Edge parent,
        LayoutItem[] src, LayoutItem[] trg) {
    }

    /**
     * Returns null for any node that assignSpacing has not mapped, which is how placeLabels tells
     * port nodes apart from others.
     */
    private PortLabelInfo getEdgeInfo(Node2 node) {
        return (PortLabelInfo) portMap.get(node);
    }
}
