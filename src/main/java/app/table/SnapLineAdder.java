/*
 * Adds horizontal spacing snap lines for a selected node and a fixed node whose boxes do not
 * overlap horizontally. It measures both boxes, the gap between them and their vertical overlap.
 * It then adds a gap line and lines that would repeat that gap on the far side of either node,
 * and, when the generator is symmetric, lines that mirror one centre across the other. All lines
 * go into the node collection; only the gap line also goes into the segment collection. Boxes that
 * overlap horizontally get no lines.
 */
package app.table;

import app.geom.Point;
import app.reflect.Node2;
import app.util.SnapArgs;
import java.util.Collection;

class SnapLineAdder extends BaseSnapLine {
    /**
     * Receives every line this class creates.
     */
    private final Collection fixedNodeSnapLines;
    private final SnapLineGenerator outer;
    private final Graph graph;
    /**
     * Receives only the primary gap lines, each also added to fixedNodeSnapLines.
     */
    private final Collection fixedSegmentSnapLines;
    
    SnapLineAdder(SnapLineGenerator generator, Graph graph, Collection lines, Collection segmaps) {
        outer = generator;
        this.graph = graph;
        fixedNodeSnapLines = lines;
        fixedSegmentSnapLines = segmaps;
    }

    protected void addSnapLines(Node2 selected, Node2 fixed, boolean mirrored, double top, double bottom) {
        boolean enabled = NodeView.enabled;
        // A span under 10 units adds nothing; past this guard the incoming top and bottom are
        // overwritten and play no further part.
        if(bottom - top < 10) return;

					NodeView selectedView = graph.getView(selected);
					double s0 = selectedView.getX();
					double s1 = s0 + selectedView.getWidth();
					double mid_s = (s0 + s1) * 0.5;
					NodeView fixedView = graph.getView(fixed);
					double f0 = fixedView.getX();
					double f1 = f0 + fixedView.getWidth();

					double minY = Math.min(selectedView.getY(), fixedView.getY());
					double maxY = Math.max(selectedView.getY() + selectedView.getHeight(), fixedView.getY() + fixedView.getHeight());
					// Each line spans the combined vertical extent of both boxes widened by the
					// generator margin, from minY - margin to maxY + margin.
					bottom = minY - SnapLineGenerator.getMargin(outer);
					top = maxY + SnapLineGenerator.getMargin(outer);
					double overlapStart = Math.max(selectedView.getY(), fixedView.getY());
					double overlapEnd = Math.min(selectedView.getY() + selectedView.getHeight(), fixedView.getY() + fixedView.getHeight());
					Object selectedKey = SnapArgs.make(selected, mirrored?Boolean.TRUE:Boolean.FALSE);
					Object fixedKey = SnapArgs.make(fixed, mirrored?Boolean.TRUE:Boolean.FALSE);
					Object pairKey;
					if(selected.getIndex() < fixed.getIndex()) {
						pairKey = SnapArgs.makePair(selected, fixed, mirrored?Boolean.TRUE:Boolean.FALSE);
						if(enabled)
							pairKey = SnapArgs.makePair(fixed, selected, mirrored?Boolean.TRUE:Boolean.FALSE);
					} else {
						pairKey = SnapArgs.makePair(fixed, selected, mirrored?Boolean.TRUE:Boolean.FALSE);
					}

					// Centre of the vertical overlap of the two boxes; every line is placed at
					// this height.
					double mid_y = (overlapStart + overlapEnd) * 0.5;
					// Selected box lies wholly to the left of the fixed one. With s0=0, s1=10,
					// f0=30, f1=50 the gap is 20, so the gap line sits at x=20 and the repeat
					// lines at 70 (past the fixed box) and -20 (before the selected box).
					if(s1 < f0) {
						if(SnapLineGenerator.isEnabled(outer)) {
							PrimarySnapLine gapLine = new PrimarySnapLine((byte)1, (byte)16, new Point((s1 + f0) * 0.5, mid_y), bottom, top, pairKey, 1.0, s1, f0);
							fixedNodeSnapLines.add(gapLine);
							fixedSegmentSnapLines.add(gapLine);
							fixedNodeSnapLines.add(new SegmentSnapLine((byte)1, (byte)4, new Point(f1 + (f0 - s1), mid_y), bottom, top, fixedKey, 0.5, f0, s1, f1));
							fixedNodeSnapLines.add(new SegmentSnapLine((byte)1, (byte)8, new Point(s0 - (f0 - s1), mid_y), bottom, top, selectedKey, 0.5, f0, s1, s0));
						}

						// Without symmetry, the centre-mirroring lines are skipped and the method
						// ends here.
						if(!SnapLineGenerator.isSymmetric(outer))
							return;

						// With centres mid_s=5 and mid_f=40, the lines fall at 75 (selected centre
						// mirrored across the fixed one), -30 (fixed centre mirrored across the
						// selected one) and 22.5 (midway between the centres).
						double mid_f = (f0 + f1) * 0.5;
						fixedNodeSnapLines.add(new NodeSnapLine((byte)1, (byte)16, new Point(mid_f + mid_f - mid_s, mid_y), bottom, top, fixedKey, 0.1));
						fixedNodeSnapLines.add(new NodeSnapLine((byte)1, (byte)16, new Point(mid_s - (mid_f - mid_s), mid_y), bottom, top, selectedKey, 0.1));
						fixedNodeSnapLines.add(new NodeSnapLine((byte)1, (byte)16, new Point((mid_s + mid_f) * 0.5, mid_y), bottom, top, pairKey, 0.25));
						if(!enabled)
							return;
					}

					// Same lines with the roles swapped: here the fixed box lies wholly to the
					// left of the selected one.
					if(f1 < s0) {
						if(SnapLineGenerator.isEnabled(outer)) {
							PrimarySnapLine gapLine = new PrimarySnapLine((byte)1, (byte)16, new Point((f1 + s0) * 0.5, mid_y), bottom, top, pairKey, 1.0, f1, s0);
							fixedNodeSnapLines.add(gapLine);
							fixedSegmentSnapLines.add(gapLine);
							fixedNodeSnapLines.add(new SegmentSnapLine((byte)1, (byte)4, new Point(s1 + (s0 - f1), mid_y), bottom, top, selectedKey, 0.5, s0, f1, s1));
							fixedNodeSnapLines.add(new SegmentSnapLine((byte)1, (byte)8, new Point(f0 - (s0 - f1), mid_y), bottom, top, fixedKey, 0.5, s0, f1, f0));
						}

						if(SnapLineGenerator.isSymmetric(outer)) {
							double mid_f = (f0 + f1) * 0.5;
							fixedNodeSnapLines.add(new NodeSnapLine((byte)1, (byte)16, new Point(mid_s + mid_s - mid_f, mid_y), bottom, top, selectedKey, 0.1));
							fixedNodeSnapLines.add(new NodeSnapLine((byte)1, (byte)16, new Point(mid_f - (mid_s - mid_f), mid_y), bottom, top, fixedKey, 0.1));
							fixedNodeSnapLines.add(new NodeSnapLine((byte)1, (byte)16, new Point((mid_s + mid_f) * 0.5, mid_y), bottom, top, pairKey, 0.25));
						}
					}
	}
}
