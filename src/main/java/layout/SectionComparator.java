package layout;

import app.geom.Box;
import app.geom.Point;
import app.reflect.DataProvider;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders points on the border of a box side by side and along each side.
 */
class SectionComparator implements Comparator {
  private final Box bounds;
  private final DataProvider points;

  private SectionComparator(final Box bounds, final DataProvider points) {
    this.bounds = bounds;
    this.points = points;
  }

  public int compare(final Object o1, final Object o2) {
    final Point p1 = (Point) this.points.get(o1);
    final Point p2 = (Point) this.points.get(o2);

    // Points are ordered first by side code 1, 2, 4, 8, then along the side.
    int sideOf = sideOf(this.bounds, p1);
    int res = Comparisons.compare(sideOf, sideOf(this.bounds, p2));

    if (res == 0) {
      if (sideOf == 1) {
        return Comparisons.compare(p1.getX(), p2.getX());
      } else if (sideOf == 2) {
        // The maximum-y border and the minimum-x border sort descending, so along each pair of
        // sides the order runs around the box.
        return Comparisons.compare(p2.getX(), p1.getX());
      } else if (sideOf == 4) {
        return Comparisons.compare(p1.getY(), p2.getY());
      } else {
        return Comparisons.compare(p2.getY(), p1.getY());
      }
    } else {
      return res;
    }
  }

  /**
   * Returns 1 for the border at the minimum y, 2 for the border at the maximum y, 8 for the
   * border at the minimum x and 4 otherwise.
   */
  private static int sideOf(final Box bounds, final Point point) {
    // A tolerance of 0.001 decides the border; a corner point counts for the first matching test,
    // so y borders win over x borders.
    if (Math.abs(bounds.getY() - point.getY()) < 0.001) {
      return 1;
    } else if (Math.abs(bounds.getY() + bounds.getHeight() - point.getY()) < 0.001) {
      return 2;
    } else if (Math.abs(bounds.getX() - point.getX()) < 0.001) {
      return 8;
    }
    return 4;
  }

  SectionComparator(final Box bounds, final DataProvider points, final AccessMarker marker) {
    this(bounds, points);
  }
}
