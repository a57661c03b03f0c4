package app.table;

/**
 * The edge realizer under the name some files use. Label and EdgeView are one type: EdgeView (the
 * realizer class) extends this, and every realizer is an EdgeView; these are the members called
 * through this name.
 */
public abstract class Label {
    public abstract app.reflect.Edge getEdge();

    public abstract DashedStroke getLineType();

    public abstract java.awt.Color getLineColor();

    public abstract java.awt.Color getFillColor();

    public abstract ArrowType getSourceArrow();

    public abstract ArrowType getTargetArrow();

    public abstract boolean isReversedPathRendering();

    public abstract int bendCount();

    public abstract int size();

    public abstract PathCursor bends();

    public abstract Cursor iterator();

    public abstract HandlePoint getHandle(int index);

    /**
     * Cursor over the bends; the items it yields are what removeBlockItem takes.
     */
    public abstract LabelCursor getBlockCursor();

    /**
     * Removes one bend from this realizer.
     */
    public abstract void removeBlockItem(BlockItem bend);

    public abstract int getNodeLabelCount();

    public abstract NodeLabel getNodeLabel(int index);

    public abstract void removeNodeLabel(NodeLabel label);
}
