package a.layout;

/** Node-label model as the GraphML label reader sees it. */
public interface LabelModel extends layout.LabelModel {
    /** The parameter placing the label at the given absolute bounds. */
    default Object createModelParameter(a.geom.LabelBounds bounds, app.table.NodeView owner) {
        // Passes the bounds on as an OrientedRectangle; implementations override for other
        // handling.
        return createParameter(bounds, owner);
    }
}
