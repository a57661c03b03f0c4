package app.table;

/**
 * Label of an edge (the names are swapped: EdgeLabel is the node label). Its model code places it
 * along the owner's path: CENTER at the middle, SOURCE and TARGET near the ends; the box is centred
 * on that point, shifted across the path by the distance.
 */
public class NodeLabel extends ClassLoaderCache {
    public static final byte CENTER = 0, SOURCE = 1, TARGET = 2;
    EdgeView owner;
    byte model;
    double distance;

    public NodeLabel() {
        this("");
    }

    public NodeLabel(String text) {
        this(text, CENTER);
    }

    public NodeLabel(String text, byte model) {
        this.text = text;
        this.model = model;
    }

    public byte getModel() {
        return model;
    }

    public void setModel(byte model) {
        this.model = model;
        // Set dirty so the placement is computed again.
        dirty = true;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double d) {
        distance = d;
        // Changing the distance also sets dirty.
        dirty = true;
    }

    /** The graph edge the label belongs to. */
    public app.reflect.Edge getOwner() {
        // Null while the label has no owner.
        return owner == null ? null : owner.getEdge();
    }

    /** True when the label is selected. */
    public boolean canSelect() {
        return isSelected();
    }

    boolean hasOwner() {
        return owner != null;
    }

    public void copyFrom(ClassLoaderCache f) {
        super.copyFrom(f);
        if (f instanceof NodeLabel) {
            // Model and distance are taken only from another NodeLabel; other labels pass just the
            // common part.
            model = ((NodeLabel) f).model;
            distance = ((NodeLabel) f).distance;
        }
    }

    /** Places the box (in world coordinates) at the model's point of the owner's path. */
    public void updateBounds() {
        // SOURCE and TARGET sit at 15% and 85% of the path; any other model byte counts as CENTER.
        double[] p = PathGeometry.pointAt(owner.getPath(), model == SOURCE ? 0.15 : model == TARGET ? 0.85 : 0.5);
        // No point on the path leaves the previous box unchanged.
        if (p == null) {
            return;
        }
        // The offset is along (-p[3], p[2]), perpendicular to (p[2], p[3]). For (1, 0) and
        // distance 10, the centre is (p[0], p[1] + 10).
        double cx = p[0] - p[3] * distance, cy = p[1] + p[2] * distance;
        // Anchored at cy + boxHeight / 2 with up vector (0, -1), so the box is centred on (cx,
        // cy).
        setOrientedBox(new a.geom.OrientedRectangle(cx - boxWidth / 2, cy + boxHeight / 2, boxWidth, boxHeight, 0, -1));
    }
}
