package app.table;

/** Edge-label model placing labels along the path by ratio and distance; its settings are written to GraphML. */
public class SmartEdgeLabelModel {
    /**
     * Only the distance has a default (10); the angle starts at 0 and both flags start off.
     */
    double defaultAngle, defaultDistance = 10;
    boolean autoRotationEnabled, autoFlippingEnabled;

    public double getDefaultAngle() {
        return defaultAngle;
    }

    public double getDefaultDistance() {
        return defaultDistance;
    }

    public boolean isAutoRotationEnabled() {
        return autoRotationEnabled;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlippingEnabled;
    }
}
