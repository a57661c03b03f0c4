package org.priledor.tree;

/** Arithmetic on port directions: side codes 1 up, 4 right, 2 down, 8 left are indices 0..3. */
public final class Directions {
    private Directions() {
    }

    /** Index of the side relative to the reference index; any side (0) counts as the reference. */
    public static int relative(byte side, int reference) {
        // Any side (0) and unknown codes fall back to the reference, giving 0.
        int index = side == 1 ? 0 : side == 4 ? 1 : side == 2 ? 2 : side == 8 ? 3 : reference;
        // For example, up (index 0) relative to reference 3 gives (0 - 3 + 4) & 3 = 1. The
        // reference is expected in 0..3.
        return (index - reference + 4) & 3;
    }
}
