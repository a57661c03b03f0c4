/*
 * Orders TableGroups by how many items their BoundsBuffer holds. The buffers come from the
 * layouter's top spans when vertical and from its bottom spans otherwise. Both arguments are cast
 * to TableGroup.
 */
package app.graph.layout2;

import app.util.Comparisons;

import java.util.Comparator;

class LaneSizeComparator implements Comparator {

    private final boolean vertical;
    private final TreeLayouter layouter;

    LaneSizeComparator(TreeLayouter layouter, boolean vertical) {
        this.layouter = layouter;
        this.vertical = vertical;
    }

    @Override
    public int compare(Object a, Object b) {
        int s0, s1;

        TableGroup ga = (TableGroup) a;
        TableGroup gb = (TableGroup) b;

        if (vertical) {
            s0 = ((BoundsBuffer) TreeLayouter.getTopSpans(layouter).get(ga)).items.size();
            s1 = ((BoundsBuffer) TreeLayouter.getTopSpans(layouter).get(gb)).items.size();
            if (LayoutNode.flag) {
                s0 = ((BoundsBuffer) TreeLayouter.getBottomSpans(layouter).get(ga)).items.size();
                s1 = ((BoundsBuffer) TreeLayouter.getBottomSpans(layouter).get(gb)).items.size();
            }
        } else {
            s0 = ((BoundsBuffer) TreeLayouter.getBottomSpans(layouter).get(ga)).items.size();
            s1 = ((BoundsBuffer) TreeLayouter.getBottomSpans(layouter).get(gb)).items.size();
        }

        // The counts are passed with b first, reversing the order Comparisons.compare gives, e.g.
        // a with 3 items and b with 5 compares 5 against 3.
        return Comparisons.compare(s1, s0);
    }
}
