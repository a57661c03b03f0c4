package app.table;

/** Edge-label model placing labels along the path by ratio and distance; its settings are written to GraphML. */
public class SmartEdgeLabelModel {
    double defaultAngle, defaultDistance = 10;
    boolean autoRotationEnabled, autoFlippingEnabled;

    public double getDefaultAngle() {
        return defaultAngle;
    }

    public void setDefaultAngle(double a) {
        defaultAngle = a;
    }

    public double getDefaultDistance() {
        return defaultDistance;
    }

    public void setDefaultDistance(double d) {
        defaultDistance = d;
    }

    public boolean isAutoRotationEnabled() {
        return autoRotationEnabled;
    }

    public void setAutoRotationEnabled(boolean b) {
        autoRotationEnabled = b;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlippingEnabled;
    }

    public void setAutoFlippingEnabled(boolean b) {
        autoFlippingEnabled = b;
    }
}
