package app.layout;

/** A layout algorithm on an app.layout.LayoutGraph. */
public interface Layouter {
    void doLayout(LayoutGraph graph);

    /**
     * AbstractLayoutStage forwards its canLayoutCore check here.
     */
    boolean canLayout(LayoutGraph graph);
}
