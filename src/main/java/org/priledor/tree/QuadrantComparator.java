/*
 * Orders edges by how the relative direction at the head port turns against the relative direction
 * at the tail port, using the owner's port infos.
 */
package org.priledor.tree;

import app.reflect.Edge;
import app.util.Comparisons;
import java.util.Comparator;
import layout.LayoutGraph;
import layout.PortInfo;

final class QuadrantComparator implements Comparator {
	LayoutGraph tree;
	LayoutInfo layout;
	final int[] quadrantOrder;
	private final EdgeOrderer owner;
	
	QuadrantComparator(EdgeOrderer owner, LayoutGraph tree, LayoutInfo layout){
		this.owner=owner;
		quadrantOrder=new int[]{0,0,1,0};
		this.tree=tree;
		this.layout=layout;
	}
	
	public int compare(Object o1, Object o2) {
		PortInfo v1t = owner.getTailInfo(tree, layout, (Edge)o1);
		PortInfo v2t = owner.getTailInfo(tree, layout, (Edge)o2);
		PortInfo v1h = owner.getHeadInfo(tree, layout, (Edge)o1);
		PortInfo v2h = owner.getHeadInfo(tree, layout, (Edge)o2);
		int d1t = Directions.relative(v1t.getDirection(), 2);
		int d2t = Directions.relative(v2t.getDirection(), 2);
		int d1h = Directions.relative(v1h.getDirection(), 0);
		int d2h = Directions.relative(v2h.getDirection(), 0);
		// Adding 4 and masking with 3 keeps the difference in 0 to 3. For example, tail 3 and head
		// 1 give (1 - 3 + 4) & 3 = 2.
		int q1 = (d1h - d1t + 4) & 3;
		int q2 = (d2h - d2t + 4) & 3;
		// When both differences are 2, edges are ordered by the smaller of tail and head
		// direction, with the second edge's value passed first.
		if (q1 == 2 && q2 == 2) {
			return Comparisons.compare(Math.min(d2t, d2h), Math.min(d1t, d1h));
		} else {
			// A difference of 2 ranks after 0, 1 and 3. Those three share rank 0 and are ordered
			// by tail direction.
			int qo1 = quadrantOrder[q1];
			int qo2 = quadrantOrder[q2];
			return qo1 == qo2 ? Comparisons.compare(d1t, d2t) : Comparisons.compare(qo1, qo2);
		}
	}
}
