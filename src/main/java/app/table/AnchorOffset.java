package app.table;

/** An edge end's anchor stored as its offset (dx, dy) from the node centre, taken from the first point. */
class AnchorOffset implements PointDouble {
    final double dx;
    final double dy;

    /**
     * The offset comes from the first point alone: a first point (3, -2) gives dx 3 and dy -2.
     */
    AnchorOffset(AnchorOffsetFactory owner, a.geom.Point first, a.geom.Point second) {
        this.dx = first.getX();
        this.dy = first.getY();
    }
}
