/*
 * A rendering hint key with private key ID 6001. It accepts only Double values and prints a
 * readable name.
 */
package app.table;

import java.awt.RenderingHints;

class PaintDetailKey extends RenderingHints.Key {
    private static final long encodedSeed = ChainHelper.create(8467758283907801964L, 2135248486342517928L, null).derive(103688624189459L);

    PaintDetailKey() {
        super(6001);
    }

    /**
     * Rejects null and other number types, so the hint value must be a boxed Double.
     */
    public boolean isCompatibleValue(Object value) {
        return value instanceof Double;
    }

    public String toString() {
        long seed = encodedSeed ^ 0x366d4e8f761dL;
        return "Paint detail threshold key";
    }
}
