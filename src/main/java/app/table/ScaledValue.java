/*
 * Holds a settable value and reports it multiplied by a fixed scale. The value starts at 0, so
 * getScaled returns 0 until setValue is called; with scale 2.5 and value 4 it returns 10.
 */
package app.table;

import app.model.DoubleSource;

final class ScaledValue implements DoubleSource {
    private final double scale;
    private double value;

    public ScaledValue(double scale) {
        this.scale = scale;
    }

    public double getScaled() {
        return this.value * this.scale;
    }

    public void setValue(double newValue) {
        this.value = newValue;
    }
}
