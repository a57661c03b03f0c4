package org.priledor.tree;

import app.reflect.Edge;
import app.reflect.Node2;
import app.util.ComparatorMarker;
import app.util.Comparisons;
import java.util.Comparator;

/**
 * Orders edges by their source nodes using the primary comparator. Edges
 * sharing a source are ordered by the secondary and then the tertiary
 * comparator. A source with a negative entry in <code>levelOrder</code> is
 * represented by the target of its linked edge.
 **/
final class SiblingOrderComparator implements Comparator, ComparatorMarker {
	final int[] levelOrder;
	final Comparator primary;
	final Comparator secondary;
	final Comparator tertiary;
	
	SiblingOrderComparator(int[] levelOrder, Comparator primary, Comparator secondary, Comparator tertiary){
		this.levelOrder=levelOrder;
		this.primary=primary;
		this.secondary=secondary;
		this.tertiary=tertiary;
	}
	
	public int compare(Object a, Object b) {
		int qd;
		Edge ae = (Edge)a;
		Edge be = (Edge)b;
		
		Node2 an = ae.source(), bn = be.source();
		
		// Edges sharing a source fall back to secondary, then tertiary.
		if (an == bn){
			return (qd = secondary.compare(ae, be)) == 0? tertiary.compare(ae, be) : qd;
		}

		// A negative entry means the source is represented by the target of the linked edge, or of
		// the base edge when there is none.
		if(levelOrder[an.index()] < 0){
			final Edge ap = ae.getLinkedEdge() == null ? ae.getBaseEdge() : ae.getLinkedEdge();
			final Node2 as = ap.target();

			// Both sources are represented by other nodes
			if(levelOrder[bn.index()] < 0){
				final Edge bp = be.getLinkedEdge() == null ? be.getBaseEdge() : be.getLinkedEdge();
				final Node2 bs = bp.target();

				// c and dc place each target relative to its representative. When the two fall on
				// opposite sides, that alone decides the order.
				final int c=primary.compare(ae.target(), as), dc=primary.compare(be.target(), bs);
				if(c < 0){
					if(dc > 0)
						return 1;
				}
				else if(dc < 0)
					return -1;
					
				// Compare the representatives, then their edges, finally the source indices.
				if((qd = primary.compare(bs, as)) == 0){
					// Representatives and their edges are compared b before a. The last tie uses
					// source indices, flipped by the sign of c, and gives 0 when c is 0.
					return (qd = secondary.compare(bp, ap)) == 0? 
						((qd = tertiary.compare(bp, ap)) == 0? Comparisons.compare(an.index(), bn.index()) * c: qd) : qd;
				}
				else
					return qd;
			}
			
			return primary.compare(as, ae.target());
		}
		
		if(levelOrder[bn.index()] < 0){
			final Node2 bs = be.getLinkedEdge() == null ? be.getBaseEdge().target() : be.getLinkedEdge().target();

			return primary.compare(be.target(), bs);
		}

		return primary.compare(an, bn);		
	}
}
