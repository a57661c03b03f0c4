package app.table;

import app.layout.LabelModel;

/**
 * Label model that places a node label on one of the node's segments; its parameter is the
 * segment's index.
 */
class SegmentModel implements LabelModel {
    /** The segment a label with this model's parameter refers to, or null. */
    static GraphView find(NodeView view, Object modelValue) {
        if (modelValue instanceof Integer) {
            // Only an Integer in 0..count-1 names a segment; anything else gives null.
            int i = (Integer) modelValue;
            return i >= 0 && i < view.getSegmentCount() ? view.getSegment(i) : null;
        }
        return null;
    }
}
