/*
 * Ratio with a value fixed at construction: setRatio ignores its argument, so getRatio returns the
 * constructor value.
 */
package app.table;

import app.math.Ratio;

final class FixedRatio
    implements Ratio {
    public static final FixedRatio ZERO = new FixedRatio(0);
    public static final FixedRatio ONE = new FixedRatio(1);
    
    private final double value;
    
    public FixedRatio(double value) {
        this.value = value;
    }

    public void setRatio(double value) {
    }

    public double getRatio() {
        return value;
    }
}
