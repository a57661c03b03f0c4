package app.table;

/** A node realizer taking a named configuration (NodeRealizer); getFactory gives the registry. */
public interface ConfigurableRealizer extends a.f.realizers.ConfiguredRealizer {
    void setConfiguration(String name);

    static ConfigurationFactory getFactory() {
        // Gives the same registry as NodeRealizer.getFactory; there is no second one here.
        return NodeRealizer.getFactory();
    }
}
