package app.layout;

import app.geom.OrientedBox;
import layout.LabelLayoutData;
import layout.LocationInfo;

/** A port label stub: the label layout of an edge end together with its port label model. */
public class PortLabelInfo extends LabelLayoutData {
    private final PortLabelModel model;

    /**
     * box and location go to LabelLayoutData. The model is kept only here.
     */
    public PortLabelInfo(OrientedBox box, LocationInfo location, PortLabelModel model) {
        super(box, location);
        this.model = model;
    }

    public PortLabelModel getModel() {
        return model;
    }

    /** The label layout itself, moved by setCenter. */
    public LabelLayoutData getLabelLayout() {
        // Returns this object, so moving the result moves this stub.
        return this;
    }
}
