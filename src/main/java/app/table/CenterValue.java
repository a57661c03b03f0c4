package app.table;

import java.awt.Rectangle;

import app.model.PointValue;

/** Live point: the centre of a Paintable's current bounds, read anew on each call. */
class CenterValue implements PointValue {
    private final Paintable delegate;

    CenterValue(Paintable delegate) {
        this.delegate = delegate;
    }

    public double getX() {
        // Bounds are read on each call, so the point follows the Paintable as it moves or resizes.
        Rectangle r = delegate.getBounds();
        return r.getCenterX();
    }

    public double getY() {
        Rectangle r = delegate.getBounds();
        return r.getCenterY();
    }
}
