/*
 * Computes size limits for table nodes and spreads a node's size change over its rows and columns.
 * getMinimumSize adds margins and leaf sizes, walking down through the rows and columns of the
 * node's TableGroup; getMaximumSize leaves the node unbounded. adjustToBounds compares the node's
 * geometry with a rectangle. It then grows the outermost chain of rows or columns on the side that
 * moved further, or shrinks rows or columns inward from that side. The extent loops and
 * growOuterPath stop after their first element when the static LayoutNode.guard flag is set.
 */
package app.graph.layout2;

import app.geom.Padding;
import app.geom.Size;
import app.table.BoundsConfig;
import app.table.NodeView;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Holds no state; all the work is done in static helpers.
 */
final class TableLayout implements BoundsConfig {
    
    TableLayout() {}

    /**
     * Only LayoutNode views get a computed minimum; any other view gets zero by zero.
     */
    @Override
    public Size getMinimumSize(NodeView view) {
        Size size;
        if ((view instanceof LayoutNode)) {
            LayoutNode node = (LayoutNode) view;
            size = TableLayout.minimumSize(node);
        } else {
            size = new Size(0.0, 0.0);
        }

        return size;
    }

    /**
     * A node without a table has no minimum. Otherwise the width comes from the group's rows and
     * the height from its columns.
     */
    private static Size minimumSize(LayoutNode node) {
        Size size;
        if (LayoutNode.getTable(node) == null) {
            size = new Size(0.0, 0.0);
        } else {
            TableGroup group = node.getGroup();
            double width = rowsExtent(group);
            double height = columnsExtent(group);
            size = new Size(width, height);
        }

        return size;
    }

    /**
     * The margins gathered by LayoutNode.collectTopBottom are added once, then each top-level
     * row's extent. With no rows, only the margins count.
     */
    private static double rowsExtent(TableGroup group) {
        boolean guard = LayoutNode.guard;
        Margins margins = new Margins();
        LayoutNode.collectTopBottom(group, margins);
        double extent = margins.top + margins.bottom;
        for (TableRow row : (List<TableRow>) group.getRows()) {
            extent += rowExtent(row);
            if (guard) {
                break;
            }
        }

        return extent;
    }

    /**
     * A leaf row counts its own width. A row with sub-rows ignores its own width and counts its
     * left and right margin, if any, plus the extent of each sub-row. Example: margins 2 and 3
     * around sub-rows 40 and 50 give 95.
     */
    private static double rowExtent(TableRow row) {
        boolean guard = LayoutNode.guard;
        List subRows = row.getSubRows();
        double extent;
        if (subRows.isEmpty()) {
            extent = row.getWidth();
        } else {
            extent = 0.0;
            Padding margin = row.getMargin();
            if (margin != null) {
                extent += margin.left + margin.right;
            }

            for (TableRow subRow : (List<TableRow>) subRows) {
                extent += rowExtent(subRow);
                if (guard) {
                    break;
                }
            }
        }

        return extent;
    }

    /**
     * Works like rowsExtent, but over columns, with the left and right margins from
     * LayoutNode.collectLeftRight.
     */
    private static double columnsExtent(TableGroup group) {
        boolean guard = LayoutNode.guard;
        Margins margins = new Margins();
        LayoutNode.collectLeftRight(group, margins);
        double extent = margins.left + margins.right;
        for (NodeLayout column : (List<NodeLayout>) group.getColumns()) {
            extent += columnExtent(column);
            if (guard) {
                break;
            }
        }

        return extent;
    }

    /**
     * A leaf column contributes its width. Otherwise its children plus its top and bottom margins
     * count.
     */
    private static double columnExtent(NodeLayout column) {
        boolean guard = LayoutNode.guard;
        List childLayouts = column.getChildLayouts();
        double extent;
        if (childLayouts.isEmpty()) {
            extent = column.getWidth();
        } else {
            extent = 0.0;
            // A null margin adds nothing, so such a column is just the sum of its children.
            Padding margin = column.getMargin();
            if (margin != null) {
                extent += margin.top + margin.bottom;
            }

            for (NodeLayout childLayout : (List<NodeLayout>) childLayouts) {
                extent += columnExtent(childLayout);
                if (guard) {
                    break;
                }
            }
        }

        return extent;
    }

    /**
     * No upper limit in either direction.
     */
    @Override
    public Size getMaximumSize(NodeView view) {
        return new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    }

    /**
     * Does nothing for a node without a table. The horizontal block is left only by its label, so
     * the vertical step still runs after it.
     */
    static void adjustToBounds(LayoutNode node, Rectangle2D bounds) {
        boolean guard = LayoutNode.guard;
        if (LayoutNode.getTable(node) != null) {
            double nodeWidth = node.getWidth();
            double nodeHeight = node.getHeight();
            double nodeX = node.getX();
            double nodeY = node.getY();
            double nodeMaxX = nodeX + nodeWidth;
            double nodeMaxY = nodeY + nodeHeight;
            double boundsWidth = bounds.getWidth();
            double boundsHeight = bounds.getHeight();
            double boundsX = bounds.getX();
            double boundsMaxX = boundsX + boundsWidth;
            double boundsY = bounds.getY();
            double boundsMaxY = boundsY + boundsHeight;
            // A positive delta means the node is larger than the bounds and the rows or columns
            // must grow; a negative one means they must shrink.
            double widthDelta = nodeWidth - boundsWidth;
            double heightDelta = nodeHeight - boundsHeight;
            TableGroup group = node.getGroup();
            horizontal:
            {
                if (widthDelta != 0.0) {
                    List rows = group.getRows();
                    // the side that moved further decides where the change is applied
                    if (Math.abs(boundsX - nodeX) > Math.abs(boundsMaxX - nodeMaxX)) {
                        // The left edge moved more, so the first row and its first descendants
                        // take the change.
                        if (widthDelta > 0.0) {
                            double minWidth = rowsExtent(group);
                            // If the rows' minimum already exceeds the bounds, only the node width
                            // beyond that minimum is added. Example: node 120, bounds 100, minimum
                            // 110 gives an excess of 10, not 20.
                            if (minWidth > boundsWidth) {
                                double excess = nodeWidth - minWidth;
                                // The negated comparison makes zero, negative and NaN excess all
                                // skip growing.
                                if (!(excess > 0.0)) {
                                    break horizontal;
                                }
                                growOuterPath(excess, rows, true);
                                if (!guard) {
                                    break horizontal;
                                }
                            }
                            // The minimum fits inside the bounds, so the whole width difference
                            // goes to the outer path.
                            growOuterPath(widthDelta, rows, true);
                            if (!guard) {
                                break horizontal;
                            }
                        }
                        // Reached for a narrower node; the negated delta is the positive amount to
                        // take away, starting at the first row.
                        shrinkAll(-widthDelta, rows, true);
                        if (!guard) {
                            break horizontal;
                        }
                    }

                    // The right edge moved at least as much, ties included, so the change goes to
                    // the last row and its last descendants.
                    if (widthDelta > 0.0) {
                        double minWidth = rowsExtent(group);
                        if (minWidth > boundsWidth) {
                            double excess = nodeWidth - minWidth;
                            if (!(excess > 0.0)) {
                                break horizontal;
                            }
                            growOuterPath(excess, rows, false);
                            if (!guard) {
                                break horizontal;
                            }
                        }
                        growOuterPath(widthDelta, rows, false);
                        if (guard) {
                            shrinkAll(-widthDelta, rows, false);
                        }
                    } else {
                        shrinkAll(-widthDelta, rows, false);
                    }
                }
            }

            if (heightDelta != 0.0) {
                List columns = group.getColumns();
                // Vertical changes follow the same rules, using the first column when the top edge
                // moved more than the bottom.
                if (Math.abs(boundsY - nodeY) > Math.abs(boundsMaxY - nodeMaxY)) {
                    if (heightDelta > 0.0) {
                        double minHeight = columnsExtent(group);
                        if (minHeight > boundsHeight) {
                            double excess = nodeHeight - minHeight;
                            if (!(excess > 0.0)) {
                                return;
                            }
                            growOuterPath(excess, columns, true);
                            if (!guard) {
                                return;
                            }
                        }
                        growOuterPath(heightDelta, columns, true);
                        if (!guard) {
                            return;
                        }
                    }
                    shrinkAll(-heightDelta, columns, true);
                    if (!guard) {
                        return;
                    }
                }

                if (heightDelta > 0.0) {
                    double minHeight = columnsExtent(group);
                    if (minHeight > boundsHeight) {
                        double excess = nodeHeight - minHeight;
                        if (!(excess > 0.0)) {
                            return;
                        }
                        growOuterPath(excess, columns, false);
                        if (!guard) {
                            return;
                        }
                    }
                    growOuterPath(heightDelta, columns, false);
                    if (!guard) {
                        return;
                    }
                }
                // Reached when the node is shorter than the bounds; shrinks from the last column
                // backwards.
                shrinkAll(-heightDelta, columns, false);
            }
        }
    }

    /**
     * Adds amount to the chosen end node, then to the matching end child at each level down to a
     * leaf, so only that outer chain grows. The list must be non-empty, since its first or last
     * element is read directly.
     */
    private static void growOuterPath(double amount, List nodes, boolean first) {
        boolean guard = LayoutNode.guard;
        SizedNode sizedNode = (SizedNode) nodes.get(first ? 0 : nodes.size() - 1);
        while (sizedNode != null) {
            double size = sizedNode.getSize() + amount;
            sizedNode.ensureSize(size);
            List children = sizedNode.children;
            if (children.isEmpty()) {
                sizedNode = null;
            } else {
                sizedNode = (SizedNode) children.get(first ? 0 : children.size() - 1);
                if (guard) {
                    break;
                }
            }
        }
    }

    /**
     * Takes amount away node by node, from the start or the end, each node giving what it can.
     * Stops once the total reaches amount. Example: amount 30, first node yields 20, second yields
     * 10, so it stops after the second with 30.
     */
    private static double shrinkAll(double amount, List nodes, boolean fromStart) {
        double removed = 0.0;
        double remaining = amount;
        SizedNode sizedNode;
        double shrunk;
        if (fromStart) {
            Iterator iterator = nodes.iterator();
            while (iterator.hasNext()) {
                sizedNode = (SizedNode) iterator.next();
                shrunk = shrinkNode(remaining, sizedNode, fromStart);
                remaining -= shrunk;
                removed += shrunk;
                // Nodes past this point keep their size.
                if (removed >= amount) {
                    break;
                }
            }
        } else {
            ListIterator iterator = nodes.listIterator(nodes.size());
            while (iterator.hasPrevious()) {
                sizedNode = (SizedNode) iterator.previous();
                shrunk = shrinkNode(remaining, sizedNode, fromStart);
                remaining -= shrunk;
                removed += shrunk;
                if (removed >= amount) {
                    break;
                }
            }
        }

        // Can be less than amount when all the nodes together cannot give it up.
        return Math.min(amount, removed);
    }

    /**
     * A leaf is asked for the whole amount. A parent first shrinks its children, then reduces its
     * own size by only what they gave up.
     */
    private static double shrinkNode(double amount, SizedNode sizedNode, boolean fromStart) {
        List children = sizedNode.children;
        double requested = children.isEmpty() ? amount : shrinkAll(amount, children, fromStart);
        double oldSize = sizedNode.getSize();
        double newSize = oldSize - requested;
        sizedNode.ensureSize(newSize);
        // Measured after ensureSize, so a node that keeps part of the requested reduction reports
        // only what it actually lost, and shrinkAll asks the next node for the rest.
        return oldSize - sizedNode.getSize();
    }
}
