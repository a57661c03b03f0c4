package app.table;

/**
 * Place of an edge label in a SmartEdgeLabelModel: segment (-1 the whole path), ratio along it,
 * distance across it, position (0 center, 1 right, 2 left) and angle. An edge label's model code
 * maps to the ratios 0.15 (source), 0.5 (center) and 0.85 (target).
 */
public class SmartEdgeLabelModelParameter {
    int segment;
    double ratio, distance, angle;
    boolean distanceToCenter;
    byte position;

    public SmartEdgeLabelModelParameter(int segment, double ratio, double distance, boolean distanceToCenter, byte position, double angle) {
        this.segment = segment;
        this.ratio = ratio;
        this.distance = distance;
        this.distanceToCenter = distanceToCenter;
        this.position = position;
        this.angle = angle;
    }

    /** The parameter that describes where the label sits now. */
    public static SmartEdgeLabelModelParameter of(NodeLabel label) {
        // Any model code other than SOURCE and TARGET counts as centre.
        double r = label.getModel() == NodeLabel.SOURCE ? 0.15 : label.getModel() == NodeLabel.TARGET ? 0.85 : 0.5;
        // Segment -1 (whole path), centred position, angle 0, distance measured to the label
        // centre.
        return new SmartEdgeLabelModelParameter(-1, r, label.getDistance(), true, (byte) 0, 0);
    }

    /** Places the label: nearest model code to the ratio, and the distance. */
    public void applyTo(NodeLabel label) {
        // Thresholds at thirds, so of() then applyTo() keeps the model code: 0.15 gives SOURCE,
        // 0.5 gives CENTER, 0.85 gives TARGET. Exactly 1/3 or 2/3 gives CENTER.
        label.setModel(ratio < 1 / 3.0 ? NodeLabel.SOURCE : ratio > 2 / 3.0 ? NodeLabel.TARGET : NodeLabel.CENTER);
        label.setDistance(distance);
    }

    public int getSegment() {
        return segment;
    }

    public double getRatio() {
        return ratio;
    }

    public double getDistance() {
        return distance;
    }

    public boolean getDistanceToCenter() {
        return distanceToCenter;
    }

    public byte getPosition() {
        return position;
    }

    public double getAngle() {
        return angle;
    }
}
