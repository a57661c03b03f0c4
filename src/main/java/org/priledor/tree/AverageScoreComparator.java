package org.priledor.tree;

import app.reflect.DataMap;
import app.util.ComparatorMarker;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import layout.ScoredItem;

/**
 * Orders elements by the average score of their collections (so that
 * elements with the highest average score end up last).
 */
class AverageScoreComparator implements Comparator, ComparatorMarker {
	private final DataMap scores;
	private final Comparator fallback;
	private final byte side;
	private final int depth;
	
	AverageScoreComparator(DataMap scores, Comparator fallback, byte side, int depth) {
		this.scores = scores;
		this.fallback = fallback;
		this.depth = depth;
		this.side = side;
	}
	
	public int compare(Object a, Object b) {
		// The fallback decides first; averaged scores only break its ties.
		if (fallback != null && fallback.compare(a, b) != 0) {
			return fallback.compare(a, b);
		}
		if (this.scores == null) {
			return 0;
		}
		Collection ai = (Collection) this.scores.get(a);
		Collection bi = (Collection) this.scores.get(b);
		
		// Elements without scores are equal to each other.
		if (ai == null && bi == null) return 0;
		
		// Elements without scores come first.
		if (ai == null) return -1;
		if (bi == null) return 1;	
		
		// Average score of each element
		double aq = 0;
		for (Iterator an = ai.iterator(); an.hasNext();) {
			ScoredItem node = (ScoredItem) an.next();
			aq += node.getScore(side, depth);
		} aq /= ai.size();
		double bq = 0;
		for (Iterator an = bi.iterator(); an.hasNext();) {
			ScoredItem node = (ScoredItem) an.next();
			bq += node.getScore(side, depth);
		} bq /= bi.size();
	
		// The difference is scaled by 100 and truncated, so averages under 0.01 apart compare
		// equal: 0.005 gives 0. An empty collection averages to NaN, which casts to 0.
		return (int)(100 * (aq - bq));
	}
}
