/*
 * A point handle that also writes its new position back to the owning GraphView after snapping it
 * through the owner's mapper. snapPoint converts x and y with toViewX and toViewY before snapping
 * against the owner's item.
 */
package app.table;

import a.geom.Point;

final class PointHandle extends RealizerBase {
    private final GraphView owner;

    PointHandle(GraphView g, NodeContext context, Point point, byte flags) {
        super(context, point, flags);
        this.owner = g;
    }

    Point mapPoint(double x, double y) {
        GraphView g = owner;
        // Unlike moveHandle, mapPoint and snapPoint do not check for a null owner, so they need
        // one.
        return g.getContext().getMapper().mapPoint(g, snapPoint(x, y));
    }

    boolean hasOwner() {
        return owner != null;
    }

    public void moveHandle(double x, double y) {
        // The base handle moves first; the owner's point is set only when there is an owner.
        super.moveHandle(x, y);
        if (hasOwner()) {
            owner.setPoint(snapPoint(x, y));
        }
    }

    private PointDouble snapPoint(double x, double y) {
        GraphView g = owner;
        return g.getContext().getMapper().snap(g.getItem(), new Point(toViewX(x), toViewY(y)));
    }
}
