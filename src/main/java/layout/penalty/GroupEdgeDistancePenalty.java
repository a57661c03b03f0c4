package layout.penalty;

import app.geom.Box;
import app.reflect.Node;
import layout.Margin;
import layout.graph.NodeSet;

import java.util.Arrays;
import java.util.List;

/**
 * Penalizes paths that come too close to group nodes.
 */
class GroupEdgeDistancePenalty extends BasePenalty {

	/**
	 * Endpoints of the current edge, set in prepare; touchesGroup ignores the source and the
	 * boundary check treats both ends specially.
	 */
	private Node firstNode;
	private Node lastNode;
	private Box sourceBounds;
	private Box targetBounds;
	private NodeSet graphContext;

	private double penalty;
	private boolean active;

	/**
	 * Clears the edge and graph state so nothing carries over between runs; penalty and active
	 * stay until the next prepare.
	 */
	@Override
	protected void reset() {
		super.reset();
		this.firstNode = null;
		this.lastNode = null;
		this.sourceBounds = null;
		this.targetBounds = null;
		this.graphContext = null;
	}

	@Override
	protected void initialize(Setup setup) {
		super.initialize(setup);
		this.graphContext = setup.getNodeSet();
	}

	/**
	 * Reads the per-edge state. A non-positive option value turns the whole penalty off.
	 */
	@Override
	protected void prepare(Prep prep) {
		super.prepare(prep);
		this.firstNode = prep.getEdge().getSource();
		this.lastNode = prep.getEdge().getTarget();
		this.sourceBounds = prep.getSourceGroup().getBounds();
		this.targetBounds = prep.getTargetGroup().getBounds();
		penalty = prep.getLayout().getOptions().getGroupEdgeDistance();
		active = penalty > 0;
	}

	/**
	 * Adds the penalty once when either this segment's group or its predecessor's group has a
	 * child in the node set other than the edge source. The first segment, with no predecessor,
	 * always scores 0.
	 */
	@Override
	protected double computePenalty(PathSegment seg) {
		if (!active) {
			return 0;
		}

		double penalty = 0;
		if (seg.getPrevious() != null) {
			Group source = seg.getGroup();
			Group target = seg.getPrevious().getGroup();
			if (touchesGroup(source) || touchesGroup(target)) {
				penalty += this.penalty;
			}
		}
		return penalty;
	}

	/**
	 * Fills every distance with the penalty when the path into sourceGroup crosses a group
	 * boundary. It still records 0 when inactive or when nothing is crossed.
	 */
	@Override
	void applyPenalty(PathSegment seg, Group sourceGroup,
			Anchor[] sourceAnchors, Bend[] bends, double[] distances,
			double[] targetDistances) {
		if (!active) {
			record("punish minimal group node to edge distance", 0, false);
			return;
		}

		double penalty = 0;
		if (crossesGroupBoundary(seg, sourceGroup)) {
			penalty = this.penalty;
		}

		// When the penalty is 0 the distances array is left exactly as the caller passed it.
		if (penalty > 0) {
			Arrays.fill(distances, penalty);
		}
		record("punish minimal group node to edge distance", penalty, false);
	}

	/**
	 * Checks whether the group has a child node in the node set other than the
	 * edge's source node.
	 */
	private boolean touchesGroup(Group group) {
		for (Node node : getChildNodes(group)) {
			if (graphContext.containsNode(node) && node != firstNode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks whether the path from the segment's group into the given group
	 * passes a node whose enlarged box violates the source or target bounds.
	 */
	private boolean crossesGroupBoundary(PathSegment seg, Group group) {
		Group current = seg.getGroup();
		List<Node> currentPathNodes = getPathNodes(current);
		List<Node> currentInnerNodes = getChildNodes(current);
		List<Node> otherInnerNodes = getChildNodes(group);

		Node nodeOnEdge = findFirstOutsideNode(currentInnerNodes,
				otherInnerNodes, currentPathNodes);
		// A node found on the way in counts only if its enlarged box stays clear of the target
		// bounds.
		if (nodeOnEdge != null && !intersectsTarget(nodeOnEdge)) {
			return true;
		}

		List<Node> previousPathNodes = getPathNodes(group);
		nodeOnEdge = findLastOutsideNode(currentInnerNodes, otherInnerNodes,
				previousPathNodes);
		if (nodeOnEdge != null) {
			boolean violatesSource = intersectsSource(nodeOnEdge);
			boolean violatesTarget = intersectsTarget(nodeOnEdge);

			// isReversed true is treated as not the first segment.
			boolean isFirstSegment = !seg.isReversed();
			// This is only true when the node violates the target bounds. On the first segment it
			// also needs the node to differ from the edge source.
			boolean fixesTargetDistance = violatesTarget
					&& (!isFirstSegment || !violatesTarget || nodeOnEdge != firstNode);
			// On the first segment, a node that violates the source bounds is excused only when it
			// is the edge target.
			boolean fixesSourceDistance = !isFirstSegment || !violatesSource || nodeOnEdge != lastNode;
			if (fixesTargetDistance && fixesSourceDistance) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks whether the node's enlarged box intersects the target bounds.
	 */
	private boolean intersectsTarget(Node node) {
		return boxIntersects(targetBounds, node);
	}

	/**
	 * Checks whether the node's enlarged box intersects the source bounds.
	 */
	private boolean intersectsSource(Node node) {
		return boxIntersects(sourceBounds, node);
	}

	/**
	 * Grows the node box by the node spacing plus its margin on each side before testing. For
	 * example, a 10x10 box at (0,0) with spacing 5 and margin 1 on all sides becomes a 22x22 box
	 * at (-6,-6).
	 */
	private boolean boxIntersects(Box groupBox, Node node) {
		double minSpacing = getLayout().getOptions().getNodeSpacing();
		Box box = getLayout().getGraph().getNodeBox(node);
		Margin margin = Margin.of(getLayout().getGraph(), node);
		box = new Box(box.getX() - minSpacing - margin.left, box.getY()
				- minSpacing - margin.top, box.getWidth() + 2 * minSpacing
				+ margin.left + margin.right, box.getHeight() + 2 * minSpacing
				+ margin.top + margin.bottom);
		return box.intersects(groupBox);
	}

	/**
	 * Returns the first node of the inner target nodes that is in the node set
	 * and in neither of the other lists.
	 */
	private Node findFirstOutsideNode(List<Node> innerNodes,
			List<Node> innerTargetNodes, List<Node> pathNodes) {
		for (Node node : innerTargetNodes) {
			if (graphContext.containsNode(node) && !innerNodes.contains(node)) {
				if (!pathNodes.contains(node)) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first node of the inner nodes that is in the node set and in
	 * neither of the other lists.
	 */
	private Node findLastOutsideNode(List<Node> innerNodes,
			List<Node> innerSourceNodes, List<Node> pathNodes) {
		// Despite the name, this returns the first match from innerNodes.
		for (Node node : innerNodes) {
			if (graphContext.containsNode(node)
					&& !innerSourceNodes.contains(node)) {
				if (!pathNodes.contains(node)) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Unchecked cast; the property is expected to hold a List of Node.
	 */
	private List<Node> getChildNodes(Group group) {
		return (List<Node>) group.getProperty(GroupKeys.CHILD_NODES);
	}

	private List<Node> getPathNodes(Group group) {
		return (List<Node>) group.getProperty(GroupKeys.PATH_NODES);
	}
}
