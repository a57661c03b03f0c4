package a.f.realizers;

/** A node realizer whose parts come from a named configuration (app.table.NodeRealizer is one). */
public interface ConfiguredRealizer {
    /**
     * Name of the configuration the realizer's parts come from.
     */
    String getConfiguration();
}
