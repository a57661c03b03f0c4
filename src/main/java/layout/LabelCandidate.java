/*
 * Holds one candidate placement of a label: a box, the model parameter that produces it, the
 * model, and a side-inversion flag that defaults to false in the constructors without it.
 */
package layout;

import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Size;

/** One candidate position of a label: its box, the model parameter giving it and the model. */
public class LabelCandidate {
    private final OrientedBox box;
    private final Object parameter;
    private final LabelModel model;
    private final boolean invertSide;

    public LabelCandidate(OrientedBox box, Object param, LabelModel model) {
        this(box, param, model, false);
    }

    public LabelCandidate(OrientedBox box, Object param, LabelModel model, boolean invertSide) {
        this.box = box;
        this.parameter = param;
        this.model = model;
        this.invertSide = invertSide;
    }

    public LabelCandidate(Point location, Size size, Object param, LabelModel model) {
        this(location, size, param, model, false);
    }

    /** An upright box with its top-left corner at the location. */
    public LabelCandidate(Point location, Size size, Object param, LabelModel model, boolean invertSide) {
        // The anchor is the lower-left corner with up vector (0, -1); for location (10, 20) and
        // size 30 by 8 the anchor is (10, 28), so the box's top edge lies at y 20.
        this(new OrientedBox(location.x, location.y + size.height, size.width, size.height, 0, -1),
                param, model, invertSide);
    }

    public OrientedBox getBox() {
        return box;
    }

    public Object getParameter() {
        return parameter;
    }

    public LabelModel getModel() {
        return model;
    }

    public boolean isInvertSide() {
        return invertSide;
    }
}
