package layout.orthogonal.cluster.ports;

import app.layout.handler.LayoutHandler;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.HashMap;

/** Port bookkeeping of the orthogonal cluster layout: placement per edge and the stub splits. */
public class PortLayoutHelper {
    private final LayoutHandler handler;
    /**
     * Keyed by the edge getPlacement looks up through the handler's original, so placements belong
     * on original edges.
     */
    private final HashMap<Edge, PortPlacement> placements = new HashMap<Edge, PortPlacement>();

    public PortLayoutHelper(LayoutHandler handler) {
        this.handler = handler;
    }

    public void setPlacement(Edge edge, PortPlacement p) {
        placements.put(edge, p);
    }

    /** The placement of the edge, or of the edge it was split from. */
    public PortPlacement getPlacement(Edge edge) {
        // A clone is resolved to its original first, so all clones of an edge share one placement.
        return placements.get(handler.getOriginal(edge));
    }

    /** Running direction of the edge's stubs: ">", "<", "_" (down) or "^" (up). */
    public String getDirection(Edge edge) {
        PortPlacement p = getPlacement(edge);
        // Tests run in this order, so a combined placement holding right and left gives ">". A
        // null placement, or one with none of right, left or below, gives "^".
        return PortPlacement.RIGHT.matches(p) ? ">" : PortPlacement.LEFT.matches(p) ? "<"
                : PortPlacement.BELOW.matches(p) ? "_" : "^";
    }

    public boolean isClone(Edge edge) {
        return handler.isClone(edge);
    }

    public Edge getOriginal(Edge clone) {
        return handler.getOriginal(clone);
    }

    /** Gives the edge one stub per port label: splits it into that many clones. */
    public void setPortCount(Edge edge, int count) {
        // Each stub is a clone. The handler's getOriginal leads back to this edge for
        // getPlacement.
        handler.split(edge, count);
    }

    /** Stubs need no further bookkeeping once their label is placed. */
    public void portLabelPlaced(Node2 stub) {
    }
}
