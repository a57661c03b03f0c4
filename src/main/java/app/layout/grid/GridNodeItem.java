package app.layout.grid;

/** Sizing view of a row lane: the same members as GridEdgeItem. */
public interface GridNodeItem extends GridEdgeItem {
}
