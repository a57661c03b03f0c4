/*
 * Adds a penalty only for self-loop edges. prepare caches the configured penalty and whether both
 * side-port lists of the edge's group info have a bendable port. computePenalty charges a segment
 * whose side matches a port in the false-flagged list when only that list is bendable.
 * computeBendPenalty charges paths within the group that count fewer than three bends.
 * applyPenalty records zero and returns unless every check passes, then hands off to the base
 * class.
 */
package layout.penalty;

import app.reflect.Edge;
import layout.Port;
import layout.Side;

import java.util.List;

/**
 * Penalizes selfloop paths that have too few bends.
 */
class SelfloopBendPenalty extends BasePenalty {

	private double bendPenalty;
	private boolean selfloopEnabled;
	private boolean bothSidesBendable;

	protected void prepare(Prep prep) {
		Edge edge = prep.getEdge();
		this.selfloopEnabled = edge.isSelfloop();
		if (!selfloopEnabled) {
			return;
		}

		this.bendPenalty = prep.getLayout().getOptions()
					.getSelfloopBendPenalty();

		GroupInfo info = getLayout().getGroupInfo(edge);
		if (info != null) {
			List<Port> sidePorts = info.getSidePorts(true);
			List<Port> sidePortsT = info.getSidePorts(false);
			// Both lists must hold a bendable port; missing group info counts as not bendable.
			bothSidesBendable = hasBendablePorts(sidePorts) && hasBendablePorts(sidePortsT);
		} else {
			bothSidesBendable = false;
		}
	}

	protected double computePenalty(PathSegment seg) {
		if (!selfloopEnabled) {
			return 0;
		}

		Edge edge = getCurrent().getEdge();
		GroupInfo info = getLayout().getGroupInfo(edge);
		if (info != null) {
			List<Port> sidePorts = info.getSidePorts(true);
			List<Port> sidePortsT = info.getSidePorts(false);
			// Charges only when the true-flagged list has no bendable port but the false-flagged
			// list has one.
			if (!hasBendablePorts(sidePorts) && hasBendablePorts(sidePortsT)) {
				for (Port portT : sidePortsT) {
					if (matchesSide(portT.getSides(), seg.getSideMask())) {
						return bendPenalty;
					}
				}
			}
		}

		return 0;
	}

	// Penalizes paths within the group that have fewer than three bends.
	protected double computeBendPenalty(PathSegment seg, Group group, Anchor anchor, Bend bend, double distance) {
		// One kind-1 bend counts 2, which is under 3, so the penalty applies; a kind-1 plus a
		// kind-2 bend counts 3, so it does not.
		double penalty = getCurrent().isWithin(group) && countBends(seg) < 3 ? bendPenalty : 0;
		recordValue("missing selfloop bend penalty", penalty, false);
		return penalty;
	}

	/**
	 * Counts the bends on the path back from the given segment; bends of kind
	 * 1 or 3 count twice, bends of kind 2 once.
	 */
	private int countBends(PathSegment seg) {
		int bends = 0;
		PathSegment current = seg;
		// Stops at the first segment with no predecessor or no bend, so that segment's own bend is
		// never counted; other kinds add nothing.
		while (current.getPrevious() != null && current.getBend() != null) {
			Bend currentBend = current.getBend();
			current = current.getPrevious();
			switch (currentBend.getKind()) {
				case 1:
				case 3:
					bends += 2;
					break;
				case 2:
					bends++;
					break;
			}
		}
		return bends;
	}

	private boolean matchesSide(int sides, Side side) {
		switch (sides) {
			case 1:
				return side == Side.BOTTOM;
			case 2:
				return side == Side.LEFT;
			case 4:
				return side == Side.RIGHT;
			case 8:
				return side == Side.TOP;
		}
		// Any sides value other than the four single bits matches every side.
		return true;
	}

	private boolean hasBendablePorts(List<Port> sidePorts) {
		if (sidePorts == null || sidePorts.isEmpty()) {
			return false;
		}

		for (Port p : sidePorts) {
			// A port is bendable when its sides value is anything but 255.
			if (p.getSides() != 255) {
				return true;
			}
		}

		return false;
	}

	void applyPenalty(PathSegment seg, Group sourceGroup,
			Anchor[] sourceAnchors, Bend[] bends, double[] distances,
			double[] targetDistances) {
		if (!selfloopEnabled) {
			record("missing selfloop bend penalty", 0, false);
			return;
		}

		// Leaves the distance arrays untouched, recording zero.
		if (bendPenalty == 0 || bothSidesBendable) {
			record("missing selfloop bend penalty", 0, false);
			return;
		}

		if (!getCurrent().isWithin(sourceGroup)) {
			record("missing selfloop bend penalty", 0, false);
			return;
		}

		super.applyPenalty(seg, sourceGroup, sourceAnchors, bends, distances, targetDistances);
	}
}
