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
  private final DataProvider aniMap;

  private SectionComparator(final Box nbounds, final DataProvider anis) {
    this.bounds = nbounds;
    this.aniMap = anis;
  }

  public int compare(final Object o1, final Object o2) {
    final Point ani1 = (Point) this.aniMap.get(o1);
    final Point ani2 = (Point) this.aniMap.get(o2);

    // Points are ordered first by side code 1, 2, 4, 8, then along the side.
    int sideOf = sideOf(this.bounds, ani1);
    int res = Comparisons.compare(sideOf, sideOf(this.bounds, ani2));

    if (res == 0) {
      if (sideOf == 1) {
        return Comparisons.compare(ani1.getX(), ani2.getX());
      } else if (sideOf == 2) {
        // The maximum-y border and the minimum-x border sort descending, so along each pair of
        // sides the order runs around the box.
        return Comparisons.compare(ani2.getX(), ani1.getX());
      } else if (sideOf == 4) {
        return Comparisons.compare(ani1.getY(), ani2.getY());
      } else {
        return Comparisons.compare(ani2.getY(), ani1.getY());
      }
    } else {
      return res;
    }
  }

  /**
   * Returns 1 for the border at the minimum y, 2 for the border at the maximum y, 8 for the
   * border at the minimum x and 4 otherwise.
   */
  private static int sideOf(final Box bounds, final Point ani) {
    // A tolerance of 0.001 decides the border; a corner point counts for the first matching test,
    // so y borders win over x borders.
    if (Math.abs(bounds.getY() - ani.getY()) < 0.001) {
      return 1;
    } else if (Math.abs(bounds.getY() + bounds.getHeight() - ani.getY()) < 0.001) {
      return 2;
    } else if (Math.abs(bounds.getX() - ani.getX()) < 0.001) {
      return 8;
    }
    return 4;
  }

  SectionComparator(final Box nbounds, final DataProvider anis, final AccessMarker marker) {
    this(nbounds, anis);
  }
}
