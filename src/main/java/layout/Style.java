package layout;

/** Labeling style of an edge label. */
public interface Style extends app.layout.LabelingStyle {
}
