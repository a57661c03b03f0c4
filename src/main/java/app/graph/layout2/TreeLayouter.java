/*
 * Lays out a graph's table groups on one Grid and hands that grid to the graph, then later writes
 * the grid's lane sizes back into the groups' column widths and row heights. computeLayout
 * measures each group's column and row hierarchies into BoundsBuffers and builds the Grid. One
 * axis is shared by every group, and on the other axis each group gets its own band of lanes with
 * a spacer lane between bands. Group nodes, leaf nodes and unassigned nodes are then assigned to
 * grid ranges or cells through an EdgeRouter, which is stored with the grid as graph attributes.
 * Callers run layout (collectCollapsed, then prepareLayout) before cleanup (detach, then
 * restoreCollapsed). The fields carry state between those two calls: tree, grid, entryMap, the
 * span maps, the saved attributes and the collapsed set.
 */
package app.graph.layout2;

import app.geom.Bounds;
import app.table.Graph;
import app.table.NodeView;
import app.graph.tree.ShadeRule;
import app.layout.grid.Grid;
import app.layout.grid.GridColumn;
import app.layout.grid.GridRow;
import app.layout.grid.GridSpan;
import app.reflect.Attribute;
import app.reflect.ChainNode;
import app.reflect.EdgeIterator;
import app.reflect.EdgeRouter;
import app.reflect.LinkedChain;
import app.reflect.Node2;
import app.util.GridTools;
import app.util.ListSorter;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TreeLayouter
{
    /**
     * Model built by SwimlaneModel.of; null means no layout is attached, and detach relies on that
     * to skip the write-back.
     */
    private SwimlaneModel tree;
    /**
     * Created by the graph in computeLayout; it receives every node-to-cell assignment and is
     * disposed in restoreAttributes.
     */
    private EdgeRouter edgeRouter;
    /**
     * The value Grid.GRID_KEY held before this layout replaced it; it is put back on detach only
     * when it was non-null.
     */
    private Attribute savedPrimaryAttr;
    /**
     * The value Grid.EDGE_ROUTER_KEY held before this layout replaced it; it is put back the same
     * way as the grid attribute.
     */
    private Attribute savedSecondaryAttr;
    /**
     * Maps each leaf column or row to a LayoutEntry: the grid lane it was placed on, plus the
     * extra leading and trailing amounts that writeBackWidths and writeBackHeights subtract from
     * the lane size.
     */
    private Map entryMap;
    /**
     * Picks the leaf's minimum lane size in placeChildren and placeBranch: getOther when true,
     * getValue when false.
     */
    private boolean vertical;
    private Grid grid;
    /**
     * TableGroup to BoundsBuffer of its measured column hierarchy: the leaves in order and the
     * header depths on both sides.
     */
    private Map topSpans;
    /**
     * TableGroup to BoundsBuffer of its measured row hierarchy, filled the same way as topSpans.
     */
    private Map bottomSpans;
    /**
     * When false, each group takes a band of rows and all groups share the columns; when true, the
     * roles swap.
     */
    private boolean flipped;
    /**
     * Only affects the order of the bands, through NodeOrderComparator; placement order comes from
     * LaneSizeComparator either way.
     */
    private boolean sortNodes;
    /**
     * Minimum size of the spacer lane before each band except the first, and of the trailing lane
     * that holds unassigned nodes.
     */
    private double spacing;

    /**
     * Group LayoutNodes that collectCollapsed switched off; restoreCollapsed switches exactly
     * these back on.
     */
    private HashSet collapsedNodes;

    public TreeLayouter()
    {
        super();
        this.sortNodes = false;
        this.vertical = true;
        this.spacing = 30.0;

    }

    public boolean isSortNodes()
    {
        return sortNodes;
    }

    public void setSortNodes(boolean sortNodes)
    {
        this.sortNodes = sortNodes;
    }

    public double getSpacing()
    {
        return spacing;
    }

    public void setSpacing(double spacing)
    {
        this.spacing = spacing;
    }

    public boolean isFlipped()
    {
        return flipped;
    }

    public void setFlipped(boolean flipped)
    {
        this.flipped = flipped;
    }

    public boolean isVertical()
    {
        return vertical;
    }

    public void setVertical(boolean vertical)
    {
        this.vertical = vertical;
    }

    /**
     * Group nodes are disabled before the model is built; cleanup undoes both steps.
     */
    public void layout(Graph graph)
    {
        collectCollapsed(graph);
        prepareLayout(graph);
    }

    /**
     * Walks the children that the grouping returns for null and disables every group whose layout
     * info is an enabled LayoutNode. Nodes that are already disabled are not recorded, so
     * restoreCollapsed re-enables only what this call turned off. Each call starts a fresh set.
     */
    public void collectCollapsed(Graph graph)
    {
        boolean z;
        z = LayoutNode.stopRequested;

        collapsedNodes = new HashSet();

        ShadeRule grouping = graph.getGrouping();
        EdgeIterator cursor = grouping.getChildren(null);
        while (cursor.hasCurrent())
        {
            Node2 node = cursor.node();
            if (grouping.isGroup(node))
            {
                NodeView info = getLayoutInfo(graph, node);
                if (info instanceof LayoutNode)
                {
                    LayoutNode layoutNode = (LayoutNode)info;
                    if (layoutNode.isEnabled())
                    {
                        layoutNode.setEnabled(false);
                        collapsedNodes.add(layoutNode);
                    }
                }
            }
            cursor.next();

            if (z)return ;
        }
    }

    public void prepareLayout(Graph graph)
    {
        // SwimlaneModel.of can return null; then no grid is built and detach later does nothing.
        tree = SwimlaneModel.of(graph);
        if (tree != null)
            computeLayout(graph);
    }

    /**
     * Runs in five steps: measure every group, size the grid, place each group's leaves on both
     * axes, position the spacer lanes, and put unassigned nodes in the trailing lane. The grid and
     * edge router are installed on the graph last.
     */
    private void computeLayout(Graph graph) {
        boolean z = LayoutNode.stopRequested;
        edgeRouter = graph.createEdgeRouter();
        entryMap = new HashMap();
        topSpans = new HashMap();
        bottomSpans = new HashMap();
        HashMap bandOffsets = new HashMap();
        // In row-band mode the columns are shared and each group stacks its rows in its own band;
        // otherwise the columns form the bands.
        boolean rowBands = !isFlipped();
        int groupCount = 0;
        int rowLeafCount = 0;
        int columnLeafCount = 0;
        int nextBandOffset = 0;
        double leadingLaneSize = 0.0D;
        double trailingLaneSize = 0.0D;
        // Copied because the sort below must not reorder the model's own list.
        ArrayList groups = new ArrayList(tree.getGroups());
        if (sortNodes) {
            Collections.sort(groups, new NodeOrderComparator(rowBands, tree,
                    graph));
        }
        Iterator groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            TableGroup group = (TableGroup) groupIterator.next();
            // The column hierarchy is measured into its own buffer; its leaves become column lanes
            // and its extents give the header depth on each side.
            BoundsBuffer columnBounds = new BoundsBuffer();
            NodeGeometry columnGeometry = new RangeAdapter(null, columnBounds);
            measureAll(group.getColumns(), columnGeometry, columnBounds);
            topSpans.put(group, columnBounds);
            BoundsBuffer rowBounds = new BoundsBuffer();
            NodeGeometry rowGeometry = new NodeAccessor(null, rowBounds);
            measureAll(group.getRows(), rowGeometry, rowBounds);
            bottomSpans.put(group, rowBounds);
            groupCount++;
            if (z)
                break;
            BoundsBuffer bandBounds;
            NodeGeometry geometry;
            // The shared axis needs only as many leaf lanes as the widest group (a maximum), while
            // the band axis stacks every group (a sum). With column leaves 4 and 2 and row leaves
            // 2 and 3, columnLeafCount is 4 and rowLeafCount is 5.
            if (rowBands) {
                if (columnLeafCount < columnBounds.leaves.size())
                    columnLeafCount = columnBounds.leaves.size();
                rowLeafCount += rowBounds.leaves.size();
                bandBounds = rowBounds;
                geometry = columnGeometry;
            } else {
                if (rowLeafCount < rowBounds.leaves.size())
                    rowLeafCount = rowBounds.leaves.size();
                columnLeafCount += columnBounds.leaves.size();
                bandBounds = columnBounds;
                geometry = rowGeometry;
            }
            // A band is its leading lane at bandOffset, its leaves from bandOffset + 1, its
            // trailing lane, then one spacer lane, so each band advances the offset by its leaf
            // count plus 3.
            bandOffsets.put(group, new Integer(nextBandOffset));
            nextBandOffset += bandBounds.leaves.size() + 3;
            // The shared axis's outer lanes must hold the deepest band-side header plus the group
            // inset on that side, over all groups. The inset is read through the geometry of the
            // shared axis.
            Bounds groupInsets = group.getInsets();
            if (leadingLaneSize < bandBounds.leadingExtent + geometry.getRightOf(groupInsets))
                leadingLaneSize = bandBounds.leadingExtent + geometry.getRightOf(groupInsets);
            if (trailingLaneSize < bandBounds.trailingExtent + geometry.getBottomOf(groupInsets))
                trailingLaneSize = bandBounds.trailingExtent + geometry.getBottomOf(groupInsets);
        }
        if (rowBands) {
            // Band lanes total rowLeafCount + 3 * groupCount - 1, since the last group needs no spacer. Two groups with 2
            // and 3 leaves give 5 + 6 - 1 = 10 rows: 0-3, spacer 4, then 5-9. The shared axis has
            // columnLeafCount leaf lanes plus the two fixed outer ones.
            grid = new Grid(columnLeafCount + 2, rowLeafCount + 3 * groupCount - 1);
            // The first and last shared lanes are fixed at the largest outer sizes found above;
            // the leaf lanes lie between them at 1 to columnLeafCount.
            GridColumn leadingColumn = grid.getColumn(0);
            leadingColumn.setMinWidth(leadingLaneSize);
            leadingColumn.setFixed(true);
            GridColumn trailingColumn = grid.getColumn(columnLeafCount + 1);
            trailingColumn.setMinWidth(trailingLaneSize);
            trailingColumn.setFixed(true);
        } else {
            // The same layout with the axes swapped: columns are the bands and rows are shared.
            grid = new Grid(columnLeafCount + 3 * groupCount - 1, rowLeafCount + 2);
            GridRow leadingRow = grid.getRow(0);
            leadingRow.setMinHeight(leadingLaneSize);
            leadingRow.setFixed(true);
            GridRow trailingRow = grid.getRow(rowLeafCount + 1);
            trailingRow.setMinHeight(trailingLaneSize);
            trailingRow.setFixed(true);
        }
        // The placement pass uses the LaneSizeComparator order, which can differ from band order;
        // each band's position comes from bandOffsets, not from this order.
        groups = new ArrayList(tree.getGroups());
        ListSorter.sort(groups, new LaneSizeComparator(this, rowBands));
        Iterator placementIterator = groups.iterator();
        while (placementIterator.hasNext()) {
            TableGroup group = (TableGroup) placementIterator.next();
            int bandOffset = ((Integer) bandOffsets.get(group)).intValue();
            // Every band except the one at offset 0 is preceded by a spacer lane that gets spacing
            // as its minimum size.
            if (bandOffset > 0) {
                if (rowBands) {
                    grid.getRow(bandOffset - 1).setMinHeight(getSpacing());
                    if (z)
                        grid.getColumn(bandOffset - 1).setMinWidth(getSpacing());
                } else {
                    grid.getColumn(bandOffset - 1).setMinWidth(getSpacing());
                }
            }
            Node2 groupNode = tree.getNode(group);
            ArrayList leaves = new ArrayList();
            // Leaves are the group's non-group children, reached through nested groups that have
            // children.
            collectLeaves(ShadeRule.forGraph(graph), groupNode, leaves);
            NodeView layout = graph.getLayout(groupNode);
            // The group's current rectangle gives both geometries their reference coordinates.
            Rectangle2D.Double groupRect = new Rectangle2D.Double(
                    layout.getX(), layout.getY(), layout
                    .getWidth(), layout.getHeight());
            BoundsBuffer columnBounds = (BoundsBuffer) topSpans
                    .get(group);
            BoundsBuffer rowBounds = (BoundsBuffer) bottomSpans.get(group);
            // Leaves are ordered by YThenXComparator so that the in-order scan in placeChildren or
            // placeBranch can hand them out lane by lane on the column axis.
            ListSorter.sort(leaves, new YThenXComparator(this, graph));
            HashMap leafColumns = new HashMap();
            RangeAdapter columnGeometry = new RangeAdapter(groupRect, columnBounds);
            if (rowBands) {
                // Columns are shared here. The leading offset is the group's left inset plus its
                // row-header depth, which sits before the first leaf column.
                placeChildren(columnGeometry, new GraphEdgeAccessor(grid), group.getInsets().left + rowBounds.leadingExtent, leaves, leafColumns, graph);
                if (z)
                    placeBranch(columnGeometry, new GraphEdgeAccessor(grid), group, bandOffset, leaves,
                            rowBounds, leafColumns, graph);
            } else {
                // Columns form the bands here, so this group's columns are set outright from its
                // band offset.
                placeBranch(columnGeometry, new GraphEdgeAccessor(grid), group, bandOffset, leaves,
                        rowBounds, leafColumns, graph);
            }
            // Re-sorted for the row axis, because the two axes assign leaves by different metrics.
            ListSorter.sort(leaves, new XThenYComparator(this, graph));
            HashMap leafRows = new HashMap();
            NodeAccessor rowGeometry = new NodeAccessor(groupRect, rowBounds);
            if (rowBands) {
                // Rows form the bands in this mode; columnBounds supplies the header extents at
                // the band's two outer lanes.
                placeBranch(rowGeometry, new NodeGraphAccessor(grid), group, bandOffset, leaves, columnBounds, leafRows, graph);
                if (z)
                    placeChildren(rowGeometry, new NodeGraphAccessor(grid), group.getInsets().top + columnBounds.leadingExtent, leaves, leafRows, graph);
            } else {
                // Rows are shared here; the offset is the top inset plus the column-header depth.
                placeChildren(rowGeometry, new NodeGraphAccessor(grid), group.getInsets().top + columnBounds.leadingExtent, leaves, leafRows, graph);
            }
            if (rowBands) {
                // The group node covers every shared column and its own band from leading lane to
                // trailing lane. With bandOffset 5 and 3 row leaves, that is rows 5 to 9: leading
                // 5, leaves 6 to 8, trailing 9.
                edgeRouter.assign(groupNode, grid.getRange(0, bandOffset, columnLeafCount + 1, bandOffset + rowBounds.leaves.size() + 1));
                if (z)
                    edgeRouter.assign(
                            groupNode,
                            grid.getRange(bandOffset, 0, bandOffset + columnBounds.leaves.size() + 1, rowLeafCount + 1));
            } else {
                // Mirror of the row-band case: the band's columns from leading to trailing lane,
                // across all shared rows.
                edgeRouter.assign(groupNode, grid.getRange(bandOffset, 0, bandOffset + columnBounds.leaves.size() + 1, rowLeafCount + 1));
            }
            Iterator leafIterator = leaves.iterator();
            while (leafIterator.hasNext()) {
                Node2 leaf = (Node2) leafIterator.next();
                // Each leaf's cell is where its column lane and its row lane cross, as recorded by
                // the two placement calls.
                edgeRouter.assign(leaf, grid.getCell((GridColumn) leafColumns.get(leaf), (GridRow) leafRows.get(leaf)));
                if (z)
                    break;
            }
        }
        // the lane between two groups spans the gap between their neighbouring lanes
        Iterator gapIterator = groups.iterator();
        while (gapIterator.hasNext()) {
            TableGroup group = (TableGroup) gapIterator.next();
            int bandOffset = ((Integer) bandOffsets.get(group)).intValue();
            if (z)
                break;
            // Offsets are 0 or at least 3, so this skips only the first band. Lane bandOffset - 2 is the
            // previous band's trailing lane, and the gap never goes negative.
            if (bandOffset > 1) {
                if (rowBands) {
                    GridRow previousTrailingRow = grid.getRow(bandOffset - 2);
                    // The spacer lane starts where the previous band's trailing lane ends and
                    // reaches the start of this band's leading lane. Trailing lane at 100 with
                    // extent 20, and this band at 150, give a spacer at 120 with extent 30.
                    double gapStart = previousTrailingRow.getPosition() + previousTrailingRow.getExtent();
                    double gapEnd = grid.getRow(bandOffset).getPosition();
                    GridRow spacerRow = grid.getRow(bandOffset - 1);
                    spacerRow.setPosition(gapStart);
                    spacerRow.setExtent(Math.max(0.0D, gapEnd - gapStart));
                } else {
                    GridColumn previousTrailingColumn = grid.getColumn(bandOffset - 2);
                    double gapStart = previousTrailingColumn.getPosition() + previousTrailingColumn.getExtent();
                    double gapEnd = grid.getColumn(bandOffset).getPosition();
                    GridColumn spacerColumn = grid.getColumn(bandOffset - 1);
                    spacerColumn.setPosition(gapStart);
                    spacerColumn.setExtent(Math.max(0.0D, gapEnd - gapStart));
                }
            }
        }
        // All unassigned nodes share a single cell in the trailing lane of the shared axis.
        // restoreAttributes removes the last two lanes of that axis whenever this list is
        // non-empty, so the two checks must stay in step.
        if (!tree.getUnassignedNodes().isEmpty()) {
            if (rowBands) {
                grid.getTrailingColumn().setMinWidth(getSpacing());
                // The cell sits in row 1, the first leaf row, crossed with the trailing column.
                GridSpan unassignedCell = grid.getCell(grid.getTrailingColumn(), grid.getRow(1));
                Iterator unassignedIterator = tree.getUnassignedNodes().iterator();
                while (unassignedIterator.hasNext()) {
                    edgeRouter.assign(unassignedIterator.next(), unassignedCell);
                    if (z)
                        return;
                }
            } else {
                grid.getTrailingRow().setMinHeight(getSpacing());
                GridSpan unassignedCell = grid.getCell(grid.getColumn(1), grid.getTrailingRow());
                Iterator unassignedIterator = tree.getUnassignedNodes().iterator();

                while (unassignedIterator.hasNext()) {
                    Object node = unassignedIterator.next();
                    edgeRouter.assign(node, unassignedCell);
                    if (z)
                        return;
                }
            }
        }
        // The previous attribute values are kept so that restoreAttributes can reinstate them
        // after removing the grid and router.
        savedPrimaryAttr = graph.getAttribute(Grid.GRID_KEY);
        graph.setAttribute(Grid.GRID_KEY, GridTools.wrap(grid));
        savedSecondaryAttr = graph.getAttribute(Grid.EDGE_ROUTER_KEY);
        graph.setAttribute(Grid.EDGE_ROUTER_KEY, edgeRouter);
    }

    /**
     * Places the leaves of one group on the shared lanes. Item 0 is the leading fixed lane, leaves
     * start at item 1, and the item after the last leaf gets the default extent. leadingOffset is the group's
     * leading offset and counts only toward the first leaf.
     */
    private void placeChildren(NodeGeometry geometry, ItemAccessor accessor,
                               double leadingOffset, List nodes, Map nodeItems, Graph graph) {
        boolean flag = LayoutNode.stopRequested;
        // Running coordinate along the axis; each leaf's lane is positioned from the value it
        // reaches after that leaf.
        double position = geometry.getMinX();
        Object outerItem = accessor.getItem(0);
        // Item 0 goes back to its default extent and starts at the minimum coordinate;
        // placeChildren sets it again for every group that shares the axis.
        if (outerItem instanceof GridRow) {
            GridRow leadingRow = (GridRow) outerItem;
            leadingRow.setExtent(leadingRow.getDefaultExtent());
            leadingRow.setPosition(position);
            if (flag) {
                GridColumn leadingColumn = (GridColumn) outerItem;
                leadingColumn.setExtent(leadingColumn.getDefaultExtent());
                leadingColumn.setPosition(position);
            }
        } else {
            GridColumn leadingColumn = (GridColumn) outerItem;
            leadingColumn.setExtent(leadingColumn.getDefaultExtent());
            leadingColumn.setPosition(position);
        }
        // index of the next node of the list to assign; it is not reset per item
        int k = 0;
        // Lane index on the accessor; leaves start at 1 because item 0 is the leading fixed lane.
        int i = 1;
        for (Iterator iterator = geometry.getItems().iterator(); iterator
                .hasNext(); i++) {
            Object leaf = iterator.next();
            Object leafItem = accessor.getItem(i);
            // Marks the lane as used by a leaf.
            accessor.setFlag(leafItem, true);
            Bounds bounds = geometry.getBounds(leaf);
            // Negative insets count as zero, so they never shrink the lane.
            double leadingInset = Math.max(geometry.getRightOf(bounds), 0.0D);
            double trailingInset = Math.max(geometry.getBottomOf(bounds), 0.0D);
            if (flag)
                return;
            // The lane must fit the leaf's own size or both insets, whichever is larger.
            double minSize = Math.max(isVertical() ? geometry.getOther(leaf) : geometry
                    .getValue(leaf), leadingInset + trailingInset);
            // For the group's last leaf, the minimum is reduced by the minimums already held by
            // lanes i + 1 up to the lane before the final one. If this group has 2 leaves on a
            // 6-item axis, the last leaf is lane 2, and lanes 3 and 4 are subtracted, since they
            // already supply that space.
            if (!iterator.hasNext()) {
                int following = i + 1;
                int finalIndex = accessor.getCount() - 1;
                do {
                    if (following >= finalIndex)
                        break;
                    minSize -= accessor.getPosition(accessor.getItem(following));
                    following++;
                    if (flag)
                        break;
                } while (!flag);
            }
            // The first leaf gives up whatever item 0 holds beyond this group's own leading
            // offset. With item 0 at 30 and leadingOffset at 10, its minimum drops by 20.
            if (i == 1) {
                minSize -= accessor.getPosition(accessor.getItem(0)) - leadingOffset;
            }
            double leadingSize = leadingInset;
            double trailingSize = trailingInset;
            // Extra bounds widen the lane on both sides; the amounts are recorded in entryMap so
            // the write-back can subtract them again.
            Bounds extraBounds = geometry.getBoundsOf(leaf);
            if (extraBounds != null) {
                double extraLeading = geometry.getRightOf(extraBounds);
                double extraTrailing = geometry.getBottomOf(extraBounds);
                leadingSize += extraLeading;
                trailingSize += extraTrailing;
                minSize += extraLeading + extraTrailing;
                entryMap.put(leaf, new LayoutEntry(leafItem, extraLeading, extraTrailing));
                if (flag)
                    entryMap.put(leaf, new LayoutEntry(leafItem, 0.0D, 0.0D));
            } else {
                entryMap.put(leaf, new LayoutEntry(leafItem, 0.0D, 0.0D));
            }
            // Shared lanes only grow: each value rises to this group's need and is never lowered,
            // so the largest requirement over all groups wins.
            if (accessor.getSize(leafItem) < leadingSize)
                accessor.setSize(leafItem, leadingSize);
            if (accessor.getOffset(leafItem) < trailingSize)
                accessor.setOffset(leafItem, trailingSize);
            if (accessor.getPosition(leafItem) < minSize)
                accessor.setPosition(leafItem, minSize);
            // Remembers where this lane starts, for the node assignment below.
            double leafStart = position;
            if (iterator.hasNext()) {
                // The running coordinate moves on by the leaf's value plus its extra bounds, and
                // by leadingOffset for the first leaf only. With leadingOffset 10, value 40 and extra bounds 5 and 3, it
                // moves 58.
                position += leadingOffset + leadingSize - leadingInset + geometry.getValue(leaf) + trailingSize
                        - trailingInset;
                leadingOffset = 0.0D;
                if (flag)
                    position = geometry.getMinY();
            } else {
                // After the last leaf the coordinate becomes geometry.getMinY(), and the trailing
                // item is positioned there.
                position = geometry.getMinY();
            }
            // The lane's extent is the leaf's value, and it is placed so that it ends just before
            // the extra trailing amount. With the coordinate at 158, a value of 40 and an extra
            // trailing amount of 3, it starts at 115.
            if (leafItem instanceof GridRow) {
                GridRow leafRow = (GridRow) leafItem;
                double rowExtent = geometry.getValue(leaf);
                leafRow.setExtent(rowExtent);
                leafRow.setPosition(position - rowExtent - trailingSize + trailingInset);
                if (flag) {
                    GridColumn leafColumn = (GridColumn) leafItem;
                    double columnExtent = geometry.getValue(leaf);
                    leafColumn.setExtent(columnExtent);
                    leafColumn.setPosition(position - columnExtent - trailingSize + trailingInset);
                }
            } else {
                GridColumn leafColumn = (GridColumn) leafItem;
                double columnExtent = geometry.getValue(leaf);
                leafColumn.setExtent(columnExtent);
                leafColumn.setPosition(position - columnExtent - trailingSize + trailingInset);
            }
            // The nodes are consumed in sorted order. A node joins this lane if this is the first
            // lane or its metric is at least leafStart, and if this is the last lane or its metric
            // is below the new coordinate. So the first lane also takes everything before it and
            // the last lane everything after it. The first node that does not fit stops the scan
            // and waits for a later lane.
            int nodeCount = nodes.size();
            do {
                if (k >= nodeCount)
                    break;
                Node2 node = (Node2) nodes.get(k);
                double metric = geometry.getMetric(graph, node);
                if ((i == 1 || leafStart <= metric) && (
                        !iterator.hasNext() || metric < position)) {
                    nodeItems.put(node, leafItem);
                    k++;
                    if (flag)
                        break;
                } else {
                    break;
                }
            } while (true);
        }

        // i is now one past the last leaf, which is the trailing fixed lane.
        outerItem = accessor.getItem(i);
        if (outerItem instanceof GridRow) {
            GridRow trailingRow = (GridRow) outerItem;
            trailingRow.setExtent(trailingRow.getDefaultExtent());
            trailingRow.setPosition(position);
            if (flag) {
                GridColumn trailingColumn = (GridColumn) outerItem;
                trailingColumn.setExtent(trailingColumn.getDefaultExtent());
                trailingColumn.setPosition(position);
            }
        } else {
            GridColumn trailingColumn = (GridColumn) outerItem;
            trailingColumn.setExtent(trailingColumn.getDefaultExtent());
            trailingColumn.setPosition(position);
        }
    }

    /**
     * Places the leaves of one group on its own band, starting at offset bandOffset: the leading lane, the
     * leaves from bandOffset + 1, then the trailing lane. Values are set outright because no other group
     * uses these lanes.
     */
    private void placeBranch(NodeGeometry geometry, ItemAccessor accessor,
                             TableGroup group, int bandOffset, List nodes, BoundsBuffer headerBounds, Map nodeItems, Graph graph) {
        boolean flag = LayoutNode.stopRequested;
        // The leading lane holds the group inset on that side plus the header depth of the other
        // hierarchy.
        double outerLaneSize = geometry.getRightOf(group.getInsets()) + headerBounds.leadingExtent;
        double position = geometry.getMinX();
        Object outerItem = accessor.getItem(bandOffset);
        // The leading lane's minimum size is set outright and the lane is marked as used, because
        // this band belongs to one group.
        accessor.setPosition(outerItem, outerLaneSize);
        accessor.setFlag(outerItem, true);
        if (outerItem instanceof GridRow) {
            GridRow leadingRow = (GridRow) outerItem;
            leadingRow.setExtent(outerLaneSize);
            leadingRow.setPosition(position);
            if (flag)
            {
                GridColumn leadingColumn = (GridColumn) outerItem;
                leadingColumn.setExtent(outerLaneSize);
                leadingColumn.setPosition(position);
            }
        } else {
            GridColumn leadingColumn = (GridColumn) outerItem;
            leadingColumn.setExtent(outerLaneSize);
            leadingColumn.setPosition(position);
        }
        // index of the next node of the list to assign; it is not reset per item
        int k = 0;
        // Leaf lanes of the band start right after its leading lane.
        int j = bandOffset + 1;
        for (Iterator iterator = geometry.getItems().iterator(); iterator
                .hasNext(); j++) {
            Object leaf = iterator.next();
            Object leafItem = accessor.getItem(j);
            accessor.setFlag(leafItem, true);
            Bounds bounds = geometry.getBounds(leaf);
            double leadingInset = Math.max(geometry.getRightOf(bounds),
                                        0.0D);
            double trailingInset = Math.max(geometry.getBottomOf(bounds),
                                 0.0D);
            if (flag)
                break;
            double minSize = Math.max(isVertical() ? geometry
                    .getOther(leaf) : geometry.getValue(leaf), leadingInset
                    + trailingInset);
            double leadingSize = leadingInset;
            double trailingSize = trailingInset;
            Bounds extraBounds = geometry.getBoundsOf(leaf);
            if (extraBounds != null) {
                double extraLeading = geometry.getRightOf(extraBounds);
                double extraTrailing = geometry.getBottomOf(extraBounds);
                leadingSize += extraLeading;
                trailingSize += extraTrailing;
                minSize += extraLeading + extraTrailing;
                entryMap.put(leaf, new LayoutEntry(leafItem, extraLeading, extraTrailing));
                if (flag)
                    entryMap.put(leaf, new LayoutEntry(leafItem, 0.0D,
                            0.0D));
            } else {
                entryMap.put(leaf, new LayoutEntry(leafItem, 0.0D, 0.0D));
            }
            // Unlike placeChildren, sizes are set outright and the last leaf's minimum is not
            // reduced, since no other group shares these lanes.
            accessor.setSize(leafItem, leadingSize);
            accessor.setOffset(leafItem, trailingSize);
            accessor.setPosition(leafItem, minSize);
            double leafStart = position;
            if (iterator.hasNext()) {
                // The coordinate advances the same way as in placeChildren; outerLaneSize plays
                // the role of the leading offset and is added for the first leaf only.
                position += outerLaneSize + leadingSize - leadingInset + geometry.getValue(leaf) + trailingSize
                        - trailingInset;
                outerLaneSize = 0.0D;
                if (flag)
                    position = geometry.getMinY();
            } else {
                position = geometry.getMinY();
            }
            if (leafItem instanceof GridRow) {
                GridRow leafRow = (GridRow) leafItem;
                double rowExtent = geometry.getValue(leaf);
                leafRow.setExtent(rowExtent);
                leafRow.setPosition(position - rowExtent - trailingSize + trailingInset);
                if (flag) {
                    GridColumn leafColumn = (GridColumn) leafItem;
                    double columnExtent = geometry.getValue(leaf);
                    leafColumn.setExtent(columnExtent);
                    leafColumn.setPosition(position - columnExtent - trailingSize + trailingInset);
                }
            } else {
                GridColumn leafColumn = (GridColumn) leafItem;
                double columnExtent = geometry.getValue(leaf);
                leafColumn.setExtent(columnExtent);
                leafColumn.setPosition(position - columnExtent - trailingSize + trailingInset);
            }
            int nodeCount = nodes.size();
            do {
                if (k >= nodeCount)
                    break;
                Node2 node = (Node2) nodes.get(k);
                double metric = geometry.getMetric(graph, node);
                // The same rule as in placeChildren, with bandOffset + 1 as the first lane.
                if ((j == bandOffset + 1 || leafStart <= metric) && (!iterator.hasNext() || metric < position)) {
                    nodeItems.put(node, leafItem);
                    k++;
                    if (flag)
                        break;
                } else {
                    break;
                }
            } while (true);
        }

        // j is now bandOffset + 1 + number of leaves, which is the band's trailing lane.
        outerItem = accessor.getItem(j);
        // The trailing lane holds the group inset on the far side plus the trailing header depth.
        outerLaneSize = geometry.getBottomOf(group.getInsets())
                + headerBounds.trailingExtent;
        accessor.setPosition(outerItem, outerLaneSize);
        accessor.setFlag(outerItem, true);
        if (outerItem instanceof GridRow) {
            GridRow trailingRow = (GridRow) outerItem;
            trailingRow.setExtent(outerLaneSize);
            trailingRow.setPosition(position);
            if (flag) {
                GridColumn trailingColumn = (GridColumn) outerItem;
                trailingColumn.setExtent(outerLaneSize);
                trailingColumn.setPosition(position);
            }
        } else {
            GridColumn trailingColumn = (GridColumn) outerItem;
            trailingColumn.setExtent(outerLaneSize);
            trailingColumn.setPosition(position);
        }
    }

    /**
     * Collects leaves depth-first into collection. A group that has children is descended into
     * instead of being added; non-groups and childless groups are added in iteration order. For A
     * holding group B (children c, d) and then e, the result is c, d, e.
     */
    private static void collectLeaves(ShadeRule grouping, Node2 group, Collection collection) {
        boolean flag = LayoutNode.stopRequested;
            EdgeIterator children = grouping.getChildren(group);
            while (children.hasCurrent()) {
                Node2 child = children.node();
                if (grouping.isGroup(child)
                        && grouping.getChildren(child).hasCurrent()) {
                    collectLeaves(grouping, child, collection);
                    if (flag)
                        collection.add(child);
                } else {
                    collection.add(child);
                }
                children.next();
                if (flag)
                    break;
            }
    }

    /**
     * Measures each top-level item with one shared buffer, so leaves from every item pile up in
     * order in buffer.leaves. Each measureNode call overwrites the two extents, which is why the
     * maximum is taken after every call. At the end the buffer holds the deepest header on each
     * side.
     */
    private void measureAll(Collection collection, NodeGeometry geometry,
                            BoundsBuffer buffer) {
        boolean flag = LayoutNode.stopRequested;
        double maxLeading = 0.0D;
        double maxTrailing = 0.0D;
        for (Iterator iterator = collection.iterator(); iterator
                .hasNext(); ) {
            Object item = iterator.next();
            measureNode(item, geometry, buffer);
            if (flag)
                return;
            if (maxLeading < buffer.leadingExtent)
                maxLeading = buffer.leadingExtent;
            if (maxTrailing < buffer.trailingExtent)
                maxTrailing = buffer.trailingExtent;
            if (flag)
                break;
        }

        buffer.leadingExtent = maxLeading;
        buffer.trailingExtent = maxTrailing;
    }

    /**
     * Recursively records leaves and computes header depth. A leaf gets insets built from the left
     * and right amounts handed down to it, and its own left and top bounds as extents. A parent
     * passes its right-of amount, plus what it inherited, only to its first child, and its
     * bottom-of amount only to its last child, so insets build up only along the outer edges. A
     * parent whose right-of is 5 and that inherited 10 gives its first child a left of 15 and its
     * middle children 0. Its extents are its own bounds plus the largest child extents.
     */
    private void measureNode(Object item, NodeGeometry geometry,
                             BoundsBuffer buffer) {
        boolean flag = LayoutNode.stopRequested;
        Bounds bounds = geometry.getBounds(item);
        if (geometry.getChildCount(item) == 0) {
            buffer.leaves.add(item);
            buffer.insets.put(item, geometry.makeInsets(buffer.left,
                    buffer.right));
            buffer.leadingExtent = geometry.getLeftOf(bounds);
            buffer.trailingExtent = geometry.getTopOf(bounds);
            if (!flag)
                return;
        }
        double maxLeading = 0.0D;
        double maxTrailing = 0.0D;
        double inheritedLeft = buffer.left;
        double inheritedRight = buffer.right;
        boolean firstChild = true;
        Iterator iterator = geometry.getChildren(item).iterator();
        while (iterator.hasNext()) {
            Object child = iterator.next();
            if (flag)
                break;
            if (firstChild) {
                buffer.left = geometry.getRightOf(bounds) + inheritedLeft;
                firstChild = false;
                if (flag)
                    buffer.left = 0.0D;
            } else {
                buffer.left = 0.0D;
            }
            if (iterator.hasNext()) {
                buffer.right = 0.0D;
                if (flag)
                    buffer.right = geometry.getBottomOf(bounds) + inheritedRight;
            } else {
                buffer.right = geometry.getBottomOf(bounds) + inheritedRight;
            }
            measureNode(child, geometry, buffer);
            if (maxLeading < buffer.leadingExtent)
                maxLeading = buffer.leadingExtent;
            if (maxTrailing < buffer.trailingExtent)
                maxTrailing = buffer.trailingExtent;
            if (flag)
                break;
        }
        // Restored so that this node's siblings see the values inherited from the parent, not this
        // node's values.
        buffer.left = inheritedLeft;
        buffer.right = inheritedRight;
        buffer.leadingExtent = geometry.getLeftOf(bounds) + maxLeading;
        buffer.trailingExtent = geometry.getTopOf(bounds) + maxTrailing;
    }

    /**
     * Write-back and attribute restore run before the group nodes are re-enabled.
     */
    public void cleanup(Graph graph) {
        detach(graph);
        restoreCollapsed(graph);
    }

    /**
     * Re-enables only the nodes collectCollapsed disabled; with no recorded set it just clears the
     * field.
     */
    public void restoreCollapsed(Graph graph)
    {
        boolean z;
        z = LayoutNode.stopRequested;
        
        if (collapsedNodes != null)
        {
            Iterator iterator = collapsedNodes.iterator();
            while (iterator.hasNext())
            {
                LayoutNode layoutNode = (LayoutNode)iterator.next();
                layoutNode.setEnabled(true);

                if (z)return;
            }
        }
        collapsedNodes = null;
    }

    /**
     * Clearing tree makes a second call do nothing.
     */
    public void detach(Graph graph) {
        if (tree != null) {
            restoreAttributes(graph);
            tree = null;
        }
    }

    /**
     * Turns grid lane sizes back into column widths and row heights, then restores the graph's
     * earlier attributes. On the shared axis, each group's first and last leaves absorb the part
     * of the outer lanes that the group's own insets do not cover, by adjusting their entryMap
     * amounts.
     */
    private void restoreAttributes(Graph graph) {
        boolean flag = LayoutNode.stopRequested;
        boolean primary = !isFlipped();
        // Size of the leading fixed lane on the shared axis.
        double leadingLaneSize = primary ? grid.getColumn(0).getWidth() : grid.getRow(0).getHeight();

        LinkedChain chain = primary ? grid.getColumns() : grid.getRows();

        // Drops the two lanes added for unassigned nodes, so the trailing sums below cover only
        // the lanes up to the fixed outer lane.
        if (!tree.getUnassignedNodes().isEmpty()) {
            chain.remove(chain.size() - 1);
            chain.remove(chain.size() - 1);
        }
        Iterator iterator = tree.getGroups().iterator();
        groups:
        while (iterator.hasNext()) {
            TableGroup group = (TableGroup) iterator.next();

            Node2 node = tree.getNode(group);
            if (primary) {
                List list = ((BoundsBuffer) topSpans.get(group)).leaves;
                int size = list.size();
                LayoutNode nodeinfo = getNodeInfo(graph, node);
                double leftInset = nodeinfo.getLeftInset();
                // A narrower inset moves the surplus of lane 0 into the first leaf: with lane 0 at
                // 30, an inset of 10 and a leading amount of 2, the amount becomes -18, and the
                // written width grows by 18 over the lane width.
                if (leftInset < leadingLaneSize) {
                    NodeLayout firstLeaf = (NodeLayout) list.get(0);
                    LayoutEntry firstEntry = (LayoutEntry) entryMap.get(firstLeaf);
                    entryMap.put(firstLeaf, new LayoutEntry(firstEntry.item, (firstEntry.leading - leadingLaneSize) + leftInset, firstEntry.trailing));
                }
                // total width of the columns after the first size + 1
                ChainNode colchain = chain.firstNode();
                int lane = 0;
                int firstTrailingLane = size + 1;
                while (lane < firstTrailingLane) {
                    colchain = colchain.next();
                    lane++;
                    if (flag)
                        continue groups;
                }
                double trailingWidth = 0.0D;
                while (colchain != null) {
                    trailingWidth += ((GridColumn) colchain.getData()).getWidth();
                    colchain = colchain.next();
                    if (flag)
                        continue groups;
                }
                double rightInset = nodeinfo.getRightInset();
                // The last leaf absorbs the surplus of the trailing lanes in the same way as the
                // first leaf.
                if (rightInset < trailingWidth) {
                    NodeLayout lastLeaf = (NodeLayout) list.get(size - 1);
                    LayoutEntry lastEntry = (LayoutEntry) entryMap.get(lastLeaf);
                    entryMap.put(lastLeaf, new LayoutEntry(lastEntry.item, lastEntry.leading, (lastEntry.trailing - trailingWidth) + rightInset));
                }
            } else {
                List list = ((BoundsBuffer) bottomSpans.get(group)).leaves;
                int size = list.size();
                LayoutNode nodeinfo = getNodeInfo(graph, node);
                double topInset = nodeinfo.getTopInset();
                // Row-axis form of the first-leaf adjustment, using the top inset and the height
                // of row 0.
                if (topInset < leadingLaneSize) {
                    TableRow firstLeaf = (TableRow) list.get(0);
                    LayoutEntry firstEntry = (LayoutEntry) entryMap.get(firstLeaf);
                    entryMap.put(firstLeaf, new LayoutEntry(firstEntry.item, (firstEntry.leading - leadingLaneSize) + topInset, firstEntry.trailing));
                }
                // total height of the rows after the first size + 1
                ChainNode rowchain = chain.firstNode();
                int lane = 0;
                int firstTrailingLane = size + 1;
                while (lane < firstTrailingLane) {
                    rowchain = rowchain.next();
                    lane++;
                    if (flag)
                        continue groups;
                }
                double trailingHeight = 0.0D;
                while (rowchain != null) {
                    trailingHeight += ((GridRow) rowchain.getData()).getHeight();
                    rowchain = rowchain.next();
                    if (flag)
                        continue groups;
                }
                double bottomInset = nodeinfo.getBottomInset();
                if (bottomInset < trailingHeight) {
                    TableRow lastLeaf = (TableRow) list.get(size - 1);
                    LayoutEntry lastEntry = (LayoutEntry) entryMap.get(lastLeaf);
                    entryMap.put(lastLeaf, new LayoutEntry(lastEntry.item, lastEntry.leading, (lastEntry.trailing - trailingHeight) + bottomInset));
                }
            }

            // Every column and row of the group is written back, on both axes, from the lanes
            // recorded in entryMap.
            for (Iterator columnIterator = group.getColumns().iterator(); columnIterator.hasNext();) {
                writeBackWidths((NodeLayout) columnIterator.next());
                if (flag)
                    break;
            }

            for (Iterator rowIterator = group.getRows().iterator(); rowIterator.hasNext();)
            {
                writeBackHeights((TableRow) rowIterator.next());
                if (flag)
                    break;
            }
        }
        // The grid attribute is always removed and the earlier value put back only if there was
        // one; the router is disposed before its earlier attribute value is reinstated.
        topSpans = null;
        bottomSpans = null;
        graph.removeAttribute(Grid.GRID_KEY);
        if (savedPrimaryAttr != null) {
            graph.setAttribute(Grid.GRID_KEY, savedPrimaryAttr);
            savedPrimaryAttr = null;
        }
        graph.removeAttribute(Grid.EDGE_ROUTER_KEY);
        graph.disposeEdgeRouter(edgeRouter);
        edgeRouter = null;
        if (savedSecondaryAttr != null) {
            graph.setAttribute(Grid.EDGE_ROUTER_KEY, savedSecondaryAttr);
            savedSecondaryAttr = null;
        }
    }

    /**
     * A leaf's width is its lane width minus the recorded extra amounts; a parent's width is the
     * sum of its children plus its own left and right insets. A 60 lane with amounts 5 and 3 gives
     * 52, and a parent with children 52 and 40 and insets 4 and 4 gives 100.
     */
    private void writeBackWidths(NodeLayout layout) {
        boolean flag = LayoutNode.stopRequested;
        if (layout.getChildCount() == 0) {
            LayoutEntry entry = (LayoutEntry) entryMap.get(layout);
            layout.setWidth((((GridColumn) entry.item).getWidth() - entry.leading) - entry.trailing);
            if(!flag)
                return ;
        }
        double childWidths = 0D;
        Iterator iterator = layout.getChildren().iterator();
        do {
            if (!iterator.hasNext())
                break;
            NodeLayout child = (NodeLayout) iterator.next();
            writeBackWidths(child);
            childWidths += child.getWidth();
            if (flag)
                break;
        } while (!flag);
        layout.setWidth((layout.getInsets().left + childWidths) + layout.getInsets().right);
    }

    /**
     * The same as writeBackWidths, for rows and heights.
     */
    private void writeBackHeights(TableRow row) {
        boolean flag = LayoutNode.stopRequested;

        if (row.getChildCount() == 0) {
            LayoutEntry entry = (LayoutEntry) entryMap.get(row);
            // The row height is the lane height minus the extra leading and trailing amounts kept
            // for this row.
            row.setHeight((((GridRow) entry.item).getHeight() - entry.leading) - entry.trailing);
            if (!flag)
                return  ;
        }
        double childHeights = 0D;
        Iterator iterator = row.getChildren().iterator();
        do {
            if (!iterator.hasNext())
                break;
            TableRow child = (TableRow) iterator.next();
            writeBackHeights(child);
            childHeights += child.getHeight();
            if (flag)
                break;
        } while (!flag);
        // A parent row's height is the sum of its children plus its top and bottom insets.
        row.setHeight((row.getInsets().top + childHeights) + row.getInsets().bottom);
    }

    /**
     * The cast throws ClassCastException when the resolved view is not a LayoutNode.
     */
    private static LayoutNode getNodeInfo(Graph graph, Node2 node) {
        return (LayoutNode) getLayoutInfo(graph, node);
    }

    /**
     * All layout-info lookups in this class go through DropResolver.resolve.
     */
    private static NodeView getLayoutInfo(Graph graph, Node2 node) {
        return DropResolver.resolve(graph, node);
    }

    /**
     * Static accessors give other classes of this package access to the span maps and to the
     * layout-info lookup.
     */
    static Map getTopSpans(TreeLayouter layouter)
    {
        return layouter.topSpans;
    }

    static Map getBottomSpans(TreeLayouter layouter)
    {
        return layouter.bottomSpans;
    }

    static NodeView lookupLayoutInfo(Graph graph, Node2 node)
    {
        return getLayoutInfo(graph, node);
    }

}
