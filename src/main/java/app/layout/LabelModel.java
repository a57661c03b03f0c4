package app.layout;

/** A label model as a generic type; layout.LabelModel is the node-label model. */
public interface LabelModel {
}
