package app.table;

/** Margin part of a connector configuration, applied to a realizer when the configuration is attached. */
public interface ConnectorConfigurationHook {
    /**
     * Gets the edge realizer that the configuration is attached to, and may change it in place.
     */
    void apply(ClassRefs edgeRealizer);
}
