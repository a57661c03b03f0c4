package layout;

/** A node label as a layout algorithm reads it: its model, model parameter and box. */
public interface LabelLayout {
    LabelModel getModel();

    Object getModelValue();

    void setModelValue(Object value);

    a.geom.OrientedRectangle getBounds();
}
