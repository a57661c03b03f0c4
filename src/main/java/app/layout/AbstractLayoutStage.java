package app.layout;

/** A layouter that wraps a core layouter and works before and after it. */
public abstract class AbstractLayoutStage implements Layouter {
    private final Layouter core;

    protected AbstractLayoutStage(Layouter core) {
        this.core = core;
    }

    protected boolean canLayoutCore(LayoutGraph graph) {
        // With no core, only the stage itself decides, so this is true.
        return core == null || core.canLayout(graph);
    }

    protected void doLayoutCore(LayoutGraph graph) {
        // With no core, the core step does nothing.
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
