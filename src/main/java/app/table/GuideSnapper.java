/*
 * Computes where a line from the center of an edge's end node crosses that node's border. The
 * result is an offset from the center. Given an offset dx, dy, it returns null when that point
 * already lies inside the node or when the node's size differs from rect. Otherwise it scans along
 * the direction xFactor, yFactor for the first point inside the node and intersects a short
 * segment there with the node's outline. The edge field must be set before snapToGuide is called,
 * and the point field is a reused buffer that findIntersection fills.
 */
package app.table;

import java.awt.geom.Point2D;

import app.geom.Point;
import layout.RectangleView;
import app.layout.SnapHandler;
import app.reflect.Edge;

final class GuideSnapper implements SnapHandler {
    private Graph owner;
    private boolean atSource;
    private boolean clipFromCenter;
    Edge edge;
    Point2D.Double point;

    GuideSnapper(Graph owner, boolean clipFromCenter, boolean atSource) {
        this.point = new Point2D.Double();
        this.owner = owner;
        this.atSource = atSource;
        this.clipFromCenter = clipFromCenter;
    }

    public Point snapToGuide(RectangleView rect, double dx, double dy, double xFactor, double yFactor) {
        boolean done = NodeView.controlFlag;

        NodeView view;
        // atSource picks the source node of the edge, otherwise its target.
        if (this.atSource) {
            view = this.owner.viewOf(this.edge.getSource());
            if (done) {
                view = this.owner.viewOf(this.edge.getTarget());
            }
        } else {
            view = this.owner.viewOf(this.edge.getTarget());
        }

        // Offsets are measured from the node's center, and any returned Point is made relative to
        // it again.
        double x = view.getCenterX();
        double y = view.getCenterY();
        if (view.contains(x + dx, y + dy)) {
            return null;
        } else if (view.getWidth() == rect.getWidth() && view.getHeight() == rect.getHeight()) {
            // The scan starts five units behind the target point, measured along the direction.
            double x0 = x + dx - xFactor * 5.0;
            double y0 = y + dy - yFactor * 5.0;
            // The scan runs up to twice this length in steps of 1. For example, a 30 by 20 node
            // gives 40, so up to 80 sample points.
            double distance = 10.0 + Math.max(view.getWidth(), view.getHeight());
            double x1 = x;
            double y1 = y;
            boolean result = false;
            double i = 0.0;
            boolean done2;

            // walk along the direction until the first point inside the node is found
            while (true) {
                scan: {
                    if (i < distance * 2.0) {
                        double localX = x0 + xFactor * i;
                        double localY = y0 + yFactor * i;
                        done2 = view.contains(localX, localY);
                        if (done) {
                            break;
                        }

                        if (done2) {
                            x1 = localX;
                            y1 = localY;
                            // The outer end of the clipping segment is set two steps back along
                            // the direction from the first inside hit.
                            x0 = localX - 2.0 * xFactor;
                            y0 = localY - 2.0 * yFactor;
                            result = true;
                            if (!done) {
                                break scan;
                            }
                        }

                        i += 1.0;
                        if (!done) {
                            continue;
                        }
                    }
                }

                done2 = result;
                break;
            }

            if (done2) {
                // findIntersection writes the crossing into this.point. If it finds none, the
                // original offset comes back unchanged.
                if (view.findIntersection(x1, y1, x0, y0, this.point)) {
                    return new Point(this.point.x - x, this.point.y - y);
                } else {
                    return new Point(dx, dy);
                }
            } else if (this.clipFromCenter) {
                if (view.findIntersection(x, y, x + dx, y + dy, this.point)) {
                    return new Point(this.point.x - x, this.point.y - y);
                } else {
                    return new Point(dx, dy);
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
