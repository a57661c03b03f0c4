/*
 * Orders edges by the rank that the owner's layout info records for each edge's target node. The
 * layout info is fetched again for each comparison.
 */
package org.priledor.tree;

import app.reflect.Edge;
import app.util.Comparisons;
import java.util.Comparator;

class RankComparator implements Comparator {
	
	private final RankingStage owner;

	RankComparator(RankingStage owner) {
		this.owner = owner;
	}

	public int compare(Object a, Object b) {
		return Comparisons.compare(RankingStage.getLayoutInfo(owner).getNodeInfo(((Edge) a).target()).getRank(),
				RankingStage.getLayoutInfo(owner).getNodeInfo(((Edge) b).target()).getRank());
	}
	
}
