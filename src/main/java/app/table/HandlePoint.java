package app.table;

/** A bend of an edge realizer as the edge handle tool sees it; ControlPoint is the bend class. */
public interface HandlePoint {
    /**
     * The edge this bend belongs to.
     */
    app.reflect.Edge getEdge();

    double getX();

    double getY();
}
