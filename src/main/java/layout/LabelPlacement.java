package layout;

import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Size;

/**
 * Label candidate that is described either by an oriented box or by a location and a size.
 *
 * @see LabelCandidate
 * @see LabelModel
 */
public class LabelPlacement extends LabelCandidate {

  /**
   * All constructors pass straight through; invertSide is forwarded to the superclass unchanged.
   */
  public LabelPlacement(final OrientedBox layout, final Object param, final LabelModel model) {
    super(layout, param, model);
  }

  public LabelPlacement(final OrientedBox layout, final Object param,
      final LabelModel model, final boolean invertSide) {
    super(layout, param, model, invertSide);
  }

  public LabelPlacement(final Point loc, final Size size, final Object param,
      final LabelModel model) {
    super(loc, size, param, model);
  }

  public LabelPlacement(final Point loc, final Size size, final Object param,
      final LabelModel model, final boolean invertSide) {
    super(loc, size, param, model, invertSide);
  }
}
