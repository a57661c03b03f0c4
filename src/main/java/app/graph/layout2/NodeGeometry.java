package app.graph.layout2;

import app.graph.layout2.Margins;
import app.table.Graph;
import app.reflect.Node2;

import java.util.Collection;

/**
 * Internal class dealing with arbitrary layout items.
 */
interface NodeGeometry {

    /**
     * Coordinate and bounds queries over layout items behind one interface. Items are passed as
     * Object, so each implementation decides which types it accepts.
     */
    public double getValue(Object obj);

    public void setValue(Object obj, double pos);

    public double getOther(Object obj);

    public Margins getBounds(Object obj);

    public int getIndex(Object obj);

    public Collection getChildren(Object obj);

    public Margins getBoundsAt(double x, double y);

    public double getLeftOf(Margins box);

    public double getTopOf(Margins box);

    public double getRightOf(Margins box);

    public double getBottomOf(Margins box);

    public double getMinX();

    public double getMinY();

    public double getMetric(Graph g, Node2 n);

    public Collection getAllItems();

    public Margins getBoundsOf(Object item);
}
