package layout;

import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Vector2;
import app.reflect.DataProvider;
import app.reflect.ItemIterator;
import app.reflect.Visitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Temporarily moves the label locations of a graph into a canonical form and transforms them
 * according to the orientation and mirroring registered at the graph.
 *
 * @see OrientationInfo
 */
public class OrientationLayouter {

  /**
   * Key under which an {@link OrientationInfo} instance is registered at a graph.
   */
  public static final String PARTITION_ORIENTATION_DPKEY = "PARTITION_ORIENTATION_DPKEY";

  /**
   * Keeps track of the original states of the labels that are currently transformed.
   */
  private final Map pendingStates = new HashMap();

  /**
   * Maps the canonical locations to the locations they replaced.
   */
  private final Map savedPositions = new HashMap();

  /**
   * Determines the orientation of the provided graph using an {@link OrientationInfo}.
   */
  private static byte readOrientation(final Visitor graph) {
    final DataProvider pdp = graph.getDataProvider(PARTITION_ORIENTATION_DPKEY);
    // Without a registered orientation info the orientation is 0, which rotateOffset and
    // orientAlignment treat as unrotated.
    return pdp != null ? ((OrientationInfo) pdp.get(graph)).getOrientation() : 0;
  }

  /**
   * Determines whether the provided graph is to be viewed in mirrored mode.
   */
  static boolean isMirrored(final Visitor graph) {
    final DataProvider dp = graph.getDataProvider(PARTITION_ORIENTATION_DPKEY);
    if (dp != null) {
      final OrientationInfo odp = (OrientationInfo) dp.get(graph);
      // Mirroring is asked for the graph's current orientation, so the same info can mirror some
      // orientations and not others.
      return odp.isMirrored(odp.getOrientation());
    }
    return false;
  }

  /**
   * Replaces the locations of the labels by their canonical form and remembers the originals.
   */
  public void storePositions(final Visitor graph) {
    final DataProvider dp = graph.getDataProvider(LayoutKeys.NODE_LABELS);
    if (dp != null) {
      for (final ItemIterator nc = graph.nodes(); nc.ok(); nc.next()) {
        final LabelLayoutData[] labels = (LabelLayoutData[]) dp.get(nc.node());
        if (labels != null) {
          for (int j = 0; j < labels.length; ++j) {
            final LabelLayoutData node = labels[j];
            final LocationInfo loc = node.getLocationInfo();
            final LocationInfo canonical = canonicalize(loc);
            // The canonical copy is the key because restorePositions only sees the label's current
            // location; each call adds entries and nothing here removes them.
            this.savedPositions.put(canonical, loc);
            node.setLocationInfo(canonical);
          }
        }
      }
    }
  }

  /**
   * Restores the previously saved locations.
   *
   * @see #storePositions(Visitor)
   */
  public void restorePositions(final Visitor graph) {
    final DataProvider dp = graph.getDataProvider(LayoutKeys.NODE_LABELS);
    if (dp != null) {
      for (final ItemIterator nc = graph.nodes(); nc.ok(); nc.next()) {
        final LabelLayoutData[] labels = (LabelLayoutData[]) dp.get(nc.node());
        if (labels != null) {
          for (int j = 0; j < labels.length; ++j) {
            final LabelLayoutData node = labels[j];
            final LocationInfo loc = node.getLocationInfo();
            // Expects the location that storePositions set; if it was replaced since, the lookup
            // misses and the label gets a null location.
            node.setLocationInfo((LocationInfo) this.savedPositions.get(loc));
          }
        }
      }
    }
  }

  /**
   * Transforms the given node according to the orientation of the graph to which it belongs.
   *
   * @param graph the graph that determines the orientation of the node
   * @param node  the node that is to be placed at the position described by
   *              the given alignment
   */
  public void applyOrientation(final Visitor graph, final LabelLayoutData node,
      final Direction alignment) {

    // A node already transformed is skipped, so a second call cannot overwrite the saved original
    // with an already rotated location.
    if (this.pendingStates.containsKey(node)) {
      return;
    }

    final LocationInfo loc = node.getLocationInfo();
    final Direction nodeAlignment = orientAlignment(graph, alignment);
    // The rotated alignment is stored so restoreNode can realign with it before putting the
    // original location back.
    final PendingState state = new PendingState(loc, nodeAlignment, null);
    this.pendingStates.put(node, state);
    // Canonicalization runs before rotation so the side and angle rules always see the normalized
    // flag values.
    node.setLocationInfo(rotateLocation(graph, canonicalize(loc), nodeAlignment));
    alignNode(node, alignment);
  }

  /**
   * Collapses each flag group to one fixed value per case, so locations that differ only in
   * equivalent flag spellings map to the same canonical form.
   */
  private LocationInfo canonicalize(final LocationInfo loc) {
    final LocationInfo r_loc = new LocationInfo(loc);
    if (loc.isCenterPosition()) {
      r_loc.setPosition((byte) 4);
    } else {
      if (loc.isStartPosition()) {
        r_loc.setPosition((byte) 1);
      } else {
        r_loc.setPosition((byte) 2);
      }
    }
    if (loc.isCenterSide()) {
      r_loc.setSide((byte) 8);
    } else {
      if (loc.isLeftSide()) {
        r_loc.setSide((byte) 16);
      } else {
        r_loc.setSide((byte) 32);
      }
    }

    if (loc.isDefaultReference()) {
      r_loc.setReference((byte) 1);
    } else {
      if (loc.isLeftReference()) {
        r_loc.setReference((byte) 2);
      } else {
        r_loc.setReference((byte) 4);
      }
    }

    if (loc.isRelativeAngle()) {
      r_loc.setAngleReference((byte) 2);
    } else {
      r_loc.setAngleReference((byte) 1);
    }

    if (loc.isDefaultRotation()) {
      r_loc.setAngleRotation((byte) 1);
    } else {
      r_loc.setAngleRotation((byte) 2);
    }

    if (loc.isDefaultAngleOffset()) {
      r_loc.setAngleOffset((byte) 1);
    } else {
      r_loc.setAngleOffset((byte) 2);
    }

    return r_loc;
  }

  /**
   * Transforms the given node back to its original state.
   */
  public void restoreNode(final Visitor graph, final LabelLayoutData node) {

    // The anchor is rotated before the box is realigned, because alignNode may change the box and
    // the transformed anchor must come from the laid-out one.
    final Point rotated = rotateOffset(graph, node.getBox().getAnchor());

    final PendingState state = (PendingState) this.pendingStates.get(node);
    if (state != null) {
      // The canonical form of the original is set only for aligning; the exact original location
      // is put back right after.
      node.setLocationInfo(canonicalize(PendingState.location(state)));
      alignNode(node, PendingState.alignment(state));
      node.setLocationInfo(PendingState.location(state));

      this.pendingStates.remove(node);
    }

    node.getBox().setAnchor(rotated);
  }

  /** Orients a port label before its size is read; the side is the stub edge's direction. */
  public void update(final app.layout.LayoutGraph graph, final app.layout.PortLabelInfo info,
      final Direction side) {
    applyOrientation(graph, info, side);
  }

  /** Puts a port label back after placement. */
  public void update(final app.layout.LayoutGraph graph, final app.layout.PortLabelInfo info) {
    restoreNode(graph, info);
  }

  /** Orients a tree-block label before it is measured. */
  public void prepare(final LayoutGraph tree, final LayoutNode child, final Direction dir) {
    applyOrientation(tree, child, dir);
  }

  /** Puts a tree-block label back after it was moved. */
  public void finish(final LayoutGraph tree, final LayoutNode child) {
    restoreNode(tree, child);
  }

  private LocationInfo rotateLocation(final Visitor graph, LocationInfo location,
      final Direction nodeAlignment) {
    final LocationInfo r_loc = new LocationInfo(location);
    // After this the side is relative to the default reference, so the reference is reset to 1 to
    // match.
    r_loc.setSide(orientedSide(graph, location, nodeAlignment));
    r_loc.setReference((byte) 1);

    double angle = orientedAngle(graph, location, nodeAlignment);
    if (location.hasSideDependentAngle()) {
      if (r_loc.isReverseRotation()) {
        // Folds the reverse and half-turn flags into the angle itself, as computeOffset applies
        // them; the flags are then reset to their defaults below so they are not applied twice.
        angle = -angle;
      }
      if (r_loc.isHalfTurnOffset()) {
        angle += Math.PI;
      }
    }
    r_loc.setAngle(angle);

    r_loc.setAngleReference((byte) 2);
    r_loc.setAngleRotation((byte) 1);
    r_loc.setAngleOffset((byte) 1);

    return r_loc;
  }

  /**
   * Returns the oriented side for the node side for the given direction.
   *
   * @param graph           needed to get the orientation
   * @param loc             the related location info
   * @param nodeAlignment the wanted orientation direction
   */
  private byte orientedSide(final Visitor graph, final LocationInfo loc,
      final Direction nodeAlignment) {
    byte side = loc.getSide();
    // Left and right references are defined relative to a direction, so for these alignments the
    // side must swap to keep the label on the same visual side.
    if ((loc.isLeftReference() && (nodeAlignment == Direction.RIGHT
        || nodeAlignment == Direction.DOWN))
        || (loc.isRightReference() && (nodeAlignment == Direction.RIGHT
        || nodeAlignment == Direction.UP))) {
      side = flipSide(side);
    }

    // Mirroring swaps left and right a second time; a mirrored label with a flipped reference
    // therefore keeps its side.
    if (isMirrored(graph)) {
      side = flipSide(side);
    }
    return side;
  }

  /**
   * Returns the oriented angle for the rotation of the label.
   *
   * @param graph           needed to get the orientation
   * @param loc             the related location info
   * @param nodeAlignment the wanted orientation direction
   */
  private double orientedAngle(final Visitor graph, final LocationInfo loc,
      final Direction nodeAlignment) {
    double angle = loc.getAngle();
    // A relative angle follows its owner already, so only absolute angles get the quarter-turn per
    // alignment, e.g. LEFT adds pi/2.
    if (loc.isRelativeAngle()) {
      angle += 0;
    } else if (nodeAlignment == Direction.UP) {
      angle += 0;
    } else if (nodeAlignment == Direction.LEFT) {
      angle += Math.PI / 2;
    } else if (nodeAlignment == Direction.DOWN) {
      angle += Math.PI;
    } else if (nodeAlignment == Direction.RIGHT) {
      angle += 3 * Math.PI / 2;
    }

    if (isMirrored(graph)) {
      // Mirroring about the vertical axis maps angle a to pi - a, e.g. pi/2 becomes pi/2 and 0
      // becomes pi.
      angle = Math.PI - angle;
    }
    return angle;
  }

  /**
   * Transforms the given offset point according to the orientation and mirroring of the given
   * graph.
   *
   * @return the rotated offset point
   */
  private Point rotateOffset(final Visitor graph, final Point offset) {
    final byte orientation = readOrientation(graph);

    // Mirrored cases combine the rotation with negating x, e.g. orientation 1 maps (1, 2) to (2,
    // 1) instead of (2, -1).
    if (isMirrored(graph)) {
      switch (orientation) {
        case 0:
          return new Point(-offset.getX(), offset.getY());
        case 1:
          return new Point(offset.getY(), offset.getX());
        case 2:
          return new Point(offset.getX(), -offset.getY());
        case 3:
          return new Point(-offset.getY(), -offset.getX());
        default:
          return offset;
      }
    } else {
      switch (orientation) {
        case 1:
          return new Point(offset.getY(), -offset.getX());
        case 2:
          return new Point(-offset.getX(), -offset.getY());
        case 3:
          return new Point(-offset.getY(), offset.getX());
        case 0:
        default:
          return offset;
      }
    }
  }

  /**
   * Transforms the given alignment for the given graph according to the orientation and
   * mirrored-ness of the graph.
   */
  private static Direction orientAlignment(final Visitor graph, final Direction alignment) {
    // Only horizontal alignments swap under mirroring; UP and DOWN are unchanged by a left-right
    // mirror.
    final Direction mirrored = isMirrored(graph) && alignment.isHorizontal()
        ? alignment.opposite()
        : alignment;

    switch (readOrientation(graph)) {
      case 0:
        return mirrored;
      case 1:
        return mirrored.rotateClockwise();
      case 2:
        return mirrored.opposite();
      case 3:
        return mirrored.rotateCounterClockwise();
      default:
        // Orientations outside 0 to 3 yield null, which callers must not pass on to alignNode.
        return null;
    }
  }

  /**
   * Transforms the given alignment according to the given orientation and supported flags.
   */
  public static Direction alignmentFor(final Direction alignment, final byte orientation,
      final int supportedFlags) {

    // Unlike orientAlignment, the horizontal swap is decided by the flag bit of the orientation
    // instead of by the graph.
    final Direction mirrored = supportsFlag(orientation, supportedFlags) && alignment.isHorizontal()
        ? alignment.opposite()
        : alignment;

    switch (orientation) {
      case 0:
        return mirrored;
      case 1:
        return mirrored.rotateClockwise();
      case 2:
        return mirrored.opposite();
      case 3:
        return mirrored.rotateCounterClockwise();
      default:
        return null;
    }
  }

  /**
   * Determines whether the flag that belongs to the given orientation is set in the given flags.
   */
  public static boolean supportsFlag(final byte orientation, final int supportedOrientations) {
    // Flag bits do not follow orientation order: 1 to bit 8 and 3 to bit 2, e.g. flags 9 support
    // orientations 0 and 1.
    switch (orientation) {
      case 0:
        return (1 & supportedOrientations) != 0;
      case 1:
        return (8 & supportedOrientations) != 0;
      case 2:
        return (4 & supportedOrientations) != 0;
      case 3:
        return (2 & supportedOrientations) != 0;
      default:
        return false;
    }
  }

  private byte flipSide(byte side) {
    switch (side) {
      case 16:
        return 32;
      case 32:
        return 16;
      default:
        // Any side other than 16 or 32 becomes the center value 8, including unexpected values.
        return 8;
    }
  }

  /**
   * Aligns the given node at the provided side.
   *
   * @param node  the node to be moved.
   * @param nodeAlignment the side to which the node is placed.
   */
  public static void alignNode(final LabelLayoutData node, final Direction nodeAlignment) {
    // get normalized direction
    final Vector2 dir = computeOffset(node.getLocationInfo(), nodeAlignment);

    // get node layout
    final OrientedBox box = node.getBox();

    // The arguments are passed in (y, x) order to setDirection, not (x, y).
    box.setDirection(dir.getY(), dir.getX());

    node.setBox(box);
  }

  /**
   * Computes the direction vector for the given location info and alignment.
   */
  public static Vector2 computeOffset(final LocationInfo location, final Direction nodeAlignment) {
    double modifier = 0;
    if (location.isAbsoluteOffset()) {
      // An absolute offset ignores the alignment and uses only the label angle.
      modifier = 0;
    } else if (Direction.UP.equals(nodeAlignment)) {
      modifier = modifier + 0;
    } else if (Direction.RIGHT.equals(nodeAlignment)) {
      modifier = modifier + Math.PI / 2;
    } else if (Direction.DOWN.equals(nodeAlignment)) {
      modifier = modifier + Math.PI;
    } else if (Direction.LEFT.equals(nodeAlignment)) {
      modifier = modifier + 3 * Math.PI / 2;
    }

    double edgeAngle = location.getAngle();

    if (location.hasSideDependentAngle()) {
      if (location.isReverseRotation()) {
        edgeAngle = -edgeAngle;
      }
      if (location.isHalfTurnOffset()) {
        edgeAngle += -Math.PI;
      }
    }

    modifier = modifier + edgeAngle;

    return unitVector(modifier);
  }

  /**
   * Returns the unit vector for the given angle; angle 0 points in negative y direction.
   */
  public static Vector2 unitVector(final double angle) {
    // Angle 0 gives (0, -1) and pi/2 gives (1, 0), so angles turn clockwise in screen coordinates
    // with y pointing down.
    return new Vector2(Math.sin(angle), -Math.cos(angle));
  }
}
