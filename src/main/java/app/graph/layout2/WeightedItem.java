package app.graph.layout2;

/**
 * Internal class implementing an item with a weight clamped to [0, 1].
 */
final class WeightedItem {

    final Object item;
    final boolean selected;
    final double weight;

    WeightedItem(Object item, boolean selected, double weight) {
        this.item = item;
        this.selected = selected;
        // Example: -0.5 becomes 0 and 1.7 becomes 1. A NaN weight passes through both calls and
        // stays NaN.
        this.weight = Math.min(1, Math.max(0, weight));
    }
}
