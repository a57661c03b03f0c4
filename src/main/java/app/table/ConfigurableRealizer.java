package app.table;

/** A node realizer taking a named configuration (NodeRealizer); getFactory gives the registry. */
public interface ConfigurableRealizer {
    void setConfiguration(String name);

    static ConfigurationFactory getFactory() {
        return NodeRealizer.getFactory();
    }
}
