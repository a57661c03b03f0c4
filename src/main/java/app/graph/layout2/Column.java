/*
 * Column places a lane horizontally: its bounds start at the left of its parent's content area and
 * advance past the sizes of the siblings before it. Siblings live in the parent Column's children
 * or in the Table's columns list. Each change to width, minimum width, margin, insertion or
 * removal calls refit, which walks up through the enclosing Columns and then marks the table's
 * LayoutNode dirty.
 */
package app.graph.layout2;

import app.geom.Margin;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A TableRow: a lane laid out left to right inside its parent (the table or another Column). A
 * Column with children is as wide as they are plus its left and right insets.
 */
final class Column extends SizedNode implements TableRow {
    /**
     * Null after clear; getBounds then gives a zero-height rectangle at the origin, getIndex gives
     * -1 and getPeer gives null.
     */
    private LayoutItem parent;

    Column(LayoutItem parent, double width, double minWidth, Margin margin) {
        super(width, minWidth, Row.margins(margin));
        this.parent = parent;
    }

    /**
     * Copies the child columns recursively, and each copy gets this new column as its parent
     * instead of other.
     */
    Column(Column other, LayoutItem parent) {
        super(other);
        this.parent = parent;
        for (Object c : other.children) {
            children.add(new Column((Column) c, this));
        }
    }

    /** Puts lane into parent at index and refits the parents. */
    static Column insert(LayoutItem parent, int index, Column lane) {
        // The parent must be set before refit, because refit walks up from lane.parent.
        lane.parent = parent;
        siblings(parent).add(index, lane);
        lane.refit();
        return lane;
    }

    private static List siblings(LayoutItem parent) {
        return parent instanceof Column ? ((Column) parent).children : ((Table) parent).columns;
    }

    /**
     * Only the left and right margins count, since columns sit side by side; margins 5 and 5 add
     * 10.
     */
    double measureMargin(Margin m) {
        return m.left + m.right;
    }

    LayoutNode getPeer() {
        // Climbs through nested Columns to the Table that owns them; if the top is not a Table,
        // there is no peer.
        LayoutItem p = parent;
        while (p instanceof Column) {
            p = ((Column) p).parent;
        }
        return p instanceof Table ? ((Table) p).getNode() : null;
    }

    /** Fits every Column above this one to its children and marks the table dirty. */
    private void refit() {
        // Starts at the parent, so this column's own size is not recomputed. A parent whose
        // children are 40 and 60 wide, with margins 5 and 5, is passed 110 by ensureSize.
        for (LayoutItem p = parent; p instanceof Column; p = ((Column) p).parent) {
            Column c = (Column) p;
            if (!c.children.isEmpty()) {
                c.ensureSize(Table.sum(c.children) + c.measureMargin(c.getMargin()));
            }
        }
        LayoutNode.markDirty(getPeer());
    }

    public Rectangle2D getBounds() {
        Rectangle2D area;
        if (parent instanceof Column) {
            Column c = (Column) parent;
            area = Row.inside(c.getBounds(), c.getMargin());
        } else if (parent instanceof Table) {
            area = ((Table) parent).content();
        } else {
            return new Rectangle2D.Double(0, 0, getSize(), 0);
        }
        // Starts at the left of the content area and adds the widths of the earlier siblings;
        // after siblings of 30 and 50, this column starts at x + 80.
        double x = area.getX();
        for (Object o : siblings(parent)) {
            if (o == this) {
                break;
            }
            x += ((SizedNode) o).getSize();
        }
        return new Rectangle2D.Double(x, area.getY(), getSize(), area.getHeight());
    }

    public LayoutItem getParent() {
        return parent;
    }

    public int getIndex() {
        return parent == null ? -1 : siblings(parent).indexOf(this);
    }

    public boolean isSelected() {
        return isFlagged();
    }

    public boolean isVisible() {
        return isFlagged();
    }

    public double getWidth() {
        return getSize();
    }

    public double getLength() {
        return getSize();
    }

    public double getOffset() {
        return getSize();
    }

    public double getHeight() {
        return getSize();
    }

    public void setWidth(double width) {
        ensureSize(width);
        refit();
    }

    public void setOffset(double width) {
        setWidth(width);
    }

    public void setHeight(double width) {
        setWidth(width);
    }

    public double getMinimumWidth() {
        return getMinSize();
    }

    public double getExtent() {
        return getMinSize();
    }

    public void setMinimumWidth(double minWidth) {
        setMinSize(minWidth);
        refit();
    }

    public Margins getMargin() {
        return (Margins) super.getMargin();
    }

    public Margins getInsets() {
        return getMargin();
    }

    public void setMargin(Margin margin) {
        super.setMargin(Row.margins(margin));
        refit();
    }

    public void setMargin(Margins margin) {
        setMargin((Margin) margin);
    }

    public List getSubRows() {
        return childrenView;
    }

    public void clear() {
        if (parent != null) {
            // The peer is read before parent is cleared, because getPeer walks up from parent and
            // would find nothing afterwards. Only a Column parent is refit; a Table parent is just
            // marked dirty.
            LayoutNode peer = getPeer();
            LayoutItem p = parent;
            siblings(p).remove(this);
            parent = null;
            if (p instanceof Column) {
                ((Column) p).refit();
            }
            LayoutNode.markDirty(peer);
        }
    }

    public TableRow getFirstChild() {
        return children.isEmpty() ? null : (TableRow) children.get(0);
    }

    public TableRow getChildAt(int i) {
        return (TableRow) children.get(i);
    }

    public TableRow getColumnAt(int i) {
        return getChildAt(i);
    }

    public int getChildCount() {
        return children.size();
    }

    public List getChildren() {
        return childrenView;
    }
}
