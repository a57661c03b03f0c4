/*
 * Keeps one NodeLayout lane in a tree of lanes that hangs from a Table, and each Row finds its
 * table node by walking up through its parents. Changes of size, margin or place go through refit.
 * refit makes each ancestor Row that has children as large as its children plus its top and bottom
 * margins, then lets the table node refit itself through LayoutNode.markDirty. Bounds are not
 * stored; each call works them out from the parent's area and the sizes of the earlier siblings.
 */
package app.graph.layout2;

import app.geom.Margin;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * A NodeLayout: a lane laid out top to bottom inside its parent (the table or another Row). Its
 * height is its size and its width its minimum; setWidth (the tree layouter's write-back) sets the
 * size. A Row with children is as high as they are plus
 * its top and bottom insets.
 */
final class Row extends SizedNode implements NodeLayout {
    /**
     * Either a Row or a Table; null once clear has detached this lane.
     */
    private TableElement parent;

    Row(TableElement parent, double height, double minHeight, Margin margin) {
        super(height, minHeight, margins(margin));
        this.parent = parent;
    }

    /**
     * Deep copy: each child is copied with this copy as its parent, so the copied tree shares no
     * lanes with other.
     */
    Row(Row other, TableElement parent) {
        super(other);
        this.parent = parent;
        for (Object c : other.children) {
            children.add(new Row((Row) c, this));
        }
    }

    /** margin as Margins (the type TableRow hands out), null as null. */
    static Margins margins(Margin m) {
        // Null and Margins objects are kept as they are; other Margin types are copied field by
        // field.
        return m == null || m instanceof Margins ? (Margins) m : new Margins(m.top, m.left, m.bottom, m.right);
    }

    /** r less the insets m. */
    static Rectangle2D inside(Rectangle2D r, Margin m) {
        return new Rectangle2D.Double(r.getX() + m.left, r.getY() + m.top,
                r.getWidth() - m.left - m.right, r.getHeight() - m.top - m.bottom);
    }

    /** Puts lane into parent at index and refits the parents. */
    static Row insert(TableElement parent, int index, Row lane) {
        // parent is set before the add so that refit can walk up from the new lane to the table;
        // index counts positions in parent's current list.
        lane.parent = parent;
        siblings(parent).add(index, lane);
        lane.refit();
        return lane;
    }

    private static List siblings(TableElement parent) {
        return parent instanceof Row ? ((Row) parent).children : ((Table) parent).rows;
    }

    double measureMargin(Margin m) {
        return m.top + m.bottom;
    }

    LayoutNode getPeer() {
        TableElement p = parent;
        while (p instanceof Row) {
            p = ((Row) p).parent;
        }
        return p instanceof Table ? ((Table) p).getNode() : null;
    }

    private void refit() {
        // Walks from this lane up through every Row ancestor. A lane without children keeps its
        // own size, so a leaf is not changed here. Example: children of 30 and 50 with margins top
        // 5 and bottom 5 hand 90 to ensureSize.
        for (TableElement p = this; p instanceof Row; p = ((Row) p).parent) {
            Row r = (Row) p;
            if (!r.children.isEmpty()) {
                r.ensureSize(Table.sum(r.children) + r.measureMargin(r.getMargin()));
            }
        }
        // The table node then fits its frame to the new lane sizes.
        LayoutNode.markDirty(getPeer());
    }

    public Rectangle2D getBounds() {
        Rectangle2D area;
        if (parent instanceof Row) {
            Row r = (Row) parent;
            area = inside(r.getBounds(), r.getMargin());
        } else if (parent instanceof Table) {
            area = ((Table) parent).content();
        } else {
            // A detached lane reports only its size, placed at the origin.
            return new Rectangle2D.Double(0, 0, 0, getSize());
        }
        // Lanes stack top to bottom: y is the area's top plus the sizes of the siblings before
        // this one, so siblings of 30 and 50 put the third lane 80 below the top. The width is the
        // full area width.
        double y = area.getY();
        for (Object o : siblings(parent)) {
            if (o == this) {
                break;
            }
            y += ((SizedNode) o).getSize();
        }
        return new Rectangle2D.Double(area.getX(), y, area.getWidth(), getSize());
    }

    public TableElement getParent() {
        return parent;
    }

    public void setParent(TableElement parent) {
        // Detaches first so the lane is never in two lists, then appends it at the end of parent's
        // list.
        clear();
        insert(parent, siblings(parent).size(), this);
    }

    public int getIndex() {
        // -1 while the lane has no parent.
        return parent == null ? -1 : siblings(parent).indexOf(this);
    }

    public void setIndex(int index) {
        // The index is taken after this lane is removed, so moving the first of three lanes to
        // index 2 makes it last. Sizes do not change, so only the table node is marked dirty.
        List l = siblings(parent);
        l.remove(this);
        l.add(index, this);
        LayoutNode.markDirty(getPeer());
    }

    public void clear() {
        if (parent != null) {
            // The peer is read before parent is cleared, because getPeer finds it through parent
            // and would return null afterwards.
            LayoutNode peer = getPeer();
            TableElement p = parent;
            siblings(p).remove(this);
            parent = null;
            // The former parent Row is refitted to its remaining children. A Table parent needs no
            // refit, because markDirty refits the node itself.
            if (p instanceof Row) {
                ((Row) p).refit();
            }
            LayoutNode.markDirty(peer);
        }
    }

    /** The graph nodes the table assigns to this row. */
    public EdgeList getLocation() {
        // Scans every node the table has an item for and keeps those whose item is this lane; a
        // detached lane yields an empty list.
        EdgeList list = new EdgeList();
        LayoutNode peer = getPeer();
        if (peer != null) {
            for (Iterator it = peer.getGroup().getItems().iterator(); it.hasNext(); ) {
                Node2 n = (Node2) it.next();
                if (peer.getGroup().getItemOf(n) == this) {
                    list.add(n);
                }
            }
        }
        return list;
    }

    public boolean isVisible() {
        return isFlagged();
    }

    public void setVisible(boolean visible) {
        setFlagged(visible);
    }

    public void setWidth(double width) {
        // The written width becomes the lane's size, while getWidth reads the minimum instead.
        ensureSize(width);
        refit();
    }

    public double getWidth() {
        return getMinSize();
    }

    public void setHeight(double height) {
        ensureSize(height);
        refit();
    }

    public double getHeight() {
        return getSize();
    }

    public void setMargin(Margin margin) {
        // Margins count toward the sizes of the parent Rows, so a refit follows.
        super.setMargin(margins(margin));
        refit();
    }

    public Margin getInsets() {
        return getMargin();
    }

    public NodeLayout getChildAt(int index) {
        return (NodeLayout) children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public List getChildLayouts() {
        return childrenView;
    }

    public List getChildRows() {
        return childrenView;
    }

    public List getChildren() {
        return childrenView;
    }
}
