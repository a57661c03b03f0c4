package app.table;

/**
 * Bend handler part of a connector configuration (key a.f.ii): inserts, hits, moves and removes
 * the bends of an edge realizer.
 */
public interface ControlPointHandler {
    /**
     * This method takes only the view; the other methods also get the view's bend list.
     */
    int hitIndex(EdgeView view);

    ControlPoint selectAndMove(EdgeView view, ControlPointList bends, double x, double y, ControlPoint anchor, int button);

    void applySelection(EdgeView view, ControlPointList bends, ControlPoint element, ControlPoint anchor, int button);

    ControlPoint selectAt(EdgeView view, ControlPointList bends, double x, double y);

    void dragSelected(EdgeView view, ControlPointList bends, ControlPoint anchor, double x, double y);

    ControlPoint removeSelected(EdgeView view, ControlPointList bends, ControlPoint anchor);
}
