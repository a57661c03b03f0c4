package app.layout;

/** Labeling style of an edge label; layout.Style is the one in use. */
public interface LabelingStyle {
}
