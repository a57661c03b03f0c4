/*
 * Geometry operations over layout items passed as plain Object. For each item it gives a value and
 * a second value, bounds, an index and children. It also offers hit lookup by coordinates, the
 * four edges of a box and the overall minimum corner. The three default methods are built only
 * from abstract methods, so implementers supply just those.
 */
package app.graph.layout2;

import app.geom.Bounds;
import app.table.Graph;
import app.reflect.Node2;

import java.util.Collection;

/**
 * Internal class dealing with arbitrary layout items.
 */
interface NodeGeometry {

    public double getValue(Object obj);

    public void setValue(Object obj, double pos);

    public double getOther(Object obj);

    public Bounds getBounds(Object obj);

    public int getIndex(Object obj);

    public Collection getChildren(Object obj);

    public Bounds getBoundsAt(double x, double y);

    public double getLeftOf(Bounds box);

    public double getTopOf(Bounds box);

    public double getRightOf(Bounds box);

    public double getBottomOf(Bounds box);

    public double getMinX();

    public double getMinY();

    public double getMetric(Graph g, Node2 n);

    public Collection getAllItems();

    public Bounds getBoundsOf(Object item);

    default Collection getItems() {
        return getAllItems();
    }

    default Bounds makeInsets(double leading, double trailing) {
        // The leading and trailing values are passed on unchanged as the x and y of getBoundsAt.
        return getBoundsAt(leading, trailing);
    }

    default int getChildCount(Object item) {
        // Counts by sizing getChildren(item), so the two always agree.
        return getChildren(item).size();
    }
}
