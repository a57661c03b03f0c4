package org.priledor.tree;

/** Extent of a label block: width and the heights above and below its baseline. */
final class BlockExtent {
    private final double width;
    private final double below;
    private final double above;

    /**
     * Arguments come in the order width, below, above. The marker is not kept.
     */
    BlockExtent(double width, double below, double above, RankComparator marker) {
        this.width = width;
        this.below = below;
        this.above = above;
    }

    double getWidth() {
        return width;
    }

    /**
     * For example, above 3 and below 5 give height 8, with the baseline 3 from the top.
     */
    double getHeight() {
        return above + below;
    }

    /** Distance from the block top to its baseline. */
    double getMinOffset() {
        return above;
    }

    /** Distance from the baseline to the block bottom. */
    double getMaxOffset() {
        return below;
    }
}
