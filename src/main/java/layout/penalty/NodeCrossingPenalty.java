package layout.penalty;

import app.geom.Box;
import app.reflect.Node;
import layout.Port;
import layout.graph.NodeSet;

import java.util.Arrays;
import java.util.List;

/**
 * Penalizes paths that cross nodes.
 */
class NodeCrossingPenalty extends BasePenalty {

	// Tolerance added around node boxes in intersection tests.
	private static final double EPSILON = 1e-6;

	private Box bounds;
	private NodeSet graphContext;

	private double penalty;
	private boolean active;

	@Override
	protected void reset() {
		super.reset();
		this.bounds = null;
		this.graphContext = null;
	}

	@Override
	protected void initialize(Setup setup) {
		super.initialize(setup);
		this.graphContext = setup.getNodeSet();
	}

	/**
	 * Bounds are read only when the penalty is active, so they stay null while it is off.
	 */
	@Override
	protected void prepare(Prep prep) {
		super.prepare(prep);
		this.penalty = prep.getLayout().getOptions().getNodeCrossingPenalty();
		this.active = penalty > 0;
		if (active) {
			this.bounds = prep.getTargetGroup().getBounds();
		}
	}

	/**
	 * Tests the path from the predecessor's group into the current group. The first segment, with
	 * no predecessor, always scores 0.
	 */
	@Override
	protected double computePenalty(PathSegment seg) {
		if (!active) {
			return 0;
		}

		double penalty = 0;
		if (seg.getPrevious() != null) {
			Group current = seg.getGroup();
			List<Node> previousPathNodes = getPathNodes(seg.getPrevious()
					.getGroup());
			List<Node> currentPathNodes = getPathNodes(current);

			if (crossesNodes(seg.getPrevious(), previousPathNodes,
					currentPathNodes)) {
				penalty += this.penalty;
			}
		}
		return penalty;
	}

	@Override
	void applyPenalty(PathSegment seg, Group sourceGroup,
			Anchor[] sourceAnchors, Bend[] bends, double[] distances,
			double[] targetDistances) {
		if (!active) {
			record("punish node crossing", 0, false);
			return;
		}

		double penalty = 0;
		if (crossesNodeBoundary(seg, sourceGroup)) {
			penalty = this.penalty;
		}

		if (penalty > 0) {
			Arrays.fill(distances, penalty);
		}
		record("punish node crossing", penalty, false);
	}

	/**
	 * Checks whether the path from the segment's group into the target group
	 * crosses a node.
	 */
	private boolean crossesNodeBoundary(PathSegment seg, Group targetGroup) {
		Group sourceGroup = seg.getGroup();
		List<Node> sourcePath = getPathNodes(sourceGroup);
		List<Node> targetPath = getPathNodes(targetGroup);
		return crossesNodes(seg, sourcePath, targetPath);
	}

	/**
	 * The first crossing always counts on a forward segment. On a reversed segment it counts only
	 * if it is clear of the target bounds and of every port box of the edge.
	 */
	private boolean crossesNodes(PathSegment seg, List<Node> sourceNodes,
			List<Node> targetNodes) {
		Node firstNodeCrossing = findCrossingNode(sourceNodes, targetNodes);
		if (firstNodeCrossing != null
				&& (!seg.isReversed() || !intersectsBounds(firstNodeCrossing) && !intersectsAnyBox(firstNodeCrossing))) {
			return true;
		}

		// After that, the entering node matters only on reversed segments that touch the target
		// bounds or a port box, and only while the chain is mixed inside and outside.
		Node lastNodeCrossing = findEnteringNode(sourceNodes, targetNodes);
		if (lastNodeCrossing == null) {
			return false;
		}

		boolean intersectsBounds = seg.isReversed()
				&& (intersectsBounds(lastNodeCrossing) || intersectsAnyBox(lastNodeCrossing));
		if (intersectsBounds) {
			if (isMixedChain(seg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the groups of the segment and all its predecessors are
	 * neither all outside nor all within for the current context.
	 */
	private boolean isMixedChain(PathSegment seg) {
		boolean isOutsideAllOther = true;
		boolean isInsideAllOther = true;
		PathSegment lastSeg = seg;
		// The loop stops early once both flags are false, because the result can no longer change.
		while ((isOutsideAllOther || isInsideAllOther) && lastSeg != null) {
			isOutsideAllOther &= getCurrent().isOutside(lastSeg.getGroup());
			isInsideAllOther &= getCurrent().isWithin(lastSeg.getGroup());
			lastSeg = lastSeg.getPrevious();
		}
		// True only when the chain of groups is neither all outside nor all within the current
		// context.
		return !isOutsideAllOther && !isInsideAllOther;
	}

	private boolean intersectsBounds(Node node) {
		return boxIntersects(bounds, node);
	}

	/**
	 * Checks whether the node's box contains the box of any port of the
	 * current edge.
	 */
	private boolean intersectsAnyBox(Node node) {
		GroupInfo info = getLayout().getGroupInfo(getCurrent().getEdge());
		List<Port> ports = info.getPorts(false);

		if (!ports.isEmpty()) {
			Box nodeBox = getLayout().getGraph().getNodeBox(node);
			for (Port port : ports) {
				Box portBox = info.getBox(port, false);
				if (nodeBox.contains(portBox)) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean boxIntersects(Box groupBox, Node node) {
		Box box = getLayout().getGraph().getNodeBox(node);
		box = new Box(box.getX() - EPSILON, box.getY() - EPSILON, box
				.getWidth() + 2 * EPSILON, box.getHeight() + 2 * EPSILON);
		return box.intersects(groupBox);
	}

	/**
	 * Returns the first target node outside the node set that is either not a
	 * source node or found while the source nodes contain the current edge's
	 * source.
	 */
	private Node findCrossingNode(List<Node> sourceNodes,
			List<Node> targetNodes) {
		for (Node node : targetNodes) {
			if (!graphContext.containsNode(node)) {
				if (!sourceNodes.contains(node)) {
					return node;
				}
				// A node that is also a source node still counts when the source path includes the
				// current edge's source.
				if (sourceNodes.contains(getCurrent().getEdge().getSource())) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first source node that is neither in the node set nor a
	 * target node.
	 */
	private Node findEnteringNode(List<Node> sourceNodes, List<Node> targetNodes) {
		for (Node node : sourceNodes) {
			if (!graphContext.containsNode(node) && !targetNodes.contains(node)) {
				return node;
			}
		}
		return null;
	}

	private List<Node> getPathNodes(Group group) {
		return (List<Node>) group.getProperty(GroupKeys.PATH_NODES);
	}
}
