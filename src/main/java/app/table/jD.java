package app.table;

/** Margin part of a connector configuration, applied to a realizer when the configuration is attached. */
public interface jD {
    void apply(ClassRefs edgeRealizer);
}
