package app.table;

/** Shape model part of a node realizer configuration (key a.f.fT): adjusts a realizer when applied. */
public interface NodeConfigurationHook extends a.f.fT {
    /**
     * Called with the realizer the configuration is being applied to.
     */
    void apply(NodeRealizer nr);
}
