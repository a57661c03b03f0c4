/*
 * List cell with a fixed value; SweepTree's link sets prev and next, and next() walks forward.
 */
package app.util;

/**
 * Cell of a {@link SweepTree}.
 */
public class SweepNode {
    final Object value;
    SweepNode prev;
    SweepNode next;

    SweepNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public SweepNode next() {
        return next;
    }
}
