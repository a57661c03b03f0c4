package app.table;

/** A snap line generated for a pair of nodes (centre and mirrored-centre positions). */
public class NodeSnapLine extends SnapEdge {
    public NodeSnapLine(byte orientation, byte type, app.geom.Point point, double min, double max,
                        Object tag, double weight) {
        // Adds nothing to SnapEdge.
        super(orientation, type, point, min, max, tag, weight);
    }
}
