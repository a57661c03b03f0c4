package layout;

/** Node-label model: turns a model parameter into a label box around a node and back. */
public interface LabelModel extends app.layout.LabelModel, app.model.LayoutModel {
    Object getDefaultParameter();

    /** The parameter that places a label of the box's size nearest to the box (absolute coordinates). */
    Object createParameter(a.geom.OrientedRectangle box, app.table.NodeView node);

    /** The label box, in absolute coordinates, for a label of the given size. */
    a.geom.OrientedRectangle getLabelPlacement(a.geom.Size labelSize, app.table.NodeView node, Object parameter);
}
