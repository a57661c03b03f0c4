package app.table;

/**
 * A bend of an edge realizer, in world coordinates. The one bend class: HandlePoint, BlockItem and
 * Chain are the names other files give the same bend.
 */
public class ControlPoint implements HandlePoint, BlockItem, Chain {
    /**
     * Fixed at construction; null for a bend that belongs to no edge realizer.
     */
    final EdgeView owner;
    double x;
    double y;
    boolean selected;

    public ControlPoint(EdgeView owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public app.reflect.Edge getEdge() {
        // A bend with no owner has no edge.
        return owner == null ? null : owner.getEdge();
    }

    public EdgeView getOwner() {
        return owner;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        // Without an owner the move is silent; with one, the owner refreshes after both
        // coordinates are set.
        if (owner != null) {
            owner.refresh();
        }
    }

    /** True when the bend is selected. */
    public boolean canSelect() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Unlike setLocation, this does not refresh the owner.
        this.selected = selected;
    }
}
