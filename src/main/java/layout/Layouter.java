package layout;

/** A layout algorithm that runs on a layout graph. */
public interface Layouter {
    void doLayout(LayoutGraph graph);

    /**
     * MultiStageLayouter routes both calls through its node-size check.
     */
    boolean canLayout(LayoutGraph graph);
}
