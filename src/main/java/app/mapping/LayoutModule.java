package app.mapping;

import a.module.GraphModule;
import app.options.OptionHandler;
import app.table.Graph;

/** A runnable module on a view graph: a name, options edited before start, and start(graph). */
public abstract class LayoutModule extends GraphModule {
    private final String name;
    /**
     * Null when hasOptions is false; subclasses built that way must not touch it.
     */
    protected final OptionHandler options;

    protected LayoutModule(String name, boolean hasOptions) {
        this.name = name;
        this.options = hasOptions ? new OptionHandler(name) : null;
    }

    public String getName() {
        return name;
    }

    /** Called before the option dialog; nothing to do by default. */
    public void prepare(Graph graph) {
    }

    /**
     * Null for modules created without options.
     */
    public OptionHandler getOptionHandler() {
        return options;
    }

    /** Runs the module: registers its data providers on the graph (and runs its layout). */
    public abstract void start(Graph graph);
}
